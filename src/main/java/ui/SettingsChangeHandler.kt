package ui

import app.ui.handlers.UiStateHandler
import com.welbera.androidiptv.app.main.MainActivity

// UiStateHandler as a settings observer, which must return Unit.
class SettingsChangeHandler(kind: Int, activity: MainActivity) : (Any?) -> Unit {
    private val handler = UiStateHandler(kind, activity)

    override fun invoke(config: Any?) {
        handler(config)
    }
}
