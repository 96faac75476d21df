/*
 * Measures its height as if unbounded, so every row is laid out at full height when the list sits
 * inside a ScrollView.
 */
package com.handmark.pulltorefresh.library.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开显示全部行的ListView
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec leaves for it
        // beside the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
