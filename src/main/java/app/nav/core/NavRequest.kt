package app.nav.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.status.AppStatus

/**
 * Screens to show beside the menu: [category] in the category pane and [content] in the content
 * pane, each with its arguments. A null class leaves its pane empty. [preview] is true for a
 * focused menu item and false for a selected one.
 */
class NavRequest(
    val category: Pair<Class<out Fragment>?, Bundle?>,
    val content: Pair<Class<out Fragment>?, Bundle?>,
    val preview: Boolean,
) : AppStatus()
