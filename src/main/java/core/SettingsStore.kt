/*
 * Lets the core package refer to app.core.SettingsStore by short name.
 */
package core

typealias SettingsStore = app.core.SettingsStore
