/*
 * A compound input row that inflates edittext_view into this LinearLayout and puts the drawable
 * from the right_img XML attribute into one image view. It exposes the edit text, the hint text
 * and the upload image through getters. Only the constructor that receives XML attributes does
 * this setup.
 */
package com.belterio.ylwx.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;

/**
 * 自定义EditTextView
 */

public class MyEditTextView extends LinearLayout {

    private EditText mEdtText;
    private ImageView mImgConner;
    private TextView mTextView;
    private ImageView mUpLoadImg;
    private Drawable mRightImageValue;
    private TypedArray mEditTextSet;

    /**
     * Skips initUI, so no layout is inflated and every getter returns null.
     */
    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Holds the styled attributes only until initUI reads them and recycles the array; it must
        // not be used afterwards.
        mEditTextSet = context.obtainStyledAttributes(attrs, R.styleable.edittextattrs);
        initUI(context);
    }

    private void initUI(Context context) {

        mRightImageValue = mEditTextSet.getDrawable(R.styleable.edittextattrs_right_img);

        mEditTextSet.recycle();

        // Passing this as root attaches the inflated children to this view, so the lookups below
        // search them.
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_view, this);
        mImgConner = (ImageView) view.findViewById(R.id.img_edittext_conner);
        mEdtText = (EditText) view.findViewById(R.id.edt_edittext_view);
        mTextView = (TextView) view.findViewById(R.id.txt_edittext_view_tishi);
        mUpLoadImg = (ImageView) view.findViewById(R.id.img_edittext_upload_img);

        // An unset right_img gives a null drawable, which leaves the image empty.
        mImgConner.setImageDrawable(mRightImageValue);
    }

    public EditText getmEdtText() {
        return mEdtText;
    }

    public void setmEdtText(EditText mEdtText) {
        this.mEdtText = mEdtText;
    }

    public ImageView getmImgConner() {
        return mImgConner;
    }

    public void setmImgConner(ImageView mImgConner) {
        this.mImgConner = mImgConner;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    public ImageView getmUpLoadImg() {
        return mUpLoadImg;
    }

    public void setmUpLoadImg(ImageView mUpLoadImg) {
        this.mUpLoadImg = mUpLoadImg;
    }
}
