package app.di;

import com.welbera.androidiptv.app.main.MainActivity;
import com.welbera.androidiptv.start.StartActivity;
import components.ViewComponentBuilder;
import factories.ViewModelFactoryMap;

/**
 * Activity-level component that keeps the application and retained components it was built from
 * and passes them to the view and view-model factories it creates.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
  public final ActivityRetainedComponentImpl activityRetainedComponent;
  public final AppGraph applicationComponent;
  public final ActivityComponentImpl self = this;

  @Override
  public C5.a_2.c_2 a() {
    // keys of the injectable view models
    H5.c_2.f(45, "expectedSize");
    // The 45 here and in the check above equal the number of keys put below, so keep them in step
    // when a key is added or removed.
    k3.t_2.a_2 keys = new k3.t_2.a_2<>(45);
    // Every key maps to the same TRUE, so the map acts as a set of names.
    Boolean present = Boolean.TRUE;
    keys.b("A4.d", present);
    keys.b("A3.b", present);
    keys.b("L3.d", present);
    keys.b("B3.e", present);
    keys.b("J4.f", present);
    keys.b("d4.d", present);
    keys.b("com.welbera.androidiptv.player.catchup.a", present);
    keys.b("D3.g", present);
    keys.b("e4.a", present);
    keys.b("N3.f", present);
    keys.b("R3.g", present);
    keys.b("z4.a", present);
    keys.b("v4.b", present);
    keys.b("j4.c", present);
    keys.b("U3.j", present);
    keys.b("B4.j", present);
    keys.b("W3.r", present);
    keys.b("com.welbera.androidiptv.main.home.a", present);
    keys.b("o4.i", present);
    keys.b("n4.h", present);
    keys.b("U4.d", present);
    keys.b("I3.l", present);
    keys.b("k4.d", present);
    keys.b("J3.p", present);
    keys.b("O4.c", present);
    keys.b("V4.e", present);
    keys.b("Z3.f", present);
    keys.b("Q4.i", present);
    keys.b("C4.p", present);
    keys.b("P3.e", present);
    keys.b("p4.f", present);
    keys.b("D4.e", present);
    keys.b("r4.l", present);
    keys.b("l4.e", present);
    keys.b("com.welbera.androidiptv.player.series.b", present);
    keys.b("t4.e", present);
    keys.b("E4.g", present);
    keys.b("x4.d", present);
    keys.b("G4.e", present);
    keys.b("Y4.e", present);
    keys.b("m4.a", present);
    keys.b("H4.j", present);
    keys.b("Z4.f", present);
    keys.b("K4.e", present);
    keys.b("F4.f", present);
    k3.K_2 keyMap = keys.a();
    H5.b_2 lazyKeys = new H5.b_2<>(keyMap);
    // The factory map uses the same application and retained components as this activity.
    return new C5.a_2.c_2(lazyKeys, new ViewModelFactoryMap(applicationComponent, activityRetainedComponent));
  }

  public ActivityComponentImpl(AppGraph _applicationComponent,
      ActivityRetainedComponentImpl _activityRetainedComponent) {
    applicationComponent = _applicationComponent;
    activityRetainedComponent = _activityRetainedComponent;
  }

  @Override
  public ViewComponentBuilder d() {
    // Views get this activity component along with its two parents.
    return new ViewComponentBuilder(applicationComponent, activityRetainedComponent, self);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // Each field takes its own get() from the application providers, and whether instances are
    // shared depends on those providers.
    mainActivity.config = applicationComponent.configProvider.get();
    mainActivity.pushNotificationService = applicationComponent.pushNotificationServiceProvider.get();
    mainActivity.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectStartActivity(StartActivity startActivity) {
    startActivity.config = applicationComponent.configProvider.get();
  }

  public static final class ProviderIds {
    public static final int id = 0;
  }
}
