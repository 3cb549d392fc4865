/*
 * Data binding base for the final-result layout. It exposes the score image and nine text views as
 * final fields, filled once by the constructor from views that the subclass looks up.
 * FinalResultActivity writes the card data into these fields.
 */
package com.synerex.kyc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFinalResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final TextView tvBirthPlace;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvFullname;

  @NonNull
  public final TextView tvIssueDate;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPermanentAddress;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvType;

  /**
   * The view arguments follow the field order: the image first, then the text views sorted by
   * name.
   */
  protected ActivityFinalResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView ivScore,
      TextView tvBirthPlace,
      TextView tvBirthday,
      TextView tvExpireDate,
      TextView tvFullname,
      TextView tvIssueDate,
      TextView tvNumber,
      TextView tvPermanentAddress,
      TextView tvScore,
      TextView tvType) {
    // The base binding is set up before the view fields are assigned.
    super(bindingComponent, root, localFieldCount);
    this.ivScore = ivScore;
    this.tvBirthPlace = tvBirthPlace;
    this.tvBirthday = tvBirthday;
    this.tvExpireDate = tvExpireDate;
    this.tvFullname = tvFullname;
    this.tvIssueDate = tvIssueDate;
    this.tvNumber = tvNumber;
    this.tvPermanentAddress = tvPermanentAddress;
    this.tvScore = tvScore;
    this.tvType = tvType;
  }
}
