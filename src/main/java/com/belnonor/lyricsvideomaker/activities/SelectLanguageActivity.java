/*
 * Screen that lists languages in a two-column grid from a network request. initViews builds the
 * views, the flag list and the adapter first. onCreate then hides the list, shows the loading view
 * and queues a GET request whose response and error listeners receive this activity.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LanguageAdapter;

import com.android.volley.Request;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.models.AppController;

import handlers.CategoryRequest;
import handlers.LanguageErrorListener;
import handlers.LanguageListResponseListener;

import java.util.ArrayList;

import app.model.Language;

public class SelectLanguageActivity extends AppCompatActivity {
    public ImageView backButton;
    public RelativeLayout loadingView, toolbarContent;
    public RecyclerView languageList;
    /**
     * Starts empty and is the same list object given to the adapter.
     */
    public ArrayList<Language> languages = new ArrayList<>();
    public LanguageAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Thirteen drawable ids in a fixed order, passed to the adapter together with the languages
     * list.
     */
    public ArrayList<Integer> flagIds;

    @Override
    public void onBackPressed() {
        // Uses the same right-to-left slide as the back handling in MyCreationActivity.
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        initViews();
        languageList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        String url = "http://api.example" + "/Get_Main_Category";
        Request<String> request = new CategoryRequest(this, Request.Method.GET, url,
                new LanguageListResponseListener(this),
                new LanguageErrorListener(this));
        // Skips Volley's response cache, so each visit fetches the list again.
        request.setShouldCache(false);
        // Queued through the AppController singleton under the tag AsyncCallShowApp.
        AppController.getInstance().addToRequestQueue(request, "AsyncCallShowApp");
    }

    public void initViews() {
        backButton = findViewById(R.id.dBack);
        loadingView = findViewById(R.id.dLoading);
        languageList = findViewById(R.id.dRecycleLanguage);
        toolbarContent = findViewById(R.id.dToolbarContent);
        flagIds=new ArrayList<>();
        flagIds.add(R.drawable.lan_hindi);
        flagIds.add(R.drawable.lan_gujarati);
        flagIds.add(R.drawable.lan_english);
        flagIds.add(R.drawable.lan_punjabi);
        flagIds.add(R.drawable.lan_tamil);
        flagIds.add(R.drawable.lan_rajasthani);
        flagIds.add(R.drawable.lan_kannad);
        flagIds.add(R.drawable.lan_telugu);
        flagIds.add(R.drawable.lan_marathi);
        flagIds.add(R.drawable.lan_malayalam);
        flagIds.add(R.drawable.lan_arabic);
        flagIds.add(R.drawable.lan_urdu);
        flagIds.add(R.drawable.lan_bhojpuri);
        // Two columns, scrolling vertically, in normal order.
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        languageList.setLayoutManager(layoutManager);
        adapter = new LanguageAdapter(languages, this,flagIds);
        languageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectLanguageActivity.this.onBackPressed();
            }
        });
    }
}
