/*
 * Stores a reminder by handing it directly to the repository's reminder data source.
 */
package app.repository

import com.welbera.dataprovider.models.Reminder

class SetReminderRequest(private val repository: ReminderRepository, private val reminder: Reminder) {
    suspend operator fun invoke() = repository.reminderDataSource.set(reminder)
}
