/*
 * Compound row that inflates account_info_view into itself and exposes a label text view and a
 * value text view through setters. Both constructors take an AttributeSet, so it can be built only
 * with attributes, as XML inflation does. Both constructors end in initView, which must run before
 * any setter because the setters dereference the views it finds.
 */
package com.eltara.express100.mvp.accountinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltara.express100.R;

public class AccountInfoView extends ConstraintLayout {
    private AppCompatTextView labelView;
    private AppCompatTextView valueView;

    public AccountInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.account_info_view, this);
        labelView = findViewById(R.id.account_info_view_label);
        valueView = findViewById(R.id.account_info_view_value);
    }

    /**
     * Colours the hint shown while the value is empty.
     */
    public void setHintColor(int color) {
        valueView.setHintTextColor(color);
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
