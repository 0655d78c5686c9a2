/*
 * Asks for confirmation before deleting one saved video listed by MyCreationAdapter, then updates
 * the file system, the media index and the list together. The dialog cannot be cancelled, so its
 * yes and no buttons are the only ways out. Yes deletes the file at the row's path, tells the
 * media scanner and removes the entry from the adapter's list. It then refreshes the RecyclerView
 * and, when nothing is left, calls the adapter's EmptyListListener.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnonor.lyricsvideomaker.R;

import java.io.File;

public class DeleteVideoClickListener implements View.OnClickListener{
    public final MyCreationAdapter adapter;
    public final int position;

    public DeleteVideoClickListener(MyCreationAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        final Dialog dialog = new Dialog(adapter.context, R.style.WideDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((LinearLayout) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File videoFile = new File(adapter.videos.get(position).path);
                // The boolean result of delete is not checked, so the list entry is removed
                // whether or not the file left the disk.
                videoFile.delete();
                // From KitKat on, only the deleted file is rescanned so the media index drops it;
                // below KitKat a MEDIA_MOUNTED broadcast covers the whole external storage root
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(Uri.fromFile(videoFile));
                    adapter.context.sendBroadcast(mediaScanIntent);
                } else {
                    adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(new StringBuilder().append("file://").append(Environment.getExternalStorageDirectory()).toString())));
                }
                adapter.videos.remove(position);
                // The removed row is announced first; the range-changed call then rebinds the rows
                // after it, so their click listeners pick up shifted positions. For example,
                // deleting position 1 of 4 leaves 3 videos, and the rows now at positions 1 and 2
                // are rebound with those indexes instead of 2 and 3.
                adapter.notifyItemRangeRemoved(position, 1);
                adapter.notifyItemRangeChanged(position, adapter.videos.size());
                // The empty callback fires only once the last video is gone and only when a
                // listener is set.
                if (adapter.videos.isEmpty() && adapter.listener != null) {
                    adapter.listener.onListEmpty();
                }
                dialog.dismiss();
            }
        });
        ((ImageView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
