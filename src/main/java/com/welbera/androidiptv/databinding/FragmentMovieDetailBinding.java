/*
 * Binds an inflated movie detail view, keeping the details panel and its play and report buttons
 * so listeners can be set on them directly.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;
import com.welbera.androidiptv.views.DetailsView;

public final class FragmentMovieDetailBinding implements ViewBinding {
  private final View rootView;
  public final DetailsView detailsView;
  public final Button btnPlay;
  public final Button btnReport;

  private FragmentMovieDetailBinding(View rootView) {
    this.rootView = rootView;
    detailsView = rootView.findViewById(R.id.detailsView);
    btnPlay = rootView.findViewById(R.id.btnPlay);
    btnReport = rootView.findViewById(R.id.btnReport);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * No inflation happens here: the view must come from the movie detail layout for the lookups to
   * find anything.
   */
  public static FragmentMovieDetailBinding bind(View rootView) {
    return new FragmentMovieDetailBinding(rootView);
  }
}
