/*
 * Inflates the movie playback controller, a FrameLayout holding the controls, top, info and
 * next-episode layouts, labels for the title and times, a seek bar, and play, audio, aspect,
 * subtitle, cancel, info and player buttons; every view is found once in the constructor and kept
 * as a field.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class MovieControllerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View controlsLayout;
  public final View topLayout;
  public final View infoLayout;
  public final View nextEpisode;
  public final TextView txtTitle;
  public final TextView txtPlayingTime;
  public final TextView txtCurrentTime;
  public final TextView txtTotalTime;
  public final TextView txtInfo;
  public final TextView txtNextEpisode;
  /**
   * progressBar is a SeekBar, so the user can drag it as well as read the progress from it.
   */
  public final SeekBar progressBar;
  /**
   * The only button typed as ImageView; the rest are plain View, so only btnPlay takes image calls
   * without a cast.
   */
  public final ImageView btnPlay;
  public final View btnAudio;
  public final View btnAspect;
  public final View btnSubtitles;
  public final View btnCancel;
  public final View btnInfo;
  public final View btnPlayer;

  private MovieControllerBinding(FrameLayout rootView) {
    this.rootView = rootView;
    controlsLayout = rootView.findViewById(R.id.controlsLayout);
    topLayout = rootView.findViewById(R.id.topLayout);
    infoLayout = rootView.findViewById(R.id.infoLayout);
    nextEpisode = rootView.findViewById(R.id.nextEpisode);
    txtTitle = rootView.findViewById(R.id.txtTitle);
    txtPlayingTime = rootView.findViewById(R.id.txtPlayingTime);
    txtCurrentTime = rootView.findViewById(R.id.txtCurrentTime);
    txtTotalTime = rootView.findViewById(R.id.txtTotalTime);
    txtInfo = rootView.findViewById(R.id.txtInfo);
    txtNextEpisode = rootView.findViewById(R.id.txtNextEpisode);
    progressBar = rootView.findViewById(R.id.progressBar);
    btnPlay = rootView.findViewById(R.id.btnPlay);
    btnAudio = rootView.findViewById(R.id.btnAudio);
    btnAspect = rootView.findViewById(R.id.btnAspect);
    btnSubtitles = rootView.findViewById(R.id.btnSubtitles);
    btnCancel = rootView.findViewById(R.id.btnCancel);
    btnInfo = rootView.findViewById(R.id.btnInfo);
    btnPlayer = rootView.findViewById(R.id.btnPlayer);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  // Attached to the parent, as the controller adds its own content.
  public static MovieControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own FrameLayout root, which the
    // constructor needs; it is added to parent only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.movie_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MovieControllerBinding((FrameLayout) root);
  }
}
