package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the stream in the given player app. */
fun Context.openWithPlayer(url: String, packageName: String) {
    startActivity(
        Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
