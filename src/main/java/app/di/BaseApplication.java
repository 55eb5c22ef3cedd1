/*
 * Holds the application's dependency graph: the component manager builds an AppGraph over this
 * application's context on first request. onCreate then injects the application once.
 */
package app.di;

import android.app.Application;
import com.welbera.androidiptv.app.IPTVApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // ApplicationComponentManager calls this on the first generatedComponent() and reuses the
      // result afterwards.
      return new AppGraph(new ApplicationContextModule(BaseApplication.this));
    }
  });

  public boolean initialized = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag makes injection run once even if onCreate runs again. The cast throws
    // ClassCastException for any subclass other than the application class.
    if (!initialized) {
      initialized = true;
      ((ApplicationInjector) generatedComponent()).inject((IPTVApplication) this);
    }
    super.onCreate();
  }
}
