/*
 * Declares the PinCallbacks interface, which has no members.
 */
package pin

interface PinCallbacks
