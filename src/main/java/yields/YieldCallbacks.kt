/*
 * Declares an empty interface, with no members to implement.
 */
package yields

interface YieldCallbacks
