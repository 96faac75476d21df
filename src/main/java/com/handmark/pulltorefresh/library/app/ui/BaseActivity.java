/*
 * Base for the app's activities, running setView, initViews, initDatas and setListener in fixed
 * order inside onCreate. It also adds and removes the activity in MyApplication's list. It builds
 * one reusable progress overlay that is attached to and detached from the window's decor view. It
 * also reuses one Toast for messages. It receives MyService network callbacks only between
 * onResume and onPause, hiding or showing an optional disconnected layout.
 */
package com.handmark.pulltorefresh.library.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.app.MyApplication;
import com.handmark.pulltorefresh.library.app.Utils.StringUtils;
import com.handmark.pulltorefresh.library.app.myinterface.NetChangeListener;
import com.handmark.pulltorefresh.library.app.service.MyService;
import com.handmark.pulltorefresh.library.app.view.SpinKitView;

/**
 * 功能：Activity基类
 */

public abstract class BaseActivity extends Activity implements NetChangeListener {

    /**
     * The activity itself as a Context, for use in anonymous classes in subclasses.
     */
    protected Context self;
    private TextView progress_content = null;
    private FrameLayout decorView;
    private View progressView;
    private Toast toast;
    /**
     * Only present when the subclass layout contains R.id.disconnetedlayout; otherwise null and
     * network changes only toast.
     */
    private View disconnectedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {    //onCreat方法中的生命周期方法
        super.onCreate(savedInstanceState);
        self = this;
        MyApplication.addActivity(BaseActivity.this);
        // Runs first so decorView is set before the disconnected-layout lookup below.
        initProgress();//初始化进度条
        setView();
        initViews();
        initDatas();
        setListener();
        // Looked up after setView so the subclass layout is already attached to the decor view.
        disconnectedLayout = decorView.findViewById(R.id.disconnetedlayout);
        if (disconnectedLayout != null) {
            disconnectedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the airplane-mode settings screen when the disconnected banner is
                    // tapped.
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 功能: 初始化进度条
     */
    private void initProgress() {
        decorView = (FrameLayout) getWindow().getDecorView();
        // Inflated once and reused; showProgress attaches it and closeProgress detaches it.
        progressView = getLayoutInflater().inflate(R.layout.progressdialoglayout, null);
        SpinKitView spinKitView = (SpinKitView) progressView.findViewById(R.id.progress_img);
        spinKitView.setColor(getResources().getColor(R.color.colorAccent));
        progress_content = (TextView) progressView.findViewById(R.id.progress_text);


    }

    /**
     * 功能: 显示吐丝
     */
    protected void showToast(String text) {
        toast(text);
    }

    protected void showtoast(int stringID) {
        toast(getResources().getString(stringID));
    }

    /**
     * One Toast is created on first use and then only has its text replaced, so quick successive
     * calls update the shown message.
     */
    private void toast(String text) {
        if (toast == null) {
            toast = Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(BaseActivity.this);
    }

    /**
     * 设置布局文件
     */
    protected abstract void setView();

    /**
     * 查找控件
     */
    protected abstract void initViews();

    /**
     * 初始化查询数据
     */
    protected abstract void initDatas();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    /**
     * 功能：关闭progress
     */
    protected void closeProgress() {
        decorView.removeView(progressView);
    }

    /**
     * 功能：显示进度
     */
    protected void showProgress() {
        // The view must be removed by closeProgress before showing again, because adding a view
        // that already has a parent throws. The text stays as set by the last text-taking call.
        decorView.addView(progressView);

    }

    /**
     * 功能：显示进度及描述文字
     */
    protected void showProgress(String content) {
        decorView.addView(progressView);
        // Content that StringUtils treats as empty is shown as blank text.
        content = StringUtils.isEmpty(content) ? "" : content;
        progress_content.setText(content);
    }

    /**
     * 功能：显示进度及描述文字（字符串资源）
     */
    protected void showProgress(int stringID) {
        String description = "";
        // If the lookup throws, e.g. for an unknown resource id, the overlay is still shown with
        // empty text.
        try {
            description = getResources().getString(stringID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        decorView.addView(progressView);
        progress_content.setText(description);
    }

    /**
     * 功能：根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    private int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest, e.g. 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onNetChange(boolean havaNet) {
        showToast("网络连接：" + havaNet);
        // GONE when a network exists, VISIBLE when it does not.
        if (disconnectedLayout != null)
            disconnectedLayout.setVisibility(havaNet ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume, so only the foreground activity receives service callbacks.
        MyService.setNetChangeListener(BaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared again when paused, so the service holds no activity that left the foreground.
        MyService.setNetChangeListener(null);
    }
}
