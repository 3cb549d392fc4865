package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.otaliastudios.cameraview.CameraView;
import com.synerex.kyc.R;
import com.synerex.kyc.app.widget.draw_four_point.FourPointCaptureView;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivityNationalidCaptureBindingLandImpl extends ActivityNationalidCaptureBinding {
  public ActivityNationalidCaptureBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (AVLoadingIndicatorView) root.findViewById(R.id.av_crop_loading),
        (AVLoadingIndicatorView) root.findViewById(R.id.av_loading),
        (CameraView) root.findViewById(R.id.camera),
        (FourPointCaptureView) root.findViewById(R.id.camera_overlay),
        (Button) root.findViewById(R.id.iv_capture),
        (ImageView) root.findViewById(R.id.iv_card_pose),
        (ImageView) root.findViewById(R.id.iv_mask),
        (ImageView) root.findViewById(R.id.iv_original_img),
        (ImageView) root.findViewById(R.id.iv_wanted_area),
        (RelativeLayout) root.findViewById(R.id.rl_container),
        (RelativeLayout) root.findViewById(R.id.rl_original_img),
        (TextView) root.findViewById(R.id.tv_auto_shoot),
        (TextView) root.findViewById(R.id.tv_title));
  }
}
