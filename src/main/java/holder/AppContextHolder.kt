package holder

import android.content.Context

/** The application context, handed to MultiscreenFragment. */
class AppContextHolder(val context: Context)
