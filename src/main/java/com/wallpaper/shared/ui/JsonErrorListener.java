/*
 * Handles a failed exit-app request by logging it under the tag JsonErrorListener. The activity
 * passed in is not kept, so exitData is left as it was.
 */
package com.wallpaper.shared.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordevex.ateezwallpapers.activity.StartActivity;

public class JsonErrorListener implements Response.ErrorListener {

    public JsonErrorListener(StartActivity activity)
    {
    }

    // The exit-app list stays empty
    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.e("JsonErrorListener", "Exit apps not loaded", error);
    }
}
