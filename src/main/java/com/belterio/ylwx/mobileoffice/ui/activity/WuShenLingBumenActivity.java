/*
 * Builds and sends a department item request. On open it starts a fetch of item types into a list
 * shared with the row adapter. The user adds up to five item rows, picks a date, and picks a
 * reviewer from a dialog filled by a server call. The submit click checks the form and packs the
 * rows into zongwupins, and the reviewer choice sets xingzhengid. TiJiaoAsynctask reads both
 * fields, so they must be set before it starts.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.StringDialogAdapter;
import com.belterio.ylwx.mobile.adapter.WupinsAdapter;
import com.belterio.ylwx.mobile.callback.DeleteWuCallBack;
import com.belterio.ylwx.mobile.entity.WuPinType;
import com.belterio.ylwx.mobile.entity.Wupin;
import com.belterio.ylwx.mobile.utils.ListviewGuding;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobile.view.pickerview.TimePickerView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门申领
 */
@ContentView(R.layout.activity_wushenlingbumen)
public class WuShenLingBumenActivity extends BaseActivity {

    @ViewInject(R.id.edt_shenriqi)//申请日期
    private MyEditTextView edt_shenriqi;

    @ViewInject(R.id.edt_shenlingren)//申领人
    private MyEditTextView edt_shenlingren;

    @ViewInject(R.id.edt_shenbumen)//申领部门
    private MyEditTextView edt_shenbumen;

    @ViewInject(R.id.edt_shenyuanyin)
    private MyEditTextView edt_shenyuanyin;

    @ViewInject(R.id.edt_tijiao)
    private MyEditTextView edt_tijiao;//提交

    @ViewInject(R.id.lv_wupins_record)
    private ListView lv_wupins_record;

    /**
     * Built once in initData and bound to mDialogAdapter; getShen refills the list behind it and
     * shows it each time the submitter field is tapped.
     */
    private DialogView mDialogView;//审核人的弹出框
    private StringDialogAdapter mDialogAdapter;//审核人的适配器

    @ViewInject(R.id.btn_tijiao)
    private Button btn_tijiao;

    private Context mContext;//上下文

    /**
     * Reviewer names, shared with mDialogAdapter and refilled in place by getShen, so the dialog
     * shows the latest reply after notifyDataSetChanged.
     */
    private List<String> shenhes;     //存储审核人信息

    private WupinsAdapter adapter;
    /**
     * Backing list of the item rows, shared with adapter; rows are added by the tv_add click and
     * removed through the delete callback.
     */
    private List<Wupin> wupins;

    private List<WuPinType> wutypes;
    /**
     * Filled alongside wutypes with each type's get_fldname value, in the same order.
     */
    private List<String> leibies;
    String loginid;
    String depid;

