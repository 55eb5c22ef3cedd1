package callbacks

// SearchView's default gate: the search box may always take focus
class DefaultPermissionCheck(kind: Int) : () -> Boolean {
    override fun invoke() = true
}
