/*
 * Makes app.callbacks.MessageDialog usable from this package through a type alias, adding no new
 * class.
 */
package dialog

typealias MessageDialog = app.callbacks.MessageDialog
