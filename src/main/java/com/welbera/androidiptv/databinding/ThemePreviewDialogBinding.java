/*
 * Holds typed references to the theme preview dialog's views, each looked up once by id from a
 * root view that the caller has already inflated. bind only wraps that root, and getRoot hands the
 * same view back.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.welbera.androidiptv.R;

public final class ThemePreviewDialogBinding implements ViewBinding {
  private final View rootView;
  public final ViewPager2 preview;
  public final Button apply;
  public final Button cancel;
  public final View contentLayout;
  public final View progressLayout;
  public final TextView themeName;

  /**
   * findViewById returns null when the layout has no view with that id, and the field then stays
   * null.
   */
  private ThemePreviewDialogBinding(View rootView) {
    this.rootView = rootView;
    preview = rootView.findViewById(R.id.preview);
    apply = rootView.findViewById(R.id.apply);
    cancel = rootView.findViewById(R.id.cancel);
    contentLayout = rootView.findViewById(R.id.contentLayout);
    progressLayout = rootView.findViewById(R.id.progressLayout);
    themeName = rootView.findViewById(R.id.themeName);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ThemePreviewDialogBinding bind(View rootView) {
    return new ThemePreviewDialogBinding(rootView);
  }
}
