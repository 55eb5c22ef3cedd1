/*
 * Binds an inflated catch-up screen and exposes its programme guide view, found by id once in the
 * constructor.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import app.guide.EpgViewer;
import com.welbera.androidiptv.R;

public final class FragmentCatchupBinding implements ViewBinding {
  private final View rootView;
  public final EpgViewer epgViewer;

  private FragmentCatchupBinding(View rootView) {
    this.rootView = rootView;
    // Null when the tree has no view with this id.
    epgViewer = rootView.findViewById(R.id.epgViewer);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentCatchupBinding bind(View rootView) {
    return new FragmentCatchupBinding(rootView);
  }
}
