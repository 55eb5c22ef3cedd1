package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import host.FragmentHost;

/**
 * Fragment that creates its component lazily and wraps its context so inflated views can reach
 * that component.
 */
public abstract class InjectableFragment extends FragmentHost implements G5.b_2 {
  public D5.h_2 componentContext;

  public boolean disableGetContext;

  public volatile D5.f_2 generatedComponentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object e() {
    // Double-checked locking works only because the field is volatile, so the unlocked read never
    // sees a half-built manager.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new D5.f_2(this);
        }
      }
    }
    return generatedComponentManager.e();
  }

  @Override
  public final void B(Activity activity) {
    S = true;
    D5.h_2 componentContext = this.componentContext;
    // A fragment attached again must come back to the same activity, and a different one fails
    // this check.
    A5.a_2.b(componentContext == null
        || D5.f_2.b(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initializeComponentContext();
    // The flag is shared with C(), so injection happens once whichever attach path runs first.
    if (!injected) {
      injected = true;
      UiCallbacks callbacks = (UiCallbacks) e();
      UiFragment fragment = (UiFragment) this;
      // nothing to inject, only the null check is left
      callbacks.getClass();
    }
  }

  @Override
  public final void C(Context context) {
    super.C(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      UiCallbacks callbacks = (UiCallbacks) e();
      UiFragment fragment = (UiFragment) this;
      // nothing to inject, only the null check is left
      callbacks.getClass();
    }
  }

  @Override
  public final LayoutInflater H(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.H(savedInstanceState);
    // Views inflated with this inflater see a context wrapping this fragment and so can find its
    // component.
    return localInflater.cloneInContext(new D5.h_2(localInflater, this));
  }

  @Override
  public final p0.o0_2.b_2 j() {
    return C5.a_2.a(this, super.j());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Built from the first host context only, and later calls keep it.
      componentContext = new D5.h_2(super.n(), this);
      disableGetContext = z5.a_2.a(super.n());
    }
  }

  @Override
  public final Context n() {
    // A detached fragment reports no context unless disableGetContext is set, in which case the
    // stored wrapper is returned.
    if (super.n() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }
}
