package app.common

/**
 * The theme shown in the themes screen's details pane: its style, and an error to show instead.
 */
data class ThemeState(val style: String?, val error: String?)
