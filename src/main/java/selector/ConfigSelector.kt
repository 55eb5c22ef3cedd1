package selector

import app.core.SettingsStore
import javax.inject.Inject

/** Chooses the panel that the configuration is downloaded from: the one the settings name. */
class ConfigSelector @Inject constructor(private val settings: SettingsStore) {
    fun baseUrl(): String = settings.panelUrl
}
