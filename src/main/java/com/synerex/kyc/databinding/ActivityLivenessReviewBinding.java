/*
 * Base binding for the liveness-review layout, holding its one ImageView, iv_face, as a final
 * field set once by the subclass constructor.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLivenessReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFace;

  protected ActivityLivenessReviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView ivFace) {
    super(bindingComponent, root, localFieldCount);
    this.ivFace = ivFace;
  }
}
