/*
 * Shows song categories for the language saved in preferences as a two-column grid. onCreate binds
 * views via initViews, hides the grid behind a loading layout and queues a GET request whose URL
 * and queue tag both end with that language, with response and error listeners that receive this
 * activity. The language button opens SelectLanguageActivity on top, and back, from either the
 * button or the system, returns to StartActivity.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.SongCategoryErrorListener;
import handlers.SongCategoryRequest;
import handlers.SongCategoryResponseListener;

import app.adapter.CategoriesAdapter;

import com.android.volley.Request;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.models.AppController;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.ArrayList;

import app.model.SongCategory;

import app.util.PrefsUtil;

public class SelectSongsCategoryActivity extends AppCompatActivity {

    /**
     * The adapter is built over this list object in initViews; assigning a new list to the field
     * later would not reach the adapter.
     */
    public ArrayList<SongCategory> categories = new ArrayList<>();

    public RelativeLayout loadingLayout;
    public RecyclerView categoryList;
    public GridLayoutManager gridLayoutManager;
    public CategoriesAdapter categoryAdapter;
    public ImageView backButton, languageButton;

    public void initViews() {
        this.languageButton = this.<ImageView>findViewById(R.id.dLanguage);
        this.backButton = this.<ImageView>findViewById(R.id.dBack);
        this.loadingLayout = this.<RelativeLayout>findViewById(R.id.dLoading);
        this.categoryList = this.<RecyclerView>findViewById(R.id.dRecycleSelectCategory);
        // Two columns in a vertical grid, so categories fill rows left to right, two per row.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoriesAdapter(categories, this);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        // One-time hint pointing at the language button
        if (PrefsUtil.getBoolean(SelectSongsCategoryActivity.this, "1")) {
            // Key "1" is set to false right after the hint is shown, so later launches skip it
            // while that preference stays false; the song screen keeps its own hint under key "2".
            TapTarget target = TapTarget.forView(this.languageButton, "Language Setting", getString(R.string.language_text));
            target.outerCircleColor(R.color.target_view_white);
            target.outerCircleAlpha(0.96F);
            target.targetCircleColor(android.R.color.black);
            target.titleTextSize(22);
            target.titleTextColor(R.color.red);
            target.descriptionTextColor(R.color.red);
            target.descriptionTextColor(R.color.hintsubcolor);
            target.descriptionTextSize(18);
            target.titleTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/bold_font.ttf"));
            target.drawShadow(true);
            target.cancelable(true);
            target.descriptionTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/regular_font1.ttf"));
            target.tintTarget(false);
            target.transparentTarget(false);
            target.targetRadius(30);
            TapTargetView.showFor(this, target, new TapTargetView.Listener());
            PrefsUtil.setBoolean(this, "1", false);
        }

        this.languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(SelectSongsCategoryActivity.this, SelectLanguageActivity.class);
                    // Only the "Changed" flag is passed; this screen is not finished, so it stays
                    // on the back stack under the language screen.
                    intent.putExtra("Changed", true);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_songs_category);
        initViews();
        // The grid stays hidden and the loading layout visible until something reverses them; no
        // code here does, so that falls to the listeners given this activity.
        categoryList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The stored LANGUAGE value is appended as the last path segment, so each language asks
        // for its own set of categories.
        String url = "http://media-api.example" + "/Get_Category/" + PrefsUtil.getInstance(this).getString("LANGUAGE");
        SongCategoryRequest request = new SongCategoryRequest(SelectSongsCategoryActivity.this, Request.Method.GET, url, new SongCategoryResponseListener(SelectSongsCategoryActivity.this), new SongCategoryErrorListener(SelectSongsCategoryActivity.this));
        request.setShouldCache(false);
        // The tag repeats that language value, so requests for different languages carry distinct
        // tags in the queue.
        AppController.getInstance().addToRequestQueue(request, "sLanguageSelectionID" + PrefsUtil.getInstance(this).getString("LANGUAGE"));
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing StartActivity in the
        // task instead of stacking another StartActivity on top of them.
        startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        // Called after finish so the right-to-left animation applies to this closing transition.
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }
}
