/*
 * Shows the captured ID-card front and face images and runs a match request through
 * ProcessingViewModel. On success it shows a success message and opens the final result screen
 * half a second later. On failure the description text becomes a tap target that runs the match
 * again. initUI must assign nationalIdRepository before updateUI runs, because updateUI reads both
 * bitmaps from it. showLoading and hideLoading start and stop an endless scan-line animation over
 * the card frame.
 */
package com.synerex.kyc.app.view.processing;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.Toolbar;

import com.tormefen.baselib.app.base.BaseActivity;
import com.tormefen.baselib.data.util.NetworkResource;
import com.synerex.kyc.R;
import com.synerex.kyc.app.util.NavigationUtil;
import com.synerex.kyc.data.model.CardModel;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityProcessingBinding;

public class ProcessingActivity extends BaseActivity<ActivityProcessingBinding, ProcessingViewModel> {


    /**
     * Shared repository instance assigned in initUI; updateUI dereferences it without a null
     * check.
     */
    NationalIdRepository nationalIdRepository;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_processing;
    }

    @Override
    protected Class<ProcessingViewModel> getViewModelClass() {
        return ProcessingViewModel.class;
    }

    @Override
    protected void addToViewModel() {
        match();
    }

    private void match(){
        // Removes the retry listener, so taps while a request is running cannot start a second
        // match.
        databinding.tvProcessingDes.setOnClickListener(null);
        // Every call gets a fresh LiveData from the view model, so each retry is observed
        // separately.
        viewModel.match().observe(this, cardModelNetworkResource -> {
            updateNetworkResource(cardModelNetworkResource);
            if(cardModelNetworkResource.status == NetworkResource.Status.SUCCESS){
                databinding.tvProcessingDes.setText(R.string.match_is_successful);
                // The 500 ms delay keeps the success text visible before the result screen opens,
                // and finish drops this screen from the back stack.
                handler.postDelayed(()->{
                    NavigationUtil.startFinalResult(this, cardModelNetworkResource.data);
                    finish();
                }, 500);
            }
            else if(cardModelNetworkResource.status == NetworkResource.Status.ERROR){
                // The error branch is the only place the description gets a click listener, which
                // makes retry possible only after a failure.
                databinding.tvProcessingDes.setText(R.string.match_is_failed);
                // tapping the description retries the match
                databinding.tvProcessingDes.setOnClickListener(this);
            }
        });
    }

    @Override
    protected void initUI() {
        setTransparentMode();
        //get instant repository
        nationalIdRepository = NationalIdRepository.instant();
    }


    @Override
    protected void updateUI() {
        // A recycled bitmap cannot be drawn, so the front image is skipped and logged; the face
        // image below gets no such check.
        if(!nationalIdRepository.getBitmapFont().isRecycled()) {
            databinding.ivNationalid.setImageBitmap(
                    nationalIdRepository.getBitmapFont()
            );
        }
        else Log.e(tag, "Front Bitmap is recycled");

        //set face
        databinding.ivFace
                .setImageBitmap(
                        nationalIdRepository.getBitmapFace()
                );
    }


    @Override
    protected void proccessIntent(Intent intent) {

    }


    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void showLoading(String msg) {
        databinding.ivAnimScan.setVisibility(View.VISIBLE);
        // Posting defers the work until after layout, so getHeight returns measured sizes rather
        // than 0.
        databinding.ivAnimScan.post(()->{
            // The line travels from just above its own top (minus its height) to the bottom of the
            // frame. For example, a 20 px line in a 400 px frame moves from -20 to 400, once per
            // second, forever.
            TranslateAnimation translateAnimation = new TranslateAnimation(0,0,
                    -databinding.ivAnimScan.getHeight(), databinding.llProcessingFrame.getHeight());
            translateAnimation.setDuration(1000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            databinding.ivAnimScan.startAnimation(translateAnimation);
        });

        // set text
        databinding.tvProcessingDes.setText(R.string.txt_he_thong_dang_xu_ly);

    }

    @Override
    public void hideLoading() {
        databinding.ivAnimScan.setVisibility(View.GONE);
        // Clearing the animation is required, because the infinite repeat would otherwise keep
        // running on the hidden view.
        databinding.ivAnimScan.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the description view retries, and it is clickable only after an error.
        if(id == R.id.tv_processing_des){
            match();
        }
    }
}
