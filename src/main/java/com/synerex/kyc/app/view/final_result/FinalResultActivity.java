/*
 * Shows the recognised card fields and a score icon, and sends the card's raw response to
 * in-process listeners. The card comes from the launching intent in proccessIntent. addToViewModel
 * and updateUI both read cardModel, so they depend on proccessIntent having set it first.
 */
package com.synerex.kyc.app.view.final_result;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormefen.baselib.app.base.BaseActivity;
import com.tormefen.baselib.app.base.BaseViewModel;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.Score;
import com.synerex.kyc.data.model.CardModel;
import com.synerex.kyc.databinding.ActivityFinalResultBinding;

public class FinalResultActivity extends BaseActivity<ActivityFinalResultBinding, BaseViewModel> {

    /**
     * Set from the "Card" extra, and null when the intent carries none.
     */
    CardModel cardModel;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_final_result;
    }

    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        // Returns null because this screen keeps its data in cardModel rather than in a view
        // model.
        return null;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void proccessIntent(Intent intent) {
        cardModel = (CardModel) intent.getSerializableExtra("Card");
    }

    @Override
    protected void addToViewModel() {
        // A local broadcast with action "FinalResult" that carries the raw response under
        // "Result". Only receivers registered in this app process get it.
        Intent intent = new Intent("FinalResult");
        intent.putExtra("Result", cardModel.getRawResponse());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void updateUI() {
        databinding.tvType.setText(cardModel.getType());
        databinding.tvNumber.setText(cardModel.getNumber());
        databinding.tvFullname.setText(cardModel.getFullname());
        databinding.tvBirthday.setText(cardModel.getBirthday());
        databinding.tvBirthPlace.setText(cardModel.getBirthPlace());
        databinding.tvPermanentAddress.setText(cardModel.getPermanentAddress());
        databinding.tvIssueDate.setText(cardModel.getIssueDate());
        databinding.tvExpireDate.setText(cardModel.getExpireDate());
        Score score = cardModel.getScore();
        databinding.tvScore.setText(score.getDescription());
        // getTxtColor goes to setTextColor, so it must be a colour value and not a resource id.
        databinding.tvScore.setTextColor(score.getTxtColor());
        // setImageResource takes a drawable resource id, unlike the colour above.
        databinding.ivScore.setImageResource(score.getImageRes());
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }
}
