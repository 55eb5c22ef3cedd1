/*
 * Ties a fragment to its dependency component. It creates one component manager lazily, wraps the
 * host context so the component can be found from it, and injects once on attach. Layout inflation
 * and view-model creation are routed through that wrapped context. The wrapper and the injection
 * flag are set on the first attach and kept, and re-attaching to another activity fails.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public boolean disableGetContext;

  /**
   * Volatile so the unlocked read in generatedComponent() sees a fully built manager.
   */
  public volatile FragmentComponentManager generatedComponentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: only early callers take the lock, and at most one manager is ever
    // created.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach or on a re-attach to the same activity; any other activity throws
    // IllegalStateException.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initializeComponentContext();
    // The flag is shared with onAttach(Context), so injection happens once whichever attach path
    // runs first.
    if (!injected) {
      injected = true;
      UiFragmentInjector callbacks = (UiFragmentInjector) generatedComponent();
      UiFragment fragment = (UiFragment) this;
      // nothing to inject, only the null check is left
      callbacks.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      UiFragmentInjector callbacks = (UiFragmentInjector) generatedComponent();
      UiFragment fragment = (UiFragment) this;
      // nothing to inject, only the null check is left
      callbacks.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapper gives views inflated by this fragment the component context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models come from the component; other classes fall back to the default factory
    // passed in.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    // Built only once, so later attaches keep the wrapper made from the first context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // After detach super.getContext() is null. With the fix enabled this returns null as a plain
    // Fragment would; with it disabled the stored wrapper is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }
}
