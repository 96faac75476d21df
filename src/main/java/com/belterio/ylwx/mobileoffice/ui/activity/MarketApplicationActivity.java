/*
 * Shows the logged-in user's market applications as a paged pull-to-refresh list and opens a
 * detail screen for a tapped row. onResume and the pull gestures set updateType and currentPage,
 * then start GetInfoAsyncTask. That task fetches one page from the server and parses it. It then
 * passes the rows to MyHandler, which either replaces the shown list or appends to it and
 * refreshes the adapter. The task and the handler share marketResult, updateType and currentPage.
 * The handler uses marketResult to spot the server's error replies.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.MarketInformationAdapter;
import com.belterio.ylwx.mobile.callback.MarketInfoCallBack;
import com.belterio.ylwx.mobile.entity.MarketInformation;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 市场化申请
 */
@ContentView(R.layout.activity_market_information)
public class MarketApplicationActivity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate and used for resources, toasts, the adapter and
     * intents.
     */
    private Context mContext;

    private Handler myHandler;
    /**
     * One of "init", "pullDown" or "pullUp". onPostExecute reads it to choose replace versus
     * append, and to decide whether a failed load rolls the page back.
     */
    private String updateType = "init";
    /**
     * 1-based page index sent as pindex. onResume and pull-down reset it to 1, and pull-up raises
     * it by one before loading.
     */
    private int currentPage = 1;
    /**
     * Page size sent as psize. It is kept as a String because it is only ever appended as a query
     * parameter.
     */
    private String pageCount = "10";
    String username = "";
    MobileOfficeApplication mobileApplication;

    String loginid;

    // 上次数据请求结果
    String gradeResult = null;
    /**
     * Written on the background thread by doInBackground and read later on the UI thread by
     * MyHandler to detect error replies.
     */
    String marketResult = null;

    @ViewInject(R.id.lv_market_information)
    private PullToRefreshListView lv_market_information;

    /**
     * The same instance is held by the adapter, so changing it and then calling
     * notifyDataSetChanged redraws the list. It is only changed in MyHandler on the UI thread.
     */
    private List<MarketInformation> list;
    private MarketInformationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, because initData calls setAdapter on the injected list view,
        // which is still null until injection.
        x.view().inject(this);

        mContext = this;

        myHandler = new MyHandler();

        // initData creates the adapter that setLinstener then registers its row callback on, so
        // the order matters.
        initData();
        setLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first start after onCreate, from page 1.
        updateType = "init";
        currentPage = 1;
        // onCreate starts no load itself, so this is where the first page is fetched.
        new GetInfoAsyncTask().execute();
    }


    private void initData() {
        mobileApplication = (MobileOfficeApplication) mContext
                .getApplicationContext();
        // Read once here and sent as uid on every page request.
        loginid = mobileApplication.getmLoginInfo().get_loginid();
        System.out.println(loginid);

        list = new ArrayList<MarketInformation>();
        // The adapter is given the shared list, not a copy.
        adapter = new MarketInformationAdapter(mContext, list);
        lv_market_information.setAdapter(adapter);
    }

    private void setLinstener() {
        adapter.setMarketInfoCallBack(new MarketInfoCallBack() {
            @Override
            public void returnCallback(int position, String fldid) {
                MarketInformation marketInformation = new MarketInformation();
                marketInformation.setFldid(fldid);
                marketInformation.setFldLoginName(list.get(position).getFldLoginName());
                marketInformation.setFldArea(list.get(position).getFldArea());
                marketInformation.setFldSpace(list.get(position).getFldSpace());
                marketInformation.setFldContent(list.get(position).getFldContent());
                marketInformation.setFldState1(list.get(position).getFldState1());
                marketInformation.setFldState2(list.get(position).getFldState2());
                marketInformation.setFldState3(list.get(position).getFldState3());
                marketInformation.setFldState4(list.get(position).getFldState4());
                marketInformation.setFldState5(list.get(position).getFldState5());
                marketInformation.setFldMatter(list.get(position).getFldMatter());
                marketInformation.setFldAgent(list.get(position).getFldAgent());
                marketInformation.setFldBeginTime(list.get(position).getFldBeginTime());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("marketInfo", marketInformation);
                intent.putExtras(bundle);
                intent.setClass(mContext, MarketInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads one page into templist off the UI thread. onPostExecute then picks the handler message
     * from updateType: MSG_WHAT_UPUI replaces the shown list and MSG_WHAT_UPUI_PULL appends to it.
     */
    private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
        // Each load fills a list of its own and hands it to the handler in its message, so a
        // later load cannot empty or refill it before the handler has copied it.
        private List<MarketInformation> templist = new ArrayList<MarketInformation>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getView() != null)
                showProgress("数据加载中......");
        }

        @Override
        protected Boolean doInBackground(RequestParams... params) {
            templist.clear();
            // postSync blocks until the reply arrives, which is why the request is built and sent
            // here off the UI thread. For example, a pull-up from page 2 sends pindex=3 and
            // psize=10 with the user's uid.
            String url = mContext.getString(R.string.service_url) + "Market/MarketApplyManage.ashx";
            RequestParams marketParams = new RequestParams(url);
            marketParams.addQueryStringParameter("uid", loginid);
            marketParams.addQueryStringParameter("pindex", currentPage + "");
            marketParams.addQueryStringParameter("psize", pageCount);
            try {
                marketResult = x.http().postSync(marketParams, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
            // The server reports failure with the literal bodies "info error" or "apply error".
            // Any other non-blank body is parsed as a JSON array of MarketInformation; one that is
            // not such an array fails the load. A blank body leaves templist empty.
            if (StringUtils.isNotBlank(marketResult)
                    && !"info error".equals(marketResult)
                    && !"apply error".equals(marketResult)) {
                try {
                    MarketInformation[] markets = new Gson().fromJson(
                            marketResult, MarketInformation[].class
                    );
                    for (MarketInformation market : markets) {
                        templist.add(market);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // false only for a failed request or an unreadable reply. Otherwise the handler judges
            // the outcome from marketResult and templist.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            closeProgress();
            // 请求失败：提示，保留已显示的行，上拉的页码退回
            if (!result) {
                // Example: a pull-up from page 2 raised currentPage to 3. If it fails, the page
                // goes back to 2, so the next pull-up asks for page 3 again.
                if (updateType.equals("pullUp")) {
                    currentPage--;
                }
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
                // Ends the pull indicator here, because no handler message is sent on failure.
                lv_market_information.onRefreshComplete();
                return;
            }
            // Both "init" and "pullDown" replace the list. A value other than the three known ones
            // sends no message.
            if (updateType.equals("pullDown") || updateType.equals("init"))
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
            else if (updateType.equals("pullUp"))
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
        }
    }

    @Event(type = PullToRefreshBase.OnRefreshListener.class, value = R.id.lv_market_information)
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
        // PULL_FROM_END means the user pulled at the bottom, so the next page is appended. Any
        // other mode reloads from page 1.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            updateType = "pullUp";
            currentPage += 1;
            new GetInfoAsyncTask().execute();
        } else {
            updateType = "pullDown";
            currentPage = 1;
            new GetInfoAsyncTask().execute();
        }
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // An error reply leaves the shown rows untouched. In that case templist is empty
            // anyway, because doInBackground skipped parsing.
            if (msg.what == Constants.MSG_WHAT_UPUI) {
                if (StringUtils.isNotBlank(marketResult)
                        && "info error".equals(marketResult)) {
                    Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    lv_market_information.onRefreshComplete();
                } else if (StringUtils.isNotBlank(marketResult)
                        && "apply error".equals(marketResult)) {
                    Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    lv_market_information.onRefreshComplete();
                } else {
                    // Clearing before adding replaces the rows with page 1. A blank reply gives an
                    // empty page, which empties the list.
                    list.clear();
                    list.addAll((List<MarketInformation>) msg.obj);
                    adapter.notifyDataSetChanged();
                    lv_market_information.onRefreshComplete();
                }
                closeProgress();
            }
            if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
                if (StringUtils.isNotBlank(marketResult)
                        && "info error".equals(marketResult)) {
                    Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    lv_market_information.onRefreshComplete();
                } else if (StringUtils.isNotBlank(marketResult)
                        && "apply error".equals(marketResult)) {
                    Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    lv_market_information.onRefreshComplete();
                } else {
                    // Appends the new page after the rows already shown. An empty page leaves the
                    // list unchanged but still ends the pull indicator.
                    list.addAll((List<MarketInformation>) msg.obj);
                    adapter.notifyDataSetChanged();
                    lv_market_information.onRefreshComplete();
                }
                closeProgress();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 点击事件的处理
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.lin_titletop_view})
    private void onClick(View view) {
        // Only the title bar view is bound to this listener, and tapping it closes the screen.
        switch (view.getId()) {
            case R.id.lin_titletop_view:
                finish();
                break;
            default:
                break;
        }
    }

}
