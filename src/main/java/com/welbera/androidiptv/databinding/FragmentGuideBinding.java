/*
 * The guide layout's root is itself the guide view, so bind casts the view it is given and exposes
 * it as both root and epgViewer.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import app.guide.EpgViewer;

public final class FragmentGuideBinding implements ViewBinding {
  private final EpgViewer rootView;
  public final EpgViewer epgViewer;

  private FragmentGuideBinding(EpgViewer rootView) {
    this.rootView = rootView;
    epgViewer = rootView;
  }

  @Override
  public EpgViewer getRoot() {
    return rootView;
  }

  public static FragmentGuideBinding bind(View rootView) {
    return new FragmentGuideBinding((EpgViewer) rootView);
  }
}
