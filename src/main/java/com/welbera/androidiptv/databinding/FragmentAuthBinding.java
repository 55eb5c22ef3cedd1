/*
 * Inflates the auth layout and keeps its logo image; AuthFragment calls inflate with
 * attachToParent false and returns getRoot as its view.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class FragmentAuthBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imgLogo;

  private FragmentAuthBinding(View rootView) {
    this.rootView = rootView;
    imgLogo = rootView.findViewById(R.id.imgLogo);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout parameters for the new root.
    return new FragmentAuthBinding(inflater.inflate(R.layout.fragment_auth, parent, attachToParent));
  }
}
