package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class FragmentLoginBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imgLogo;
  public final ImageView imgQRCode;
  public final TextView txtCode;

  private FragmentLoginBinding(View rootView) {
    this.rootView = rootView;
    imgLogo = rootView.findViewById(R.id.imgLogo);
    imgQRCode = rootView.findViewById(R.id.imgQRCode);
    txtCode = rootView.findViewById(R.id.txtCode);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentLoginBinding(inflater.inflate(R.layout.fragment_login, parent, attachToParent));
  }
}
