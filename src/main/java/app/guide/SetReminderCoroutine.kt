/*
 * Builds a Reminder from a program and its channel, saves it on the IO dispatcher, then schedules
 * it with the application context.
 */
package app.guide

import android.app.Application
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Reminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.scheduleReminder

suspend fun GuideViewModel.setReminderCoroutine(
    channel: Channel,
    program: Program,
) {
    // The reminder takes the program's id, and a null channel name becomes an empty string.
    val reminder = Reminder(
        id = program.id,
        title = program.title,
        description = program.description,
        channelId = channel.id,
        channelName = channel.name ?: "",
        start = program.start,
        end = program.end
    )
    withContext(Dispatchers.IO) {
        reminderRepository.saveReminder(reminder)
    }
    // Scheduling starts only after the save has returned, back on the caller's dispatcher.
    val application = getApplication<Application>()
    reminder.scheduleReminder(application)
}
