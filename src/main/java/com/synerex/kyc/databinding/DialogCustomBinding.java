/*
 * Base binding for a custom dialog layout, holding seven views a subclass passes in: two Buttons,
 * an ImageView, a LinearLayout, two RelativeLayouts and a TextView, each kept in a public final
 * field.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCustomBinding extends ViewDataBinding {
  @NonNull
  public final Button bNegative;

  /**
   * bNegative and bPositive share the Button type; only the constructor's parameter order keeps
   * them apart.
   */
  @NonNull
  public final Button bPositive;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTitle;

  protected DialogCustomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Button bNegative,
      Button bPositive,
      ImageView ivClose,
      LinearLayout llButton,
      RelativeLayout rlCancel,
      RelativeLayout rlContent,
      TextView tvTitle) {
    // ViewDataBinding receives the root and count before any field is set.
    super(bindingComponent, root, localFieldCount);
    this.bNegative = bNegative;
    this.bPositive = bPositive;
    this.ivClose = ivClose;
    this.llButton = llButton;
    this.rlCancel = rlCancel;
    this.rlContent = rlContent;
    this.tvTitle = tvTitle;
  }
}
