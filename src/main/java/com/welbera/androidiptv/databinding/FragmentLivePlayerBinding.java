/*
 * Binds the live player screen, whose root is a KeyCapturingLayout, and keeps its video view and
 * back image.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.KeyCapturingLayout;
import dev.sajidali.onplayer.core.VideoView;

public final class FragmentLivePlayerBinding implements ViewBinding {
  private final KeyCapturingLayout rootView;
  public final VideoView videoView;
  public final ImageView ivBack;

  private FragmentLivePlayerBinding(KeyCapturingLayout rootView) {
    this.rootView = rootView;
    videoView = rootView.findViewById(R.id.videoView);
    ivBack = rootView.findViewById(R.id.ivBack);
  }

  @Override
  public KeyCapturingLayout getRoot() {
    return rootView;
  }

  public static FragmentLivePlayerBinding bind(View view) {
    // The cast throws ClassCastException unless the given view is a KeyCapturingLayout, so only
    // the live player layout's root may be passed.
    return new FragmentLivePlayerBinding((KeyCapturingLayout) view);
  }
}
