/*
 * Custom RelativeLayout that inflates a data-bound layout into itself. Each constructor first
 * inflates getResId with this view as parent and attaches it, then calls the subclass init with
 * any XML attributes and default style. As a result, databinding is ready inside init.
 */
package com.tormefen.baselib.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWidgetItem<DB extends ViewDataBinding> extends RelativeLayout {
    protected LayoutInflater layoutInflater;
    protected DB databinding;
    /**
     * Set only by the two-argument constructor, before init runs, so init can read it; other
     * constructors leave it at 0.
     */
    protected int iType;

    public BaseWidgetItem(Context context) {
        super(context);
        initLayoutInflater(context);
        init(context, null, 0);
    }

    public BaseWidgetItem(Context context, int iType) {
        super(context);

        this.iType = iType;
        initLayoutInflater(context);
        init(context, null, 0);

    }

    public BaseWidgetItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayoutInflater(context);
        init(context, attrs, 0);
    }

    public BaseWidgetItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayoutInflater(context);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called from the constructors, so getResId runs before the subclass's own field initializers
     * and must not rely on its fields.
     */
    private void initLayoutInflater(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated layout becomes a child of this view.
        databinding = DataBindingUtil.inflate(layoutInflater, getResId(), this, true);

    }

    protected abstract @LayoutRes
    int getResId();

    public abstract void init(Context context, AttributeSet attrs, int defStyleAttr);

}
