/*
 * Hilt fragment-component builder: it takes the fragment, then builds a FragmentInjectorImpl from
 * the app graph, the activity component and that fragment.
 */
package components

import androidx.fragment.app.Fragment
import app.di.ActivityComponentImpl
import app.di.ActivityRetainedComponentImpl
import app.di.AppGraph
import app.di.FragmentInjectorImpl
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/** Builds the fragment component of the fragment it is given. */
class FragmentComponentBuilderImpl(
    private val appGraph: AppGraph,
    retained: ActivityRetainedComponentImpl,
    private val activityComponent: ActivityComponentImpl,
) : FragmentComponentBuilder {
    /**
     * Must be set through fragment() before build(), or reading the lateinit throws.
     */
    private lateinit var fragment: Fragment

    override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }

    override fun build() = FragmentInjectorImpl(appGraph, activityComponent, fragment)
}
