/*
 * Parses a string in the given pattern into epoch milliseconds, giving 0 when parsing yields null.
 */
package app.utils

import app.util.DateFormatter

fun String.toMillis(pattern: String) = DateFormatter.parseDate(this, pattern)
