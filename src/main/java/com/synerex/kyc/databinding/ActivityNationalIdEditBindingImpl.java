/*
 * Binds the national-ID edit layout by finding its six views under the root by id and passing them
 * to ActivityNationalIdEditBinding.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;
import com.synerex.kyc.app.widget.draw_four_point.FourPointEditView;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivityNationalIdEditBindingImpl extends ActivityNationalIdEditBinding {
  public ActivityNationalIdEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Arguments must keep the superclass parameter order; iv_frame and iv_photo are both
    // ImageViews, so exchanging them still compiles but swaps the two fields.
    super(bindingComponent, root, 0,
        (AVLoadingIndicatorView) root.findViewById(R.id.av_loading),
        (FourPointEditView) root.findViewById(R.id.draw_view),
        (FrameLayout) root.findViewById(R.id.fl_frame),
        (ImageView) root.findViewById(R.id.iv_frame),
        (ImageView) root.findViewById(R.id.iv_photo),
        (RelativeLayout) root.findViewById(R.id.rl_container));
  }
}
