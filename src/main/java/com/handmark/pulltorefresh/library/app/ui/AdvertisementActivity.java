/*
 * Shows an image loaded with Glide from the URL passed in the "advertisement_img_url" extra.
 * BaseActivity calls setView, initViews and initDatas in that order, so both the URL and the
 * ImageView exist before loading.
 */
package com.handmark.pulltorefresh.library.app.ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.R;

public class AdvertisementActivity extends BaseActivity {
    private ImageView advertisement_img;
    private String advertisement_img_url;

    @Override
    protected void setView() {
        setContentView(R.layout.advertisementactivity);
        advertisement_img_url = getIntent().getStringExtra("advertisement_img_url");
    }

    @Override
    protected void initViews() {
        advertisement_img = (ImageView) findViewById(R.id.advertisement_img);
    }

    @Override
    protected void initDatas() {
        Glide.with(this).load(advertisement_img_url).into(advertisement_img);
    }

    @Override
    protected void setListener() {

    }
}
