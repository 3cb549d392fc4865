/*
 * Base binding for the API-key edit dialog, holding a Button, an EditText and an ImageView that a
 * subclass passes in, so dialog code reaches each one by a typed field.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEditApiKeyBinding extends ViewDataBinding {
  @NonNull
  public final Button bPositive;

  @NonNull
  public final EditText etApiKey;

  @NonNull
  public final ImageView ivClose;

  protected DialogEditApiKeyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      Button bPositive,
      EditText etApiKey,
      ImageView ivClose) {
    // Root and count go to ViewDataBinding first.
    super(bindingComponent, root, localFieldCount);
    this.bPositive = bPositive;
    this.etApiKey = etApiKey;
    this.ivClose = ivClose;
  }
}
