/*
 * Binding for the landscape national-ID review layout; it reuses the portrait lookups of
 * av_loading, fl_frame and iv_photo by calling the parent constructor.
 */
package com.synerex.kyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout-land/activity_nationalid_review.xml holds the same views as the portrait layout.
 */
public class ActivityNationalidReviewBindingLandImpl extends ActivityNationalidReviewBindingImpl {
  public ActivityNationalidReviewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
