/*
 * Binds a list of ApplyInformation leave records to rows of leave_audit_item and gives each row
 * adopt and reject icons. Each row shows applicant, department, begin and end time, leave type,
 * duration, and a description rendered from HTML. Adopt opens PersonSubmitAuditActivity with the
 * record id under "Leaveid". Reject fills the shared mRequestParams field and then calls
 * rejectTheApplication, which posts it and calls the registered NotifyDataSetChangedCallBack when
 * the reply is "1". Both icons show a toast instead when the state is "待上级领导确认", and do nothing
 * when the state is blank.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.PersonSubmitAuditActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonLeaveAuditAdapter extends BaseAdapter {
    private String TAG = "PersonLeaveAuditAdapter";
    /**
     * Held by reference, not copied, so getCount and the click listeners always see the caller's
     * current list contents.
     */
    private List<ApplyInformation> mList;
    private Context mContext;


    /**
     * Called after a successful reject, without a null check, so it must be set before any reject
     * can succeed.
     */
    private NotifyDataSetChangedCallBack mNotifyDataSetChangedCallBack;
    /**
     * Rebuilt on every reject click and read by rejectTheApplication, so it only ever holds the
     * most recent reject request.
     */
    private RequestParams mRequestParams;
    private MobileOfficeApplication mMobileOfficeApplication;

    public PersonLeaveAuditAdapter(List<ApplyInformation> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // The cast requires the context's application object to be a MobileOfficeApplication; any
        // other application class throws ClassCastException here in the constructor.
        mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is inflated and injected only once; a recycled row gets its holder back from
        // the tag set below.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.leave_audit_item, null);
            // xUtils fills the holder's @ViewInject fields by finding each id inside convertView.
            x.view().inject(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null && mList.size() > 0) {
            // Every field is written either with its value or with "" so that a recycled row never
            // keeps text from the record it showed before.
            if (StringUtils.isNotBlank(mList.get(position).get_fldloginname())) {
                mViewHolder.manContent.setText(mList.get(position).get_fldloginname());
            } else {
                mViewHolder.manContent.setText("");
            }
            if (StringUtils.isNotBlank(mList.get(position).get_fldbegintime())) {
                mViewHolder.StartTimeContent.setText(mList.get(position).get_fldbegintime());
            } else {
                mViewHolder.StartTimeContent.setText("");
            }
            if (StringUtils.isNotBlank(mList.get(position).get_flddepname())) {
                mViewHolder.departmentContent.setText(mList.get(position).get_flddepname());
            } else {
                mViewHolder.departmentContent.setText("");
            }
            if (StringUtils.isNotBlank(mList.get(position).get_fldendtime())) {
                mViewHolder.endtimeContent.setText(mList.get(position).get_fldendtime());
            } else {
                mViewHolder.endtimeContent.setText("");
            }
            if (StringUtils.isNotBlank(mList.get(position).get_fldleavetype())) {
                mViewHolder.reviewTypeContent.setText(mList.get(position).get_fldleavetype());
            } else {
                mViewHolder.reviewTypeContent.setText("");
            }
            if (StringUtils.isNotBlank(mList.get(position).get_fldwhenlong())) {
                mViewHolder.timeContent.setText(mList.get(position).get_fldwhenlong());
            } else {
                mViewHolder.timeContent.setText("");
            }
            // The inner ternary repeats the outer test, which has already passed, so fromHtml
            // always receives the non-blank description here.
            if (StringUtils.isNotBlank(mList.get(position).get_flddesc())){
                mViewHolder.explainContent.setText(Html.fromHtml(StringUtils.isNotBlank(mList.get(position).get_flddesc())?mList.get(position).get_flddesc():""));
            }else {
                mViewHolder.explainContent.setText("");
            }
            mViewHolder.adopt.setEnabled(true);
            // The listener captures position and reads mList at click time, so it acts on whatever
            // record sits at that index when the icon is tapped.
            mViewHolder.adopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotBlank(mList.get(position).get_fldstate())) {
                        if ("待上级领导确认".equals(mList.get(position).get_fldstate())) {
                            Toast.makeText(mContext, "请到pc端去确认！", Toast.LENGTH_LONG).show();
                        } else {
                            Intent mIntent = new Intent();
                            // The same "Leaveid" key is used as the body parameter name in the
                            // reject request.
                            mIntent.putExtra("Leaveid", mList.get(position).get_fldid());
                            mIntent.setClass(mContext, PersonSubmitAuditActivity.class);
                            mContext.startActivity(mIntent);
                        }
                    }
                }
            });
            mViewHolder.reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotBlank(mList.get(position).get_fldstate())) {
                        if ("待上级领导确认".equals(mList.get(position).get_fldstate())) {
                            Toast.makeText(mContext, "请到pc端去确认！", Toast.LENGTH_LONG).show();
                        } else {
                            // The path is appended directly to the service_url string resource, so
                            // that resource must end with the path separator.
                            String url = mContext.getString(R.string.service_url) + "LeaveMyApply/rejectMyLeave.ashx";
                            mRequestParams = new RequestParams(url);
                            // Leaveid is sent only when the record id is non-blank, while
                            // fldLeaveType is added on every reject.
                            if (StringUtils.isNotBlank(mList.get(position).get_fldid())) {
                                mRequestParams.addBodyParameter("Leaveid", mList.get(position).get_fldid());
                            }
                            mRequestParams.addBodyParameter("fldLeaveType", mList.get(position).get_fldleavetype());
                            // Loginid and loginname are added only when the login info exists and
                            // has both a non-blank id and a non-blank name.
                            if (mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null && StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid()) && StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
                                mRequestParams.addBodyParameter("Loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
                                mRequestParams.addBodyParameter("loginname", mMobileOfficeApplication.getmLoginInfo().get_loginname());
                            }
                            // Must run after the parameters above are set, because
                            // rejectTheApplication posts whatever mRequestParams holds at that
                            // moment.
                            rejectTheApplication();
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Fields are filled by xUtils injection through the ids in the annotations, not assigned by
     * hand.
     */
    class ViewHolder {
        @ViewInject(R.id.man_content)
        private TextView manContent;
        @ViewInject(R.id.start_time_content)
        private TextView StartTimeContent;
        @ViewInject(R.id.department_content)
        private TextView departmentContent;
        @ViewInject(R.id.endtime_content)
        private TextView endtimeContent;
        @ViewInject(R.id.review_type_content)
        private TextView reviewTypeContent;
        @ViewInject(R.id.time_content)
        private TextView timeContent;
        @ViewInject(R.id.explain_content)
        private TextView explainContent;
        @ViewInject(R.id.adopt)
        private ImageView adopt;
        @ViewInject(R.id.reject)
        private ImageView reject;
    }

    /**
     * 设置回调函数
     */
    public void setNotifyDataSetChangedCallBack(NotifyDataSetChangedCallBack mNotifyDataSetChangedCallBack) {
        this.mNotifyDataSetChangedCallBack = mNotifyDataSetChangedCallBack;
    }

    /**
     * 拒绝申请
     */
    private void rejectTheApplication() {
        // The post is asynchronous: the click returns at once and the outcome arrives in the
        // callback below.
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotBlank(result)) {
                    // Only the exact reply "1" counts as success; for example "0" or " 1" shows
                    // the failure toast, and a blank reply shows nothing at all.
                    if (result.equals("1")) {
                        Toast.makeText(mContext, "驳回申请成功", Toast.LENGTH_LONG).show();
                        // The adapter does not remove the rejected record itself; refreshing the
                        // list is left to the callback's owner.
                        mNotifyDataSetChangedCallBack.rejectMonitor();
                    } else {
                        Toast.makeText(mContext, "驳回申请失败！", Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Network errors, cancellation and completion produce no toast or callback.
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
}
