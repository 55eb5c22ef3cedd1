/*
 * Declares the RecordCallbacks interface, which has no members.
 */
package recording

interface RecordCallbacks
