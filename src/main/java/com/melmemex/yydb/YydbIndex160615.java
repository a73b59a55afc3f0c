/*
 * Runs the app's web storefront in one WebView and connects it to native features: top and bottom
 * menus, push-driven navigation, social login and sharing, and three payment SDKs. Page scripts
 * call methods on the object registered as "jsObj". Most of those calls, and most SDK and push
 * callbacks, become Message objects that mHandler handles on the main thread by switching on the
 * integer `what` constants. Results go back to the page by loading "javascript:" URLs into the
 * WebView. onCreate_init must run first: it reads manifest meta-data to build the home URL, then
 * sets up menus, SDKs and the WebView. The loadHistoryUrls list drives a custom Back-key
 * navigation.
 */
package com.melmemex.yydb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.excelliance.kxqp.sdk.GameSdk;
import com.excelliance.kxqp.sdk.IQueryUpdateCallback;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.melmemex.rs.jpush.YydbSetAlias;
import com.melmemex.rs.jpush.jpushtool;
import com.melmemex.rs.pay.aibei.AiBeiPayConfig;
import com.melmemex.rs.pay.alipay.AliPay;
import com.melmemex.rs.pay.alipay.PayResult;
import com.melmemex.rs.tool.ApkInterface;
import com.melmemex.rs.tool.BadgeView;
import com.melmemex.rs.tool.MD5Util;
import com.melmemex.rs.tool.SyTool;
import com.melmemex.rs.tool.YydbConfig;
import com.melmemex.view.yydbv_footMenu;
import com.melmemex.view.yydbv_load;
import com.melmemex.view.yydbv_topMenu;
import com.melmemex.yydb.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class YydbIndex160615 extends Activity {
    /**
     * Kept as "101" when the package lookup throws NameNotFoundException; it feeds the URL temp
     * suffix, the push alias "ch<id>", the analytics channel and the login openid string.
     */
    private String Application_channel_id = "101";
    private String Application_version = "0";
    private String Application_web_url = "";
    private ApplicationInfo appInfo;
    private Activity mActivity = null;
    private WebView mWebView = null;
    private ViewPager viewPager;
    /**
     * Set by jpush_Intent_event from the launch intent; showWebView loads it instead of the home
     * page when it is not "".
     */
    private String go_url = "";
    private String pathHome_index_url = "";
    /**
     * Query suffix built as "?temp=<channel>_<versionCode>", e.g. channel 101 and version code 7
     * give "?temp=101_7".
     */
    private String pathHome_url_temp = "";
    /**
     * Stack of in-app URLs used by the Back key. LoadHistoryUrl never appends an entry equal to
     * the current last one, so reloading the same page does not add Back steps.
     */
    private ArrayList<String> loadHistoryUrls = new ArrayList<String>();
    /**
     * Makes regeng_onResume query for updates only on the first resume of this Activity instance.
     */
    private boolean queried = false;

    //线程调度id
    private final static int alipay_SDK_PAY_FLAG = 101;
    /**
     * Message codes dispatched by mHandler. Handler_page_get copies the `what` value straight from
     * an intent extra, so these numbers are also what external senders must use.
     */
    private final static int alipay_SDK_CHECK_FLAG = 102;
    private final static int Hander_SDK_PAY_WeiXi_run = 103;
    private final static int Hander_SDK_PAY_WeiXi_runBack = 104;
    private final static int aibai_SDK_PAY_FLAG = 201;
    private final static int web_load_url = 301;
    private final static int web_url_jsCall = 302;
    private final static int yydb_load_ch = 10005;
    private final static int menu_click_1 = 10001;
    private final static int menu_click_2 = 10002;
    private final static int menu_top_change_what = 10003;
    private final static int menu_foot_change_what = 10004;
    private final static int menu_top_change_what_v2 = 10006;
    private final static int menu_top_change_what_bt = 10007;
    private final static int umeng_Handler_login = 11001;
    private final static int umeng_Handler_DeletAuth = 11002;
    private final static int umeng_Handler_share = 11003;
    private final static int jpush_go_1 = 20001;
    private final static int jpush_set_tag = 20002;
    private final static int apk_down_way1 = 10044;
    private final static int Handler_test_1 = 41;
    private final static int Handler_test_2 = 42;
    private final static int umeng_Handler_loginEx = 11013;

    /**
     * Request code that onActivityResult routes to the pending WebView upload callback instead of
     * the share SDK.
     */
    private final static int FILECHOOSER_RESULTCODE = 40001;

    /**
     * Pending file-chooser callback from the WebView; only one is held, and it is nulled once a
     * result is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;

    private UMShareAPI mShareAPI = null;
    private YydbSetAlias pushTag;
    /**
     * Web_GoUrl_jsCall adds the "javascript:" prefix only when the type equals 300.
     * Handler_Delayed_jsBack sends type 1, because its strings already carry the prefix.
     */
    private int menu_top_jsCall_type = 300;
    /**
     * -1 before any progress event, 1 while the loading indicator is shown, 0 after it is hidden;
     * this keeps yyLoad from being called again for the same state.
     */
    int webLoadProgress_state = -1;
    private IWXAPI ApiWeiXin;
    /**
     * pay_orderID and pay_way are filled by JsCallJava_PayWay and echoed back to the page by
     * AliPay_back.
     */
    String pay_orderID = "";
    String pay_way = "";

    /**
     * Holds the script most recently passed to Handler_Delayed_jsBack; it is read when the delayed
     * runnable fires, so two calls within one second both send the later script.
     */
    String Delayed_jsName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyTool.myLogE("10001", "index_yydb onCreate-10000001");
        onCreate_init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SyTool.myLogE("10002", "index_yydb onDestroy-10000001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        jpushtool.jpush_state(1, mActivity);
        regeng_onResume();
        umeng_onResume();
        SyTool.myLogI("10005", "index_yydb onResume-10000001");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is read by both calls below, so the new intent must replace the old one
        // first; otherwise they would act on the original launch extras.
        this.setIntent(intent);
        SyTool.myLogI("10005", "index_yydb onNewIntent-10000002");
        // The WebView already exists here, so navigation goes through mHandler as a web_load_url
        // message rather than through go_url as in onCreate_init.
        WebView_loadUrl_event();
        Handler_page_get(); //获取另外一类配置
    }

    @Override
    protected void onPause() {
        super.onPause();
        jpushtool.jpush_state(2, mActivity);
        umeng_onPause();
    }

    //判断是在那个平台上才处理分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser or an empty result is passed on as null, which reports "no file" to
        // the page; the callback is then cleared so a later result cannot reach it.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            // Any other request code belongs to the share/OAuth SDK and is forwarded so its login
            // and share listeners receive the outcome.
            super.onActivityResult(requestCode, resultCode, data);
            mShareAPI.onActivityResult(requestCode, resultCode, data);
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    void onCreate_init() {
        mActivity = this;
        try {
            // Reads the "ClientChId" and "YydbWebUrl" meta-data. If the package lookup fails, the
            // defaults "101", "" and "0" remain.
            appInfo = mActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Application_channel_id = appInfo.metaData.get("ClientChId").toString();
            Application_web_url = appInfo.metaData.getString("YydbWebUrl");
            Application_version = SyTool.getVersionCode(mActivity) + "";
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Example: channel "101", version code 7 and a base URL B give pathHome_index_url = B +
        // YydbConfig.yydb_app_homePage + "?temp=101_7".
        pathHome_url_temp = "?temp=" + this.Application_channel_id + "_" + this.Application_version;
        pathHome_index_url = this.Application_web_url + YydbConfig.yydb_app_homePage + this.pathHome_url_temp;
        SyTool.myLogE("10005", "onCreate_init :: pathHome_index_url=" + pathHome_index_url);

        // Window features must be requested before setContentView; Android rejects the request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.yydb_main5);
        // The view pager is created, then hidden four seconds later by init_viewPager.
        init_viewPager();
        yyLoad = new yydbv_load();
        yyLoad.Inint((ImageView) findViewById(R.id.iv_pre_loading), mHandler);
        init_menu();
        // jpush_Intent_event must run before showWebView because it sets go_url, which showWebView
        // reads to choose the first page.
        try {
            jpush_Intent_event();//首次加载
            AiBeiPay_init();
            jpush_tag_init();
            umeng_init();
        } catch (Exception e) {

        }
        showWebView();
        try {
            // If this fails, ApiWeiXin stays null and every later WeChat sendReq call throws.
            Pay_WeiXin_init();
        } catch (Exception e) {

        }
    }

    void test_init() {
    }

    yydbv_footMenu yyFoot;
    yydbv_topMenu yyTop;
    yydbv_load yyLoad;

    private void init_viewPager() {
        try {
            viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
            // The Handler is created on the main thread, so the pager is hidden on the UI thread
            // four seconds after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setVisibility(View.GONE);
                }
            }, 4 * 1000);
        } catch (Exception e) {

        }

    }

    /**
     * 初始化菜单
     */
    private void init_menu() {
        menu_init_topB();
        menu_init_foot();
    }

    void menu_init_foot() {
        try {
            yyFoot = new yydbv_footMenu();
            // Only slots 0–4 are filled; slot 5 stays null when the array is passed to yyFoot. The
            // badge attaches to the tab in slot 2 (home_tab_car).
            RadioButton[] menu_bt_list = new RadioButton[6];
            menu_bt_list[0] = (RadioButton) findViewById(R.id.home_tab_home);
            menu_bt_list[1] = (RadioButton) findViewById(R.id.home_tab_open);
            menu_bt_list[2] = (RadioButton) findViewById(R.id.home_tab_car);
            menu_bt_list[3] = (RadioButton) findViewById(R.id.home_tab_shai);
            menu_bt_list[4] = (RadioButton) findViewById(R.id.home_tab_me);
            BadgeView menu_badge = new BadgeView(mActivity, menu_bt_list[2]);
            RadioGroup mTabButtonGroup = (RadioGroup) this.findViewById(R.id.home_radio_button_group);
            yyFoot.inint(mWebView, mHandler, mTabButtonGroup, menu_badge, pathHome_url_temp, Application_web_url, menu_bt_list);

        } catch (Exception e) {
            SyTool.myLogE("10001", "init_menu buttom e=" + e);
        }

    }

    void menu_init_topB() {
        try {
            yyTop = new yydbv_topMenu();
            // Twelve of the 20 image slots, two of the 10 text slots and four of the five layout
            // slots are filled; the rest reach yyTop as null.
            ImageView[] imgList = new ImageView[20];
            TextView[] txtList = new TextView[10];
            imgList[0] = (ImageView) findViewById(R.id.main_home);
            imgList[1] = (ImageView) findViewById(R.id.main_about);
            imgList[2] = (ImageView) findViewById(R.id.main1_us);
            imgList[3] = (ImageView) findViewById(R.id.main1_search);
            imgList[4] = (ImageView) findViewById(R.id.main2_bt_goback);
            imgList[5] = (ImageView) findViewById(R.id.main2_bt_set);
            imgList[6] = (ImageView) findViewById(R.id.main2_bt_add);
            imgList[7] = (ImageView) findViewById(R.id.main2_bt_rech);
            imgList[8] = (ImageView) findViewById(R.id.main1_logo);
            imgList[9] = (ImageView) findViewById(R.id.main3_bt_left);
            imgList[10] = (ImageView) findViewById(R.id.main3_bt_right);
            imgList[11] = (ImageView) findViewById(R.id.main2_bt_gobackHome);
            txtList[0] = (TextView) findViewById(R.id.main_tit_2);
            txtList[1] = (TextView) findViewById(R.id.main3_tit);
            RelativeLayout[] menu_top_box = new RelativeLayout[5];
            menu_top_box[0] = (RelativeLayout) findViewById(R.id.topLayout_0);
            menu_top_box[1] = (RelativeLayout) findViewById(R.id.topLayout_1);
            menu_top_box[2] = (RelativeLayout) findViewById(R.id.topLayout_2);
            menu_top_box[3] = (RelativeLayout) findViewById(R.id.topLayout_3);
            yyTop.inint(mHandler, mActivity, imgList, pathHome_index_url, txtList, menu_top_box, Application_web_url);
        } catch (Exception e) {

        }
    }

    /**
     * 执行js跳转程序
     *
     * @param type
     * @param urlInfo
     */
    void Web_GoUrl_jsCall(int type, String urlInfo) {
        SyTool.myLogI("10004", "Web_GoUrl_jsCall: javascript:" + urlInfo + " type=" + type);
        // Example: (300, "refresh()") loads "javascript:refresh() ;". Any other type loads urlInfo
        // itself plus a space, so callers must pass a full URL or a string that already starts
        // with "javascript:".
        if (type == menu_top_jsCall_type) {
            mWebView.loadUrl("javascript:" + urlInfo + " ;");
        } else {
            mWebView.loadUrl(urlInfo + " ");
        }
    }

    /**
     * 查询补丁升级
     */
    void regeng_onResume() {
        try {
            // The flag is set before the query, so if queryUpdate throws, later resumes do not try
            // again.
            if (!this.queried) {
                this.queried = true;
                IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
                    @Override
                    public void onUpdateResult(int result) {
                        Log.d("MainActivity", "onResume result=" + result);
                    }
                };
                GameSdk.queryUpdate(this, callBack);
            }
        } catch (Exception e) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
        SyTool.myLogE("10001", "index_yydb showWebView-10000006");
        try {
            mWebView = (WebView) findViewById(R.id.wv);
            mWebView.requestFocus();
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Registers getHtmlObject() as window.jsObj; page scripts call its public methods to
            // reach the native features below.
            mWebView.addJavascriptInterface(getHtmlObject(), "jsObj");
            webSettings.setAllowFileAccess(false);
            // This plain client is replaced by the progress and file-chooser client set further
            // down.
            mWebView.setWebChromeClient(new WebChromeClient());
            String url = pathHome_index_url;
            if (!this.go_url.equals("")) {
                url = this.go_url;
            }
            SyTool.myLogE("10001", "mWebView loadUrl=" + url);
            // The first page is recorded before loading, so it becomes the bottom of the Back
            // stack unless its URL matches a skip marker.
            LoadHistoryUrl(url);
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(mActivity, "网络有问题", Toast.LENGTH_SHORT).show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    SyTool.myLogE("10005", "shouldOverrideUrlLoading :" + url);
                    // Maps the helper's result to the WebView contract: 1 returns true, so the app
                    // has handled the URL and the WebView does not load it; 0, 2 and -1 return
                    // false, so the WebView loads it itself.
                    int ckOther = yydb_OverrideUrlLoading(view, url);
                    if (ckOther != 2) {
                        if (ckOther == 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
            });

            // 返回住处抓取
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Runs on key-down only, and only while the WebView reports history. It pops
                    // the current entry and loads the previous one instead of calling goBack.
                    // Example: [home, list, item] becomes [home, list] and list loads. With one
                    // entry left nothing loads, but the key is still consumed, so the Activity
                    // stays open.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()
                            && event.getAction() != KeyEvent.ACTION_UP) {
                        int no = loadHistoryUrls.size() - 1;
                        if (no > 0) {
                            loadHistoryUrls.remove(no);
                            String backUrl = loadHistoryUrls.get(no - 1);
                            mWebView.loadUrl(backUrl);
                        }
                        return true;
                    }
                    return false;
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    SyTool.myLogE("10001", "onProgressChanged :" + newProgress);
                    // The gap between 50 and 59 keeps the indicator state unchanged. Example:
                    // progress 10 shows it (state 1), 55 changes nothing, 70 hides it (state 0).
                    if (newProgress >= 60) {
                        if (webLoadProgress_state != 0) {
                            yyLoad.LoadStateChang_handler(0);
                            webLoadProgress_state = 0;
                        }
                    }
                    if (newProgress < 50) {
                        if (webLoadProgress_state != 1) {
                            yyLoad.LoadStateChang_handler(1);
                            webLoadProgress_state = 1;
                        }
                    }
                }

                // The openFileChooser overloads have no @Override because they match hidden
                // callbacks of older WebView versions. Each stores the callback and opens an image
                // picker; a second call before a result replaces the stored callback.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
                }

                // For Android < 3.0
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
                }

                // For Android 5.0+
                @Override
                public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Adapts the Uri[] callback of newer WebViews to the single-Uri path above: a
                    // picked Uri becomes a one-element array and a null result stays null.
                    // Returning true tells the WebView the app will deliver the result.
                    openFileChooser(new ValueCallback<Uri>() {
                        public void onReceiveValue(Uri value) {
                            filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                        }
                    });
                    return true;
                }
            });
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Downloads are not fetched in-app; the URL is handed to whatever app handles
                    // ACTION_VIEW for it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 唯一确定浏览的历史地址
     *
     * @param url
     */
    void LoadHistoryUrl(String url) {
        // Appends url unless it equals the last entry or contains one of the skip markers below.
        // Example: ".../item.html" is recorded, but ".../go2goods.do?id=1" is not, so Back passes
        // over that page.
        int no = this.loadHistoryUrls.size() - 1;
        if (no >= 0) {
            String oldUrl = this.loadHistoryUrls.get(no);
            if (url.equals(oldUrl)) {
                return;
            }
        }
        if (SyTool.StringIndexOf(url, "welcome.")) return;
        if (SyTool.StringIndexOf(url, "adcms?id")) return;
        if (SyTool.StringIndexOf(url, "go2goods.do")) return;
        if (SyTool.StringIndexOf(url, "go3goods.do")) return;
        if (SyTool.StringIndexOf(url, "reqlottery.do")) return;
        if (SyTool.StringIndexOf(url, "_noback.")) return;
        this.loadHistoryUrls.add(url);
    }

    /**
     * 执行页面跳转
     *
     * @param view
     * @param url
     * @return 1：已处理，2：http加载，0：未处理，-1：失败
     */
    private int yydb_OverrideUrlLoading(WebView view, String url) {
        // Returns 1 when the app handled the URL, 2 for a same-host http(s) page, 0 for another
        // scheme that is not an APK, and -1 for an empty URL or an exception.
        boolean isDeal = false;
        int nextWay = -1;
        boolean empty = TextUtils.isEmpty(url);
        try {
            if (!empty) {
                // The first five characters choose the route. A URL shorter than five characters
                // makes substring throw, which the catch turns into -1.
                String httpHead = url.substring(0, 5);
                if (httpHead.equals("weixi")) {
                    yydb_toLoad_App(url);
                    isDeal = true;
                } else if (httpHead.equals("http:") || httpHead.equals("https")) {
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Application_web_url).getHost())) {
                        // 站外页面交给浏览器，不带 jsObj
                        yydb_toLoad_App(url);
                        isDeal = true;
                    } else {
                        LoadHistoryUrl(url);
                        nextWay = 2;
                    }
                } else {
                    // Other schemes return 1 only when the URL contains ".apk"; anything else
                    // returns 0, and the WebView tries to load it.
                    isDeal = Check_IsApk_willDown(url);
                    if (!isDeal) {
                        nextWay = 0;
                    }
                }
            }
        } catch (Exception e) {
            isDeal = false;
        }
        if (isDeal) {
            nextWay = 1;
        }
        return nextWay;
    }

    /**
     * 加载其他类型地址
     *
     * @param url
     */
    private void yydb_toLoad_App(String url) {
        // If no app can handle the URL the exception is swallowed, yet callers still count the URL
        // as handled, so the WebView does not load it either.
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse(url));
            startActivity(it);
        } catch (Exception e) {
        }

    }

    /**
     * 下载apk
     *
     * @param url
     */
    boolean web_down_apk(String url) {
        SyTool.myLogE("10001", "web_down_apk1 url=" + url);
        // The file name is the current epoch milliseconds plus "xx.apk", e.g.
        // "1234567890123xx.apk", so repeated downloads do not share a name. The method always
        // returns true.
        String fname = System.currentTimeMillis() + "xx.apk";
        ApkInterface.UpdateAPK(url, fname, mActivity);
        return true;
    }

    boolean web_down_apk2(String url) {
        SyTool.myLogE("10001", "web_down_apk url=" + url);
        Uri uri = Uri.parse(url);
        // Hands the URL to an external viewer with ACTION_VIEW instead of ApkInterface.
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        mActivity.startActivity(viewIntent);
        return true;
    }

    /**
     * 判断是否是下载APK(非跳转)
     *
     * @param url
     * @return
     */
    boolean Check_IsApk_willDown(String url) {
        // Matches ".apk" anywhere in the URL, including the query. The download starts later on
        // the main thread through the apk_down_way1 message, which calls web_down_apk.
        boolean res = url.contains(".apk");
        if (res) {
            Message msg = new Message();
            msg.what = apk_down_way1;
            msg.obj = url;
            mHandler.sendMessage(msg);
        }
        return res;
    }

    /**
     * 跳转Web
     *
     * @param url 空字符串 使用默认首页
     */
    void Web_GoUrl(String url) {
        // Example: Web_GoUrl("") loads pathHome_index_url. A null url throws NullPointerException
        // here.
        if (url.equals("")) {
            url = this.pathHome_index_url;
        }
        LoadHistoryUrl(url);
        mWebView.loadUrl(url);
    }

    void jpush_Intent_event() {
        try {
/**act=1 url=XXX  home.html 相对地址
 * act=2 url=http://xxxxx 绝对地址
 */
            Intent intent = this.getIntent(); //checkout 1 是否有push参数，2，跳转
            // act "1" gives base + "/" + url after SyTool.replaceDH, e.g. "home.html" → base +
            // "/home.html". act "2" takes url as absolute. Any other act uses the home URL. If the
            // "act" extra is missing, act.equals throws, the catch swallows it, go_url stays ""
            // and showWebView falls back to home.
            if (intent != null) {
                String act = intent.getStringExtra("act");
                String url = intent.getStringExtra("url");
                SyTool.myLogE("10005", "---jpush_Intent_event---------------act url=" + act + url);
                if (act.equals("1")) {
                    this.go_url = this.Application_web_url + "/" + SyTool.replaceDH(url);
                } else if (act.equals("2")) {
                    this.go_url = SyTool.replaceDH(url);
                } else {
                    this.go_url = this.pathHome_index_url;
                }
                SyTool.myLogE("10005", "go_url=" + this.go_url);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取页面传输过来的参数处理
     */
    void Handler_page_get() {
        try {
            SyTool.myLogD("10005", "YydbActivity Handler_page_get:::1 A");
            Intent intent = this.getIntent(); //checkout 1 是否有push参数，2，跳转
            // Works only when the extra "msg" is "1". "msginfo" must hold at least four
            // "|"-separated fields in the order what|arg1|obj|arg2; extra fields are ignored.
            // Example: "10002|1|/help.html|0" posts menu_click_2, which loads Application_web_url
            // + "/help.html". A missing "msg" extra throws and is logged by the catch.
            String msg = intent.getStringExtra("msg");

            if (!msg.equals("1")) return;

            String msginfo = intent.getStringExtra("msginfo");
            if (SyTool.IsEmpty(msginfo)) return;

            SyTool.myLogD("10005", "YydbActivity Handler_page_get:::" + msginfo);
            String parts[] = msginfo.split("\\|");
            if (parts.length >= 4) {
                Message message = new Message();
                message.what = SyTool.Int(parts[0]);
                message.arg1 = SyTool.Int(parts[1]);
                message.obj = parts[2];
                message.arg2 = SyTool.Int(parts[3]);
                mHandler.sendMessage(message);
            }
            return;
        } catch (Exception e) {
            SyTool.myLogD("10005", "YydbActivity Handler_page_get::: Exception C ");
        }

    }

    /**
     * 直接加载URL
     */
    void WebView_loadUrl_event() {
/**act=1 url=XXX  home.html 相对地址
 * act=2 url=http://xxxxx 绝对地址
 */
        try {
            Intent intent = this.getIntent(); //checkout 1 是否有push参数，2，跳转
            if (intent != null) {
                // Unlike jpush_Intent_event, an act other than "1" or "2" leaves the current page
                // in place, and a missing act is swallowed silently.
                String act = intent.getStringExtra("act");
                String url = intent.getStringExtra("url");
                SyTool.myLogE("10005", "---WebView_loadUrl_event---------------act url=" + act + url);
                if (act.equals("1")) {
                    url = this.Application_web_url + "/" + SyTool.replaceDH(url);
                } else if (act.equals("2")) {
                    url = SyTool.replaceDH(url);
                } else {
                    return;
                }
                SyTool.myLogE("10005", "WebView_loadUrl_event go_url=" + url);
                Message msg = new Message();
                msg.what = web_load_url;
                msg.obj = url;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 极光推送tag号设置
     */
    void jpush_tag_init() {
        try {
            // Example: channel "101" gives the alias "ch101". mHandler is passed in because its
            // jpush_set_tag case hands messages back to this same pushTag.
            String alias = "ch" + this.Application_channel_id;
            this.pushTag = new YydbSetAlias();
            pushTag.setAlias(alias, mHandler, mActivity);
        } catch (Exception e) {

        }
    }


    /**
     * Created during construction on the main thread, so it is bound to the main looper. JS-bridge
     * calls, SDK callbacks and the Alipay worker thread all reach the UI through it. Cases that
     * call msg.obj.toString() need a non-null obj, and unlisted `what` values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SyTool.myLogE("10001", "index_yydb  handleMessage: " + msg.what);

            switch (msg.what) {
                case aibai_SDK_PAY_FLAG:
                    int payMethod = msg.arg1;
                    String params = msg.obj.toString();
                    SyTool.myLogE("10001", "aibai_SDK_PAY_FLAG : " + params);
                    // arg1 carries the payment method chosen by the page, and obj carries the
                    // "transid=...&appid=..." string built in js_call_aiBei_pay.
                    IAppPay.startPay(mActivity, params, iPayResultCallback, payMethod);
                    break;
                case alipay_SDK_PAY_FLAG: {
                    AliPay_back(msg);
                }
                break;
                case alipay_SDK_CHECK_FLAG: {
                    Toast.makeText(mActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
                case Hander_SDK_PAY_WeiXi_run: {//通过handle运行这个函数
                    Pay_WeiXin_Run();
                }
                break;
                case Hander_SDK_PAY_WeiXi_runBack: {//微信支付充值回归地址
                    Pay_WeiXin_back(msg);
                }
                break;
                case menu_click_1: //关于我们
                    yyTop.alert_aboutus();
                    break;
                case menu_click_2:
                    int urltype = msg.arg1;
                    String menuUrl = msg.obj.toString();
                    // arg1 of 1 marks a relative path; it is appended to the base URL without
                    // adding a slash, so it must start with "/".
                    if (urltype == 1) {
                        menuUrl = Application_web_url + menuUrl;
                    }
                    Web_GoUrl(menuUrl);
                    break;
                case web_load_url://jpush过来的跳转
                    Web_GoUrl(msg.obj.toString());
                    break;
                case web_url_jsCall: {//执行js调用
                    Web_GoUrl_jsCall(msg.arg1, msg.obj.toString());
                    break;
                }
                case menu_top_change_what://页面通知修改
                    yyTop.menu_top_change_event(msg.arg1, msg.obj.toString());
                    break;
                case menu_top_change_what_bt://页面通知修改
                    yyTop.menu_top_change_buttonUi_Event(msg.arg1, msg.obj.toString());
                    break;
                case menu_top_change_what_v2://页面通知修改
                    yyTop.menu_top_change_event_v2(msg.arg1, msg.obj.toString());
                    break;
                case menu_foot_change_what://页面通知修改
                    int footSelect = msg.arg1;
                    int carNo = msg.arg2;
                    yyFoot.menu_car_SetNo(carNo);
                    // 110 means "update the cart count only": the badge number changes but the
                    // selected tab stays the same.
                    if (footSelect != 110) {
                        yyFoot.TabMenu_foot_js_Change(footSelect);
                    }
                    break;
                case yydb_load_ch:
                    yyLoad.LoadStateChang(msg.arg1);
                    break;
                case jpush_go_1:
                    Web_GoUrl(msg.obj.toString());
                    break;
                case jpush_set_tag:
                    pushTag.Handler_call(msg);
                    break;
                case umeng_Handler_login://友盟登录
                    umeng_onClickAuth(msg.obj.toString());
                    break;
                case umeng_Handler_DeletAuth:
                    umeng_onClickDeletAuth(msg.obj.toString());
                    break;
                case umeng_Handler_share:
                    umeng_share_JsCall(msg.obj.toString());
                    break;
                case umeng_Handler_loginEx://回复特殊的
                    umeng_Login_main(msg.arg1, msg.obj, "");
                    break;
                case apk_down_way1://apk
                    web_down_apk(msg.obj.toString());
                    break;
                case Handler_test_1://test
                    SyTool.myLogE("10005", "handleMessage Handler_test_1 : " + msg.arg1);
                    // Only arg1 of 1 opens WXPayEntryActivity, with NEW_TASK|CLEAR_TOP; other
                    // values only log.
                    if (msg.arg1 == 1) {
                        Intent intent = new Intent(mActivity, WXPayEntryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mActivity.startActivity(intent);
                    }
                    break;
            }


        }

    };

    /**
     * js回调
     *
     * @return
     */
    private Object getHtmlObject() {
        // WebView invokes these methods off the UI thread, so most of them post to mHandler or use
        // runOnUiThread and return at once. Their return values go back to the calling script.
        return new Object() {
            public String JsTool_Test(String info) {
                // The share panel is UI, so it is opened on the UI thread; the script receives
                // "bk=" + info right away.
                runOnUiThread(new Runnable() {
                    public void run() {
                        umeng_share_show();
                    }
                });
                return "bk=" + info;
            }

            /**
             * 顶部按钮changUI
             * @param flag
             * @param Info
             * @return
             */
            public String yjmenu_js_setbt(int flag, String Info) {
                // Forwards to yyTop.menu_top_change_buttonUi_Event through the
                // menu_top_change_what_bt case.
                Message msg = new Message();
                msg.what = menu_top_change_what_bt;
                msg.arg1 = flag;
                msg.obj = Info;
                mHandler.sendMessage(msg);
                return "1";
            }


            /**
             * 通过JS调用执行分享
             *
             * @param info 标题|文字|图片|跳转地址
             * @return
             */
            public String JsCallShare_toSdk(String info) {
                // info is passed through unchanged; umeng_share_JsCall splits it into
                // title|text|image|url on the main thread.
                Message msg = new Message();
                msg.what = umeng_Handler_share;
                msg.obj = info;
                mHandler.sendMessage(msg);
                return "1";
            }

            /**
             * 执行微信支付
             *
             * @param partnerId
             * @param prepayId
             * @param packageValue
             * @param nonceStr
             * @param timeStamp
             * @param sign
             * @param appid
             * @return
             */
            public String JsCallJava_Pay_weixin(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String appid) {
                // Runs directly on the bridge thread, without going through mHandler.
                Pay_WeiXin_GetDataFromJs(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, appid);
                return "1";
            }

            /**
             * 充值的事件
             *
             * @param payway 支付方式
             * @param sign
             * @param param
             * @param otherInfo
             * @return
             */
            public String JsCallJava_PayWay(String payway, String sign, String param, String otherInfo) {
                // The order id and method are stored before paying so AliPay_back can echo them.
                // Only "alipay_myaz_sdk" starts a payment, and AliPay_callpay forwards only its
                // second argument, so the page must put the complete signed order string in sign.
                pay_orderID = param;
                pay_way = payway;
                if (TextUtils.equals(payway, "alipay_myaz_sdk")) {
                    AliPay_callpay(param, sign);
                }
                return "pay::Html call Java : " + param;
            }

            public int HtmlcallApp() {
                // Always returns 10.
                return 10;
            }

            /**
             * 获取安卓版本
             *
             * @return
             */
            public long AzAppVersion() {
                return SyTool.getVersionCode(mActivity);
            }

            /**
             * 获取安卓版本
             *
             * @return
             */
            public String AppVersionInfo() {
                // Example: version name "1.2.0" and channel "101" give "1.2.0-101".
                return SyTool.getVersionName(mActivity) + "-" + Application_channel_id;
            }

            /**
             * 通过JS调用执行爱贝支付
             *
             * @param transid
             * @return
             */
            public String js_call_aiBei_pay(String transid, int payMethod) {
                // Example: transid "T1" gives "transid=T1&appid=" + AiBeiPayConfig.app_id.
                // payMethod travels in arg1 to IAppPay.startPay.
                String params = "transid=" + transid + "&appid=" + AiBeiPayConfig.app_id;
                SyTool.myLogE("10001", "js_call_aiBei_pay :" + params);
                AiBeiPay_click(params, payMethod);
                return "1";
            }

            /**
             * Js调Java登录
             * @param platform
             * @param otherID
             * @return
             */
            public String js_call_login(String platform, int otherID) {
                // otherID is put into arg1, but the umeng_Handler_login case reads only the
                // platform name in obj.
                String params = "transid=" + platform + "&otherID=" + otherID;
                SyTool.myLogE("10001", "js_call_login :" + params);
                umeng_loginclick(platform, otherID);
                return "back:" + params;
            }

            /**
             * 页面调用改界面切换
             *
             * @param topType
             * @param topTitle
             * @param footSelect
             * @param footCarNo
             * @return
             */
            public String yjmenu_js_setaz(int topType, String topTitle, int footSelect, int footCarNo) {
                String params = "topType=" + topType + "&topTitle=" + topTitle + "&footSelect=" + footSelect + "&footCarNo=" + footCarNo;
                SyTool.myLogE("10001", "yjmenu_js_set :" + params);
                // As in the footer case, 110 skips the top-menu update; the footer still receives
                // both values.
                if (footSelect != 110) {
                    yyTop.menu_top_js_click_Handler(topType, topTitle);
                }
                yyFoot.TabMenu_js_click_Handler(footSelect, footCarNo);
                return "1";
            }

            /**
             * 页面调用改界面切换
             *
             * @param topType
             * @param topTitle
             * @param footSelect
             * @param footCarNo
             * @return
             */
            public String yjmenu_js_setaz_v2(int topType, String topTitle, int footSelect, int footCarNo, String BtUrlLeft, String BtUrlRight) {
                String params = "topType=" + topType + "&topTitle=" + topTitle + "&footSelect=" + footSelect + "&footCarNo=" + footCarNo + ",BtUrlLeft=" + BtUrlLeft + " ,BtUrlRight=" + BtUrlRight;
                SyTool.myLogE("10001", "yjmenu_js_setaz_v2 :" + params);
                if (footSelect != 110) {
                    // Same as yjmenu_js_setaz, but also passes the left and right top-button URLs
                    // to the top menu.
                    yyTop.menu_top_js_click_Handler_v2(topType, topTitle, BtUrlLeft, BtUrlRight);
                }
                yyFoot.TabMenu_js_click_Handler(footSelect, footCarNo);
                return "1";
            }
        };
    }

    //region：爱贝支付
    IPayResultCallback iPayResultCallback = new IPayResultCallback() {
        @Override
        public void onPayResult(int resultCode, String signvalue, String resultInfo) {
            // Code 0 needs the signature to verify against the public key; if it fails there is no
            // toast and no callback. Code 4 reports an order placed and sends "4000". Every other
            // code shows the SDK message and also sends "4000". Callbacks leave the order field
            // empty and run one second later.
            switch (resultCode) {
                case 0:
                    boolean payState = IAppPayOrderUtils.checkPayResult(signvalue, AiBeiPayConfig.public_key);
                    if (payState) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();

                        //充值成功回调
                        Handler_Delayed_jsBack("javascript: JavaCalljs_PayBack('aibei_sdk','','9000','充值成功')");
                    }
                    break;
                case 4:
                    Toast.makeText(mActivity, "成功下单", Toast.LENGTH_LONG).show();
                    Handler_Delayed_jsBack("javascript: JavaCalljs_PayBack('aibei_sdk','','4000','正在处理中')");
                    break;
                default:
                    Toast.makeText(mActivity, resultInfo, Toast.LENGTH_LONG).show();
                    Handler_Delayed_jsBack("javascript: JavaCalljs_PayBack('aibei_sdk','','4000','充值不成功')");
                    break;
            }
        }
    };

    /**
     * 爱贝支付
     *
     * @param params
     * @param payMethod
     */
    private void AiBeiPay_click(String params, int payMethod) {
        SyTool.myLogE("10001", " 22222 AiBeiPay_click:" + params);
        // Posts the payment so IAppPay.startPay runs on the main thread.
        Message msg = new Message();
        msg.what = aibai_SDK_PAY_FLAG;
        msg.obj = params;
        msg.arg1 = payMethod;
        mHandler.sendMessage(msg);
    }

    /**
     * 爱贝支付初始化
     */
    private void AiBeiPay_init() {
        try {
            IAppPay.init(this, 1, AiBeiPayConfig.app_id);
        } catch (Exception e) {

        }
    }

    //endregion：爱贝支付 end

    //region：微博登录
    void umeng_init() {
        try {
            // mShareAPI must exist before login, unbinding or forwarded activity results; if this
            // step throws, it stays null.
            mShareAPI = UMShareAPI.get(mActivity);
            String channel = "ch" + this.Application_channel_id;
            // Analytics channel uses the same "ch<id>" form as the push alias.
            AnalyticsConfig.setChannel(channel);
        } catch (Exception e) {

        }
    }

    void umeng_onResume() {
        try {
            //统计页面时间
            MobclickAgent.onPageStart(mActivity.getPackageName());
            MobclickAgent.onResume(mActivity);

        } catch (Exception e) {

        }
    }

    void umeng_onPause() {
        try {
            //统计页面时间
            MobclickAgent.onPageEnd(mActivity.getPackageName());
            MobclickAgent.onPause(mActivity);

        } catch (Exception e) {

        }
    }

    private void umeng_loginclick(String params, int otherid) {
        // Posted so the OAuth flow starts on the main thread.
        Message msg = new Message();
        msg.what = umeng_Handler_login;
        msg.obj = params;
        msg.arg1 = otherid;
        mHandler.sendMessage(msg);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String platformString = platform.toString();
            SyTool.myLogI("10002", "4 umAuthListener succeed action=" + action + ",platform=" + platformString);
            // SINA results are posted again with arg1 13, which makes umeng_Login_main take the
            // user id from "uid" instead of "openid". Other platforms are handled directly with id
            // 0 and show a success toast.
            if (platformString.equals("SINA")) {
                Message msg = new Message();
                msg.what = umeng_Handler_loginEx;
                msg.obj = data;
                msg.arg1 = 13;
                mHandler.sendMessage(msg);
            } else {
                umeng_Login_main(0, data, platformString);
                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
            SyTool.myLogI("10002", "umdelAuthListener delete succeed ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
            SyTool.myLogI("10002", "umdelAuthListener onError ");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
            SyTool.myLogI("10002", "umdelAuthListener onCancel  ");
        }
    };

    /**
     * 登陆
     *
     * @param apiname
     */
    void umeng_onClickAuth(String apiname) {
        SHARE_MEDIA platform = null;
        // Only "WEIXIN", "QQ" and "SINA" start authorization; any other name is ignored without
        // feedback.
        if (apiname.equals("WEIXIN")) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (apiname.equals("QQ")) {
            platform = SHARE_MEDIA.QQ;
        } else if (apiname.equals("SINA")) {
            platform = SHARE_MEDIA.SINA;
        }
        if (platform != null) {
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }

    void umeng_onClickDeletAuth(String apiname) {
        SHARE_MEDIA platform = null;
        // Only "WEIXIN" can be unbound; other names do nothing.
        if (apiname.equals("WEIXIN")) {
            platform = SHARE_MEDIA.WEIXIN;
        }
        if (platform != null) {
            mShareAPI.deleteOauth(mActivity, platform, umdelAuthListener);
        }
    }

    /**
     * 登录完成，告诉页面
     *
     * @param platformString
     * @param openid
     */
    void umeng_Login_Act(String platformString, String openid) {
        // Both values must be non-empty. Example: platform "QQ", openid "abc", channel "101", ts
        // 1000 → openid_ss "QQ_abc_101", sign = lowercase MD5 of "QQ_abc_1011000" + key. Values
        // are inserted into the script without escaping.
        if (openid.equals("") || platformString.equals("")) return;
        String appsec = YydbConfig.yydb_app_login_key;
        long ts = System.currentTimeMillis();
        String openid_ss = platformString + "_" + openid + "_" + this.Application_channel_id;
        String sign = MD5Util.getMD5String(openid_ss + ts + appsec).toLowerCase();
        String jsstring = "javascript:AzCalljs_login('" + platformString + "','" + openid_ss + "','" + sign + "','" + ts + "')";
        mWebView.loadUrl(jsstring);
    }

    void umeng_Login_Act_v2(String platformString, String openid, String token, String otherInfo) {
        if (openid.equals("") || platformString.equals("")) return;
        String appsec = YydbConfig.yydb_app_login_key;
        long ts = System.currentTimeMillis();
        String openid_ss = platformString + "_" + openid + "_" + this.Application_channel_id;
        String sign = MD5Util.getMD5String(openid_ss + ts + appsec).toLowerCase();
        // Same signature as umeng_Login_Act. Every string from outside goes through js_escape
        // before it enters a single-quoted JS literal; sign and ts need none because they are hex
        // digits and decimal digits.
        String jsstring = "javascript:AppCalljs_loginBack('" + js_escape(platformString) + "','" + js_escape(openid_ss) + "','" + sign + "','" + ts + "','" + js_escape(openid) + "','" + js_escape(token) + "','" + js_escape(otherInfo) + "')";
        mWebView.loadUrl(jsstring);
    }

    /**
     * 转义放进js单引号字符串的内容
     */
    private static String js_escape(String s) {
        // Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
        // again: a'b\c becomes a\'b\\c. null returns null, which string concatenation writes as
        // "null".
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }


    void umeng_Login_main(int platfromid, Object data2, String platfrom) {
        try {
            String openid = "";
            String access_token = "";
            String userName = "";
            String refresh_token = "";
            String headurl = "";
            String platformString;
            // 13 is the marker umAuthListener uses for SINA; any other id uses the platform name
            // passed in.
            if (platfromid == 13) {
                platformString = "SINA";
            } else {
                platformString = platfrom;
            }
            Map<String, String> data = (Map<String, String>) data2;
            if (data != null) {
                Set<String> keys = data.keySet();
                // Picks out known keys and ignores the rest; headurl is never filled, so its field
                // in otherInfo is always empty.
                for (String key : keys) {
                    if (platfromid == 13) {
                        if (key.equals("uid")) {
                            openid = data.get(key).toString();
                        }//uid
                    } else {
                        if (key.equals("openid")) {
                            openid = data.get(key).toString();
                        }
                    }
                    if (key.equals("access_token")) {
                        access_token = data.get(key).toString();
                    }
                    if (key.equals("userName")) {
                        userName = data.get(key).toString();
                    }
                    if (key.equals("refresh_token")) {
                        refresh_token = data.get(key).toString();
                    }


                }
            }
            // Ids shorter than three characters send nothing to the page. Example otherInfo:
            // refresh token "r1" and name "Tom" give "r1|Tom||".
            if (openid.length() >= 3) {
                String otherInfo = refresh_token + "|" + userName + "|" + headurl + "|";
                umeng_Login_Act_v2(platformString, openid, access_token, otherInfo);
            }
        } catch (Exception e) {

        }

    }
    //endregion：微博登录结束

    //region：微博分享
    void umeng_share_init() {

    }

    void umeng_share_JsCall(String info) {
        try {
            // The pipe is escaped because split takes a regex. Fewer than four fields are ignored;
            // fields past the fourth are dropped.
            String parts[] = info.split("\\|");
            if (parts.length > 3) {
                umeng_share_Event(parts[0], parts[1], parts[2], parts[3]);
            }
        } catch (Exception e) {

        }
    }

    final SHARE_MEDIA[] umeng_displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
    };

    /**
     * 分享函数
     *
     * @param ShTitle 标题
     * @param ShText 分享文字
     * @param shImgUrl 图片
     * @param ShGoUrl 跳转地址
     */
    void umeng_share_Event(String ShTitle,String ShText,String shImgUrl,String ShGoUrl) {
        // The image is built from the page-supplied URL; the panel offers the platforms in
        // umeng_displaylist and reports through umShareListener.
        UMImage umeng_image = new UMImage(mActivity, shImgUrl);

        new ShareAction(this).setDisplayList(umeng_displaylist)
                .withText(ShText)
                .withTitle(ShTitle)
                .withTargetUrl(ShGoUrl)
                .withMedia(umeng_image)
                .setListenerList(umShareListener)
                .open();
    }

    /**
     * 分享函数
     */
    void umeng_share_show() {
        // Fixed share content, opened from the bridge method JsTool_Test on the UI thread.
        UMImage umeng_image = new UMImage(mActivity, "http://res.shop.example/rs2/ti2018/img/pg/share.jpg");

        SHARE_MEDIA[] umeng_displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
        };
        new ShareAction(this).setDisplayList(umeng_displaylist)
                .withText("许小小的愿，圆大大的梦")
                .withTitle("一元得宝")
                .withTargetUrl("http://m.shop.example/shopsells/matahtions.do?baseid=265838&param=20")
                .withMedia(umeng_image)
                .setListenerList(umShareListener)
                .open();
    }


    /**
     * Only success is reported to the user; errors and cancellations are silent.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {//分享成功
            SyTool.myLogI("10002", "share UMShareListener 分享成功啦  ");
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    //endregion：微博分享

    //region：支付宝支付


    private void AliPay_click() {
        // Sends a fixed order string and signature through AliPay_callpay_order.
        String orderInfo = "service=\"mobile.securitypay.pay\"&partner=\"PARTNER_ID\"&_input_charset=\"utf-8\"&=notify_url=\"http://203.0.113.10:9906/accept/response\"&out_trade_no=\"1028181254-1308\"&subject=\"充值\"&payment_type=\"1\"&seller_id=\"seller@shop.example\"&total_fee=\"1.0\"&body=\"1元得宝充值\"&it_b_pay=\"30m\"";
        String sign = "nfILj4fknFm4uIQarPN18kqk5g40gr2XrOReDHoydtgjc90/Gf4wvn6TfIL6Z2gO64KYxmTjEoDmzaMnWplS/Tog6IChs+tkks4g/F0xZBHJFfPdePGALb31NEoLCwy0vozMAHTLPSnHxix0mhm8JMJt3U8iaR307F1FFldl4WM=";
        AliPay_callpay_order(orderInfo, sign);
    }

    private void AliPay_pay_event(final String payInfo) {
        SyTool.myLogI("10002", "share AliPay_pay_event::sign=" + payInfo);
        // PayTask.pay blocks until the payment UI finishes, so it runs on a new thread; its raw
        // result returns to the main thread as alipay_SDK_PAY_FLAG, handled by AliPay_back.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = alipay_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void AliPay_callpay(String orderInfo, String sign) {
        AliPay_pay_event(sign);
    }

    private void AliPay_callpay_order(String orderInfo, String sign) {
        try {
            // The signature is URL-encoded and quoted, giving orderInfo + "&sign=\"...\"&" + the
            // sign-type parameter. If encoding throws, the raw signature is used.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AliPay.getSignType();
        AliPay_pay_event(payInfo);
    }

    private void AliPay_back(Message msg) {
        SyTool.myLogI("10002", "AliPay_back::----------=" + msg);
        // "9000" means paid and "8000" means awaiting confirmation; any other status passes the
        // status and the SDK result text to the page. These callbacks load at once, unlike the
        // delayed ones used for the other providers.
        PayResult payResult = new PayResult((String) msg.obj);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(mActivity, "充值成功",
                    Toast.LENGTH_SHORT).show();
            mWebView.loadUrl("javascript: JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','9000','充值成功')");
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            // "8000"代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(mActivity, "充值支付结果确认中",
                        Toast.LENGTH_SHORT).show();
                mWebView.loadUrl("javascript: JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','8000','充值支付结果确认中')");
            } else {
                // 其他值就可以判断为支付失败
                Toast.makeText(mActivity, "充值失败",
                        Toast.LENGTH_SHORT).show();
                mWebView.loadUrl("javascript: JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','" + resultStatus + "','" + resultInfo + "')");
            }
        }

    }

    //endregion：支付宝支付

    //region：微信支付接口
    PayReq ApiWeiXin_request = new PayReq();

    private void Pay_WeiXin_init() {
        // Created once at startup with the configured app id; all later WeChat requests go through
        // this instance.
        ApiWeiXin = WXAPIFactory.createWXAPI(this, YydbConfig.SDK_weiXin_APP_ID);
    }

    /**
     * 微信支付头
     * 点击事件
     */
    private void Pay_WeiXin_Header() {
        // The message makes mHandler call Pay_WeiXin_Run, which sends whatever ApiWeiXin_request
        // currently holds.
        Message msg = new Message();
        msg.what = Hander_SDK_PAY_WeiXi_run;
        msg.obj = "";
        mHandler.sendMessage(msg);
    }


    /**
     * 测试
     */
    void Pay_WeiXin_test() {
        // Fills the shared request with fixed values and sends it immediately.
        ApiWeiXin_request.appId = "WX_APP_ID";
        ApiWeiXin_request.partnerId = "PARTNER_ID";
        ApiWeiXin_request.prepayId = "wx20160413172232d9458622810410948707";
        ApiWeiXin_request.packageValue = "Sign=WXPay";
        ApiWeiXin_request.nonceStr = "215a71a12769b056c3c32e7299f1c5ed";
        ApiWeiXin_request.timeStamp = "1460539352";
        ApiWeiXin_request.sign = "A7F612CD29AE0B06543017982919ABEB";
        SyTool.myLogI("10005", "Pay_WeiXin_Run ::= " + YydbConfig.SDK_weiXin_APP_ID);
        ApiWeiXin.sendReq(ApiWeiXin_request);
        SyTool.myLogI("10005", " Pay_WeiXin_test Pay_WeiXin_Run ::= end ");

    }

    /**
     * 从JS中获取参数
     *
     * @param partnerId
     * @param prepayId
     * @param packageValue
     * @param nonceStr
     * @param timeStamp
     * @param sign
     * @param appId
     */
    private void Pay_WeiXin_GetDataFromJs(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String appId) {
        SyTool.myLogI("10005", "Pay_WeiXin_GetDataFromJs ::partnerId=" + partnerId + ",prepayId=" + prepayId + ",packageValue=" + packageValue + ",nonceStr=" + nonceStr + ",timeStamp=" + timeStamp + ",sign=" + sign + ",appId=" + appId);
        SyTool.myLogI("10005", "Pay_WeiXin_GetDataFromJs ::SDK_weiXin_APP_ID=" + YydbConfig.SDK_weiXin_APP_ID);
        // Overwrites the shared request with the page's values, so the last JS call wins; a later
        // Pay_WeiXin_Run would resend these same values.
        ApiWeiXin_request.appId = appId;
        ApiWeiXin_request.partnerId = partnerId;
        ApiWeiXin_request.prepayId = prepayId;
        ApiWeiXin_request.packageValue = packageValue;
        ApiWeiXin_request.nonceStr = nonceStr;
        ApiWeiXin_request.timeStamp = timeStamp;
        ApiWeiXin_request.sign = sign;
        ApiWeiXin.sendReq(ApiWeiXin_request);
    }


    private void Pay_WeiXin_Run() {
        // checkArgs is only logged; the request is sent whether or not it passes.
        SyTool.myLogI("10005", "Pay_WeiXin_Run ::= " + ApiWeiXin_request.checkArgs());
        ApiWeiXin.sendReq(ApiWeiXin_request);
    }

    /**
     * 微信支付充值回归地址
     *
     * @param msg
     */
    private void Pay_WeiXin_back(Message msg) {
        SyTool.myLogI("10005", "Pay_WeiXin_back::----------=" + msg);
        // Reloads the charge page first; the res parameter comes from SyTool.Time(), so each call
        // produces a different URL.
        String url = this.Application_web_url + "/user/charge.do?fr=12&&selty=fpay10&res=" + SyTool.Time();
        mWebView.loadUrl(url);

        // errCode 0 sends "9000". -2 (cancelled) and any other code both send "8000" with
        // different text. Order fields are cleared just before, so these callbacks carry empty
        // method and order values.
        int errCode = msg.arg1;
        pay_way = "";
        pay_orderID = "";
        if (errCode == 0) {
            Toast.makeText(mActivity, "充值成功",
                    Toast.LENGTH_SHORT).show();
            //充值成功回调
            Handler_Delayed_jsBack("javascript:JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','9000','充值成功') ");
        } else if (errCode == -2) {
            Toast.makeText(mActivity, "用户取消",
                    Toast.LENGTH_SHORT).show();
            Handler_Delayed_jsBack("javascript:JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','8000','用户取消') ");
        } else {
            Toast.makeText(mActivity, "充值不成功",
                    Toast.LENGTH_SHORT).show();
            Handler_Delayed_jsBack("javascript:JavaCalljs_PayBack('" + pay_way + "','" + pay_orderID + "','8000','充值不成功') ");
        }
    }

    /**
     * 延迟打印给js
     * @param jsName
     */
    private void Handler_Delayed_jsBack(String jsName){
        SyTool.myLogI("10005", "Pay_WeiXin_jsBack::----------=" + jsName);
        // The script is stored in a field, and the Message is built and posted one second later
        // with arg1 1, so Web_GoUrl_jsCall loads it unchanged.
        Delayed_jsName=jsName;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = web_url_jsCall;
                msg.arg1 = 1;
                msg.obj = Delayed_jsName;
                mHandler.sendMessage(msg);
            }
        }, 1 * 1000);
    }

    //endregion


}
