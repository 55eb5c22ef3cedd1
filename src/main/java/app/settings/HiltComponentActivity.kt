package app.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.SettingsStore
import com.welbera.androidiptv.R
import com.welbera.androidiptv.start.StartActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import org.json.JSONObject
import settings.StartActivityInjector

/**
 * Hilt base of StartActivity (and, through ui.BaseActivity, of MainActivity): injects the activity
 * before onCreate and lets `by viewModels()` build the view models of the graph.
 */
abstract class HiltComponentActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    lateinit var config: SettingsStore

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    open fun inject() = (generatedComponent() as StartActivityInjector).injectStartActivity(this as StartActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        // The applied theme's base style; the app's own look is dark.
        val style = config.preferences.preference("selected_theme").get(String::class)?.let { JSONObject(it).optString("style") }
        if (style == "light") setTheme(R.style.AppTheme_Light)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
