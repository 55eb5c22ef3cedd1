/*
 * Declares an empty interface with no members, so implementers gain only the type.
 */
package epg

interface EpgCallbacks
