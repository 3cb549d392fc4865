/*
 * Binds the API-key edit dialog by looking up b_positive, et_api_key and iv_close under the root
 * once and handing them to DialogEditApiKeyBinding in that order.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class DialogEditApiKeyBindingImpl extends DialogEditApiKeyBinding {
  public DialogEditApiKeyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (Button) root.findViewById(R.id.b_positive),
        (EditText) root.findViewById(R.id.et_api_key),
        (ImageView) root.findViewById(R.id.iv_close));
  }
}
