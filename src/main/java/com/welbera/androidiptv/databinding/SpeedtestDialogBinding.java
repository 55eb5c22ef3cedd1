/*
 * Inflates or binds the speed test dialog, exposing its download, upload and ping labels and a
 * SpeedView gauge, each looked up once in the constructor.
 */
package com.welbera.androidiptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.github.anastr.speedviewlib.SpeedView;
import com.welbera.androidiptv.R;

public final class SpeedtestDialogBinding implements ViewBinding {
  private final View rootView;
  public final TextView downloadText;
  public final TextView uploadText;
  public final TextView pingText;
  public final SpeedView speedView;

  private SpeedtestDialogBinding(View rootView) {
    this.rootView = rootView;
    downloadText = rootView.findViewById(R.id.downloadText);
    uploadText = rootView.findViewById(R.id.uploadText);
    pingText = rootView.findViewById(R.id.pingText);
    speedView = rootView.findViewById(R.id.speedView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SpeedtestDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so inflate returns the dialog root rather than the parent and bind
    // looks up views under that root; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.speedtest_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpeedtestDialogBinding bind(View rootView) {
    return new SpeedtestDialogBinding(rootView);
  }
}
