/*
 * A marker interface with no members to implement.
 */
package cast

interface CastCallbacks
