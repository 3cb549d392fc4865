/*
 * Binds the QR-code scan layout without any view lookups, passing the root and an observable-field
 * count of 0 to the base class.
 */
package com.synerex.kyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityQrcodeScanBindingImpl extends ActivityQrcodeScanBinding {
  public ActivityQrcodeScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
  }
}
