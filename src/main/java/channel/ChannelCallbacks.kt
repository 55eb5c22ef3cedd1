/*
 * Declares an empty interface with no members to implement.
 */
package channel

interface ChannelCallbacks
