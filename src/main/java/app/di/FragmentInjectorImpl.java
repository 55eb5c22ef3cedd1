/*
 * Injects each fragment type served by the fragment component, taking every injected value from
 * the application graph. Player fragments receive either the player provider itself or one player
 * taken from it. Several others receive a vpnConnector, and the multiscreen fragment receives two
 * context holders. One instance is bound to a single fragment, the activity component it came
 * from, and the application graph, and view-model factory requests pass through to that activity
 * component. No field changes after construction, so the injection methods can run in any order.
 */
package app.di;

import android.content.Context;
import androidx.fragment.app.Fragment;
import audio.PlayerHFragment;
import com.welbera.androidiptv.main.MainFragmentMobile;
import com.welbera.androidiptv.main.MainFragmentTV;
import com.welbera.androidiptv.main.preview.LivePlayerFragment;
import com.welbera.androidiptv.main.preview.controller.LiveControllerFragment;
import com.welbera.androidiptv.multiscreen.MultiscreenFragment;
import com.welbera.androidiptv.player.catchup.CatchupPlayerFragment;
import com.welbera.androidiptv.player.local.LocalPlayerFragment;
import com.welbera.androidiptv.player.movies.MoviePlayerFragment;
import com.welbera.androidiptv.player.series.SeriesPlayerFragment;
import content.PlayerBaseFragment;
import controls.PlayerAFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import holder.AppContextHolder;
import app.nav.home.MenuFragment;
import quality.PlayerKFragment;
import screen.PlayerOFragment;
import seek.PlayerFFragment;
import subtitle.PlayerGFragment;
import volume.PlayerMFragment;

public final class FragmentInjectorImpl extends FragmentComponentBase {
  public final AppGraph applicationComponent;

  public final ActivityComponentImpl activityComponent;

  /**
   * The fragment this component belongs to; the injection methods read it only for the null check
   * in injectMultiscreenFragment.
   */
  public final Fragment fragment;

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates, so fragments see the same view-model key set as their activity; each call still
    // builds a new factory there.
    return activityComponent.getHiltInternalFactoryFactory();
  }

  public FragmentInjectorImpl(AppGraph applicationComponent,
      ActivityComponentImpl activityComponent, Fragment fragment) {
    this.applicationComponent = applicationComponent;
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  @Override
  public void injectCatchupPlayerFragment(CatchupPlayerFragment catchupPlayerFragment) {
    // Stores the provider itself, not a player, so this fragment resolves the player each time it
    // calls get(). The next three methods do the same.
    catchupPlayerFragment.player = applicationComponent.playerProvider;
  }

  @Override
  public void injectLocalPlayerFragment(LocalPlayerFragment localPlayerFragment) {
    localPlayerFragment.player = applicationComponent.playerProvider;
  }

  @Override
  public void injectMoviePlayerFragment(MoviePlayerFragment moviePlayerFragment) {
    moviePlayerFragment.player = applicationComponent.playerProvider;
  }

  @Override
  public void injectSeriesPlayerFragment(SeriesPlayerFragment seriesPlayerFragment) {
    seriesPlayerFragment.player = applicationComponent.playerProvider;
  }

  @Override
  public void injectLiveControllerFragment(
      LiveControllerFragment liveControllerFragment) {
    // Resolves one player at injection time and keeps it. The next three methods work the same
    // way.
    liveControllerFragment.player = applicationComponent.playerProvider.get();
  }

  @Override
  public void injectMainFragmentMobile(MainFragmentMobile mainFragmentMobile) {
    mainFragmentMobile.player = applicationComponent.playerProvider.get();
  }

  @Override
  public void injectMainFragmentTV(MainFragmentTV mainFragmentTV) {
    mainFragmentTV.player = applicationComponent.playerProvider.get();
  }

  @Override
  public void injectLivePlayerFragment(LivePlayerFragment livePlayerFragment) {
    livePlayerFragment.mediaPlayer = applicationComponent.playerProvider.get();
  }

  @Override
  public void injectMultiscreenFragment(MultiscreenFragment multiscreenFragment) {
    // Both holders wrap the same contextModule context, and each read goes through provideContext
    // before use.
    Context primaryContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.contextModule);
    // Throws NullPointerException if the module yields a null context, before either holder is
    // assigned.
    Preconditions.checkNotNullFromProvides(primaryContext);
    // getClass() throws NullPointerException when fragment is null, even though the holders don't
    // use it.
    fragment.getClass();
    multiscreenFragment.primaryHolder = new AppContextHolder(primaryContext);
    // Resolved a second time rather than reusing primaryContext. A failure here leaves
    // primaryHolder set and secondaryHolder unset.
    Context secondaryContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.contextModule);
    Preconditions.checkNotNullFromProvides(secondaryContext);
    multiscreenFragment.secondaryHolder = new AppContextHolder(secondaryContext);
  }

  @Override
  public void injectPlayerA(PlayerAFragment playerAFragment) {
    // Each vpnConnector method below calls get() once per injection; whether fragments share one
    // connector depends on how the provider is scoped.
    playerAFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerBase(PlayerBaseFragment playerBaseFragment) {
    playerBaseFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerF(PlayerFFragment playerFFragment) {
    playerFFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerG(PlayerGFragment playerGFragment) {
    playerGFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerH(PlayerHFragment playerHFragment) {
    playerHFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerK(PlayerKFragment playerKFragment) {
    playerKFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerM(PlayerMFragment playerMFragment) {
    playerMFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectPlayerO(PlayerOFragment playerOFragment) {
    playerOFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }

  @Override
  public void injectMenuFragment(MenuFragment menuFragment) {
    menuFragment.vpnConnector = applicationComponent.vpnConnectorProvider.get();
  }
}
