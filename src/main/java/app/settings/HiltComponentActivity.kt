package app.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.SettingsStore
import com.welbera.androidiptv.start.StartActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import settings.SettingsComponent

/**
 * Hilt base of StartActivity (and, through ui.BaseActivity, of MainActivity): injects the activity
 * before onCreate and lets `by viewModels()` build the view models of the graph.
 */
abstract class HiltComponentActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var config: SettingsStore

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    open fun inject() = (generatedComponent() as SettingsComponent).injectStartActivity(this as StartActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
