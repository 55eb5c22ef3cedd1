/*
 * An empty marker interface with no members.
 */
package view

interface ViewCallbacks
