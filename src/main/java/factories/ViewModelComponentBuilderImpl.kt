/*
 * Each build call makes a new AppComponent from the two stored graphs, whichever setters ran
 * before it.
 */
package factories

import androidx.lifecycle.SavedStateHandle
import app.di.ActivityRetainedComponentImpl
import app.di.AppComponent
import app.di.AppGraph
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/** Builds the view-model component; no view model takes the handle or the lifecycle. */
class ViewModelComponentBuilderImpl(
    private val appGraph: AppGraph,
    private val retained: ActivityRetainedComponentImpl,
) : ViewModelComponentBuilder {
    /**
     * Ignores the handle and returns this, so the calls stay chainable.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = this

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    override fun build() = AppComponent(appGraph, retained)
}
