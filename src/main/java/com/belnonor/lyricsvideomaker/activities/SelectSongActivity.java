/*
 * Shows a searchable list of songs fetched from a server, with a header row that swaps places with
 * a SearchView. onCreate binds views through initViews, deletes a temp image folder, queues a POST
 * request whose response and error listeners are handed this activity, and wires the header
 * buttons. Each edit in the SearchView goes to filterSongs, which passes the query to the adapter,
 * while setSearchMode switches between the header and the search field. Leaving goes through
 * onBackPressed, which shows a loaded interstitial ad or finishes at once.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.SelectSongExitCallback;
import handlers.SongListErrorListener;
import handlers.SongListRequest;
import handlers.SongListResponseListener;

import com.android.volley.Request;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.models.AppController;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import app.adapter.SongsAdapter;

import app.model.Song;

import utils.FileUtils;
import app.util.PrefsUtil;

public class SelectSongActivity extends AppCompatActivity implements SearchView.OnCloseListener {

    public ImageView backButton, languageButton, searchButton;
    public RecyclerView songsList;
    public LinearLayout titleLayout;
    public RelativeLayout loadingLayout;
    public SearchView searchView;
    public EditText searchEditText;
    /**
     * resultState is given RESULT_CANCELED in onBackPressed before either the ad is shown or the
     * activity finishes.
     */
    public int selectedSongId = 0, resultState;
    /**
     * The adapter is built over these two list objects in initViews; assigning new lists to the
     * fields afterward would not hand them to that adapter.
     */
    public ArrayList<Song> allSongs = new ArrayList<>();
    public ArrayList<Song> filteredSongs = new ArrayList<>();

    public LinearLayoutManager songsLayoutManager;
    public SongsAdapter songsAdapter;
    public InterstitialAd interstitialAd;

    /**
     * Must run after setContentView, since every lookup here searches the inflated layout;
     * onCreate calls it right after setting the content view.
     */
    public void initViews() {
        this.backButton = this.<ImageView>findViewById(R.id.dBack);
        this.languageButton = this.<ImageView>findViewById(R.id.dLanguage);
        this.searchButton = this.<ImageView>findViewById(R.id.dSearch);
        this.searchView = this.<SearchView>findViewById(R.id.dSearchView);
        this.loadingLayout = this.<RelativeLayout>findViewById(R.id.dLoading);
        this.songsList = this.<RecyclerView>findViewById(R.id.dRecycleSongsList);
        this.titleLayout = this.<LinearLayout>findViewById(R.id.dTitle);
        songsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        songsList.setLayoutManager(songsLayoutManager);
        songsAdapter = new SongsAdapter(this, allSongs, filteredSongs);
        songsList.setAdapter(songsAdapter);
        songsAdapter.notifyDataSetChanged();

        // One-time hint pointing at the search button
        if (PrefsUtil.getBoolean(SelectSongActivity.this, "2")) {
            // The preference under key "2" is set to false right after the hint is shown, so later
            // launches skip it while that flag stays false; cancelable(true) below lets the user
            // dismiss it by tapping outside.
            TapTarget target = TapTarget.forView(searchButton, "Search Song", getString(R.string.search_text));
            target.outerCircleColor(R.color.target_view_white);
            target.outerCircleAlpha(0.96F);
            target.targetCircleColor(android.R.color.black);
            target.titleTextSize(22);
            target.titleTextColor(R.color.green);
            target.descriptionTextColor(R.color.green);
            target.descriptionTextColor(R.color.hintsubcolor);
            target.descriptionTextSize(18);
            target.titleTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/bold_font.ttf"));
            target.drawShadow(true);
            target.cancelable(true);
            target.descriptionTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/regular_font1.ttf"));
            target.drawShadow(true);
            target.cancelable(true);
            target.tintTarget(false);
            target.transparentTarget(false);
            target.targetRadius(30);
            TapTargetView.showFor(this, target, new TapTargetView.Listener());
            PrefsUtil.setBoolean(this, "2", false);
        }

        // Without the extra, selectedSongId keeps its default of 0.
        if (getIntent().hasExtra("id")) this.selectedSongId = getIntent().getIntExtra("id", 0);

        // The ad starts loading as soon as the views are set up, so it may be ready by the time
        // the user backs out; SelectSongExitCallback receives this activity and is the listener
        // for the ad's events.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new SelectSongExitCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Set before either branch, so it already holds RESULT_CANCELED when the ad is shown or
        // the activity finishes; the ad branch does not call finish(), leaving that to the
        // listener attached in initViews.
        resultState = RESULT_CANCELED;
        // Show the interstitial if one is loaded, otherwise leave right away
        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
        else {
            // Called before finish so the close uses the right-to-left enter and exit animations.
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);

        initViews();

        // The path is the external storage root, then the app name string, then "/.tempImages";
        // the folder is deleted only when it exists, so the screen starts without it.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name) + "/.tempImages");
        if (file.exists()) FileUtils.delete(file);

        // search_src_text is the id of the text field inside the AndroidX SearchView, fetched so
        // its text and hint colors can be set to show against the header.
        this.searchEditText = this.searchView.findViewById(R.id.search_src_text);
        this.searchEditText.setTextColor(getResources().getColor(android.R.color.white));
        this.searchEditText.setHint("search song ");
        this.searchEditText.setHintTextColor(Color.parseColor("#f7f6f6"));
        try {
            // The list is hidden and the loading layout shown before the request is queued;
            // nothing in this class reverses that, so showing the songs again falls to the
            // listeners that receive this activity.
            songsList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            String url = "http://media-api.example" + "/Get_Data";
            SongListRequest request = new SongListRequest(SelectSongActivity.this, Request.Method.POST, url, new SongListResponseListener(SelectSongActivity.this), new SongListErrorListener(SelectSongActivity.this));
            // With caching off, Volley sends the request each time this screen is created instead
            // of answering from its cache.
            request.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(request, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Returning false lets the SearchView carry out its default submit handling.
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                // Fires on every edit, so the list is refiltered per keystroke; an exception from
                // filtering is printed and swallowed so typing keeps working.
                public boolean onQueryTextChange(String query) {
                    try {
                        filterSongs(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replacing the close button's click handler makes it leave search mode through
        // setSearchMode(false) instead of running the SearchView's own close behavior.
        try {
            ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        setSearchMode(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only the "Changed" flag is passed; this activity is not finished, so it
                    // stays on the back stack under the language screen.
                    Intent intent = new Intent(SelectSongActivity.this, SelectLanguageActivity.class);
                    intent.putExtra("Changed", true);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setSearchMode(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same path as the system back key, including
                // the interstitial check.
                onBackPressed();
            }
        });
    }

    /**
     * true hides the title, language, search and back views and shows and expands the SearchView;
     * false does the reverse and collapses it. Collapsing clears the query text, which reaches
     * onQueryTextChange as an empty query and so runs filterSongs with it.
     */
    public void setSearchMode(Boolean mode) {
        try {
            if (mode) {
                try {
                    this.titleLayout.setVisibility(View.GONE);
                    this.languageButton.setVisibility(View.GONE);
                    this.searchButton.setVisibility(View.GONE);
                    this.backButton.setVisibility(View.GONE);
                    this.searchView.setVisibility(View.VISIBLE);
                    this.searchView.onActionViewExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.searchView.setVisibility(View.GONE);
                    this.titleLayout.setVisibility(View.VISIBLE);
                    this.languageButton.setVisibility(View.VISIBLE);
                    this.searchButton.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.VISIBLE);
                    this.searchView.onActionViewCollapsed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void filterSongs(String query) {
        try {
            // Filtering is done entirely by the adapter; failures are printed and ignored.
            this.songsAdapter.filter(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the header just as the close button does; returning true tells the SearchView the
     * close was handled, so it skips its default clearing and iconifying.
     */
    @Override
    public boolean onClose() {
        try {
            setSearchMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
