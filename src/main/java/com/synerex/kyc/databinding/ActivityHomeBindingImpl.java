/*
 * Concrete binding for the home layout: looks up the b_start Button, the rg_card_type RadioGroup
 * and the tv_api_key TextView under the root by id, then hands them to ActivityHomeBinding.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {
  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Argument order must match the superclass constructor's parameters; 0 is the observable-field
    // count.
    super(bindingComponent, root, 0,
        (Button) root.findViewById(R.id.b_start),
        (RadioGroup) root.findViewById(R.id.rg_card_type),
        (TextView) root.findViewById(R.id.tv_api_key));
  }
}
