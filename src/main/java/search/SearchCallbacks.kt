/*
 * Declares the SearchCallbacks interface, which has no members.
 */
package search

interface SearchCallbacks
