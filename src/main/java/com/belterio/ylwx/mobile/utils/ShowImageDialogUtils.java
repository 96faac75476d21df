/*
 * Shows an image URL in a title-less dialog sized to four fifths of the screen. The method
 * inflates the shared dialog layout, hides its WebView, binds the image through xUtils, sizes the
 * window and shows it. It is called statically, and each call replaces the static view and dialog
 * fields.
 */
package com.belterio.ylwx.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.x;

public class ShowImageDialogUtils extends BaseActivity {
    private static ImageView iv_file;
    private static WebView mWebViewFile;
    private static Dialog mDialog;

    public static void setShowImg(String result, Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_webview, null);
        iv_file = view.findViewById(R.id.iv_file);
        mWebViewFile = view.findViewById(R.id.webview_dialog_file);
        mWebViewFile.setVisibility(View.GONE);
        /**
         * 控制加载图片
         */
        if (!"".equals(result) && result != null) {
            x.image().bind(iv_file, result);
        }
        mDialog = new Dialog(mContext);
        // This has to be called before setContentView, or Android throws when the feature is
        // requested.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window mWindow = mDialog.getWindow();
        mDialog.setContentView(view);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //设置对话框高度，默认是WRAP_CONTENT
        lp.height = DevicesUtils.getDeviceHeight(mContext) * 4 / 5;
        lp.width = DevicesUtils.getDeviceWidth(mContext) * 4 / 5;
        lp.alpha = 1.0f; //设置对话框透明度
        mWindow.setAttributes(lp);

        mDialog.show();
    }
}
