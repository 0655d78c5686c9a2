package com.belnonor.lyricsvideomaker.activities;

// Ends a save session when its finished screen is left: drops the save screen's static references
// (the screen and its progress views) so that the finished screen can be collected.
public class SessionCleaner {
    public static void clear() {
        SaveVideoActivity.instance = null;
        SaveVideoActivity.percentText = null;
        SaveVideoActivity.renderText = null;
        SaveVideoActivity.secondProgressBar = null;
        SaveVideoActivity.titleText = null;
        SaveVideoActivity.progressBar = null;
    }
}
