package app.di;

import android.app.Application;
import com.welbera.androidiptv.app.IPTVApplication;

public abstract class BaseApplication extends Application implements G5.b_2 {
  public final D5.d_2 componentManager = new D5.d_2(new D5.e_2() {});

  public boolean initialized = false;

  @Override
  public final Object e() {
    return componentManager.e();
  }

  @Override
  public void onCreate() {
    // Injection runs only once, before super.onCreate(), and the cast fails unless this object is
    // an IPTVApplication.
    if (!initialized) {
      initialized = true;
      ((ApplicationInjector) e()).inject(((IPTVApplication) this));
    }
    super.onCreate();
  }
}
