/*
 * Shows a dialog built from a data-bound layout that has a title, a content area, positive and
 * negative buttons and a close icon. Every constructor calls init, which inflates the layout,
 * installs it as the dialog's content and routes the three clickable views to onClick on this
 * instance. Most setters return the dialog, so calls can be chained before show(). onClick then
 * dismisses the dialog, hands the click to the listener the caller set for that view, or does
 * both.
 */
package com.tormefen.baselib.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.synerex.kyc.R;
import com.synerex.kyc.databinding.DialogCustomBinding;

public class CustomDialog extends Dialog implements View.OnClickListener {
    String tag = CustomDialog.class.getSimpleName();
    CustomDialog.PositiveButtonCLickListener positiveButtonCLickListener;
    CustomDialog.NegativeButtonClickListener negativeButtonClickListener;
    CustomDialog.CloseButtonClickListener closeButtonClickListener;
    DialogCustomBinding dialogCustomBinding;

    public CustomDialog(@NonNull Context context) {
        // Uses the dialog_custom style as the theme when the caller gives none.
        super(context, R.style.dialog_custom);
        init(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Keeps the platform's default dialog theme but lets the caller set cancelability and a cancel
     * callback.
     */
    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent so that setContentView can attach the root; the binding is kept
        // because every setter reaches its views through it.
        dialogCustomBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_custom, null, false);
        setContentView(dialogCustomBinding.getRoot());
        dialogCustomBinding.bPositive.setOnClickListener(this);
        dialogCustomBinding.ivClose.setOnClickListener(this);
        dialogCustomBinding.bNegative.setOnClickListener(this);
    }

    public CustomDialog setCustomContentView(View customContentView, RelativeLayout.LayoutParams lp){
        if (dialogCustomBinding != null && customContentView != null){
            // This changes the caller's params. Views are appended to rlContent, so each call adds
            // another view rather than replacing the previous one.
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            dialogCustomBinding.rlContent.addView(customContentView, lp);
        }
        return this;
    }

    public CustomDialog setCustomContentView(View customContentView){
        setCustomContentView(customContentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomDialog setCustomMessage(String message) {
        if (dialogCustomBinding != null && message != null){
            // The message is shown by wrapping it in a new TextView and passing it through
            // setCustomContentView, so it gets the full-width, wrap-content, vertically centred
            // placement.
            TextView tvMessage = new TextView(getContext());
            // The resource-only setTextAppearance overload exists from API 23; older devices need
            // the overload that also takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                tvMessage.setTextAppearance(R.style.default_text);
            else
                tvMessage.setTextAppearance(getContext(), R.style.default_text);
            tvMessage.setText(message);
            tvMessage.setGravity(Gravity.CENTER);
            // Set after the text appearance so that black overrides any colour the style applies.
            tvMessage.setTextColor(Color.BLACK);
            setCustomContentView(tvMessage);
        }
        return this;
    }

    public CustomDialog setTitle(String title){
        if (dialogCustomBinding != null && title != null)
            dialogCustomBinding.tvTitle.setText(title);
        return this;
    }

    public CustomDialog setPositiveButtonCLickListener(CustomDialog.PositiveButtonCLickListener positiveButtonCLickListener) {
        this.positiveButtonCLickListener = positiveButtonCLickListener;
        return this;
    }

    public CustomDialog setNegativeButtonClickListener(NegativeButtonClickListener negativeButtonClickListener) {
        this.negativeButtonClickListener = negativeButtonClickListener;
        return this;
    }

    public CustomDialog setCloseButtonClickListener(CloseButtonClickListener closeButtonClickListener) {
        this.closeButtonClickListener = closeButtonClickListener;
        return this;
    }

    public CustomDialog setPositiveButton(String button){
        if (dialogCustomBinding == null){
            return this;
        }
        if (button != null)
            dialogCustomBinding.bPositive.setText(button);
        return this;
    }

    public CustomDialog setNegativeButton(String button) {
        if (button == null){
            return this;
        }
        // The cancel container is made visible only here, when a non-null label is given.
        dialogCustomBinding.rlCancel.setVisibility(View.VISIBLE);
        dialogCustomBinding.bNegative.setText(button);
        return this;
    }

    public CustomDialog hiddenButtons(){
        if (dialogCustomBinding == null){
            return this;
        }
        // GONE rather than INVISIBLE, so the button row takes no space.
        dialogCustomBinding.llButton.setVisibility(View.GONE);
        return this;
    }

    public void removeContentViewPadding(){
        dialogCustomBinding.rlContent.setPadding(0, 0, 0, 0);
    }
    @Override
    public void onClick(View v) {
        // When a positive or negative listener is set, the dialog stays open and the listener
        // decides whether to dismiss it; without a listener the click simply dismisses.
        if (v.getId() == R.id.b_positive) {
            if (positiveButtonCLickListener != null)
                positiveButtonCLickListener.onClick(this);
            else
                dismiss();
        } else if (v.getId() == R.id.iv_close){
            // The close icon always dismisses first and only then notifies its listener, so the
            // listener sees a dialog that is already dismissed.
            dismiss();
            if (closeButtonClickListener != null)
                closeButtonClickListener.onClick(this);
        } else if (v.getId() == R.id.b_negative) {
            if (negativeButtonClickListener != null)
                negativeButtonClickListener.onClick(this);
            else
                dismiss();
        }
    }

    public interface PositiveButtonCLickListener {
        void onClick(CustomDialog dialog);
    }

    public interface NegativeButtonClickListener {
        void onClick(CustomDialog dialog);
    }

    public interface CloseButtonClickListener {
        void onClick(CustomDialog dialog);
    }
}
