/*
 * Adapts a view-model component's two maps to the entry point that HiltViewModelFactory reads.
 * Subclasses supply loosely typed maps, and the overrides cast them to the types the factory
 * expects.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Map;
import javax.inject.Provider;

/**
 * Base for the view-model component; HiltViewModelFactory reads the two maps of its subclass.
 */
public abstract class ViewModelComponentBase implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, ViewModelComponent {
  public abstract Map<?, ?> getFactoryMap();

  public abstract Map<Class<?>, ?> getProviderMap();

  @Override
  @SuppressWarnings("unchecked")
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // The cast is unchecked, so a wrongly typed value surfaces as ClassCastException only where
    // the factory uses that entry.
    return (Map<Class<?>, Object>) getFactoryMap();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return (Map<Class<?>, Provider<ViewModel>>) getProviderMap();
  }
}
