/*
 * Declares an empty interface with no members, so implementers gain only the type.
 */
package error

interface ErrorCallbacks
