/*
 * Part of the small working replacement for the Glide image slider: the slider's pager is the
 * androidx ViewPager, and its page listener is the ViewPager's.
 */
package com.glide.slider.library.tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
