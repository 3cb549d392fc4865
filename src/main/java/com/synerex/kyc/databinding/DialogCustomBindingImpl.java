/*
 * Binds the custom dialog layout by finding its seven views under the root by id and passing them
 * to DialogCustomBinding.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class DialogCustomBindingImpl extends DialogCustomBinding {
  public DialogCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Order must match the superclass parameters: b_negative before b_positive and rl_cancel
    // before rl_content. Each pair shares a type, so a swap would still compile.
    super(bindingComponent, root, 0,
        (Button) root.findViewById(R.id.b_negative),
        (Button) root.findViewById(R.id.b_positive),
        (ImageView) root.findViewById(R.id.iv_close),
        (LinearLayout) root.findViewById(R.id.ll_button),
        (RelativeLayout) root.findViewById(R.id.rl_cancel),
        (RelativeLayout) root.findViewById(R.id.rl_content),
        (TextView) root.findViewById(R.id.tv_title));
  }
}
