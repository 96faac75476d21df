/*
 * App-wide constants used as shared keys, labels and codes. They cover login type codes, order,
 * payment and delivery labels, the server base URL and endpoint paths, handler message and result
 * codes, download and update file names, and the intent extra keys for speech recognition options.
 * Senders and receivers must use the same constant, because the values are compared as plain
 * strings or ints.
 */
package com.belterio.ylwx.mobile.utils;

/**
 * 用于管理APP相关公用定义变量
 *
 */
public class Constants {

    /**
     * A mutable static flag that is not final. Any code in the process can change it, and it goes
     * back to false when the process restarts.
     */
    public static boolean isLoginChar = false;

    /**
     * The login type values are the strings "0", "1" and "2", not ints. They are not final, so
     * they can be reassigned at runtime.
     */
    public static String LOGIN_TYPE_NORMAL = "0";// 登录参数 普通
    public static String LOGIN_TYPE_QQ = "1";// 登录参数 QQ
    public static String LOGIN_TYPE_WX = "2";// 登录参数 微信

    //订单类型
    public static final String ORDERTYPE_0 = "普通订单";//普通订单
    /**
     * The order type labels are full display strings. Any comparison against server text has to
     * match them exactly.
     */
    public static final String ORDERTYPE_1 = "智能大比拼订单";//智能大比拼订单
    public static final String ORDERTYPE_2 = "优惠星期天订单";//优惠星期天
    public static final String ORDERTYPE_3 = "月月特价订单";//月月特价订单

    //产品集合类型
    public static String GET_PRDOUCT_COLLECTION = "COLLECTION";


    /**
     * 服务地址
     */
    public class ServerUrls {
        /**
         * ServerUrls is an inner class, but a static final compile-time constant is allowed there,
         * so the value is read as Constants.ServerUrls.BaseUrl without an instance. It has no
         * trailing slash, and each ServerPath value starts with "/", so joining the two gives
         * exactly one slash.
         */
        public static final String BaseUrl = "http://203.0.113.1:5001";
    }


    /**
     * 接口地址
     */
    public class ServerPath {
        /**获取首页banner*/
        public static final String HomeBanners = "/Home/GetBanner.ashx";

        //首页分类商品
        public static final String Products="/Products/ProductIndex.ashx";

        //获取附近小店商品
        public static final String ShopNearby="/Shops/NearShopProduct.ashx";

    }

    /**
     * 地址状态
     */
    public static final String ADDRESS_STATE0 = "新建";//未使用
    /**
     * ADDRESS_STATE1 and SHOPCART_STATE0 hold the same text, so only the field being compared
     * tells the two states apart.
     */
    public static final String ADDRESS_STATE1 = "编辑";//使用中


    /**
     * 购物车状态
     */
    public static final String SHOPCART_STATE0 = "编辑";//编辑
    public static final String SHOPCART_STATE1 = "完成";//完成


    /**
     * 上门自提
     */
    public static final String DELIVERYMETHOD_SMZT = "上门自提";//上门自提


    /**
     * 支付方式
     */
    public static final String PAYMETHOD_TJGWFKZF = "推荐购物返款支付";// 推荐购物返款支付
    public static final String PAYMETHOD_WXZF = "微信支付";//微信支付
    public static final String PAYMETHOD_NHZF = "农行支付";//农行支付
    public static final String PAYMETHOD_YSD = "云支付";//云支付  
    public static final String PAYMETHOD_MPOS = "MPOS当面付";//mpos当面付
    public static final String PAYMETHOD_YLZF = "银联支付";//银联支付  
    public static final String PAYMETHOD_KZQDZF = "快赚返款支付";//快赚返款支付
    public static final String PAYMETHOD_SJQDZF = "手机返款支付";//手机返款支付 
    public static final String PAYMETHOD_YEZF = "余额支付";//余额支付 
    public static final String PAYMETHOD_GFFKZF = "光伏返款支付";
    public static final String PAYMETHOD_QDYEZF = "签到余额支付";

    /**
     * 配送方式
     */
    public static final String DELIVERYMETHOD_SHZT = "上门自提";// 上门自提
    /**
     * DELIVERYMETHOD_SHZT has the same text as DELIVERYMETHOD_SMZT, so either constant matches the
     * same delivery value.
     */
    public static final String DELIVERYMETHOD_SHSM = "送货上门";// 送货上门

    /**
     * 订单状态
     */
    public static final String ORDERSTATE_0 = "0";//待支付
    /**
     * The order states are numeric strings. Here "2" means awaiting receipt, while in PROSTATE
     * below the code for awaiting receipt is 3.
     */
    public static final String ORDERSTATE_1 = "1";//待发货
    public static final String ORDERSTATE_2 = "2";//待收货
    //订单流程状态
    public static final String PROSTATE_0 = "订单已取消";//订单已取消 --0
    public static final String PROSTATE_1 = "待发货";//待发货 --1
    public static final String PROSTATE_2 = "交易完成";//交易完成 --2
    public static final String PROSTATE_3 = "待收货";//待收货  --3


    /**
     * 跳转类型
     */
    public static final String JUMPTYPE_1 = "joincar";//加入购物车
    public static final String JUMPTYPE_2 = "buynow";//直接订购
    /**
     * An int request code, kept apart from the other numbered codes in this class.
     */
    public static final int USE_COUPON = 801;// 请求优惠券code

