/*
 * Binds the processing layout by finding five views under the root and handing them to
 * ActivityProcessingBinding.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class ActivityProcessingBindingImpl extends ActivityProcessingBinding {
  public ActivityProcessingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // iv_anim_scan, iv_face and iv_nationalid are all ImageViews, so their order here alone
    // decides which field gets which view.
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.iv_anim_scan),
        (ImageView) root.findViewById(R.id.iv_face),
        (ImageView) root.findViewById(R.id.iv_nationalid),
        (LinearLayout) root.findViewById(R.id.ll_processing_frame),
        (TextView) root.findViewById(R.id.tv_processing_des));
  }
}
