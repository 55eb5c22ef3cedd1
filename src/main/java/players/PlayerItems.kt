package players

import com.welbera.dataprovider.models.PlayerItem

/** The predefined players; INTERNAL is the built-in one (no package). */
object PlayerItems {
    val INTERNAL = PlayerItem(0, "Internal Player", "")
}
