/*
 * Shows one wallpaper full screen, and its two buttons either apply the bitmap currently in the
 * ImageView as the wallpaper or save it, both through WallpaperHelper. onCreate loads the image
 * named by the launching intent, sets up an optional banner and interstitial, and writes a JPEG
 * copy of a fixed drawable to external storage. onBackPressed deletes that copy. Wallpaper sets
 * made while online feed a shared counter that decides when an interstitial is requested.
 */
package com.dordevex.ateezwallpapers.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.dordevex.ateezwallpapers.R;
import com.squareup.picasso.Picasso;
import com.wallpaper.shared.util.AppUtils;
import com.wallpaper.shared.util.WallpaperHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {

    public ImageView imageView;
    public WallpaperHelper helper;
    /**
     * Absolute path of the JPEG written in onCreate; onBackPressed deletes the file at this path.
     */
    public String imagePath;

    public InterstitialAd interstitialAd;
    public AdView adView;
    public AdRequest adRequest;
    public int selectedImage = 0;

    @Override
    public void onClick(View v)
    {
        // Taken before the switch so both buttons act on the image already loaded into the view;
        // the cast expects the ImageView to hold a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        switch (v.getId())
        {
            case R.id.llSetWallpaper:
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);

                helper.setAsWallpaper(bitmap);

                // Show an interstitial on every third wallpaper set
                if(AppUtils.isOnline()) {
                    // The counter lives in AppUtils, so it keeps counting across instances of this
                    // screen, and sets made offline are not counted. Example: counts 1 and 2
                    // request nothing, count 3 loads an ad, and count 6 loads the next.
                    AppUtils.wallpaperSetCount++;
                    // interstitialAd is null when ads are turned off, or when their setup in
                    // onCreate threw before it was created, so no ad is requested then.
                    if (AppUtils.wallpaperSetCount % 3 == 0 && interstitialAd != null) {
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.setAdListener(new InterstitialListener());
                    }
                }
                break;
            case R.id.llDownloadWallpaper:
                helper.saveWallpaper(bitmap);
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_image);

        if (getResources().getBoolean(R.bool.isAdVisible))
        {
            try {
                adView = findViewById(R.id.adView);
                adRequest = new AdRequest.Builder().build();
                if (AppUtils.isNetworkAvailable(FullScreenViewActivity.this)) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
                adView.loadAd(adRequest);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));


            } catch (Exception e) {
                // Any failure in ad setup is only logged; fields assigned before the failure keep
                // their values and the rest stay null.
                e.printStackTrace();
            }
        }


        imageView = findViewById(R.id.imgFullscreen);
        LinearLayout llSetWall = findViewById(R.id.llSetWallpaper);
        LinearLayout llDownload = findViewById(R.id.llDownloadWallpaper);


        getActionBar().hide();

        helper = new WallpaperHelper(this);

        llSetWall.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        llSetWall.getBackground().setAlpha(180);
        llDownload.getBackground().setAlpha(180);

        Intent intent = getIntent();
        // Falls back to R.drawable.a1 when the extra is missing.
        selectedImage = intent.getIntExtra("selectedImage", R.drawable.a1);

        Picasso.get().load(selectedImage).into(imageView);

        // Encodes R.drawable.a1, not the selected image, as a JPEG at quality 100 and writes it to
        // forpost.jpg in /sdcard.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.a1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File("/sdcard/");
        f.mkdirs();
        f = new File("/sdcard/","forpost.jpg");
        try {
            f.createNewFile();
            //write the bytes in file
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Recorded even when creating or writing the file failed, so onBackPressed checks that the
        // file exists before deleting it.
        imagePath = f.getAbsolutePath();
    }

    @Override
    public void onBackPressed() {
        // Removes the JPEG written in onCreate before leaving the screen.
        File file = new File(imagePath);
        if(file.exists())
            file.delete();
        super.onBackPressed();
    }

    /**
     * Only onAdLoaded acts, showing the ad once it is ready. Closing the ad or failing to load it
     * does nothing more, and the user stays on this screen.
     */
    public class InterstitialListener extends AdListener {
        @Override
        public void onAdClosed() {
        }


        @Override
        public void onAdLoaded() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }


        @Override
        public void onAdFailedToLoad(LoadAdError error) {
        }

    }

}
