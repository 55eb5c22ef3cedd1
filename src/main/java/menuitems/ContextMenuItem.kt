package menuitems

import com.welbera.dataprovider.models.Menu

/** A context-menu row: a leaf runs action; an item with subMenus opens them in a nested menu. */
class ContextMenuItem(
    id: Int,
    title: String,
    val subMenus: List<ContextMenuItem> = emptyList(),
    val action: ((ContextMenuItem) -> Unit)? = null,
) : Menu(id, title)
