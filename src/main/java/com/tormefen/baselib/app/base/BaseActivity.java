/*
 * Base for screens that pair a data-bound layout with an optional ViewModel of type VM. onCreate
 * binds the layout, obtains the ViewModel and sets up the toolbar. It then calls the subclass
 * hooks initUI, proccessIntent and addToViewModel in that order. onStart subscribes once to the
 * ViewModel's LiveData channels: error and notify text become toasts, loading text drives a
 * progress dialog, ACTION_CLOSE_VIEW calls finish and update signals call updateUI. One dialog
 * field is shared by showLoading, hideLoading and updateNetworkResource, and onDestroy dismisses
 * it.
 */
package com.tormefen.baselib.app.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.tormefen.baselib.data.util.NetworkResource;
import com.google.gson.Gson;

/**VM extends BaseViewModel
 */
public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends CommonActivity implements View.OnClickListener {
    @NonNull
    protected  DB databinding;
    protected VM viewModel;

    /**
     * Set on the first subscription so later onStart calls, such as after returning from the
     * background, do not add a second set of observers.
     */
    protected boolean bRegisterBaseObserver = false;
    /**
     * The single progress dialog that showLoading reuses; it stays null until the first non-null
     * loading message.
     */
    protected ProgressDialog dialog;
    protected String tag = getClass().getSimpleName();
    protected Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutRes());

        gson = new Gson();
        databinding = DataBindingUtil.setContentView(this, getLayoutRes());

        // A null class leaves viewModel null, and registerBaseObserver then subscribes to nothing.
        if (getViewModelClass() != null) {
            // Scoped to this activity, so the same instance comes back after a configuration
            // change.
            viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        }

        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            // Back arrow and title are both turned off here; onOptionsItemSelected still finishes
            // on the home item if a subclass turns the arrow back on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // initUI runs first so views are ready when the intent is read and when ViewModel
        // observers are added.
        initUI();
        proccessIntent(getIntent());
        addToViewModel();

    }
    /**
     * Init UI
     */
    protected abstract void initUI();


    /**
     * proccess an input intent
     */
    protected abstract void proccessIntent(Intent intent);

    protected abstract Toolbar getToolbar();

    protected abstract void addToViewModel();

    protected abstract void updateUI();

    @Override
    protected void onStart() {
        super.onStart();

        registerBaseObserver();
    }

    protected void registerBaseObserver() {
        if (bRegisterBaseObserver) {
            return;
        }
        if (viewModel != null) {
            bRegisterBaseObserver = true;
            viewModel.getErrorMessage().observe(this, content -> showError(content));
            viewModel.getNotifyMessage().observe(this, content -> showNotification(content));
            viewModel.getLoadingMessage().observe(this, content -> showLoading(content));
            viewModel.getCustomMessage().observe(this, content -> {
                // Only ACTION_CLOSE_VIEW closes the screen; any other custom value is ignored
                // here.
                if (content == BaseViewModel.ACTION_CLOSE_VIEW) {
                    finish();
                }
            });
            viewModel.getUpdateUiMessage().observe(this, content->{
                updateUI();
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume as well as each time updateUiMessage emits.
        updateUI();
    }

    /**
     * Get base view model. Each viewmodel in each screen should extents this ViewModel
     */
    protected abstract Class<VM> getViewModelClass();

    protected abstract @LayoutRes int getLayoutRes();

    /**
     * A null message hides the dialog; otherwise the text of a showing dialog is replaced, or a
     * new dialog is created and shown. Nothing happens once the activity is finishing, so no
     * dialog is opened over a closing window.
     */
    public void showLoading(String msg) {
        Log.i(tag, "showLoading | msg = " + msg);

        if (isFinishing()) {
            return;
        }

        if (msg == null) {
            hideLoading();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.setMessage(msg);
            } else {

                dialog = new ProgressDialog(this);
                if (msg != null) {
                    dialog.setMessage(msg);
                }
                dialog.show();
            }
        }
    }

    public void hideLoading() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        hideLoading();
        super.onDestroy();
    }

    public void showNotification(String content) {
        // Null or empty text shows no toast.
        if (content == null || content.length() == 0) {
            return;
        }
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    public void showError(String error) {
        if (error == null || error.length() == 0) {
            return;
        }

        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {


    }


    /**
     * LOADING shows its message, ERROR hides loading then toasts a non-empty message, SUCCESS
     * hides loading and LOGIN_REQUEST closes the screen; other statuses do nothing. For example,
     * LOADING with a null message reaches hideLoading through showLoading.
     */
    public void updateNetworkResource(NetworkResource networkResource) {
        switch(networkResource.status){
            case LOADING:
                showLoading(networkResource.message);
                break;
            case ERROR:
                hideLoading();
                if(!TextUtils.isEmpty(networkResource.message)){
                    showError(networkResource.message);
                }
                break;
            case SUCCESS:
                hideLoading();
                break;
            case LOGIN_REQUEST:
                finish();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void onClose(View view) {
        finish();
    }
}
