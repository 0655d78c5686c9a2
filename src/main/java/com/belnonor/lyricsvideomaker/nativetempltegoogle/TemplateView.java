/*
 * Holds one TextView, made in the constructor. setNativeAd puts the ad's headline into it, and
 * setStyles sets the view's background.
 */
package com.belnonor.lyricsvideomaker.nativetempltegoogle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import templates.TemplateStyle;

// Shows a loaded native ad: its headline on the style's background.
public class TemplateView extends FrameLayout {
    public TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView);
    }

    public void setStyles(TemplateStyle styles) {
        // A style with no backgroundColor leaves the current background as it is.
        if (styles.backgroundColor != null) {
            setBackground(styles.backgroundColor);
        }
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
    }
}
