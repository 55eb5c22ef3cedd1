package app.di;

import alert.AlertCallbacks;
import app.ui.UiCallbacks;
import audio.AudioCallbacks;
import buffer.BufferCallbacks;
import callbacks.FragmentCallbacks;
import cast.CastCallbacks;
import channel.ChannelCallbacks;
import content.ContentCallbacks;
import controller.ControllerCallbacks;
import controls.ControlsCallbacks;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import download.DownloadCallbacks;
import epg.EpgCallbacks;
import error.ErrorCallbacks;
import favorite.FavoriteCallbacks;
import guide.GuideCallbacks;
import history.HistoryCallbacks;
import home.HomeCallbacks;
import jump.JumpCallbacks;
import key.KeyCallbacks;
import main.MainCallbacks;
import main.MainListener;
import nav.NavCallbacks;
import option.OptionCallbacks;
import pin.PinCallbacks;
import playback.PlaybackCallbacks;
import preferences.SettingsCallbacks;
import preview.PreviewCallbacks;
import quality.QualityCallbacks;
import queue.QueueCallbacks;
import recording.RecordCallbacks;
import row.RowCallbacks;
import screen.ScreenCallbacks;
import search.SearchCallbacks;
import seek.SeekCallbacks;
import series.SeriesCallbacks;
import service.ServiceCallbacks;
import speedtest.SpeedTestCallbacks;
import subtitle.SubtitleCallbacks;
import timer.TimerCallbacks;
import update.UpdateCallbacks;
import user.UserCallbacks;
import view.ViewCallbacks;
import volume.VolumeCallbacks;
import window.WindowCallbacks;
import yields.YieldCallbacks;

/**
 * One base joins every fragment callback interface, so a single FragmentInjectorImpl serves all
 * fragments. A fragment casts the component to the interface it needs, as InjectableFragment does
 * with UiCallbacks. A new fragment type needs its callbacks interface added here, or that cast
 * throws ClassCastException.
 */
public abstract class FragmentComponentBase implements FragmentCallbacks, ServiceCallbacks, MainCallbacks, MainListener, PlaybackCallbacks, ChannelCallbacks, PinCallbacks, RecordCallbacks, UpdateCallbacks, GuideCallbacks, SearchCallbacks, SettingsCallbacks, ContentCallbacks, ControlsCallbacks, SubtitleCallbacks, AudioCallbacks, QualityCallbacks, SeekCallbacks, HomeCallbacks, ScreenCallbacks, NavCallbacks, ControllerCallbacks, PreviewCallbacks, RowCallbacks, SeriesCallbacks, EpgCallbacks, VolumeCallbacks, UiCallbacks, AlertCallbacks, BufferCallbacks, CastCallbacks, DownloadCallbacks, ErrorCallbacks, FavoriteCallbacks, SpeedTestCallbacks, HistoryCallbacks, JumpCallbacks, KeyCallbacks, OptionCallbacks, QueueCallbacks, TimerCallbacks, UserCallbacks, ViewCallbacks, WindowCallbacks, YieldCallbacks, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent {
}
