/*
 * Wraps a details view that is already inflated: bind looks up its logo image and four text lines
 * once and keeps them as fields, and getRoot returns the same view that was passed in.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class DetailsViewBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imgItemLogo;
  public final TextView txtLine1;
  public final TextView txtLine2;
  public final TextView txtLine3;
  public final TextView txtLine4;

  private DetailsViewBinding(View rootView) {
    this.rootView = rootView;
    // findViewById yields null for an id missing from the tree, so any of these fields can be null
    // if the view lacks it.
    imgItemLogo = rootView.findViewById(R.id.imgItemLogo);
    txtLine1 = rootView.findViewById(R.id.txtLine1);
    txtLine2 = rootView.findViewById(R.id.txtLine2);
    txtLine3 = rootView.findViewById(R.id.txtLine3);
    txtLine4 = rootView.findViewById(R.id.txtLine4);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DetailsViewBinding bind(View rootView) {
    return new DetailsViewBinding(rootView);
  }
}
