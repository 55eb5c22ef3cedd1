/*
 * Declares AlertCallbacks as an interface with no members of its own.
 */
package alert

interface AlertCallbacks