    /**
     * 微信支付相关参数
     */
    public static final String WXAPIKEY = "YOUR_WX_API_KEY";// 微信支付密钥
    public static final String WXAPPID = "YOUR_WX_APP_ID";// 微信支付APPID
    public static final String WXMCHID = "YOUR_WX_MCH_ID";// 微信支付商户号

    // 启动聊天登录
    public static final int MSG_WHAT_CHAT_LOGINSUCCESS = 108;
    /**
     * Derived as 108 + 1 = 109, so the success and failure messages have different what values.
     */
    public static final int MSG_WHAT_CHAT_LOGINFAIL = MSG_WHAT_CHAT_LOGINSUCCESS + 1;//109

    // 服务是否登录标识
    public static final String isLogin = "isLogin";
    /**
     * The action string used to address the background service by intent.
     */
    public static final String action_service = "com.jktx.ylwx.logic.YlwxService";
    //更新安装包内容
    public static final String UPDATE_NAMEPREFIX = "ylwx_";
    //更新版本控制文件
    public static final String UPDATE_VERJSON = "update_json.json";
    //安装包文件名
    public static final String APKNAME = "ylwx.apk";
    //地区数据库文件名
    public static final String AREAS_DB_NAME = "Areas.db";
    public static final String APP_DIR = "/ylwx";//目录
    /**
     * The HTTP error codes run from -10000 to -10004. Being negative, they cannot collide with the
     * positive message and result codes.
     */
    public static final int ERROR_HTTP_CONNECT = -10000;//网络连接错误
    public static final int ERROR_HTTP_READ = -10001;//读数据错误
    public static final int ERROR_HTTP_URL = -10002;//URL错误
    public static final int ERROR_HTTP_TIMEOUT = -10003;//连接超时
    public static final int ERROR_HTTP_READ_TIMEOUT = -10004;//读数据超时
    public static final int RESULT_GETINFOERROR = 104;//自定义错误
    /**
     * This has the same value, 104, as RESULT_GETINFOERROR. The two cannot appear as separate case
     * labels in one switch, and an int comparison cannot tell them apart.
     */
    public static final int RESULT_PAYOK = 104;//支付成功


    /**
     * The UI refresh codes take 100 to 103, and the download codes continue from 105.
     */
    public static final int RESULT_UPUI = 103;//刷新UI
    public static final int DIALOG_MSG_WHAT_UPUI = 100;//dlg msg
    public static final int MSG_WHAT_UPUI = 101;
    public static final int MSG_WHAT_UPUI_PULL = 102;

    //app标识
    public static final int TASK_ID = 10000;
    public static final String TASK_URL = "";

    /**
     * DOWNLOAD_2 and DOWNLOAD_3 each have a matching message string below them for display.
     */
    public static final int DOWNLOAD_1 = 105;//ok
    public static final int DOWNLOAD_2 = 106;//Dwonload 连接失败
    public static final String DOWNLOAD_2_MSG = "下载失败!";//Dwonload 连接失败
    public static final int DOWNLOAD_3 = 107;//Dwonload 给存储卡时
    public static final String DOWNLOAD_3_MSG = "下载失败,请检查SD卡!";//Dwonload 给存储卡时

    /**
     * A separate code for a cancelled login, outside the 100 to 109 range.
     */
    public static final int CANCLE_LONGIN = 291;

    /**
     * 采样率 8k
     */
    public static final int SAMPLE_8K = 8000;
    /**
     * 采样率 16k
     */
    public static final int SAMPLE_16K = 16000;

    /**
     * 网络未开或者无连接
     */
    public static final String EXTRA_NET_STATE = "net_state";
    /**
     * 连接上的网络名称
     */
    public static final String EXTRA_NET_NAME = "net_name";

    /**
     * 线下识别nlu
     */
    public static final String EXTRA_NLU = "nlu";

    /**
     * Like the other EXTRA_ keys, this is only a string key for an intent or bundle value. The
     * receiver must read it with the same constant.
     */
    public static final String EXTRA_SAMPLE = "sample";

    /**
     * 线下识别vad
     */
    public static final String EXTRA_VAD = "vad";

    public static final String EXTRA_INFILE = "infile";

    public static final String EXTRA_OUTFILE = "outfile";

    /**
     * 线下识别secret
     */
    public static final String EXTRA_SECRET = "secret";

    /**
     * 注册的key
     */
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_PROP = "prop";
    /**
     * 语言选择
     */
    public static final String EXTRA_LANGUAGE = "language";
    /**
     * 提示音
     */
    public static final String EXTRA_TIP_SOUND = "tips_sound";
    /**
     * 线下识别开始提示音。
     */
    public static final String EXTRA_SOUND_START = "sound_start";
    /**
     * 线下识别结束提示音。
     */
    public static final String EXTRA_SOUND_END = "sound_end";
    /**
     * 线下识别取消提示音。
     */
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";
    /**
     * 线下识别错误提示音。
     */
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    /**
     * 线下识别成功提示音。
     */
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";

    /* 唤醒参数 */
    public static final String VAD_INPUT = "input";
    public static final String VAD_SEARCH = "search";

    /* 老的语法和词典 */
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH =
            "asr-base-file-path";
    /**
     * The old grammar keys use hyphenated names, which differ from the short lowercase keys above.
     */
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH =
            "lm-res-file-path";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";

    // 槽信息对应json格式文件中的key
    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";

    /**
     * The key under which the API choice for recognition is passed.
     */
    public static final String EXTRA_API = "api";

    /* 授权使用的参数 */
    public static final String EXTRA_LICENSE_FILE_PATH =
            "license-file-path";

}
