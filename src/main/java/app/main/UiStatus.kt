package app.main

// A status line for the main screen, with whether work is still going on.
data class UiStatus(val message: String, val loading: Boolean)
