/*
 * Declares an empty interface with no members, so implementers gain only the type.
 */
package favorite

interface FavoriteCallbacks
