package handlers;

import com.belnonor.lyricsvideomaker.activities.SelectSongActivity;

public class SelectSongExitCallback extends s3.c_2 {


    public final SelectSongActivity selectSongActivity;

    public SelectSongExitCallback(SelectSongActivity activity){
        selectSongActivity = activity;
    }

    @Override
    public void J() {
        if (selectSongActivity.resultState == 0){
            selectSongActivity.finish();
        }
    }

    @Override
    public void M() {
    }

    @Override
    public void N() {
    }

}
