/*
 * Shows the wallpapers of the category picked on the list screen, reading the selection that
 * AppUtils holds, and opens a tapped wallpaper full screen. It works on the gridView and
 * columnWidth it inherits, after ListActivity's onCreate has run, and swaps in its own adapter and
 * click listener.
 */
package com.dordevex.ateezwallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wallpaper.shared.adapter.WallpaperGridAdapter;
import com.wallpaper.shared.util.AppUtils;

// The wallpapers of the category chosen in ListActivity, on the same grid
public class Wall2Activity extends ListActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a selection there is nothing to show, so the screen closes at once; the return
        // keeps the code below from reading the null array.
        if (AppUtils.selectedWallpapers == null) {
            finish();
            return;
        }
        setTitle(AppUtils.selectedTitle);

        // The titles are an array of nulls, so each cell's caption stays empty.
        WallpaperGridAdapter adapter = new WallpaperGridAdapter(this, AppUtils.selectedWallpapers, new String[AppUtils.selectedWallpapers.length], columnWidth);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Wall2Activity.this, FullScreenViewActivity.class);
                // Sends the drawable resource id: with category 1 selected ({a3, a4}), position 1
                // sends a4.
                intent.putExtra("selectedImage", AppUtils.selectedWallpapers[position]);
                startActivity(intent);
            }
        });
    }
}
