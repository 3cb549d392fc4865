/*
 * Takes API settings and a document type from the launching intent into the AppConfig and
 * NationalIdRepository singletons. It builds one radio button per offered document type, lets the
 * user edit the API key in a dialog, and starts ID capture. The chosen type is written to the
 * repository on each radio click, so later screens read it from there.
 */
package com.synerex.kyc.app.view.home;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.tormefen.baselib.app.base.BaseActivity;
import com.tormefen.baselib.app.base.BaseViewModel;
import com.synerex.kyc.AppConfig;
import com.synerex.kyc.R;
import com.synerex.kyc.app.constant.NationalIdType;
import com.synerex.kyc.app.util.NavigationUtil;
import com.synerex.kyc.app.widget.dialog.EditApiKeyDialog;
import com.synerex.kyc.data.repository.nationalid.NationalIdRepository;
import com.synerex.kyc.databinding.ActivityHomeBinding;

public class HomeActivity extends BaseActivity<ActivityHomeBinding, BaseViewModel> {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    protected Class<BaseViewModel> getViewModelClass() {
        return null;
    }

    @Override
    protected void initUI() {
        // Initialises the AppConfig singleton with the application context, so the singleton keeps
        // no reference to this activity.
        AppConfig.getInstance().init(getApplicationContext());
        // Both views report to onClick below, which tells them apart by id.
        databinding.tvApiKey.setOnClickListener(this);
        databinding.bStart.setOnClickListener(this);
    }

    @Override
    protected void proccessIntent(Intent intent) {
        // Each setting is overwritten only when its extra is present; otherwise the value already
        // held in AppConfig is kept.
        if (intent.hasExtra("api_key")) {
            AppConfig.getInstance().setApiKey(intent.getStringExtra("api_key"));
        }
        if (intent.hasExtra("api_server_url")) {
            AppConfig.getInstance().setApiServerUrl(intent.getStringExtra("api_server_url"));
        }
        if (intent.hasExtra("api_secret")) {
            AppConfig.getInstance().setApiSecret(intent.getStringExtra("api_secret"));
        }
        if (intent.hasExtra("custom_data")) {
            AppConfig.getInstance().setCustomData(intent.getStringExtra("custom_data"));
        }
        if (intent.hasExtra("uploadVideoUrl")) {
            AppConfig.getInstance().setUploadVideoUrl(intent.getStringExtra("uploadVideoUrl"));
        }
        // Defaults to the type already stored in the repository, so an earlier choice survives
        // when no cardType extra is sent.
        NationalIdType selected = NationalIdRepository.instant().getNationalIdType();
        if (intent.getStringExtra("cardType") != null) {
            selected = NationalIdType.fromStr(intent.getStringExtra("cardType"));
            NationalIdRepository.instant().setNationalIdType(selected);
        }
        // Fixed display order of the choices. OTHER comes last and is added only when
        // showOtherDocument is true, which defaults to false.
        NationalIdType[] types = {NationalIdType.CCCD, NationalIdType.CMND9SO, NationalIdType.PASSPORT, NationalIdType.OTHER};
        for (NationalIdType type : types) {
            if (type == NationalIdType.OTHER && !intent.getBooleanExtra("showOtherDocument", false)) {
                continue;
            }
            RadioButton rb = new RadioButton(this);
            rb.setText(type.getDescription(this));
            rb.setTag(type);
            // The tag holds the button's own type, so a click stores exactly the type that was
            // tapped.
            rb.setOnClickListener(v -> NationalIdRepository.instant().setNationalIdType((NationalIdType) v.getTag()));
            databinding.rgCardType.addView(rb);
            // The check is set after the button joins the group, so the RadioGroup sees it and
            // keeps a single selection.
            rb.setChecked(type == selected);
        }
    }

    @Override
    protected void addToViewModel() {

    }

    @Override
    protected void updateUI() {
        // Shows the label and then the current key; a null key appears as the text "null".
        databinding.tvApiKey.setText(getString(R.string.api_key) + ": " + AppConfig.getInstance().getApiKey());
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_api_key) {
            // The dialog hands the new key back as the tag of the view given to the callback.
            // updateUI then refreshes the label.
            new EditApiKeyDialog(this, AppConfig.getInstance().getApiKey(), view -> {
                AppConfig.getInstance().setApiKey((String) view.getTag());
                updateUI();
            }).show();
        } else if (v.getId() == R.id.b_start) {
            // Starting capture does not finish this screen, so it stays on the back stack.
            NavigationUtil.startCapturePeopleId(this);
        }
    }
}
