/*
 * Shows a pull-to-refresh list of vehicles fetched from the server, with a search box and per-row
 * edit and delete actions. Every load runs a new GetInfoAsyncTask, which posts synchronously to
 * Car/GetCarInfo.ashx off the UI thread, parses the JSON reply into its own list and hands that
 * list to MyHandler, which copies it into the adapter's list on the UI thread. Edit and delete
 * start from the adapter through VehicleManagementCallBack, open a dialog, post to
 * Car/ModCarInfo.ashx or Car/DelCarInfo.ashx, and on a "success" reply reload the whole list. The
 * search text in stNum and the last reply in carResult are fields shared by the task, the handler
 * and these callbacks.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.VehicleInformationManagementAdapter;
import com.belterio.ylwx.mobile.callback.VehicleManagementCallBack;
import com.belterio.ylwx.mobile.entity.VehicleInformationManagement;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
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

/**
 *车辆信息管理
 */
@SuppressLint("CutPasteId")
@ContentView(R.layout.activity_vehicle_information_mangement)
public class VehicleInformationManagementActivity extends BaseActivity {
    /**
     * Given to the adapter once; only MyHandler changes it, in place, followed by
     * notifyDataSetChanged, so the adapter shows the new rows without being rebuilt.
     */
    private List<VehicleInformationManagement> list;//业务数据源
    private VehicleInformationManagementAdapter adapter;//业务适配器
    /**
     * Read in onPostExecute to choose between replacing and appending rows; it starts as "init" so
     * the first load replaces, and doOnPullRefresh sets "pullDown".
     */
    private String updateType = "init";//是上拉还是下拉
    private int currentPage = 1;//当前哪一页
    private String pageCount = "10";
    private Context mContext;
    private Handler myHandler;

    @ViewInject(R.id.lv_vehicle_information_mangement)
    private PullToRefreshListView lv_vehicle_information_mangement;

    /**
     * Vehicle state code picked in the edit dialog's radio group, "0", "1" or "2"; the confirm
     * button refuses to send while it is still empty.
     */
    String stateId = "";
    /**
     * Search text sent as stNum on every load; it stays set after a search, so later pull-down
     * reloads and the reloads after an edit or delete keep the same filter.
     */
    String stNum = "";
    /**
     * Raw reply of the latest GetCarInfo request, written on the background thread and read by
     * MyHandler on the UI thread to pick its error toast.
     */
    String carResult = null;
    Dialog dialog;
    /**
     * Fields of the most recently opened edit dialog; doUpdate reads their text when the confirm
     * button is pressed.
     */
    EditText et_manage_update_name,et_manage_update_number,et_manage_update_brand,et_manage_update_state;
    @ViewInject(R.id.iv_vehicle_management_search)
    private ImageView iv_vehicle_management_search;//搜索按钮
    @ViewInject(R.id.et_vehicle_management_search)
    private EditText et_vehicle_management_search;//搜索框
    MobileOfficeApplication mobileApplication;

