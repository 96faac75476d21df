/*
 * Binds ApplyInformation leave records to rows of qingjia_record_item, showing applicant, times,
 * duration, department, leave type, state and an HTML description. A "more" link appears only when
 * the rendered description exceeds 10 characters, and it opens a dialog with the full text. The
 * Type string given to the constructor selects the mode: "myRecords" shows or hides the confirm
 * button by state, and "allRecords" always hides it. Confirm clicks go out through the
 * ConfirmCallBack with the row position and the clicked Button. Attachment clicks pass the
 * record's file value to ShowImageDialogUtils, or show a toast when it is blank.
 */
package com.belterio.ylwx.mobile.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.callback.ConfirmCallBack;
import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.utils.ShowImageDialogUtils;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonLeaveRecordsAdapter extends BaseAdapter {
    private String TAG = "QingJiaRecordAdapter";
    private List<ApplyInformation> list;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the row most recently bound in getView. The confirm listener passes the
     * button that was clicked, not this holder's.
     */
    private ViewHodler viewHodler;
    private Context mContext;
    /**
     * Mode switch read in getView; only "myRecords" and "allRecords" change the confirm button.
     */
    private String Type;
    private Dialog mDialog;
    private String mResult;
    private WebView mWebViewFile;
    private RequestParams mRequestParams, mRequestParamFile;

    /**
     * Called without a null check, so setmConfirmCallBack must run before any confirm button can
     * be tapped.
     */
    private ConfirmCallBack mConfirmCallBack;

    public PersonLeaveRecordsAdapter(Context context, List<ApplyInformation> list, String Type) {
        this.list = list;
        // The inflater is built once from the constructor's context and reused for every new row.
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.Type = Type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow a record when the list is reordered.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and injection happen once per new row; a recycled row gets its holder back
        // from the view's tag.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = mInflater.inflate(R.layout.qingjia_record_item, null);
            x.view().inject(viewHodler, convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            if (StringUtils.isNotBlank(list.get(position).get_fldloginname())) {
                viewHodler.mTxtName.setText(list.get(position).get_fldloginname());
            } else {
                viewHodler.mTxtName.setText("");
            }
            if (StringUtils.isNotBlank(list.get(position).get_fldbegintime())) {
                viewHodler.mTxtStartTime.setText(list.get(position).get_fldbegintime());
            } else {
                viewHodler.mTxtStartTime.setText("");
            }
            if (StringUtils.isNotBlank(list.get(position).get_fldendtime())) {
                viewHodler.mTxtEndTime.setText(list.get(position).get_fldendtime());
            } else {
                viewHodler.mTxtEndTime.setText("");
            }
            if (StringUtils.isNotBlank(list.get(position).get_fldwhenlong())) {
                viewHodler.mTxtHour.setText(list.get(position).get_fldwhenlong());
            } else {
                viewHodler.mTxtHour.setText("");
            }
            if (StringUtils.isNotBlank(list.get(position).get_flddesc())) {
                viewHodler.mTxtExplain.setText(Html.fromHtml(list.get(position).get_flddesc()));
                // The length is taken after HTML parsing, so tags do not count: "<b>abc</b>"
                // renders 3 characters and hides More, while 11 visible characters show it.
                if (viewHodler.mTxtExplain.getText().length() > 10) {
                    viewHodler.mTxtMore.setVisibility(View.VISIBLE);
                } else {
                    viewHodler.mTxtMore.setVisibility(View.GONE);
                }
            } else {
                viewHodler.mTxtExplain.setText("");
                viewHodler.mTxtMore.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(list.get(position).get_flddepname())) {
                viewHodler.mTxtDepartment.setText(list.get(position).get_flddepname());
            } else {
                viewHodler.mTxtDepartment.setText("");
            }
            if (StringUtils.isNotBlank(list.get(position).get_fldleavetype())) {
                viewHodler.mTxtType.setText(list.get(position).get_fldleavetype());
            } else {
                viewHodler.mTxtType.setText("");
            }
            // State to button mapping: 审核中, 已确认 and any other state (e.g. 已驳回) hide the button.
            // 待确认 shows an enabled "确认" button. 待上级领导确认 shows a disabled, gray "已确认" button,
            // so the user cannot confirm again.
            if (StringUtils.isNotBlank(list.get(position).get_fldstate())) {
                viewHodler.mTxtState.setText(list.get(position).get_fldstate());
                // When Type is blank or matches neither mode, this block leaves the button's
                // visibility unchanged.
                if (StringUtils.isNotBlank(Type)) {
                    if ("myRecords".equals(Type)) {
                        if ("审核中".equals(list.get(position).get_fldstate())) {
                            viewHodler.mBtnConfirm.setVisibility(View.GONE);
                        } else if ("待确认".equals(list.get(position).get_fldstate())) {
                            viewHodler.mBtnConfirm.setVisibility(View.VISIBLE);
                            viewHodler.mBtnConfirm.setText("确认");
                            viewHodler.mBtnConfirm.setEnabled(true);
                            viewHodler.mBtnConfirm.setBackgroundResource(R.drawable.btn_audit_authority_bg);
                        } else if ("待上级领导确认".equals(list.get(position).get_fldstate())) {
                            viewHodler.mBtnConfirm.setVisibility(View.VISIBLE);
                            viewHodler.mBtnConfirm.setText("已确认");
                            viewHodler.mBtnConfirm.setEnabled(false);
                            viewHodler.mBtnConfirm.setBackgroundResource(R.drawable.btn_gray_bg);
                        } else if ("已确认".equals(list.get(position).get_fldstate())) {
                            viewHodler.mBtnConfirm.setVisibility(View.GONE);
                        } else {
                            // a recycled row may still show the button of a 待确认 record
                            viewHodler.mBtnConfirm.setVisibility(View.GONE);
                        }
                    } else if ("allRecords".equals(Type)) {
                        // In the all-records view the button is hidden whatever the state, so no
                        // one can confirm from that list.
                        viewHodler.mBtnConfirm.setVisibility(View.GONE);
                    }
                }
            } else {
                // With a blank state only the label is cleared; the confirm button is left as it
                // was.
                viewHodler.mTxtState.setText("");
            }
            // Listeners are reattached on every bind so that a recycled row reports its current
            // position rather than the one it was first created for.
            viewHodler.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the view that was tapped, so it can change that exact
                    // button.
                    mConfirmCallBack.confirm(position, (Button) v);
                }
            });
            viewHodler.mTxtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap; requestWindowFeature must come before
                    // setContentView, which Android requires for window features.
                    Dialog mDialog = new Dialog(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_textview, null);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mDialog.setContentView(view);
                    TextView mTextMoreDetails = (TextView) view.findViewById(R.id.txt_dialog_moredetails);
                    mTextMoreDetails.setVisibility(View.VISIBLE);
                    // The description is read again at tap time, and a blank value gives an empty
                    // dialog text rather than a null passed to fromHtml.
                    mTextMoreDetails.setText(Html.fromHtml(StringUtils.isNotBlank(list.get(position).get_flddesc()) ? list.get(position).get_flddesc() : ""));
                    mDialog.show();
                }
            });
            viewHodler.mTxtViewAttachments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank file value is caught here, so setShowImg is only called with a
                    // non-blank attachment string.
                    if (StringUtils.isNotBlank(list.get(position).get_fldfile())) {
                        ShowImageDialogUtils.setShowImg(list.get(position).get_fldfile(), mContext);
                    } else {
                        Toast.makeText(mContext, "没有附件可查看！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Fields are filled by xUtils injection through the ids in the annotations; mBtnConfirm is a
     * Button so the callback can receive it typed.
     */
    public class ViewHodler {

        @ViewInject(R.id.txt_qingjia_record_name)
        private TextView mTxtName;
        @ViewInject(R.id.txt_qingjia_record_starttime)
        private TextView mTxtStartTime;
        @ViewInject(R.id.txt_qingjia_record_endtime)
        private TextView mTxtEndTime;
        @ViewInject(R.id.txt_qingjia_record_viewattachments)
        private TextView mTxtViewAttachments;
        @ViewInject(R.id.txt_qingjia_record_hour)
        private TextView mTxtHour;
        @ViewInject(R.id.txt_qingjia_record_explain)
        private TextView mTxtExplain;
        @ViewInject(R.id.txt_qingjia_record_more)
        private TextView mTxtMore;
        @ViewInject(R.id.txt_qingjia_record_department)
        private TextView mTxtDepartment;
        @ViewInject(R.id.txt_qingjia_record_type)
        private TextView mTxtType;
        @ViewInject(R.id.btn_confirm_records)
        private Button mBtnConfirm;
        @ViewInject(R.id.txt_qingjia_record_state)
        private TextView mTxtState;
    }

    public ConfirmCallBack getmConfirmCallBack() {
        return mConfirmCallBack;
    }

    public void setmConfirmCallBack(ConfirmCallBack mConfirmCallBack) {
        // Replaces any earlier callback; only the most recently set one receives confirm taps.
        this.mConfirmCallBack = mConfirmCallBack;
    }
}