    /**
     * Reviewer id taken from the getShen reply for the row picked in the dialog; it stays null
     * until a reviewer is chosen.
     */
    String xingzhengid;
    /**
     * Packed item string sent as the articles parameter; the submit click rebuilds it from empty
     * on each attempt.
     */
    String zongwupins = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        // initList must run first because it creates wutypes, which initData hands to
        // WupinsAdapter. The type task's onPostExecute runs on the main thread only after onCreate
        // returns, so adapter exists by then.
        initList();
        initData();
    }


    private void initList() {
        wutypes = new ArrayList<>();
        leibies = new ArrayList<>();
        new WuPinTypeAsynctask().execute();
    }

    private void initData() {
        // TYPE_NULL keeps the keyboard off these fields. The date comes from the picker, the
        // submitter from the dialog, and the applicant and department from the login info; only
        // the reason field is typed.
        edt_shenriqi.getmTextView().setText("申领日期：");
        edt_shenriqi.getmEdtText().setInputType(InputType.TYPE_NULL);

        edt_shenlingren.getmTextView().setText("申领人：");
        edt_shenlingren.getmEdtText().setInputType(InputType.TYPE_NULL);

        edt_shenbumen.getmTextView().setText("申领部门：");
        edt_shenbumen.getmEdtText().setInputType(InputType.TYPE_NULL);

        edt_shenyuanyin.getmTextView().setText("申领原因：");
        edt_shenyuanyin.getmEdtText().setHint("请说明申领原因");

        edt_tijiao.getmTextView().setText("提交至：");
        edt_tijiao.getmEdtText().setInputType(InputType.TYPE_NULL);


        MobileOfficeApplication application = (MobileOfficeApplication) getApplication();
        // loginid and depid are kept in fields because they are sent as ids, while only the names
        // are shown on screen.
        loginid = application.getmLoginInfo().get_loginid();
        edt_shenlingren.getmEdtText().setText(application.getmLoginInfo().get_loginname());

        depid = application.getmLoginInfo().get_depID();
        edt_shenbumen.getmEdtText().setText(application.getmLoginInfo().get_depName());
        shenhes = new ArrayList<>();
        mDialogAdapter = new StringDialogAdapter(shenhes, mContext);
        mDialogView = new DialogView(mContext);

        // The dialog is dismissed right away so it stays hidden until getShen shows it. The
        // adapter is bound once here, so later refills only need notifyDataSetChanged.
        if (mDialogView.getmDialog() != null && mDialogView.getmListView() != null) {
            mDialogView.getmDialog().dismiss();
            mDialogView.getmListView().setAdapter(mDialogAdapter);
        }

        wupins = new ArrayList<>();//新增物品记录的数据

        // The adapter shares the wutypes list that WuPinTypeAsynctask fills later, so types added
        // after this point reach the adapter without building a new one. It is attached here, so
        // rows can be added and counted before, or without, the types.
        adapter = new WupinsAdapter(wupins, mContext, wutypes);
        lv_wupins_record.setAdapter(adapter);
        adapter.setDeleteWuCallBack(new DeleteWuCallBack() {
            @Override
            public void deleteItem(int position) {
                // The position comes from the adapter, and the row is removed from the shared
                // wupins list. The list height is then recomputed so the shortened list does not
                // leave a gap.
                wupins.remove(position);
                adapter.notifyDataSetChanged();
                ListviewGuding.setListViewHeightBasedOnChildren(lv_wupins_record);
            }
        });
    }


    @Event(value = {R.id.edt_shenriqi, R.id.tv_add, R.id.edt_tijiao, R.id.btn_tijiao, R.id.lin_titletop_view}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_shenriqi:
                // The picker returns the time already formatted as yyyy/MM/dd HH:mm, and that text
                // is what gets submitted as the time parameter.
                TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.ALL, Gravity.CENTER, "yyyy/MM/dd HH:mm");
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date,String time) {
                        edt_shenriqi.getmEdtText().setText(time);
                    }
                });
                pvTime.show();
                break;
            case R.id.tv_add://添加物品提交记录
                // The count is checked before adding, so a count of 5 refuses the add and the list
                // holds at most five rows.
                if (lv_wupins_record.getAdapter().getCount() > 4) {
                    Toast.makeText(mContext, "最多只能添加5个", 2000).show();
                } else {
                    Wupin w = new Wupin();
                    // Every field starts as an empty string rather than null, so the submit check
                    // can call equals("") on each field of a row that was never filled in.
                    w.setLeixing("");
                    w.setMingcheng("");
                    w.setDanwei("");
                    w.setShuliang("");
                    w.setWupinid("");

                    wupins.add(w);
                    adapter.notifyDataSetChanged();
                    ListviewGuding.setListViewHeightBasedOnChildren(lv_wupins_record);
                }
                break;
            case R.id.edt_tijiao:
                getShen();
                break;
            case R.id.btn_tijiao:
                // The checks run in this order: date, at least one row, reason, submitter, then
                // the completeness of each row. The first failure shows a toast and stops the
                // submission.
                if (edt_shenriqi.getmEdtText().getText().toString().equals("")) {
                    Toast.makeText(mContext, "请选择日期", 2000).show();
                } else {
                    if (lv_wupins_record.getAdapter().getCount() == 0) {
                        Toast.makeText(mContext, "请选择要申领的物品", 2000).show();
                    } else if (edt_shenyuanyin.getmEdtText().getText().toString().equals("")) {
                        Toast.makeText(mContext, "请填写申领原因", 2000).show();
                    } else if (edt_tijiao.getmEdtText().getText().toString().equals("")) {
                        Toast.makeText(mContext, "请选择要提交到的人", 2000).show();
                    } else {
                        int count = lv_wupins_record.getAdapter().getCount();
                        // Resetting here keeps a partly built string from an earlier attempt,
                        // stopped by an incomplete row, from carrying into this one.
                        zongwupins = "";
                        for (int i = 0; i < count; i++) {
                            Wupin wu = (Wupin) lv_wupins_record.getAdapter().getItem(i);
                            // Unit (danwei) is not checked, and it is also not sent.
                            if (wu.getLeixing().equals("")
                                    || wu.getMingcheng().equals("")
                                    || wu.getWupinid().equals("")
                                    || wu.getShuliang().equals("")) {
                                Toast.makeText(mContext, "请把物品填写完整", 2000).show();
                                return;
                            }
                            String zongwupin;
                            //把物品封装起来
                            if (i == count - 1) {
                                zongwupin = wu.getWupinid() + "," + wu.getShuliang();
                            } else {
                                zongwupin = wu.getWupinid() + "," + wu.getShuliang() + "|";
                            }
                            zongwupins += zongwupin;
                        }

                        // The task reads zongwupins and xingzhengid in the background, so both are
                        // set before it starts.
                        new TiJiaoAsynctask().execute();
                        // Clicks are turned off once a submission has started, until its reply,
                        // so repeated taps cannot send the same request twice.
                        btn_tijiao.setClickable(false);
                    }
                }

                break;
            case R.id.lin_titletop_view:
                // The title bar area acts as a back control and simply closes the screen.
                this.finish();
                break;
        }
    }

    private void getShen() {
        String shenUrl = mContext.getString(R.string.service_url) + "Articles/GetArticlesAppryUser.ashx";

        RequestParams mRequestParams = new RequestParams(shenUrl);
        try {
            x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(final String result) {//返回的审核人信息
                    System.out.println("这是审核人信息：" + result);
                    shenhes.clear();
                    // The reply is read as entries separated by ";", each "id,name". The name is
                    // listed in the dialog, and the id at the same position is read on pick. For
                    // example, "3,A;5,B" lists A and B, and picking B sets xingzhengid to "5".
                    final String[] shens = result.split(";");
                    for (String s : shens) {
                        String[] ren = s.split(",");
                        shenhes.add(ren[1]);
                    }
                    mDialogAdapter.notifyDataSetChanged();

                    if (mDialogView.getmDialog() != null && mDialogView.getmListView() != null) {
                        mDialogView.getmDialog().show();

                        // The listener is set again on every successful reply so that it captures
                        // this reply's shens array and matches the list positions.
                        mDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
                                edt_tijiao.getmEdtText().setText((String) listview.getItemAtPosition(position));
                                xingzhengid = shens[position].split(",")[0];
                                mDialogView.getmDialog().dismiss();
                            }
                        });

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }


                @Override
                public void onCancelled(CancelledException cex) {

                }


                @Override
                public void onFinished() {

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    class WuPinTypeAsynctask extends AsyncTask<RequestParams, Integer, String> {

        @Override
        protected String doInBackground(RequestParams... params) {

            // Runs on a background thread, so the synchronous getSync call does not block the UI.
            // Any failure is printed and yields null.
            String wuPinTypeUrl = mContext.getString(R.string.service_url) + "Articles/GetArticlesType.ashx";

            RequestParams mRequestParams = new RequestParams(wuPinTypeUrl);
            String result = null;

            try {
                result = x.http().getSync(mRequestParams, String.class);
                System.out.println("这是类别的结果：" + result);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A blank, failed or unreadable type fetch leaves the type list empty.
            if (StringUtils.isNotBlank(result)) {
                Gson gson = new Gson();
                try {
                    // The reply is parsed as a JSON array of WuPinType, and each entry is appended
                    // to the shared lists. Appending means that a second run would duplicate the
                    // types.
                    WuPinType[] wupintypes = gson.fromJson(result, WuPinType[].class);
                    for (WuPinType wuPinType : wupintypes) {
                        wutypes.add(wuPinType);
                        leibies.add(wuPinType.get_fldname());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The adapter is attached in initData already; setting it again rebinds the rows.
                lv_wupins_record.setAdapter(adapter);
                ListviewGuding.setListViewHeightBasedOnChildren(lv_wupins_record);
            }
        }
    }

    class TiJiaoAsynctask extends AsyncTask<RequestParams, Integer, String> {

        @Override
        protected String doInBackground(RequestParams... params) {

            // The request carries body parameters built from the form text, the login ids,
            // xingzhengid and zongwupins, and it is sent with the synchronous getSync call on this
            // background thread.
            String tijiaoUrl = mContext.getString(R.string.service_url) + "Articles/AddArticlesGroupTile.ashx";

            RequestParams mRequestParams = new RequestParams(tijiaoUrl);
            mRequestParams.addBodyParameter("depid", depid);
            mRequestParams.addBodyParameter("depname", edt_shenbumen.getmEdtText().getText().toString());
            mRequestParams.addBodyParameter("loginid", loginid);
            mRequestParams.addBodyParameter("loginname", edt_shenlingren.getmEdtText().getText().toString());
            mRequestParams.addBodyParameter("time", edt_shenriqi.getmEdtText().getText().toString());
            mRequestParams.addBodyParameter("area", edt_shenyuanyin.getmEdtText().getText().toString());
            mRequestParams.addBodyParameter("xingzhengid", xingzhengid);
            mRequestParams.addBodyParameter("xingzhengname", edt_tijiao.getmEdtText().getText().toString());
            mRequestParams.addBodyParameter("articles", zongwupins);

            System.out.println("这是总物品：" + zongwupins);

           String result=null;

            try {
                result=x.http().getSync(mRequestParams, String.class);
            } catch (Throwable e) {
                // A network failure is printed and returns null, which onPostExecute handles by
                // showing nothing.
                System.out.println("这是异常：" + e);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("这是返回结果：" + result);
            // Whatever the reply, the button takes taps again, so a failed submission can be
            // retried.
            btn_tijiao.setClickable(true);
            if (StringUtils.isNotBlank(result)) {
                // Only the trimmed replies "ok" and "error" are acted on. "ok" confirms and closes
                // the screen, "error" shows a failure toast, and any other reply shows nothing.
                if (result.trim().equals("ok")) {
                    Toast.makeText(mContext, "提交成功", 2000).show();
                    finish();
                } else if (result.trim().equals("error")) {
                    Toast.makeText(mContext, "提交失败", 2000).show();
                }
            }
        }
    }
}
