/*
 * A marker interface with no members to implement.
 */
package callbacks

interface FragmentCallbacks
