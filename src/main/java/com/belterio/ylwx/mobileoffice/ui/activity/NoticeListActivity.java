/*
 * Lists notices page by page in a pull-to-refresh list, with a search box that filters by title.
 * Every load goes through getNoticeList, which posts the page index, page size, the logged-in
 * user's department id and the search text. It parses the JSON array reply into mTempNoticeList
 * and signals NoticeHandler. updateType is set by the caller before each load and decides whether
 * the handler replaces or appends to mNoticeList, the list the adapter shows. onCreate runs
 * initData before initUI, because the adapter and the first load need the lists and paging values.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.NoticeListAdapter;
import com.belterio.ylwx.mobile.entity.Notice;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能描述：公告
 */
@ContentView(R.layout.activity_noticelist)
public class NoticeListActivity extends BaseActivity {

    private Context mContext;
    private MobileOfficeApplication mMobileOfficeApplication;
    /**
     * Holds one of "init", "pullDown" or "pullUp". It must be set before getNoticeList, because
     * the callbacks read it only once the reply arrives.
     */
    private String updateType;//刷新类型
    /**
     * Sent to the server as the text "10" on every request.
     */
    private String pagecount;//每一页展示多少条
    /**
     * A 1-based page number. It is reset to 1 for the first load, pull-down and search, and
     * incremented for pull-up.
     */
    private int pageindex;//第几页
    private ListView mListView;
    private NoticeListAdapter mNoticeListAdapter;//adapter适配器
    /**
     * Holds only the latest reply's notices. It is cleared at the start of each load and copied
     * into mNoticeList by the handler.
     */
    private List<Notice> mTempNoticeList;//数据源
    /**
     * The adapter wraps this list. It is changed in place and never reassigned, so the adapter
     * keeps seeing the current contents.
     */
    private List<Notice> mNoticeList;
    private NoticeHandler mNoticeHandler;

    @ViewInject(R.id.activity_notice_list)
    private PullToRefreshListView mPullToRefreshListView;//下拉

    @ViewInject(R.id.txt_activity_notice_list_search)
    private TextView mTxtSearch;

