/*
 * Contract for filling the application object's fields from the graph.
 */
package app.di;

import com.welbera.androidiptv.app.IPTVApplication;

public interface ApplicationInjector {
  void inject(IPTVApplication iPTVApplication);
}
