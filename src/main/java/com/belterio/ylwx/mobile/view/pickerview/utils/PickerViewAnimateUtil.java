/*
 * Maps a gravity and a direction to a slide animation resource. Only Gravity.BOTTOM has one:
 * (BOTTOM, true) gives slide_in_bottom and (BOTTOM, false) gives slide_out_bottom.
 */
package com.belterio.ylwx.mobile.view.pickerview.utils;

import android.view.Gravity;

import com.belterio.ylwx.mobileoffice.xingtai.R;

/**
 * 动画类
 */

public class PickerViewAnimateUtil {

    /**
     * Returned for any other gravity, such as Gravity.TOP.
     */
    private static final int INVALID = -1;

    /**
     * 加载动画效果
     * @param gravity
     * @param animIn
     * @return
     */
    public static int getAnimationResource(int gravity, boolean animIn) {

        int animationRes = INVALID;

        switch (gravity) {

            case Gravity.BOTTOM:
                animationRes = animIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }

        return animationRes;
    }
}
