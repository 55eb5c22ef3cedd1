/*
 * Declares the SpeedTestCallbacks interface, which has no members.
 */
package speedtest

interface SpeedTestCallbacks
