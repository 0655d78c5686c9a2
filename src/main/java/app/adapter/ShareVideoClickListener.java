/*
 * Shares a saved video through the system chooser as a content URI with temporary read permission,
 * together with text pointing to the app's store page.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareVideoClickListener implements View.OnClickListener{
    public final MyCreationAdapter adapter;
    public final int position;

    public ShareVideoClickListener(MyCreationAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        adapter.notifyDataSetChanged();
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app; getUriForFile throws IllegalArgumentException when the file lies
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(adapter.videos.get(position).path));
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("video/*");
        // Without this flag the app chosen in the chooser could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra("android.intent.extra.TEXT", "Download app from Store : \n market://details?id=" + adapter.context.getPackageName());
        share.putExtra("android.intent.extra.STREAM", uri);
        adapter.context.startActivity(Intent.createChooser(share, "Share image using.."));
        adapter.notifyDataSetChanged();
    }
}
