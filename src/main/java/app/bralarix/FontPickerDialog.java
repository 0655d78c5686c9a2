/*
 * Shows a bottom sheet listing bundled asset fonts, each row drawn in its own typeface.
 * onCreateDialog inflates the sheet and loads the typefaces into fonts in a fixed order. A
 * FontAdapter then shows one row per entry, and a tapped row reports its typeface together with
 * the sheet's dialog to the listener. The listener comes from the constructor or, failing that,
 * from the host context in onAttach. The sheet is dismissed only by its close button or by the
 * listener.
 */
package app.bralarix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonor.lyricsvideomaker.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class FontPickerDialog extends BottomSheetDialogFragment {

    public ImageView closeButton;
    /**
     * List position is the row index, so the load order in loadFonts decides the order of the
     * rows.
     */
    public ArrayList<Typeface> fonts;
    public FontSelectListener listener;
    public Context context;
    public Dialog dialog;

    public FontPickerDialog() {
        this.fonts = new ArrayList<>();
    }

    public FontPickerDialog(Context context, FontSelectListener listener) {
        this.fonts = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    // A sheet that the system restores is made without arguments; its activity takes the font.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is refreshed on every attach, because onCreateDialog inflates the sheet with
        // it.
        this.context = context;
        // A listener given to the constructor takes priority. Otherwise the host context must
        // implement FontSelectListener, or this cast throws ClassCastException.
        if (this.listener == null) {
            this.listener = (FontSelectListener) context;
        }
    }

    public interface FontSelectListener {
        /**
         * Receives the sheet's dialog so the receiver can decide whether to dismiss it.
         */
        void onFontSelected(Dialog dialog, Typeface typeface);
    }

    /**
     * Loads 40 typefaces from assets in one try block. If one asset fails to load, the ones after
     * it are skipped, and the list keeps only the fonts added before the failure.
     */
    public final void loadFonts() {
        try {
            // Starting a fresh list keeps repeated dialog creation from adding duplicate rows.
            this.fonts = new ArrayList<>();
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/bold_font.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/default_font.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (1).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (2).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (2).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (3).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (3).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (4).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (4).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (5).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (5).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (6).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (6).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (7).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (7).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (8).otf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (8).TTF"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (9).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (10).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (11).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (12).TTF"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (13).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (14).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (15).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (16).TTF"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (17).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (18).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (19).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (20).TTF"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (21).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (22).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (23).TTF"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/efonts (24).ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font1.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font2.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font3.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font4.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font5.ttf"));
            fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/regular_font6.ttf"));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any exception while building the sheet is printed, and the dialog is still returned,
        // possibly without content or rows.
        this.dialog = super.onCreateDialog(savedInstanceState);
        try {
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide Title Bar
            // This inflates with the stored context, which the constructor or onAttach has already
            // set.
            this.dialog.setContentView(LayoutInflater.from(this.context).inflate(R.layout.bottom_font_dialog, null)); // Set Content View
            Window window = this.dialog.getWindow();
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Fonts must be loaded before the adapter is attached, because the adapter's row count
            // reads the list.
            loadFonts();

            ListView listView = (ListView) this.dialog.findViewById(R.id.listView);
            listView.setAdapter(new FontAdapter(getActivity()));

            this.closeButton = (ImageView) this.dialog.findViewById(R.id.dCloseBottomSheet);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FontPickerDialog.this.dialog.dismiss();
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return this.dialog;
    }


    /**
     * The underlying ArrayAdapter holds no strings. The overridden getCount and getView build each
     * row directly from fonts.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        public FontAdapter(Context context) {
            super(context, R.layout.item_dialog_font);
        }

        @Override
        public int getCount() {
            // An empty list, for example when the first asset fails to load, gives a sheet with no
            // rows.
            return fonts.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_font, parent, false);
            }
            FontViewHolder viewHolder = new FontViewHolder(convertView);
            viewHolder.label = (TextView) convertView.findViewById(R.id.dFont);
            convertView.setTag(viewHolder);
            try {
                // Row 0 uses fonts/bold_font.ttf, row 1 uses fonts/default_font.ttf, and so on in
                // load order.
                viewHolder.label.setTypeface(fonts.get(position));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reports the captured position's typeface but does not close
                        // the sheet itself.
                        listener.onFontSelected(dialog,fonts.get(position));
                    }
                });
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        public class FontViewHolder {
            public TextView label;

            public FontViewHolder(View view) {
                // Looks up the row's label once per row view.
                this.label = (TextView) view.findViewById(R.id.dFont);
            }
        }
    }
}
