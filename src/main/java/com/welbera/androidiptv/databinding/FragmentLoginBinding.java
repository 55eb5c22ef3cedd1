/*
 * Inflates the login layout and keeps what the login screen needs: logo and QR images, a code
 * label, three editable text fields and the login button, each looked up once in the constructor.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class FragmentLoginBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imgLogo;
  public final ImageView imgQRCode;
  public final TextView txtCode;
  public final EditText txtDnsCode;
  public final EditText txtUsername;
  public final EditText txtPassword;
  public final Button btnLogin;

  /**
   * The lookups are independent of each other, so their order here does not matter.
   */
  private FragmentLoginBinding(View rootView) {
    this.rootView = rootView;
    imgLogo = rootView.findViewById(R.id.imgLogo);
    imgQRCode = rootView.findViewById(R.id.imgQRCode);
    txtCode = rootView.findViewById(R.id.txtCode);
    txtDnsCode = rootView.findViewById(R.id.txtDnsCode);
    txtUsername = rootView.findViewById(R.id.txtUsername);
    txtPassword = rootView.findViewById(R.id.txtPassword);
    btnLogin = rootView.findViewById(R.id.btnLogin);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent and attach flag are handed unchanged to LayoutInflater.inflate.
    return new FragmentLoginBinding(inflater.inflate(R.layout.fragment_login, parent, attachToParent));
  }
}
