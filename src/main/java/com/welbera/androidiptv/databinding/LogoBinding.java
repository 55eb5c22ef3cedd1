/*
 * The logo layout is a single ImageView, so the root and imgLogo are the same view.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class LogoBinding implements ViewBinding {
  private final ImageView rootView;
  public final ImageView imgLogo;

  private LogoBinding(ImageView rootView) {
    this.rootView = rootView;
    imgLogo = rootView;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static LogoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but not attached, so the cast sees the
    // ImageView itself; addView follows only when asked, and parent must then be non-null.
    ImageView root = (ImageView) inflater.inflate(R.layout.logo, parent, false);
    if (attachToParent) parent.addView(root);
    return new LogoBinding(root);
  }
}
