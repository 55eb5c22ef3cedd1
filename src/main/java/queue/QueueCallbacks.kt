/*
 * Declares the QueueCallbacks interface, which has no members.
 */
package queue

interface QueueCallbacks
