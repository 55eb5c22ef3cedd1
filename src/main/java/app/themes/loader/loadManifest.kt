/*
 * Makes sure a theme's files are unpacked in folder, then builds its ThemeManifest from the name
 * and preview list in manifest.json plus the style of the AppTheme it was called on.
 */
package app.themes.loader

import com.welbera.dataprovider.models.AppTheme
import com.welbera.dataprovider.models.ThemeManifest
import http.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Downloads the theme's archive into folder once, unpacks it there and reads its manifest.json.
 */
suspend fun AppTheme.loadManifest(folder: File): ThemeManifest = withContext(Dispatchers.IO) {
    val manifestFile = File(folder, "manifest.json")
    // manifest.json also serves as the sign that the archive was unpacked, so its presence skips
    // the download entirely.
    if (!manifestFile.exists()) {
        folder.mkdirs()
        // A failed request or a bad archive throws out of this function, and files already written
        // stay in folder.
        HttpClient.instance.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            ZipInputStream(response.body!!.byteStream()).use { zip ->
                generateSequence { zip.nextEntry }.forEach { entry ->
                    val file = File(folder, entry.name)
                    // Directory entries are created outright. For file entries the parent folder
                    // is created too, since an archive may list a file before its directory.
                    if (entry.isDirectory) file.mkdirs()
                    else file.apply { parentFile?.mkdirs() }.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
    val json = JSONObject(manifestFile.readText())
    // A missing previews array gives an empty list, while the name is required and getString
    // throws without it.
    val previews = json.optJSONArray("previews")
    ThemeManifest(
        json.getString("name"),
        List(previews?.length() ?: 0) { previews!!.getString(it) },
        style,
    )
}
