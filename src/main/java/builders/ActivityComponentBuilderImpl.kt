/*
 * Serves as Hilt's activity component builder. It ignores the activity passed to it and builds
 * each component from the app graph and the retained component alone.
 */
package builders

import android.app.Activity
import app.di.ActivityComponentImpl
import app.di.ActivityRetainedComponentImpl
import app.di.AppGraph
import dagger.hilt.android.internal.builders.ActivityComponentBuilder

/** Builds the activity component; the activity itself is not kept. */
class ActivityComponentBuilderImpl(
    private val appGraph: AppGraph,
    private val retained: ActivityRetainedComponentImpl,
) : ActivityComponentBuilder {
    override fun activity(activity: Activity) = this

    override fun build() = ActivityComponentImpl(appGraph, retained)
}
