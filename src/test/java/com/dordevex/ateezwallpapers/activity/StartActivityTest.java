/*
 * Robolectric tests of the start screen. They cover the exit-app fetch when the API is unreachable
 * and when it answers, the start button's storage permission flow, the rate and share intents, and
 * the exit dialog on back. The fetch is steered through JVM-wide HTTP proxy properties: they are
 * reset to a dead port before each test and pointed at a loopback ApiServer only by startFetched.
 */
package com.dordevex.ateezwallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.dordevex.ateezwallpapers.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

import wallpapers.example.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Set only by startFetched; it stays null in the other tests.
     */
    HttpServer server;

    // By default the app's fixed URL leads to a loopback port where nothing listens
    @Before
    public void noApi() throws Exception {
        // Port 0 picks a free port, and closing the socket right away leaves nothing listening
        // there, so the request fails and the error listener runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            proxyTo(socket.getLocalPort());
        }
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * System properties outlive a single test, which is why noApi resets them before every one.
     */
    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each time so
        // callbacks posted to it, such as Volley's deliveries, can run. It returns the final check
        // for the caller to assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    StartActivity startFetched(String... apps) throws Exception {
        server = ApiServer.start(apps);
        proxyTo(server.getAddress().getPort());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Fails the test if no response has reached exitData within the wait.
        assertTrue(waitFor(() -> activity.exitData != null));
        return activity;
    }

    @Test
    public void exitDataStaysNullWhenApiUnreachable() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The logged tag shows that the error path has run, after which exitData must still be
        // null.
        assertTrue(waitFor(() -> !ShadowLog.getLogsForTag("JsonErrorListener").isEmpty()));
        assertNull(activity.exitData);
    }

    @Test
    public void startAsksStoragePermissionThenOpensListWhenGranted() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.startButton.performClick();
        // The start button requests a permission with code 100, the code that the result calls
        // below reuse.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears earlier starts, so the null check after the denial sees only what the denial
        // caused.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Denied: no screen may open, even after posted work has run.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With interstitialAd cleared, the list must still open when there is no ad object.
        activity.interstitialAd = null;
        activity.onPermissionsGranted(100);
        assertEquals(ListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreOrWebStore() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.rateButton.performClick();
        // While nothing checks whether an activity can take it, the first click starts the market:
        // intent.
        assertEquals("market://details?id=com.dordevex.ateezwallpapers", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here Robolectric throws ActivityNotFoundException for intents that no activity
        // resolves. Only a browser for the http scheme is registered, so the second click must end
        // on the web store address.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("http");
        ComponentName browserActivity = new ComponentName("browser", "browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        activity.rateButton.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dordevex.ateezwallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersStoreLink() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share text is wrapped in a chooser, so the plain-text intent is read back from its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.dordevex.ateezwallpapers"));
    }

    @Test
    public void backShowsExitDialogWithFetchedApps() throws Exception {
        // The two names reach the app as one newline-joined data_exit string, yet the dialog's
        // list must show two rows.
        StartActivity activity = startFetched("App One", "App Two");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) dialog.findViewById(R.id.listExitApp)).getAdapter().getCount());
        // No closes the dialog and leaves the activity running; the next back press shows a fresh
        // dialog.
        dialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
