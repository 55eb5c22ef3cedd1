package app.di;

import alert.AlertCallbacks;
import app.ui.UiFragmentInjector;
import audio.AudioCallbacks;
import buffer.MoviePlayerFragmentInjector;
import callbacks.FragmentCallbacks;
import cast.CastCallbacks;
import channel.ChannelCallbacks;
import content.ContentCallbacks;
import controller.LiveControllerFragmentInjector;
import controls.ControlsCallbacks;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import download.LocalPlayerFragmentInjector;
import epg.EpgCallbacks;
import error.ErrorCallbacks;
import favorite.FavoriteCallbacks;
import guide.GuideCallbacks;
import history.HistoryCallbacks;
import home.HomeCallbacks;
import jump.JumpCallbacks;
import key.KeyCallbacks;
import main.MainFragmentMobileInjector;
import main.MainFragmentTVInjector;
import nav.MenuFragmentInjector;
import option.OptionCallbacks;
import pin.PinCallbacks;
import playback.CatchupPlayerFragmentInjector;
import preferences.SettingsCallbacks;
import preview.LivePlayerFragmentInjector;
import quality.QualityCallbacks;
import queue.QueueCallbacks;
import recording.RecordCallbacks;
import row.RowCallbacks;
import screen.ScreenCallbacks;
import search.SearchCallbacks;
import seek.SeekCallbacks;
import series.SeriesPlayerFragmentInjector;
import service.ServiceCallbacks;
import speedtest.SpeedTestCallbacks;
import subtitle.SubtitleCallbacks;
import timer.TimerCallbacks;
import update.UpdateCallbacks;
import user.UserCallbacks;
import view.ViewCallbacks;
import volume.VolumeCallbacks;
import window.MultiscreenFragmentInjector;
import yields.YieldCallbacks;

/**
 * One base joins every fragment callback interface, so a single FragmentInjectorImpl serves all
 * fragments. A fragment casts the component to the interface it needs, as InjectableFragment does
 * with UiFragmentInjector. A new fragment type needs its callbacks interface added here, or that cast
 * throws ClassCastException.
 */
public abstract class FragmentComponentBase implements FragmentCallbacks, ServiceCallbacks, MainFragmentMobileInjector, MainFragmentTVInjector, CatchupPlayerFragmentInjector, ChannelCallbacks, PinCallbacks, RecordCallbacks, UpdateCallbacks, GuideCallbacks, SearchCallbacks, SettingsCallbacks, ContentCallbacks, ControlsCallbacks, SubtitleCallbacks, AudioCallbacks, QualityCallbacks, SeekCallbacks, HomeCallbacks, ScreenCallbacks, MenuFragmentInjector, LiveControllerFragmentInjector, LivePlayerFragmentInjector, RowCallbacks, SeriesPlayerFragmentInjector, EpgCallbacks, VolumeCallbacks, UiFragmentInjector, AlertCallbacks, MoviePlayerFragmentInjector, CastCallbacks, LocalPlayerFragmentInjector, ErrorCallbacks, FavoriteCallbacks, SpeedTestCallbacks, HistoryCallbacks, JumpCallbacks, KeyCallbacks, OptionCallbacks, QueueCallbacks, TimerCallbacks, UserCallbacks, ViewCallbacks, MultiscreenFragmentInjector, YieldCallbacks, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent {
}
