package app.settings

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import panel.PanelClient

/** Downloads the configuration file from the panel and keeps it in the settings. */
class ConfigViewModel(private val settings: SettingsStore) : ViewModel() {
    suspend fun updateConfig(client: PanelClient) = withContext(Dispatchers.IO) {
        settings.saveConfig(client.downloadConfig())
    }
}
