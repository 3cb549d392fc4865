/*
 * Base binding for the national-ID capture layout, holding thirteen views that a subclass looks
 * up: a CameraView with a FourPointCaptureView, two AVLoadingIndicatorViews, four ImageViews, a
 * Button, two RelativeLayouts and two TextViews. Each is stored once in a public final field, so
 * screen code uses typed references and never searches the view tree itself.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;
import com.synerex.kyc.app.widget.draw_four_point.FourPointCaptureView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityNationalidCaptureBinding extends ViewDataBinding {
  /**
   * avCropLoading and avLoading share a type; only the field name tells them apart.
   */
  @NonNull
  public final AVLoadingIndicatorView avCropLoading;

  @NonNull
  public final AVLoadingIndicatorView avLoading;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final FourPointCaptureView cameraOverlay;

  /**
   * Typed Button, so calls on ivCapture get Button's API, not ImageView's.
   */
  @NonNull
  public final Button ivCapture;

  @NonNull
  public final ImageView ivCardPose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivOriginalImg;

  @NonNull
  public final ImageView ivWantedArea;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlOriginalImg;

  @NonNull
  public final TextView tvAutoShoot;

  @NonNull
  public final TextView tvTitle;

  protected ActivityNationalidCaptureBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      AVLoadingIndicatorView avCropLoading,
      AVLoadingIndicatorView avLoading,
      CameraView camera,
      FourPointCaptureView cameraOverlay,
      Button ivCapture,
      ImageView ivCardPose,
      ImageView ivMask,
      ImageView ivOriginalImg,
      ImageView ivWantedArea,
      RelativeLayout rlContainer,
      RelativeLayout rlOriginalImg,
      TextView tvAutoShoot,
      TextView tvTitle) {
    // ViewDataBinding takes the root and count before the thirteen fields are assigned in
    // parameter order.
    super(bindingComponent, root, localFieldCount);
    this.avCropLoading = avCropLoading;
    this.avLoading = avLoading;
    this.camera = camera;
    this.cameraOverlay = cameraOverlay;
    this.ivCapture = ivCapture;
    this.ivCardPose = ivCardPose;
    this.ivMask = ivMask;
    this.ivOriginalImg = ivOriginalImg;
    this.ivWantedArea = ivWantedArea;
    this.rlContainer = rlContainer;
    this.rlOriginalImg = rlOriginalImg;
    this.tvAutoShoot = tvAutoShoot;
    this.tvTitle = tvTitle;
  }
}
