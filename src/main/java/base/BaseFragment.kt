/*
 * Lets code in package base name the app's BaseFragment by its short name.
 */
package base

typealias BaseFragment = com.welbera.androidiptv.base.BaseFragment
