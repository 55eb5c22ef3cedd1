/*
 * Holds the poster image and title text of one app item view, looked up once when inflate builds
 * the layout, so a holder keeps the binding rather than searching the tree on each use.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class AppItemBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imgPoster;
  public final TextView txtTitle;

  private AppItemBinding(View rootView) {
    this.rootView = rootView;
    imgPoster = rootView.findViewById(R.id.imgPoster);
    txtTitle = rootView.findViewById(R.id.txtTitle);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent and the attach flag go unchanged to LayoutInflater.inflate.
    return new AppItemBinding(inflater.inflate(R.layout.app_item, parent, attachToParent));
  }
}
