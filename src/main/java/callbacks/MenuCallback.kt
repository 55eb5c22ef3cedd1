package callbacks

import app.callbacks.ContextMenuDialog
import menuitems.ContextMenuItem

/** Kind 2: a selection in a nested menu is reported to the parent dialog's listener. */
class MenuCallback(val kind: Int, val owner: ContextMenuDialog) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = owner.onSelected?.invoke(arg as ContextMenuItem)
}
