package app.di;

import builders.ActivityComponentBuilderImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the application graph and one lifecycle provider, and builds view-model builders from
 * itself.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final AppGraph applicationComponent;

  public final ActivityRetainedComponentImpl self = this;

  public final Provider<ActivityRetainedLifecycle> lifecycleProvider;

  @Override
  public ActivityComponentBuilderImpl activityComponentBuilder() {
    return new ActivityComponentBuilderImpl(applicationComponent, self);
  }

  public ActivityRetainedComponentImpl(AppGraph applicationComponent) {
    this.applicationComponent = applicationComponent;
    // Wrapped once by DoubleCheck.provider, so the lifecycle getter reads from the wrapper and never calls LifecycleProvider
    // directly.
    this.lifecycleProvider = DoubleCheck.provider(new LifecycleProvider<>());
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycleProvider.get();
  }

  public static final class LifecycleProvider<T> implements Provider<T> {

    @Override
    public T get() {
      // Unchecked cast, so a caller expecting a T that RetainedLifecycleImpl isn't gets a ClassCastException at
      // its own use site.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
