/*
 * Base binding for the national-ID edit layout: stores six views passed in by a subclass as public
 * final fields, among them a FourPointEditView, two ImageViews, a FrameLayout, a RelativeLayout
 * and an AVLoadingIndicatorView, so screen code reaches each one by name and type.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerex.kyc.app.widget.draw_four_point.FourPointEditView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityNationalIdEditBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avLoading;

  @NonNull
  public final FourPointEditView drawView;

  @NonNull
  public final FrameLayout flFrame;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final RelativeLayout rlContainer;

  protected ActivityNationalIdEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      AVLoadingIndicatorView avLoading,
      FourPointEditView drawView,
      FrameLayout flFrame,
      ImageView ivFrame,
      ImageView ivPhoto,
      RelativeLayout rlContainer) {
    // Root and count go to ViewDataBinding before any field is assigned, as Java requires of a
    // super call.
    super(bindingComponent, root, localFieldCount);
    this.avLoading = avLoading;
    this.drawView = drawView;
    this.flFrame = flFrame;
    this.ivFrame = ivFrame;
    this.ivPhoto = ivPhoto;
    this.rlContainer = rlContainer;
  }
}
