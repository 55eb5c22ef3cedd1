/*
 * Two ways to put a value into a preference, plus an alias.
 */
package utils

import app.core.SettingsStore

fun storeValue(preference: SettingsStore.Preference, value: Any?) = preference.put(value)

fun SettingsStore.Preference.saveValue(value: Any?) = put(value)

typealias AppSettings = SettingsStore
