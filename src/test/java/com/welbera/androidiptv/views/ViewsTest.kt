/*
 * Tests three custom views on a bare AppCompatActivity. The keyboard must report the right key
 * codes, SearchView must keep its text across a save and restore of view state, and BackdropView
 * must switch to its image when a video completes. The plain Application in @Config keeps the
 * app's own start-up from running.
 */
package com.welbera.androidiptv.views

import android.app.Application
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.welbera.androidiptv.R
import common.Backdrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The views need none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewsTest {
    /**
     * The theme is set before setup creates the activity, so views built in the tests resolve the
     * app's style attributes.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.AppTheme)
    }.setup().get()

    @Test
    fun keysReportTheirCodes() {
        val keyboard = OldKeyboardView(activity, null)
        val codes = mutableListOf<Int>()
        keyboard.onKeyListener = { codes += it }
        // Keys are clicked one at a time, so the list order matches the click order.
        for (id in listOf(R.id.key_a, R.id.key_7, R.id.key_backspace, R.id.key_space, R.id.key_enter, R.id.key_down)) {
            keyboard.findViewById<View>(id).performClick()
        }
        // Letter and digit keys report their character code; the other four keys report fixed
        // numbers.
        assertEquals(listOf('a'.code, '7'.code, 67, 62, 66, 28), codes)
    }

    @Test
    fun searchTextSurvivesRestore() {
        // Both views get id 1 because saved hierarchy state is keyed by view id.
        val first = SearchView(activity, null).apply { id = 1 }
        activity.setContentView(first)
        first.binding.txtSearch.setText("news")
        val state = SparseArray<Parcelable>()
        first.saveHierarchyState(state)

        val second = SearchView(activity, null).apply { id = 1 }
        val reported = mutableListOf<String>()
        // The listener is set before the restore, so any report caused by restoring would be
        // caught.
        second.onTextChanged = { reported += it }
        activity.setContentView(second)
        second.restoreHierarchyState(state)
        assertEquals("news", second.binding.txtSearch.text.toString())
        assertTrue(reported.isEmpty())
    }

    @Test
    fun backdropFallsBackToItsImage() {
        val backdrop = BackdropView(activity, null)
        var calls = 0
        backdrop.listener = { calls++ }
        // Called with a path to a missing image; the checks below expect child 1, an ImageView,
        // shown, child 0 hidden, and the listener called twice.
        BackdropView.onVideoCompleted(backdrop, Backdrop("file:///missing.png", null))
        assertEquals(View.VISIBLE, backdrop.getChildAt(1).visibility)
        assertTrue(backdrop.getChildAt(1) is ImageView)
        assertEquals(View.GONE, backdrop.getChildAt(0).visibility)
        assertEquals(2, calls)
    }
}
