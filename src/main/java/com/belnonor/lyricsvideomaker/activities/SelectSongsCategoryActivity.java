package com.belnonor.lyricsvideomaker.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.SongCategoryErrorListener;
import handlers.SongCategoryRequest;
import handlers.SongCategoryResponseListener;

import app.adapter.CategoriesAdapter;

import com.android.volley.Request;
import com.belnonor.lyricsvideomaker.R;

import g.l_2;

import java.util.ArrayList;

import app.model.SongCategory;

import network.VolleySingleton;

import app.util.PrefsUtil;

import w6.c_2;
import w6.g_2;
import w6.h_2;

public class SelectSongsCategoryActivity extends l_2 {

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
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoriesAdapter(categories, this);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        // One-time hint pointing at the language button
        if (PrefsUtil.getBoolean(SelectSongsCategoryActivity.this, "1")) {
            ImageView view = this.languageButton;
            String string = getString(R.string.language_text);
            c_2 target = new h_2(view, "Language Setting", string);
            target.i = R.color.target_view_white;
            target.a(0.96F);
            target.j = android.R.color.black;
            target.b(22);
            target.l = R.color.red;
            target.m = R.color.red;
            target.m = R.color.hintsubcolor;
            target.a(18);
            target.b(Typeface.createFromAsset(getResources().getAssets(), "fonts/bold_font.ttf"));
            target.w = true;
            target.x = true;
            target.a(Typeface.createFromAsset(getResources().getAssets(), "fonts/regular_font1.ttf"));
            target.y = false;
            target.z = false;
            target.d = 30;
            g_2.a(this, target, new w6.d_2(this));
            PrefsUtil.setBoolean(this, "1", false);
        }

        this.languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(SelectSongsCategoryActivity.this, SelectLanguageActivity.class);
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
        categoryList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        String url = "http://media-api.example" + "/Get_Category/" + PrefsUtil.getInstance(this).getString("LANGUAGE");
        SongCategoryRequest JSONStringObjectRequest = new SongCategoryRequest(SelectSongsCategoryActivity.this, Request.Method.GET, url, new SongCategoryResponseListener(SelectSongsCategoryActivity.this), new SongCategoryErrorListener(SelectSongsCategoryActivity.this));
        JSONStringObjectRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(JSONStringObjectRequest, "sLanguageSelectionID" + PrefsUtil.getInstance(this).getString("LANGUAGE"));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }
}
