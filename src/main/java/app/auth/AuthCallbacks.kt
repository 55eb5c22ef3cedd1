/*
 * Gives app.ui.callbacks.CallbackDispatcher2 the name AuthCallbacks in the auth package.
 */
package app.auth

typealias AuthCallbacks = app.ui.callbacks.CallbackDispatcher2
