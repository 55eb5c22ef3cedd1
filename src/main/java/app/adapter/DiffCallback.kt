/*
 * Makes diff.MenuDiffCallback available under app.adapter as a generic type alias.
 */
package app.adapter

typealias DiffCallback<T> = diff.MenuDiffCallback<T>
