/*
 * Shows the logged-in user's product applications as a paged pull-to-refresh list, and opens one
 * in ProductInfoActivity when the adapter reports a tap on a row. Each load runs GetInfoAsyncTask,
 * which posts the user id, page index and page size to the service and parses the JSON reply off
 * the main thread. The fetched page then reaches MyHandler on the main thread. The shared fields
 * updateType and currentPage must be set before a task starts, because they pick the page that is
 * requested and decide whether the handler replaces the rows or appends to them. Resuming and
 * pulling down both reload from page 1, while pulling up asks for the next page.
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

import com.belterio.ylwx.mobile.adapter.ProductInformationAdapter;
import com.belterio.ylwx.mobile.callback.ProductInfoCallBack;
import com.belterio.ylwx.mobile.entity.ProductInformation;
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

/*产品申请*/
@ContentView(R.layout.activity_product_information)
public class ProductApplicationActivity extends BaseActivity {
    /**
     * Holds the activity itself, so the adapter, Intents, Toasts and string lookups inside the
     * inner classes can use it.
     */
    private Context mContext;
    @ViewInject(R.id.lv_product_information)
    private PullToRefreshListView lv_product_information;

    /**
     * lv_product_information的适配器
     */
    private ProductInformationAdapter adapter;

    private List<ProductInformation> list;

    /**
     * Read in onPostExecute to choose the handler message and to decide whether a failed load
     * rolls back currentPage.
     */
    private String updateType = "init";//updateType init:初始化默认加载 pullDown:下拉刷新 pullUp:上拉加载

    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * Sent as the psize query parameter, so each page asks for up to 10 rows.
     */
    private String pageCount = "10";

    private Handler myHandler;

