/*
 * Lets the user compose an office archive entry: type a title and content, pick a category and a
 * target department from server-loaded lists, optionally take a photo, then submit. The category
 * and department pickers each clear and refill a list shared with their adapter, then show a
 * DialogView; the chosen item is kept in mAddFile or mDepartment. A photo flows onActivityResult →
 * saveBitmapFile, which sets file, → saveFile, which uploads it and sets upImgResult.
 * submitArchive reads all of these fields at the moment it runs. Because upImgResult is set only
 * when the upload callback returns, a submit sent before then carries the value the field held at
 * that time.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.AddFileTypeAdapter;
import com.belterio.ylwx.mobile.adapter.DepartmentAdapter;
import com.belterio.ylwx.mobile.entity.AddFile;
import com.belterio.ylwx.mobile.entity.Department;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddFileActivity extends BaseActivity {

    private String TAG = "AddFileActivity";
    private Context mContext; // 上下文

    private MobileOfficeApplication mMobileOfficeApplication;
    private View parentView;

    /**
     * The same list instance is handed to mAddFileTypeAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<AddFile> mAddFileList; // 添加档案类型
    private DialogView mAddFileDialogView; // 添加档案类型
    private AddFileTypeAdapter mAddFileTypeAdapter; // 适配器

    /**
     * Shared with mDepartmentAdapter in the same way as mAddFileList.
     */
    private List<Department> mDepartmentList; // 发送部门
    private DialogView mDepartmentDialogView; // 发送部门
    private DepartmentAdapter mDepartmentAdapter; // 适配器

    @ViewInject(R.id.titletopview)
    private TitleTopView titletopview;

    @ViewInject(R.id.myedt_activity_add_file_title_name)
    private MyEditTextView mMyEdtTitleName; // 发布标题

    @ViewInject(R.id.send_to_name)
    private MyEditTextView mMyEdtSendTo; // 发给

    @ViewInject(R.id.classification_content)
    private MyEditTextView mMyEdtType; // 所属类型
    /**
     * Last category picked in the dialog. While it is null, submitArchive sends an empty classid.
     */
    private AddFile mAddFile; // 添加文件实体类


    @ViewInject(R.id.upload_files_content)
    private MyEditTextView mEdtUpload; // 上传文件
    private Bitmap bitmap;
    /**
     * The file saveFile uploads; set by saveBitmapFile, either to the MediaStore path or to a
     * cache copy.
     */
    private File file;


    @ViewInject(R.id.content_edi)
    private MyEditTextView content_edi;

    /**
     * Last department picked. Only when this is non-null does submitArchive add SendToid,
     * SendToname and File.
     */
    private Department mDepartment;

    /**
     * Set only when the upload reply starts with "http"; otherwise it keeps its previous value,
     * which starts as null.
     */
    private String upImgResult;
    private PopupWindow pop = null;

    public static Bitmap bimap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
        // The layout is inflated by hand so that inject(this, parentView) can bind the @ViewInject
        // fields against this view before it becomes the content view.
        parentView = getLayoutInflater().inflate(R.layout.activity_add_file2,
                null);
        // 控件加载
        x.view().inject(this, parentView);
        setContentView(parentView);

        mContext = this;
        // 获取Application
        mMobileOfficeApplication = (MobileOfficeApplication) mContext
                .getApplicationContext();

        // 初始化
        mMyEdtTitleName.getmTextView().setText("公告标题");
        mMyEdtSendTo.getmTextView().setText("发送给：");
        mMyEdtType.getmTextView().setText("所属分类：");
        // The category is filled in from the picker dialog, not typed.
        mMyEdtType.getmTextView().setCursorVisible(false);
        mEdtUpload.getmTextView().setText("上传文件(选填)：");
        content_edi.getmTextView().setText("请输入内容：");
        // 初始化公用数据
        initData();
        // 初始化控件
        initUI();
        // 设置控件监听
        setListener();
    }

    /**
     * 初始化公用数据
     */
    private void initData() {
        mAddFileList = new ArrayList<AddFile>();
        mDepartmentList = new ArrayList<Department>();
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        mAddFileTypeAdapter = new AddFileTypeAdapter(mAddFileList, mContext);
        mDepartmentAdapter = new DepartmentAdapter(mDepartmentList, mContext);
        mAddFileDialogView = new DialogView(mContext);
        mDepartmentDialogView = new DialogView(mContext);
        // Adapters are attached only when DialogView exposes both a dialog and a list. Dismissing
        // here keeps each picker closed until its data has been fetched.
        if (mAddFileDialogView.getmDialog() != null
                && mAddFileDialogView.getmListView() != null) {
            mAddFileDialogView.getmDialog().dismiss();
            mAddFileDialogView.getmListView().setAdapter(mAddFileTypeAdapter);
        }
        if (mDepartmentDialogView.getmDialog() != null
                && mDepartmentDialogView.getmListView() != null) {
            mDepartmentDialogView.getmDialog().dismiss();
            mDepartmentDialogView.getmListView().setAdapter(mDepartmentAdapter);
        }
    }

    /**
     * 设置控件监听
     */
    private void setListener() {
        // Every tap on a field's corner image fetches the list from the server again; nothing is
        // cached between taps.
        mMyEdtType.getmImgConner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取所属档案类型
                getAddFileType();
            }
        });
        mMyEdtSendTo.getmImgConner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取发送部门
                getSendDepartments();
            }
        });
        mEdtUpload.getmImgConner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用系统相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back, R.id.txt_titletop_view_name, R.id.btn_activity_applyforleave_submit})
    private void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.img_titletop_view_back: // 返回键
                finish();
                break;
            case R.id.txt_titletop_view_name:
                finish();
                break;
            case R.id.btn_activity_applyforleave_submit: // 确认提交
                // 提交档案
                submitArchive();
                break;

        }
    }

    // 获取所属档案类型
    private void getAddFileType() {
        String url = mContext.getString(R.string.service_url)
                + "Office/GetOfficeclassList.ashx";
        final RequestParams mRequestParams = new RequestParams(url);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared only on success. A blank body leaves it empty and no dialog
                // opens; an error leaves the earlier data in place.
                mAddFileList.clear();
                if (StringUtils.isNotBlank(result)) {
                    // The body is parsed as a JSON array of AddFile; the loop variable shadows the
                    // field only inside the loop.
                    AddFile[] mAddFiles = new Gson().fromJson(result, AddFile[].class);
                    for (AddFile mAddFile : mAddFiles) {
                        mAddFileList.add(mAddFile);
                    }
                    mAddFileTypeAdapter.notifyDataSetChanged();
                    if (mAddFileDialogView.getmDialog() != null
                            && mAddFileDialogView.getmListView() != null) {
                        mAddFileDialogView.getmDialog().show();
                        // The item listener is installed again on each successful fetch, replacing
                        // the previous one.
                        mAddFileDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // 获取
                                mAddFile = (AddFile) parent.getItemAtPosition(position);
                                String name = mAddFile.get_fldname();
                                String classId = mAddFile.get_fldnum();
                                // 填充
                                if (mMyEdtType.getmEdtText() != null) {
                                    mMyEdtType.getmEdtText().setText(name);
                                }
                                mAddFileDialogView.getmDialog().dismiss();
                                Log.i(TAG, "classId:" + classId);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 获取发送部门
    private void getSendDepartments() {
        String url = mContext.getString(R.string.service_url)
                + "SystemManage/GetDepartmentList.ashx";
        final RequestParams mRequestParams = new RequestParams(url);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mDepartmentList.clear();
                if (StringUtils.isNotBlank(result)) {
                    // Same pattern as the category fetch: a JSON array of Department, with the
                    // loop variable shadowing the field only within the loop.
                    Department[] mDepartments = new Gson().fromJson(result, Department[].class);
                    for (Department mDepartment : mDepartments) {
                        mDepartmentList.add(mDepartment);
                    }
                    mDepartmentAdapter.notifyDataSetChanged();
                    if (mDepartmentDialogView.getmDialog() != null
                            && mDepartmentDialogView.getmListView() != null) {
                        mDepartmentDialogView.getmDialog().show();
                        mDepartmentDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Kept in the field; submitArchive reads its _fldid and _fldname
                                // when the entry is sent.
                                mDepartment = (Department) parent.getItemAtPosition(position);
                                // 获取部门名称
                                String name = mDepartment.get_fldname();
                                // 填充
                                if (mMyEdtSendTo.getmEdtText() != null) {
                                    mMyEdtSendTo.getmEdtText().setText(name);
                                }
                                mDepartmentDialogView.getmDialog().dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否是调用相机发回的
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.i(TAG, "data:" + data);
            Uri uri; // 保存文件的存储地址
            String pictureName = data.getData() + "";
            // 显示上传的文件图标
            mEdtUpload.getmUpLoadImg().setVisibility(View.VISIBLE);
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.v("TestFile", "SD card is not avaiable/writeable right now.");
                return;
            }
            //处理返回的data,生成位图
            bitmap = (Bitmap) data.getExtras().get("data");
            if (data.getData() != null) {
                uri = data.getData();
            } else {
                // When the result has no URI, the thumbnail is inserted into MediaStore, and the
                // returned URI string is parsed so saveBitmapFile can look up its path.
                uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            }
            mEdtUpload.getmUpLoadImg().setImageBitmap(bitmap);
            // 1--保存bimap
            saveBitmapFile(bitmap, uri);
            // 2--保存：获取upImgResult
            saveFile();
        }
    }


    /**
     * @Desc 上传文件
     */
    private void saveFile() {
        final String url = mContext.getString(R.string.service_url) + "Office/savefile.ashx";
        final RequestParams mRequestParams = new RequestParams(url);
        Log.i(TAG, "file:" + file);
        mRequestParams.addBodyParameter("action", "addfile");
        mRequestParams.addBodyParameter("File", file);
        // xUtils 3.7+ sends a File as multipart only when asked.
        mRequestParams.setMultipart(true);
        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotBlank(result)) {
                    if (result.startsWith("http")) {
                        upImgResult = result;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 查询图片的存储路径并生成文件
    private void saveBitmapFile(Bitmap image, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries the MediaStore DATA column to turn the content URI into a filesystem path.
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        String img_path = null;
        // A null or empty cursor leaves img_path null, which sends the code to the cache fallback.
        if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        if (img_path != null) {
            file = new File(img_path);
        } else {
            // 查不到路径时，把位图存成文件再上传
            file = new File(getCacheDir(), "upload.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                // If the write fails, file still points at the cache path, so saveFile uploads
                // whatever that file holds.
                e.printStackTrace();
            }
        }
    }

    // 提交档案
    private void submitArchive() {
        String url = mContext.getString(R.string.service_url)
                + "Office/AddOffice.ashx";
        final RequestParams mRequestParams = new RequestParams(url);
        // Blank title or content is sent as an empty string rather than being omitted.
        mRequestParams.addBodyParameter("title", mMyEdtTitleName.getmEdtText() != null
                && StringUtils.isNotBlank(mMyEdtTitleName.getmEdtText().getText() + "") ? mMyEdtTitleName.getmEdtText().getText() + "" : "");
        mRequestParams.addBodyParameter("classid", mAddFile != null
                && StringUtils.isNotBlank(mAddFile.get_fldnum()) ? mAddFile.get_fldnum() : "");
        // Always empty; the uploaded image's URL is sent under "File" instead, and only when a
        // department has been chosen.
        mRequestParams.addBodyParameter("uploadfile", "");
        mRequestParams.addBodyParameter("content", content_edi.getmEdtText() != null
                && StringUtils.isNotBlank(content_edi.getmEdtText().getText() + "") ? content_edi.getmEdtText().getText() + "" : "");
        // The application's login info is dereferenced without a null check, so it must be set
        // before this screen submits.
        mRequestParams.addBodyParameter("loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
        mRequestParams.addBodyParameter("UserName", mMobileOfficeApplication.getmLoginInfo().get_loginname());
        if (this.mDepartment != null) {
            mRequestParams.addBodyParameter("SendToid", StringUtils.isNotBlank(this.mDepartment.get_fldid()) ? this.mDepartment.get_fldid() : "");
            mRequestParams.addBodyParameter("SendToname", this.mDepartment.get_fldname() != null ? this.mDepartment.get_fldname() : "");
            // upImgResult is still null here if no upload has succeeded yet.
            mRequestParams.addBodyParameter("File", upImgResult);
        }

        x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {

                if (StringUtils.isNotBlank(result)) {
                    // The reply codes are "-1" for bad parameters, "0" for failure and "1" for
                    // success; any other body shows nothing, and the screen stays open in every
                    // case.
                    if (result.equals("-1")) {
                        Toast.makeText(AddFileActivity.this.mContext, "参数不对！", Toast.LENGTH_LONG).show();
                    } else if (result.equals("0")) {
                        Toast.makeText(AddFileActivity.this.mContext, "添加失败！", Toast.LENGTH_LONG).show();
                    } else if (result.equals("1")) {
                        Toast.makeText(AddFileActivity.this.mContext, " 添加成功!", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(AddFileActivity.this.mContext, "错误信息：" + ex, Toast.LENGTH_LONG).show();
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
