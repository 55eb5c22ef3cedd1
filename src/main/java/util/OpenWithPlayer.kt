package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the stream in the given player app; an empty package lets the system pick one. */
fun Context.openWithPlayer(url: String, packageName: String) {
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
    if (packageName.isNotEmpty()) intent.setPackage(packageName)
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
