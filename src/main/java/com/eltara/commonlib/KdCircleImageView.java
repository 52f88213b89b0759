/*
 * Has only the layout-inflation constructor, so it cannot be built from code with a bare Context.
 */
package com.eltara.commonlib;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The app's round image view, declared in layouts.
 */
public class KdCircleImageView extends CircleImageView {

    public KdCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
