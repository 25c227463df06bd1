/*
 * Shows pages of a meeting document in a movable, resizable overlay window that floats above other
 * apps, run as a started service. Each start reads the file and meeting IDs from the intent,
 * resets paging state, creates a fresh DocumentManager and sends a metadata query for page 1. Page
 * images come back through update(), either from the network client or from DownloadFile threads
 * that fetch image URLs. update() measures each image and posts message 11 to EventHandler, which
 * stores the page, requests the next missing page and shows the bookmark page once it arrives.
 * mRequestingPage, mInitialized, mTotalPage, file_id and mDocManager are shared by update(), the
 * handler, the touch listeners and the download threads.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.FloatingMemoLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Registered as an ObserverForUpdate with UpdateMain, so it receives both PIP-specific commands
 * and page image results through update().
 */
public class FloatingWindow extends Service implements ObserverForUpdate {
    /**
     * Used in log lines and also as the sender tag when this service publishes commands through
     * UpdateMain.
     */
    private static final String TAG = "FloatingWindow";
    private WindowManager mWindowManager;
    private LinearLayout floatingMemoLayout;
    private WindowManager.LayoutParams mParams;
    private RelativeLayout layoutTitle;
    private ImageButton btn_close, btn_resize, btn_width_arrow, btn_height_arrow, btn_change;
    /**
     * memoWidth, memoHeight and memoPosX/Y hold the windowed geometry that is restored when
     * leaving full screen; minWidth and minHeight, in pixels, are the lower bounds for the resize
     * handles.
     */
    private int memoWidth, memoHeight, minWidth, minHeight;
    private int memoPosX = -1;
    private int memoPosY = -1;

    /**
     * The four size constants below are in dp and are converted to pixels in onCreate.
     */
    private static final int MIN_WIDTH = 300;
    private static final int MIN_HEIGHT = 300;
    private static final int WIDTH = 300;
    private static final int HEIGHT = 600;
    /**
     * Pixel size of the blank placeholder image that DocView shows before any real page arrives.
     */
    private static final int CANVAS_WIDTH = 800;
    private static final int CANVAS_HEIGHT = 800;
    private static final int FLOATING_MEMO_GAP = 50;
    /**
     * Initial overlay size in dp, used by initLayout rather than WIDTH/HEIGHT.
     */
    private static final int FLOATING_MEMO_WIDTH = 448;
    private static final int FLOATING_MEMO_HEIGHT = 520;
    private static final int MEMO_MAX_PAGE = 10;
    /**
     * The old values keep the size from before the latest setScreenOutSize call, so
     * onConfigurationChanged can tell whether the orientation flipped.
     */
    private int screenWidth, screenHeight, oldScreenWidth, oldScreenHeight;
    private Context mContext;
    private TextView floating_title;
    private LinearLayout right_white_space_layout, btn_width_layout, btn_height_layout;
    private String meeting_id, file_name, file_id;
    private DocView mDocView;
    /**
     * True while the window is stretched to MATCH_PARENT by the resize button.
     */
    private Boolean isFull = false;
    /**
     * Either sync or isVisiblity set by the starting intent hides the change button.
     */
    private Boolean sync = false;
    private Boolean isVisiblity = false;
    /**
     * Holds the received page images for the current file; it is cleaned up and replaced whenever
     * the file changes or the service is restarted.
     */
    private DocumentManager mDocManager;

    private TextView page_info;
    private ImageButton ib_page_info_prev;
    private ImageButton ib_page_info_next;

    /**
     * Page numbers are 1-based; 0 is used elsewhere to mean no page.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 1;
    /**
     * Empty means pages are requested with a metadata query; non-empty means requestPipPage
     * downloads page N over HTTP from this prefix followed by N.
     */
    private String mPrefixUrl = "";

    /**
     * The only page whose image EventHandler accepts; responses for any other page are dropped. It
     * is a short because page indices arrive as shorts in the update payload.
     */
    private short mRequestingPage = 1;

    /**
     * Created while the service is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and all page messages are handled there in order.
     */
    private Handler mEventHandler = new FloatingWindow.EventHandler();

    private TasClientManager mConnectManager;

    /**
     * Stays false until the first accepted page response has set the total page count; switching
     * files sets it back to false.
     */
    private boolean mInitialized;

    /**
     * Page to display once its image has been stored; it is set to the requested page when the
     * document is switched.
     */
    private int mBookmarkPage = 1;
    private String action;
    /**
     * -1 means no pending forced move; otherwise the handler jumps to this page when its image
     * arrives.
     */
    private int mForceMovePageAfterLoading = -1;

    PumpDialogManager pumpDlgMgr;

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters: the screen size must be known before the default position is computed, and
     * initView needs the overlay layout that initLayout creates and attaches.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
        mContext = getApplicationContext();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        setScreenOutSize();
        // The windowed geometry is anchored to the right edge and centred vertically. For example,
        // with a 1080x1920 screen and a 900x1800 pixel memo, memoPosX is 180 and memoPosY is 60.
        // These values only take effect after the first return from full screen.
        memoWidth = DisplayUtil.PixelFromDP(this.getApplicationContext(), WIDTH);
        memoHeight = DisplayUtil.PixelFromDP(this.getApplicationContext(), HEIGHT);
        minWidth = DisplayUtil.PixelFromDP(this.getApplicationContext(), MIN_WIDTH);
        minHeight = DisplayUtil.PixelFromDP(this.getApplicationContext(), MIN_HEIGHT);

        memoPosX = screenWidth - memoWidth;
        memoPosY = (screenHeight - memoHeight) / 2;

        int version = Build.VERSION.SDK_INT;

        LogUtil.d(TAG, "onCreate");
        pumpDlgMgr = new PumpDialogManager(mContext);
        mConnectManager = TasClientManager.getInstance();

