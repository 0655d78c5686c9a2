/*
 * Runs the home screen: a two-page ViewPager with a row of dot indicators, a horizontal list of
 * other apps, a native ad, and an exit dialog on back. onCreate initializes the Mobile Ads SDK and
 * then calls initViewsAndAds, which builds the pager and dots, fetches the app list only while the
 * static adItems is empty, and starts a native ad load handled by StartNativeAdLoader.
 * onActivityResult only logs the outcomes for one request code, and back asks for confirmation
 * before finishing this activity and those below it with the same affinity.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import handlers.MoreAppsErrorListener;
import handlers.MoreAppsResponseListener;
import handlers.StartNativeAdLoader;

import app.adapter.FixedCountAdapter;
import app.adapter.MoreAppsAdapter;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.belnonor.lyricsvideomaker.R;
import com.belnonor.lyricsvideomaker.models.AppController;


import java.lang.ref.WeakReference;
import java.util.ArrayList;


import app.model.MoreApp;

public class StartActivity extends AppCompatActivity {

    public RecyclerView adsList;
    public MoreAppsAdapter adsAdapter;
    public LinearLayout sliderDotsLayout;
    public int dotCount;
    public ImageView[] dots;
    public ViewPager viewPager;
    /**
     * Static, so the list outlives this activity for the life of the process; initViewsAndAds
     * requests it again only while it is empty.
     */
    public static ArrayList<MoreApp> adItems = new ArrayList<>();
    public String requestTag;
    public ColorDrawable transparentBackground;

    public void initViewsAndAds() {
        new WeakReference<>(this);
        this.adsList = this.<RecyclerView>findViewById(R.id.recAds);
        this.viewPager = this.<ViewPager>findViewById(R.id.viewPager);
        this.sliderDotsLayout = this.<LinearLayout>findViewById(R.id.SliderDots);
        FixedCountAdapter adapter = new FixedCountAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // dotCount must be at least the adapter's page count, because onPageSelected indexes dots
        // by page position.
        dotCount = 2;
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(StartActivity.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on the left and right of each dot, none above or below.
            params.setMargins(8, 0, 8, 0);
            sliderDotsLayout.addView(dots[i], params);
        }
        // The pager opens on page 0 without calling onPageSelected, so the first dot is marked
        // active here.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Highlights the dot of the selected page
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to inactive first, then the selected one is marked, so
                // exactly one dot is active after each page change.
                for (int index = 0; index < dotCount; index++) {
                    dots[index].setImageDrawable(ContextCompat.getDrawable(StartActivity.this.getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(StartActivity.this.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.adsAdapter = new MoreAppsAdapter(this, adItems, new MoreAppsAdapter.MoreAppsListener() {
            @Override
            public void onAppClick(int position) {
                try {
                    // The click position indexes the static adItems; a link that fails to parse,
                    // or one that no app can open, throws, and the exception is caught and
                    // printed.
                    Uri uri = Uri.parse(adItems.get(position).link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.adsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.adsList.setFocusable(false);
        this.adsList.setAdapter(adsAdapter);
        // When the list is empty, a request is queued with MoreAppsResponseListener and
        // MoreAppsErrorListener bound to this activity; otherwise the items already held are shown
        // by refreshing the adapter.
        if (adItems.size() == 0) {
            String url = "http://apps-list.example/apps.php";
            JsonArrayRequest request = new JsonArrayRequest(url, new MoreAppsResponseListener(this), new MoreAppsErrorListener(this));
            AppController.getInstance().addToRequestQueue(request, requestTag);
        } else adsAdapter.notifyDataSetChanged();

        String clientID = getResources().getString(R.string.admob_ad_unit_id);
        // The loader is built from the ad unit id string resource and hands each loaded unified
        // native ad to StartNativeAdLoader.
        AdLoader.Builder unifiedNativeAdLoader = new AdLoader.Builder(StartActivity.this, clientID);

        StartNativeAdLoader nativeAdLoader = new StartNativeAdLoader(this);
        unifiedNativeAdLoader.forUnifiedNativeAd(nativeAdLoader);
        AdLoader adLoader = unifiedNativeAdLoader.build();

        adLoader.loadAd(new AdRequest.Builder().build());
        // The ads container is made unfocusable and focus is requested on the banner layout, so
        // initial focus does not land inside the ads area.
        findViewById(R.id.linAds).setFocusable(false);
        findViewById(R.id.dBannerLayout).requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Called before initViewsAndAds so the SDK is initialized before the native ad request is
        // made.
        MobileAds.initialize(StartActivity.this);

        initViewsAndAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the app update flow
        if (requestCode == 17362) {
            // Only request code 17362 is handled; RESULT_OK, RESULT_CANCELED and result code 1
            // each get a log line, and any other result code is ignored.
            switch (resultCode) {
                case RESULT_OK:
                    Log.e("StartActivity", "onActivityResult :: UPDATE_ACCEPTED");
                    break;
                case RESULT_CANCELED:
                    Log.e("StartActivity", "onActivityResult :: UPDATE_CANCELED");
                    break;
                case 1:
                    Log.e("StartActivity", "onActivityResult :: UPDATE_FAILED");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(StartActivity.this, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and touches outside do not close it; only the two
        // buttons do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_dialog);
        // A transparent window background lets the exit_dialog layout draw its own shape without
        // the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((CardView) dialog.findViewById(R.id.dYes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity ends this activity and every activity below it in the task with
                // the same affinity.
                finishAffinity();
            }
        });

        ((CardView) dialog.findViewById(R.id.dNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing only closes the dialog and leaves the home screen running.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
