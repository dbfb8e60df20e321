/*
 * Answers whether the device's active network looks usable, judged by its transports and
 * capabilities.
 */
package com.zalrozo.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public abstract class NetworkUtils {
    
    public static boolean isNetworkAvailable(Context context) {
        // A null context, service, active network or capability set each mean no network.
        if (context == null) return false;
        
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            
            Network network = cm.getActiveNetwork();
            if (network == null) return false;
            
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) return false;
            
            // Any of Wi-Fi, cellular or Ethernet transport counts, and so does any network that
            // declares the internet capability.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            // Any thrown exception, for example a SecurityException without the network-state
            // permission, reports the network as available.
            return true;
        }
    }
}
