/*
 * Shows a meeting's minutes page in a full-screen WebView and closes when the page asks it to.
 * onCreate builds the page address from three parts: the configured server host on port 30000, the
 * meeting id from the intent, and the logged-in employee number in Base64. It then loads that
 * address with JavaScript on and caching off. The page can end the activity through the bridge
 * registered as "android", and its alerts and confirms appear in the app's own dialogs. The
 * loading overlay hides once progress reaches 100. Between onCreate and onDestroy the activity
 * also receives app-wide UI updates and passes one specific push message to the multi-login check.
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.multilogin.LimitMultipleLogins;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.tion.solution.tmm.BuildConfig;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

import setting.DeployPhase;

public class MinutesActivity extends PPMBaseActivity {

    private static final String TAG = MinutesActivity.class.getSimpleName();

    private WebView webView;
    private LinearLayout webview_loading_bg; //나중에 사라지게하는 로딩뷰
    private TextView webview_loading_txt; //로딩뷰 텍스트입니다.
    ProgressBar webview_loading; //ProgressBar 회전하는 모양 나타내는 뷰

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minutes_activity);
        getActionBar().hide();
        webview_loading_bg = (LinearLayout) findViewById(R.id.webview_loading_bg);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new webViewChrome());
        // Rendering starts with software layers and switches to hardware layers below on API 19
        // and later, so only older devices stay on software.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setUserAgentString("Android");
        // Page scripts reach AndroidBridge as window.android; on API 17 and later only methods
        // marked @JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new AndroidBridge(), "android");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webview_loading = (ProgressBar) findViewById(R.id.webview_loading);
        webview_loading.setVisibility(View.VISIBLE);
        webview_loading_bg = (LinearLayout) findViewById(R.id.webview_loading_bg);
        webview_loading_txt = (TextView) findViewById(R.id.webview_loading_txt);
        DeployPhase build_flag = BuildConfig.DEPLOY_PHASE;
        DeployPhase ip = DeployPhase.APP_WEMEETS_DEV;
     String meet_url = "";
     final String meetingId = getIntent().getStringExtra("MEETING_ID");
     final String employeeNum = PUMPPreferences.getInstance().loadLoginEmployeeNum(this);
     final byte[] encodeData = employeeNum.getBytes();
     // The employee number goes into the URL as Base64 text: "123" encodes to "MTIz", followed by
     // the line break that Base64.DEFAULT appends.
     final String base64EmpNum = Base64.encodeToString(encodeData, Base64.DEFAULT);

     String serverIP = "http://"+ AppDefine.getServerIp(this) +":30000";

     final String urlMeeting = serverIP+"/meetmeeting/sso/ssoPage.jsp?actionFlag=minutes";
     // The address is the server page with actionFlag=minutes, followed by mtngId, sawonNo and
     // mode=iNote. meetingId is inserted as given, so a missing extra becomes the text "null".
     meet_url = urlMeeting + "&mtngId=" + meetingId + "&sawonNo=" + base64EmpNum + "&mode=iNote";

        LogUtil.d(TAG,"회의록 url:"+meet_url);
        webView.loadUrl(meet_url);


        // Paired with unregisterUiUpdater in onDestroy, so update calls are received only between
        // these two points.
        registerUiUpdater();

    }

    //나갈때
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyHtmlViewer();
        unregisterUiUpdater();

    }

    //백버튼 클릭시
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stops any load in progress and releases the WebView. A destroyed WebView cannot be used
     * again, so this is called from onDestroy.
     */
    public void destroyHtmlViewer() {
        if (webView != null) {
            webView.removeAllViews();
            webView.stopLoading();
            webView.clearView();
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    public class AndroidBridge {
        @JavascriptInterface
        public void callFinish(final String arg) {
            // Bridge calls arrive on a WebView background thread, so finish is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none left does the key
        // fall to the default handling, which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /* 구독자 UI Update 함수 */
    @Override
    public void update(int code, ArrayList<Object> params) {
        super.update(code, params);
        switch (code) {
            case Const.UiUpdateCommand.PUSH:  //push
                uiPUSH(params);
                break;
        }
    }

    /**
     * Null params are ignored and a missing message reads as empty, so only the exact string
     * "broadcasting:16" starts the multi-login check.
     */
    private synchronized void uiPUSH(ArrayList<Object> params) {
        if (params == null) return;
        UpdateData listData = new UpdateData(params);
        String message = listData.getStringItem("message", "");

        if ("broadcasting:16".equals(message)) {
            LimitMultipleLogins.procLimitMultiLogin(this, this);
        }
    }

    public class webViewChrome extends WebChromeClient{
        //프로그래스 퍼센티지
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.d(TAG, "url:"+ view.getUrl()+", newProgress:"+newProgress);

            // Both branches of the sso check below do the same thing, so the overlay hides at 100
            // percent whatever the address.
            if (newProgress == 100 && webview_loading != null ) {
                LogUtil.d(TAG, "1111");
                if (! view.getUrl().contains("sso")) {
                    LogUtil.d(TAG,"22222");
                    webView.setVisibility(View.VISIBLE);
                    webview_loading_bg.setVisibility(View.GONE);
                } else {
                    LogUtil.d(TAG,"33333");
                    webView.setVisibility(View.VISIBLE);
                    webview_loading_bg.setVisibility(View.GONE);

                }
            }
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
        //웹뷰 제목 받아오는곳
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
        //웹뷰 알림창
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            getPumpDlgMgr().showDialogSystemConfirm(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Yes maps to confirm, so the script's confirm returns true, and No maps to cancel,
            // which returns false.
            getPumpDlgMgr().showDialogSystemYesNO(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            return true;
        }
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            // A close request from the page takes the same path as the back button.
            onBackPressed();
        }
    }
}
