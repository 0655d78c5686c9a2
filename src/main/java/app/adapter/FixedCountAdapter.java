/*
 * Supplies a pager with exactly two pages, each a HomePageFragment created from its page index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FixedCountAdapter extends FragmentPagerAdapter {
    public FixedCountAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        // With a fixed count of two, the pager only asks getItem for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return HomePageFragment.newInstance(position);
    }
}
