/*
 * A ViewModel taking a MediaRepository, a ChannelRepository and a SettingsStore, with an empty
 * body.
 */
package Q4

import androidx.lifecycle.ViewModel
import app.core.SettingsStore
import app.repository.ChannelRepository
import app.repository.MediaRepository

class i(
    mediaRepository: MediaRepository,
    channelRepository: ChannelRepository,
    settings: SettingsStore,
) : ViewModel()
