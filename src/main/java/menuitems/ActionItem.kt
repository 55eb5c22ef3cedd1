package menuitems

/**
 * One entry of the options screen; OptionsFragment acts on the id (0 to 5).
 */
data class ActionItem(val id: Int, val title: String)
