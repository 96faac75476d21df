/*
 * Shows the signed-in user's vehicle-use records as a paged list that can be searched by user
 * name, refreshed and extended. onResume, the search icon and the list's pull gestures each set
 * the shared fields updateType, currentPage and username, then start a GetInfoAsyncTask. That task
 * fetches one page on a background thread and posts it to MyHandler, which either replaces or
 * appends to the list the adapter shows. Tapping a row through the adapter callback opens either
 * the vehicle return screen or the review screen with that row's data.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.VehicleInformationAdapter;
import com.belterio.ylwx.mobile.callback.VehicleInfoCallBack;
import com.belterio.ylwx.mobile.entity.VehicleInformation;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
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

@ContentView(R.layout.activity_vehicle_information)
public class VehicleInformationActivity extends BaseActivity {

    @ViewInject(R.id.lv_vehicle_information)
    private PullToRefreshListView lv_vehicle_information;

    @ViewInject(R.id.et_vehicle_search)
    private EditText et_vehicle_search;//搜索内容

    @ViewInject(R.id.iv_vehicle_search)
    private ImageView iv_vehicle_search; //搜索

    private Context mContext;
    private VehicleInformationAdapter adapter;
    private List<VehicleInformation> list;
    private Handler myHandler;
    /**
     * Chooses what a finished load does: "init" and "pullDown" replace the shown rows, "pullUp"
     * appends after them.
     */
    private String updateType = "init";
    /**
     * One-based page index sent as pageindex; reset to 1 by onResume, search and pull-down, and
     * raised by pull-up.
     */
    private int currentPage = 1;
    /**
     * Page size sent as pagecount, so each request asks for up to 10 rows.
     */
    private String pageCount = "10";
    MobileOfficeApplication mobileApplication;
    String loginid;
    /**
     * Search text sent as username with every load; it changes only when the search icon is
     * tapped, so later refreshes and onResume keep the last search.
     */
    String username = "";

    /**
     * isAuth and grade are filled from the reply handled in getGrade.
     */
    String isAuth = "";
    String grade = "";
    String gradeResult = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout named by @ContentView, fills the @ViewInject fields and registers the
        // @Event methods; it must run before initData, which calls setAdapter on
        // lv_vehicle_information.
        x.view().inject(this);
        mContext = this;
        // Built on the UI thread, so its messages are handled there and can touch the adapter and
        // list view.
        myHandler = new MyHandler();
        initData();
        setLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the return or review screen,
        // from page 1 with the current username.
        updateType = "init";
        currentPage = 1;
        new GetInfoAsyncTask().execute();
    }

    private void initData() {
        mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        // loginid identifies the user in the list request and as stid in getGrade.
        loginid = mobileApplication.getmLoginInfo().get_loginid();
        System.out.println(loginid);
        getIntent();
        list = new ArrayList<>();
        adapter = new VehicleInformationAdapter(mContext, list);
        // The adapter is given the same list object the handler clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        lv_vehicle_information.setAdapter(adapter);
    }

    //获取授权和等级
    private void getGrade() {
        String url = new StringBuilder(mContext.getString(R.string.service_url))
                .append("Car/GetFlowStep.ashx").toString();
        RequestParams mParams = new RequestParams(url);
        mParams.addQueryStringParameter("stid", loginid);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                // A reply like "1|2" is split on the pipe, setting isAuth to "1" and grade to "2";
                // the two error words only show a toast.
                if (s != null && !s.equals("")) {
                    if (s.equals("info error")) {
                        Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                    } else if (s.equals("apply error")) {
                        Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    } else {
                        String[] results;
                        results = s.split("\\|");
                        isAuth = results[0];
                        grade = results[1];
                    }
                }
            }
        });
    }

    //设置监听回调
    private void setLinstener() {
        adapter.setVehicleInfoCallBack(new VehicleInfoCallBack() {
            @Override
            public void returnCallback(int position, String fldid, String isFinish) {
                //如果为申请还车页面
                if ("21".equals(isFinish)) {
                    Intent intent = new Intent();
                    intent.putExtra("fldid", fldid);
                    intent.putExtra("carName", list.get(position).getFldcarinfoname());
                    intent.setClass(mContext, VehicleReturnActivity.class);
                    startActivity(intent);
                } else {
                    // Any other status copies the tapped row's fields into a new object, with the
                    // status taken from the callback rather than from the row.
                    VehicleInformation information = new VehicleInformation();
                    information.setFldUserName(list.get(position).getFldUserName());
                    information.setFldDepartmentName(list.get(position).getFldDepartmentName());
                    information.setFldPeoples(list.get(position).getFldPeoples());
                    information.setFldcarinfoname(list.get(position).getFldcarinfoname());
                    information.setFldStartDatetime(list.get(position).getFldStartDatetime());
                    information.setFldEndDatetime(list.get(position).getFldEndDatetime());
                    information.setFldid(list.get(position).getFldid());
                    information.setFldIsFinish(isFinish);
                    information.setFldDestination(list.get(position).getFldDestination());
                    information.setFldReason(list.get(position).getFldReason());
                    information.setFldStartMileage(list.get(position).getFldStartMileage());
                    information.setFldEndMileage(list.get(position).getFldEndMileage());
                    information.setFldIsFuel(list.get(position).getFldIsFuel());
                    information.setFldSpend(list.get(position).getFldSpend());
                    information.setFldIsFine(list.get(position).getFldIsFine());
                    information.setFldDriver(list.get(position).getFldDriver());
                    information.setFldStop(list.get(position).getFldStop());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // VehicleReviewActivity reads the record under this key.
                    bundle.putSerializable("reviewInfo", information);

                    intent.putExtras(bundle);
                    intent.setClass(mContext, VehicleReviewActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Event(value = R.id.lv_vehicle_information, type = PullToRefreshBase.OnRefreshListener.class)
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
        // PULL_FROM_END is a pull-up at the bottom: with pages 1 and 2 shown, currentPage becomes
        // 3 and up to 10 more rows are appended; a failed load puts it back to 2.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            updateType = "pullUp";
            currentPage++;
            new GetInfoAsyncTask().execute();
        } else {
            // Any other mode is a pull-down, which reloads page 1 and replaces every shown row.
            updateType = "pullDown";
            currentPage = 1;
            new GetInfoAsyncTask().execute();
        }
    }

    @Event(value = {R.id.iv_vehicle_search, R.id.lin_titletop_view}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vehicle_search:    //点击搜索
                // Starts a new search from page 1, so results of earlier pages are replaced.
                username = et_vehicle_search.getText().toString();
                updateType = "init";
                currentPage = 1;
                new GetInfoAsyncTask().execute();
                break;
            case R.id.lin_titletop_view:
                // The title bar area closes this screen.
                finish();
                break;
        }
    }

    /**
     * Loads one page into the task's own templist off the UI thread. Its message hands templist to
     * the handler, which copies it into list on the UI thread; a later load fills another list.
     */
    private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
        private List<VehicleInformation> templist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown only when getView() returns a view; closeProgress runs
            // after every load.
            if (getView() != null)
                showProgress("数据加载中......");
        }

        @Override
        protected Boolean doInBackground(RequestParams... params) {

            templist.clear();
            //获取用车信息
            String vehicleUrl = new StringBuilder(mContext.getString(R.string.service_url)
            ).append("Car/GetCarList.ashx").toString();
            // Query built from the shared fields at the time the task runs, for example loginid,
            // the search text, pageindex 3 and pagecount 10.
            RequestParams vehicleParams = new RequestParams(vehicleUrl);
            vehicleParams.addQueryStringParameter("loginid", loginid);
            vehicleParams.addQueryStringParameter("username", username);
            vehicleParams.addQueryStringParameter("pageindex", currentPage + "");
            vehicleParams.addQueryStringParameter("pagecount", pageCount);
            String vehicleResult = null;
            try {
                // Blocks this background thread until the reply arrives; any thrown error makes
                // the task report false.
                vehicleResult = x.http().postSync(vehicleParams, String.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
            // A blank reply adds nothing, so templist stays empty and a replace empties the list.
            if (StringUtils.isNotBlank(vehicleResult)) {
                // The reply is read as a JSON array, each element becoming one row in templist.
                VehicleInformation[] vehicles = JsonUtil.JsonToObject(vehicleResult, VehicleInformation[].class);
                for (VehicleInformation vehicle : vehicles) {
                    templist.add(vehicle);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            closeProgress();
            // 请求失败：提示，保留已显示的行，上拉的页码退回
            if (!result) {
                if (updateType.equals("pullUp")) {
                    currentPage--;
                }
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
                lv_vehicle_information.onRefreshComplete();
                return;
            }
            // The message object is templist itself; MyHandler copies its rows into list.
            if (updateType.equals("pullDown") || updateType.equals("init")) {
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
            } else if (updateType.equals("pullUp")) {
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
            }
        }
    }

    /**
     * Handles the two update messages from GetInfoAsyncTask; both end the pull indicator and the
     * progress dialog.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // MSG_WHAT_UPUI swaps the whole list for the fetched page.
            if (msg.what == Constants.MSG_WHAT_UPUI) {
                list.clear();
                list.addAll((List<VehicleInformation>) msg.obj);
                adapter.notifyDataSetChanged();
                lv_vehicle_information.onRefreshComplete();
                closeProgress();
            }
            // MSG_WHAT_UPUI_PULL keeps the current rows and adds the new page after them.
            if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
                list.addAll((List<VehicleInformation>) msg.obj);
                adapter.notifyDataSetChanged();
                lv_vehicle_information.onRefreshComplete();
                closeProgress();
            }
            // Messages with other codes change nothing here and go to the base Handler.
            super.handleMessage(msg);
        }
    }
}
