/*
 * Declares the ServiceCallbacks interface, which has no members.
 */
package service

interface ServiceCallbacks
