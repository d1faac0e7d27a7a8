package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * methods that SDK 35 never calls, and WallpaperManager can't start under SDK 35 while the class
 * can't be found. Nothing uses it.
 */
public final class WallpaperDescription {
}
