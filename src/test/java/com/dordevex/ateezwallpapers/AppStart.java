/*
 * Starts the activity that the app's launcher intent names, as a StartActivity, with plain HTTP
 * routed through a proxy to a local ApiServer that lists two exit apps. It waits for the exit-app
 * data, then prints the start screen's three button labels and the fetched names, or none when
 * nothing arrived.
 */
package com.dordevex.ateezwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dordevex.ateezwallpapers.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallpapers.example.ApiServer;

// Starts the app in Robolectric against the API stand-in: mvn -B test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start("ATEEZ Lyrics", "ATEEZ Quiz");
        // These JVM-wide proxy properties send the app's HTTP request to the loopback server,
        // which answers by path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dordevex.ateezwallpapers");
        StartActivity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(StartActivity.class), launch).setup().get();
        // Up to 200 rounds of 50 ms, about ten seconds, each idling the main looper so Volley's
        // delivery to the listener can run.
        for (int i = 0; i < 200 && activity.exitData == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);

        System.out.println("Start screen: [" + activity.startButton.getText() + "] [" + activity.rateButton.getText() + "] [" + activity.shareButton.getText() + "]");
        // The names come back joined by newlines, so ATEEZ Lyrics and ATEEZ Quiz print as "ATEEZ
        // Lyrics, ATEEZ Quiz".
        System.out.println("Exit apps: " + (activity.exitData == null ? "none" : activity.exitData.getJSONObject(0).getString("data_exit").replace("\n", ", ")));
    }
}
