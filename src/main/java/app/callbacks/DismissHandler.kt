package app.callbacks

// An empty dismiss callback: kind 2 is the theme preview's, which needs nothing done
class DismissHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(dialog: Any?) = Unit
}
