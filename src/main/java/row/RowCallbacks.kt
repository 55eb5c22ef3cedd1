/*
 * Declares the RowCallbacks interface, which has no members.
 */
package row

interface RowCallbacks
