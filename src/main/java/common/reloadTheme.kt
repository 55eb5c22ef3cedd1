package common

import android.content.Context
import android.content.Intent
import com.welbera.androidiptv.start.StartActivity

/**
 * Starts the app again from its start screen, so every screen is built with the saved theme.
 */
fun Context.reloadTheme() {
    startActivity(
        Intent(this, StartActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}
