/*
 * Handles both buttons of the start screen's exit dialog: any click closes the dialog, and only
 * cadbtnYes also finishes the activity.
 */
package com.wallpaper.shared.ui;

import android.view.View;

import com.dordevex.ateezwallpapers.R;
import com.dordevex.ateezwallpapers.activity.StartActivity;

public class ExitClickListener implements View.OnClickListener {

    public StartActivity activity;

    public ExitClickListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.exitDialog.dismiss();
        if (v.getId() == R.id.cadbtnYes) {
            activity.finish();
        }
    }
}
