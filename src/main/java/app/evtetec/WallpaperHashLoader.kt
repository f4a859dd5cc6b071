package app.evtetec

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import apps.AppHashProvider
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Computes the MD5 of the current wallpaper's pixels in hex and keeps it in the provider under the
 * given key; null when the wallpaper is no bitmap.
 */
internal class WallpaperHashLoader(
    private val cache: AppHashProvider,
) : (Unit) -> String? {
    override fun invoke(key: Unit): String? {
        val manager = WallpaperManager.getInstance(cache.contextRepository.appContext)
        @Suppress("MissingPermission")
        val bitmap: Bitmap = (manager.drawable as? BitmapDrawable)?.bitmap ?: return null
        val pixels = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(pixels)
        val hash = MessageDigest.getInstance("MD5").digest(pixels.array()).joinToString("") { "%02x".format(it) }
        cache.unitResult[key] = hash
        return hash
    }
}