        // Registers before any request is sent, so responses to the first metadata query cannot be
        // missed.
        registerUiUpdater();
        initLayout();
        initView();
    }

    public void onResume() {
    }



    /**
     * Each start, including one for a different file on an already running service, resets every
     * paging field. Loading therefore restarts from page 1 for the file named in the intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        meeting_id = intent.getStringExtra("meeting_id");
        file_name = intent.getStringExtra("name");
        file_id = intent.getStringExtra("id");
        action = intent.getStringExtra("action");
        sync = intent.getBooleanExtra("sync", false);
        isVisiblity = intent.getBooleanExtra("isVisibllity", false);
        LogUtil.d(TAG, "onStartCommand name:" + file_name + ", file_id:" + file_id + ", action:" + action + ", meeting_id:" + meeting_id);

        // The change button is hidden when the starting intent asks for sync or sets the
        // visibility extra, and shown otherwise.
        if ((sync || isVisiblity) && btn_change != null) {
            btn_change.setVisibility(View.GONE);
        } else {
            btn_change.setVisibility(View.VISIBLE);
        }

        mInitialized = false;
        mCurrentPage = 1;
        mTotalPage = 1;
        mBookmarkPage = 1;
        mForceMovePageAfterLoading = -1;
        mRequestingPage = 1;
        // The previous file's cached pages are discarded before anything else, so pages from an
        // earlier document are never shown for the new one.
        if (mDocManager != null) {
            mDocManager.cleanup();
            mDocManager = null;
        }

        // A "finish" action tears the window down and stops the service without querying anything.
        if (!TextUtils.isEmpty(action) && "finish".equals(action)) {
            if (floatingMemoLayout != null) {
                floatingMemoLayout.setVisibility(View.GONE);
            }
            unregisterUiUpdater();
            getApplicationContext().stopService(new Intent(getApplicationContext(), FloatingWindow.class));
            return START_NOT_STICKY;
        }

        // EventHandler compares each response's attachment ID against this manager's ID, so late
        // responses for an older file are ignored.
        mDocManager = new DocumentManager();
        mDocManager.setAttachedId(file_id);
        mDocManager.setFileName(file_name);

        if (floating_title != null) {
            floating_title.setText(file_name);
        }

        // mRequestingPage was just reset to 1, so the first page is requested; its image arrives
        // later through update(). START_NOT_STICKY keeps the system from recreating the service
        // with a null intent after it is killed.
        mConnectManager.sendMetaQuery(true, meeting_id, file_id, mRequestingPage);

        return START_NOT_STICKY;
    }

    /**
     * Re-reads the window's params and the new screen size. A windowed overlay that changes
     * between landscape and portrait has its width and height swapped and is then clamped to the
     * screen. For example, a 700x1600 window on a 1080x1920 screen becomes 1600x700 on a 1920x1080
     * screen. A full-screen window simply stays MATCH_PARENT.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mParams = (WindowManager.LayoutParams) floatingMemoLayout.getLayoutParams();
        setScreenOutSize();
        if (mParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            if ((screenWidth > screenHeight) != (oldScreenWidth > oldScreenHeight)) {
                int temp = mParams.width;
                mParams.width = mParams.height;
                mParams.height = temp;
            }

            if (mParams.width > screenWidth)
                mParams.width = screenWidth;
            if (mParams.height > screenHeight)
                mParams.height = screenHeight;
        } else {
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mWindowManager.updateViewLayout(floatingMemoLayout, mParams);
    }

    /**
     * Produces a solid light grey PNG of the given pixel size. initView hands it to DocView as
     * page 1 so the view has something to draw before the first real image. The quality value is
     * ignored for lossless PNG, and the bitmap is recycled because only the encoded bytes are
     * kept.
     */
    private byte[] makeCanvas(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(bmp);
        can.drawRGB(0xDD, 0xDD, 0xDD); //use background color
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
        byte[] canvasData = out.toByteArray();
        bmp.recycle();
        return canvasData;
    }

    /**
     * Display.getSize reports the area available to apps, which can be smaller than the physical
     * panel when system bars take space.
     */
    private Point getScreenOutSize(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        return outPoint;
    }

    private void setScreenOutSize() {
        final Point outPoint = getScreenOutSize(getApplicationContext());

        // Skipped on the very first call, when screenHeight is still 0, so the old size stays 0
        // until a real previous size exists.
        if (screenHeight != 0) {
            oldScreenHeight = screenHeight;
            oldScreenWidth = screenWidth;
        }
        screenWidth = outPoint.x;
        screenHeight = outPoint.y;
        LogUtil.d(TAG, "screenWidth:" + screenWidth + ", screenHeight:" + screenHeight);
    }

    /**
     * Hides the window first and stops listening for updates before stopping the service;
     * onDestroy then detaches the view from the WindowManager.
     */
    private void closeFloatingMemo() {
        LogUtil.d(TAG, "closeFloatingMemo");
        if (floatingMemoLayout != null) {
            floatingMemoLayout.setVisibility(View.GONE);
        }
        unregisterUiUpdater();
        getApplicationContext().stopService(new Intent(getApplicationContext(), FloatingWindow.class));
    }

    @Override
    public void onDestroy() {
        // The view is removed only while it is still attached, since removing an unattached view
        // from WindowManager throws.
        if (floatingMemoLayout != null && floatingMemoLayout.getParent() != null) {
            mWindowManager.removeView(floatingMemoLayout);
        }
        super.onDestroy();
    }

    /**
     * Builds the overlay root, inflates the viewer layout into it and adds it to the WindowManager
     * at its initial size and position.
     */
    private void initLayout() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        floatingMemoLayout = new LinearLayout(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the key-down of Back closes the memo, so one press triggers one close;
                // every other key goes through normal dispatch.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    closeFloatingMemo();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        };

        floatingMemoLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate.inflate(R.layout.pip_activity, floatingMemoLayout);

        int width = DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_WIDTH);
        int height = DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_HEIGHT);
        int gap = DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_GAP);
        int actionbarHeight = (int) getResources().getDimension(R.dimen.tmm_action_bar_height);

        int layoutParam = 0;
        int version = Build.VERSION.SDK_INT;
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, while older
        // versions use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
        if (version >= Build.VERSION_CODES.O) {
            layoutParam = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParam = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the apps behind it. Because
        // FLAG_NOT_FOCUSABLE is not set, the window can still take focus and receive the Back key.
        mParams = new WindowManager.LayoutParams(width,
                height,
                layoutParam,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        // With TOP|LEFT gravity, x and y are offsets from the top-left corner. For example, on a
        // 1080 px wide display with a width of 900 px and a gap of 100 px, x is 80, and y sits one
        // gap below the action bar height.
        mParams.x = displaymetrics.widthPixels - width - gap;
        mParams.y = (actionbarHeight) + gap;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;

        mWindowManager.addView(floatingMemoLayout, mParams);

        floatingMemoLayout.setVisibility(View.VISIBLE);

        // The arrow handles are looked up here rather than in initView because initPopupViewMove
        // attaches their touch listeners.
        btn_width_arrow = (ImageButton) floatingMemoLayout.findViewById(R.id.btn_width_arrow);
        btn_height_arrow = (ImageButton) floatingMemoLayout.findViewById(R.id.btn_height_arrow);
    }

    /**
     * Hides the loading dialog by posting to the main looper, so the call can be made from any
     * thread.
     */
    private void closeProgressDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pumpDlgMgr.showLoadingDialog(false, "");
            }
        });
    }

    /**
     * Returns the target page, or 0 when there is nowhere to go. For example, current page 1 with
     * action 100 gives 0, and current page 5 of 5 with any other action gives 6, which exceeds the
     * total and returns 0.
     */
    private int calcMovePageByPageAction(int action) {
        int page = 0;

        // 100: previous page, otherwise next page
        if (action == 100) {
            page = mCurrentPage - 1;
            if (page <= 0) {
                return 0;
            }
        } else {
            page = mCurrentPage + 1;
            if (page <= 0 || page > mDocManager.getTotalPage()) {
                return 0;
            }
        }

        return page;
    }

    /**
     * Any drawing in progress is ended and DocView's force block is raised before the move.
     * procMoveToPage lowers the block only when it refuses because a page move is already running.
     * Exceptions are logged and swallowed, so a failed move leaves the current page shown.
     */
    private synchronized void moveToPageByPrevNext(final int action) {
        int movePage = calcMovePageByPageAction(action);
        if (movePage == 0) {
            return;
        }

        try {
            mDocView.drawingEnd();

            mDocView.setmIsForceBlock(true);

            procMoveToPage(movePage, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves only when the target page's image is already cached and DocView is not in the middle
     * of a page move, and returns true only in that case. An uncached page returns false without
     * requesting it, so prev/next does nothing until loading reaches that page.
     */
    private synchronized boolean procMoveToPage(int moveToPage, boolean checkCache) {

        if (mDocManager == null)
            return false;

        if (moveToPage <= 0) {
            return false;
        }

        if (mDocManager.isPageAvailable(moveToPage)) {
            if (mDocView.isPageMoving()) {
                mDocView.setmIsForceBlock(false);
                return false;
            }

            moveToPage(moveToPage);

            return true;
        } else {

            if (mDocManager.getTotalPage() < 1) {
                return false;
            }
        }

        return false;
    }

    /**
     * Records the page as current and hands its cached bytes to DocView after clearing any pending
     * move. If fetching or setting the page throws, the error is only logged and the view keeps
     * whatever it showed before.
     */
    private void setPage(int pageNo, int prevPage) {
        LogUtil.d(TAG, "setPage, call, page=" + pageNo + ", mAttchedFileID : " + file_id);

        if (mDocView == null) {
            LogUtil.d(TAG, "setPage, call, mDocView is null");
            return;
        }

        MeetingUserControlManager meetingUserControlManager = MeetingUserControlManager.getInstance();

        mDocView.setIsFling(true);
        mDocView.mIsDrawDocview = true;

        // Pending movement is cleared before the new page is installed, so a scroll left over from
        // the old page does not carry over to the new one.
        mDocView.clearMoving();
        mCurrentPage = pageNo;

        try {
            byte[] data = mDocManager.getPage(pageNo);
            mDocView.setPage(pageNo, data);
        } catch (Exception e) {
            LogUtil.d(TAG, "SetPage Exception:" + e.toString());
        }
    }

    /**
     * A page that is not cached is requested, but the label and the view are still switched to it
     * right away. The backward or forward flag passed to drawingAddonMovePage is not read there;
     * both cases end in uiDrawingMeta for the current page.
     */
    private void moveToPage(int pageNo) {
        if (pageNo == 0) {
            return;
        }

        if (!mDocManager.isPageAvailable(pageNo)) {
            LogUtil.d(TAG, "!mDocManager.isPageAvailable page:" + pageNo);
            mRequestingPage = (short) pageNo;
            requestPage(mRequestingPage);
        }

        final int prevPage = mCurrentPage;
        mCurrentPage = pageNo;
        setPageInfo(pageNo, mDocManager.getTotalPage());

        LogUtil.d(TAG, "moveToPage00, prevPage, pageIndex : " + prevPage + ", " + pageNo);
        // Holds the line drawer's sync object while swapping pages, so a page change cannot
        // interleave with line drawing that takes the same lock.
        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            setPage(pageNo, prevPage);
        }

        if (prevPage > pageNo)
            drawingAddonMovePage(true, true);
        else
            drawingAddonMovePage(true, false);
    }

    private void drawingAddonMovePage(boolean flag, boolean flagTotalMark) {
        uiDrawingMeta(mCurrentPage);
    }

    /**
     * Only checks for a missing DocView and logs; it draws nothing in this class.
     */
    private void uiDrawingMeta(int page) {
        if (mDocView == null) {
            LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
            return;
        }
    }

    /**
     * Shows the bookmark page; -1 stands for "no previous page".
     */
    private void startFileViewer() {
        setPage(mBookmarkPage, -1);
    }

    /**
     * Reconciles the page count by taking the larger of the manager's total and mTotalPage, then
     * clamps the request to it unless the total is -1. For example, a total of 5 and a request for
     * 7 asks for page 5. The clamped page becomes mRequestingPage so its response is accepted.
     */
    private void requestPage(short requestPage) {
        int total = mDocManager.getTotalPage();
        if (total < mTotalPage) {
            total = mTotalPage;
            mDocManager.setTotalPage(mTotalPage);
        }

        LogUtil.i("file", "requestPage, request page = " + requestPage + ", total : " + total + ", attachId : " + mDocManager.getAttachedId());

        if (total != -1 && requestPage > total) {
            requestPage = (short) total;
        }

        mRequestingPage = requestPage;

        mConnectManager.sendMetaQuery(true, meeting_id, file_id, mRequestingPage);
    }

    /**
     * Same reconciling and clamping as requestPage, but when a prefix URL is known the page is
     * fetched on a new thread from the prefix followed by the page number. For example, prefix P
     * and page 3 give P3. The result comes back through update() like any other page.
     */
    private void requestPipPage(short requestPage) {

        if (TextUtils.isEmpty(mPrefixUrl)) {
            // 이미지 다운로드 사용 안하면 그냥 TAS Downaload
            requestPage(requestPage);
            return;
        }

        int total = mDocManager.getTotalPage();
        if (total < mTotalPage) {
            total = mTotalPage;
            mDocManager.setTotalPage(mTotalPage);
        }

        LogUtil.i("file", "requestPipPage, request page = " + requestPage + ", total : " + total + ", attachId : " + mDocManager.getAttachedId());

        if (total != -1 && requestPage > total) {
            requestPage = (short) total;
        }

        mRequestingPage = requestPage;

        LogUtil.d(TAG, "requestPipPage DownloadUrl:" + mPrefixUrl + requestPage);
        DownloadFile downloadFile = new DownloadFile(requestPage, mPrefixUrl + requestPage);
        Thread downloadMainTh = new Thread(downloadFile);
        downloadMainTh.start();
    }

    /**
     * Dismissing the error dialog closes the whole floating window through onBackPressed.
     */
    private void showDocInitErrorDialog() {
        pumpDlgMgr.showDialogCustomConfirm(getString(R.string.document_init_error), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts to the main looper so callers on any thread can update the label; a null or empty text
     * clears it. The log shows the fields, not the text that is actually set.
     */
    private void setPageInfo(String _pageInfo) {
        LogUtil.d(TAG, "#1 setPageInfo:" + mCurrentPage + ", " + mTotalPage);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text = _pageInfo;
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                page_info.setText(text);
            }
        });
    }

    /**
     * Formats the label as current/total, for example "3/10".
     */
    private void setPageInfo(int pageNo, int totalPage) {
        setPageInfo(String.format("%d/%d", pageNo, totalPage));
    }

    /**
     * Runs on the main looper. Code 11 carries a page image, 100 and 101 are prev and next, 1201
     * to 1204 only log memo events, and 1001 and 1002 show memo error dialogs.
     */
    private final class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                LogUtil.d(TAG, "handleMessage, msg is null");
                return;
            }

            final int what = msg.what;

            LogUtil.d(TAG, "handleMessage, what=" + what);
            switch (what) {
                case 11: // page image downloaded

                    // The loading dialog is closed for every page message, before any filtering,
                    // so even rejected responses dismiss it.
                    closeProgressDialog();

                    final DocImageRequester result = (DocImageRequester) msg.obj;
                    final String attcFileId = msg.getData().getString("attcFileId");
                    final int pageIndex = msg.getData().getInt("startIdx");

                    // Responses are dropped when no document is loaded or when they belong to a
                    // different attachment than the current one.
                    if (mDocManager == null)
                        return;

                    if (!mDocManager.getAttachedId().equals(attcFileId)) {
                        return;
                    }

                    // Only the page currently being requested is accepted. When the rejected
                    // response arrives while page 1 is being requested, initialization is reset so
                    // the next page-1 response runs the first-page setup again.
                    if (mRequestingPage != pageIndex) {
                        LogUtil.e("is_already_shared", "[" + TAG + "] Page request and response pages are different! mRequestingPage:" + mRequestingPage + ", receivePageNum:" + pageIndex);
                        if (mRequestingPage == 1) {
                            mInitialized = false;
                            mForceMovePageAfterLoading = -1;
                        }
                        return;
                    }

                    // First accepted response: it fixes the page count, stores the page and starts
                    // the one-page-at-a-time chain of requests for the remaining pages.
                    if (!mInitialized) {

                        LogUtil.d("sync_on_off", "request, docimage, first page");

                        // Keeps the larger count. For example, mTotalPage 1 and a response
                        // reporting 12 give 12, which is then pushed to the draw board manager and
                        // the document manager.
                        int totalPage = mTotalPage;
                        if (totalPage < result.mTotalPage) {
                            totalPage = result.mTotalPage;
                        }

                        mTotalPage = totalPage;
                        mDocView.mDrawBoardMgn.setTotalPage(totalPage);
                        mDocManager.setTotalPage(totalPage);

                        // A single-page document only stores its image. A multi-page one also
                        // requests the lowest page not yet received, and -1 means none is left. A
                        // count below 1 shows the init error dialog and returns with mInitialized
                        // still false.
                        if (totalPage == 1) {
                            // static file
                            setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));

                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 000, static 1");

                            mDocManager.setDocData(pageIndex, result.mImage);
                        } else {
                            if (totalPage > 1) {
                                setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));

                                LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, static 1");

                                mDocManager.setDocData(pageIndex, result.mImage);

                                short nextIndex = mDocManager.getMinPageIndexOfNoReceive();
                                LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + nextIndex);
                                if (nextIndex != -1) {
                                    LogUtil.i("file", "request2 next :" + nextIndex);
                                    // requestPipPage updates mRequestingPage to nextIndex, so the
                                    // response for that page will pass the check above and
                                    // continue the chain.
                                    requestPipPage(nextIndex);
                                }

                            } else {
                                // 문서 정보를 얻어오지 못했습니다.
                                showDocInitErrorDialog();
                                return;
                            }
                        }
                        mInitialized = true;
                        if (mRequestingPage != pageIndex) {
                            LogUtil.d("file", "#1 mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + pageIndex);
                            // A forced move is done only when the pending forced page is exactly
                            // the page that just arrived; it is then cleared so it runs once.
                            if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == pageIndex) {
                                LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                                moveToPage(mForceMovePageAfterLoading);
                                mForceMovePageAfterLoading = -1;
                            }
                        }

                        // The bookmark page is shown as soon as its own image is stored, whether
                        // or not the other pages have arrived.
                        if (pageIndex == mBookmarkPage) {
                            startFileViewer();
                        }
                    } else {
                        // After initialization, each accepted page is stored and getNextPageAutoAt
                        // picks the next page to fetch after it. -1 ends the chain.
                        setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));

                        if (mDocManager == null) {
                            return;
                        }

                        if (result != null) {

                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, receivePageNum=" + pageIndex);

                            mDocManager.setDocData(pageIndex, result.mImage);

                            if (mRequestingPage != pageIndex) {
                                LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading + ", " + pageIndex);
                                if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == pageIndex) {
                                    LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                                    moveToPage(mForceMovePageAfterLoading);
                                    mForceMovePageAfterLoading = -1;
                                }
                                return;
                            }
                            int nextIndex = mDocManager.getNextPageAutoAt(mTotalPage, pageIndex);
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, next=" + nextIndex);
                            if (nextIndex != -1) {
                                LogUtil.i("file", "request3 next:" + nextIndex);
                                requestPipPage((short) nextIndex);
                            }

                            if (pageIndex == mBookmarkPage) {
                                startFileViewer();
                            }
                        }
                    }
                    break;

                // Prev and next share one path; calcMovePageByPageAction uses the message code to
                // tell them apart.
                case 100: // previous page
                    moveToPageByPrevNext(what);
                    break;
                case 101: // next page
                    moveToPageByPrevNext(what);
                    break;
                case 1201:
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.ADD");
                    break;
                case 1202:
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MODIFY");
                    break;
                case 1203:
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.MOVE");

                    break;
                case 1204:
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, MemoEvent.DELETE");
                    break;

                // Both memo result codes show a confirm dialog with the matching string resource
                // and no dismiss action.
                case 1001:
                    /*
                        메모를 추가할 공간이 없습니다.
                     */
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 001");
                    pumpDlgMgr.showDialogCustomConfirm(getResources().getString(R.string.memo_no_space), null);
                    break;
                case 1002:
                    /*
                    memo can not add
                     */
                    LogUtil.d("EventMemo", "DocViewActivity, EventHandler, handlerMessage, memo action result 002");
                    pumpDlgMgr.showDialogCustomConfirm(getResources().getString(R.string.memo_cant_add), null);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Line and pointer callbacks only log or do nothing, so drawing stays local to this window.
     * The line style comes from the FloatingMemoLineDataManager singleton.
     */
    private DocViewActionListener mDocViewActionListener = new DocViewActionListener() {
        @Override
        public void sendLineStart(String trackingId, float docX, float docY) {
            LogUtil.d(TAG, "sendLineStart");
        }

        @Override
        public void sendLineMove(String trackingId, float docX, float docY) {
            LogUtil.d(TAG, "sendLineMove");
        }

        @Override
        public void sendLineEnd(String trackingId, float docX, float docY) {
            LogUtil.d(TAG, "sendLineEnd");
        }

        @Override
        public void drawPointer(float docX, float docY, int pageNum, int totalPages, boolean isDel) {

        }

        @Override
        public void drawLineInit() {

        }

        @Override
        public void drawLineStart(float docX, float docY) {

        }

        @Override
        public void drawLineMove(float docX, float docY) {

        }

        @Override
        public void drawLineEnd(String trackingId, float docX, float docY) {

        }

        @Override
        public LineItem getDrawLineSetting() {
            return FloatingMemoLineDataManager.getInstance().getLineItemForSetting();
        }
    };

    /**
     * Configures DocView, gives it the event handler and this listener, and installs the blank
     * placeholder as page 1 of 1 so the view can draw before the first real image. The mode
     * numbers are passed to DocView as they stand.
     */
    private void initView() {
        mDocView = (DocView) floatingMemoLayout.findViewById(R.id.docview);

        mDocView.setParent(mContext);
        mDocView.setHandler(mEventHandler);

        // Set DocViewAction listener
        mDocView.setDocViewActionListener(mDocViewActionListener);

        mDocView.setPageMoveMode(3);
        mDocView.setBgColor(0xffDDDDDD);
        mDocView.setMode(10);
        mDocView.setEnableDefaultZoom(true);
        mDocView.mDrawBoardMgn.clear();
        mDocView.setIsFling(true);
        mDocView.setPage(1, makeCanvas(CANVAS_WIDTH, CANVAS_HEIGHT));
        mDocView.mDrawBoardMgn.setTotalPage(1);
        mDocView.setScreenFitFull(true);

        layoutTitle = (RelativeLayout) floatingMemoLayout.findViewById(R.id.layout_title);
        floating_title = (TextView) floatingMemoLayout.findViewById(R.id.floating_title);
        btn_close = (ImageButton) floatingMemoLayout.findViewById(R.id.btn_close);
        btn_resize = (ImageButton) floatingMemoLayout.findViewById(R.id.btn_resize);
        btn_change = (ImageButton) floatingMemoLayout.findViewById(R.id.btn_change);
        btn_width_layout = (LinearLayout) floatingMemoLayout.findViewById(R.id.btn_width_layout);
        btn_height_layout = (LinearLayout) floatingMemoLayout.findViewById(R.id.btn_height_layout);
        right_white_space_layout = (LinearLayout) floatingMemoLayout.findViewById(R.id.right_white_space_layout);
        page_info = (TextView) floatingMemoLayout.findViewById(R.id.page_info);
        ib_page_info_prev = (ImageButton)  floatingMemoLayout.findViewById(R.id.ib_page_info_prev);
        ib_page_info_next = (ImageButton)  floatingMemoLayout.findViewById(R.id.ib_page_info_next);

        // Listeners are attached only after every field they touch has been looked up, which is
        // why the init calls come last.
        ib_page_info_prev.setOnClickListener(mOnClickListener);
        ib_page_info_next.setOnClickListener(mOnClickListener);

        initCloseButton();
        initScreenResizeButton();
        initScreenChangeButton();
        initPopupViewMove();

    }

    /**
     * Prev and next go through EventHandler as messages 100 and 101 instead of moving directly, so
     * page moves are queued on the same thread as incoming page images.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_page_info_next:
                    if (mEventHandler != null) {
                        Message msg = mEventHandler.obtainMessage();
                        msg.what = 101;
                        mEventHandler.sendMessage(msg);
                    }
                    break;
                case R.id.ib_page_info_prev:
                    if (mEventHandler != null) {
                        Message msg = mEventHandler.obtainMessage();
                        msg.what = 100;
                        mEventHandler.sendMessage(msg);
                    }
                    break;
            }
        }
    };

    /**
     * Observer callback from UpdateMain. The first element of the list is read as a HashMap; when
     * the list is null, mapData stays empty. View changes made here are posted to the main looper
     * or forwarded to EventHandler as messages.
     */
    @Override
    public void update(final int iWhereTo, ArrayList<Object> aoChangedObject) {
        LogUtil.d(TAG, "[" + TAG + "] update, iWhereTo=" + iWhereTo);

        HashMap<String, Object> mapData = new HashMap<String, Object>();
        if (aoChangedObject != null) {
            mapData = (HashMap<String, Object>) aoChangedObject.get(0);
        }

        switch (iWhereTo) {
            // Switches to another document: name, ID and page come from the payload and fall back
            // to the current values. The manager is replaced, and the requested page becomes both
            // mRequestingPage and the bookmark, so the handler shows it as soon as its image
            // arrives.
            case Const.UiUpdateCommand.DOCVIEW_CHANGE_PIP: // switch the document shown in the PIP window
                LogUtil.d(TAG, "btn_change clicked 2");
                UpdateData upData = new UpdateData(aoChangedObject);
                String oldName = file_name;
                String oldFileId = file_id;
                int oldPage = mCurrentPage;

                file_name = upData.getStringItem("file_name", oldName);
                file_id = upData.getStringItem("file_id", oldFileId);
                mCurrentPage = upData.getIntItem("file_page", oldPage);

                LogUtil.d(TAG, "DOCVIEW_CHANGE_PIP recv file_name:" + file_name + ", file_id:" + file_id + "  mCurrentPage:" + mCurrentPage);

                mRequestingPage = (short) mCurrentPage;
                if (mDocManager != null) {
                    mDocManager.cleanup();
                    mDocManager = null;
                }
                mDocManager = new DocumentManager();
                mDocManager.setAttachedId(file_id);
                mDocManager.setFileName(file_name);

                mBookmarkPage = mCurrentPage;

                mInitialized = false;

                if (floating_title != null) {
                    floating_title.setText(file_name);
                }

                mConnectManager.sendMetaQuery(true, meeting_id, file_id, mCurrentPage);

                break;
            // Shows the change button when the flag is true and hides it otherwise; the view
            // update is posted to the main looper.
            case Const.UiUpdateCommand.DOCVIEW_PIP_VISIBILITY: // visibility of the change button
                UpdateData visiblityData = new UpdateData(aoChangedObject);
                isVisiblity = visiblityData.getBooleanItem("isVisibllity", false);
                LogUtil.d(TAG, "btn_change DOCVIEW_PIP_VISIBILITY:" + isVisiblity);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        btn_change.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
                    }
                });

                break;
            // A page image result. It is processed only when marked as PIP, and dropped when the
            // attachment ID is missing or differs from the current file.
            case Const.UiUpdateCommand.M00000011: // Www2 NtMessageType.M00000011

                Boolean isPIP = new UpdateData(aoChangedObject).getBooleanItem("isPIP", false);

                if (!isPIP) {
                    return;
                }
                String attcFileId = null;
                short startIdx = 0;

                if (mapData.containsKey("attcFileId"))
                    attcFileId = (String) mapData.get("attcFileId");

                if (mapData.containsKey("startIdx")) {
                    startIdx = (Short) mapData.get("startIdx");
                    LogUtil.d(TAG, "Downloaded pageIndex:" + startIdx);
                }
                LogUtil.d("proc_sync", "[" + TAG + "] update, >>> mAttchedFileID  : " + file_id + ", fileId : " + attcFileId);
                if (!file_id.equals(attcFileId)) {
                    LogUtil.d(TAG, "mAttchedFileID not Downloaded pageIndex:" + startIdx);
                    return;
                }

                DocImageRequester result = (DocImageRequester) mapData.get("imageReqResult");

                // Page 1 starts a new document, so the recorded image sizes from the previous one
                // are cleared.
                if (startIdx == 1)
                    ImageInfoListManager.getInstance().reset();

                int imgWidth = 0;
                int imgHeight = 0;

                if (result.mImage != null
                        && result.mImage.length != 0) {
                    // inJustDecodeBounds reads only the width and height without allocating
                    // pixels. An empty or missing image is recorded as 0x0.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(result.mImage, 0, result.mImage.length,
                            options);
                    imgWidth = options.outWidth;
                    imgHeight = options.outHeight;
                }
                LogUtil.d(TAG + " doc_img_resolution", "local_line, receive M0000011, page=" + startIdx + ", imgW=" + imgWidth + ", imgH=" + imgHeight);
                ImageInfoListManager imageInfoListManager = ImageInfoListManager.getInstance();
                imageInfoListManager.addImageInfoItem(startIdx, imgWidth, imgHeight);
                LogUtil.d(TAG + " doc_img_resolution", "local_line, receive, page=" + startIdx + ", width=" + imageInfoListManager.getWidth(startIdx) + ", height=" + imageInfoListManager.getHeight(startIdx));

                // Hands the result to EventHandler as message 11; the short page index is stored
                // as an int in the Bundle and compared as an int there.
                if (mEventHandler != null) {
                    final Message msg = mEventHandler.obtainMessage();
                    msg.what = 11;
                    msg.obj = result;
                    Bundle d = new Bundle();
                    d.putString("attcFileId", attcFileId);
                    d.putInt("startIdx", startIdx);
                    msg.setData(d);
                    mEventHandler.sendMessage(msg);
                }
                break;

            // Announces a downloadable image URL for one page and stores the prefix URL, which
            // switches later page requests to HTTP downloads. Pages beyond the announced total are
            // ignored.
            case Const.UiUpdateCommand.M00000024: // page image URL for the PIP window
                UpdateData pipData = new UpdateData(aoChangedObject);

                Boolean isPip = pipData.getBooleanItem("isPIP", false);

                if (!isPip) {
                    return;
                }

                int pageIdx = pipData.getIntItem("page", 0);

                String url = pipData.getStringItem("imageUrl", "");
                mTotalPage = pipData.getIntItem("totalPage", 1);

                String fileID = pipData.getStringItem("attachID", "");
                mPrefixUrl = pipData.getStringItem("prefixUrl", "");

                LogUtil.d(TAG, "M00000024 mTotalPage:" + mTotalPage + ", page:" + pageIdx + ", fileID:" + fileID + ", file_id:" + file_id + ", isPIP:" + isPip);

                if (mTotalPage < pageIdx) {
                    // pages beyond the total page count are ignored
                    return;
                }

                // Downloads only a non-empty URL that differs from the last one started and
                // belongs to the current file. For example, receiving the same URL twice starts
                // one download and logs the second.
                if (!TextUtils.isEmpty(url) && !url.equals(DownloadUrl) && fileID.equals(file_id)) {
                    DownloadUrl = url;
                    LogUtil.d(TAG, "M00000024 DownloadUrl:" + DownloadUrl);

                    DownloadFile downloadFile = new DownloadFile(pageIdx, DownloadUrl);
                    Thread downloadMainTh = new Thread(downloadFile);
                    downloadMainTh.start();
                } else {
                    LogUtil.d(TAG, "M00000024 DownloadUrl sleep ::: url:" + url + ", DownloadUrl:" + DownloadUrl + ", fileID:" + fileID + ", file_id:" + file_id);
                }
                break;
        }
    }

    /**
     * Same teardown as the close button; the error dialogs call it to close the window.
     */
    public void onBackPressed() {
        unregisterUiUpdater();
        floatingMemoLayout.setVisibility(View.GONE);

        getApplicationContext().stopService(new Intent(getApplicationContext(), FloatingWindow.class));
    }

    private void initCloseButton() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unregisterUiUpdater();
                floatingMemoLayout.setVisibility(View.GONE);

                getApplicationContext().stopService(new Intent(getApplicationContext(), FloatingWindow.class));


            }
        });
    }

    /**
     * getNextPageAutoAt still returning a page means loading is unfinished, so only a toast is
     * shown. Once all pages are in, the file name, ID and current page are published as
     * DOCVIEW_CHANGE_MAIN through UpdateMain.
     */
    private void initScreenChangeButton() {
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "btn_change clicked");
                int nextPage = mDocManager.getNextPageAutoAt(mTotalPage, 1);
                if (nextPage != -1) {
                    Toast.makeText(mContext, R.string.toast_msg_page_loading, Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, Object> mapData = new HashMap<String, Object>();

                    mapData.put("file_name", file_name);
                    mapData.put("file_id", file_id);
                    mapData.put("file_page", mCurrentPage);

                    ArrayList<Object> aoData = new ArrayList<Object>();
                    aoData.clear();
                    aoData.add(mapData);
                    UpdateMain npChatUpdate = UpdateMain.getInstance();
                    npChatUpdate.updateRun(FloatingWindow.TAG, Const.UiUpdateCommand.DOCVIEW_CHANGE_MAIN, aoData);
                }
            }
        });
    }

    /**
     * Toggles full screen. Entering saves the window geometry, hides the resize handles and uses
     * MATCH_PARENT; leaving restores the saved geometry. onConfigurationChanged uses MATCH_PARENT
     * width to recognise full-screen mode.
     */
    private void initScreenResizeButton() {

        btn_resize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFull) {
                    isFull = true;

                    memoPosX = mParams.x;
                    memoPosY = mParams.y;
                    memoWidth = mParams.width;
                    memoHeight = mParams.height;

                    btn_width_layout.setVisibility(View.GONE);
                    btn_height_layout.setVisibility(View.GONE);
                    right_white_space_layout.setVisibility(View.GONE);

                    mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mWindowManager.updateViewLayout(floatingMemoLayout, mParams);

                    btn_resize.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_face_normal2));


                } else {
                    isFull = false;

                    btn_width_layout.setVisibility(View.VISIBLE);
                    btn_height_layout.setVisibility(View.VISIBLE);
                    right_white_space_layout.setVisibility(View.VISIBLE);

                    mParams.x = memoPosX;
                    mParams.y = memoPosY;
                    mParams.width = memoWidth;
                    mParams.height = memoHeight;
                    mWindowManager.updateViewLayout(floatingMemoLayout, mParams);

                    btn_resize.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.btn_face_full2));

                }


            }


        });

    }

    private void initPopupViewMove() {


        // Each listener captures the same LayoutParams object as mParams, so drags change the
        // params the rest of the class reads. Raw screen coordinates are used because the window
        // moves under the finger.
        layoutTitle.setOnTouchListener(new View.OnTouchListener() {
            private WindowManager.LayoutParams paramsF = mParams;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Get current layout parameters.
                        initialX = paramsF.x;
                        initialY = paramsF.y;

                        // Get touch event initial position.
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;


                    case MotionEvent.ACTION_MOVE:
                        // New position is the starting position plus the finger's travel. For
                        // example, window x 100 and a touch starting at 500 that moves to 560 puts
                        // the window at x 160.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);

                        mWindowManager.updateViewLayout(floatingMemoLayout, paramsF);
                        break;


                }
                return true;
            }
        });


        btn_width_arrow.setOnTouchListener(new View.OnTouchListener() {
            private WindowManager.LayoutParams paramsF = mParams;
            private int initialX;
            private float initialTouchX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsF.x;
                        initialTouchX = event.getRawX();
                        btn_width_arrow.setImageDrawable(
                                getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_side_sel));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // x_pos is how far the left edge moves past its last applied position.
                        // Dragging left grows the width by that amount while x moves left by the
                        // same amount, so the right edge stays put. For example, x 200 and width
                        // 900 dragged 40 px left gives x 160 and width 940. The change is applied
                        // only while the resulting width stays above minWidth.
                        int x_pos = paramsF.x - (initialX + (int) (event.getRawX() - initialTouchX));
                        int horz_width = paramsF.width + x_pos;

                        if (horz_width > minWidth) {
                            paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsF.width = paramsF.width + x_pos;
                            mWindowManager.updateViewLayout(floatingMemoLayout, paramsF);
                            // Pauses 10 ms after each layout update, which spaces out
                            // WindowManager updates during a drag.
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {

                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        btn_width_arrow.setImageDrawable(
                                getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_side));
                        // Re-sets the current page when the drag ends so DocView lays it out again
                        // for the new window size.
                        setPage(mCurrentPage, mCurrentPage);

                        break;
                }
                return true;
            }
        });

        btn_height_arrow.setOnTouchListener(new View.OnTouchListener() {
            private WindowManager.LayoutParams paramsF = mParams;
            private int initialHeight;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        btn_height_arrow.setImageDrawable(
                                getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_down_sel));
                        initialTouchY = event.getRawY();
                        initialHeight = paramsF.height;
                        break;


                    case MotionEvent.ACTION_MOVE:
                        // Height follows the finger's vertical travel from the starting height.
                        // For example, 1000 px dragged 200 px down gives 1200. Values at or below
                        // minHeight, or taller than the screen, are skipped.
                        int pos = (int) (event.getRawY() - initialTouchY);
                        int vert_height = initialHeight + pos;

                        // 0, too small, over maximumsize 검사
                        if (vert_height == 0 || vert_height <= minHeight || vert_height > screenHeight)
                            break;

                        paramsF.height = vert_height;
                        mWindowManager.updateViewLayout(floatingMemoLayout, paramsF);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        btn_height_arrow.setImageDrawable(
                                getApplicationContext().getResources().getDrawable(R.drawable.btn_circle_face_down));
                        setPage(mCurrentPage, mCurrentPage);
                        break;
                }
                return true;
            }
        });


    }

    /**
     * Removes any earlier registration of this instance before adding it, so repeated calls leave
     * a single registration.
     */
    private void registerUiUpdater() {
        UpdateMain npChatUpdate = UpdateMain.getInstance();
        npChatUpdate.updateDel(this);
        npChatUpdate.updateAdd(this);
    }

    protected void unregisterUiUpdater() {
        UpdateMain npChatUpdate = UpdateMain.getInstance();
        npChatUpdate.updateDel(this);
    }

    /**
     * Looks for this class's name among the running services; Integer.MAX_VALUE places no cap on
     * how many are listed.
     */
    public static boolean isServiceRunningCheck(Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        String className = FloatingWindow.class.getName();
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(runningServiceInfo.service.getClassName())) {
                LogUtil.d(TAG, "isServiceRunningCheck true");
                return true;
            }
        }
        LogUtil.d(TAG, "isServiceRunningCheck false");
        return false;
    }


    /**
     * Last URL a download was started for from a page URL announcement. It starts as null, so the
     * first non-empty URL always downloads.
     */
    String DownloadUrl;

    /**
     * Builds a TLS context from the platform's default trust store, selected by the null KeyStore,
     * and sets it as the process-wide default socket factory for HttpsURLConnection. It runs
     * before every HTTPS download; failures are only printed.
     */
    public static void installDefaultTrustManagers() {
        // Install the platform's default trust managers
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever the default HostnameVerifier decides for the same host and session.
     */
    public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
        }
    };


    /**
     * Runs on its own thread. It fetches one page image, wraps the bytes in a TasBean decoded by
     * DocImageRequester, and publishes the result as an M00000011 update marked as PIP, so
     * downloaded pages take the same path through update() and EventHandler as pages from the
     * server.
     */
    public class DownloadFile implements Runnable {
        String Download_mAddr;
        int Download_page;

        public DownloadFile(int page, String mAddr) {
            this.Download_mAddr = mAddr;
            Download_page = page;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                System.out.println("tmm connection start");
                URL url = new URL(Download_mAddr);
                boolean isHttps = url.getProtocol().toLowerCase()
                        .equals("https");

                if (isHttps) {
                    installDefaultTrustManagers();
                    HttpsURLConnection https = (HttpsURLConnection) url
                            .openConnection();
                    https.setHostnameVerifier(DO_NOT_VERIFY);
                    // HTTPS connections start with a 500 ms connect timeout.
                    https.setConnectTimeout(500);// ms
                    connection = https;
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                // If the first connect throws, the timeout is raised to five seconds and connect
                // is tried once more; a second failure goes to the outer catch.
                try {
                    connection.connect();
                } catch (Exception e) {
                    System.out.println("tmm connection exception");
                    connection.setConnectTimeout(5 * 1000);
                    connection.disconnect();
                    connection.connect();
                }

                System.out.println("tmm connection end");

                // bmp image, so 1MB : length maybe tmm 0.
                int length = connection.getContentLength();
                if (length < 1)
                    length = 1024 * 1024;

                byte[] data = new byte[length];
                int len = 0;
                in = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                while (-1 != (len = in.read(data))) {
                    if (len <= 0) {
                        break;
                    }
                    bos.write(data, 0, len);
                }
                System.out.println("tmm connection end");

                // The file may have been switched while downloading; bytes from a URL that does
                // not contain the current file ID are dropped.
                if (!Download_mAddr.contains(file_id)) {
                    LogUtil.d(TAG, "Download_mAddr:" + Download_mAddr + ", mAttchedFileID:" + file_id);
                    return;
                }

                TasBean tasBean = new TasBean();

                tasBean.setValue("appUpgradeUrl", "");
                tasBean.setValue("errMsg", "");

                tasBean.setValue("attcType", (short) 1);
                // The current mTotalPage is sent with the data, and the handler keeps the larger
                // of it and its own count.
                tasBean.setValue("totalPage", mTotalPage);
                tasBean.setValue("data", bos.toByteArray());
                tasBean.setValue("zipListCnt", 0);

                DocImageRequester result = new DocImageRequester();
                result.onReceive(tasBean);

                UpdateMain npChatUpdate = UpdateMain.getInstance();
                HashMap<String, Object> searchParam = new HashMap<String, Object>();

                searchParam.put("imageReqResult", result);
                searchParam.put("attcFileId", file_id);
                searchParam.put("isPIP", true);
                searchParam.put("startIdx", (short) Download_page);

                ArrayList<Object> aoParam = new ArrayList<Object>();
                aoParam.clear();
                aoParam.add(searchParam);
                npChatUpdate.updateRun(FloatingWindow.TAG, Const.UiUpdateCommand.M00000011, aoParam);

                in.close();
                bos.close();
                connection.disconnect();
            } catch (Exception e) {
                LogUtil.d(TAG, "Download Exception:" + e.toString());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        pumpDlgMgr.showDialogSystemConfirm(getResources().getString(R.string.document_init_error), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                    }
                });
            } finally {
                // Runs after both success and failure, so the stream and connection are released
                // even when the download throws.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
