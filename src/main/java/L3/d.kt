/*
 * A ViewModel constructed from a ContentRepository, an AccountRepository, a UserDao named
 * favoriteDao and a CoroutineExceptionHandler named dispatcher; it declares no members.
 */
package L3

import androidx.lifecycle.ViewModel
import app.repository.AccountRepository
import app.repository.ContentRepository
import app.repository.UserDao
import kotlinx.coroutines.CoroutineExceptionHandler

class d(
    contentRepository: ContentRepository,
    accountRepository: AccountRepository,
    favoriteDao: UserDao,
    dispatcher: CoroutineExceptionHandler,
) : ViewModel()
