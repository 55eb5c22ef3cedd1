/*
 * Inflates or binds the input dialog layout, exposing its text field and submit button.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class InputDialogBinding implements ViewBinding {
  private final View rootView;
  public final EditText input;
  public final Button submit;

  private InputDialogBinding(View rootView) {
    this.rootView = rootView;
    input = rootView.findViewById(R.id.input);
    submit = rootView.findViewById(R.id.submit);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static InputDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root by hand returns the new view itself, so bind
    // always gets the dialog root; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputDialogBinding bind(View rootView) {
    return new InputDialogBinding(rootView);
  }
}
