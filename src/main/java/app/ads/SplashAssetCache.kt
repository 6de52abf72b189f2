/*
 * Keeps at most one downloaded splash HTML page on disk, named by the MD5 hex of its URL, and
 * stores that name and an expiration in SharedPreferences. save clears the directory, writes the
 * page with a studio image path substituted for a marker, then records the expiration and file
 * name. cachedFile first deletes the files once the expiration has passed, then returns the file
 * whose name matches the stored one. Instances come from getInstance, which builds one shared
 * cache the first time it is called.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import app.di.AppComponent
import okhttp3.ResponseBody
import okio.Okio
import java.io.File
import java.security.MessageDigest

class SplashAssetCache(
    private val assetDirectory: File,
    private val preferences: SharedPreferences
) {
    companion object {
        @Volatile private var instance: SplashAssetCache? = null

        fun getInstance(context: Context = AppComponent.getInstance().appContext): SplashAssetCache {
            synchronized(this) {
                if (instance == null) {
                    instance = SplashAssetCache(
                        context.getDir("voodoo_splash_asset", Context.MODE_PRIVATE),
                        context.getSharedPreferences("SplashScreenAd", Context.MODE_PRIVATE)
                    )
                }
                // The check above runs inside the same lock, so the instance is set by this point.
                return instance!!
            }
        }
    }

    private val expirationDate: Long
        get() = preferences.getLong(".ExpirationDate", 0)

    private val currentFileName: String?
        get() = preferences.getString(".CurrentFileName", "")

    private fun pageFileName(name: String): String {
        // The 32 hex characters of the digest plus ".html" give the same file name each time for a
        // given URL.
        return "${md5Hex(name)}.html"
    }

    fun saveExpiration(url: String, expiration: Long) {
        val fileName = pageFileName(url)
        preferences.edit()
            .putLong(".ExpirationDate", expiration)
            .putString(".CurrentFileName", fileName)
            .apply()
    }

    fun save(url: String, asset: ResponseBody?, expiration: Long, showStudioImage: Boolean): Boolean {
        if (asset == null) return false
        // Deleting every existing file keeps only one page; if the deletion throws, nothing is
        // written.
        if (!deleteFiles()) return false

        try {
            val fileName = pageFileName(url)
            val sink = Okio.buffer(Okio.sink(File(assetDirectory, fileName)))
            // If showStudioImage is false, the marker is removed instead of pointing at the
            // bundled image.
            val studioImage = if (showStudioImage) "file:///android_asset/studio.png" else ""
            try {
                sink.writeUtf8(
                    asset.source().readUtf8()
                        .replace("/*HERE:STUDIO_IMAGE_SRC*/", studioImage)
                )
                sink.flush()
            } finally {
                sink.close()
            }

            // The expiration and file name are recorded only after the write has succeeded. Any
            // exception makes save return false.
            saveExpiration(url, expiration)

            return true
        } catch (e: Exception) {
        }

        return false
    }

    private fun md5Hex(str: String): String {
        val md = MessageDigest.getInstance("MD5")
        // Each digest byte becomes two lowercase hex digits, so 16 bytes give 32 characters.
        return md.digest(str.toByteArray()).joinToString("") { String.format("%02x", it) }
    }

    fun clear() {
        deleteFiles()
        preferences.edit()
            .remove(".ExpirationDate")
            .remove(".CurrentFileName")
            .apply()
    }

    private fun deleteFiles(): Boolean {
        try {
            // listFiles returns null when the directory cannot be listed. In that case nothing is
            // deleted and the method still reports success.
            assetDirectory.listFiles()?.forEach { it.delete() }
            return true
        } catch (e: Exception) {
        }

        return false
    }

    val cachedFile: File?
        get() {
            try {
                evictExpired()

                val fileName = currentFileName
                // If no file matches the stored name, the scan ends and the getter returns null.
                assetDirectory.listFiles()?.forEach {
                    if (it.name == fileName) {
                        return it
                    }
                }
            } catch (e: Exception) {
            }

            return null
        }

    // The stored expiration is in seconds.
    private fun evictExpired() {
        val expiration = expirationDate

        // A stored 0 means no expiration is set. Otherwise the value is in seconds, so 100 becomes
        // 100000 ms before it is compared with the clock. The preferences stay as they are, so
        // cachedFile then finds no file.
        if (expiration != 0L && (expiration * 1000) <= System.currentTimeMillis()) {
            deleteFiles()
        }
    }
}
