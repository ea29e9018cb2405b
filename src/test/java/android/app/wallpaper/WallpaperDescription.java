/* Host gap: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which android-all 15
 * lacks; without it WallpaperManager cannot load under SDK 35. Only its name is needed. */
package android.app.wallpaper;

/**
 * This class must stay in android.app.wallpaper for the name to match.
 */
public class WallpaperDescription {
}