    /**
     * Taken from the application's login info in initData and sent as the uid parameter on every
     * request.
     */
    String loginid;
    String username = "";
    String gradeResult = null;
    /**
     * Written by doInBackground and read afterwards by MyHandler, which uses the raw body to tell
     * the two error replies apart from a real page.
     */
    String productResult = null;//产品申请列表结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first: it assigns lv_product_information, which initData passes the
        // adapter to.
        x.view().inject(this);
        mContext = this;
        // A Handler created with no arguments binds to the looper of the thread that creates it,
        // here the main thread, so handleMessage can touch the list view.
        myHandler = new MyHandler();
        initData();
        // Must follow initData, because the callback is set on the adapter that initData creates.
        setLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so data is fetched after onCreate and
        // again from page 1 each time ProductInfoActivity returns here.
        updateType = "init";
        currentPage = 1;
        new GetInfoAsyncTask().execute();//获取产品申请信息
    }

    MobileOfficeApplication mobileApplication;
    /**
     * 初始化数据
     */
    private void initData() {
        mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        loginid=mobileApplication.getmLoginInfo().get_loginid();
        System.out.println(loginid);
        list = new ArrayList<>();
        adapter = new ProductInformationAdapter(mContext, list);
        lv_product_information.setAdapter(adapter);
    }
    /*设置监听*/
    private void setLinstener() {
        // Copies the tapped row's fields into a new ProductInformation and passes it to
        // ProductInfoActivity as the Serializable extra "productInfo". The position has to be a
        // valid index into list.
        adapter.setProductInfoCallBack(new ProductInfoCallBack() {
            @Override
            public void returnCallback(int position, String fldid) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                ProductInformation info = new ProductInformation();
                info.setFldid(fldid);

                info.setFldUserName(list.get(position).getFldUserName());
                info.setFldName(list.get(position).getFldName());
                info.setFldDateTime(list.get(position).getFldDateTime());
                info.setFldContent(list.get(position).getFldContent());
                info.setFldIsFinish(list.get(position).getFldIsFinish());
                bundle.putSerializable("productInfo",info);
                intent.putExtras(bundle);
                intent.setClass(mContext, ProductInfoActivity.class);
                startActivity(intent);
            }
        });
    }


    /*监控上拉、下拉刷新数据*/
    @Event(value = R.id.lv_product_information, type = PullToRefreshBase.OnRefreshListener.class)
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
        // PULL_FROM_END is a pull-up at the bottom of the list, so the next page is fetched and
        // appended. Every other mode reloads page 1 and replaces the rows.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            updateType = "pullUp";
            currentPage++;
            new GetInfoAsyncTask().execute();
        } else {
            updateType = "pullDown";
            //初始化
            currentPage = 1;
            new GetInfoAsyncTask().execute();
        }

    }
    /**
     * 监控控件点击事件
     */
    @Event(value = {R.id.lin_titletop_view}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            // Tapping the title bar's back area closes this screen.
            case R.id.lin_titletop_view://返回
                finish();
                break;
            default:
                break;
        }
    }


    private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
        /**
         * 本次请求得到的产品申请临时集合
         */
        // Each load fills a list of its own and hands it to the handler in its message, so a
        // later load cannot empty or refill it before the handler has copied it.
        private List<ProductInformation> templist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress message is shown only when getView() returns non-null.
            if (getView() != null) {
                showProgress("数据加载中......");
            }
        }
        @Override
        protected Boolean doInBackground(RequestParams... params) {
            // The params passed to the task are ignored; the request is built from the activity's
            // current fields.
            templist.clear();
            //地址
            String productUrl = mContext.getString(R.string.service_url)+"Transport/TransportApplyManage.ashx";
            RequestParams productParams = new RequestParams(productUrl);
            productParams.addQueryStringParameter("uid", loginid);
            productParams.addQueryStringParameter("pindex", currentPage + "");
            productParams.addQueryStringParameter("psize", pageCount);
            try {
                productResult = x.http().postSync(productParams, String.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
            // A blank body, or one of the two error bodies, is not parsed. The task still reports
            // success with an empty templist, so an init or pull-down load on a blank body clears
            // the rows, and MyHandler turns each error body into a toast.
            if (StringUtils.isNotBlank(productResult) && !"info error".equals(productResult) && !"apply error".equals(productResult)) {
                Gson gson = new Gson();
                // The body must be a JSON array of ProductInformation objects; any other body
                // fails the load.
                try {
                    ProductInformation datas[] = gson.fromJson(productResult, ProductInformation[].class);
                    for (ProductInformation data : datas) {
                        templist.add(data);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            closeProgress();
            // 请求失败：提示，保留已显示的行，上拉的页码退回
            if (!success) {
                // The page number is rolled back so the next pull-up asks for the same page again.
                // For example, a pull-up from page 2 sets currentPage to 3, and a failure returns
                // it to 2.
                if (updateType.equals("pullUp")) {
                    currentPage--;
                }
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
                lv_product_information.onRefreshComplete();
                return;
            }
            // MSG_WHAT_UPUI replaces the list contents with the fetched page, and
            // MSG_WHAT_UPUI_PULL appends the fetched page to them.
            if (updateType.equals("pullDown") || updateType.equals("init")) {
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
            } else if (updateType.equals("pullUp")) {
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
            }
        }
    }
    /**
     * 消息处理器
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 初始化、下拉刷新
            if (msg.what == Constants.MSG_WHAT_UPUI) {
                // For an error reply the rows already on screen are kept, and only the refresh
                // indicator is reset.
                if ("info error".equals(productResult)) {
                    Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    lv_product_information.onRefreshComplete();
                } else if ("apply error".equals(productResult)) {
                    Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    lv_product_information.onRefreshComplete();
                }else{
                    // Clearing first makes the fetched page the entire list, as an init load or a
                    // pull-down needs.
                    list.clear();
                    list.addAll((List<ProductInformation>) msg.obj);
                    adapter.notifyDataSetChanged();
                    lv_product_information.onRefreshComplete();
                }
                closeProgress();
            }
            // 上拉加载
            if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
                if ("info error".equals(productResult)) {
                    Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    lv_product_information.onRefreshComplete();
                } else if ("apply error".equals(productResult)) {
                    Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    lv_product_information.onRefreshComplete();
                }else{
                    // Appends without clearing, so page n lands after pages 1 to n-1. An empty
                    // page leaves the list unchanged.
                    list.addAll((List<ProductInformation>) msg.obj);
                    adapter.notifyDataSetChanged();
                    lv_product_information.onRefreshComplete();
                }

                // closeProgress also runs in onPostExecute before the message is sent, so it is
                // called twice for each successful load.
                closeProgress();
            }
            // Any message code other than these two only reaches the base Handler.
            super.handleMessage(msg);
        }
    }
}
