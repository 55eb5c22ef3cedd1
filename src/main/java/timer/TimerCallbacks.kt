/*
 * An empty marker interface with no members.
 */
package timer

interface TimerCallbacks
