/*
 * Concrete binding that finds each result view by id in the inflated root and passes it up. It
 * binds no observable variables and so passes zero local fields.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class ActivityFinalResultBindingImpl extends ActivityFinalResultBinding {
  public ActivityFinalResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The lookups must stay in the superclass's parameter order. findViewById returns null for an
    // id the layout lacks, and each cast assumes the view type behind that id.
    super(bindingComponent, root, 0,
        (ImageView) root.findViewById(R.id.iv_score),
        (TextView) root.findViewById(R.id.tv_birth_place),
        (TextView) root.findViewById(R.id.tv_birthday),
        (TextView) root.findViewById(R.id.tv_expire_date),
        (TextView) root.findViewById(R.id.tv_fullname),
        (TextView) root.findViewById(R.id.tv_issue_date),
        (TextView) root.findViewById(R.id.tv_number),
        (TextView) root.findViewById(R.id.tv_permanent_address),
        (TextView) root.findViewById(R.id.tv_score),
        (TextView) root.findViewById(R.id.tv_type));
  }
}