    String loginid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        // Created here on the UI thread, so its messages are handled on the main looper, where the
        // list and adapter may be changed.
        myHandler = new MyHandler();
        // initData must run before setLinstener, because setLinstener registers the callback on
        // the adapter that initData creates.
        initData();//初始化数据
        setLinstener();
    }

    @SuppressWarnings({ "deprecation"})
    @SuppressLint("HandlerLeak")
    private void initData() {
        // Gets the application object to read the logged-in user's id into loginid.
        mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        loginid = mobileApplication.getmLoginInfo().get_loginid();
        list = new ArrayList<VehicleInformationManagement>();
        adapter = new VehicleInformationManagementAdapter(mContext, list);
        lv_vehicle_information_mangement.setAdapter(adapter);
        // Starts the first load while updateType is still "init", so its rows replace the empty
        // list.
        new GetInfoAsyncTask().execute();//加载业务数据
    }
    private void setLinstener(){
        adapter.setVehicleManagementCallBack(new VehicleManagementCallBack() {
            @Override
            public void manageRevision(final int position, final String fldid, final String recognize, final String fldocid, final String remark) {//修改车辆信息填写界面
                // Each edit click builds a new dialog and stores it and its fields in the activity
                // fields, replacing those of any earlier dialog.
                dialog = ActivityMethods.getDialog(mContext, R.layout.dialog_vehicle_manage_update);
                // Clears the state left over from an earlier edit, so the user must pick a state
                // again for this vehicle.
                stateId = "";
                // Not cancelable by back or an outside touch, so it closes only through its cancel
                // or confirm buttons.
                dialog.setCancelable(false);
                et_manage_update_name = (EditText)dialog.findViewById(R.id.et_manage_update_name);
                et_manage_update_number = (EditText)dialog.findViewById(R.id.et_manage_update_number);
                et_manage_update_brand = (EditText)dialog.findViewById(R.id.et_manage_update_brand);


                RadioGroup rg_reason1 = (RadioGroup) dialog.findViewById(R.id.rg_reason1);

                // Prefills name, number and brand from the row at position in list; the state is
                // not prefilled, which is why stateId starts empty.
                et_manage_update_name.setText(list.get(position).get_fldname());
                et_manage_update_number.setText(list.get(position).get_fldnumber());
                et_manage_update_brand.setText(list.get(position).get_fldbrand());

                TextView tv_mange_update_cancel = (TextView) dialog.findViewById(R.id.tv_mange_update_cancel);
                TextView tv_mange_update_sure = (TextView) dialog.findViewById(R.id.tv_mange_update_sure);

                tv_mange_update_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                tv_mange_update_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("".equals(stateId)){
                            Toast.makeText(mContext,"请选择车辆状态",Toast.LENGTH_SHORT).show();
                        }else{
                            // doUpdate reads the field texts synchronously while building its
                            // request, so cancelling the dialog right afterwards does not lose the
                            // entered values.
                            doUpdate(position,fldid,recognize,fldocid,remark);
                            dialog.cancel();
                        }
                    }
                });

                rg_reason1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 获取变更后的选中项的ID
                        int radioButtonId = group.getCheckedRadioButtonId();
                        // 根据ID获取RadioButton的实例
                        RadioButton rb = (RadioButton) dialog.findViewById(radioButtonId);
                        // 根据选中项设置车辆状态
                        if("空闲".equals(rb.getText())){
                            stateId = "0";
                        }else if("使用中".equals(rb.getText())){
                            stateId = "1";
                        }else if("维修中".equals(rb.getText())){
                            stateId = "2";
                        }
                    }
                });
            }

            @Override
            public void manageDelete(final int position, final String fldid) {//删除车辆点击哪个删除哪个
                // Asks for confirmation; only the positive button sends the delete, and the
                // negative button's empty handler just lets the dialog close.
                Dialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(null)
                        .setMessage("您确定删除吗？")
                        .setIcon(R.drawable.ic_launcher)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                doDelete(position, fldid);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
    }
    private void doUpdate(int position, String fldid, String recognize, String fldocid, String remark){//点击确定开始修改服务器车辆信息
        // Name, number, brand and state come from the dialog, while recognize, fldocid and remark
        // are passed through unchanged from the adapter's callback arguments.
        String url = mContext.getString(R.string.service_url) + "Car/ModCarInfo.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("stid",fldid);//车辆编号
        mParams.addBodyParameter("stname",et_manage_update_name.getText().toString());
        mParams.addBodyParameter("stnumber",et_manage_update_number.getText().toString());
        mParams.addBodyParameter("stbrand",et_manage_update_brand.getText().toString());
        mParams.addBodyParameter("ststate",stateId);//0空闲 1使用中 2维修中
        mParams.addBodyParameter("strecognize",recognize);
        mParams.addBodyParameter("stocnum",fldocid);
        mParams.addBodyParameter("stmemo",remark);//备注
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply, or any reply other than the three handled strings, shows
                // nothing.
                if(result == null || result.equals("")){
                }else{
                    if (result.equals("success")) {
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // Reloads the full list from the server with the current search text
                        // instead of patching the edited row locally.
                        new GetInfoAsyncTask().execute();//加载业务数据
                    }else if(result.equals("info error")){
                        Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    }else if(result.equals("apply error")){
                        Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network or server failure only shows a toast; the list keeps its rows.
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void doDelete(int position, String fldid) {//删除
        // Sends only the vehicle id; the reply tells whether the server refused the delete, for
        // example while the car is in use or without rights.
        String url = mContext.getString(R.string.service_url) + "Car/DelCarInfo.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addBodyParameter("stid",fldid);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Null, empty or unlisted replies are ignored without a message.
                if(result == null || result.equals("")){
                }else{
                    if (result.equals("success")) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        // As after an edit, the deleted row disappears only when this reload
                        // replaces the list.
                        new GetInfoAsyncTask().execute();//加载业务数据
                    }else if(result.equals("info error")){
                        Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    }else if(result.equals("apply error")){
                        Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    }else if(result.equals("car using")){
                        Toast.makeText(mContext, "车辆使用中", Toast.LENGTH_SHORT).show();
                    }else if(result.equals("right error")){
                        Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @SuppressWarnings("unchecked")
    @Event(type = PullToRefreshBase.OnRefreshListener.class,value = R.id.lv_vehicle_information_mangement)
    private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView ){
        // A pull from the end does nothing here; only a pull from the start reloads, going back to
        // the first page and marking the load as a replacement.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {//上拉不加载
        } else {//下拉
            updateType = "pullDown";
            currentPage = 1;
            new GetInfoAsyncTask().execute();//加载业务数据
        }
    }

    /**
     * Handles the title bar, which closes the activity, and the search icon.
     */
    @Event(value = {R.id.iv_vehicle_management_search,R.id.lin_titletop_view})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.lin_titletop_view:
                finish();
                break;
            case R.id.iv_vehicle_management_search:
                // Stores the box text before loading, because the task reads stNum when it builds
                // its request; updateType is left as "init" or "pullDown", so the results replace
                // the list.
                stNum = et_vehicle_management_search.getText().toString();
                new GetInfoAsyncTask().execute();//加载业务数据
                break;
            default:
                break;
        }
    }

    /**
     * A new instance is created for each load because an AsyncTask instance can be executed only
     * once.
     */
    private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
        // Each load has its own templist, handed to MyHandler with its message, so a later load
        // never changes rows MyHandler is still copying.
        private List<VehicleInformationManagement> templist = new ArrayList<VehicleInformationManagement>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown only when getView() returns non-null.
            if(null != getView())
                showProgress("数据加载中......");
        }

        @Override
        protected Boolean doInBackground(RequestParams... params) {
            templist.clear();
            String carUrl = mContext.getString(R.string.service_url) + "Car/GetCarInfo.ashx";
            RequestParams requestParams = new RequestParams(carUrl);//请求参数，并进行网络封装请求
            requestParams.addQueryStringParameter("stNum",stNum);//搜索内容
            try {
                // A blocking post, allowed here because doInBackground runs off the UI thread; it
                // waits for the whole reply.
                carResult = x.http().postSync(requestParams,String.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // carResult still holds the previous reply, which must not be shown again
                return false;
            }
            // Worked case: a reply of "apply error" adds no rows, so templist stays empty, the
            // task still returns true, and MyHandler clears the list and shows the error toast. A
            // blank reply likewise empties the list, but without a toast.
            if(StringUtils.isNotBlank(carResult)) {
                //对网络封装的请求参数所发的数据进行解析包装
                if(carResult.equals("oilcard error")){

                }else if(carResult.equals("apply error")){

                }else{
                    // Any other non-blank reply is parsed as a JSON array of vehicles, and each
                    // element becomes one row in the order the server sent it.
                    final VehicleInformationManagement[] cars = JsonUtil.JsonToObject(carResult, VehicleInformationManagement[].class);
                    for (VehicleInformationManagement car : cars) {
                        templist.add(car);
                    }
                }
            }
            // A failed request returns false. Error replies reach the UI through carResult, which
            // MyHandler reads.
            return true;
        }
        @SuppressLint("HandlerLeak")
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Hides the progress shown in onPreExecute, whatever the outcome.
            closeProgress();
            // 请求失败：提示，保留已显示的行
            if (!result) {
                Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
                // Ends the pull-to-refresh animation here, because MyHandler, which normally ends
                // it, is not reached after a failure.
                lv_vehicle_information_mangement.onRefreshComplete();
                return;
            }
            // Message MSG_WHAT_UPUI replaces the whole list, and MSG_WHAT_UPUI_PULL appends to it.
            // "init" (the first load) and "pullDown" both replace.
            if (updateType.equals("pullDown") || updateType.equals("init")) {
                // Sends templist itself as the message object; MyHandler copies its elements into
                // list.
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
            } else if (updateType.equals("pullUp")) {
                myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
            }
        }
    }
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // carResult is a field that keeps the reply of the latest finished request, so the
            // error toast matches that request.
            if ("oilcard error".equals(carResult)) {
                Toast.makeText(mContext, "对应油卡被删除", Toast.LENGTH_SHORT).show();
            } else if ("apply error".equals(carResult)) {
                Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
            }
            // Replace: clears list and then copies the message's rows, so old rows never mix with
            // the new load; an empty templist leaves the list empty.
            if (msg.what == Constants.MSG_WHAT_UPUI) {
                list.clear();
                list.addAll((List<VehicleInformationManagement>) msg.obj);
                adapter.notifyDataSetChanged();
                lv_vehicle_information_mangement.onRefreshComplete();
                closeProgress();
            }
            if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
                // Append: adds the new rows after the existing ones without clearing.
                list.addAll((List<VehicleInformationManagement>) msg.obj);
                adapter.notifyDataSetChanged();
                lv_vehicle_information_mangement.onRefreshComplete();
                closeProgress();
            }
            super.handleMessage(msg);
        }
    }
}
