/*
 * Binds the liveness-review layout by looking up iv_face under the root and handing it, with an
 * observable-field count of 0, to the base constructor.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class ActivityLivenessReviewBindingImpl extends ActivityLivenessReviewBinding {
  public ActivityLivenessReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.iv_face));
  }
}
