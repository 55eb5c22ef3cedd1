/*
 * Adds id it as a "live" favorite through favoriteRepository, on Dispatchers.IO.
 */
package app.guide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideViewModel.addFavoriteCoroutine(it: Int) = withContext(Dispatchers.IO) {
    favoriteRepository.addFavorite("live", it)
}
