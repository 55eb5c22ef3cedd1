package common

import androidx.leanback.widget.BaseGridView

/**
 * The app's list setup on a television: the focused row stays in the middle of the grid, except
 * at either end of the list.
 */
fun BaseGridView.setupGrid() {
    windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
    windowAlignmentOffsetPercent = 50f
    setHasFixedSize(true)
}
