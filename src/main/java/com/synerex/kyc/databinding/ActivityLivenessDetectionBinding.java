/*
 * Base binding for the liveness-detection layout: a subclass finds six views and passes them in,
 * and the constructor stores each in a public final field, so screen code reads them directly
 * instead of calling findViewById. Each field's type fixes the API that view exposes, such as
 * CameraView for camera.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class ActivityLivenessDetectionBinding extends ViewDataBinding {
  @NonNull
  public final Button bStart;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvRemainTime;

  protected ActivityLivenessDetectionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Button bStart,
      CameraView camera,
      ImageView ivFace,
      LinearLayout llActions,
      TextView tvInstruction,
      TextView tvRemainTime) {
    // ViewDataBinding gets the root and the observable-field count first; the one subclass shown
    // passes 0.
    super(bindingComponent, root, localFieldCount);
    this.bStart = bStart;
    this.camera = camera;
    this.ivFace = ivFace;
    this.llActions = llActions;
    this.tvInstruction = tvInstruction;
    this.tvRemainTime = tvRemainTime;
  }
}
