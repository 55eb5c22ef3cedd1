/*
 * Names menuitems.ContextMenuItem as MenuEntry in this package without declaring a new type.
 */
package menu

typealias MenuEntry = menuitems.ContextMenuItem
