/*
 * Shows the payment records awaiting audit as a paged, pull-to-refresh list that can be filtered
 * by document type. A load can come from onResume, a choice in the type dialog or a pull gesture.
 * Each one first sets initType and pageindex, then runs a new LogisticsFightAuditAsyncTask that
 * fetches one page synchronously on a background thread and parses it with Gson. On success the
 * page goes to LogisticsFightAuditHandler, which replaces the shown list for init and pull_down
 * and appends to it for pull_up; on failure the shown list is kept. Tapping a row opens
 * LogisticsMyListDetailActivity with that row's id, style and jumptype.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.LogisticsMyListAdapter;
import com.belterio.ylwx.mobile.entity.LogisticsFightAudit;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_logistics_fight_audit)
public class LogisticsFightAuditActivity extends BaseActivity {
    //上下文
    private Context mContext;

    //自定义TitleTopView View
    @ViewInject(R.id.titletopview)
    private TitleTopView mTitleTopView;

    //自定义刷新控件
    @ViewInject(R.id.lv_logistics_fight_record)
    private PullToRefreshListView mPullTorefreshListView;

    //ListView控件
    private ListView mLogisticsFightAuditListView;

    //物流打款审核列表
    private List<LogisticsFightAudit> mLogisticsFightList;

    //物流打款审核Adapter
    private LogisticsMyListAdapter mLogisticsFightAuditAdapter;

    //物流打款审核Handler
    private LogisticsFightAuditHandler mLogisticsFightAuditHandler;

    //加载类型 init（初始化加载） , pull_down（下拉刷新）, pull_up（上拉加载更多）
    private String initType;

    /**
     * Page number sent as Pageindex. It is reset to 1 for init and pull-down loads and raised by
     * one for each pull-up.
     */
    private int pageindex = 1;
    /**
     * Page size, sent as the Pagecount string.
     */
    private String pagecount = "10";
    /**
     * Filter sent as "type". It is "all" until a dialog row sets it to one of the three
     * document-type labels.
     */
    private String type;

    private MobileOfficeApplication mMobileOfficeApplication;

    /**
     * Fixed label given to the adapter and, as the "jumptype" extra, to the detail screen.
     */
    private String jumptype;

    private String TAG = "LogisticsFightAuditActivity";

    private RelativeLayout mRelType1;
    private RelativeLayout mRelType2;
    private RelativeLayout mRelType3;

    /**
     * Type filter dialog whose three rows set type and reload from page 1.
     */
    private Dialog mDialog;
    @ViewInject(R.id.tv_logistics_mylist_type)
    private TextView mTxtType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();

        // initData must run before initUI, because the adapter built in initUI takes the list and
        // jumptype created in initData. The two listener setups after it need the dialog rows and
        // the ListView that initUI assigns.
        initData();
        initUI();

        dialogItemOnClickListener();
        listViewItemOnClickListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and replaces the list while keeping the current type
        // filter, so the list is fresh on return from the detail screen.
        initType = "init";
        pageindex = 1;
        new LogisticsFightAuditAsyncTask().execute();
    }

    private void listViewItemOnClickListener() {
        mLogisticsFightAuditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                // Extras are added only when the row and its fields are present; a null row still
                // opens the detail screen, just without extras.
                LogisticsFightAudit mLogisticsFightAudit = (LogisticsFightAudit) parent.getItemAtPosition(position);
                if (mLogisticsFightAudit != null) {
                    if (StringUtils.isNotBlank(mLogisticsFightAudit.getFldid())) {
                        mIntent.putExtra("fldid", mLogisticsFightAudit.getFldid());
                    }
                    if (StringUtils.isNotBlank(mLogisticsFightAudit.getFldStyle())) {
                        mIntent.putExtra("style", mLogisticsFightAudit.getFldStyle());
                    }
                    if (StringUtils.isNotBlank(jumptype)) {
                        mIntent.putExtra("jumptype", jumptype);
                    }
                }
                mIntent.setClass(mContext, LogisticsMyListDetailActivity.class);
                mContext.startActivity(mIntent);
            }
        });
    }

    private void initData() {
        mLogisticsFightList = new ArrayList<LogisticsFightAudit>();
        initType = "init";
        type = "all";
        jumptype = "物流打款审核";
    }

    private void initUI() {
        //自定义dialog
        mDialog = ActivityMethods.getDialog(mContext, R.layout.dialog_logistics_type);
        mRelType1 = (RelativeLayout) mDialog.findViewById(R.id.rel_dialog_logistics_type1);
        mRelType2 = (RelativeLayout) mDialog.findViewById(R.id.rel_dialog_logistics_type2);
        mRelType3 = (RelativeLayout) mDialog.findViewById(R.id.rel_dialog_logistics_type3);
        mDialog.setCancelable(true);
        // The dialog is kept hidden after it is built and is shown only from the type row click.
        mDialog.dismiss();

        // The adapter and the item listener attach to the inner ListView that the pull-to-refresh
        // view wraps.
        mLogisticsFightAuditListView = mPullTorefreshListView.getRefreshableView();
        // Created on the UI thread, so the messages posted to it are handled on that thread.
        mLogisticsFightAuditHandler = new LogisticsFightAuditHandler();
        mLogisticsFightAuditAdapter = new LogisticsMyListAdapter(mContext, mLogisticsFightList, jumptype);
        mLogisticsFightAuditListView.setAdapter(mLogisticsFightAuditAdapter);

    }

    private void dialogItemOnClickListener() {
        mRelType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a type shows its label, resets to page 1 and reloads with that label as
                // the filter. The other two rows do the same with their own labels.
                mTxtType.setText("采购付款单");
                type = "采购付款单";
                initType = "init";
                pageindex = 1;
                new LogisticsFightAuditAsyncTask().execute();
                mDialog.dismiss();
            }
        });
        mRelType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTxtType.setText("付款单");
                type = "付款单";
                initType = "init";
                pageindex = 1;
                new LogisticsFightAuditAsyncTask().execute();
                mDialog.dismiss();
            }
        });
        mRelType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTxtType.setText("运费付款单");
                type = "运费付款单";
                initType = "init";
                pageindex = 1;
                new LogisticsFightAuditAsyncTask().execute();
                mDialog.dismiss();
            }
        });
    }

    //控件事件方法统一管理
    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back, R.id.txt_titletop_view_name,
            R.id.rel_logistics_mylist_type
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_titletop_view_back:
            case R.id.txt_titletop_view_name:
                finish();
                break;
            case R.id.rel_logistics_mylist_type:
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Event(type = PullToRefreshBase.OnRefreshListener.class, value = {R.id.lv_logistics_fight_record})
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling from the end loads the next page to append, for example moving from page 1 to
        // page 2. Any other pull reloads page 1 and replaces the list.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            initType = "pull_up";
            pageindex++;
            new LogisticsFightAuditAsyncTask().execute();
        } else {
            initType = "pull_down";
            pageindex = 1;
            new LogisticsFightAuditAsyncTask().execute();
        }
    }

    /**
     * Runs one page request off the UI thread using the activity's current pageindex, pagecount,
     * type and initType. A new instance is created for every load because an AsyncTask can be
     * executed only once.
     */
    private class LogisticsFightAuditAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
        //临时物流打款审核列表（每次加载各一个，随消息交给Handler）
        private List<LogisticsFightAudit> mTempLogisticsFightAuditList = new ArrayList<LogisticsFightAudit>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getView() != null) {
                showProgress("数据加载中......");
            }
        }

        @Override
        protected Boolean doInBackground(RequestParams... params) {

            // Each task owns its temp list, so this clear affects only the current load.
            mTempLogisticsFightAuditList.clear();
            String url = mContext.getString(R.string.service_url) + "Payment/PaymentAppryList.ashx";
            RequestParams mRequestParams = new RequestParams(url);
            mRequestParams.addBodyParameter("Pageindex", pageindex + "");
            mRequestParams.addBodyParameter("Pagecount", pagecount);
            mRequestParams.addBodyParameter("type", type);
            // tileid is added only when a login id is available; otherwise the request is sent
            // without it.
            if (mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null) {
                if (!StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())) {
                    mRequestParams.addBodyParameter("tileid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
                }
            }
            try {
                // getSync blocks, which is why it runs in doInBackground. Any network error or
                // JSON parse error thrown here makes the task report failure.
                String result = x.http().getSync(mRequestParams, String.class);
                // A blank reply counts as success with an empty page, so an init or pull-down load
                // then empties the list.
                if (!StringUtils.isBlank(result)) {
                    LogisticsFightAudit[] mLogisticsFightAudits = new Gson().fromJson(result, LogisticsFightAudit[].class);
                    for (LogisticsFightAudit mLogisticsFightAudit : mLogisticsFightAudits) {
                        mTempLogisticsFightAuditList.add(mLogisticsFightAudit);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            //请求失败：提示，保留已显示的列表，上拉的页码退回
            if (!aBoolean) {
                // Undoes the increment made in doOnPullRefresh so the next pull-up asks for the
                // same page again. For example, a failed load of page 3 moves pageindex back to 2.
                if (initType.equals("pull_up")) {
                    pageindex--;
                }
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
                mPullTorefreshListView.onRefreshComplete();
                closeProgress();
                return;
            }
            // The page travels as the message object. Init and pull-down send the replace message,
            // and pull-up sends the append message.
            if (initType.equals("init") || initType.equals("pull_down")) {
                mLogisticsFightAuditHandler.obtainMessage(Constants.MSG_WHAT_UPUI, mTempLogisticsFightAuditList).sendToTarget();
            } else if (initType.equals("pull_up")) {
                mLogisticsFightAuditHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, mTempLogisticsFightAuditList).sendToTarget();
            }
        }
    }

    class LogisticsFightAuditHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.MSG_WHAT_UPUI://初始化、下拉刷新数据返回
                    // Clearing before addAll makes a page-1 load replace every row already shown.
                    mLogisticsFightList.clear();
                    mLogisticsFightList.addAll((List<LogisticsFightAudit>) msg.obj);
                    mLogisticsFightAuditAdapter.notifyDataSetChanged();
                    // Stops the pull indicator as well as the progress dialog started in
                    // onPreExecute.
                    mPullTorefreshListView.onRefreshComplete();
                    closeProgress();
                    break;
                case Constants.MSG_WHAT_UPUI_PULL://上拉加载数据成功
                    // Appends after the existing rows; this page was already counted in pageindex
                    // before the request was sent.
                    mLogisticsFightList.addAll((List<LogisticsFightAudit>) msg.obj);
                    mLogisticsFightAuditAdapter.notifyDataSetChanged();
                    mPullTorefreshListView.onRefreshComplete();
                    closeProgress();
                    break;
                default:
                    break;
            }
        }
    }

}
