/*
 * Schedules a one-off reminder broadcast through AlarmManager for a programme's start time.
 */
package util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.welbera.dataprovider.models.Reminder

/** Sets an alarm at the programme's start that broadcasts "<package>.reminder" with the reminder's details. */
fun Reminder.scheduleReminder(context: Context) {
    // setPackage limits delivery of the broadcast to this app.
    val intent = Intent("${context.packageName}.reminder").setPackage(context.packageName)
        .putExtra("id", id).putExtra("title", title).putExtra("channelId", channelId)
        .putExtra("channelTitle", channelName).putExtra("start", start)
    // The reminder id is the request code, so scheduling the same id again updates that pending
    // intent's extras and replaces its alarm instead of adding a second one.
    val pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC_WAKEUP, start, pending)
}
