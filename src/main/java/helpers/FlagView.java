package helpers;

import android.content.Context;
import android.widget.TextView;

import com.belnonor.lyricsvideomaker.R;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;

// The colour pickers' flag (R.layout.flag_layout): follows the selector and shows the colour
// under it as a swatch with its hex code.
public class FlagView extends com.skydoves.colorpickerview.flag.FlagView {
    public TextView colorCode;
    public AlphaTileView colorTile;

    public FlagView(Context context, int layout) {
        super(context, layout);
        this.colorCode = findViewById(R.id.flag_color_code);
        this.colorTile = findViewById(R.id.flag_color_layout);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        this.colorCode.setText("#" + colorEnvelope.getHexCode());
        this.colorTile.setPaintColor(colorEnvelope.getColor());
    }
}
