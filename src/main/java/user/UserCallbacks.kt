/*
 * An empty marker interface with no members.
 */
package user

interface UserCallbacks
