/*
 * newInstance stores the page position in the arguments bundle, and onCreateView reads it back to
 * choose both the layout and the view that takes the click. The fragment must therefore be made
 * through newInstance. Any position other than 0 gets the creations layout and opens My Creations.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.activities.MyCreationActivity;
import com.belnonor.lyricsvideomaker.activities.SelectLanguageActivity;

// A page of the home slider: page 0 starts making a video (language screen), page 1 opens
// My Creations.
public class HomePageFragment extends Fragment {
    public static HomePageFragment newInstance(int position) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Declared final so the anonymous click listener below can capture it.
        final boolean createPage = getArguments().getInt("position") == 0;
        View page = inflater.inflate(createPage ? R.layout.fragment_home_create : R.layout.fragment_home_creations, container, false);
        page.findViewById(createPage ? R.id.dCreateVideo : R.id.dMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), createPage ? SelectLanguageActivity.class : MyCreationActivity.class));
                // The slide animation is set right after startActivity, so it replaces the default
                // transition of the screen just launched.
                getActivity().overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            }
        });
        return page;
    }
}