    @ViewInject(R.id.edt_input)
    private EditText mEdtInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        // initData must come first, because initUI builds the adapter on mNoticeList and starts
        // the first load.
        initData();
        initUI();
        setonItemClick();
    }

    private void initData() {
        mTempNoticeList = new ArrayList<>();
        mNoticeList = new ArrayList<>();
        updateType = "init";
        pageindex = 1;
        pagecount = "10";
    }

    private void initUI() {
        mNoticeListAdapter = new NoticeListAdapter(mContext, mNoticeList);
        // The pull-to-refresh widget wraps a plain ListView, and the adapter and item listener are
        // attached to that inner view.
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setAdapter(mNoticeListAdapter);
        // The handler must exist before getNoticeList runs, since the reply callback posts to it.
        mNoticeHandler = new NoticeHandler();
        getNoticeList();
    }

    /**
     * 绑定消息按钮的单击事件
     */
    private void setonItemClick() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                // The position is resolved through the list's own adapter, and the cast assumes
                // every item there is a Notice.
                Notice mNotice = (Notice) parent.getItemAtPosition(position);
                if (mNotice != null && StringUtils.isNotBlank(mNotice.getFldid())) {
                    String tileid = mNotice.getFldid();
                    mIntent.putExtra("tileid", tileid);
                }
            }
        });
    }

    /**
     * 单击监听回调方法
     *
     * @param v
     */
    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back,
            R.id.txt_titletop_view_name, R.id.txt_activity_notice_list_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_activity_notice_list_search:
                // Prefixing "" turns the Editable into a String, so StringUtils can test it for
                // blank.
                if (StringUtils.isBlank("" + mEdtInput.getText())) {
                    Toast.makeText(mContext, "请输入要查询的消息标题", Toast.LENGTH_LONG).show();
                } else {
                    updateType = "init";
                    pageindex = 1;
                    getNoticeList();
                    // getNoticeList reads the box when it builds the request, so clearing it here
                    // does not change this query. Later pulls, however, are sent with an empty
                    // title.
                    mEdtInput.setText("");
                }
                break;
            case R.id.img_titletop_view_back:
                finish();
                break;
            case R.id.txt_titletop_view_name:
                finish();
                break;

        }
    }

    /**
     * 下拉刷新回调方法
     *
     * @param refreshView 下拉刷新可刷新、更多等一系列监听事情
     */
    @Event(type = PullToRefreshBase.OnRefreshListener.class, value = {R.id.activity_notice_list})
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
        // PULL_FROM_END is the pull at the list bottom, which loads the next page; any other mode
        // reloads page 1. Example: with pages 1 and 2 shown, a pull-up requests page 3 and appends
        // it.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            updateType = "pullUp";
            pageindex++;
            getNoticeList();
        } else {
            updateType = "pullDown";
            pageindex = 1;
            getNoticeList();
        }
    }

    /**
     * 获取公告数据
     */
    private void getNoticeList() {
        // The progress dialog is shown here and closed in onFinished under the same getView check,
        // so each show is paired with a close.
        if (getView() != null) {
            showProgress("数据加载中......");
        }
        // The clear is needed because onFinished treats an empty list as a sign that nothing
        // arrived.
        mTempNoticeList.clear();
        String mURL = mContext.getString(R.string.service_url) +
                "Notice/GetNoticeList.ashx";
        RequestParams mRequestParams = new RequestParams(mURL);
        // The page number is sent as text, so page 3 becomes "3".
        mRequestParams.addBodyParameter("Pageindex", pageindex + "");//第几页
        mRequestParams.addBodyParameter("Pagecount", pagecount);//每页展示多少条
        // Depid is added only when a login exists with a non-blank department id. Otherwise the
        // request is sent without it.
        if (mMobileOfficeApplication.getmLoginInfo() != null && !StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo().get_depID())) {
            mRequestParams.addBodyParameter("Depid", mMobileOfficeApplication.getmLoginInfo().get_depID());//部门id
        }
        // The title parameter is always present and is sent as "" when the box is blank.
        if (StringUtils.isNotBlank("" + mEdtInput.getText())) {
            mRequestParams.addBodyParameter("title", "" + mEdtInput.getText());//标题
        } else {
            mRequestParams.addBodyParameter("title", "");//标题
        }

        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (StringUtils.isNotBlank(result)) {
                        // Gson maps a JSON array onto Notice[]. A parse failure is caught below,
                        // which shows a toast and sends no handler message.
                        Notice[] mNotices = new Gson().fromJson(result, Notice[].class);
                        for (Notice notice : mNotices) {
                            mTempNoticeList.add(notice);
                        }
                        // The shown list is changed only through the handler. MSG_WHAT_UPUI
                        // replaces the shown notices and MSG_WHAT_UPUI_PULL appends to them. An
                        // unrecognised updateType sends nothing.
                        if (updateType.equals("pullDown") || updateType.equals("init")) {
                            mNoticeHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
                        } else if (updateType.equals("pullUp")) {
                            mNoticeHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "Exception:", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // After an error, xUtils still calls onFinished, which closes the dialog and ends
                // the pull.
                Toast.makeText(mContext, "错误：" + throwable, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (getView() != null) {
                    closeProgress();
                }
                // A failed, blank or empty reply brought no notices: a pull-up asks for the same
                // page again next time, and the pull ends here (the handler ends the others).
                if (mTempNoticeList.isEmpty()) {
                    if (updateType.equals("pullUp")) {
                        // Example: on page 2, a pull-up raises pageindex to 3. If page 3 comes
                        // back empty, the index returns to 2, so the next pull-up asks for 3
                        // again.
                        pageindex--;
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

        });
    }

    /**
     * 显示数据
     */
    private class NoticeHandler extends Handler {
        /**
         * The handler is created in initUI on the main thread, so these updates run on the UI
         * thread, where adapter and widget calls must be made.
         */
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // MSG_WHAT_UPUI and MSG_WHAT_UPUI_PULL must match the codes sent from onSuccess.
            // Changing one side requires changing the other.
            switch (msg.what) {
                case Constants.MSG_WHAT_UPUI://刷新
                    // A first load, pull-down or search discards earlier pages and shows only the
                    // newly fetched one.
                    mNoticeList.clear();
                    mNoticeList.addAll(mTempNoticeList);
                    mNoticeListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
                case Constants.MSG_WHAT_UPUI_PULL:
                    // Entries are appended as received, without checking for ones already listed.
                    mNoticeList.addAll(mTempNoticeList);
                    mNoticeListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }
        }
    }
}
