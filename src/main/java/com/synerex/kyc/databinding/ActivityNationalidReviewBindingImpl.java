/*
 * Binds the portrait national-ID review layout by finding av_loading, fl_frame and iv_photo under
 * the root and passing them, with a count of 0, to the base constructor.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivityNationalidReviewBindingImpl extends ActivityNationalidReviewBinding {
  public ActivityNationalidReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Each cast throws ClassCastException if its id names a view of another class.
    super(bindingComponent, root, 0,
        (AVLoadingIndicatorView) root.findViewById(R.id.av_loading),
        (FrameLayout) root.findViewById(R.id.fl_frame),
        (ImageView) root.findViewById(R.id.iv_photo));
  }
}
