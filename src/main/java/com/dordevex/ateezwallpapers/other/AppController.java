/*
 * Runs once per process before any activity. It stores itself in the static instance and fills the
 * AppUtils category tables that the list screen reads. It also owns one Volley request queue,
 * created on first use and shared by every caller of addToRequestQueue.
 */
package com.dordevex.ateezwallpapers.other;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dordevex.ateezwallpapers.R;
import com.wallpaper.shared.util.AppUtils;

public class AppController extends Application {

    public static AppController instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;

        // Wallpaper categories shown by ListActivity
        AppUtils.categoryTitles = new String[]{"ATEEZ", "ATEEZ Members"};
        AppUtils.categoryThumbnails = new int[]{R.drawable.a1, R.drawable.a3};
        // The three arrays line up by index: row 1 holds the wallpapers of "ATEEZ Members", a3 and
        // a4, and its first image is also its thumbnail.
        AppUtils.categoryWallpapers = new int[][]{{R.drawable.a1, R.drawable.a2}, {R.drawable.a3, R.drawable.a4}};
    }

    public static synchronized AppController getInstance()
    {
        // Null until onCreate has stored the instance.
        return instance;
    }

    public void addToRequestQueue(Request request)
    {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
