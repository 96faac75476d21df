/*
 * Shows one payment request fetched from the server and lets a reviewer approve, reject or route
 * it to the next approver. onCreate calls init, which reads the intent extras and makes the fields
 * read-only, then getXiang, whose response fills the fields in setContent according to the style.
 * setContent then starts liebiaoAsynctask to load the detail lines and the current audit person,
 * and the audit person's data decides which routing options appear. Radio choices, the nextClassB
 * lookup and the user-picker dialog all write shared fields (shStyle, issh, opid, opname,
 * mSendUsers). submitAudit reads those fields at the moment the submit button is clicked.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.LogisticsFightCaiFudanAdapter;
import com.belterio.ylwx.mobile.adapter.LogisticsFightFudanAdapter;
import com.belterio.ylwx.mobile.adapter.LogisticsFightYunFudanAdapter;
import com.belterio.ylwx.mobile.adapter.SendUserAdapter;
import com.belterio.ylwx.mobile.entity.AuditPerson;
import com.belterio.ylwx.mobile.entity.LogisticsFightAuditCaiOrYunFudanDetail;
import com.belterio.ylwx.mobile.entity.LogisticsFightFudan;
import com.belterio.ylwx.mobile.entity.NextClassB;
import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobile.utils.DateUtils;
import com.belterio.ylwx.mobile.utils.ListviewGuding;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物流打款申请详情审核页面
 */
