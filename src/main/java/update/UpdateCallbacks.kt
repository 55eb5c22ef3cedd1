/*
 * An empty marker interface with no members.
 */
package update

interface UpdateCallbacks
