/*
 * Declares the OptionCallbacks interface, which has no members.
 */
package option

interface OptionCallbacks
