/*
 * Fills ActivityLivenessDetectionBinding by looking up each of its six views by id under the given
 * root, once, at construction.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.otaliastudios.cameraview.CameraView;
import com.synerex.kyc.R;

public class ActivityLivenessDetectionBindingImpl extends ActivityLivenessDetectionBinding {
  public ActivityLivenessDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Lookups follow the superclass parameter order; the two TextViews share a type, so swapping
    // tv_instruction and tv_remain_time would still compile yet bind each view to the other's
    // field.
    super(bindingComponent, root, 0,
        (Button) root.findViewById(R.id.b_start),
        (CameraView) root.findViewById(R.id.camera),
        (ImageView) root.findViewById(R.id.iv_face),
        (LinearLayout) root.findViewById(R.id.ll_actions),
        (TextView) root.findViewById(R.id.tv_instruction),
        (TextView) root.findViewById(R.id.tv_remain_time));
  }
}
