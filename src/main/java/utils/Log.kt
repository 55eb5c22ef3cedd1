package utils

import com.welbera.androidiptv.utils.log as appLog

fun Any.log(message: String) = appLog(message)

fun logMessage(receiver: Any, message: String) = receiver.appLog(message)
