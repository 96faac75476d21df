/*
 * A title bar view that reads its background colour, back icon, title text and colour, and two
 * right-hand icons from XML attributes. It then inflates titletop_view into itself and applies
 * those values to the child views. Only the attribute constructor does this; the plain constructor
 * leaves every child view null. Callers reach the back, search and add images and the title text
 * through getters.
 */
package com.belterio.ylwx.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;

/**
 * 自定义TitleBar
 */

public class TitleTopView extends LinearLayout {

    /**
     * Valid only between the constructor and the recycle() call in initUI.
     */
    private TypedArray mTitleBarSet;

    private Drawable mLeftBackValue;
    private Drawable mRightSearchValue;
    private Drawable mRightAddValue;
    private String mLeftTitleNameValue;
    private int mLeftTitleNameColorValue;
    private float mLeftTitleNameSizeValue;
    private int mTitleBackgroundValue;
    private TextView mTxtTitleName;
    private ImageView mImgBack;
    private ImageView mImgSearch;
    private ImageView mImgAdd;
    private LinearLayout lin_titletop_view;

    public TitleTopView(Context context) {
        super(context);
    }

    public TitleTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleBarSet = context.obtainStyledAttributes(attrs, R.styleable.titlebar);
        // initUI reads from mTitleBarSet, so the array is assigned first.
        initUI(context);
    }

    private void initUI(Context context) {

        // When unset, the background falls back to 1 and the title colour to 0.
        mTitleBackgroundValue = mTitleBarSet.getColor(R.styleable.titlebar_title_bg_color,1);
        mLeftBackValue = mTitleBarSet.getDrawable(R.styleable.titlebar_left_back_img);
        mLeftTitleNameValue = mTitleBarSet.getString(R.styleable.titlebar_left_title_name);
        mLeftTitleNameColorValue = mTitleBarSet.getColor(R.styleable.titlebar_left_title_color, 0);
        mLeftTitleNameSizeValue = mTitleBarSet.getDimension(R.styleable.titlebar_left_title_size, 10);
        mRightSearchValue = mTitleBarSet.getDrawable(R.styleable.titlebar_right_one_img);
        mRightAddValue = mTitleBarSet.getDrawable(R.styleable.titlebar_right_two_img);

        // All attribute reads must come before recycle(), which hands the array back to the system
        // for reuse.
        mTitleBarSet.recycle();

        View view = LayoutInflater.from(context).inflate(R.layout.titletop_view, this);

        // Applies the colour to this LinearLayout itself, behind the inflated children.
        setBackgroundColor(mTitleBackgroundValue);
        mImgBack =  (ImageView) view.findViewById(R.id.img_titletop_view_back);
        mTxtTitleName = (TextView) view.findViewById(R.id.txt_titletop_view_name);
        mImgSearch = (ImageView) view.findViewById(R.id.img_titletop_view_search);
        mImgAdd = (ImageView) view.findViewById(R.id.img_titletop_view_add);
        lin_titletop_view = (LinearLayout)view.findViewById(R.id.lin_titletop_view);
        // A missing drawable attribute comes back null, so the matching image view shows nothing.
        mImgBack.setImageDrawable(mLeftBackValue);
        mTxtTitleName.setText(mLeftTitleNameValue);
        mTxtTitleName.setTextColor(mLeftTitleNameColorValue);
        mImgSearch.setImageDrawable(mRightSearchValue);
        mImgAdd.setImageDrawable(mRightAddValue);
   }

    public TextView getmTxtTitleName() {
        return mTxtTitleName;
    }

    /**
     * Setters replace only the stored field; the view shown in the bar is not swapped.
     */
    public void setmTxtTitleName(TextView mTxtTitleName) {
        this.mTxtTitleName = mTxtTitleName;
    }

    public ImageView getmImgBack() {
        return mImgBack;
    }

    public void setmImgBack(ImageView mImgBack) {
        this.mImgBack = mImgBack;
    }

    public ImageView getmImgSearch() {
        return mImgSearch;
    }

    public void setmImgSearch(ImageView mImgSearch) {
        this.mImgSearch = mImgSearch;
    }

    public ImageView getmImgAdd() {
        return mImgAdd;
    }

    public void setmImgAdd(ImageView mImgAdd) {
        this.mImgAdd = mImgAdd;
    }
}
