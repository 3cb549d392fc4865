/*
 * Binding for the landscape national-ID capture layout; it adds nothing of its own and reuses the
 * portrait class's lookups.
 */
package com.synerex.kyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout-land/activity_nationalid_capture.xml holds the same views as the portrait layout.
 */
public class ActivityNationalidCaptureBindingLandImpl extends ActivityNationalidCaptureBindingImpl {
  public ActivityNationalidCaptureBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Delegation runs the portrait lookups on this root.
    super(bindingComponent, root);
  }
}
