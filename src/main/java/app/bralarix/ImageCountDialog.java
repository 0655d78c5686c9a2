/*
 * Shows a dialog telling the user to pick 8 images, with the count enlarged and bolded, and an OK
 * area that closes the dialog.
 */
package app.bralarix;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonor.lyricsvideomaker.R;

public class ImageCountDialog extends androidx.fragment.app.DialogFragment {

    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        Window window = this.dialog.getWindow();
        window.getClass();
        // The title has to be removed before the content is set, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_image_selection, null));
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tvCorrect = (LinearLayout) this.dialog.findViewById(R.id.dOK);
        TextView tvDesc = (TextView) this.dialog.findViewById(R.id.dDescription);
        SpannableStringBuilder ssb = new SpannableStringBuilder();


        SpannableString selectText = new SpannableString("Please Select Total ");
        // Each piece is built as its own span string and appended in order, so the style ranges
        // stay relative to that piece.
        selectText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, selectText.length(), 0);
        ssb.append(selectText);

        SpannableString countText = new SpannableString("8 Images ");
        countText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, countText.length(), 0);
        // The range 0–8 covers "8 Images" but not the trailing space of the 9-character text, so
        // only those 8 characters are drawn 1.3 times larger and in bold.
        countText.setSpan(new RelativeSizeSpan(1.3f), 0, 8, 0);
        countText.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(countText);

        SpannableString purposeText = new SpannableString("To make Lyrical Video ");
        purposeText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, purposeText.length(), 0);
        ssb.append(purposeText);

        // SPANNABLE keeps the spans in the stored text so the styling is shown.
        tvDesc.setText(ssb, TextView.BufferType.SPANNABLE);
        tvCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this.dialog;
    }
}
