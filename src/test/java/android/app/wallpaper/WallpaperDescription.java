package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which
 * the SDK 35 android-all lacks, so WallpaperManager fails to load (robolectric#11520). Only its name
 * is needed.
 */
public final class WallpaperDescription {
}
