/*
 * Binds the main layout by finding the FrameLayout with id fl_container under the root; a view of
 * another class under that id would make the cast throw ClassCastException.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.synerex.kyc.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        (FrameLayout) root.findViewById(R.id.fl_container));
  }
}
