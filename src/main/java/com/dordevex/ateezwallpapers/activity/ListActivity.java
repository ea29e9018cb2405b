/*
 * Shows the wallpaper categories in a two-column grid whose column width is computed from the
 * screen width, and opens Wall2Activity for the tapped category. The choice is handed over through
 * static AppUtils fields (selectedWallpapers, selectedTitle) rather than intent extras. Every
 * second tap, counted in the shared AppUtils.listClickCount, requests an interstitial instead.
 * WallpaperAdListener then does the same navigation once the ad is closed or fails to load. The
 * optional banner is paused, resumed and destroyed along with the activity lifecycle.
 */
package com.dordevex.ateezwallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dordevex.ateezwallpapers.R;
import com.wallpaper.shared.adapter.WallpaperGridAdapter;
import com.wallpaper.shared.util.AppUtils;

public class ListActivity extends AppCompatActivity
{
    public GridView gridView;
    public int columnWidth;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);



        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                adView = findViewById(R.id.adView);
                adRequest = new AdRequest.Builder().build();
                if (AppUtils.isNetworkAvailable(ListActivity.this)) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
                adView.loadAd(adRequest);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gridView = findViewById(R.id.gvHDwallpaper);

        Resources r = getResources();
        // px is 4dp converted to pixels; it is used for the grid padding and for both spacings.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.0F, r.getDisplayMetrics());

        // Screen width is used to size the two grid columns
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        // Subtracts three gaps (left padding, middle spacing, right padding) and halves the rest.
        // Example: a width of 1080 at density 3 gives px 12 and (1080 - 36) / 2 = 522.
        columnWidth = (int) ((size.x -( 3 * px)) / 2);

        gridView.setNumColumns(2);

        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps columns at exactly columnWidth instead of widening them to fill the
        // row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) px, (int) px, (int) px, (int) px);
        gridView.setHorizontalSpacing((int) px);
        gridView.setVerticalSpacing((int) px);


        WallpaperGridAdapter adapter = new WallpaperGridAdapter(this, AppUtils.categoryThumbnails, AppUtils.categoryTitles, columnWidth);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.listClickCount++;

                // Example: taps 1 and 3 open the category at once, while tap 2 hands navigation to
                // the ad listener. With no interstitial, every tap opens the category at once.
                if((AppUtils.listClickCount % 2)==0 && interstitialAd != null) {
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new WallpaperAdListener(position));
                }
                else
                {
                    // position indexes the category arrays directly, so they must be in the same
                    // order as the thumbnails and titles given to the adapter.
                    AppUtils.selectedWallpapers = AppUtils.categoryWallpapers[position];
                    AppUtils.selectedTitle = AppUtils.categoryTitles[position];
                    Intent intent=new Intent(ListActivity.this,Wall2Activity.class);
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public void onPause() {
        // adView stays null when the isAdVisible flag turns ads off.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Remembers the tapped position so the deferred navigation opens the same category the user
     * chose.
     */
    public class WallpaperAdListener extends AdListener {
        public int position = 0;
        public WallpaperAdListener (int position)
        {
            this.position = position;
        }


        @Override
        public void onAdClosed() {
            AppUtils.selectedWallpapers = AppUtils.categoryWallpapers[position];
            AppUtils.selectedTitle = AppUtils.categoryTitles[position];
            Intent intent = new Intent(ListActivity.this,Wall2Activity.class);
            startActivity(intent);
        }


        @Override
        public void onAdFailedToLoad(int errorCode) {
            AppUtils.selectedWallpapers = AppUtils.categoryWallpapers[position];
            AppUtils.selectedTitle = AppUtils.categoryTitles[position];
            Intent intent = new Intent(ListActivity.this,Wall2Activity.class);
            startActivity(intent);
        }


        @Override
        public void onAdLoaded() {
            // Shown as soon as it is ready; closing it then triggers onAdClosed.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

}
