/*
 * Binds one group row: a title label above a horizontal grid.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class GroupItemBinding implements ViewBinding {
  private final View rootView;
  public final TextView title;
  public final HorizontalGridView list;

  private GroupItemBinding(View rootView) {
    this.rootView = rootView;
    title = rootView.findViewById(R.id.title);
    // HorizontalGridView is the leanback row list, moved through with the left and right keys.
    list = rootView.findViewById(R.id.list);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GroupItemBinding bind(View rootView) {
    return new GroupItemBinding(rootView);
  }
}
