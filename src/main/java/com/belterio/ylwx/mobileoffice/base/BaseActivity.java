/*
 * Base activity that starts MyService and builds a progress overlay, which it adds to and removes
 * from its window's decor view. It also shows or hides a disconnected banner as the network state
 * changes. onCreate prepares the overlay and onContentChanged finds the banner in the subclass
 * layout. The activity registers itself through MyService.setNetChangeListener while resumed and
 * clears that registration on pause.
 */
package com.belterio.ylwx.mobileoffice.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.app.Utils.StringUtils;
import com.handmark.pulltorefresh.library.app.myinterface.NetChangeListener;
import com.handmark.pulltorefresh.library.app.service.MyService;
import com.handmark.pulltorefresh.library.app.view.SpinKitView;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 *
 *Activity基类
 *
 *
 */
public class BaseActivity extends AutoLayoutActivity implements NetChangeListener {


    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    protected Context self;
    /**
     * decorView and progressView belong to each activity: its window and its own progress overlay.
     */
    public FrameLayout decorView;
    private IntentFilter filter;
    public View progressView;
    private static AlertDialog mAlertDialog = null;
    private static AlertDialog mWifiDialog = null;
    private TextView progress_content = null;

    public View disconnectedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Intent intent = new Intent(this, MyService.class);
        // Calling startService on a running service just delivers another start command, so each
        // activity start calls it again.
        startService(intent);
        // Must come before the lookup in onContentChanged, because it sets decorView.
        initProgress();

        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);


    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs once the subclass has set its layout. Searches the whole window. If no layout there
        // has disconnetedlayout, it stays null and network changes show nothing.
        disconnectedLayout = decorView.findViewById(R.id.disconnetedlayout);
        if (disconnectedLayout != null) {
            disconnectedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the banner opens the system airplane-mode settings screen.
                    Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    startActivity(intent);
                }
            });
        }
    }

    private void initProgress() {
        // The decor view is cast to FrameLayout. Overlays appended here are drawn over the whole
        // window, on top of the content.
        decorView = (FrameLayout) getWindow().getDecorView();
        // Inflated with no parent, so the overlay stays detached until a showProgress call adds
        // it.
        progressView = getLayoutInflater().inflate(R.layout.progressdialoglayout, null);
        SpinKitView spinKitView = (SpinKitView) progressView.findViewById(R.id.progress_img);
        spinKitView.setColor(getResources().getColor(R.color.colorAccent));
        progress_content = (TextView) progressView.findViewById(R.id.progress_text);
    }

    /**
     * 网络状态改变时调用
     *
     * @param havaNet
     */
    @Override
    public void onNetChange(boolean havaNet) {
        if (disconnectedLayout != null) {
            // When havaNet is true the banner is hidden with GONE and takes no space; when false
            // it is shown.
            disconnectedLayout.setVisibility(havaNet ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        MyService.setNetChangeListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next activity registers itself on resume; a paused one is no longer notified.
        MyService.setNetChangeListener(null);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void closeProgress() {
        try {
            // Removes the overlay from the decor view; any exception is printed rather than
            // thrown.
            decorView.removeView(progressView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding progressView while it already has a parent throws, and the catch swallows that.
     */
    public void showProgress() {

        try {
            decorView.addView(progressView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(String content) {
        // Attaches the overlay and sets its text only when it is not already attached, so a repeat
        // call keeps the current text.
        if (progressView.getParent() != decorView) {
            decorView.addView(progressView);
            // The text is shown in blue, and content that StringUtils reports as empty becomes an
            // empty string.
            progress_content.setText(StringUtils.isEmpty(content) ? "" : content);
            progress_content.setTextColor(Color.BLUE);
        }
    }

    public void showProgress(int stringID) {
        String content = "";
        try {
            // A missing resource id throws here; content then stays empty and the overlay is still
            // shown.
            content = getResources().getString(stringID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay must not already be shown: unlike the String overload there is no parent
        // check, and addView throws for a view that already has a parent.
        decorView.addView(progressView);
        progress_content.setText(content);
        progress_content.setTextColor(Color.BLUE);
    }

    /**
     * Returns the window's decor view, not this activity's content view.
     */
    public FrameLayout getView() {
        return decorView;
    }

    public void setView(FrameLayout decorView) {
        this.decorView = decorView;
    }

    public View getProgressView() {
        return progressView;
    }

    /**
     * Replacing progressView only swaps the reference; progress_content still points into the
     * overlay built in initProgress.
     */
    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }
}
