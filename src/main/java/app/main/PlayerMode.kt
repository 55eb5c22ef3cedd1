/*
 * Gives com.welbera.androidiptv.main.PlayerMode a name in the app.main package.
 */
package app.main

typealias PlayerMode = com.welbera.androidiptv.main.PlayerMode