@ContentView(R.layout.activity_logistics_mylist_detail)
public class LogisticsMyListDetailActivity extends BaseActivity {
    /**上下文*/
    private Context mContext;
    /**采购付款单适配器*/
    private LogisticsFightCaiFudanAdapter caiFuDanAdapter;
    /**运费付款单适配器*/
    private LogisticsFightYunFudanAdapter yunFuDanAdapter;
    /**付款单适配器*/
    private LogisticsFightFudanAdapter fuDanAdapter;
    /**列表信息*/
    private List<LogisticsFightFudan> fudans;
    /**类型*/
    private String style;
    /**id*/
    private String tileid;
    /**跳转类型(判断是否显示审核操作)*/
    private String jumptype;
    /**
     * 显示审批人信息
     */
    @ViewInject(R.id.edt_auditperson)
    private MyEditTextView edt_auditperson;
    /**
     * 显示提交人信息
     */
    @ViewInject(R.id.edt_submitperson)
    private MyEditTextView edt_submitperson;
    /************************************下面是付款实体字段**********************************************/
    @ViewInject(R.id.edt_shenbumen)
    private MyEditTextView edt_shenbumen;
    /**
     * Shows the applicant. The label is fixed in init and the value comes from
     * detail.get_fldloginname() in both fill paths.
     */
    @ViewInject(R.id.edt_shenqingren)
    private MyEditTextView edt_shenqingren;
    /**
     * Shows the document style. The same value is also copied into tv_fuleixing.
     */
    @ViewInject(R.id.edt_fuleixing)
    private MyEditTextView edt_fuleixing;
    /**
     * Label is per style: "款项类型" for purchase and freight documents, "费用类型" for plain 付款单.
     */
    @ViewInject(R.id.edt_kuanxiangleixing)
    private MyEditTextView edt_kuanxiangleixing;
    /**
     * Holds the formatted creation time. For plain 付款单 it is labelled "出库日期" rather than "日期".
     */
    @ViewInject(R.id.edt_riqi)
    private MyEditTextView edt_riqi;
    /**单据类型*/
    @ViewInject(R.id.tv_fuleixing)
    private TextView tv_fuleixing;
    /**
     * 显示编号信息
     */
    @ViewInject(R.id.edt_bianhao)
    private MyEditTextView edt_bianhao;
    /**
     * Meaning depends on style: supplier province for 采购付款单, supplier name under "运输单位" for 运费付款单,
     * and fldsupplyprov under "付款依据" for 付款单.
     */
    @ViewInject(R.id.edt_gongsheng)
    private MyEditTextView edt_gongsheng;
    /**
     * 显示供应商信息
     */
    @ViewInject(R.id.edt_gongmingcheng)
    private MyEditTextView edt_gongmingcheng;
    /**
     * 显示付总信息
     */
    @ViewInject(R.id.edt_fuzong)
    private MyEditTextView edt_fuzong;
    /**
     * Shows the payee for purchase and freight documents. For 付款单 the values shift one view down,
     * so this view shows the bank.
     */
    @ViewInject(R.id.edt_shoukuanren)
    private MyEditTextView edt_shoukuanren;
    /**
     * Shows the bank for purchase and freight documents, but the bank account number ("收款账号") for
     * 付款单.
     */
    @ViewInject(R.id.edt_kaihuhang)
    private MyEditTextView edt_kaihuhang;
    /**
     * Shows the account number for purchase and freight documents. For 付款单 it shows fldsupplyname
     * under the label "是否含票".
     */
    @ViewInject(R.id.edt_zhanghao)
    private MyEditTextView edt_zhanghao;
    /**
     * 通过或驳回单选按钮
     */
    @ViewInject(R.id.radiogroup_rejectoradopt)
    private RadioGroup mRagRejectorAdopt;
    /**
     * 通过
     */
    @ViewInject(R.id.rad_adopt)
    private RadioButton mRadAdopt;
    /**
     * 驳回
     */
    @ViewInject(R.id.rad_reject)
    private RadioButton mRadReject;
    /**
     * 提示信息
     */
    @ViewInject(R.id.txt_audittishi)
    private TextView mTxtAuditTiShi;
    /**
     * Receives one of three adapters chosen by style in onPostExecute.
     * ListviewGuding.setListViewHeightBasedOnChildren is called on it after each adapter is set.
     */
    @ViewInject(R.id.lv_shenqing)
    private ListView lv_shenqing;
    /**
     * 付款单详情类
     */
    private LogisticsFightAuditCaiOrYunFudanDetail detail;
    /**
     * 提交审核按钮
     */
    @ViewInject(R.id.btn_activity_submit_audit_submit)
    private Button submit;
    /**
     * B类提交审核相对布局
     */
    @ViewInject(R.id.relativelayout_submit_class_b_audit_person)
    private RelativeLayout mRelClassB;
    /**
     * B类提交审核 结束审核 提交下一级 提示信息
     */
    @ViewInject(R.id.txt_class_b_audittishi)
    private TextView mTxtClassBTiShi;
    /**
     * 结束审核 提交下一级 单选按钮组
     */
    @ViewInject(R.id.radgro_submit_class_b_submitaudit)
    private RadioGroup mRagClassB;
    /**
     * 结束审核
     */
    @ViewInject(R.id.rad_submit_class_b_submitaudit_no_audit)
    private RadioButton mRadioButtonEndAudit;
    /**
     * 提交下一级审核
     */
    @ViewInject(R.id.rad_submit_class_b_submitaudit_audit)
    private RadioButton mRadioButtonNextAudit;
    /**
     * B类 提交提示
     */
    @ViewInject(R.id.txt_submitaudit_tishi)
    private TextView mTxtClassBSubmitAuditTiShi;
    /**
     * 选择审核人
     */
    @ViewInject(R.id.tex_a)
    private TextView mTxtSelectedAuditPerson;
    /**
     * 应用信息
     */
    private MobileOfficeApplication mMobileOfficeApplication;
    /**
     * 发送用户适配器
     */
    private SendUserAdapter mSendUsersAdapter;
    /**
     * 发送用户集合
     */
    private List<SendUsers> mSendUserList;
    /**
     * 审核人信息
     */
    private AuditPerson mAuditPerson;
    /**
     * 选择单个发送人
     */
    private SendUsers mSendUsers;
    /**
     * 发送用户
     */
    private DialogView mSendUsersDialogView;
    /**
     * 下一级人员处理
     */
    private List<NextClassB> mNextClassBList;
    /**
     * 审核人搜索输入框
     */
    private EditText mEdtInput;
    /**
     * 用户的姓名
     */
    private String username;
    /**
     * 处理类型
     */
    private String shStyle;
    /**
     * 是否通过
     */
    private String issh;
    /**
     * 审核人id
     */
    private String opid;
    /**
     * 审核人姓名
     */
    private String opname;
    /**
     * 付款审核人处理结果
     */
    private String payMentArryUserResult;
    /**
     * The call order matters: init stores tileid and style from the intent, and getXiang sends
     * both as request parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        // Besides reading extras, init also hides the audit controls when needed and prepares the
        // picker dialog before any network response can try to show it.
        init();
        // Returns immediately. Every displayed value, the detail list and the audit options arrive
        // later through callbacks.
        getXiang();
    }

    /** 各控件初始化*/
    private void init() {
        //接收字段
        style = getIntent().getStringExtra("style");
        // The extra named "fldid" becomes tileid, which every payment request in this class sends
        // as the "tileid" parameter.
        tileid = getIntent().getStringExtra("fldid");
        // jumptype only decides the visibility of the audit controls. It is read before
        // auditInfoIsVisibility runs below.
        jumptype = getIntent().getStringExtra("jumptype");
        //禁用设置焦点事件
        edt_shenbumen.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_shenqingren.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_fuleixing.getmEdtText().setInputType(InputType.TYPE_NULL);
        // These five labels are the same for every style. The remaining labels are written later
        // by caiFudan, yunFudan or fudan.
        edt_shenbumen.getmTextView().setText("申请部门：");
        edt_shenqingren.getmTextView().setText("申请人：");
        edt_fuleixing.getmTextView().setText("付款单类型：");
        edt_submitperson.getmTextView().setText("提交人：");
        edt_auditperson.getmTextView().setText("审核人：");
        edt_kuanxiangleixing.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_riqi.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_bianhao.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_gongsheng.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_gongmingcheng.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_fuzong.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_shoukuanren.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_kaihuhang.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_zhanghao.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_submitperson.getmEdtText().setInputType(InputType.TYPE_NULL);
        edt_auditperson.getmEdtText().setInputType(InputType.TYPE_NULL);
        // 点击列表进入,不显示审核操作
        auditInfoIsVisibility();
        // 初始化发送用户集合
        mSendUserList = new ArrayList<SendUsers>();
        // 初始化发送用户适配器
        mSendUsersAdapter = new SendUserAdapter(mSendUserList, mContext);
        // 初始化发送用户弹出框控件
        mSendUsersDialogView = new DialogView(mContext);
        // 发送用户弹出框控件赋值适配器
        if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
            // The dialog is dismissed right away so the page opens without it. getSendUsers shows
            // it only once a user list has arrived.
            mSendUsersDialogView.getmDialog().dismiss();
            // The adapter wraps the same mSendUserList instance that getSendUsers clears and
            // refills, so notifyDataSetChanged is enough to refresh the dialog.
            mSendUsersDialogView.getmListView().setAdapter(mSendUsersAdapter);
        }
        // 选择审核人
        mTxtSelectedAuditPerson.setText("");
        // 下一级审核人
        mNextClassBList = new ArrayList<NextClassB>();
        // This is the dialog's search box. Its text becomes the username filter sent by
        // getSendUsers.
        mEdtInput = mSendUsersDialogView.getmEdtInput();
        // 输入框可见
        mEdtInput.setVisibility(View.VISIBLE);

