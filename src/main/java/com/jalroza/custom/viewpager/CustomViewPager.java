/*
 * A ViewPager whose scrolling can be turned off at run time through a flag that scrollTo checks
 * before passing the call on.
 */
package com.jalroza.custom.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可以设置是否可以滑动的ViewPager
 */

public class CustomViewPager extends ViewPager {

    private boolean isCanSroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSroll(boolean isCanSroll) {
        this.isCanSroll = isCanSroll;
    }

    public boolean isCanSroll() {
        return isCanSroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // With the flag false the request is dropped, so the page offset stays where it was; the
        // flag starts true.
        if (isCanSroll) {
            super.scrollTo(x, y);
        }
    }
}
