/*
 * Binds an inflated content screen, keeping its details panel, item list and progress bar as
 * fields so a fragment can drive all three without searching the view tree again.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.DetailsView;

public final class FragmentContentBinding implements ViewBinding {
  private final View rootView;
  public final DetailsView detailsView;
  public final RecyclerView recyclerView;
  public final ProgressBar progressBar;

  private FragmentContentBinding(View rootView) {
    this.rootView = rootView;
    // Each lookup runs once here; a view from a new inflation needs a new bind call.
    detailsView = rootView.findViewById(R.id.detailsView);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    progressBar = rootView.findViewById(R.id.progressBar);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentContentBinding bind(View rootView) {
    return new FragmentContentBinding(rootView);
  }
}
