/*
 * Pairs an icon item's frame with its image; there is no inflate or bind, so the caller builds
 * both views and passes them in.
 */
package com.welbera.androidiptv.databinding;

import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemIconBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final AppCompatImageView image;

  public ItemIconBinding(FrameLayout rootView, AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
