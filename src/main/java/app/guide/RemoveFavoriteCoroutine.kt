/*
 * Removes id it from the "live" favorites through favoriteRepository, on Dispatchers.IO.
 */
package app.guide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideViewModel.removeFavoriteCoroutine(it: Int) = withContext(Dispatchers.IO) {
    favoriteRepository.removeFavorite("live", it)
}
