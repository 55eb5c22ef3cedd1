package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import handlers.ActivityHandler;
import settings.SettingsComponent;

/**
 * Collects the interfaces that ActivityComponentImpl must serve to activities, views and settings.
 */
public abstract class ActivityComponentBase implements ActivityHandler, SettingsComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityComponent {
}
