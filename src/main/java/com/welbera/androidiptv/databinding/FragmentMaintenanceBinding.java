/*
 * Inflates the maintenance layout and keeps the two text views it exposes, one for a message and
 * one for a time.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class FragmentMaintenanceBinding implements ViewBinding {
  private final View rootView;
  public final TextView txtMessage;
  public final TextView txtTime;

  private FragmentMaintenanceBinding(View rootView) {
    this.rootView = rootView;
    txtMessage = rootView.findViewById(R.id.txtMessage);
    txtTime = rootView.findViewById(R.id.txtTime);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentMaintenanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false lets the parent supply layout parameters without adding the
    // view, which is then left to the caller.
    return new FragmentMaintenanceBinding(inflater.inflate(R.layout.fragment_maintenance, parent, attachToParent));
  }
}
