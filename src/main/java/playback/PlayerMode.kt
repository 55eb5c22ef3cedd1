/*
 * Gives the main package's PlayerMode a name inside this package.
 */
package playback

typealias PlayerMode = com.welbera.androidiptv.main.PlayerMode
