/*
 * Binds a player screen whose root is a KeyCapturingLayout, exposing its video view and
 * MovieController so both can be reached from one binding; bind does no inflation, so the view
 * must already exist.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.KeyCapturingLayout;
import com.welbera.androidiptv.views.MovieController;
import dev.sajidali.onplayer.core.VideoView;

public final class PlayerControlsBinding implements ViewBinding {
  private final KeyCapturingLayout rootView;
  public final VideoView videoView;
  public final MovieController controller;

  private PlayerControlsBinding(KeyCapturingLayout rootView) {
    this.rootView = rootView;
    videoView = rootView.findViewById(R.id.videoView);
    controller = rootView.findViewById(R.id.controller);
  }

  @Override
  public KeyCapturingLayout getRoot() {
    return rootView;
  }

  public static PlayerControlsBinding bind(View view) {
    // Throws ClassCastException when the view is not a KeyCapturingLayout.
    return new PlayerControlsBinding((KeyCapturingLayout) view);
  }
}
