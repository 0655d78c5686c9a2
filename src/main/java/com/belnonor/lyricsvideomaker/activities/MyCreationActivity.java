/*
 * Lists the files in the saved-videos folder as a two-column grid, newest first, with each file's
 * name, path and a readable size. On creation it deletes a temporary images folder, binds the
 * adapter to the videos list, fills that list through loadVideos and sets the not-found view. The
 * adapter can show that view later through onListEmpty. An intent extra read at start decides
 * whether back opens StartActivity or only finishes.
 */
package com.belnonor.lyricsvideomaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MyCreationAdapter;

import com.belnonor.lyricsvideomaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import app.model.MyCreation;

import utils.FileUtils;
import app.util.PrefsUtil;

public class MyCreationActivity extends AppCompatActivity implements MyCreationAdapter.EmptyListListener {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public MyCreationAdapter adapter;
    /**
     * Same list object the adapter gets, so loadVideos fills it in place and then notifies the
     * adapter.
     */
    public ArrayList<MyCreation> videos = new ArrayList<>();
    /**
     * Read from the activityback extra; when true, back opens StartActivity before finishing.
     */
    public Boolean backToStart = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        backButton = findViewById(R.id.dBack);

        // Temporary images folder under the app-name directory on external storage, removed
        // recursively each time this screen is created.
        File tempFiles = new File(Environment.getExternalStorageDirectory().toString() +
                "/" + getResources().getString(R.string.app_name)
                + "/" + ".tempImages");
        if (tempFiles.exists()) {
            FileUtils.deleteRecursive(tempFiles);
        }

        recyclerView = findViewById(R.id.dCreationRecycle);
        backToStart = getIntent().getBooleanExtra("activityback", false);
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyCreationAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCreationActivity.this.onBackPressed();
            }
        });
        // Runs after the adapter is attached so its notify call refreshes the grid; the visibility
        // check below reads the list it leaves.
        loadVideos();
        findViewById(R.id.dVideoNotFound).setVisibility(View.GONE);
        if (videos.isEmpty())
            findViewById(R.id.dVideoNotFound).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.dVideoNotFound).setVisibility(View.GONE);
    }

    public void loadVideos() {
        try {
            // The folder comes from the CREATE_VIDEO_PATH preference; a missing or empty folder
            // returns early and leaves the list unchanged.
            File resultDir = new File(PrefsUtil.getInstance(this).getString("CREATE_VIDEO_PATH"));
            if (!resultDir.exists()) {
                return;
            }
            File[] files = resultDir.listFiles();
            if (files.length == 0) {
                return;
            }
            // Sorts by last-modified time, newest first: the comparator returns -1 when lhs is
            // newer.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return (rhs.lastModified() < lhs.lastModified() ? -1 :
                            (rhs.lastModified() == lhs.lastModified() ? 0 : 1));
                }
            });
            // Cleared before refilling so repeated calls don't duplicate entries.
            videos.clear();
            for (File f : files) {

                // Every entry in the folder is added, and an entry that is not a file gets the
                // size text Unknown.
                videos.add(new MyCreation(f.getName(), f.getAbsolutePath(), formatFileSize(f)));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public double roundTwoDecimals(double d) {
        try {
            // US symbols keep the decimal separator a period, which parseDouble needs. For
            // example, 1.23456 formats to "1.23" and parses to 1.23, and 1.5 stays 1.5.
            DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            return Double.parseDouble(twoDForm.format(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting or parsing threw.
        return 0;
    }

    public String formatFileSize(File file) {
        String strUnits = "Unknown";
        try {
            if (file.isFile()) {
                try {
                    double dSize = file.length();
                    // Thresholds are powers of 1024: 2^20, 2^30 and 2^40. A 1536-byte file becomes
                    // 1.5KB and a 3145728-byte file becomes 3.0MB. Sizes up to 1024 inclusive stay
                    // in bytes and print as a double, such as 1024.0Bytes.
                    if (dSize > 1024) { //size bigger than 1 Kb

                        if (dSize < 1048576) {
                            dSize /= 1024.0; //convert to KB
                            strUnits = String.valueOf(roundTwoDecimals(dSize)) + "KB";
                        } else if (dSize < 1073741824) {
                            dSize /= 1048576.0; //convert to MB
                            strUnits = String.valueOf(roundTwoDecimals(dSize)) + "MB";
                        } else if (dSize < 1099511627776.0) {
                            dSize /= 1073741824.0; //convert to GB
                            strUnits = String.valueOf(roundTwoDecimals(dSize)) + "GB";
                        } else {
                            dSize /= 1099511627776.0; //convert to TB
                            strUnits = String.valueOf(roundTwoDecimals(dSize)) + "TB";
                        }

                    } else
                        strUnits = String.valueOf(dSize) + "Bytes";
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in the size branch gives null, not Unknown.
                    strUnits = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }

        return strUnits;
    }

    @Override
    public void onListEmpty() {
        findViewById(R.id.dVideoNotFound).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Both branches finish with the right-to-left slide; only the activityback case opens
        // StartActivity first.
        if (backToStart) {
            try {
                startActivity(new Intent(MyCreationActivity.this, StartActivity.class));
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
        }
    }
}
