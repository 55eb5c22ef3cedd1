package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import handlers.MainActivityInjector;
import settings.StartActivityInjector;

/**
 * Collects the interfaces that ActivityComponentImpl must serve to activities and their fragments.
 */
public abstract class ActivityComponentBase implements MainActivityInjector, StartActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent {
}
