package app.bralarix;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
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
        window.requestFeature(1);

        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_image_selection, null));
        this.dialog.getWindow().setLayout(-1, -2);
        LinearLayout tvCorrect = (LinearLayout) this.dialog.findViewById(R.id.dOK);
        TextView tvDesc = (TextView) this.dialog.findViewById(R.id.dDescription);
        SpannableStringBuilder ssb = new SpannableStringBuilder();


        SpannableString str1 = new SpannableString("Please Select Total ");
        str1.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, str1.length(), 0);
        ssb.append(str1);

        SpannableString str2 = new SpannableString("8 Images ");
        str2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, str2.length(), 0);
        str2.setSpan(new RelativeSizeSpan(1.3f), 0, 8, 0);
        str2.setSpan(new StyleSpan(1), 0, 8, 33);
        ssb.append(str2);

        SpannableString str3 = new SpannableString("To make Lyrical Video ");
        str3.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.background_color)), 0, str3.length(), 0);
        ssb.append(str3);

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
