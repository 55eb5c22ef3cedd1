/*
 * Gives typed access to the main activity layout: inflate builds the view tree, and the
 * constructor looks up the progress layout and the info text once so callers use the fields
 * instead of repeated findViewById calls.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class ActivityMainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout progressLayout;
  public final TextView infoDetails;

  private ActivityMainBinding(FrameLayout rootView) {
    this.rootView = rootView;
    progressLayout = rootView.findViewById(R.id.progress_layout);
    infoDetails = rootView.findViewById(R.id.info_details);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot() itself; the
    // root must be a FrameLayout or the cast throws.
    return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
  }
}
