/*
 * Short names in the ui package for two types declared elsewhere.
 */
package ui

typealias MainViewModel = app.main.MainViewModel

typealias PushNotificationHandler = app.ui.handlers.UiEventHandler
