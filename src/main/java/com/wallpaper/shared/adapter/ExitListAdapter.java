/*
 * Shows each exit-app name as one row of the platform's single-line text list item.
 */
package com.wallpaper.shared.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ExitListAdapter extends ArrayAdapter<String> {

    public ExitListAdapter(Context context, String[] exitApps)
    {
        super(context, android.R.layout.simple_list_item_1, exitApps);
    }
}
