/*
 * Binds an inflated recordings screen: a vertical grid of recordings next to status, channel name,
 * start time, time range, title, description and channel logo views, all looked up once in the
 * constructor.
 */
package com.welbera.androidiptv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import com.welbera.androidiptv.R;

public final class FragmentRecordingsBinding implements ViewBinding {
  private final View rootView;
  /**
   * A leanback VerticalGridView, which moves focus between rows with the remote's directional
   * keys.
   */
  public final VerticalGridView recordingList;
  public final TextView statusText;
  public final TextView channelNameText;
  public final TextView startTimeText;
  public final TextView timeRangeText;
  public final TextView titleText;
  public final TextView descriptionText;
  public final ImageView imgChannelLogo;

  private FragmentRecordingsBinding(View rootView) {
    this.rootView = rootView;
    recordingList = rootView.findViewById(R.id.recordingList);
    statusText = rootView.findViewById(R.id.statusText);
    channelNameText = rootView.findViewById(R.id.channelNameText);
    startTimeText = rootView.findViewById(R.id.startTimeText);
    timeRangeText = rootView.findViewById(R.id.timeRangeText);
    titleText = rootView.findViewById(R.id.titleText);
    descriptionText = rootView.findViewById(R.id.descriptionText);
    imgChannelLogo = rootView.findViewById(R.id.imgChannelLogo);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentRecordingsBinding bind(View rootView) {
    // The fields are final, so a view re-created after the old one was destroyed needs its own
    // bind call.
    return new FragmentRecordingsBinding(rootView);
  }
}
