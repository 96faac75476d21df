/*
 * Drives a leave-application form: the user picks a leave type from a server list, picks start and
 * end values, lets the server work out the duration, picks an approver, can photograph an
 * attachment, and posts everything to the server. All network work goes through xUtils POST
 * requests. Their callbacks fill shared fields (the two lists, mLeaveType, mSendUsers,
 * upImgResult) and the form views. The leave type must be chosen first: the literal "公出" switches
 * both time pickers to hour:minute mode and changes what getDays and submitLeaveApplication send,
 * while any other type uses date pickers followed by a full-day/morning/afternoon choice. Each
 * completed start or end pick runs panShiFen or panShi, which request a duration only once both
 * ends are set and in order. Submit needs the five form fields non-blank and an approver stored.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.DialogAdapter;
import com.belterio.ylwx.mobile.adapter.SendUserAdapter;
import com.belterio.ylwx.mobile.entity.LeaveType;
import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobile.view.PickDialog;
import com.belterio.ylwx.mobile.view.pickerview.TimePickerView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_applicationleave)
public class ApplicationLeaveActivity extends BaseActivity {
    private String TAG = "ApplicationLeaveActivity";
    private Context mContext;
    /**
     * Holds the login info (id, name, department) read at submit time and when refusing the
     * logged-in user as their own approver.
     */
    private MobileOfficeApplication mMobileOfficeApplication;
    @ViewInject(R.id.edt_activity_applyforleave_type)
    private MyEditTextView mEdtLeave_type;
    @ViewInject(R.id.edt_activity_applyforleave_starttime)
    private MyEditTextView mEdtStartTime;
    @ViewInject(R.id.edt_activity_applyforleave_endtime)
    private MyEditTextView mEdtEndTime;
    @ViewInject(R.id.edt_activity_applyforleave_durationtime)
    private MyEditTextView mEdtDurationTime;
    @ViewInject(R.id.edt_activity_applyforleave_explain)
    private MyEditTextView mEdtExplain;
    @ViewInject(R.id.btn_activity_applyforleave_submit)
    private TextView mBtnSubmit;
    @ViewInject(R.id.txt_activity_applyforleave_sendusername)
    private TextView mTxtSendUserName;
    /**
     * Attachment file set by saveBitmapFile and read by saveFile; it is either the media-store
     * path of the captured photo or a JPEG written into the cache folder.
     */
    private File file;
    @ViewInject(R.id.edt_activity_applyforleave_uploadattachments)
    private MyEditTextView mEdtUpload;
    private TextView mTxtIsamined;
    //审核人列表
    private List<SendUsers> mSendUserList;
    /**
     * Backing list shared with mDialogAdapter; each leave-type reply clears and refills it in
     * place, so the adapter sees the new items after notifyDataSetChanged without being rebuilt.
     */
    private List<LeaveType> mLeaveTypeList;
    private SendUserAdapter mSendUsersAdapter;
    private DialogAdapter mDialogAdapter;
    private PickDialog dialog;
    private DialogView mDialogView;
    /**
     * Set when a leave-type row is tapped, in the same handler that writes the leave-type text the
     * submit check requires; submitLeaveApplication reads its name.
     */
    private LeaveType mLeaveType;
    /**
     * Second reusable list dialog, for approvers; unlike mDialogView it also shows a search input
     * (mEdtInput) whose typed text drives getSendUsers.
     */
    private DialogView mSendUsersDialogView;
    private EditText mEdtInput;
    /**
     * Last non-blank text typed in the approver search box. It is sent as the username filter,
     * stays null (no filter sent) until something is typed, and clearing the box does not reset
     * it.
     */
    private String username;
    /**
     * Camera thumbnail from the latest capture; it is shown in the form and saved or uploaded as
     * the attachment.
     */
    private Bitmap bitmap;

    /**
     * URL returned by the attachment upload; only replies starting with "http" are kept. It stays
     * null until an upload succeeds, and submit posts whatever it holds at that moment as the File
     * parameter.
     */
    private String upImgResult;
    //年-开始
    private int startYear = -1;
    //月-开始
    private int startMonth = -1;
    //日-开始
    private int startDay = -1;
    //年-结束
    private int endYear = -1;
    //月-结束
    private int endMonth = -1;
    //日-结束
    private int endDay = -1;

    //时-开始
    private int startShi = -1;
    //分-开始
    private int startFen = -1;
    //时-结束
    private int endShi = -1;
    //分-结束
    private int endFen = -1;

    /**
     * Start choice sent to the server: the picked "HH:mm" string for "公出", otherwise the label
     * text of the tapped full-day/morning/afternoon option, which getDays maps to 1, 2 or 3.
     */
    private String beginChooseTime;
    /**
     * End counterpart of beginChooseTime, set in the same two ways by the end-time pickers.
     */
    private String endChooseTime;
    //审核人
    private SendUsers mSendUsers;

    //初始化布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //自动生成view依赖关系和点击事件
        x.view().inject(this);
        // mContext is this activity itself; it is used for toasts, dialogs, adapters and
        // string-resource lookups throughout.
        mContext = this;
        // The cast holds only if the manifest declares MobileOfficeApplication as the application
        // class; otherwise this line throws ClassCastException.
        mMobileOfficeApplication = ((MobileOfficeApplication) mContext.getApplicationContext());

        //初始化数据
        initData();
        //设置监听事件
        setLinstener();
    }

    //初始化数据
    private void initData() {
        // Both lists start empty and are only ever mutated in place; the adapters built below keep
        // these same references, so the lists are never reassigned.
        mLeaveTypeList = new ArrayList<LeaveType>();
        mSendUserList = new ArrayList<SendUsers>();
        //网络获取数据并显示，由自定义适配器将数据加载到ListView上
        mDialogAdapter = new DialogAdapter(mLeaveTypeList, mContext);
        //审核人适配器
        mSendUsersAdapter = new SendUserAdapter(mSendUserList, mContext);

        // Both dialogs are built once here and reused; every network reply re-shows the existing
        // dialog instead of creating a new one.
        mDialogView = new DialogView(mContext);
        mSendUsersDialogView = new DialogView(mContext);
        // The dialog is dismissed right away so nothing shows before data arrives. The adapter is
        // attached only when both the dialog and its list exist, and the later show() calls use
        // the same check, so a missing part means the list is simply never shown.
        if (mDialogView.getmDialog() != null && mDialogView.getmListView() != null) {
            mDialogView.getmDialog().dismiss();
            mDialogView.getmListView().setAdapter(mDialogAdapter);
        }
        if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
            mSendUsersDialogView.getmDialog().dismiss();
            mSendUsersDialogView.getmListView().setAdapter(mSendUsersAdapter);
        }

        // Default hint for the non-"公出" types; picking "公出" switches it to "小时" and picking any
        // other type switches it back.
        mEdtDurationTime.getmEdtText().setHint("天数");
        mEdtExplain.getmEdtText().setHint("说明请假理由");
        mEdtLeave_type.getmTextView().setText("请假类型：");
        mEdtStartTime.getmTextView().setText("开始时间：");
        mEdtEndTime.getmTextView().setText("结束时间：");
        mEdtDurationTime.getmTextView().setText("预计时长：");
        mEdtExplain.getmTextView().setText("请假事由：");
        mEdtUpload.getmTextView().setText("附件：");


        // The duration field is not user-editable: only getDays' server reply writes text into it,
        // and type changes or bad time orders clear it.
        mEdtDurationTime.getmEdtText().setEnabled(false);
        mEdtDurationTime.getmEdtText().setClickable(false);

        mEdtDurationTime.getmEdtText().setGravity(Gravity.LEFT);//左对齐
        mEdtDurationTime.getmEdtText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mEdtExplain.getmEdtText().setCursorVisible(true);
        mEdtExplain.getmEdtText().setGravity(Gravity.LEFT);//左对齐

        // The search box belongs only to the approver dialog, so it is made visible there and
        // watched for typed names.
        mEdtInput = mSendUsersDialogView.getmEdtInput();
        mEdtInput.setVisibility(View.VISIBLE);
        //输入框内容改变监听
        TextChangedListener();
    }

    //点击事件分发
    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back, R.id.txt_titletop_view_name,
            R.id.edt_activity_applyforleave_durationtime, R.id.applyforleave_event_spare,
            R.id.btn_activity_applyforleave_submit, R.id.relativelayout_activity_applyforleave_visexamined_tishi})
    private void onClick(View v) {
        // Dispatches the clicks bound by the @Event annotation above; ids listed there without a
        // case here do nothing when tapped.
        switch (v.getId()) {
            //提交
            case R.id.btn_activity_applyforleave_submit:
                //提交前做的判断
                if (!StringUtils.isBlank("" + mEdtLeave_type.getmEdtText().getText())
                        && !StringUtils.isBlank("" + mEdtStartTime.getmEdtText().getText())
                        && !StringUtils.isBlank("" + mEdtEndTime.getmEdtText().getText())
                        && !StringUtils.isBlank("" + mEdtDurationTime.getmEdtText().getText())
                        && !StringUtils.isBlank("" + mEdtExplain.getmEdtText().getText())) {
                    // mSendUsers is set only when a picked approver differs from the logged-in
                    // user, so null here means no accepted approver yet.
                    if (mSendUsers == null || "".equals(mSendUsers)) {
                        Toast.makeText(mContext, "请选择审核人！", Toast.LENGTH_LONG).show();
                    } else {
                        submitLeaveApplication();
                    }
                } else {
                    Toast.makeText(mContext, "请填写完整！", Toast.LENGTH_LONG).show();
                }
                break;
            //审核人
            case R.id.relativelayout_activity_applyforleave_visexamined_tishi:
                // Opens the approver list, sending the last typed search text as the filter if
                // there is one.
                getSendUsers();
                break;
            //返回键
            case R.id.img_titletop_view_back:
                // Both the back icon and the title text close the activity without saving
                // anything.
                finish();
                break;
            //返回键
            case R.id.txt_titletop_view_name:
                finish();
                break;
        }
    }

    //打开相应布局的监听
    private void setLinstener() {
        //请假类型
        mEdtLeave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取请假类型并弹出选择框
                getLeaveType();
                // The duration is cleared as soon as the type row is tapped, before the new type
                // list even arrives, since the old duration no longer fits.
                mEdtDurationTime.getmEdtText().setText("");
            }
        });
        //开始时间
        mEdtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a leave type is chosen, because the type decides which
                // picker to show.
                if (StringUtils.isNotBlank("" + mEdtLeave_type.getmEdtText().getText())) {
                    // "公出" is measured in hours and minutes, so only an HH:mm picker is shown;
                    // every other type uses a date picker followed by a half-day choice.
                    if (mEdtLeave_type.getmEdtText().getText().toString().equals("公出")) {
                        final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.HOURS_MINS, Gravity.CENTER, "HH:mm");
                        //时间选择后回调
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, String time) {
                                // The picker's "HH:mm" text is split on the colon, e.g. "09:30"
                                // gives startShi 9 and startFen 30; Integer.valueOf drops the
                                // leading zero.
                                String[] shijian = time.split(":");
                                //时
                                startShi = Integer.valueOf(shijian[0]);
                                //分
                                startFen = Integer.valueOf(shijian[1]);
                                mEdtStartTime.getmEdtText().setText(time);

                                // For "公出" the picked HH:mm string itself is the start choice that
                                // getDays and submit send.
                                beginChooseTime = time;
                                // Runs the order check at once; if the end time is still unset,
                                // this only shows the incomplete-time toast.
                                panShiFen();
                            }
                        });
                        //弹出时间选择器
                        pvTime.show();
                    } else {
                        final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY, Gravity.CENTER, "yyyy-MM-dd");
                        //时间选择后回调
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, String time) {
                                // The picker's yyyy-MM-dd text splits on "-" into year, month and
                                // day parts, each parsed as an int, so a part like "05" becomes 5.
                                String[] shijian = time.split("-");
                                //年
                                startYear = Integer.valueOf(shijian[0]);
                                //月
                                startMonth = Integer.valueOf(shijian[1]);
                                //日
                                startDay = Integer.valueOf(shijian[2]);
                                // The date shows in the field at once, but the order check and
                                // duration request wait until a half-day option is tapped below.
                                mEdtStartTime.getmEdtText().setText(time);
                                //弹出对话框选择开始时间段（全天、上午、下午）
                                final Dialog mDialog = new Dialog(mContext);
                                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_textview, null);
                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                mDialog.setContentView(dialogView);

                                final TextView mTxtMoreDetails = (TextView) dialogView.findViewById(R.id.txt_dialog_moredetails);
                                final TextView mTxtDay = (TextView) dialogView.findViewById(R.id.txt_dialog_day);
                                final TextView mTxtMorning = (TextView) dialogView.findViewById(R.id.txt_dialog_morning);
                                final TextView mTxtAfternoon = (TextView) dialogView.findViewById(R.id.txt_dialog_afternoon);

                                mTxtMoreDetails.setVisibility(View.GONE);
                                mTxtDay.setVisibility(View.VISIBLE);
                                mTxtMorning.setVisibility(View.VISIBLE);
                                mTxtAfternoon.setVisibility(View.VISIBLE);

                                mDialog.show();
                                // Touches outside do not close it, so the user must tap an option;
                                // the back key can still cancel, which leaves beginChooseTime at
                                // its previous value and runs no check.
                                mDialog.setCanceledOnTouchOutside(false);
                                //全天
                                mTxtDay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        // The tapped option's visible label becomes
                                        // beginChooseTime; getDays turns that label into a code,
                                        // so the layout text must match "全天", "上午" or "下午"
                                        // exactly.
                                        beginChooseTime = "" + mTxtDay.getText();
                                        panShi();
                                    }
                                });
                                //上午
                                mTxtMorning.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        beginChooseTime = "" + mTxtMorning.getText();
                                        panShi();
                                    }
                                });
                                //下午
                                mTxtAfternoon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        beginChooseTime = "" + mTxtAfternoon.getText();
                                        panShi();
                                    }
                                });
                            }
                        });
                        //弹出时间选择器
                        pvTime.show();
                    }
                }
            }
        });
        //结束时间
        mEdtEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank("" + mEdtLeave_type.getmEdtText().getText())) {
                    if (mEdtLeave_type.getmEdtText().getText().toString().equals("公出")) {
                        final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.HOURS_MINS, Gravity.CENTER, "HH:mm");
                        //时间选择后回调
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, String time) {
                                // Same split as the start picker, e.g. "17:05" gives endShi 17 and
                                // endFen 5.
                                String[] shijian = time.split(":");
                                //时
                                endShi = Integer.valueOf(shijian[0]);
                                //分
                                endFen = Integer.valueOf(shijian[1]);
                                mEdtEndTime.getmEdtText().setText(time);

                                // The end HH:mm string is the end choice sent for "公出"; panShiFen
                                // then compares it with the start.
                                endChooseTime = time;
                                panShiFen();
                            }
                        });
                        //弹出时间选择器
                        pvTime.show();
                    } else {
                        final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY, Gravity.CENTER, "yyyy-MM-dd");
                        //时间选择后回调
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, String time) {
                                // Same yyyy-MM-dd split as the start picker, filling the three
                                // end-date fields.
                                String[] shijian = time.split("-");
                                //年
                                endYear = Integer.valueOf(shijian[0]);
                                //月
                                endMonth = Integer.valueOf(shijian[1]);
                                //日
                                endDay = Integer.valueOf(shijian[2]);
                                // Shown immediately, while the half-day dialog below decides when
                                // the order check runs.
                                mEdtEndTime.getmEdtText().setText(time);

                                //弹出对话框选择结束时间段（全天、上午、下午）
                                final Dialog mDialog = new Dialog(mContext);
                                final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_textview, null);
                                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                mDialog.setContentView(dialogView);

                                final TextView mTxtMoreDetails = (TextView) dialogView.findViewById(R.id.txt_dialog_moredetails);
                                final TextView mTxtDay = (TextView) dialogView.findViewById(R.id.txt_dialog_day);
                                final TextView mTxtMorning = (TextView) dialogView.findViewById(R.id.txt_dialog_morning);
                                final TextView mTxtAfternoon = (TextView) dialogView.findViewById(R.id.txt_dialog_afternoon);

                                mTxtMoreDetails.setVisibility(View.GONE);
                                mTxtDay.setVisibility(View.VISIBLE);
                                mTxtMorning.setVisibility(View.VISIBLE);
                                mTxtAfternoon.setVisibility(View.VISIBLE);

                                mDialog.show();
                                // As with the start dialog, only an option tap or the back key
                                // closes it.
                                mDialog.setCanceledOnTouchOutside(false);
                                //全天
                                mTxtDay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        // The label text becomes endChooseTime and must match the
                                        // labels getDays maps to codes.
                                        endChooseTime = "" + mTxtDay.getText();
                                        panShi();
                                    }
                                });
                                //上午
                                mTxtMorning.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        endChooseTime = "" + mTxtMorning.getText();
                                        panShi();
                                    }
                                });
                                //下午
                                mTxtAfternoon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        endChooseTime = "" + mTxtAfternoon.getText();
                                        panShi();

                                    }
                                });
                            }
                        });
                        //弹出时间选择器
                        pvTime.show();
                    }
                }
            }
        });
        //点击附件图标弹出相机，实现拍照上传
        mEdtUpload.getmImgConner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the camera without an output location, so the result carries only a small
                // thumbnail bitmap in its "data" extra; request code 1 is matched in
                // onActivityResult.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * 获取时时分分，判断
     */
    private void panShiFen() {
        // All four parts must be set (none still -1), so both the start and the end HH:mm pickers
        // must have been used.
        if (startShi != -1 && startFen != -1 && endShi != -1 && endFen != -1) {
            //简单判断时间
            if (endFen >= startFen) {
                if (endShi >= startShi) {
                    getDays();
                } else {
                    // A bad order also clears the old duration so it cannot be submitted with the
                    // new times.
                    Toast.makeText(mContext, "时间选择不对", 2000).show();
                    mEdtDurationTime.getmEdtText().setText("");
                }
            } else {
                if (endShi > startShi) {
                    getDays();
                } else {
                    Toast.makeText(mContext, "时间选择不对", 2000).show();
                    mEdtDurationTime.getmEdtText().setText("");
                }
            }
        } else {
            // Shown whenever only one end has been picked, which includes right after the very
            // first pick.
            Toast.makeText(mContext, "请把时间选完整", 2000).show();
        }

    }

    /**
     * 获取年月日，判断
     */
    private void panShi() {
        // This uses the same -1 rule as panShiFen, but for the date pickers. It runs only after a
        // half-day option is tapped, never straight after a date is picked.
        if (startYear != -1 && startMonth != -1 && startDay != -1 && endYear != -1 && endMonth != -1 && endDay != -1) {
            //简单判断时间
            if (endDay >= startDay) {
                // The end day is not earlier: an end month not earlier needs an end year not
                // earlier (so identical dates pass), while an earlier end month needs a later end
                // year.
                if (endMonth >= startMonth) {
                    if (endYear >= startYear) {
                        getDays();
                    } else {
                        Toast.makeText(mContext, "时间选择不对", 2000).show();
                        mEdtDurationTime.getmEdtText().setText("");
                    }
                } else {
                    if (endYear > startYear) {
                        getDays();
                    } else {
                        Toast.makeText(mContext, "时间选择不对", 2000).show();
                        mEdtDurationTime.getmEdtText().setText("");
                        mEdtDurationTime.getmEdtText().setText("");
                    }
                }
            } else {
                // The end day is earlier: a later end month needs an end year not earlier;
                // otherwise the end year must be later.
                if (endMonth > startMonth) {
                    if (endYear >= startYear) {
                        getDays();
                    } else {
                        Toast.makeText(mContext, "时间选择不对", 2000).show();
                        mEdtDurationTime.getmEdtText().setText("");
                    }
                } else {
                    if (endYear > startYear) {
                        getDays();
                    } else {
                        Toast.makeText(mContext, "时间选择不对", 2000).show();
                        mEdtDurationTime.getmEdtText().setText("");
                    }
                }
            }
        } else {
            Toast.makeText(mContext, "请把时间选完整", 2000).show();
        }

    }


    /**
     * 输入框内容改变监听
     */
    private void TextChangedListener() {
        // Each non-blank edit fires its own approver request, one per keystroke, and each reply
        // re-shows the dialog with its list; blank text sends nothing.
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNotBlank(s.toString())) {
                    username = s.toString();
                    getSendUsers();
                }
            }
        });
    }

    /**
     * 网络获取请假类型
     */
    private void getLeaveType() {
        //网络请求地址链接
        String url = mContext.getString(R.string.service_url) + "LeaveMyApply/GetLeaveType.ashx";
        // Sends no body parameters; the reply is parsed as a JSON array of LeaveType.
        RequestParams mRequestParams = new RequestParams(url);
        //加载请假类型数据
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            //请求取消
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //请求错误
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Errors are only shown as a toast with the exception text, and the dialog stays
                // closed.
                Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
            }

            //请求结束
            @Override
            public void onFinished() {
            }

            //请求成功
            @Override
            public void onSuccess(String result) {
                // The list is cleared before the blank check, so a blank reply leaves it empty and
                // the dialog is not shown.
                mLeaveTypeList.clear();
                if (StringUtils.isNotBlank(result)) {
                    // The reply must be a JSON array whose objects map onto LeaveType's fields.
                    LeaveType[] LeaveTypes = new Gson().fromJson(result, LeaveType[].class);
                    //遍历结果，添加到列表
                    for (LeaveType leaveType : LeaveTypes) {
                        mLeaveTypeList.add(leaveType);
                    }
                    //更新UI，将数据加载到ListView上
                    mDialogAdapter.notifyDataSetChanged();

                    if (mDialogView.getmDialog() != null && mDialogView.getmListView() != null) {
                        mDialogView.getmDialog().show();
                        //请假类型点击事件
                        mDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
                                //重新选择请假类型后，清空之前选择的时间
                                mEdtStartTime.getmEdtText().setText("");
                                mEdtEndTime.getmEdtText().setText("");
                                //获取数据
                                mLeaveType = (LeaveType) listview.getItemAtPosition(position);
                                //获取数据（请假类型）
                                String name = mLeaveType.get_name();
                                //请假类型输入框存在时显示所选类型
                                if (mEdtLeave_type.getmEdtText() != null) {
                                    mEdtLeave_type.getmEdtText().setText(name);
                                    // Only the exact name "公出" switches to hours, matching the
                                    // same literal check in the pickers, getDays and submit.
                                    if (name.equals("公出")) {
                                        mEdtDurationTime.getmEdtText().setHint("小时");
                                    } else {
                                        mEdtDurationTime.getmEdtText().setHint("天数");
                                    }
                                }
                                //关闭弹出框
                                mDialogView.getmDialog().dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 网络提交数据
     */
    private void submitLeaveApplication() {
        // Builds the full application from the form, login info, chosen type, time choices,
        // attachment URL and approver, then posts it once.
        String url = mContext.getString(R.string.service_url) + "LeaveMyApply/AddMyLeave.ashx";
        RequestParams mRequestParams = new RequestParams(url);
        //fldloginID,fldID,fldloginname,fldDepID,fldDepName
        mRequestParams.addBodyParameter("fldloginID", mMobileOfficeApplication.getmLoginInfo().get_loginid());
        // A new application is always sent with an empty fldID.
        mRequestParams.addBodyParameter("fldID", "");
        mRequestParams.addBodyParameter("fldloginname", mMobileOfficeApplication.getmLoginInfo().get_loginname());
        mRequestParams.addBodyParameter("fldDepID", mMobileOfficeApplication.getmLoginInfo().get_depID());
        mRequestParams.addBodyParameter("fldDepName", mMobileOfficeApplication.getmLoginInfo().get_depName());

        //LeaveType
        mRequestParams.addBodyParameter("fldLeaveType", (mLeaveType.get_name() != null ? mLeaveType.get_name() : ""));
        //开始时间
        mRequestParams.addBodyParameter("fldBeginTime", "" + mEdtStartTime.getmEdtText().getText());
        //结束时间
        mRequestParams.addBodyParameter("fldEndTime", "" + mEdtEndTime.getmEdtText().getText());
        //预计时长
        mRequestParams.addBodyParameter("fldWhenLong", "" + mEdtDurationTime.getmEdtText().getText());
        //请假事由
        mRequestParams.addBodyParameter("fldDesc", "" + mEdtExplain.getmEdtText().getText());
        //图片地址
        mRequestParams.addBodyParameter("File", upImgResult);
        //时间选择
        //当请假类型选为公出时，时间选择为--时间选择
        if (mEdtLeave_type.getmEdtText().getText().toString().equals("公出")) {
            //选择时间
            String beginHoursMinutes = "" + mEdtStartTime.getmEdtText().getText();
            String endHoursMinute = "" + mEdtEndTime.getmEdtText().getText();
            // For "公出", TimeHours carries the start HH:mm text and TimeMinutes the end HH:mm text,
            // whatever the names suggest.
            if (StringUtils.isNotBlank(beginHoursMinutes) || StringUtils.isNotBlank(endHoursMinute)) {
                mRequestParams.addBodyParameter("TimeHours", beginHoursMinutes);
                mRequestParams.addBodyParameter("TimeMinutes", endHoursMinute);
            } else {
                mRequestParams.addBodyParameter("TimeHours", "");
                mRequestParams.addBodyParameter("TimeMinutes", "");
            }
        } else {
            //选择时间
            mRequestParams.addBodyParameter("TimeHours", beginChooseTime);
            // Other types send the half-day labels as shown on screen (for example "上午"), not the
            // 1/2/3 codes getDays sends.
            mRequestParams.addBodyParameter("TimeMinutes", endChooseTime);
        }

        //Sendto
        if (mSendUsers != null) {
            // Null id or name fields on the chosen approver are sent as empty strings.
            mRequestParams.addBodyParameter("drpSendToid", (mSendUsers.getId() != null ? mSendUsers.getId() : ""));
            mRequestParams.addBodyParameter("drpSendToName", (mSendUsers.getName() != null ? mSendUsers.getName() : ""));
        }
        //type
        mRequestParams.addBodyParameter("checked", "1");
        //提交请假申请
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            //请求取消
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //请求错误
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
            }

            //请求结束
            @Override
            public void onFinished() {
            }

            //请求成功
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotBlank(result)) {
                    // The reply is a status code: -1 save failed, 1 submitted, 0 no approver, 2
                    // approver equals submitter, 3 attachment required; any other reply shows
                    // nothing.
                    if (result.equals("-1")) {
                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_LONG).show();
                    } else if (result.equals("1")) {
                        Toast.makeText(mContext, "请假单已提交", Toast.LENGTH_LONG).show();
                        // The activity closes only on success, so on every other code the filled
                        // form stays for another try.
                        finish();
                    } else if (result.equals("0")) {
                        Toast.makeText(mContext, "新建请假申请必须添加审核人", Toast.LENGTH_LONG).show();
                    } else if (result.equals("2")) {
                        Toast.makeText(mContext, "请假单提交人不能和审核人相同，请重新选择!", Toast.LENGTH_LONG).show();
                    } else if (result.equals("3")) {
                        Toast.makeText(mContext, "请提交附件!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 网络获取发送给某人
     *
     */
    private void getSendUsers() {
        // Fetches approver candidates, optionally filtered by the typed name, into the shared list
        // and shows them in the approver dialog.
        String url = mContext.getString(R.string.service_url) + "SendUsers.ashx";
        RequestParams mRequestParams = new RequestParams(url);
        // Without typed text the request carries no body parameters.
        if (StringUtils.isNotBlank(username)) {
            mRequestParams.addBodyParameter("username", username);
        }
        //发送给某人
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            //请求取消
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //请求错误
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
            }

            //请求结束
            @Override
            public void onFinished() {
            }

            //请求成功
            @Override
            public void onSuccess(String result) {
                // Cleared before the blank check, like the leave-type list, so a blank reply
                // empties the list without showing the dialog.
                mSendUserList.clear();
                if (StringUtils.isNotBlank(result)) {
                    SendUsers[] sendUsers = new Gson().fromJson(result, SendUsers[].class);
                    //遍历结果，添加到列表
                    for (SendUsers sendUser : sendUsers) {
                        mSendUserList.add(sendUser);
                    }
                    //更新UI，将数据加载到ListView上
                    mSendUsersAdapter.notifyDataSetChanged();

                    if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
                        // show() runs on every reply, including those triggered while typing, so
                        // the dialog stays open as the results change.
                        mSendUsersDialogView.getmDialog().show();
                        //发送人列表点击事件
                        mSendUsersDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> listview, View v, int position, long id) {
                                //获取数据
                                SendUsers picked = (SendUsers) listview.getItemAtPosition(position);
                                //获取数据（审核人）
                                if (picked != null) {
                                    String name = picked.getName();
                                    //mTxtSendUserName，审核人名字
                                    if (mTxtSendUserName.getText() != null) {
                                        // If no login name is available, the pick is neither
                                        // stored nor refused, but the dialog still closes.
                                        if (mMobileOfficeApplication != null && mMobileOfficeApplication.getmLoginInfo() != null && StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
                                            // Compares the approver's name with the login name and
                                            // refuses a match, the same rule the server reports as
                                            // code 2.
                                            if (name.equals(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
                                                Toast.makeText(mContext, "登录人和所选择的审核人不能相同！", Toast.LENGTH_LONG).show();
                                            } else {
                                                // only a shown approver is stored for submit
                                                mSendUsers = picked;
                                                mTxtSendUserName.setText(name);
                                            }
                                        }
                                        //关闭弹出框
                                        mSendUsersDialogView.getmDialog().dismiss();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 网络提交图片
     *
     */
    private void saveFile() {
        // Uploads the current attachment file as multipart form data and keeps the returned URL
        // for submit.
        String url = mContext.getString(R.string.service_url) + "Office/savefile.ashx";
        RequestParams mRequestParams = new RequestParams(url);
        mRequestParams.addBodyParameter("action", "addfile");
        // file must already be set; onActivityResult calls saveBitmapFile just before this method.
        mRequestParams.addBodyParameter("File", file);
        // xUtils 3.7+ sends a File as multipart only when asked.
        mRequestParams.setMultipart(true);
        //上传图片
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
            }

            //请求结束
            @Override
            public void onFinished() {
            }

            //请求成功，返回图片地址
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotBlank(result)) {
                    // Only a reply starting with "http" counts as the file's address; any other
                    // reply keeps the earlier value, so a failed retake leaves the previous URL in
                    // place.
                    if (result.startsWith("http")) {
                        upImgResult = result;
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
        });
    }

    //拍照返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request (code 1) with RESULT_OK is handled; a cancelled capture changes
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i(TAG, "data:" + data);
            Uri uri = data.getData();
            //视图可见
            mEdtUpload.getmUpLoadImg().setVisibility(View.VISIBLE);
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            } else {
                // The thumbnail from the "data" extra is the image that is shown, saved and
                // uploaded.
                bitmap = (Bitmap) data.getExtras().get("data");
                // Camera apps may or may not return a URI; without one, the thumbnail is inserted
                // into the media store to get one, so saveBitmapFile can look up a path.
                if (data.getData() != null) {
                    uri = data.getData();
                } else {
                    //没有返回URI时，将图片插入媒体库
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                }
                //加载缩略图
                mEdtUpload.getmUpLoadImg().setImageBitmap(bitmap);
                // Must run before saveFile, because saveFile uploads the file field this sets.
                saveBitmapFile(bitmap, uri);
                //提交到服务器
                saveFile();
            }
        }
    }

    //根据URI获取图片文件
    public void saveBitmapFile(Bitmap bitmap, Uri uri) {
        // Looks up the file path stored in the DATA column for this URI and uses the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor to the activity to manage, which is why it is not closed
        // here.
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        String img_path = null;
        if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        // With no path, the bitmap is written as a quality-100 JPEG to upload.jpg in the cache
        // folder; that one name is reused, so each fallback overwrites the last.
        if (img_path != null) {
            file = new File(img_path);
        } else {
            // 查不到路径时，把位图存成文件再上传
            file = new File(getCacheDir(), "upload.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                // A write error is only printed, and file stays pointing at the cache path.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取去时长
     */
    private void getDays() {
        // Asks the server for the duration using the current type, field text and start/end
        // choices, and writes the reply into the duration field.
        String url = mContext.getString(R.string.service_url) + "LeaveMyApply/WenLong.ashx";
        RequestParams mRequestParams = new RequestParams(url);
        // Parameters are added only when a leave type is set; callers reach this only through the
        // pickers, which already require one.
        if (StringUtils.isNotBlank("" + mEdtLeave_type.getmEdtText().getText())) {
            //开始时间
            if (StringUtils.isNotBlank("" + mEdtStartTime.getmEdtText().getText())) {
                // For "公出" the date fields are sent empty and the HH:mm strings go in BeginC and
                // EndC instead.
                if ("公出".equals(mEdtLeave_type.getmEdtText().getText().toString())) {
                    mRequestParams.addBodyParameter("BeginTime", "");
                } else {
                    mRequestParams.addBodyParameter("BeginTime", mEdtStartTime.getmEdtText().getText().toString());
                }
            } else {
                mRequestParams.addBodyParameter("BeginTime", "");
            }

            //结束时间
            if (StringUtils.isNotBlank("" + mEdtEndTime.getmEdtText().getText())) {
                if ("公出".equals(mEdtLeave_type.getmEdtText().getText().toString())) {
                    mRequestParams.addBodyParameter("EndTime", "");
                } else {
                    mRequestParams.addBodyParameter("EndTime", mEdtEndTime.getmEdtText().getText().toString());
                }
            } else {
                mRequestParams.addBodyParameter("EndTime", "");
            }

            //开始时间选择
            if (StringUtils.isNotBlank(beginChooseTime)) {
                if ("公出".equals(mEdtLeave_type.getmEdtText().getText().toString())) {
                    // type is added only in this "公出" branch, and only when a start choice exists.
                    mRequestParams.addBodyParameter("type", mEdtLeave_type.getmEdtText().getText().toString());
                    mRequestParams.addBodyParameter("BeginC", beginChooseTime);
                } else {
                    // Labels map to codes "全天" to 1, "上午" to 2 and "下午" to 3; any other text adds
                    // no BeginC at all.
                    if (beginChooseTime.equals("全天")) {
                        mRequestParams.addBodyParameter("BeginC", "1");
                    } else if (beginChooseTime.equals("上午")) {
                        mRequestParams.addBodyParameter("BeginC", "2");
                    } else if (beginChooseTime.equals("下午")) {
                        mRequestParams.addBodyParameter("BeginC", "3");
                    }
                }
            } else {
                mRequestParams.addBodyParameter("BeginC", "");
            }

            //结束时间选择
            if (StringUtils.isNotBlank(endChooseTime)) {
                if ("公出".equals(mEdtLeave_type.getmEdtText().getText().toString())) {
                    mRequestParams.addBodyParameter("EndC", endChooseTime);
                } else {
                    // Same label-to-code mapping for the end choice; an unmatched label adds no
                    // EndC.
                    if (endChooseTime.equals("全天")) {
                        mRequestParams.addBodyParameter("EndC", "1");
                    } else if (endChooseTime.equals("上午")) {
                        mRequestParams.addBodyParameter("EndC", "2");
                    } else if (endChooseTime.equals("下午")) {
                        mRequestParams.addBodyParameter("EndC", "3");
                    }
                }
            } else {
                mRequestParams.addBodyParameter("EndC", "");
            }

        }
        //获取时长
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            //请求取消
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //请求错误
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
            }

            //请求结束
            @Override
            public void onFinished() {
            }

            //请求成功
            @Override
            public void onSuccess(String result) {
                //返回结果作为时长
                if (StringUtils.isNotBlank(result)) {
                    // The server's reply text goes straight into the duration field, where submit
                    // later reads it as fldWhenLong; a blank reply leaves the field as it was.
                    mEdtDurationTime.getmEdtText().setText(result);
                }
            }
        });
    }
}
