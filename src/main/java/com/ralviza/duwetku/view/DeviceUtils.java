package com.ralviza.duwetku.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    /**
     * The type name of the active network (e.g. "WIFI"), or null when there is none or the app
     * may not read the network state.
     */
    public static String getNetwork(Context context) {
        // The permission check comes first because getActiveNetworkInfo needs ACCESS_NETWORK_STATE
        // and throws SecurityException without it.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step can yield null: no connectivity manager, or no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }
}
