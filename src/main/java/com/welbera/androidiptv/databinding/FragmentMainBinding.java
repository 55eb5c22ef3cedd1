/*
 * Inflates the main screen, whose root is a FrameLayout, and keeps its backdrop, the menu and
 * preview containers, the icon list, the fullscreen switch and the loading spinner for the
 * fragment that drives them.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.BackdropView;

public final class FragmentMainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final BackdropView backdrop;
  public final View menuContainer;
  public final View previewContainer;
  public final RecyclerView icons;
  public final SwitchCompat fullscreenSwitch;
  public final ProgressBar loading;

  private FragmentMainBinding(FrameLayout rootView) {
    this.rootView = rootView;
    backdrop = rootView.findViewById(R.id.backdrop);
    // The two containers are kept as plain View, so only View methods are available on them
    // without a cast.
    menuContainer = rootView.findViewById(R.id.menu_container);
    previewContainer = rootView.findViewById(R.id.preview_container);
    icons = rootView.findViewById(R.id.icons);
    fullscreenSwitch = rootView.findViewById(R.id.fullscreen_switch);
    loading = rootView.findViewById(R.id.loading);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout's root to be a FrameLayout; anything else throws
    // ClassCastException here.
    return new FragmentMainBinding((FrameLayout) inflater.inflate(R.layout.fragment_main, parent, attachToParent));
  }
}
