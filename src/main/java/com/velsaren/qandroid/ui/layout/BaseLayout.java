/*
 * Base RelativeLayout that builds itself during construction: initLayout inflates the resource
 * from getLayout directly into this view, then calls initViews and initListeners. The
 * three-argument constructor calls initAttributes afterwards, so views already exist when
 * attributes are applied.
 */
package com.velsaren.qandroid.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public abstract class BaseLayout extends RelativeLayout {
    private String tag = "BaseRelativeLayout";
    private LayoutInflater inflater;
    protected Context context;

    public BaseLayout(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
        initAttributes(attrs, defStyle);
    }

    private void initLayout() {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(getLayout(), this);

        // These hooks run inside the superclass constructor, before subclass field initializers,
        // so fields they assign may be overwritten afterwards.
        initViews();

        initListeners();

    }

    public abstract int getLayout();
    public abstract void initViews();
    public abstract void initAttributes(AttributeSet attrs, int defStyle);
    public abstract void initListeners();
}
