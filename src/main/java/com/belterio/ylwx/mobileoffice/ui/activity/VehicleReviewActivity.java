/*
 * Shows one vehicle-use application passed in through the launching Intent and lets a reviewer
 * reject, approve or close it. onCreate injects the views, fills them from the application record
 * in initData, then getGrade asks the server whether the logged-in user may review it, shows the
 * status text and enables or greys out the submit button. The radio group stores the chosen code
 * in option, and a submit click sends it with the application id and user id through doReview,
 * which closes the screen when the reply is "success". initData must run before getGrade, because
 * it sets vehicleInfo, fldid and loginid, which the request and its callback read.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.VehicleInformation;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车申请 审核界面
 */
@ContentView(R.layout.activity_vehicle_review)
public class VehicleReviewActivity extends FragmentActivity{
    /**
     * Set to this activity in onCreate; the callbacks use it for string resources and toasts.
     */
    private Context mContext;
    @ViewInject(R.id.tv_vehicle_review_spilt_name)
    private TextView tv_vehicle_review_spilt_name;
    @ViewInject(R.id.tv_vehicle_review_username)
    private TextView tv_vehicle_review_username;
    @ViewInject(R.id.tv_vehicle_review_department)
    private TextView tv_vehicle_review_department;
    @ViewInject(R.id.tv_vehicle_review_people)
    private TextView tv_vehicle_review_people;
    @ViewInject(R.id.tv_vehicle_review_car)
    private TextView tv_vehicle_review_car;
    @ViewInject(R.id.tv_vehicle_review_starttime)
    private TextView tv_vehicle_review_starttime;
    @ViewInject(R.id.tv_vehicle_review_endtime)
    private TextView tv_vehicle_review_endtime;
    @ViewInject(R.id.tv_vehicle_review_destination)
    private TextView tv_vehicle_review_destination;
    @ViewInject(R.id.tv_vehicle_review_reason)
    private TextView tv_vehicle_review_reason;
    @ViewInject(R.id.tv_vehicle_review_startmile)
    private TextView tv_vehicle_review_startmile;
    @ViewInject(R.id.tv_vehicle_review_endmile)
    private TextView tv_vehicle_review_endmile;
    @ViewInject(R.id.tv_vehicle_review_isfuel)
    private TextView tv_vehicle_review_isfuel;
    @ViewInject(R.id.tv_vehicle_review_amount)
    private TextView tv_vehicle_review_amount;
    @ViewInject(R.id.tv_vehicle_review_isfine)
    private TextView tv_vehicle_review_isfine;
    @ViewInject(R.id.tv_vehicle_review_driver)
    private TextView tv_vehicle_review_driver;
    @ViewInject(R.id.tv_vehicle_review_place)
    private TextView tv_vehicle_review_place;
    @ViewInject(R.id.lin_vehicle_review_amount)
    private LinearLayout lin_vehicle_review_amount;
    @ViewInject(R.id.titletopview)
    private TitleTopView titletopview;
    @ViewInject(R.id.rg_review)
    private RadioGroup rg_review;
    @ViewInject(R.id.bt_vehicle_review_submit)
    private RelativeLayout bt_vehicle_review_submit;
    @ViewInject(R.id.tv_vehicle_review_state)
    private TextView tv_vehicle_review_state;
    @ViewInject(R.id.lin_review_return_car)
    private LinearLayout lin_review_return_car;//还车显示区域
    /**
     * Application record read from the "reviewInfo" extra; it supplies fldid, every displayed
     * field and the status code that getGrade maps to text.
     */
    VehicleInformation vehicleInfo;
    /**
     * Review choice: empty until a radio button is picked, then "0" reject, "1" approve or "5"
     * close, the codes sent by doReview.
     */
    String option = "";
    /**
     * isAuth and grade hold the first two "|"-separated fields of the GetFlowStep reply; submit is
     * enabled only when isAuth is "1" and grade is "1" or "2".
     */
    String isAuth = "";
    String grade = "";
    String isFinish = "";
    MobileOfficeApplication mobileApplication;
    /**
     * Id of the logged-in user, sent as "uid" to GetFlowStep and as "userid" to CheckCarApply.
     */
    String loginid;
    /**
     * Application id, sent as "stid" by getGrade and as "caid" by doReview.
     */
    String fldid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData, since the @ViewInject fields stay null until injection runs.
        x.view().inject(this);
        mContext = this;
        initData();
        // Runs only after initData has set fldid, loginid and vehicleInfo.
        getGrade();
    }

    /**
     * 判断当前用户是否可以审核
     */
    private void getGrade(){
        // The server base address comes from the service_url string resource, with the endpoint
        // path appended.
        String postUrl = mContext.getString(R.string.service_url)+ "Car/GetFlowStep.ashx";
        RequestParams mParams = new RequestParams(postUrl);
        // Sent as query-string parameters, whereas doReview sends its values in the POST body.
        mParams.addQueryStringParameter("stid",fldid);//申请id
        mParams.addQueryStringParameter("uid",loginid);//当前登录用户id
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply is ignored, so neither the status text nor the button
                // state is changed.
                if (result!=null&&!result.equals("")){
                    if (result.equals("info error")){
                        Toast.makeText(mContext,"参数错误",Toast.LENGTH_SHORT).show();
                    }
                    else if (result.equals("apply error")){
                        Toast.makeText(mContext,"申请错误",Toast.LENGTH_SHORT).show();
                    }else{
                        // The pipe is escaped because split takes a regex, where a bare "|" means
                        // alternation. For example, "1|2" gives isAuth "1" and grade "2", which
                        // enables submit.
                        String [] results = result.split("\\|");
                        isAuth = results[0];//是否可以审核
                        grade = results[1];//当前用户等级

                        /**
                         * FldIsFinish为0代表部门未审核；
                         * 			        10部门驳回；
                         * 			        11行政未审核；
                         * 			        20行政驳回；
                         * 			        21审核通过；
                         * 			        3还车；
                         * 			        40还车驳回；
                         * 			        41车辆已归还；
                         * 			        5申请已关闭；
                         */
                        if ("0".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("部门未审核");
                        }else if ("10".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("部门驳回");
                        }else if ("11".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("行政未审核");
                        }else if ("20".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("行政驳回");
                        }
                        else if ("21".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("审核通过");
                        }
                        else if ("3".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("还车");
                            // Only status "3" reveals the return-car area that initData hid. A
                            // status code not listed above leaves the state text as the layout set
                            // it.
                            lin_review_return_car.setVisibility(View.VISIBLE);//显示还车区域
                        }
                        else if ("40".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("还车驳回");
                        }
                        else if ("41".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("车辆已归还");
                        }else if ("5".equals(vehicleInfo.getFldIsFinish())){
                            tv_vehicle_review_state.setText("申请已关闭");
                        }

                        // 如果审核管理员则可以进行审核
                        if ("1".equals(isAuth)&&"1".equals(grade)){
                            bt_vehicle_review_submit.setBackgroundResource(R.color.vehicle_return_bg);
                            bt_vehicle_review_submit.setClickable(true); //设置点击事件可以使用
                        }else if ("1".equals(isAuth)&&"2".equals(grade)){
                            bt_vehicle_review_submit.setBackgroundResource(R.color.vehicle_return_bg);
                            bt_vehicle_review_submit.setClickable(true); //设置点击事件可以使用
                        }else {
                            // A greyed background signals the disabled state alongside
                            // setClickable(false).
                            bt_vehicle_review_submit.setBackgroundResource(R.color.myedittextview_frame);
                            bt_vehicle_review_submit.setClickable(false); //设置点击事件不可使用
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure, only a toast is shown and the button state is not changed
                // by this request.
                Toast.makeText(mContext,"请求失败,请检查网络!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 加载界面数据
     */
    private void initData() {
        // Hidden until getGrade finds status "3".
        lin_review_return_car.setVisibility(View.GONE);
        mobileApplication= (MobileOfficeApplication) mContext.getApplicationContext();
        // The login info comes from the application object, so a user must already be logged in
        // when this screen opens.
        loginid = mobileApplication.getmLoginInfo().get_loginid();

        // The launching Intent must carry a Serializable VehicleInformation under "reviewInfo".
        vehicleInfo= (VehicleInformation) getIntent().getSerializableExtra("reviewInfo");
        fldid = vehicleInfo.getFldid(); //申请id
        System.out.println(fldid);
        tv_vehicle_review_department.setText(vehicleInfo.getFldDepartmentName()); //部门
        tv_vehicle_review_people.setText(vehicleInfo.getFldPeoples());// 乘坐人
        tv_vehicle_review_car.setText(vehicleInfo.getFldcarinfoname());// 车辆
        tv_vehicle_review_starttime.setText(vehicleInfo.getFldStartDatetime());// 开始时间
        tv_vehicle_review_endtime.setText(vehicleInfo.getFldEndDatetime());// 结束时间
        tv_vehicle_review_destination.setText(vehicleInfo.getFldDestination());// 目的地
        tv_vehicle_review_reason.setText(vehicleInfo.getFldReason());// 用车事由
        // The title reads as the applicant's name followed by "的用车申请".
        titletopview.getmTxtTitleName().setText(vehicleInfo.getFldUserName()+"的用车申请");// 标题文字
        // 截取姓名最后两个字
        String cutString ;
        // Keeps the last two characters of the name. For example, a three-character name loses its
        // first character, and the rest is shown in the short-name view.
        cutString = vehicleInfo.getFldUserName().substring(vehicleInfo.getFldUserName().length()-2, vehicleInfo.getFldUserName().length());
        tv_vehicle_review_spilt_name.setText(cutString);//名字
        tv_vehicle_review_username.setText(vehicleInfo.getFldUserName());//用户名

        // Each optional field is written only when not blank, so otherwise the layout's own text
        // stays.
        if (StringUtils.isNotBlank(vehicleInfo.getFldStartMileage())){
            tv_vehicle_review_startmile.setText(vehicleInfo.getFldStartMileage());
        }

        if (StringUtils.isNotBlank(vehicleInfo.getFldEndMileage())){
            tv_vehicle_review_endmile.setText(vehicleInfo.getFldEndMileage());
        }

        // Fuel "1" shows the amount row and "0" hides it. Any other non-blank value leaves both
        // the label and the row untouched.
        if (StringUtils.isNotBlank(vehicleInfo.getFldIsFuel())){
            if ("0".equals(vehicleInfo.getFldIsFuel())){
                tv_vehicle_review_isfuel.setText("否");
                lin_vehicle_review_amount.setVisibility(View.GONE);
            }else if ("1".equals(vehicleInfo.getFldIsFuel())){
                tv_vehicle_review_isfuel.setText("是");
                lin_vehicle_review_amount.setVisibility(View.VISIBLE);
            }
        }

        // The amount is filled even when the row is hidden, so it appears unchanged if the row
        // becomes visible.
        if (StringUtils.isNotBlank(vehicleInfo.getFldSpend())){
            tv_vehicle_review_amount.setText(vehicleInfo.getFldSpend());
        }
        if (StringUtils.isNotBlank(vehicleInfo.getFldIsFine())){
            // The fine flag uses the same "0"/"1" to 否/是 mapping as the fuel flag, but without a
            // dependent row.
            if ("0".equals(vehicleInfo.getFldIsFine())){
                tv_vehicle_review_isfine.setText("否");
            }else if ("1".equals(vehicleInfo.getFldIsFine())){
                tv_vehicle_review_isfine.setText("是");
            }
        }

        if (StringUtils.isNotBlank(vehicleInfo.getFldDriver())){
            tv_vehicle_review_driver.setText(vehicleInfo.getFldDriver());
        }
        if (StringUtils.isNotBlank(vehicleInfo.getFldStop())){
            tv_vehicle_review_place.setText(vehicleInfo.getFldStop());
        }

        // Maps the checked button's label text to the code sent by doReview. A label other than
        // 驳回, 同意 or 关闭 keeps the previous option, so labels must match exactly.
        rg_review.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                // Looks the checked button up by id to read its text, instead of keeping separate
                // references to each button.
                RadioButton rb = (RadioButton) VehicleReviewActivity.this.findViewById(radioButtonId);
                if ("驳回".equals(rb.getText())){
                    option = "0";
                }else if ("同意".equals(rb.getText())){
                    option = "1";
                }else if ("关闭".equals(rb.getText())){
                    option = "5";
                }
            }
        });
    }


    /**
     * xUtils binds this method as the click handler for the submit button and the title bar; a
     * title-bar click simply closes the screen.
     */
    @Event(value = {R.id.bt_vehicle_review_submit,R.id.lin_titletop_view},type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.bt_vehicle_review_submit://提交
                // An empty option means no radio button has been picked yet, so no request is sent
                // and the user is asked for a review opinion.
                if ("".equals(option)){
                    Toast.makeText(mContext,"请填写审核意见",Toast.LENGTH_SHORT).show();
                }else {
                    doReview();
                }
                break;
            case R.id.lin_titletop_view:
                finish();
                break;
        }
    }

    private void doReview(){
        // The review result goes to a different endpoint from getGrade's permission check.
        String postUrl = mContext.getString(R.string.service_url)+ "Car/CheckCarApply.ashx";
        RequestParams mParams = new RequestParams(postUrl);
        // Unlike getGrade, these values travel in the POST body. The same application id appears
        // here under the name "caid".
        mParams.addBodyParameter("caid",fldid);//申请id
        mParams.addBodyParameter("userid",loginid);//用户id
        mParams.addBodyParameter("option",option);//审核意见 0驳回,1同意,5关闭
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null&&!result.equals("")){
                    // Only "success" closes the screen. The two known error replies show a toast,
                    // and any other reply is ignored, leaving the screen open for another submit.
                    if (result.equals("success")){
                        Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    else if (result.equals("info error")){
                        Toast.makeText(mContext,"信息错误",Toast.LENGTH_SHORT).show();
                    }
                    else if (result.equals("apply error")){
                        Toast.makeText(mContext,"申请错误",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The screen stays open after a failure, so the same choice can be submitted
                // again.
                Toast.makeText(mContext,"请求失败,请检查网络!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
