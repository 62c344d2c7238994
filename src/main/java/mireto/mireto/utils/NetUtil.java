/*
 * Reports connectivity as -1 when offline and 0 when the active network is connected.
 */
package mireto.mireto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 无网络，0 有网络
 */
public class NetUtil {

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline just like a disconnected one.
        return info == null || !info.isConnected() ? -1 : 0;
    }
}