        // 输入框文字变化监听
        TextChangedListener();
    }

    /** 对选择审批人的名字进行监听*/
    private void TextChangedListener() {
        // 对输入框的内容进行监听
        mEdtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断输入框中的内容是否为空
                if (StringUtils.isNotBlank(s.toString())) {
                    // username stays set after this, so later taps on the picker rows also send
                    // the last non-blank search text. Clearing the box does not reset it.
                    username = s.toString();
                    // Each non-blank edit sends its own request. Whichever response arrives last
                    // overwrites the list.
                    getSendUsers();
                }
            }
        });
    }

    /** 根据tileid获取物流打款实体,依据实体字段信息赋值改变控件的名称。并很具不同的显示,显示相对应的信息。如付款单明细列表在经过http请求响应之后,使用asynctask方法涮新。*/
    private void getXiang() {
        // 请求路径
        String detailurl = mContext.getString(R.string.service_url) + "Payment/GetPaymentInfo.ashx";
        // 初始化请求参数
        RequestParams mRequestParams = new RequestParams(detailurl);
        // 付款单子表id
        mRequestParams.addBodyParameter("tileid", tileid);
        // 类型
        mRequestParams.addBodyParameter("style", style);
        // 发送请求
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw JSON of every successful detail response to standard output.
                System.out.println("这是详情：" + result);
                // 判断结果是否空
                if (StringUtils.isNotBlank(result)) {
                    // A blank response leaves detail null and setContent uncalled, so the page
                    // stays with its labels only.
                    detail = new Gson().fromJson(result, LogisticsFightAuditCaiOrYunFudanDetail.class);
                    setContent();
                }
            }

            // Failures are ignored, so a failed detail request leaves the fields empty with no
            // message.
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
    }

    // 设置内容
    private void setContent() {
    	//根据不同类型进行不同的设置
        if (style.equals("采购付款单")) {
            // Labels are set before values. The style strings must match exactly, since any other
            // value fills nothing and never starts the list task.
            caiFudan();
            commenSet();
            // commenSet does not touch these two views, so each style fills them itself. Here the
            // province and the supplier name go in.
            edt_gongsheng.getmEdtText().setText(detail.get_fldsupplyprov());
            edt_gongmingcheng.getmEdtText().setText(detail.get_fldsupplyname());
            // One list task is started per detail response, and only after the header fields are
            // set. The style values are mutually exclusive, so at most one branch runs.
            new liebiaoAsynctask().execute();
        }
        if (style.equals("运费付款单")) {
            yunFudan();
            commenSet();
            // For freight documents the supplier name lands in edt_gongsheng, which yunFudan
            // relabelled "运输单位". edt_gongmingcheng is hidden, so it gets no value.
            edt_gongsheng.getmEdtText().setText(detail.get_fldsupplyname());
            new liebiaoAsynctask().execute();
        }
        if (style.equals("付款单")) {
            // 付款单 skips commenSet because its views are shifted. For example, fldpaymoney goes to
            // edt_gongmingcheng labelled "付款金额" instead of edt_fuzong, matching the labels fudan
            // sets.
            fudan();
            edt_shenbumen.getmEdtText().setText(detail.get_flddepname());
            edt_shenqingren.getmEdtText().setText(detail.get_fldloginname());
            edt_fuleixing.getmEdtText().setText(detail.get_fldstyle());
            tv_fuleixing.setText(detail.get_fldstyle());
            edt_kuanxiangleixing.getmEdtText().setText(detail.get_fldtype());
            edt_riqi.getmEdtText().setText(DateUtils.getDate("1",detail.get_fldcreatetime()));
            edt_bianhao.getmEdtText().setText(detail.get_fldnumber());
            edt_gongsheng.getmEdtText().setText(detail.get_fldsupplyprov());
            edt_gongmingcheng.getmEdtText().setText(detail.get_fldpaymoney());
            edt_fuzong.getmEdtText().setText(detail.get_fldpayee());
            edt_shoukuanren.getmEdtText().setText(detail.get_fldbank());
            edt_kaihuhang.getmEdtText().setText(detail.get_fldbanknumber());
            edt_zhanghao.getmEdtText().setText(detail.get_fldsupplyname());
            new liebiaoAsynctask().execute();
        }

    }

    /** 显示共性信息*/
    private void commenSet() {
        // 申请部门
        edt_shenbumen.getmEdtText().setText(detail.get_flddepname());
        edt_shenqingren.getmEdtText().setText(detail.get_fldloginname());
        edt_fuleixing.getmEdtText().setText(detail.get_fldstyle());
        tv_fuleixing.setText(detail.get_fldstyle());
        edt_kuanxiangleixing.getmEdtText().setText(detail.get_fldtype());
        edt_riqi.getmEdtText().setText(DateUtils.getDate("1",detail.get_fldcreatetime()));
        edt_bianhao.getmEdtText().setText(detail.get_fldnumber());
        // The pay amount goes into the view labelled "付款总金额" for these two styles.
        edt_fuzong.getmEdtText().setText(detail.get_fldpaymoney());
        edt_shoukuanren.getmEdtText().setText(detail.get_fldpayee());
        edt_kaihuhang.getmEdtText().setText(detail.get_fldbank());
        edt_zhanghao.getmEdtText().setText(detail.get_fldbanknumber());
    }

    /** 显示采购付款单特有的信息*/
    private void caiFudan() {
        // Purchase labels. Unlike yunFudan, edt_gongmingcheng stays visible here to show the
        // supplier name.
        edt_kuanxiangleixing.getmTextView().setText("款项类型：");
        edt_riqi.getmTextView().setText("日期：");
        edt_bianhao.getmTextView().setText("编号：");
        edt_gongsheng.getmTextView().setText("供应商省份：");
        edt_gongmingcheng.getmTextView().setText("供应商名称：");
        edt_fuzong.getmTextView().setText("付款总金额：");
        edt_shoukuanren.getmTextView().setText("收款人：");
        edt_kaihuhang.getmTextView().setText("开户银行：");
        edt_zhanghao.getmTextView().setText("账号：");
    }

    /** 显示运费付款单特有的信息*/
    private void yunFudan() {
        edt_kuanxiangleixing.getmTextView().setText("款项类型：");
        edt_riqi.getmTextView().setText("日期：");
        edt_bianhao.getmTextView().setText("编号：");
        edt_gongsheng.getmTextView().setText("运输单位：");
        // GONE removes the supplier-name row entirely for freight documents rather than leaving it
        // blank.
        edt_gongmingcheng.setVisibility(View.GONE);
        edt_fuzong.getmTextView().setText("付款总金额：");
        edt_shoukuanren.getmTextView().setText("收款人：");
        edt_kaihuhang.getmTextView().setText("开户银行：");
        edt_zhanghao.getmTextView().setText("账号：");
    }

    /** 显示付款单特有的信息*/
    private void fudan() {
        // Uses the same views as the other styles but different meanings. setContent's 付款单 branch
        // writes values in the order these labels expect.
        edt_kuanxiangleixing.getmTextView().setText("费用类型：");
        edt_riqi.getmTextView().setText("出库日期：");
        edt_bianhao.getmTextView().setText("编号：");
        edt_gongsheng.getmTextView().setText("付款依据：");
        edt_gongmingcheng.getmTextView().setText("付款金额：");
        edt_fuzong.getmTextView().setText("收款单位：");
        edt_shoukuanren.getmTextView().setText("开户银行：");
        edt_kaihuhang.getmTextView().setText("收款账号：");
        edt_zhanghao.getmTextView().setText("是否含票：");
    }

    /** 判断是否显示审核信息*/
    private void auditInfoIsVisibility() {
        // Only the exact value "物流打款申请" hides the audit controls. A blank or any other jumptype
        // leaves them as the layout defines. mRelClassB is not part of this list.
        if (StringUtils.isNotBlank(jumptype)) {
            if (jumptype.equals("物流打款申请")) {
                // Hides the audit hint first. The same branch hides the people rows, both radio
                // groups, the submit hint and the submit button.
                mTxtAuditTiShi.setVisibility(View.GONE);
                // 隐藏审批人信息
                edt_submitperson.setVisibility(View.GONE);
                edt_auditperson.setVisibility(View.GONE);
                // 隐藏单选按钮
                mRagRejectorAdopt.setVisibility(View.GONE);
                // B类提交下一级审核提示
                mTxtClassBTiShi.setVisibility(View.GONE);
                // B类提交下一级审核提交选择单选组
                mRagClassB.setVisibility(View.GONE);
                // 提交审核提示语句
                mTxtClassBSubmitAuditTiShi.setVisibility(View.GONE);
                // 隐藏按钮
                submit.setVisibility(View.GONE);
            }
        }

    }

    /** 显示付款审核人信息，并设置审核选项。*/
    private void classA_AuditPerson() {
        // 判断审批人信息对象是否为空
        if (mAuditPerson != null && StringUtils.isNotBlank(mAuditPerson.getLoginname()) && StringUtils.isNotBlank(mAuditPerson.getOpername())) {
            // Both names must be non-blank before either is shown, so a partial record shows no
            // names at all.
            edt_submitperson.getmEdtText().setText(mAuditPerson.getLoginname());
            edt_auditperson.getmEdtText().setText(mAuditPerson.getOpername());
        }
        // 判断是否是B类 1 -- 是
        if (StringUtils.isNotBlank(mAuditPerson.getIsApprys())) {
            // isApprys "1" selects the B-class layout, and any other non-blank value goes to the
            // else branch. A blank isApprys leaves the radio options untouched.
            if (mAuditPerson.getIsApprys().equals("1")) {
                // For one hard-coded operator name, the end-audit option is hidden, so only
                // forwarding to the next level remains.
                if (StringUtils.isNotBlank(mAuditPerson.getOpername()) && mAuditPerson.getOpername().equals("王五")) {
                    mRadioButtonEndAudit.setVisibility(View.GONE);
                }
                // B类人员审核流程设置
                mRadioButtonEndAudit.setText("结束审核流程");
                // Both options get their text even if hidden. In the B-class flow the next
                // approver is computed by nextClassB, so the manual picker row is hidden.
                mRadioButtonNextAudit.setText("提交下一级审核");
                // 隐藏选择审核人选项
                mRelClassB.setVisibility(View.GONE);
                // 当前审核人是副总
                if (StringUtils.isNotBlank(mAuditPerson.getOpername()) && mAuditPerson.getOpername().equals("赵六")) {
                    // For a second hard-coded operator name the forward option is hidden, leaving
                    // end audit as the only routing choice.
                    mRadioButtonNextAudit.setVisibility(View.GONE);
                }

            } else {
                // 当前审核人是副总
                if (StringUtils.isNotBlank(mAuditPerson.getOpername()) && mAuditPerson.getOpername().equals("王五")) {
                    // Outside the B-class flow, the same first hard-coded name gets only the
                    // forward option, with the picker hidden because nextClassB will fill opid and
                    // opname.
                    mRadioButtonEndAudit.setVisibility(View.GONE);
                    mRadioButtonNextAudit.setText("提交下一级审核");
                    mRelClassB.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 对人进行的审核操作进行选择*/
    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = {
            R.id.radiogroup_rejectoradopt, R.id.radgro_submit_class_b_submitaudit})
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves both radio groups. shStyle is set only by the adopt and reject
        // buttons, while issh is overwritten by either group. For example, adopt then end audit
        // gives shStyle "1" and issh "0".
        switch (checkedId) {
            case R.id.rad_adopt:
                // Approve sets both flags to "1". nextClassB later needs both flags equal to
                // choose a branch, and submitAudit sends them as they stand.
                shStyle = "1";
                issh = "1";
                break;
            case R.id.rad_reject:
                shStyle = "0";
                issh = "0";
                break;
            case R.id.rad_submit_class_b_submitaudit_audit:
                // B类审核选择提交下一级审核
                issh = "1";
                // nextClassB runs asynchronously, so opid/opname are filled in only when its
                // response arrives. A submit before that sends whatever they held before. Until the
                // audit person has loaded, the manual picker is offered.
                if (mAuditPerson != null && "1".equals(mAuditPerson.getIsApprys())) {
                    // nextClassB uses shStyle, which is blank until adopt or reject is chosen.
                    // Forwarding before that leaves opid and opname unchanged.
                    mRelClassB.setVisibility(View.GONE);
                    nextClassB();
                } else {
                    //副总审核
                    if(mAuditPerson != null && "王五".equals(mAuditPerson.getOpername())){
                        mRelClassB.setVisibility(View.GONE);
                        nextClassB();
                    } else {
                        mRelClassB.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rad_submit_class_b_submitaudit_no_audit:
                // Ending the audit sets issh "0". If shStyle is still "1" from an approval,
                // nextClassB matches neither of its branches and opid/opname stay as they were.
                issh = "0";
                // B类审核结束审核流程
                if (mAuditPerson != null && "1".equals(mAuditPerson.getIsApprys())) {
                    // With shStyle "0" as well, nextClassB sets opid/opname to the list entry
                    // whose name equals mAuditPerson's operator name.
                    nextClassB();
                } else {
                    mRelClassB.setVisibility(View.GONE);
                }
                break;
        }
    }

    /** 提供了重新选择发送人,及提交审核按钮的管控*/
    @Event(type = View.OnClickListener.class, value = {
            R.id.edt_activity_submit_audit_to_audit_person, R.id.tex_activity_submit_audit_to_audit_person,
            R.id.btn_activity_submit_audit_submit, R.id.relativelayout_submit_class_b_audit_person,
            R.id.lin_titletop_view, R.id.img_titletop_view_back, R.id.txt_titletop_view_name})
    private void onClick(View view) {
        // Three ids open the user picker, one submits, and the three title-bar views close the
        // page.
        switch (view.getId()) {
            case R.id.edt_activity_submit_audit_to_audit_person:
                // 选择审核人
                getSendUsers();
                break;
            case R.id.tex_activity_submit_audit_to_audit_person:
                // 选择审核人
                getSendUsers();
                break;
            case R.id.relativelayout_submit_class_b_audit_person:
                // 选择审核人
                getSendUsers();
                break;
            case R.id.btn_activity_submit_audit_submit:
                // 提交审核
                submitAudit();
                break;
            case R.id.lin_titletop_view:
                // Closes the page without submitting anything.
                this.finish();
                break;
            case R.id.img_titletop_view_back:
                this.finish();
                break;
            case R.id.txt_titletop_view_name:
                this.finish();
                break;
        }
    }

    // 获取发送用户
    private void getSendUsers() {
        // 请求路径
        String url = mContext.getString(R.string.service_url) + "SendUsers.ashx";
        // The filter parameter is omitted entirely when username is blank rather than sent empty.
        RequestParams mRequestParams = new RequestParams(url);
        if(StringUtils.isNotBlank(username)) {
            mRequestParams.addBodyParameter("username", username);
        }
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 清空数据
                mSendUserList.clear();
                // 数据
                if(StringUtils.isNotBlank(result)) {
                    // The response must be a JSON array of SendUsers objects for this parse to
                    // work.
                    SendUsers[] sendUsers = new Gson().fromJson(result, SendUsers[].class);
                    for(SendUsers sendUser : sendUsers) {
                        mSendUserList.add(sendUser);
                    }
                    // 通知适配器改变
                    mSendUsersAdapter.notifyDataSetChanged();
                    // 弹出
                    if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
                        // A new item listener is set each time the dialog opens, replacing the
                        // previous one.
                        mSendUsersDialogView.getmDialog().show();
                        mSendUsersDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked entry is stored for submitAudit only once the
                                // self-selection check below accepts it.
                                SendUsers picked = (SendUsers) parent.getItemAtPosition(position);
                                String name = picked.getName();
                                if (mTxtSelectedAuditPerson.getText() != null) {
                                    // Without login info the choice is neither checked, shown nor
                                    // stored, but the dialog still closes.
                                    if (mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null
                                            && StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
                                        // Choosing oneself is refused with a hint, and mTxtSelectedAuditPerson and
                                        // mSendUsers keep the previous choice.
                                        if(name.equals(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
                                            Toast.makeText(mContext, "请选择下一级审核人!", Toast.LENGTH_LONG).show();
                                        } else {
                                            mTxtSelectedAuditPerson.setText(name);
                                            mSendUsers = picked;
                                        }
                                    }
                                }
                                // 消失dialog
                                mSendUsersDialogView.getmDialog().dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the exception text to the user. A cancelled request gives no message.
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** 通过或驳回操作，矫正操作人,及人员下一步的流程变动*/
    private void submitAudit() {
        //提交审核
        String url = mContext.getString(R.string.service_url) + "Payment/PaymentSendAppryStyle.ashx";
        // The parameter names and values below form the whole submit payload expected by this
        // endpoint.
        RequestParams mRequestParams = new RequestParams(url);
        mRequestParams.addBodyParameter("tileid", tileid);
        // Unlike the other requests, login info is read here without a null check, so a logged-in
        // session is a precondition for submitting.
        mRequestParams.addBodyParameter("loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
        mRequestParams.addBodyParameter("shStyle", shStyle);
        mRequestParams.addBodyParameter("issh", issh);
        // A manual pick always wins over the computed opid/opname. mSendUsers is never reset in
        // this class, so later radio changes cannot override a pick.
        if (mSendUsers != null) {
            mRequestParams.addBodyParameter("opid", mSendUsers.getId());
            mRequestParams.addBodyParameter("opname", mSendUsers.getName());
        } else {
            mRequestParams.addBodyParameter("opid", opid);
            mRequestParams.addBodyParameter("opname", opname);
        }
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    // Only the exact text "ok" counts as success and closes the page. Other
                    // non-blank text is shown as a toast, and a blank reply shows nothing.
                    if (result.equals("ok")) {
                        Toast.makeText(mContext, "提交审核成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** 取得下一审核操作人是谁*/
    private void nextClassB() {
        // Cleared before the request so repeated radio clicks don't add the approver list twice.
        mNextClassBList.clear();
        // 请求路径
        String url = mContext.getString(R.string.service_url) + "Payment/GetApperUsers.ashx";
        // No body parameters are sent, so the server returns the same approver list whatever this
        // document is.
        RequestParams mRequestParams = new RequestParams(url);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    // Each call parses a fresh array. The loops below index mNextClassBList with
                    // positions taken from this array.
                    NextClassB[] nextClassBs = new Gson().fromJson(result, NextClassB[].class);
                    for (NextClassB nextClassB : nextClassBs) {
                        mNextClassBList.add(nextClassB);
                    }
                    if (mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null
                            && StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())
                            && StringUtils.isNotBlank(shStyle) && StringUtils.isNotBlank(issh)) {
                        // 判断是否经过驳回
                        if (shStyle.equals("0") && issh.equals("0")) {
                            for (int i = 0; i < nextClassBs.length; i++) {
                                if (mNextClassBList.get(i).getFldusername().equals(mAuditPerson.getOpername())) {
                                    opid = mNextClassBList.get(i).getFlduserid();
                                    opname = mNextClassBList.get(i).getFldusername();
                                }
                            }
                        } else if(shStyle.equals("1") && issh.equals("1")) {
                            // The approval chain assumes the server lists approvers in order and
                            // moves one step past the logged-in user. For example, with the list
                            // [A, B, C, D] and the login id equal to B's id, opid/opname become C.
                            // A login found last or at index 3, not found at all, or a shorter
                            // list leaves them unchanged.
                            if(mNextClassBList.size() > 1 && mMobileOfficeApplication.getmLoginInfo().get_loginid().equals(mNextClassBList.get(0).getFlduserid())) {
                                opid = mNextClassBList.get(1).getFlduserid();
                                opname = mNextClassBList.get(1).getFldusername();
                            } else if (mNextClassBList.size() > 2 && mMobileOfficeApplication.getmLoginInfo().get_loginid().equals(mNextClassBList.get(1).getFlduserid())) {
                                opid = mNextClassBList.get(2).getFlduserid();
                                opname = mNextClassBList.get(2).getFldusername();
                            } else if(mNextClassBList.size() > 3 && mMobileOfficeApplication.getmLoginInfo().get_loginid().equals(mNextClassBList.get(2).getFlduserid())) {
                                opid = mNextClassBList.get(3).getFlduserid();
                                opname = mNextClassBList.get(3).getFldusername();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 同步化网络访问
    class liebiaoAsynctask extends AsyncTask<RequestParams, Integer, String> {
        // 异步任务的使用方法,只可以执行唯一一次。
        //第一个参数是传入的参数,第二个是执行过程中的进度条回滚显示的标准化参数,第三个是返回值类型
        @Override
        protected String doInBackground(RequestParams... params) {
            // 请求路径(根据类型,返回信息)
            String detailurl = mContext.getString(R.string.service_url) + "Payment/GetPaymentDetailsInfo.ashx";
            // 传递参数
            RequestParams mRequestParams = new RequestParams(detailurl);
            // 付款单子表id
            mRequestParams.addBodyParameter("tileid", tileid);
            // 类型
            mRequestParams.addBodyParameter("style", style);
            
            // A second endpoint returns the audit person for this document and login. Its JSON is
            // parsed into mAuditPerson in onPostExecute.
            String payMentArryUserUrl = mContext.getString(R.string.service_url)+ "Payment/GetPayMentArryUser.ashx";
            RequestParams mMentArryUserRequestParams = new RequestParams(payMentArryUserUrl);
            mMentArryUserRequestParams.addBodyParameter("tileid", tileid);
            // loginid is sent only when login info and a non-blank login id exist. Otherwise the
            // request carries tileid alone.
            if(mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null
                    && !StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())) {
                mMentArryUserRequestParams.addBodyParameter("loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
            }
            String result = null;
            // Both requests run one after the other inside doInBackground, which AsyncTask runs
            // off the main thread. If the first throws, the second is skipped and
            // payMentArryUserResult keeps its earlier value.
            try {
                result = x.http().postSync(mRequestParams, String.class);
                // Written here on the background thread and read only in onPostExecute, which runs
                // after doInBackground returns.
                payMentArryUserResult = x.http().postSync(mMentArryUserRequestParams, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the adapters and list views can be changed here.
            super.onPostExecute(result);
            if (StringUtils.isNotBlank(result)) {
                // Each run builds a new list and a new adapter, so nothing from an earlier run is
                // reused.
                LogisticsFightFudan[] dans = new Gson().fromJson(result, LogisticsFightFudan[].class);
                fudans = new ArrayList<LogisticsFightFudan>();
                for (LogisticsFightFudan logisticsFightFudan : dans) {
                    fudans.add(logisticsFightFudan);
                }
                //采购付款单时
                if (style.equals("采购付款单")) {
                    // The style strings match setContent's, so the adapter type always agrees with
                    // the labels already shown.
                    caiFuDanAdapter = new LogisticsFightCaiFudanAdapter(fudans, mContext);
                    lv_shenqing.setAdapter(caiFuDanAdapter);
                    ListviewGuding.setListViewHeightBasedOnChildren(lv_shenqing);
                }
                //运费付款单时
                if (style.equals("运费付款单")) {
                    yunFuDanAdapter = new LogisticsFightYunFudanAdapter(fudans, mContext);
                    lv_shenqing.setAdapter(yunFuDanAdapter);
                    ListviewGuding.setListViewHeightBasedOnChildren(lv_shenqing);
                }
                //付款单时
                if (style.equals("付款单")) {
                    fuDanAdapter = new LogisticsFightFudanAdapter(fudans, mContext);
                    lv_shenqing.setAdapter(fuDanAdapter);
                    ListviewGuding.setListViewHeightBasedOnChildren(lv_shenqing);
                }
            }
            // This is independent of the detail-line result, so the audit options can appear even
            // if no lines were returned. Until it runs, mAuditPerson is null and onCheckedChanged
            // falls back to the manual picker.
            if(StringUtils.isNotBlank(payMentArryUserResult)) {
                mAuditPerson = new Gson().fromJson(payMentArryUserResult, AuditPerson.class);
                // Fills the submitter and reviewer names and adjusts the routing radio buttons
                // from the parsed audit person.
                classA_AuditPerson();
            }
        }
    }

}
