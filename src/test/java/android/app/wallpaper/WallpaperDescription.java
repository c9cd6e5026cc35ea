package android.app.wallpaper;

/**
 * Stand-in for the test host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36
 * class in its method signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager could
 * not be loaded under test without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
