/*
 * Declares an empty interface with no members, so implementers gain only the type.
 */
package key

interface KeyCallbacks
