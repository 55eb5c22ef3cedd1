/*
 * A ViewModel constructed from a ContentRepository, a ChannelRepository and a
 * CoroutineExceptionHandler passed as dispatcher; it declares no members.
 */
package H4

import androidx.lifecycle.ViewModel
import app.repository.ChannelRepository
import app.repository.ContentRepository
import kotlinx.coroutines.CoroutineExceptionHandler

class j(
    contentRepository: ContentRepository,
    channelRepository: ChannelRepository,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
