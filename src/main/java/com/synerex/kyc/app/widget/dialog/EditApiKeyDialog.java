/*
 * Dialog for entering an API key. The text field is pre-filled with the given key, and the close
 * icon dismisses the dialog. The positive button, when the field is not empty, dismisses the
 * dialog and passes the clicked button to the caller's listener with the entered key set as its
 * tag.
 */
package com.synerex.kyc.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.synerex.kyc.R;

public class EditApiKeyDialog extends Dialog implements View.OnClickListener {
    View.OnClickListener onPositive;
    public EditApiKeyDialog(Context context, String apiKey, View.OnClickListener onPositive) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_edit_api_key);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.b_positive).setOnClickListener(this);
        ((EditText)findViewById(R.id.et_api_key)).setText(apiKey);
        this.onPositive = onPositive;
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close){
            this.dismiss();
        }
        else if(id == R.id.b_positive){
            String key = getApiKey();
            // An empty field leaves the dialog open and the listener is not called. A key made
            // only of whitespace still passes this check.
            if(key.length() == 0) return;
            dismiss();
            // the entered key is passed to the listener as the view's tag
            v.setTag(getApiKey());
            if(onPositive != null) {
                onPositive.onClick(v);
            }
        }
    }

    /**
     * Reads the current field text on every call, so it reflects any edits the user made.
     */
    public String getApiKey(){
        return ((EditText)findViewById(R.id.et_api_key)).getText().toString();
    }
}
