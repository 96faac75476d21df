/*
 * Hosts the four-tab main screen and starts several background checks when it is created. onCreate
 * injects the views, then initUI shows the work tab and launches a version check. When login info
 * exists, it also starts two tasks that post the login id and may start LingcheService or
 * GongchuService with the comma-split reply. A differing server version posts a handler message
 * that shows an update dialog; confirming it downloads the package to external storage on a worker
 * thread, compares its signature with the installed app and hands it to the system installer. The
 * updateInfo array ties these steps together: the version task writes it, and both the handler and
 * the download thread read it.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.VersionInfo;
import com.belterio.ylwx.mobile.service.GongchuService;
import com.belterio.ylwx.mobile.service.LingcheService;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.fragment.ContactsFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.MessageFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.PersonFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.WorkFragment;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends FragmentActivity {
	private String TAG = "MainActivity";

	/**
	 * The tab group whose check changes are bound by x.view().inject to onCheckedChanged, which
	 * swaps the container's fragment.
	 */
	@ViewInject(R.id.radgro_main_tab)
	private RadioGroup mRadGro;

	@ViewInject(R.id.frameLayout_main_container)
	private FrameLayout mFrameLayout;

	@ViewInject(R.id.radbtn_message_tab)
	private RadioButton mRadBtn_Message_Tab;

	@ViewInject(R.id.radbtn_contacts_tab)
	private RadioButton mRadBtn_Contacts_Tab;

	@ViewInject(R.id.radbtn_work_tab)
	private RadioButton mRadBtn_Work_Tab;

	@ViewInject(R.id.radbtn_person_tab)
	private RadioButton mRadBtn_Person_Tab;

	private FragmentManager mFragmentManager;
	/**
	 * Used only for the first commit in initUI; later tab switches open their own transactions.
	 */
	private FragmentTransaction tran;

	private Context mContext;

	/**
	 * Each fragment is created once in initUI and reused on every tab switch, so replace swaps
	 * these same instances in and out.
	 */
	private MessageFragment mMessageFragment;
	private ContactsFragment mContactsFragment;
	private WorkFragment mWorkFragment;
	private PersonFragment mPersonFragment;

	/**
	 * Parsed server version list; written on the task's worker thread and read at index 0 by the
	 * handler and the download thread.
	 */
	private VersionInfo[] updateInfo;

	/**
	 * Built during field initialization on the thread constructing the activity, so handleMessage
	 * runs there and can show dialogs and toasts.
	 */
	private UpdateHandler updateHandler = new UpdateHandler();

	MobileOfficeApplication application;

	/**
	 * Answers true only when the server's first entry has a non-empty versionname that differs
	 * from the installed versionName; any difference counts, not just a higher one.
	 */
	private class UpdateInfoTask extends AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			String result = null;
			try {
				// The params passed to execute are not used; the URL is rebuilt from the
				// service_url resource plus the endpoint name.
				String versionUrl = mContext.getString(R.string.service_url) + "GetNewEdition.ashx";
				RequestParams requestParams = new RequestParams(versionUrl);
				try {
					// getSync blocks this worker thread; on any failure result stays null and the
					// task returns false.
					result = x.http().getSync(requestParams, String.class);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				Toast.makeText(MainActivity.this.mContext, "请求获取版本信息失败!", Toast.LENGTH_SHORT).show();
			}

			if (null != result) {
				try {
					updateInfo = JsonUtil.JsonToObject(result, VersionInfo[].class);
					// 获取当前软件的版本号
					PackageManager packageManager = getPackageManager();
					PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

					// 当前版本的版本号
					String version = packInfo.versionName;
					// Example: installed "2.0" and a reply parsing to one entry with versionname
					// "2.1" gives true; an empty array, an empty versionname or "2.0" gives false.
					if (updateInfo != null && updateInfo.length > 0 && !updateInfo[0].get_versionname().equals("")
							&& !updateInfo[0].get_versionname().equals(version)) {
						return true;
					}
				} catch (PackageManager.NameNotFoundException e) {
					Toast.makeText(MainActivity.this.mContext, "获取版本信息失败!", Toast.LENGTH_SHORT).show();
					return false;
				}
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// Runs on the UI thread; the dialog is raised through the handler with code
				// DOWNLOAD_1.
				updateHandler.sendEmptyMessage(Constants.DOWNLOAD_1);
			}
		}
	}

	/**
	 * Posts the login id and reads a plain-text reply: "0" only logs, a null or blank reply does
	 * nothing, and any other reply is split on commas and passed as the String[] extra "lingche"
	 * to LingcheService. Example: "a,b" becomes ["a","b"].
	 */
	private class LingcheTask extends AsyncTask<RequestParams, Integer, String> {

		@Override
		protected String doInBackground(RequestParams... params) {
			String result = null;
			String lingcheUrl = mContext.getString(R.string.service_url) + "Car/CheckGPSCar.ashx";
			RequestParams requestParams = new RequestParams(lingcheUrl);
			// Login info is checked for null in initUI before this task is started.
			requestParams.addBodyParameter("loginid", application.getmLoginInfo().get_loginid());
			try {
				result = x.http().postSync(requestParams, String.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("这是是否领车的信息：" + result);
			if (StringUtils.isNotBlank(result)) {
				if (result.equals("0")) {
					System.out.println("没有领车");
				} else {
					String[] results = result.split(",");
					Intent intent = new Intent(mContext, LingcheService.class);
					intent.putExtra("lingche", results);
					intent.putExtra("loginid",application.getmLoginInfo().get_loginid());
					startService(intent);
				}

			}
		}
	}

	/**
	 * Same flow as LingcheTask against the leave endpoint; a reply other than "0" is split on
	 * commas and sent as the "gongchu" extra to GongchuService.
	 */
	private class chuchaTask extends AsyncTask<RequestParams, Integer, String> {

		@Override
		protected String doInBackground(RequestParams... params) {
			String result = null;
			String chuchaUrl = mContext.getString(R.string.service_url) + "LeaveMyApply/CheckLeaveGPS.ashx";
			RequestParams requestParams = new RequestParams(chuchaUrl);
			requestParams.addBodyParameter("loginid", application.getmLoginInfo().get_loginid());
			try {
				result = x.http().postSync(requestParams, String.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("这是是否请假或公出的信息：" + result);
			if (StringUtils.isNotBlank(result)) {
				if (result.equals("0")) {
					System.out.println("没有请假没有公出");
				} else {
					String[] results = result.split(",");
					Intent intent = new Intent(mContext, GongchuService.class);
					intent.putExtra("gongchu", results);
					intent.putExtra("loginid",application.getmLoginInfo().get_loginid());
					startService(intent);
				}

			}
		}
	}
	
	/**
	 * Codes: DOWNLOAD_1 shows the update dialog for the first entry, DOWNLOAD_2 and DOWNLOAD_3 show
	 * download-failure toasts.
	 */
	private class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// DOWNLOAD_1 is only sent after the task saw at least one entry, so index 0 exists
			// here.
			if (msg.what == Constants.DOWNLOAD_1) {
				if (null != updateInfo) {
					showUpdataDialog(updateInfo[0]);
				}
			} else if (msg.what == Constants.DOWNLOAD_2) {
				Toast.makeText(mContext, "下载失败!", Toast.LENGTH_SHORT).show();
			} else if (msg.what == Constants.DOWNLOAD_3) {
				Toast.makeText(mContext, "下载失败,请检查SD卡!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(MainActivity.this);
		mContext = this;
		application = (MobileOfficeApplication) getApplicationContext();
		initUI();
		/***
		 * 安卓6.0动态获取权限
		 * */
		getPersimmions();
	}

	private void initUI() {

		mRadGro.check(R.id.radbtn_work_tab);
		mFragmentManager = getSupportFragmentManager();
		tran = mFragmentManager.beginTransaction();

		mMessageFragment = new MessageFragment();
		mContactsFragment = new ContactsFragment();
		mWorkFragment = new WorkFragment();
		mPersonFragment = new PersonFragment();

		// The fragment's class name is used as its tag. commitAllowingStateLoss does not throw if
		// the activity state has already been saved.
		tran.replace(R.id.frameLayout_main_container, mWorkFragment, WorkFragment.class.getName());
		tran.commitAllowingStateLoss();
		// 请求版本信息
		new UpdateInfoTask().execute();
		// Both tasks send the login id, so they start only when login info is present.
		if(application.getmLoginInfo()!=null){
			new LingcheTask().execute();
			new chuchaTask().execute();
		}
	}

	@Event(value = R.id.radgro_main_tab, type = RadioGroup.OnCheckedChangeListener.class)
	private void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radbtn_work_tab:
			mFragmentManager.beginTransaction()
					.replace(R.id.frameLayout_main_container, mWorkFragment, WorkFragment.class.getName())
					.commitAllowingStateLoss();
			break;
		case R.id.radbtn_contacts_tab:
			mFragmentManager.beginTransaction()
					.replace(R.id.frameLayout_main_container, mContactsFragment, ContactsFragment.class.getName())
					.commitAllowingStateLoss();
			break;
		case R.id.radbtn_message_tab:
			mFragmentManager.beginTransaction()
					.replace(R.id.frameLayout_main_container, mMessageFragment, MessageFragment.class.getName())
					.commitAllowingStateLoss();
			break;
		case R.id.radbtn_person_tab:
			mFragmentManager.beginTransaction()
					.replace(R.id.frameLayout_main_container, mPersonFragment, PersonFragment.class.getName())
					.commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing for a null entry. The dialog is not cancelable, so back or an outside touch
	 * cannot dismiss it. It shows versioninfo when non-empty and otherwise a default text, and its
	 * positive button starts downloadApk.
	 */
	protected void showUpdataDialog(final VersionInfo updateInfo) {
		if (null != updateInfo) {
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setTitle("版本升级");
			builer.setCancelable(false);
			if (null != updateInfo.get_versioninfo() && !updateInfo.get_versioninfo().equals("")) {
				builer.setMessage(updateInfo.get_versioninfo());
			} else {
				builer.setMessage("有新版本,点击确定下载!");
			}

			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 开启下载新版本的线程
					downLoadApk();
				}
			});
			builer.setNegativeButton("退出软件", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog dialog = builer.create();
			dialog.show();
		}
	}

	/**
	 * Shows the progress dialog here, then runs the download, signature check and install on a new
	 * thread so the network work stays off this thread.
	 */
	private void downLoadApk() {
		final ProgressDialog pd;
		pd = new ProgressDialog(this);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("下载中,下载完成后等待3秒进行安装!");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = null;
					// Reads the first entry, the same one shown in the dialog; a null or empty URL
					// dismisses the dialog and posts a toast through runOnUiThread.
					String dolwurl = updateInfo[0].get_prourl();
					if (null != dolwurl && !dolwurl.equals("")) {
						file = getFileFromServer(dolwurl, pd);
						// Pauses two seconds after the download finishes and before the signature
						// check.
						sleep(2000);
						// Installs only when the download parses as an archive of this same
						// package, signed exactly like the installed app; any other file is
						// deleted and message DOWNLOAD_2 shows "download failed".
						if (null != file && hasInstalledAppSignature(file)) {
							installApk(file);
						} else if (null != file) {
							file.delete();
							updateHandler.sendEmptyMessage(Constants.DOWNLOAD_2);
						}
						pd.dismiss(); // 结束掉进度条对话框
					} else {
						pd.dismiss();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MainActivity.this.mContext, "请求下载地址失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					pd.dismiss();
				}
			}
		}.start();
	}

	/**
	 * Returns false when the file cannot be parsed as a package, carries no signatures, names a
	 * different package, or the own package is not found. Arrays.equals compares the signatures
	 * element by element, so a different count or order also fails.
	 */
	private boolean hasInstalledAppSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * ACTION_VIEW with the package-archive MIME type lets the system installer open the file, and
	 * finish then closes this screen.
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/**
	 * Streams the response body into a file named by the app_name string in the external storage
	 * root. FileOutputStream without append overwrites any earlier download. The progress maximum
	 * comes from Content-Length, and each chunk adds to the running total. Example: a
	 * 3,000,000-byte body takes about 2930 reads of up to 1024 bytes, and progress ends at
	 * 3,000,000.
	 */
	public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(),
					mContext.getString(com.zhy.autolayout.R.string.app_name));
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			if (null != fos) {
				fos.close();
				if (null != bis) {
					bis.close();
					if (null != is) {
						is.close();
					}
				}
			}
			return file;
		} else {
			// Without mounted external storage this reports DOWNLOAD_3 and returns null. The caller
			// then skips both install and delete and only dismisses the progress dialog.
			updateHandler.sendEmptyMessage(Constants.DOWNLOAD_3);
			return null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再点击一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private long exitTime = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Request code passed with the permission request and echoed back to
	 * onRequestPermissionsResult.
	 */
	private final int SDK_PERMISSION_REQUEST = 127;

	@TargetApi(23)
	private void getPersimmions() {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CALL_PHONE);
			}
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
