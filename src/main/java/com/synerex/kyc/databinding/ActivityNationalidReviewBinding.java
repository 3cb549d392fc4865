/*
 * Base binding for the national-ID review layout, holding three views a subclass passes in: an
 * AVLoadingIndicatorView, a FrameLayout and an ImageView, each in a public final field set once.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class ActivityNationalidReviewBinding extends ViewDataBinding {
  @NonNull
  public final AVLoadingIndicatorView avLoading;

  @NonNull
  public final FrameLayout flFrame;

  @NonNull
  public final ImageView ivPhoto;

  protected ActivityNationalidReviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      AVLoadingIndicatorView avLoading,
      FrameLayout flFrame,
      ImageView ivPhoto) {
    // Root and count reach ViewDataBinding before the fields are assigned.
    super(bindingComponent, root, localFieldCount);
    this.avLoading = avLoading;
    this.flFrame = flFrame;
    this.ivPhoto = ivPhoto;
  }
}
