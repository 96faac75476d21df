/*
 * Base fragment that inflates its layout through xUtils view injection, starts MyService, and
 * manages the same kind of progress overlay as BaseActivity. The overlay is added to and removed
 * from the host activity's decor view. Because getView is overridden to return that decor view,
 * callers of getView get the activity window rather than the fragment's own root.
 */
package com.belterio.ylwx.mobileoffice.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.app.Utils.StringUtils;
import com.handmark.pulltorefresh.library.app.service.MyService;
import com.handmark.pulltorefresh.library.app.view.SpinKitView;

import org.xutils.x;

/**
 *
 * Fragment基类
 *
 *
 */
public class BaseFragment extends Fragment {

    /**
     * 调试TAG
     */

    private String TAG = "BaseFragment";
    /**
     * Set in onCreateView so that onViewCreated does not inject a second time. It stays false only
     * when a subclass's onCreateView bypasses this one.
     */
    private boolean injected = false;
    private FrameLayout decorView;
    private View progressView;
    private Intent intent;
    private TextView progress_content = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        injected = true;
        // Inflates the layout named by this class's xUtils annotation and binds its annotated
        // fields.
        View view = x.view().inject(this, inflater, container);
        // initProgress calls getActivity(), which is already set by the time onCreateView runs.
        initProgress();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        intent = new Intent(getActivity(), MyService.class);
        getActivity().startService(intent);
        if (!injected) {
            // getView here returns decorView, the activity's decor view, because of the override
            // below.
            x.view().inject(this, this.getView());
        }
    }

    /**
     * These fields are per fragment, as BaseActivity's are per activity, but they point into the
     * activity's window.
     */
    private void initProgress() {
        decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        progressView = getActivity().getLayoutInflater().inflate(R.layout.progressdialoglayout, null);
        SpinKitView spinKitView = (SpinKitView) progressView.findViewById(R.id.progress_img);
        spinKitView.setColor(getResources().getColor(R.color.colorAccent));
        progress_content = (TextView) progressView.findViewById(R.id.progress_text);
    }


    public void closeProgress() {
        decorView.removeView(progressView);
    }

    public void showProgress() {
        // Throws if the overlay is already attached, since addView rejects a view that has a
        // parent; the String overload checks for this first.
        decorView.addView(progressView);
    }

    public void showProgress(String content) {
        if (progressView.getParent() != decorView) {
            decorView.addView(progressView);
            progress_content.setText(StringUtils.isEmpty(content) ? "" : content);
            progress_content.setTextColor(Color.BLUE);
        }
    }

    public void showProgress(int stringID) {
        String content = "";
        try {
            content = getResources().getString(stringID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        decorView.addView(progressView);
        progress_content.setText(content);
        progress_content.setTextColor(Color.BLUE);
    }

    /**
     * Replaces Fragment.getView, so this returns decorView, which is the activity's decor view
     * unless setView replaced it, rather than the fragment's inflated root.
     */
    @Override
    public FrameLayout getView() {
        return decorView;
    }

    public void setView(FrameLayout decorView) {
        this.decorView = decorView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void setProgressView(View progressView) {
        this.progressView = progressView;
    }

    /**
     * 当fragment销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
