package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * The album chooser in the tool bar: a title showing the chosen album and a pop-up list of all
 * albums. Choosing a row shows its name in the title and tells the listener.
 */
public class AlbumsSpinner {
    public CursorAdapter adapter;
    public TextView selected;
    public final ListPopupWindow popup;
    public AdapterView.OnItemSelectedListener listener;

    public AlbumsSpinner(Context context) {
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        float density = context.getResources().getDisplayMetrics().density;
        popup.setContentWidth((int) (216 * density));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
                if (listener != null) {
                    listener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    /** Chooses the album at the position without telling the listener. */
    public void setSelection(int position) {
        popup.setSelection(position);
        onItemSelected(position);
    }

    void onItemSelected(int position) {
        popup.dismiss();
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        selected.setText(Album.valueOf(cursor).displayName);
        selected.setVisibility(View.VISIBLE);
    }
}
