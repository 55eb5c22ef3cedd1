/*
 * Lets the common package use app.core.SettingsStore by its short name.
 */
package common

typealias SettingsStore = app.core.SettingsStore
