/*
 * Shows the work tab. It has a grid of six application entries, red count badges filled from the
 * leave, vehicle and article-check count endpoints, and a notice entry. onAttach reads the
 * department and login id from the application's login info. onCreateView inflates the layout
 * once, injects views with xUtils and builds the grid adapter, whose click callback sends each
 * position to an activity or a toast. Each onResume posts asynchronous xUtils requests: getDate
 * stores a date item that a later loadData sends, loadData fills the three badges, and the grid is
 * then stretched to its full height by measuring its items.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.callback.GridCallBack;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseFragment;
import com.belterio.ylwx.mobileoffice.ui.activity.ArchivalDocumentActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.AttendanceApplicationActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.NoticeListActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.PersonLeaveAuditActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.lang.reflect.Field;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkFragment extends BaseFragment {

    /**
     * Created once in initData and attached to the grid again on every onResume.
     */
    private MyGridAdapter adapter;
    /**
     * Icons for the grid cells. Its length is the adapter's item count, so neirongs must have at
     * least as many entries, in the same order.
     */
    private int[] tupians = {R.drawable.attendance_application, R.drawable.vehicle_application,R.drawable.goods_application,
            R.drawable.wenshu_application, R.drawable.market_application,R.drawable.tianjiashenpi};
    /**
     * Labels shown under the icons at the same positions as tupians. Position 0 and position 3 are
     * the only cells whose click opens an activity.
     */
    private String[] neirongs = {"考勤申请", "车辆申请", "用品申领", "档案文书", "市场申请", "添加物品"};

    @ViewInject(R.id.titletopview)
    private TitleTopView mTitleTopView;

    @ViewInject(R.id.gv_my_work)
    private GridView gv_my_work;


    @ViewInject(R.id.tv_hongdianche)
    private TextView tv_hongdianche;

    @ViewInject(R.id.tv_hongdianjia)
    private TextView tv_hongdianjia;

    @ViewInject(R.id.tv_hongdianwu)
    private TextView tv_hongdianwu;

    /**
     * Taken from the attaching activity's application context and cast to the app's Application
     * subclass so the login info can be read.
     */
    private MobileOfficeApplication mMobileOfficeApplication;
    private Context mContext;
    LayoutInflater mInflater;

  /**
   * Filled from the first and second fields of the getGrade response. They stay empty until that
   * request succeeds.
   */
  String isAuth="";
  String grade="";
    /**
     * Cached root view, so a recreated view hierarchy reuses the same inflated and injected
     * layout.
     */
    private View mView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity is stored as the context for toasts, string lookups and intents.
        mContext = getActivity();
        mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
        // Department name and login id are read once here. Later requests use these values, so a
        // change in login info is not seen until the fragment attaches again.
        depName = mMobileOfficeApplication.getmLoginInfo().get_depName();
        loginid = mMobileOfficeApplication.getmLoginInfo().get_loginid();
    }

    /**
     * Date item from the first comma-separated field of the getDate response. loadData sends it as
     * dateitem, and an empty string is sent while it is blank.
     */
    private String date;
    private String depName;
    private String loginid;

    /**
     * Inflation, injection, adapter setup and hiding the back button run only when mView is still
     * null. Later calls return the cached view unchanged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Inflated without a parent, so the container's layout params are not applied to the
            // root.
            mView = inflater.inflate(R.layout.fragment_work, null);
            // xUtils fills the @ViewInject fields from this view and binds the @Event click
            // handler. initUI depends on mTitleTopView already being set here.
            x.view().inject(this, mView);
            initData();
            initUI();
        }
        return mView;
    }

    /**
     * 获取身份
     */
    private void getGrade() {
        // Asks the flow-step endpoint for the current user's authority and grade, sending the
        // login id as stid.
        String url=mContext.getString(R.string.service_url)+"Car/GetFlowStep.ashx";
        RequestParams mParams=new RequestParams(url);
        mParams.addQueryStringParameter("stid",loginid);
        x.http().post(mParams,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network or server failure only shows a toast. isAuth and grade keep their
                // previous values.
                Toast.makeText(mContext,"请求失败,请检查网络!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                // Null or empty responses are ignored. Two fixed error strings get their own
                // toasts, and anything else is read as an authority and grade pair.
                if(s!=null && !s.equals("")){
                    if(s.equals("info error")){
                        Toast.makeText(mContext,"参数错误",Toast.LENGTH_SHORT).show();
                    }else if(s.equals("apply error")){
                        Toast.makeText(mContext,"申请错误",Toast.LENGTH_SHORT).show();
                    }else{
                        // String.split takes a regex, so the pipe is escaped. For example, the
                        // response "1|3" gives isAuth "1" and grade "3".
                        String[] split = s.split("\\|");
                            isAuth=split[0];
                            grade=split[1];
                    }
                }
            }
        });
    }


    /**
     * 获取各类待处理消息条数
     */
    private void loadData() {
        //考勤申请
        String qjurl=mContext.getString(R.string.service_url)+"LeaveMyApply/GetMyLeavecount.ashx";
        // First badge request, for the leave application count. The login id is sent only when the
        // application, its login info and the id are all present.
        RequestParams mRequestParams=new RequestParams(qjurl);
        if(mMobileOfficeApplication!=null &&mMobileOfficeApplication.getmLoginInfo()!=null
                &&StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid()))
             mRequestParams.addBodyParameter("Loginid",mMobileOfficeApplication.getmLoginInfo().get_loginid());
        // Each of the badge requests below handles its reply the same way. A blank reply leaves
        // the badge as it was, "0" hides it, and any other text is shown as the count.
        x.http().post(mRequestParams,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                if (StringUtils.isNotBlank(s)) {
                    if (!s.equals("0")) {
                        tv_hongdianjia.setVisibility(View.VISIBLE);
                        tv_hongdianjia.setText(s);
                    } else
                        tv_hongdianjia.setVisibility(View.GONE);
                }

            }
        });
        //车辆申请
        String ycurl=mContext.getString(R.string.service_url)+"Car/GetApplyNum.ashx";
        // Second badge request, for the vehicle application count, sent with the login id as uid.
        RequestParams ycParams=new RequestParams(ycurl);
        if(mMobileOfficeApplication!=null &&mMobileOfficeApplication.getmLoginInfo()!=null
                &&StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid()))
            ycParams.addBodyParameter("uid",mMobileOfficeApplication.getmLoginInfo().get_loginid());
        x.http().post(ycParams,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                if (StringUtils.isNotBlank(s)) {
                    if (!s.equals("0")) {
                        tv_hongdianche.setVisibility(View.VISIBLE);
                        tv_hongdianche.setText(s);
                    } else
                        tv_hongdianche.setVisibility(View.GONE);
                }
            }
        });

        // The third count is requested only for the department named here. For other departments,
        // tv_hongdianwu keeps whatever state the layout gives it.
        if(depName.equals("行政中心")){
            String wpurl=mContext.getString(R.string.service_url)+"Articles/GetCheckCount.ashx";
            RequestParams mParams=new RequestParams(wpurl);
            // The requests are asynchronous, so the date sent here is whatever an earlier getDate
            // response stored. On the first resume it may still be null, and then an empty string
            // is sent.
            mParams.addBodyParameter("dateitem",StringUtils.isNotBlank(date)?date:"");
            x.http().post(mParams,new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cancelledException) {

                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String s) {
                    if (StringUtils.isNotBlank(s)) {
                        if (!s.equals("0")) {
                            tv_hongdianwu.setVisibility(View.VISIBLE);
                            tv_hongdianwu.setText(s);
                        } else
                            tv_hongdianwu.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    //初始化数据
    private void initData() {
        // The adapter inflates grid cells with this inflater, so it must be set before the grid
        // asks for views.
        mInflater = LayoutInflater.from(mContext);
        adapter = new MyGridAdapter();
        // The adapter calls this with the clicked cell's position, which indexes the same order as
        // tupians and neirongs.
        adapter.setGridCallBack(new GridCallBack() {
            @Override
            public void gridItem(int position) {
                Intent mIntent = new Intent();
                // Positions 0 and 3 start activities. Positions 1, 2, 4 and 5 only show a toast,
                // and any other position does nothing.
                switch (position) {
                    case 0:
                        mIntent.setClass(mContext, AttendanceApplicationActivity.class);
                        startActivity(mIntent);
                        break;
                    case 1:
                       Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                       Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        mIntent.setClass(mContext, ArchivalDocumentActivity.class);
                        startActivity(mIntent);
                        break;
                    case 4:
                        Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                        break;
                    case 5:
                        Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    //初始化UI
    private void initUI() {
        // The title bar's back image is hidden when it exists, since this fragment is a tab page
        // rather than a pushed screen.
        if (mTitleTopView.getmImgBack() != null) {
            mTitleTopView.getmImgBack().setVisibility(View.GONE);
        }
    }

    /**
     * The grid and badges refresh every time the fragment resumes, not only when it is first
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getDate and loadData post in parallel. The date that getDate fetches is used by the next
        // resume's loadData, not this one.
        getDate();
        loadData();
        // Setting the adapter again rebuilds the cells, and each rebuild re-requests the
        // position-3 badge count.
        gv_my_work.setAdapter(adapter);
        // Must run after setAdapter, because the height routine reads the grid's adapter and does
        // nothing when it is null.
        setGridViewHeightBasedOnChildren(gv_my_work);
    }


    /**
     * xUtils binds this private method as the click listener of the four listed views during
     * injection in onCreateView.
     */
    @Event(value = {R.id.ll_jiapi, R.id.ll_wupi, R.id.ll_chepi, R.id.ll_notice},
            type = View.OnClickListener.class)
    private void onClick(View v) {

        // One intent is built per click and given a target class only in the branches that start
        // an activity.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.ll_chepi:
                Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_jiapi:
                mIntent.setClass(mContext, PersonLeaveAuditActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll_wupi:
                Toast.makeText(mContext, "暂未开放权限...", Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_notice:
                mIntent.setClass(mContext, NoticeListActivity.class);
                startActivity(mIntent);
        }
    }


    /**
     * 根据子项重设Gridview高度
     *
     * @param gridView 需重设高度的Gridview
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView) {
        // 获取gridview的adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // No adapter means no height change, which is why onResume sets the adapter first.
        if (listAdapter != null) {
            // Starting values that the reflection block below replaces with the grid's requested
            // column count and horizontal spacing.
            int column = 0;
            int hor = 0;
            Class<?> gridClass = gridView.getClass();
            Field field;
            try {
                // These are private GridView fields, so setAccessible is needed before they can be
                // read.
                field = gridClass.getDeclaredField("mRequestedNumColumns");
                field.setAccessible(true);
                // 获取列数
                column = (Integer) field.get(gridView);
                // 获取列间距
                field = gridClass.getDeclaredField("mRequestedHorizontalSpacing");
                field.setAccessible(true);
                hor = (Integer) field.get(gridView);
            } catch (Exception e) {
                e.printStackTrace();
                // Hidden fields refused: the public getters (the column count is known once measured).
                column = Math.max(gridView.getNumColumns(), 1);
                hor = gridView.getRequestedHorizontalSpacing();
            }
            // Row count is the ceiling of items divided by columns. For example, 6 items in 4
            // columns gives 6 % 4 = 2, so 6 / 4 + 1 = 2 rows. 6 items in 3 columns gives 6 / 3 = 2
            // rows.
            int size = 0;
            if (listAdapter.getCount() % column > 0) {
                size = listAdapter.getCount() / column + 1;
            } else {
                size = listAdapter.getCount() / column;//计算行数
            }

            int totalHeight = 0;
            // Each row is measured through one item: the loop measures items 0 to size-1, assuming
            // every cell in a row has that item's height.
            for (int i = 0; i < size; i++) { // 获取Gridview中的View
                View listItem = listAdapter.getView(i, null, gridView);
                // measure(0, 0) passes an UNSPECIFIED spec with size 0, so the item reports its
                // natural height without limits from the parent.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();
            }

            // Total height is the measured row heights plus one spacing gap between each pair of
            // rows. For example, two rows of 100 with a spacing of 10 give 100 + 100 + 10 = 210.
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // params.height最后得到整个GridView完整显示需要的高度
            params.height = totalHeight + (size - 1) *hor ;
            // Applying the params asks the grid to lay out at that fixed height, so every row
            // shows without the grid scrolling itself.
            gridView.setLayoutParams(params);
        }
    }


    /**
     * Grid adapter that reads the fragment's icon and label arrays and sends cell clicks to the
     * callback set from initData.
     */
    class MyGridAdapter extends BaseAdapter {

        /**
         * Holds the holder of the cell being bound. It is reassigned on each getView call and is
         * not tied to one position.
         */
        private ViewHodler viewHodler;
        private GridCallBack gridCallBack;

        /**
         * Must be called before any cell is clicked, because the click listener calls gridCallBack
         * without a null check.
         */
        public void setGridCallBack(GridCallBack gridCallBack) {
            this.gridCallBack = gridCallBack;
        }

        @Override
        public int getCount() {
            // The count comes from tupians alone, so adding an icon without a matching label would
            // make getView index past neirongs.
            return tupians.length;
        }

        @Override
        public Object getItem(int position) {
            return tupians[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated and injected only when no recycled view is offered. Otherwise
            // the holder stored in the tag is reused.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = mInflater.inflate(R.layout.grid_item, null);
                //初始化
                x.view().inject(viewHodler, convertView);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // The badge is hidden first because a recycled cell may still show the count from the
            // position it held before.
            viewHodler.tv_hongdian.setVisibility(View.GONE);
            // Only position 3 has a badge. Its count is fetched asynchronously into this cell's
            // badge view.
            if (position == 3) {
                load(viewHodler.tv_hongdian);
            }
            viewHodler.iv_tu.setImageResource(tupians[position]);
            viewHodler.tv_zi.setText(neirongs[position]);
            // A new listener is set on every bind, so a recycled cell always reports its current
            // position.
            viewHodler.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridCallBack.gridItem(position);
                }
            });
            return convertView;
        }
    }


    /**
     * Holds the four injected views of one grid cell so a recycled cell skips the id lookups.
     */
    class ViewHodler {
        @ViewInject(R.id.iv_tu)
        private ImageView iv_tu;

        @ViewInject(R.id.ll_item)
        private RelativeLayout ll_item;

        @ViewInject(R.id.tv_zi)
        private TextView tv_zi;

        @ViewInject(R.id.tv_hongdian)
        private TextView tv_hongdian;
    }

    /**
     * 档案文书待审批条数
     *
     * @param tv_hongdian
     */
    public void load(final TextView tv_hongdian) {
        // Gets the pending count for the position-3 cell by department name. The reply shows,
        // hides or leaves the badge using the same rules as loadData.
        String url = mContext.getString(R.string.service_url) + "Office/GetCheckCount.ashx";
        RequestParams mParams = new RequestParams(url);
        // addParameter lets xUtils choose where to place the value for a POST, unlike the explicit
        // body or query parameters used elsewhere.
        mParams.addParameter("depName", depName);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String content) {
                if (StringUtils.isNotBlank(content)) {
                    if (!content.equals("0")) {
                        tv_hongdian.setVisibility(View.VISIBLE);
                        tv_hongdian.setText(content);
                    } else
                        tv_hongdian.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 车辆待审批条数
     *
     * @param tv_hongdian
     */
    public void chload(final TextView tv_hongdian) {
        // Posts the login id as uid to the transport count endpoint and writes the count into the
        // given badge.
        String url = mContext.getString(R.string.service_url) + "Transport/GetTransportApplyCount.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addParameter("uid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String content) {
                if (StringUtils.isNotBlank(content)) {
                    if (!content.equals("0")) {
                        // A non-zero count sets only the text here. Whether the badge is visible
                        // is left as the caller set it.
                        tv_hongdian.setText(content);
                    } else
                        tv_hongdian.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * 市场申请待审批条数
     *
     * @param tv_hongdian
     */
    public void scload(final TextView tv_hongdian) {
        // Posts the login id as uid to the market count endpoint. The reply shows, hides or leaves
        // the badge using the same rules as loadData.
        String url = mContext.getString(R.string.service_url) + "Market/GetMarketApplyCount.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addParameter("uid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String content) {
                if (StringUtils.isNotBlank(content)) {
                    if (!content.equals("0")) {
                        tv_hongdian.setVisibility(View.VISIBLE);
                        tv_hongdian.setText(content);
                    } else
                        tv_hongdian.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 物流待审批条数
     *
     * @param tv_hongdian
     */
    public void wlload(final TextView tv_hongdian) {
        // Posts the stored login id as tileid to the payment count endpoint. The reply drives the
        // given badge the same way as the other count requests.
        String url = mContext.getString(R.string.service_url) + "Payment/PaymentAppryCoun.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addParameter("tileid", loginid);
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String content) {
                if (StringUtils.isNotBlank(content)) {
                    if (!content.equals("0")) {
                        tv_hongdian.setVisibility(View.VISIBLE);
                        tv_hongdian.setText(content);
                    } else
                        tv_hongdian.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the article date items and keeps only the first one in date for the next loadData
     * call.
     */
    private void getDate(){
        String riUrl=mContext.getString(R.string.service_url)+"Articles/GetArticlesDateItem.ashx";
        RequestParams mRequestParams=new RequestParams(riUrl);
        x.http().post(mRequestParams,new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                // Blank or failed replies leave date unchanged. For example, the reply "a,b"
                // stores "a", and a reply with no comma is stored whole.
                if(StringUtils.isNotBlank(s)){
                    String[] riqi=s.split(",");
                    date=riqi[0];
                }
            }
        });
    }


}
