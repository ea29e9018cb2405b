/*
 * Robolectric tests of the browse path from the category grid to a category's wallpapers and on to
 * the full-screen view. The screens pass data through AppUtils statics, so each test sets the
 * fields it depends on first. The full-screen test also covers setting the system wallpaper,
 * saving a JPEG, and deleting the activity's image file on back.
 */
package com.dordevex.ateezwallpapers.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import com.dordevex.ateezwallpapers.R;
import com.squareup.picasso.PicassoProvider;
import com.wallpaper.shared.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    @Test
    public void listOpensCategoryAndEverySecondTapAfterInterstitial() {
        // Starting from 0 fixes which of the taps below open at once and which wait.
        AppUtils.listClickCount = 0;
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals(2, activity.gridView.getNumColumns());
        assertEquals(2, activity.gridView.getAdapter().getCount());

        // First tap, on category 1: the next screen starts at once, and the title is already
        // stored.
        activity.gridView.performItemClick(null, 1, 1);
        assertEquals(Wall2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ATEEZ Members", AppUtils.selectedTitle);

        // Second tap: nothing starts until the main looper runs posted work, then category 0 opens
        // with its row selected.
        activity.gridView.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Wall2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(AppUtils.categoryWallpapers[0], AppUtils.selectedWallpapers);

        // With one more on the counter and no interstitialAd, the tap must select category 1
        // straight away, with no looper idle.
        AppUtils.listClickCount++;
        activity.interstitialAd = null;
        activity.gridView.performItemClick(null, 1, 1);
        assertArrayEquals(AppUtils.categoryWallpapers[1], AppUtils.selectedWallpapers);
    }

    @Test
    public void categoryTapOpensFullScreenWallpaper() {
        AppUtils.selectedWallpapers = AppUtils.categoryWallpapers[1];
        AppUtils.selectedTitle = AppUtils.categoryTitles[1];
        Wall2Activity activity = Robolectric.buildActivity(Wall2Activity.class).setup().get();
        assertEquals("ATEEZ Members", activity.getTitle());
        assertEquals(2, activity.gridView.getAdapter().getCount());

        activity.gridView.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 of category 1, {a3, a4}, must send a4.
        assertEquals(R.drawable.a4, intent.getIntExtra("selectedImage", 0));

        // With no selection, the screen finishes during onCreate.
        AppUtils.selectedWallpapers = null;
        assertTrue(Robolectric.buildActivity(Wall2Activity.class).setup().get().isFinishing());
    }

    @Test
    public void fullScreenSetsSavesAndCleansUp() throws Exception {
        // Registers Picasso's content provider under the app's authority, since Picasso takes its
        // context from it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dordevex.ateezwallpapers.com.squareup.picasso");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class).putExtra("selectedImage", R.drawable.a2);
        FullScreenViewActivity activity = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
        // Up to 100 rounds, each sleeping 50 ms for Picasso's background decode and advancing the
        // main looper 250 ms so the image reaches imageView.
        for (int i = 0; i < 100 && activity.imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        Bitmap shown = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());

        // Starting from 2, the set click must reach 3 after the looper idles, and the system
        // wallpaper must be the 20-pixel-wide bitmap shown.
        AppUtils.wallpaperSetCount = 2;
        activity.findViewById(R.id.llSetWallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, AppUtils.wallpaperSetCount);
        assertEquals(20, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Without interstitialAd, the count must go from 2 to 3 with no idle at all.
        activity.interstitialAd = null;
        AppUtils.wallpaperSetCount = 2;
        activity.findViewById(R.id.llSetWallpaper).performClick();
        assertEquals(3, AppUtils.wallpaperSetCount);

        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, and it must begin with the JPEG start-of-image bytes 0xFF
        // 0xD8.
        assertEquals(1, saved.length);
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // The image file at imagePath exists while the screen is open, and pressing back deletes
        // it.
        assertTrue(new File(activity.imagePath).exists());
        activity.onBackPressed();
        assertFalse(new File(activity.imagePath).exists());
    }
}
