/*
 * Base binding for the processing layout: stores five views from a subclass (three ImageViews, a
 * LinearLayout and a TextView) as public final fields for screen code to use by name.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityProcessingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAnimScan;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivNationalid;

  @NonNull
  public final LinearLayout llProcessingFrame;

  @NonNull
  public final TextView tvProcessingDes;

  protected ActivityProcessingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView ivAnimScan,
      ImageView ivFace,
      ImageView ivNationalid,
      LinearLayout llProcessingFrame,
      TextView tvProcessingDes) {
    // ViewDataBinding is set up with the root first; the fields follow in parameter order, which
    // the subclass must match.
    super(bindingComponent, root, localFieldCount);
    this.ivAnimScan = ivAnimScan;
    this.ivFace = ivFace;
    this.ivNationalid = ivNationalid;
    this.llProcessingFrame = llProcessingFrame;
    this.tvProcessingDes = tvProcessingDes;
  }
}
