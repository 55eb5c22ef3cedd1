/*
 * Exposes the catch-up dialog's title and its menu and programme lists from a view that is already
 * inflated; bind does no inflation.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class DialogCatchupBinding implements ViewBinding {
  private final View rootView;
  public final TextView title;
  public final View menuList;
  public final View programList;

  private DialogCatchupBinding(View rootView) {
    this.rootView = rootView;
    title = rootView.findViewById(R.id.title);
    // Both lists are kept as plain View, so any list-specific call needs a cast.
    menuList = rootView.findViewById(R.id.menuList);
    programList = rootView.findViewById(R.id.programList);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DialogCatchupBinding bind(View rootView) {
    return new DialogCatchupBinding(rootView);
  }
}
