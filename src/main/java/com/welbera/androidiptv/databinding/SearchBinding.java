/*
 * Wraps a CustomEditText that is the whole search view, exposed as both root and txtSearch; the
 * caller constructs it directly.
 */
package com.welbera.androidiptv.databinding;

import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.views.CustomEditText;

public final class SearchBinding implements ViewBinding {
  private final CustomEditText rootView;
  public final CustomEditText txtSearch;

  public SearchBinding(CustomEditText rootView) {
    this.rootView = rootView;
    txtSearch = rootView;
  }

  @Override
  public CustomEditText getRoot() {
    return rootView;
  }
}
