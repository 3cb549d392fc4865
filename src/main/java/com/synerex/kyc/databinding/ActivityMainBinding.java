/*
 * Base binding for the main layout, exposing its single FrameLayout, flContainer, as a final
 * field; a subclass looks the view up and passes it in.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  protected ActivityMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      FrameLayout flContainer) {
    super(bindingComponent, root, localFieldCount);
    this.flContainer = flContainer;
  }
}
