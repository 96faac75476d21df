package com.belterio.ylwx.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GongchuService extends Service {
    private String[] gongchus;
    private String loginid;
    private String jiange;
    private String jingdu = "";
    private String weidu = "";
    private String city = "";
    private Handler handler = new Handler();
    MobileOfficeApplication application;

    @Override
    public void onCreate() {
        application = (MobileOfficeApplication) getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            gongchus = intent.getStringArrayExtra("gongchu");
            loginid = intent.getStringExtra("loginid");
            // Coordinates and city are read once per start command. Every later cycle of the
            // runnable reports these same values until the service is started again.
            jingdu = String.valueOf(application.getmLng());
            weidu = String.valueOf(application.getmLat());
            System.out.println("公出经度：" + jingdu);
            System.out.println("公出纬度：" + weidu);
            // A null city keeps the previous value, which starts as "".
            if (application.getCity() != null) {
                city = application.getCity();
            }
            // The interval is only fetched, and reporting only starts, when both extras are
            // present.
            if (gongchus != null && loginid != null) {
                getJiange();
            }
        }
        // The default return asks the system to restart the service after a kill. The restart
        // intent may be null, which the check above tolerates.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    private void getJiange() {
        String url = getString(R.string.service_url) + "LeaveMyApply/OnOffTimer.ashx";
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (StringUtils.isNotBlank(s)) {
                    System.out.println("这是时间间隔：" + s);
                    // 服务端返回分钟数，换算为毫秒
                    jiange = String.valueOf(Integer.valueOf(s) * 60 * 1000);
                    handler.post(runnable);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("异常：" + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 逐条上报请假（公出）位置，然后按间隔再次执行
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends one POST per leave id. An empty array sends nothing but still reschedules.
            for (int i = 0; i < gongchus.length; i++) {
                String url = getString(R.string.service_url) + "LeaveMyApply/GPSLeave.ashx";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("loginid", loginid);
                params.addBodyParameter("leaveid", gongchus[i]);
                params.addBodyParameter("lng", jingdu);
                params.addBodyParameter("lat", weidu);
                params.addBodyParameter("city", city);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        System.out.println("这是公出经纬度的结果：" + s);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        System.out.println("这是公出的异常：" + throwable);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
            // Reschedules itself on the same handler, so reports repeat every jiange ms until the
            // callbacks are removed. jiange must already hold a parsed number when this first
            // runs.
            handler.postDelayed(runnable, Long.parseLong(jiange));
        }
    };

}
