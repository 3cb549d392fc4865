/*
 * Data binding base for the home layout, holding its start button, card type radio group and API
 * key label, which HomeActivity wires up and fills.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button bStart;

  @NonNull
  public final RadioGroup rgCardType;

  @NonNull
  public final TextView tvApiKey;

  /**
   * The views are stored exactly as given, in alphabetical field order.
   */
  protected ActivityHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Button bStart,
      RadioGroup rgCardType,
      TextView tvApiKey) {
    super(bindingComponent, root, localFieldCount);
    this.bStart = bStart;
    this.rgCardType = rgCardType;
    this.tvApiKey = tvApiKey;
  }
}
