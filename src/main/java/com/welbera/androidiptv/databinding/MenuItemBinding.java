/*
 * A menu item is one TextView, exposed as both root and title; inflate and bind both end in the
 * same constructor.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class MenuItemBinding implements ViewBinding {
  private final TextView rootView;
  public final TextView title;

  private MenuItemBinding(TextView rootView) {
    this.rootView = rootView;
    title = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the TextView root that the cast in bind
    // expects, then attaches it only if asked.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuItemBinding bind(View rootView) {
    return new MenuItemBinding((TextView) rootView);
  }
}
