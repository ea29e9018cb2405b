/*
 * Applies a bitmap as the system wallpaper or writes it as a JPEG file. In both cases it reports
 * success, or the caught IOException, with a short toast on the given activity.
 */
package com.wallpaper.shared.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WallpaperHelper {

    public Activity activity;

    public WallpaperHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void setAsWallpaper(Bitmap bitmap)
    {
        try {
            // setBitmap throws IOException when the wallpaper cannot be written, which leads to
            // the failure toast.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    // Saves a JPEG into the public Pictures folder
    public void saveWallpaper(Bitmap bitmap)
    {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The millisecond stamp gives each save its own name, so repeated saves do not overwrite
        // each other unless they fall in the same millisecond.
        File file = new File(folder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The stream is closed before the toast, so the file is complete when its path is
            // shown.
            out.close();
            Toast.makeText(activity, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
