/*
 * Home screen: initializes Mobile Ads, sets up an optional banner and interstitial, and, when
 * online, sends a Volley GET for JSON handled by JsonResponseListener and JsonErrorListener. The
 * start button checks storage write permission and asks for it under request code 100 when it is
 * missing. Otherwise it calls onPermissionsGranted(100) itself, which reaches ListActivity through
 * HomeAdListener, either after an interstitial or at once when none exists. Rate opens the store
 * page and share sends a text link. Back shows an exit dialog whose app list comes from exitData.
 */
package com.dordevex.ateezwallpapers.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dordevex.ateezwallpapers.R;
import com.dordevex.ateezwallpapers.other.AppController;
import com.wallpaper.shared.adapter.ExitListAdapter;
import com.wallpaper.shared.ui.BaseActivity;
import com.wallpaper.shared.ui.ExitClickListener;
import com.wallpaper.shared.ui.JsonErrorListener;
import com.wallpaper.shared.ui.JsonResponseListener;
import com.wallpaper.shared.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    public TextView startButton;
    public TextView shareButton;
    public TextView rateButton;
    public ListView homeList;
    public Dialog exitDialog;
    public AdView adView;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Null means the exit dialog opens without an app list.
     */
    public JSONArray exitData = null;

    @Override
    public void onPermissionsDenied(int requestCode)
    {
        switch (requestCode)
        {
            // A denial does nothing; the user stays here and can tap start again.
            case 100:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode)
    {
        switch (requestCode)
        {
            case 100:
                // Without an interstitial (ads off or setup failed), the listener's onAdClosed is
                // called directly, so navigation never waits on an ad.
                if (interstitialAd == null) {
                    new HomeAdListener().onAdClosed();
                    break;
                }
                interstitialAd.loadAd(adRequest);
                // HomeAdListener opens ListActivity after the ad closes or fails to load.
                interstitialAd.setAdListener(new HomeAdListener());
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Exit application code
        exitDialog = new Dialog(StartActivity.this, R.style.Dialog_No_Border);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_exit, null);
        // First find choices
        TextView btnYes = promptsView.findViewById(R.id.cadbtnYes);
        TextView btnNo = promptsView.findViewById(R.id.cadbtnNo);
        ListView lstExitApp = promptsView.findViewById(R.id.listExitApp);
        if(exitData!=null) {
            try {
                // Only the first element's "data_exit" string is used. If either is missing, a
                // JSONException is logged and the dialog shows no list.
                JSONObject json_obj = exitData.getJSONObject(0);
                String exitApps = json_obj.getString("data_exit");

                if(!exitApps.equals(""))
                {
                    // Each line becomes one list entry, so a two-line value gives two entries; an
                    // empty string is skipped above and leaves the list empty.
                    String[] str_exitapp = exitApps.split("\n");
                    ExitListAdapter adapter = new ExitListAdapter(StartActivity.this, str_exitapp);
                    lstExitApp.setAdapter(adapter);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // One listener instance handles both buttons.
        ExitClickListener listener = new ExitClickListener(StartActivity.this);
        btnYes.setOnClickListener(listener);
        btnNo.setOnClickListener(listener);
        exitDialog.setContentView(promptsView);
        // Show dialog
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            try {
                // The completion callback is empty; the ad requests below are made without waiting
                // for it.
                MobileAds.initialize(this, new OnInitializationCompleteListener()
                {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                    }
                });
                adView = findViewById(R.id.adView);
                adRequest = new AdRequest.Builder().build();
                // The banner is hidden without a network, but loadAd is still called.
                if (AppUtils.isNetworkAvailable(this)) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
                adView.loadAd(adRequest);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.INTRESTITIAL_AD_PUB_ID));
            } catch (Exception e) {
                // Setup errors are only logged; if interstitialAd is left null,
                // onPermissionsGranted navigates without an ad.
                e.printStackTrace();
            }
        }

        homeList = findViewById(R.id.lstHome);

        // The request is sent only when online; its response and its errors go to listeners that
        // receive this activity.
        if(AppUtils.isOnline())
        {
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, "http://wallpapers.example/www/api/get_wallpapers.php",null, new JsonResponseListener(this), new JsonErrorListener(this));
            AppController.getInstance().addToRequestQueue(request);
        }



        startButton = findViewById(R.id.txtStart);
        rateButton = findViewById(R.id.txtRateImages);
        shareButton = findViewById(R.id.txtShareImages);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // Checking permissions

                StartActivity activity = StartActivity.this;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ArrayList<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // Collects only the permissions not yet granted; with none missing, the click
                // falls through to onPermissionsGranted(100).
                String[] missingPermissions = missing.toArray(new String[missing.size()]);
                if (missingPermissions.length != 0) {
                    int permissionCheck = 0;
                    boolean showRationale = false;
                    for (String permission : missingPermissions) {
                        // Check results are summed. A denied permission returns PERMISSION_DENIED
                        // (-1), so one missing permission gives -1 and triggers the request.
                        permissionCheck += ContextCompat.checkSelfPermission(activity, permission);
                        showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                    }
                    if (permissionCheck != 0) {
                        // Returns without navigating; the result comes back later under request
                        // code 100.
                        ActivityCompat.requestPermissions(activity, missingPermissions, 100);
                        return;
                    }
                }
                onPermissionsGranted(100); // 100 is request code.
            }
        });

        // On click of rate button
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                // From Lollipop on, the store opens as a separate document task and is kept out of
                // this app's back history.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }

                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles market: links, the same page is opened through the web
                    // store URL.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });


        //On click of share button
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The shared link uses a fixed package id, not getPackageName().
                    String shareBody = "https://play.google.com/store/apps/details?id=" + "com.dordevex.ateezwallpapers";
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + shareBody + "\n\n");
                    // The chooser lets the user pick the sharing app; any exception is swallowed
                    // and nothing is shown.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Closing the ad and failing to load it both open ListActivity, so the user reaches the list
     * whether or not an ad appears.
     */
    public class HomeAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            startActivity(new Intent(getApplicationContext(), ListActivity.class));
        }


        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            startActivity(new Intent(getApplicationContext(), ListActivity.class));
        }


        @Override
        public void onAdLoaded() {
            // Shown as soon as loading finishes; navigation then happens in onAdClosed.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

    }

}
