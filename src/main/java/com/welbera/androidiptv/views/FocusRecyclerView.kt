/*
 * Makes a RecyclerView that is steered by D-pad keys and tracks its own selected adapter position
 * instead of relying on default focus search. dispatchKeyEvent turns arrow keys into moveSelection
 * calls. Each call bounds-checks the target, focuses its view if it is laid out, and scrolls to
 * it. requestChildFocus updates the position when focus moves in other ways, and onFocusChanged
 * sends incoming focus to the selected item. From outside, addFocusables offers only the list
 * itself, so focus enters through the list. SavedState carries the position across state restore.
 */
package com.welbera.androidiptv.views

import android.content.Context
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

class FocusRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Adapter position of the selected item. It becomes NO_POSITION (-1) when a focused child has
     * no view holder, and a following RIGHT or DOWN then targets 0.
     */
    private var selectedPosition = 0

    /**
     * When true, a move past the last item goes to 0. It is set through setWrappable.
     */
    private var wrappable = false

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        // A state of any other type resets the selection to 0 and hands null to the superclass.
        selectedPosition = savedState?.selectedPosition ?: 0
        super.onRestoreInstanceState(savedState?.superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val state = SavedState(super.onSaveInstanceState())
        state.selectedPosition = selectedPosition
        return state
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        selectedPosition = getChildViewHolder(child)?.absoluteAdapterPosition ?: NO_POSITION
    }

    fun setSelection(position: Int) {
        selectedPosition = position
        // Only scrolls and does not move focus. The item gets focus the next time the list itself
        // gains focus.
        super.scrollToPosition(position)
    }

    fun setWrappable(wrappable: Boolean) {
        this.wrappable = wrappable
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (gainFocus) {
            // A holder exists only for an item that is laid out. Otherwise no child is focused and
            // focus stays on the list.
            findViewHolderForAdapterPosition(selectedPosition)?.itemView?.requestFocus()
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Returns false and changes nothing unless the target lies in 0 until adapter?.itemCount; with no
     * adapter every move fails. Wrapping only turns an overflow into 0. For example, with a count
     * of 10, position 10 becomes 0, but -1 is still rejected.
     */
    fun moveSelection(position : Int) : Boolean {
        val finalPos = when {
            (!wrappable)->position
            else->if (position>=(adapter?.itemCount ?: 0)) 0 else position
        }
        if (finalPos<(adapter?.itemCount?:0) && finalPos>-1){
            selectedPosition = finalPos
            val view = findViewHolderForAdapterPosition(finalPos)?.itemView
            // The item gets focus only if it is already laid out. A horizontal list then centres
            // it: width 1000 and item width 200 give an offset of 400, and an item that is not
            // laid out counts as width 0, which gives 500. The layout manager must be a
            // LinearLayoutManager or a subclass, because the cast depends on it.
            view?.requestFocus()
            //follow item
            val paddingSpace = if (((layoutManager as LinearLayoutManager).orientation) == LinearLayoutManager.HORIZONTAL){
                (width-(view?.width ?: 0))/2
            }else{
                // Vertical lists scroll the item to the top edge with no offset.
                0
            }
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, paddingSpace)
            return true
        }else{
            return false
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events move the selection. Key-up events go straight to default handling.
        if (event?.action == KeyEvent.ACTION_UP) return super.dispatchKeyEvent(event)
        // GridLayoutManager is also a LinearLayoutManager, so when the grid branch does not handle
        // a key, the linear branch below gets it as well.
        if (layoutManager is GridLayoutManager){
            val keyCode = event?.keyCode
            val gridManager = layoutManager as GridLayoutManager
            // Span position checks decide whether the key is handled here or passed on
            val canMove = if (gridManager.orientation == RecyclerView.VERTICAL) {
                when (keyCode) {
                    // Example with a span count of 4: positions 0, 4 and 8 leave remainder 1, so LEFT stops at
                    // the first column. Positions 3 and 7 leave 0, so RIGHT stops at the last
                    // column.
                    KeyEvent.KEYCODE_DPAD_LEFT -> (selectedPosition + 1) % gridManager.spanCount != 1
                    KeyEvent.KEYCODE_DPAD_RIGHT -> (selectedPosition + 1) % gridManager.spanCount != 0
                    else -> true
                }
            } else {
                when (keyCode) {
                    // The same test on rows in horizontal orientation: UP stops at the first row,
                    // DOWN at the last.
                    KeyEvent.KEYCODE_DPAD_UP -> (selectedPosition + 1) % gridManager.spanCount != 1
                    KeyEvent.KEYCODE_DPAD_DOWN -> (selectedPosition + 1) % gridManager.spanCount != 0
                    else -> true
                }
            }
            // In a vertical grid, left and right move by one and up and down move by a whole row
            // of spanCount. A horizontal grid swaps the roles: with a span of 3, RIGHT from
            // position 4 targets 7.
            val processed = if (canMove) {
                if (gridManager.orientation == RecyclerView.VERTICAL) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> moveSelection(selectedPosition - 1)
                        KeyEvent.KEYCODE_DPAD_RIGHT -> moveSelection(selectedPosition + 1)
                        KeyEvent.KEYCODE_DPAD_UP -> moveSelection(selectedPosition - gridManager.spanCount)
                        KeyEvent.KEYCODE_DPAD_DOWN -> moveSelection(selectedPosition + gridManager.spanCount)
                        else -> false
                    }
                } else {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> moveSelection(selectedPosition - gridManager.spanCount)
                        KeyEvent.KEYCODE_DPAD_RIGHT -> moveSelection(selectedPosition + gridManager.spanCount)
                        KeyEvent.KEYCODE_DPAD_UP -> moveSelection(selectedPosition - 1)
                        KeyEvent.KEYCODE_DPAD_DOWN -> moveSelection(selectedPosition + 1)
                        else -> false
                    }
                }
            } else false
            if (processed) return true
        }
        if (layoutManager is LinearLayoutManager){
            // Plain lists handle only the two arrows along their orientation. Any other key goes
            // to the superclass.
            val processed = if (((layoutManager as LinearLayoutManager).orientation == RecyclerView.HORIZONTAL)){
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ) {
                    moveSelection(selectedPosition - 1)
                }else if(event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    moveSelection(selectedPosition + 1)
                }else false
            }else{
                if (event?.keyCode == KeyEvent.KEYCODE_DPAD_UP ) {
                    moveSelection(selectedPosition - 1)
                }else if(event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    moveSelection(selectedPosition + 1)
                }else false
            }
            if (processed) return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
    }

    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        // While the list lacks focus it offers only itself, so focus search cannot land on an
        // arbitrary child. Once the list has focus, its children are offered normally.
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode)
        } else {
            views?.add(this)
        }
    }


    init {
        isFocusable = true
        // FOCUS_BEFORE_DESCENDANTS lets the list take focus itself, so onFocusChanged can pass
        // focus to the selected item.
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS
        // Required for onSaveInstanceState to run. The view must also have an id for its state to
        // be saved.
        isSaveEnabled = true
    }

    /**
     * Writes the selected position after the superclass state, and the parcel constructor reads it
     * back in the same order.
     */
    class SavedState : View.BaseSavedState {
        var selectedPosition = 0
        constructor(superState: Parcelable?) : super(superState)
        constructor(parcel: Parcel) : super(parcel) {
            selectedPosition = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        /**
         * CREATOR is the static field Parcelable needs to rebuild SavedState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

    }

}
