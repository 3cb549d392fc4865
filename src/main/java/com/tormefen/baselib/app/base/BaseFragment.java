/*
 * Fragment counterpart of the base activity. onCreate obtains VM, and onCreateView inflates the
 * data-bound layout. onActivityCreated then calls initUI and addToViewModel and titles the
 * toolbar. When mViewModel is set, onStart subscribes once to its error, notify and loading
 * channels. A shared progress dialog is dismissed in onDestroyView. updateNetworkResource maps
 * statuses as the activity does, but a login request finishes the host activity.
 */
package com.tormefen.baselib.app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tormefen.baselib.data.util.NetworkResource;
import com.synerex.kyc.R;

public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected DB databinding;
    /**
     * The object whose base channels onStart observes; it is a separate field from viewModel, so
     * only what is stored here feeds the toasts and dialog.
     */
    protected BaseViewModel mViewModel;
    protected VM viewModel;

    /**
     * Shared by showLoading and hideLoading; a showing dialog is updated rather than replaced.
     */
    ProgressDialog dialog;
    boolean bRegisterBaseObserver = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getClass().getSimpleName(), "onCreate");

        if (getViewModelClass() != null) {
            // Scoped to this fragment, so it is a separate instance from any ViewModel of the same
            // class held by the host activity.
            viewModel = ViewModelProviders.of(this).get(getViewModelClass());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(getClass().getSimpleName(), "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(getClass().getSimpleName(), "onResume");

        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(getClass().getSimpleName(), "onDestroyView");
        hideLoading();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        databinding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return databinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(getClass().getSimpleName(), "onActivityCreated | activity=" + getActivity());

        // The binding already exists here because onCreateView ran earlier, so initUI can read
        // views before addToViewModel wires observers.
        initUI();

        addToViewModel();

        Toolbar toolbar = getToolbar();
        String sTitle = getTitle();
        // The title and its R.style.default_text_toolbar appearance are applied only when both the
        // title and the toolbar are non-null.
        if (sTitle != null && toolbar != null) {
            toolbar.setTitle(sTitle);
            toolbar.setTitleTextAppearance(getContext(), R.style.default_text_toolbar);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag keeps repeated onStart calls from adding duplicate observers.
        if (mViewModel != null && !bRegisterBaseObserver) {
            bRegisterBaseObserver = true;
            mViewModel.getErrorMessage().observe(this, content -> showError(content));
            mViewModel.getNotifyMessage().observe(this, content -> showNotification(content));
            mViewModel.getLoadingMessage().observe(this, content -> showLoading(content));

        }
    }

    protected abstract Class<VM> getViewModelClass();

    /**
     * Init UI
     */
    protected abstract void initUI();

    protected abstract
    @LayoutRes
    int getLayoutRes();

    public void showLoading(String msg) {
        // Skips work once the fragment is detached, since getContext would then have no activity
        // to build the dialog on.
        if (isDetached()) {
            return;
        }
        if (msg == null) {
            hideLoading();
        } else {

            if (dialog != null && dialog.isShowing()) {
                dialog.setMessage(msg);
            } else {
                dialog = new ProgressDialog(getContext());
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

    public void showNotification(String content) {

        // Uses getContext, so it needs the fragment to be attached.
        Toast.makeText(getContext(), content, Toast.LENGTH_LONG).show();
    }

    public void showError(String error) {

        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
    }

    protected abstract void addToViewModel();

    protected abstract void updateUI();


    protected abstract Toolbar getToolbar();

   protected abstract String getTitle();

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
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
        }
    }
}
