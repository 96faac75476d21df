/*
 * Stand-in for com.zhy.autolayout.AutoLayoutActivity of the AutoLayout library, which is not
 * available here. The real class scales layouts by the manifest design size; this one only gives
 * BaseActivity its superclass, an ordinary FragmentActivity, and does no scaling.
 */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

public class AutoLayoutActivity extends FragmentActivity {
}
