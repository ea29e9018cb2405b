/*
 * Holds static state shared between screens, plus two network checks. AppController fills the
 * category arrays, which run in parallel by index. A tap in the list stores the chosen row and its
 * title in selectedWallpapers and selectedTitle for Wall2Activity to read. The two counters keep
 * list taps and wallpapers set across screens.
 */
package com.wallpaper.shared.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class AppUtils {

    public static int wallpaperSetCount = 0;
    public static int listClickCount = 0;
    public static int[] categoryThumbnails;
    public static String[] categoryTitles;
    public static int[][] categoryWallpapers;
    public static int[] selectedWallpapers;
    public static String selectedTitle;

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    // True when a network interface other than loopback is up
    public static boolean isOnline()
    {
        try {
            // Looks only for a non-loopback interface that is up, not for a working route. A
            // SocketException while listing ends in false.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return false;
    }
}
