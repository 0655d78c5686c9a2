package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

// Called when a screen finds the network up before it downloads: records which network it uses.
public class NetworkHelper {
    public static final String TAG = "NetworkHelper";

    public static void onConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        Log.d(TAG, "Downloading over " + (info != null ? info.getTypeName() : "an unknown network"));
    }
}
