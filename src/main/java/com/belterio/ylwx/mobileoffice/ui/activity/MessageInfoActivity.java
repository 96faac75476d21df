/*
 * Shows one mail message whose id arrives as the Intent extra "mailid". initData starts two xUtils
 * POSTs against the base URL in R.string.service_url: one fetches the message as JSON and one
 * marks it as read. The two requests run independently, and their replies may come back in either
 * order. The detail reply is parsed by JsonUtil into a MessageInfo, whose non-blank fields fill
 * the five text views, with the body rendered as HTML. Failures surface only as toasts, and
 * tapping the title bar closes the screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.MessageInfo;
import com.belterio.ylwx.mobile.utils.JsonUtil;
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

@ContentView(R.layout.activity_message_info)
public class MessageInfoActivity extends FragmentActivity {

    private Context mContext;
    /**
     * Both requests send this value as their body parameter, so initData must set it before either
     * one is built.
     */
    String mailid;
    @ViewInject(R.id.titletopview)
    private TitleTopView titletopview;
    @ViewInject(R.id.tv_message_info_title)
    private TextView tv_message_info_title;//消息标题
    @ViewInject(R.id.tv_message_info_sender)
    private TextView tv_message_info_sender;//发送人
    @ViewInject(R.id.tv_message_info_dep)
    private TextView tv_message_info_dep;//部门
    @ViewInject(R.id.tv_message_info_time)
    private TextView tv_message_info_time;//时间
    @ViewInject(R.id.tv_message_info_content)
    private TextView tv_message_info_content;//消息内容


    /**
     * Replaced on each successful detail reply and read only inside that callback.
     */
    private MessageInfo messageInfo;
    String loginid;
    MobileOfficeApplication mobileApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        // initData must run after inject, because the reply callbacks write to the injected views
        // and use mContext for toasts.
        initData();

    }

    private void initData() {
        mailid = getIntent().getStringExtra("mailid");
        // getInfo and changeState only queue their posts. Both replies arrive later on callbacks,
        // with no ordering between them.
        getInfo();
        changeState();
    }

    /**
     * 单击监听回调方法
     *
     * @param v
     */
    @Event(type = View.OnClickListener.class, value = {R.id.lin_titletop_view})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_titletop_view:
                // Tapping the title-bar area closes the activity and returns to the previous
                // screen.
                finish();

        }
    }

    /**
     * 已读修改状态
     */
    private void changeState() {
        // The path is appended to the base string with no separator, so the base must already end
        // with one.
        String mURL = mContext.getString(R.string.service_url) +
                "Mail/ReadMailInfo.ashx";
        RequestParams mParams = new RequestParams(mURL);
        //获取mailid
        mParams.addBodyParameter("mailid", mailid);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the literal reply "error" shows a toast. "ok", any other text, null and
                // empty replies are all passed over without a message.
                if (result != null && !result.equals("")) {
                    if (result.equals("error")) {
                        Toast.makeText(mContext, "修改状态错误", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("ok")) {

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network or server failure shows the throwable's text as a toast, and nothing
                // is retried.
                Toast.makeText(mContext, throwable.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取消息详情
     */
    private void getInfo() {
        String mURL = mContext.getString(R.string.service_url) +
                "Mail/GetMailInfo.ashx";
        RequestParams mParams = new RequestParams(mURL);
        //获取mailid
        mParams.addBodyParameter("mailid", mailid);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Apart from the two literal error words, any non-empty reply is treated as
                // message JSON.
                if (result != null && !result.equals("")) {
                    if (result.equals("info error")) {
                        Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
                    } else if (result.equals("apply error")) {
                        Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each field below is set only when it is non-blank, so a blank or missing
                        // value leaves that view's text as the layout defines it.
                        messageInfo = JsonUtil.JsonToObject(result, MessageInfo.class);
                        //发送人
                        if (StringUtils.isNotBlank(messageInfo.getFldSender())) {
                            tv_message_info_sender.setText(messageInfo.getFldSender());
                        }
                        //部门
                        if (StringUtils.isNotBlank(messageInfo.getFldSenderGroupName())) {
                            tv_message_info_dep.setText(messageInfo.getFldSenderGroupName());
                        }
                        //时间
                        if (StringUtils.isNotBlank(messageInfo.getFldOperTime())) {
                            tv_message_info_time.setText(messageInfo.getFldOperTime());
                        }
                        //标题
                        if (StringUtils.isNotBlank(messageInfo.getFldTitle())) {
                            tv_message_info_title.setText(messageInfo.getFldTitle());
                        }
                        //内容
                        if (StringUtils.isNotBlank(messageInfo.getFldContent())) {
                            // The content carries HTML markup, so Html.fromHtml turns tags into
                            // styled text instead of showing them raw.
                            tv_message_info_content.setText(Html.fromHtml(messageInfo.getFldContent()));
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, throwable.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
