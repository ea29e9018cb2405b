/*
 * Hands a successful exit-app response to the start screen by storing the whole JSON array in its
 * exitData, replacing any earlier value.
 */
package com.wallpaper.shared.ui;

import com.android.volley.Response;
import com.dordevex.ateezwallpapers.activity.StartActivity;

import org.json.JSONArray;

public class JsonResponseListener implements Response.Listener<JSONArray> {

    public StartActivity activity;

    public JsonResponseListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        activity.exitData = response;
    }
}
