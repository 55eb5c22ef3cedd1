package app.di;

import builders.ViewModelBuilder;

/**
 * Holds the application graph and one lifecycle provider, and builds view-model builders from
 * itself.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final AppGraph applicationComponent;

  public final ActivityRetainedComponentImpl self = this;

  public final H5.d_2<x5.a_2> lifecycleProvider;

  @Override
  public ViewModelBuilder a() {
    return new ViewModelBuilder(applicationComponent, self);
  }

  public ActivityRetainedComponentImpl(AppGraph applicationComponent) {
    this.applicationComponent = applicationComponent;
    // Wrapped once by H5.a_2.a, so b() reads from the wrapper and never calls LifecycleProvider
    // directly.
    this.lifecycleProvider = H5.a_2.a(new LifecycleProvider<>());
  }

  @Override
  public x5.a_2 b() {
    return lifecycleProvider.get();
  }

  public static final class LifecycleProvider<T> implements H5.d_2<T> {

    @Override
    public T get() {
      // Unchecked cast, so a caller expecting a T that C5.d_2 isn't gets a ClassCastException at
      // its own use site.
      return (T) new C5.d_2();
    }
  }
}
