/*
 * A home selection pairs a kind, of which APP is the only one, with the chosen object.
 */
package base

sealed class HomeItem {
    enum class Type { APP }

    class Selection(val type: Type, val item: Any) : HomeItem()
}
