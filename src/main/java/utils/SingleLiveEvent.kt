/*
 * Makes app.core.SingleLiveEvent available from the utils package.
 */
package utils

typealias SingleLiveEvent<T> = app.core.SingleLiveEvent<T>
