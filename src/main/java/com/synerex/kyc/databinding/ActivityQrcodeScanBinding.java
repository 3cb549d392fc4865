/*
 * Base binding for the QR-code scan layout; it exposes no view fields and only passes the root and
 * count to ViewDataBinding.
 */
package com.synerex.kyc.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrcodeScanBinding extends ViewDataBinding {
  protected ActivityQrcodeScanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
