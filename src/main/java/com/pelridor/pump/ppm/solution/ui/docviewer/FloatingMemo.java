/*
 * Runs a floating memo pad as a started service. onCreate adds two overlay windows to the
 * WindowManager: an expanded pad and a small folded handle. The user drags them by touch and
 * switches between them with fold and unfold. Start intents supply meeting, file, page and pen
 * settings. A first start asks a database receiver for the memo defaults, and replies return
 * through update(), which loads every page's SVG lines in an AsyncTask and shows them in the
 * DocView. Saving sends the current page's SVG and typed text through TasClientManager, and
 * isProcSave blocks a second send until the M00000064 reply clears it.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.bookmark.BookmarkManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageMeasure;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRate;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoConstant;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoPageDataManager;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoFileItem;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoWriteInfoItem;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.DocViewActionListener;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.FloatingMemoLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDrawer;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.tion.solution.tmm.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FloatingMemo extends Service implements ObserverForUpdate {

    private static final String TAG = "FloatingMemo";

    /**
     * Window size and margin in dp. makeFloatingMemoLayout converts each one with
     * DisplayUtil.PixelFromDP before it sizes the expanded window and places it near the top-right
     * corner.
     */
    private static final int FLOATING_MEMO_WIDTH = 448;
    private static final int FLOATING_MEMO_HEIGHT = 520;
    private static final int FLOATING_MEMO_GAP = 30;

    /**
     * Pixel size of the blank page-1 canvas and the page size passed to SvgData.makeSVG when
     * saving, so saved line coordinates are expressed in this 800x800 space.
     */
    private static final int CANVAS_WIDTH = 800;
    private static final int CANVAS_HEIGHT = 800;

    /**
     * Page cap for a memo. setEnabledAddButton swaps the add button for the next button, and
     * addMemoPage refuses to add, once offlineDocumentManager.getTotalCount() equals this value.
     */
    private static final int MEMO_MAX_PAGE = 10;

    /**
     * Text sizes passed to EditText.setTextSize, which reads them as sp. Each button press moves
     * by TEXT_SIZE_GAP, so from 20 five presses down reach 10 and five presses up reach 30, where
     * the pressed button is disabled.
     */
    private static final int TEXT_SIZE_DEFAULT = 20;
    private static final int TEXT_SIZE_MIN = 10;
    private static final int TEXT_SIZE_GAP = 2;
    private static final int TEXT_SIZE_MAX = 30;

    /**
     * False until the first meta-data load finishes. onPostExecute uses it to show the bookmark
     * page without saving a previous page the first time, and to save mCurrentPage's lines before
     * reloading on later loads.
     */
    private boolean isLoadFirstPage = false;
    private Context mContext;
    private MemoPageDataManager memoPageDataManager;
    /**
     * Monitor shared by the background loader in DbLoadMemoMetaDataAsyncTask and the main-thread
     * runnable in uiUpdate. Both call setDocDataLineNPostit, which writes the line data managers,
     * so the two must not interleave.
     */
    private Object lockObj;
    private ProcSave mProcSave;
    private EditText memo_txt;
    private DocView mDocView;
    private WindowManager mWindowManager;
    private Intent mIntent;
    private WindowManager.LayoutParams mParams;
    private WindowManager.LayoutParams mParamsFold;
    /**
     * Static flags written only through setIsMemoForceCloseSaving and setIsMemoSaving, each under
     * its own ReentrantLock. The save pipeline raises isMemoSaving when a save starts, and
     * procAfter, onStartCommand and onDestroy lower both flags.
     */
    private static Lock lockForMemoForceCloseSaving = new ReentrantLock();
    static private boolean isMemoForceCloseSaving = false;
    private static Lock lockForMemoSaving = new ReentrantLock();
    static private boolean isMemoSaving = false;

    /**
     * Static so the static isShow() can read its visibility. It is assigned only in
     * makeFloatingMemoLayout, so isShow() needs a service instance to have passed onCreate.
     */
    private static LinearLayout floatingMemoLayout;
    private LinearLayout floatingMemoFoldedLayout;
    /**
     * Visibilities of the two windows remembered by showFloatingMemo(false) and reapplied by
     * showFloatingMemo(true). They start as expanded-visible and folded-gone.
     */
    private int floatingMemoLayoutVisibility = View.VISIBLE;
    private int floatingMemoFoldedLayoutVisibility = View.GONE;
    private OfflineDocumentManager offlineDocumentManager;

    private String attachedFileId;
    private String meetingId;

    /**
     * Hold the meeting and file IDs from before the latest intent or FLOATING_MEMO_CHANGE_INFO.
     * They are refreshed just before the new values are read in.
     */
    private String preFileId;
    private String preMeetingId;
    private String docGubnCd;
    private LinearLayout panel_menu_bar_top;
    private ImageButton ib_menu_close;
    private ImageButton ib_menu_save;
    private ImageButton ib_menu_fold;

    private LinearLayout panel_menu_bar_bottom;
    private ImageButton ib_menu_prev;
    private ImageButton ib_menu_next;
    private ImageButton ib_menu_add;

    private TextView tv_menu_page_info;

    private RadioGroup rg_docview_mode;
    private RadioButton rb_docview_mode_draw;
    private RadioButton rb_docview_mode_touch;
    private CheckBox ib_docview_mode_draw;
    private CheckBox ib_docview_mode_keypad;

    private ImageView btn_text_size_up;
    private ImageView btn_text_size_down;
    private int textSize = TEXT_SIZE_DEFAULT;
    private TextView tv_reg_date;
    private String regDate;

    private TextView tv_page_info;
    boolean isLoadBookmark = false;

    /**
     * Bookmark position used after loading. Page 1 and "0" strings are the defaults kept when
     * loadBookmark finds no item. procDB_LOAD_MEMO_DEFAULT_INFOMATION resets the page to 1 if it
     * exceeds the memo's page count.
     */
    private int bookmarkPage = 1;
    private String zoomFactor = "0";
    private String originX = "0";

    private String originY = "0";

    private ImageInfoListManager mImageInfoListManager;
    /**
     * Pages listed in the last line-data page-list reply. procAllPageDelete clears and refills it
     * before it wipes every page's lines.
     */
    private ArrayList<Integer> lineDataPageListForAllPageDelete = new ArrayList<Integer>();
    /**
     * Set when a close-save starts. The MEMO_SAVE_COMPLETED update then stops the service, while
     * the same update with closed false leaves it running.
     */
    private Boolean closed = false;
    /**
     * When false, the memo text field drops focus and swallows touches. It comes from the WRITABLE
     * extra, is cleared by FLOATING_MEMO_SET_DISABLE, and is set again by FLOATING_MEMO_SET_TOOL
     * and closeFloatingMemo.
     */
    private Boolean isWritable = true;
    private Boolean isSync = false;
    /**
     * Built with the no-argument Handler constructor while the service object is created, which
     * happens on the main thread. Page moves and toasts posted to it therefore run on the UI
     * thread in posting order.
     */
    private Handler mEventHandler = new EventHandler();
    /**
     * Chooses where touches on the text field go. True lets the EditText take them for typing, and
     * false forwards them to the DocView for drawing. The value is persisted through
     * PUMPPreferences so it survives restarts.
     */
    private boolean mIsTypingMode = false;

    /**
     * Current pen settings: type 1 is pen per processSetLineType. initField and procSetTool
     * overwrite each one only when the incoming value is not its sentinel, 100.
     */
    private int mCurLineType = 1;
    private int mCurColorIndex = 1;
    private int mCurLineSize = 1;
    private int mCurShape = 0;

    /**
     * Runs page moves and toasts on the main thread. The DocView also receives this handler
     * through setHandler. Code 100 moves back one page and 101 forward one page, matching
     * calcMovePageByPageAction.
     */
    private final class EventHandler extends Handler {

        /**
         * Set far from the page-move codes 100 and 101 so toast messages cannot be mistaken for
         * page moves.
         */
        public static final int ACTION_SHOW_TOAST = 900000;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case 100:
                    moveToPageByPrevNext(100);
                    break;
                case 101:
                    moveToPageByPrevNext(101);
                    break;
                case ACTION_SHOW_TOAST:
                    // String.valueOf turns a null obj into the text "null". uiShowToast avoids
                    // this by replacing a null or empty message with an empty string before
                    // sending.
                    String tempMessage = String.valueOf(msg.obj);
                    Util.showToast(mContext, tempMessage, Toast.LENGTH_SHORT);
                    break;
            }
        }

    }
    /**
     * Creates the ProcSave lazily and keeps one per service, so the save mode, the save-data list
     * and the modified-page list persist between save requests and their asynchronous replies.
     */
    private ProcSave getInstanceProcSave(){
        if(mProcSave==null){
            mProcSave=new ProcSave();
        }
        return mProcSave;
    }

    /**
     * Lazy single instance of the per-page image size table. initView, initField, setImageData and
     * setDocDataLineNPostit all read and write this same object.
     */
    private ImageInfoListManager getInstanceImageInfoListManager(){
        if(mImageInfoListManager==null){
            mImageInfoListManager=new ImageInfoListManager();
        }
        return mImageInfoListManager;
    }

    /**
     * Locking keeps the write visible to other threads that take the same lock. The flag is
     * static, so every FloatingMemo instance shares it.
     */
    private void setIsMemoForceCloseSaving(boolean forceCloseSaving) {
        lockForMemoForceCloseSaving.lock();
        try {
            LogUtil.d(TAG, "setIsMemoForceCloseSaving : " + forceCloseSaving);
            isMemoForceCloseSaving = forceCloseSaving;
        } finally {
            lockForMemoForceCloseSaving.unlock();
        }
    }

    private void setIsMemoSaving(boolean isSaving) {
        lockForMemoSaving.lock();
        try {
            LogUtil.d(TAG, "setIsMemoSaving : " + isSaving);
            isMemoSaving = isSaving;
        } finally {
            lockForMemoSaving.unlock();
        }
    }

    /**
     * Order matters here. The layout must be inflated and added before initView looks up its child
     * views, and initView must assign memo_txt before initTextSizeButtons uses it. The final
     * setViewFold(false, false) shows the expanded window without moving it, because neither
     * layout has been measured yet.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=getApplicationContext();
        memoPageDataManager = new MemoPageDataManager();
        lockObj = new Object();
        registerUiUpdater();
        makeFloatingMemoLayout();
        initView();
        initTextSizeButtons();
        setViewFold(false, false);
        closeProgressDialog();
    }

    /**
     * Subscribes this service to UpdateMain so that database replies, network replies and memo
     * commands reach update(). onDestroy removes it again with unregisterUiUpdater.
     */
    private void registerUiUpdater() {
        UpdateMain mUpdateMain = UpdateMain.getInstance();
        mUpdateMain.updateDel(this);
        mUpdateMain.updateAdd(this);
    }

    @SuppressLint("NewApi")
    private void makeFloatingMemoLayout() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Back key handling: on ACTION_DOWN the pad closes and a close-save starts, and the key is
        // consumed. The matching ACTION_UP and every other key fall through to normal dispatch.
        floatingMemoLayout = new LinearLayout(FloatingMemo.this){
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                int iKeycode = event.getKeyCode();
                switch(iKeycode) {
                    case KeyEvent.KEYCODE_BACK:
                        if(event.getAction() == KeyEvent.ACTION_DOWN) {
                            closeFloatingMemo();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        floatingMemoLayout.setBackgroundColor(Color.argb(66, 255, 0, 0));
        floatingMemoLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLayoutInflater.inflate(R.layout.floating_doc_viewer, floatingMemoLayout);

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows.
        // Earlier versions use TYPE_SYSTEM_ALERT, so the type is chosen by SDK level.
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds pass to whatever lies
        // behind it, so the app underneath stays usable while the pad floats.
        mParams = new WindowManager.LayoutParams(
                DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_WIDTH),
                DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_HEIGHT),
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int floatingMemoGap = DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_GAP);
        int actionBarHeight = (int) getResources().getDimension(R.dimen.tmm_action_bar_height);

        // Places the window a gap away from the right edge and below the action bar. Example at
        // density 2 on a 1080-pixel-wide screen: the width of 448dp becomes 896 px and the gap of
        // 30dp becomes 60 px, so x = 1080 - 896 - 60 = 124 and y = 60 + action bar height.
        mParams.x = metrics.widthPixels - DisplayUtil.PixelFromDP(mContext, FLOATING_MEMO_WIDTH) - floatingMemoGap;
        mParams.y = floatingMemoGap + actionBarHeight;
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowManager.addView(floatingMemoLayout, mParams);

        // The folded handle starts at the top-left corner with wrap-content size. onCreate hides
        // it right after creation, and it is shown only when the pad is folded.
        floatingMemoFoldedLayout = new LinearLayout(FloatingMemo.this);
        mLayoutInflater.inflate(R.layout.floating_doc_viewer_folded, floatingMemoFoldedLayout);
        mParamsFold = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        mParamsFold.x = 0;
        mParamsFold.y = 0;
        mParamsFold.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowManager.addView(floatingMemoFoldedLayout, mParamsFold);
        // Only the top menu bar drags the expanded window. Touches elsewhere go to the DocView and
        // the text field.
        LinearLayout titleBar = (LinearLayout) floatingMemoLayout.findViewById(R.id.panel_menu_bar_top);
        titleBar.setOnTouchListener(memoTouchListener);

        LinearLayout foldLayout = (LinearLayout) floatingMemoFoldedLayout.findViewById(R.id.fold_layout);
        foldLayout.setOnTouchListener(foldMemoTouchListener);
    }

    /**
     * Drag limits for the expanded window. The value -1 marks them as not yet measured. They are
     * computed on the first drag or unfold, because the layout's width and height are zero before
     * it has been laid out.
     */
    public int max_x = -1;
    public int max_y = -1;

    public float start_x;
    public float start_y;

    public int prev_x;
    public int prev_y;

    /**
     * The largest x and y that keep the expanded window fully on screen. Example: a 1080-pixel
     * screen and an 896-pixel window give max_x = 184.
     */
    private void setMaxPosition() {
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        max_x = metrics.widthPixels - floatingMemoLayout.getWidth();
        max_y = metrics.heightPixels - floatingMemoLayout.getHeight();
    }

    /**
     * Clamps the upper bound first and the lower bound second. If the window is wider than the
     * screen, max_x is negative, and x ends at 0 so the left edge stays visible. Example: max_x =
     * -50 and x = 30 gives -50, then 0.
     */
    private void optimizePosition() {
        if (mParams.x > max_x) {
            mParams.x = max_x;
        }
        if (mParams.y > max_y) {
            mParams.y = max_y;
        }

        if (mParams.x < 0) {
            mParams.x = 0;
        }
        if (mParams.y < 0) {
            mParams.y = 0;
        }
    }

    /**
     * Moves the window by the finger's raw-screen offset from the press point, added to the window
     * position saved on ACTION_DOWN. Example: prev_x 124, press at raw x 500, move to 560 gives x
     * = 184 before clamping. The listener returns true so the title bar consumes every event.
     */
    private View.OnTouchListener memoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    loginSessionTimeUpdate();
                    if (max_x == -1) {
                        setMaxPosition();
                    }
                    start_x = event.getRawX();
                    start_y = event.getRawY();
                    prev_x = mParams.x;
                    prev_y = mParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) (event.getRawX() - start_x);
                    int y = (int) (event.getRawY() - start_y);

                    mParams.x = prev_x + x;
                    mParams.y = prev_y + y;

                    optimizePosition();

                    mWindowManager.updateViewLayout(floatingMemoLayout, mParams);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
    };

    /**
     * Drag state for the folded handle, kept separate from the expanded window's so that each
     * window remembers its own start point and limits.
     */
    public float fold_start_x;
    public float fold_start_y;

    public int fold_prev_x;
    public int fold_prev_y;

    public int fold_max_x = -1;
    public int fold_max_y = -1;

    private void setMaxPositionFold() {
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        fold_max_x = metrics.widthPixels - floatingMemoFoldedLayout.getWidth();
        fold_max_y = metrics.heightPixels - floatingMemoFoldedLayout.getHeight();
    }

    private void optimizePositionFold() {
        if (mParamsFold.x > fold_max_x) {
            mParamsFold.x = fold_max_x;
        }
        if (mParamsFold.y > fold_max_y) {
            mParamsFold.y = fold_max_y;
        }

        if (mParamsFold.x < 0) {
            mParamsFold.x = 0;
        }
        if (mParamsFold.y < 0) {
            mParamsFold.y = 0;
        }
    }

    /**
     * Tells a tap from a drag on the folded handle. Moves within 50 pixels on both axes leave the
     * handle still, and releasing then unfolds the pad at the handle's position. A larger move
     * turns the gesture into a drag for the rest of the touch.
     */
    private View.OnTouchListener foldMemoTouchListener = new View.OnTouchListener() {
        private final float TOUCH_MOVE_OFFSET = 50F;

        private boolean isMove;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    loginSessionTimeUpdate();
                    isMove = false;
                    if (fold_max_x == -1) {
                        setMaxPositionFold();
                    }
                    fold_start_x = event.getRawX();
                    fold_start_y = event.getRawY();
                    fold_prev_x = mParamsFold.x;
                    fold_prev_y = mParamsFold.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: pressing at raw x 100 and moving to 140 stays a tap, because the
                    // distance 40 is not over 50. Moving to 160 becomes a drag, and the handle
                    // jumps the full 60 pixels.
                    if(!isMove && (Math.abs(fold_start_x - event.getRawX()) > TOUCH_MOVE_OFFSET || Math.abs(fold_start_y - event.getRawY()) > TOUCH_MOVE_OFFSET)) {
                        isMove = true;
                    }
                    if(isMove) {
                        int x = (int) (event.getRawX() - fold_start_x);
                        int y = (int) (event.getRawY() - fold_start_y);

                        mParamsFold.x = fold_prev_x + x;
                        mParamsFold.y = fold_prev_y + y;

                        optimizePositionFold();

                        mWindowManager.updateViewLayout(floatingMemoFoldedLayout, mParamsFold);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release that never crossed the threshold unfolds. isMove is cleared
                    // either way so that the next gesture starts as a tap.
                    if(!isMove) {
                        setViewFold(false);
                    }
                    isMove = false;
                    break;
            }
            return true;
        }
    };

    /**
     * Builds a width-by-height bitmap filled with the memo background colour and returns it as PNG
     * bytes. PNG compression is lossless and ignores the quality value 90. The bitmap is recycled
     * before returning, because only the bytes are kept.
     */
    private byte[] makeCanvas(int width, int height) {
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap tmpBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        int canvas_bg_color = Color.rgb(247, 235, 193);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        // Unpacks the packed colour into its red, green and blue bytes. For example, (c >> 16) &
        // 0xFF gives 247 here. This is the same colour as the DocView background set in initView.
        tmpCanvas.drawRGB((canvas_bg_color >> 16) & 0xFF, (canvas_bg_color >> 8) & 0xFF, canvas_bg_color & 0xFF);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        tmpBitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
        byte[] bitmapdata = bos.toByteArray();
        tmpBitmap.recycle();
        tmpBitmap = null;
        return bitmapdata;
    }

    /**
     * Sets up the DocView with a single blank 800x800 page and a total of 1 page. It wires every
     * button and checkbox, applies the saved typing mode, and resets the note line data and the
     * image size table to that page. Later page data replaces this page once the database load
     * completes.
     */
    private void initView() {
        mDocView = (DocView) floatingMemoLayout.findViewById(R.id.docview);
        mDocView.setParent(mContext);
        mDocView.setHandler(mEventHandler);
        mDocView.setDocViewActionListener(mDocViewActionListener);
        mDocView.setPageMoveMode(1);
        mDocView.setBgColor(0xFFF7EBC1);//#F7EBC1
        mDocView.setMode(30);
        mDocView.setEnableDefaultZoom(true);
        mDocView.mDrawBoardMgn.clear();
        byte[] bitmapBytes = makeCanvas(CANVAS_WIDTH, CANVAS_HEIGHT);
        mDocView.setPage(1, bitmapBytes);
        mDocView.mDrawBoardMgn.setTotalPage(1);
        mDocView.setScreenFitFull(true);

        memo_txt = (EditText)floatingMemoLayout.findViewById(R.id.memo_txt);
        // Routes touches on the text field. A non-writable memo drops focus and swallows the
        // touch. Typing mode returns false so the EditText edits normally. Drawing mode hands the
        // event to the DocView, so strokes can be drawn under the text.
        memo_txt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isWritable) {
                    memo_txt.setFocusable(false);
                    return true;
                }
                memo_txt.setFocusable(mIsTypingMode);
                if(!mIsTypingMode)
                {
                    mDocView.onTouchEvent(event);
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });

        panel_menu_bar_top = (LinearLayout)floatingMemoLayout.findViewById(R.id.panel_menu_bar_top);
        ib_menu_close = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_close);
        ib_menu_close.setOnClickListener(mOnClickListener);
        ib_menu_save = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_save);
        ib_menu_save.setOnClickListener(mOnClickListener);
        ib_menu_fold = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_fold);
        ib_menu_fold.setOnClickListener(mOnClickListener);

        btn_text_size_up = (ImageView)floatingMemoLayout.findViewById(R.id.btn_text_size_up);
        btn_text_size_down = (ImageView)floatingMemoLayout.findViewById(R.id.btn_text_size_down);
        tv_reg_date = (TextView)floatingMemoLayout.findViewById(R.id.tv_reg_date);

        tv_page_info = (TextView)floatingMemoLayout.findViewById(R.id.tv_page_info);

        panel_menu_bar_bottom = (LinearLayout)floatingMemoLayout.findViewById(R.id.panel_menu_bar_bottom);
        ib_menu_prev = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_prev);
        ib_menu_prev.setOnClickListener(mOnClickListener);
        tv_menu_page_info = (TextView)floatingMemoLayout.findViewById(R.id.tv_menu_page_info);
        tv_menu_page_info.setText("");
        ib_menu_next = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_next);
        ib_menu_next.setOnClickListener(mOnClickListener);
        ib_menu_add = (ImageButton)floatingMemoLayout.findViewById(R.id.ib_menu_add);
        ib_menu_add.setOnClickListener(mOnClickListener);

        // The touch-mode radio button is hidden, so the draw radio button stays the only visible
        // mode in the group.
        rg_docview_mode = (RadioGroup) floatingMemoLayout.findViewById(R.id.rg_docview_mode);
        rg_docview_mode.setOnCheckedChangeListener(mOnCheckedChangeListener);
        rb_docview_mode_draw = (RadioButton) floatingMemoLayout.findViewById(R.id.rb_docview_mode_draw);
        rb_docview_mode_draw.setOnTouchListener(mOnTouchListener);
        rb_docview_mode_draw.setChecked(true);
        rb_docview_mode_touch = (RadioButton) floatingMemoLayout.findViewById(R.id.rb_docview_mode_touch);
        rb_docview_mode_touch.setVisibility(View.GONE);

        ib_docview_mode_draw = (CheckBox) floatingMemoLayout.findViewById(R.id.ib_docview_mode_draw);
        ib_docview_mode_draw.setOnClickListener(mOnClickListener);
        ib_docview_mode_keypad = (CheckBox) floatingMemoLayout.findViewById(R.id.ib_docview_mode_keypad);
        ib_docview_mode_keypad.setOnClickListener(mOnClickListener);

        // Restores the last chosen input mode. The field can take focus only when typing mode is
        // on and the memo is writable, and the two checkboxes are set to mirror each other.
        mIsTypingMode = PUMPPreferences.getInstance().loadIsMemoTypingMode(mContext);
        memo_txt.setCursorVisible(mIsTypingMode);
        memo_txt.setFocusable((mIsTypingMode && isWritable)?true:false);
        ib_docview_mode_draw.setChecked(mIsTypingMode == false);
        ib_docview_mode_keypad.setChecked(mIsTypingMode);
        LogUtil.d(TAG, "mIsTypingMode:" + mIsTypingMode + ", isWritable:" + isWritable);
        panel_loading = (LinearLayout)floatingMemoLayout.findViewById(R.id.panel_loading);
        tv_loading = (TextView) floatingMemoLayout.findViewById(R.id.tv_loading);

        // Clears any note line data left from a previous use and registers an empty line list for
        // page 1. The image size table is also reset to one 800x800 page.
        NoteLineDataManager.getInstance().resetData();
        NoteLineDataManager.getInstance().setLinePageList(1, new ArrayList<>(), 1);
        getInstanceImageInfoListManager().reset();
        getInstanceImageInfoListManager().addImageInfoItem(1, CANVAS_WIDTH, CANVAS_HEIGHT);
        setUndoReDoButton();
    }

    /**
     * Converts a 14-digit timestamp into the display form shown in the date label. If parsing
     * fails, the exception is logged and an empty string is returned. Locale.US keeps the AM/PM
     * marker in English.
     */
    private String makeRegDate(String yyyyMMddHHmmss) {
        String _regDate = "";
        try {
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date to = transFormat.parse(yyyyMMddHHmmss);
            transFormat = new SimpleDateFormat("yyyy.MM.dd a hh:mm",  Locale.US);
            _regDate = transFormat.format(to);
        } catch (ParseException e) {
            LogUtil.e(TAG, "makeRegDate exception:" + e.toString());
        }
        LogUtil.d(TAG, "makeRegDate:" + _regDate);
        return _regDate;
    }

    /**
     * Swaps which window is visible. When isMove is true, the window being shown takes the other
     * window's x and y, is clamped to its own limits, and is re-laid out. Example: unfolding from
     * a handle at x 1000 with max_x 184 puts the pad at x 184.
     */
    private void setViewFold(boolean fold, boolean isMove) {
        if(fold) {
            floatingMemoLayout.setVisibility(View.GONE);
            floatingMemoFoldedLayout.setVisibility(View.VISIBLE);
            if(isMove) {
                if(fold_max_x == -1) {
                    setMaxPositionFold();
                }
                mParamsFold.x = mParams.x;
                mParamsFold.y = mParams.y;

                optimizePositionFold();

                mWindowManager.updateViewLayout(floatingMemoFoldedLayout, mParamsFold);
            }
        } else {
            floatingMemoLayout.setVisibility(View.VISIBLE);
            floatingMemoFoldedLayout.setVisibility(View.GONE);
            if(isMove) {
                if(max_x == -1) {
                    setMaxPosition();
                }
                mParams.x = mParamsFold.x;
                mParams.y = mParamsFold.y;

                optimizePosition();

                mWindowManager.updateViewLayout(floatingMemoLayout, mParams);
            }
        }
    }

    /**
     * Used by the fold button and by tapping the folded handle, so the window being shown always
     * appears where the hidden one was.
     */
    private void setViewFold(boolean fold) {
        setViewFold(fold, true);
    }

    /**
     * Hide remembers which window was visible and hides both. Show restores them, and falls back
     * to the expanded window when both remembered states are gone. Exceptions are printed and
     * ignored.
     */
    private void showFloatingMemo(boolean bShow) {
        try {
            if (bShow) {
                if(View.GONE == floatingMemoLayoutVisibility && View.GONE == floatingMemoFoldedLayoutVisibility) {
                    floatingMemoLayoutVisibility = View.VISIBLE;
                    floatingMemoFoldedLayoutVisibility = View.GONE;
                }
                floatingMemoLayout.setVisibility(floatingMemoLayoutVisibility);
                floatingMemoFoldedLayout.setVisibility(floatingMemoFoldedLayoutVisibility);
                showKeypad(mIsTypingMode);
            } else {

                // Listeners hear FLOATING_MEMO_CLOSED on every hide call, even when the windows
                // are already hidden.
                UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_CLOSED, null);

                // Returning here keeps an already-hidden state from overwriting the remembered
                // visibilities with GONE. Without it, the next show could not restore the folded
                // window.
                if(View.GONE == floatingMemoLayout.getVisibility() && View.GONE == floatingMemoFoldedLayout.getVisibility()) {
                    return;
                }
                floatingMemoLayoutVisibility = floatingMemoLayout.getVisibility();
                floatingMemoFoldedLayoutVisibility = floatingMemoFoldedLayout.getVisibility();
                floatingMemoLayout.setVisibility(View.GONE);
                floatingMemoFoldedLayout.setVisibility(View.GONE);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started-only service: returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * After rotation or another configuration change, recomputes both windows' limits from the new
     * screen size, clamps their positions and re-lays them out so neither window is left off
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            setMaxPosition();
            optimizePosition();
            setMaxPositionFold();
            optimizePositionFold();
            mWindowManager.updateViewLayout(floatingMemoLayout, mParams);
            mWindowManager.updateViewLayout(floatingMemoFoldedLayout, mParamsFold);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null intent stops the service, because every setting is read from the intent's extras.
     * isProcSave is cleared so that a save stuck from before can run again. The first start does a
     * full setup and database load. Later starts show the pad, re-read the extras and unfold it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        isProcSave = false;

        LogUtil.d(TAG, "onStartCommand, flags : " + flags + ", startId : " + startId);
        // isRunningService is true when startId is not 1 and flags is not START_FLAG_REDELIVERY
        // (1). Example: a second startService call on a live service delivers startId 2 with flags
        // 0, which takes this branch.
        if(isRunningService(flags, startId)) {
            showFloatingMemo(true);

            this.mIntent = intent;
            initField();
            LogUtil.d(TAG, "onStartCommand, The service is already running.");
            if(View.GONE == floatingMemoLayout.getVisibility() && View.VISIBLE == floatingMemoFoldedLayout.getVisibility()) {
                setViewFold(false);
            }
        } else {
            LogUtil.d(TAG, "onStartCommand, The service does not running.");

            this.mIntent = intent;
            initField();
            setViewerTypeUI();
            setDefaultLineOption();
            // loadDefaultInfomation sends the database request. Its reply continues the load in
            // procDB_LOAD_MEMO_DEFAULT_INFOMATION.
            loadDefaultInfomation();
            setIsMemoSaving(false);
            setIsMemoForceCloseSaving(false);
        }

        return START_NOT_STICKY;
    }

    /**
     * Copies the start intent's extras into fields and into offlineDocumentManager. Pen settings
     * are applied only when they differ from their sentinels. Any exception is swallowed, so a
     * failure partway through leaves the later fields at their earlier values.
     */
    private void initField() {
        try {
            Intent intent = mIntent;
            if (offlineDocumentManager == null) {
                offlineDocumentManager = new OfflineDocumentManager();
            }

            String meetingTitle = intent.getStringExtra("MEETING_TITLE");
            String noteId = intent.getStringExtra("NOTE_ID");
            String memoId = intent.getStringExtra("MEMO_ID");
            int viewerType = intent.getIntExtra("VIEWER_TYPE", 12);
            attachedFileId = intent.getStringExtra("ATTACHED_FILE_ID");
            preFileId = attachedFileId;

            meetingId = intent.getStringExtra("MEETING_ID");
            preMeetingId = meetingId;

            docGubnCd = intent.getStringExtra("DOCGUBNCD");

            // Pages are 1-based, and both values default to 1 when the extras are missing.
            mCurrentPage = intent.getIntExtra("CURRENT_PAGE", 1);
            mTotalPage = intent.getIntExtra("TOTAL_PAGE", 1);
            isWritable = intent.getBooleanExtra("WRITABLE", true);

            LogUtil.d(TAG, "@@@ mIsTypingMode:" + mIsTypingMode + ", isWritable:" + isWritable + ", docGubnCd:" + docGubnCd);

            /* Tool settings */
            int iLineType = intent.getIntExtra("mCurLineType", 100);
            LogUtil.d(TAG, "procSetTool mCurLineType - " + iLineType);
            // 100 is the "not sent" sentinel for line type, size and shape. When it is received,
            // the current value is left unchanged.
            if( iLineType != 100) {
                mCurLineType = iLineType;
                setLineType(mCurLineType);
                mDocView.mDrawBoardMgn.setSettingType(mCurLineType);
            }

            int iColor_0 = intent.getIntExtra("mCurColorIndex_0", 300);
            int iColor_1 = intent.getIntExtra("mCurColorIndex_1", 300);
            int iColor_2 = intent.getIntExtra("mCurColorIndex_2", 300);
            LogUtil.d(TAG, "procSetTool mCurColorIndex - " + iColor_0 + ", " + iColor_1 + ", " + iColor_2);
            // Only the first colour component is tested against the 300 sentinel. When it is
            // present, all three components are copied into the shared static
            // DrawToolBar.LINE_COLOR_NEW array and applied.
            if( iColor_0 != 300) {
                DrawToolBar.LINE_COLOR_NEW[0] = iColor_0;
                DrawToolBar.LINE_COLOR_NEW[1] = iColor_1;
                DrawToolBar.LINE_COLOR_NEW[2] = iColor_2;
                setLineColor(DrawToolBar.LINE_COLOR_NEW);
                mDocView.mDrawBoardMgn.setSettingColor(DrawToolBar.LINE_COLOR_NEW);
            }

            int iLineSize = intent.getIntExtra("mCurLineSize", 100);
            LogUtil.d(TAG, "procSetTool mCurLineSize - " + iLineSize);
            if( iLineSize != 100) {
                mCurLineSize = iLineSize;
                setLineSize(mCurLineSize);
                mDocView.mDrawBoardMgn.setSettingSize(mCurLineSize);
            }

            int iShape = intent.getIntExtra("mCurShape", 100);
            LogUtil.d(TAG, "procSetTool mCurShape - " + iShape);
            if( iShape != 100) {
                mCurShape = iShape;
                mDocView.mDrawBoardMgn.setSettingShape(mCurShape);
            }

            LogUtil.d(TAG, "# meetingId:" + meetingId + ", attachedFileId:" + attachedFileId + ", mCurrentPage:" + mCurrentPage + ", isWritable:" + isWritable);

            offlineDocumentManager.setViewerType(viewerType);
            offlineDocumentManager.setAttachedFileId(attachedFileId);
            offlineDocumentManager.setMeetingId(meetingId);
            offlineDocumentManager.setMeetingTitle(meetingTitle);
            offlineDocumentManager.setNoteId(noteId);
            offlineDocumentManager.setMemoId(memoId);
            LogUtil.d(TAG, "initField, offlineDocumentManager : " + offlineDocumentManager.toString());

            // Page sizes and stored lines from any earlier memo are dropped before new data
            // arrives.
            getInstanceImageInfoListManager().reset();
            FloatingMemoLineDataManager.getInstance().reset();

            // Fresh guide handlers for the current-page and all-page delete confirmations each
            // time the fields are reloaded.
            eraserBtnPressHandlerCurPage = new EraserBtnPressHandler(EraserBtnPressHandler.TYPE_2);
            eraserBtnPressHandlerAllPage = new EraserBtnPressHandler(EraserBtnPressHandler.TYPE_3);

            showKeypad(mIsTypingMode);

            // The draw board's total page count is set to the current page number, and uiUpdate
            // does the same.
            mDocView.mDrawBoardMgn.setTotalPage(mCurrentPage);
            uiUpdate();
        } catch(Exception e) {

        }
    }

    /**
     * Loads the text, registration date and SVG lines for mCurrentPage from MemoControler's page
     * manager. The view changes are posted to the main looper because update() callers may run on
     * other threads. A null meta throws at the length log and is caught, so nothing is posted.
     */
    private void uiUpdate() {
        LogUtil.d("tmm_update", "[" + TAG + "] uiUpdate");
        try {
            mDocView.mDrawBoardMgn.setTotalPage(mCurrentPage);
            mDocView.mDrawBoardMgn.setCurrentPage(mCurrentPage);

            // Reads MemoControler's shared manager. The memoPageDataManager field created in
            // onCreate is not read here.
            MemoData memoData = MemoControler.getInstance().memoPageDataManager.getPageData(mCurrentPage);
            LogUtil.d(TAG, "memoData meetingId:" + memoData.meetingId);
            LogUtil.d(TAG, "memoData fileId:" + memoData.fileId);
            LogUtil.d(TAG, "memoData regDate:" + memoData.regDate);
            LogUtil.d(TAG, "memoData page:" + memoData.page);
            LogUtil.d(TAG, "memoData data:" + memoData.data);
            LogUtil.d(TAG, "memoData meta:" + memoData.meta);
            LogUtil.d(TAG, "memoData meta length:" + memoData.meta.length() + ", page:" + memoData.page);

            android.os.Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String tempPageInfo = mCurrentPage + "/" + mTotalPage;
                    tv_page_info.setText(tempPageInfo);
                    // Becomes the baseline for hasSaveData: the text counts as unsaved only after
                    // it differs from the text loaded here.
                    memoTxt = memoData.data;
                    if(TextUtils.isEmpty(memoData.regDate)) {
                        tv_reg_date.setText("");
                    } else {
                        regDate = makeRegDate(memoData.regDate);
                        tv_reg_date.setText(regDate);
                    }
                    memo_txt.setText(memoData.data);
                    // lockObj keeps this parse from overlapping the loader's parsing on its
                    // background thread.
                    synchronized (lockObj) {
                        setDocDataLineNPostit(memoData.page, memoData.meta, "");
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.d(TAG, "uiUpdate ex:" + e.toString());
        }
    }

    /**
     * Copies the stored bookmark's page, origin and zoom into fields and sets isLoadBookmark. When
     * no bookmark is found, the defaults stay in place.
     */
    private void loadBookmark() {
        String bookmarkId = offlineDocumentManager.getBookmakrId();
        BookmarkItem bookmarkItem = BookmarkManager.getInstance().loadBookmark(bookmarkId);
        if (bookmarkItem == null) {
            LogUtil.d(TAG, "loadBookmark, bookmarkItem is null");
        } else {
            bookmarkPage = bookmarkItem.bookmarkPage;
            originX = bookmarkItem.originX;
            originY = bookmarkItem.originY;
            zoomFactor = bookmarkItem.zoomFactor;
            LogUtil.d(TAG, "loadBookmark, bookmarkItem : " + bookmarkItem.toString());
            isLoadBookmark = true;
        }
    }

    /**
     * Resets the setting items of both line managers, then pushes the current type, shared colour,
     * size and shape into the LineDrawer and the draw board. This keeps new strokes matching the
     * fields.
     */
    private void setDefaultLineOption() {
        FloatingMemoLineDataManager.getInstance().getLineItemForSetting().reset();
        NoteLineDataManager.getInstance().getLineItemForSetting().reset();

        setLineType(mCurLineType);
        setLineColor(DrawToolBar.LINE_COLOR_NEW);
        setLineSize(mCurLineSize);

        mDocView.mDrawBoardMgn.setSettingType(mCurLineType);
        mDocView.mDrawBoardMgn.setSettingColor(DrawToolBar.LINE_COLOR_NEW);
        mDocView.mDrawBoardMgn.setSettingSize(mCurLineSize);
        mDocView.mDrawBoardMgn.setSettingShape(mCurShape);
    }

    /**
     * Starts the load chain with an explicit broadcast to the database receiver component,
     * carrying the note, memo and meeting IDs. The reply arrives in update() as
     * DB_LOAD_MEMO_DEFAULT_INFOMATION_FOR_FLOATING_MEMO.
     */
    private void loadDefaultInfomation() {
        LogUtil.d(TAG, "load, DB, loadDefaultInfomation, call");

        showProgressDialogForLoading();

        Intent intent = new Intent("com.telvetia.tmm.offline.action.request.database.process");
        intent.putExtra("processType", Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION_FOR_FLOATING_MEMO);
        intent.putExtra("noteId", offlineDocumentManager.getNoteId());
        intent.putExtra("memoId", offlineDocumentManager.getMemoId());
        intent.putExtra("meetingId", offlineDocumentManager.getMeetingId());
        intent.setComponent(new ComponentName("com.tion.solution.tmm.wemeets", "com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver"));

        sendBroadcast(intent);
    }

    private void showProgressDialog(String message) {
    }
    private void showProgressDialogForLoading() {
        showProgressDialog(getString(R.string.loading));
    }

    /**
     * Posts to the loading panel's view so that the hide runs on the UI thread whatever thread
     * calls it. If the panel is not looked up yet, the exception is printed and ignored.
     */
    private void closeProgressDialog() {
        try {
            panel_loading.post(new Runnable() {
                @Override
                public void run() {
                    panel_loading.setVisibility(View.GONE);
                    tv_loading.setText("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies listeners that the memo has closed, clears both saving flags and removes both
     * overlay windows, since added windows stay on screen until removed. It then unsubscribes from
     * UpdateMain.
     */
    @Override
    public void onDestroy() {
        saveBookmark();

        setIsMemoSaving(false);
        setIsMemoForceCloseSaving(false);

        UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_CLOSED, null);

        mDocView.setIsFling(true);

        if(mWindowManager != null) {
            if(floatingMemoLayout != null)
                mWindowManager.removeView(floatingMemoLayout);
            if(floatingMemoFoldedLayout != null)
                mWindowManager.removeView(floatingMemoFoldedLayout);
        }
        unregisterUiUpdater();
        super.onDestroy();
    }

    private void unregisterUiUpdater() {
        UpdateMain mUpdateMain = UpdateMain.getInstance();
        mUpdateMain.updateDel(this);
    }

    /**
     * Sends the toast through mEventHandler, so this can be called from any thread and the toast
     * still shows on the main thread.
     */
    private void uiShowToast(String message) {
        try {
            if (TextUtils.isEmpty(message))
                message = "";

            Message handlerMessage = mEventHandler.obtainMessage();
            handlerMessage.what = EventHandler.ACTION_SHOW_TOAST;
            handlerMessage.obj = message;
            mEventHandler.sendMessage(handlerMessage);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the keyboard only when the memo is writable. Focus is requested now. The caret is
     * moved to the end and the keyboard shown after 500 ms, giving focus time to settle. Hiding
     * waits 100 ms.
     */
    private void showKeypad(Boolean show) {
        if (memo_txt == null) {
            return;
        }

        if (show == true && isWritable) {
            memo_txt.setFocusableInTouchMode(true);
            memo_txt.requestFocus();
            memo_txt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    memo_txt.setSelection(memo_txt.getText().toString().length());
                    KeypadUtil.showKeypad(mContext, memo_txt);
                }
            }, 500);
        } else {
            memo_txt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeypadUtil.hideKeypad(mContext, memo_txt);
                }
            }, 100);
        }
    }

    /**
     * Hides the windows at once and starts a close-save. The service stops later, when procAfter
     * or the MEMO_SAVE_COMPLETED update reaches stopSelf.
     */
    private void closeFloatingMemo() {
        LogUtil.d(TAG, "closeFloatingMemo");
        showFloatingMemo(false);
        // Restores writability so that a later show of this service starts writable again.
        isWritable = true;
        getInstanceProcSave().procSaveModeForDB(ProcSave.SAVE_MODE_CLOSE_BTN);
    }

    private LinearLayout panel_loading;
    private TextView tv_loading;

    private int mOldLineType = 1;
    /**
     * The 1-based page shown in the DocView. Page moves and page info read and update it.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 1;
    /**
     * Text last loaded for the page, compared by hasSaveData with the field's current text.
     */
    private String memoTxt = "";
    private LineDrawer getLineDrawer() {
        return mDocView.getLineDrawer();
    }


    /**
     * Records the previous type, and clears the eraser selection when switching away from type 3.
     * The new type goes into the FloatingMemo setting item, and its eraser flag, type and alpha
     * are then copied to the LineDrawer.
     */
    private void setLineType(int iLintType) {

        mOldLineType = mCurLineType;
        mCurLineType = iLintType;

        // leaving the eraser (line type 3)
        if(3 == mOldLineType) {
            mDocView.resetSelectedEraser();
        }

        processSetLineType(FloatingMemoLineDataManager.getInstance().getLineItemForSetting(), iLintType);

        LineItem lineItem = FloatingMemoLineDataManager.getInstance().getLineItemForSetting();
        getLineDrawer().setEraser(lineItem.getEraser());
        getLineDrawer().setLineType(lineItem.getLineType());
        getLineDrawer().setLineColorAlpha(lineItem.getColorAlpha());

    }

    // 1: pen, 2: highlighter, 3: eraser
    private void processSetLineType(LineItem lineItem, int iLintType) {
        // Alpha 255 is fully opaque for the pen. The highlighter and eraser use 102 of 255, about
        // 40% opacity. Any other type value leaves the setting item unchanged.
        switch(iLintType) {
            case 1:
                lineItem.setEraser(false);
                lineItem.setLineType(iLintType);
                lineItem.setColorAlpha(255);
                break;
            case 2:
                lineItem.setEraser(false);
                lineItem.setLineType(iLintType);
                lineItem.setColorAlpha(102);
                break;
            case 3:
                lineItem.setEraser(true);
                lineItem.setLineType(iLintType);
                lineItem.setColorAlpha(102);
                break;
        }
    }

    /**
     * Sets the colour on the FloatingMemo setting item only. The draw board colour is set
     * separately by the callers.
     */
    public void setLineColor(int[] rgbs) {
        LineItem lineItem = FloatingMemoLineDataManager.getInstance().getLineItemForSetting();
        processsetLineColor(lineItem, rgbs);
    }

    private void processsetLineColor(LineItem lineItem, int[] rgbs) {
        lineItem.setColorRgb(rgbs);
        getLineDrawer().setLineColorRgb(lineItem.getColorRgb());

        // The colour change also re-applies the alpha for the item's current type, so a
        // highlighter colour stays translucent. Unknown types leave the LineDrawer's alpha as it
        // was.
        int lineType = lineItem.getLineType();
        switch (lineType) {
            case 1:
                getLineDrawer().setLineColorAlpha(255);
                break;
            case 2:
            case 3:
                getLineDrawer().setLineColorAlpha(102);
                break;
        }
    }


    /**
     * The size goes to three places (the setting item, the LineDrawer and the draw board) so new
     * strokes, the preview and saved data all agree.
     */
    private void setLineSize(int iLineSize) {
        LineItem lineItem = FloatingMemoLineDataManager.getInstance().getLineItemForSetting();
        lineItem.setLineSize(iLineSize);
        getLineDrawer().setLineSize(iLineSize);
        mDocView.mDrawBoardMgn.setSettingSize(iLineSize);
    }

    private void hideDrawToolBarByLock(boolean bCustom) {
        showDrawToolBar(false);
    }

    private void showDrawToolBar(boolean visible) {
    }

    /**
     * Finds the block of up to 10 pages containing pageNo. Example: total 23 gives 3 groups. Page
     * 15 gives 11..20, and page 22 gives 21..23 because the end is capped at the total. A page
     * outside every group falls back to group 0.
     */
    private int[] getFromToIndex(int mTotalPage, int pageNo) {
        int curGroupNo = 0;
        int fromIndex, toIndex;

        // pages are grouped by 10
        int groupCnt = (mTotalPage / 10) + 1;
        // The group count is total/10 + 1, so a total of exactly 10 gives an extra empty group.
        // That group never matches, because its range starts above the total.
        for(int i = 0;i < groupCnt;i++) {
            if(i * 10 + 1 <= pageNo
                    && (i + 1) * 10 >= pageNo) {
                curGroupNo = i;
            }
        }

        fromIndex = curGroupNo * 10 + 1;
        toIndex = (curGroupNo + 1) * 10;

        if(mTotalPage < toIndex) {
            toIndex = mTotalPage;
        }
        return new int[]{fromIndex, toIndex};
    }

    private void setCurrentPageData() {
        setCurrentPageData(mCurrentPage);
    }

    /**
     * Pages 0 and below are skipped. setPage(bookmarkPage, -1) relies on this to store nothing on
     * the first load.
     */
    private void setCurrentPageData(int pageIdx) {
        if (pageIdx <= 0) {
            return;
        }
        setCurrentPageDataForLocal(pageIdx);
    }

    /**
     * Copies the DocView's visible lines into FloatingMemoLineDataManager under pageIdx. Memo
     * items are stored only for the docbox viewer type, as a shallow ArrayList clone, so later
     * list changes do not alter the stored list. Exceptions are printed and ignored.
     */
    private void setCurrentPageDataForLocal(int pageIdx) {
        try {
            FloatingMemoLineDataManager.getInstance().setLinePageList(pageIdx, mDocView.getLinePage().getLineItemListCopyVisibleLine(), offlineDocumentManager.getTotalPage());
            if (offlineDocumentManager.isViewerTypeDocbox())
                MemoDataManager.getInstance().setMemoPageList(pageIdx, ((ArrayList) mDocView.getMemoPage().getMemoItemList().clone()), offlineDocumentManager.getTotalPage());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A result of 0 means no move. Otherwise the current stroke is ended and the DocView is
     * force-blocked before the page changes. procMoveToPage lifts the block when the DocView is
     * still moving.
     */
    private synchronized void moveToPageByPrevNext(int msgWhat) {
        int iToPageIndex = calcMovePageByPageAction(msgWhat);
        if (iToPageIndex == 0)
            return;
        try {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
            procMoveToPage(iToPageIndex, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 100: previous page, otherwise next page
    private int calcMovePageByPageAction(int mCurModeForUI) {
        // Example: on page 1, the previous page gives 0, so nothing moves. On page 3 of 3, the
        // next page gives 4, which is above the total, so it also gives 0. On page 2 of 3, the
        // next page gives 3.
        int iCurrentPage = mCurrentPage;
        if (mCurModeForUI == 100) {
            --iCurrentPage;
            if (iCurrentPage <= 0) {
                return 0;
            }
        } else {
            ++iCurrentPage;
            if (iCurrentPage <= 0 || iCurrentPage > offlineDocumentManager.getTotalPage()) {
                return 0;
            }
        }
        return iCurrentPage;
    }

    /**
     * Rejects a missing document manager, non-positive pages and pages the manager reports as
     * unavailable, returning false. If the DocView is still animating a page move, the block set
     * by the caller is lifted and false is returned so a later press can retry.
     */
    private synchronized boolean procMoveToPage(int moveToPage, boolean isPrevNext) {
        if (offlineDocumentManager == null)
            return false;
        if (moveToPage <= 0)
            return false;
        if(offlineDocumentManager.isPageAvailable(moveToPage) == false) {
            if(offlineDocumentManager.getTotalPage() < 1){
                return false;
            }
            return false;
        }
        if (mDocView.isPageMoving()) {
            mDocView.setmIsForceBlock(false);
            return false;
        }

        moveToPage(moveToPage);
        return true;
    }

    /**
     * Updates mCurrentPage and the page label first, then swaps the page while holding the
     * LineDrawer's sync object so that drawing cannot read lines mid-swap. Both direction branches
     * then redraw the addons for the new page.
     */
    private void moveToPage(int pageNo) {

        if (pageNo == 0) {
            return;
        }

        // Kept so setPage can store the leaving page's lines before the new page's image replaces
        // it.
        int prevPage = mCurrentPage;
        mCurrentPage = pageNo;
        setPageInfo(pageNo, offlineDocumentManager.getTotalPage());
        LogUtil.d(TAG, "moveToPage00, prevPage, pageIndex : " + prevPage + ", " + pageNo);
        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            setPage(pageNo, prevPage);
        }

        if(prevPage > pageNo) {
            drawingAddonMovePage(true, true);
        } else {
            drawingAddonMovePage(true, false);
        }
    }

    /**
     * Order matters: the leaving page's visible lines are stored before the new page image is set,
     * otherwise they would be lost. The new page then goes into the DocView and the button states
     * are refreshed.
     */
    private void setPage(int pageNo, int previousPageNo) {
        if(mDocView == null) {
            return;
        }
        mDocView.setIsFling(true);
        setCurrentPageData(previousPageNo);

        mDocView.mIsDrawDocview = true;
        mCurrentPage = pageNo;
        mDocView.setPage(pageNo, offlineDocumentManager.getDocData(pageNo));
        setEnabledPrevNextButton(pageNo, offlineDocumentManager.getTotalPage());
    }

    /**
     * Below the page cap, the last page shows the add button in place of next. At the cap, next is
     * shown and add hidden. Example: total 3 on page 3 shows add. Totals above the cap change
     * neither button.
     */
    private void setEnabledAddButton() {

        int total_page = offlineDocumentManager.getTotalCount();
        int current_page = mCurrentPage;

        if(total_page == MEMO_MAX_PAGE) {
            ib_menu_add.setVisibility(View.GONE);
            ib_menu_next.setVisibility(View.VISIBLE);
        } else if(total_page < MEMO_MAX_PAGE) {
            if(current_page == total_page) {
                ib_menu_add.setVisibility(View.VISIBLE);
                ib_menu_next.setVisibility(View.GONE);
            } else {
                ib_menu_add.setVisibility(View.GONE);
                ib_menu_next.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * b1 enables previous and b2 enables next. Example with 5 pages: page 1 gives next only, page
     * 5 gives previous only, page 3 gives both. With one page, or a page of 0, both are off.
     */
    private void setEnabledPrevNextButton(int pageIndex, int totalPage) {
        boolean b1 = false, b2 = false;
        if(totalPage > 1 && pageIndex > 0) {
            b2 = true;
            if(pageIndex == 1) {
                b1 = false;
            } else if(pageIndex == totalPage) {
                b1 = true;
                b2 = false;
            } else {
                b1 = true;
            }
            setEnabledPrevNextButton(b1, b2);
        } else {
            setEnabledPrevNextButton(b1 , b2);
        }

        setEnabledAddButton();
    }

    private void setEnabledPrevNextButton(boolean btnPrev, boolean btnNext) {
        try {
            ib_menu_prev.setEnabled(btnPrev);
            ib_menu_next.setEnabled(btnNext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUndoReDoButton() {
    }

    /**
     * Redraws the addons of mCurrentPage. Neither flag changes what is drawn.
     */
    private void drawingAddonMovePage(boolean bRequestPrint, boolean forwardPage) {
        uiDrawingMeta(mCurrentPage);
    }

    /**
     * Copies the stored line items for pageIdx into the DocView, and the memo items as well for
     * the docbox viewer type. This is done under the LineDrawer's sync object so drawing cannot
     * see a half-updated page.
     */
    private void uiDrawingMeta(int pageIdx) {
        if(mDocView == null) {
            LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, docview is null, nothing");
            return;
        }
        synchronized (mDocView.getLineDrawer().getObjForSync()) {
            if (mDocView.getMode() == 20) {
                LogUtil.d("Addon", "DocViewAcitivity, uiDrawingMeta, memo info box init");
            }
            if (offlineDocumentManager.isViewerTypeDocbox()) {
                mDocView.UpdateAddon(FloatingMemoLineDataManager.getInstance().getLineItemListCopy(pageIdx), MemoDataManager.getInstance().getMemoPageListCopy(pageIdx));
            } else {
                mDocView.UpdateAddon(FloatingMemoLineDataManager.getInstance().getLineItemListCopy(pageIdx), null);
            }
        }
    }

    /**
     * Formats the label as current/total, for example 2/5.
     */
    private void setPageInfo(int curPage, int totalPage) {
        String pageInfo = String.format("%d/%d", curPage, totalPage);
        setPageInfo(pageInfo);
    }

    private void setPageInfo(String pageInfo) {
        if (TextUtils.isEmpty(pageInfo)) {
            pageInfo = "";
        }
        tv_menu_page_info.setText(pageInfo);
    }

    /**
     * Shows the confirmation toast for deleting lines on the current page (TYPE_2) or on all pages
     * (TYPE_3). initField builds one handler of each type.
     */
    private final class EraserBtnPressHandler {

        private static final int TYPE_2 = 0;
        private static final int TYPE_3 = 1;

        private long backKeyPressedTime = 0;
        private int type;

        public EraserBtnPressHandler(int type) {
            this.type = type;
        }

        public void showGuide() {
            switch (type) {
                case TYPE_2:
                    uiShowToast(getString(R.string.docviewer_msg_delete_line_cur_page_one_more));
                    break;
                case TYPE_3:
                    uiShowToast(getString(R.string.docviewer_msg_delete_line_all_doc_one_more));
                    break;
            }
        }
    }

    private EraserBtnPressHandler eraserBtnPressHandlerCurPage;
    private EraserBtnPressHandler eraserBtnPressHandlerAllPage;

    /**
     * Dispatches UpdateMain commands and replies. Several branches call saveMetaDataAllPage first:
     * showing, disabling, changing file, explicit save and memo load. Pending strokes and text are
     * sent against the current IDs before the context changes.
     */
    @Override
    public void update(int iWhereTo, ArrayList<Object> reqValues) {
        LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
        switch (iWhereTo) {
            case Const.UiUpdateCommand.NETWORK_ERROR:
                uiNetworkError(reqValues);
                break;
            case Const.UiUpdateCommand.DB_SAVE_MEMO_FILE_DATA_FOR_FLOATING_MEMO:
                procDB_SAVE(reqValues);
                break;
            case Const.UiUpdateCommand.DB_LOAD_MEMO_DEFAULT_INFOMATION_FOR_FLOATING_MEMO:
                procDB_LOAD_MEMO_DEFAULT_INFOMATION(reqValues);
                break;
            case Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA_FOR_FLOATING_MEMO:
                getInstanceProcSave().procAfterSaveServerForMemoboxStep2();
                break;
            case Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO:
                procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(reqValues);
                break;
            case Const.UiUpdateCommand.DB_LOAD_MEMO_LINE_DATA_PAGE_LIST_FOR_FLOATING_MEMO:
                procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(reqValues);
                break;
            // Receiving tool settings also makes the memo writable again.
            case Const.UiUpdateCommand.FLOATING_MEMO_SET_TOOL: {
                isWritable = true;
                procSetTool(reqValues);
                break;
            }
            case Const.UiUpdateCommand.FLOATING_MEMO_SHOW:
            {
                getInstanceProcSave().saveMetaDataAllPage(ProcSave.FROM_OPEN_ACT);
                showFloatingMemo(true);
                break;
            }
            case Const.UiUpdateCommand.FLOATING_MEMO_HIDE: {
                showFloatingMemo(false);
                break;
            }
            case Const.UiUpdateCommand.FLOATING_MEMO_SAVE_AND_FINISH:
                closeFloatingMemo();
                break;
            // Stops immediately without sending pending changes, unlike
            // FLOATING_MEMO_SAVE_AND_FINISH, which closes through a close-save.
            case Const.UiUpdateCommand.FLOATING_MEMO_FINISH_WITHOUT_SAVING:
                LogUtil.d("tmm_update", "FLOATING_MEMO_FINISH_WITHOUT_SAVING [" + TAG + "] update, iWhereTo=" + iWhereTo);
                stopSelf();
                break;
            case Const.UiUpdateCommand.FLOATING_MEMO_SET_DISABLE:
            {
                getInstanceProcSave().saveMetaDataAllPage(ProcSave.FROM_DISABLE_CLICK);
                isWritable = false;

                break;
            }
            // The save above uses the old meeting and file IDs. Only after it are the new IDs,
            // page and total taken from the message, each falling back to its current value when
            // missing, and the view reloaded.
            case Const.UiUpdateCommand.FLOATING_MEMO_CHANGE_INFO: {
                LogUtil.d("tmm_update", "[" + TAG + "] update, FLOATING_MEMO_CHANGE_INFO iWhereTo=" + iWhereTo);
                getInstanceProcSave().saveMetaDataAllPage(ProcSave.FROM_CHANGE_INFO);
                UpdateData updateData = new UpdateData(reqValues);
                preMeetingId = meetingId;
                preFileId = attachedFileId;

                meetingId = updateData.getStringItem("mMeetingID", meetingId);
                mTotalPage = updateData.getIntItem("totalPage", mTotalPage);
                attachedFileId = updateData.getStringItem("mAttcFileId", attachedFileId);
                mCurrentPage = updateData.getIntItem("pageIndex", mCurrentPage);
                LogUtil.d(TAG, "[" + TAG + "] FLOATING_MEMO_CHANGE_INFO meetingId:" + meetingId + ", attachedFileId:" + attachedFileId + ", mCurrentPage:" + mCurrentPage + ", mTotalPage:" + mTotalPage);
                uiUpdate();
                break;
            }
            case Const.UiUpdateCommand.FLOATING_MEMO_SAVE:
            {
                LogUtil.d("tmm_update", "[" + TAG + "] update, FLOATING_MEMO_SAVE iWhereTo=" + iWhereTo);
                getInstanceProcSave().saveMetaDataAllPage(ProcSave.FROM_SAVE);
                break;
            }
            case Const.UiUpdateCommand.UPLOAD_META_DATA: {
                uiDrawingMetaSaved(reqValues);
                break;
            }
            // The M00000064 reply ends the in-flight save, so saveMetaDataAllPage may send again.
            case Const.UiUpdateCommand.M00000064:
            {
                LogUtil.d("tmm_update", "[" + TAG + "] update, M00000064");
                isProcSave = false;
                break;
            }
            // The view reloads only when the loaded file's ID equals attachedFileId, so a late
            // reply for another file does not replace the page. The current ID is also the
            // fallback when the reply carries none.
            case MemoConstant.UiUpdateCommand.MEMO_LOAD_COMPLETED:
            {
                LogUtil.d("tmm_update", "[" + TAG + "] update, MEMO_LOAD_COMPLETED iWhereTo=" + iWhereTo);
                getInstanceProcSave().saveMetaDataAllPage(ProcSave.MEMO_LOAD_COMPLETED);
                UpdateData updateData = new UpdateData(reqValues);
                String _attachedFileId = updateData.getStringItem("attcFileId", attachedFileId);
                if(_attachedFileId.equals(attachedFileId)) {
                    uiUpdate();
                }
                break;
            }
            // A finished save stops the service only after a close was requested.
            case MemoConstant.UiUpdateCommand.MEMO_SAVE_COMPLETED:
                if(closed) {
                    stopSelf();
                }
                break;
        }
    }

    /**
     * Applies the starting size and wires both buttons. Each press scrolls the text back to the
     * top before resizing, and re-enables the opposite button so that a limit is never stuck.
     */
    private void initTextSizeButtons() {
        memo_txt.setTextSize(textSize);
        btn_text_size_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo_txt.scrollTo(0, 0);
                textSize += TEXT_SIZE_GAP;
                // Example: 28 + 2 = 30 reaches the maximum, so the up button is disabled. 30 is
                // kept when the sum would exceed it.
                if (textSize >= TEXT_SIZE_MAX) {
                    textSize = TEXT_SIZE_MAX;
                    btn_text_size_up.setEnabled(false);
                }
                btn_text_size_down.setEnabled(true);
                memo_txt.setTextSize(textSize);
            }
        });
        btn_text_size_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memo_txt.scrollTo(0, 0);
                textSize -= TEXT_SIZE_GAP;
                if (textSize <= TEXT_SIZE_MIN) {
                    textSize = TEXT_SIZE_MIN;
                    btn_text_size_down.setEnabled(false);
                }
                btn_text_size_up.setEnabled(true);
                memo_txt.setTextSize(textSize);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Touch on any button also calls loginSessionTimeUpdate before the action runs.
            loginSessionTimeUpdate();
            int iViewId = view.getId();
            switch (iViewId) {
                case R.id.ib_menu_close:
                    closeFloatingMemo();
                    break;
                case R.id.ib_menu_save:
                    requestMemoSaveDB();
                    break;
                case R.id.ib_menu_fold:
                    setViewFold(true);
                    break;
                case R.id.ib_menu_prev:
                    movePrevPage();
                    break;
                case R.id.ib_menu_next:
                    moveNextPage();
                    break;
                case R.id.ib_menu_add:
                    addMemoPage();
                    break;
                // A second tap on the checked box would uncheck it, so the box is re-checked and
                // the mode left alone. This makes the two checkboxes act like a pair of radio
                // buttons.
                case R.id.ib_docview_mode_draw:
                    if(ib_docview_mode_draw.isChecked() == false) {
                        ib_docview_mode_draw.setChecked(true);
                        break;
                    }
                    mIsTypingMode = false;
                    ib_docview_mode_keypad.setChecked(mIsTypingMode);
                    PUMPPreferences.getInstance().saveIsMemoTypingMode(mContext, mIsTypingMode);
                    memo_txt.setFocusable(((mIsTypingMode && isWritable)?true:false));
                    memo_txt.setClickable((mIsTypingMode)?true:false);
                    memo_txt.setCursorVisible(mIsTypingMode);
                    showKeypad(mIsTypingMode);
                    break;

                // The keypad mode mirrors the draw branch: the choice is saved to preferences, the
                // field becomes focusable only when writable, and the keyboard is shown.
                case R.id.ib_docview_mode_keypad:
                    if(ib_docview_mode_keypad.isChecked() == false) {
                        ib_docview_mode_keypad.setChecked(true);
                        break;
                    }
                    mIsTypingMode = true;
                    ib_docview_mode_draw.setChecked(mIsTypingMode == false);
                    PUMPPreferences.getInstance().saveIsMemoTypingMode(mContext, mIsTypingMode);
                    memo_txt.setFocusable(((mIsTypingMode && isWritable)?true:false));
                    memo_txt.setClickable((mIsTypingMode)?true:false);
                    memo_txt.setCursorVisible(mIsTypingMode);
                    showKeypad(mIsTypingMode);
                    break;
                default:
                    break;
            }
        }

        // The save button starts a DB-mode save whose mode SAVE_MODE_SAVE_BTN later shows the
        // "saved" toast.
        private void requestMemoSaveDB() {
            getInstanceProcSave().procSaveModeForDB(ProcSave.SAVE_MODE_SAVE_BTN);
        }

        // Page moves go through mEventHandler, so they run on the main thread in order after any
        // earlier messages.
        private void movePrevPage() {
            try {
                Message message = mEventHandler.obtainMessage();
                message.what = 100;
                mEventHandler.sendMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void moveNextPage() {
            try {
                Message message = mEventHandler.obtainMessage();
                message.what = 101;
                mEventHandler.sendMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Adds one page at the end, using the asset background image. It refuses while a page move
        // is running or at the page cap, and only refreshes the buttons at the cap.
        private void addMemoPage() {
            if(mDocView.isPageMoving()) {
                return;
            }
            int total_page = offlineDocumentManager.getTotalCount();
            if(total_page == MEMO_MAX_PAGE) {
                setEnabledAddButton();
                return;
            }

            // The total is raised before setDocData, so the new last page is a valid page when its
            // image is stored.
            total_page++;
            offlineDocumentManager.setTotalPage(total_page);
            byte[] bitmapBytes = getBgMemoBytes();

            offlineDocumentManager.setDocData(total_page, bitmapBytes);
            // mCurrentPage + 1 is the new page because the add button is shown only on the last
            // page. The move stores the current page's lines first, then records the new page as
            // modification type 3.
            int move_page = mCurrentPage + 1;
            setPageInfo(move_page, offlineDocumentManager.getTotalPage());
            setPage(move_page, mCurrentPage);
            getInstanceProcSave().getSaveDataListManager().addModiItem(3, move_page);
        }
    };
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        }
    };

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            loginSessionTimeUpdate();
            final int iViewId = v.getId();
            switch (iViewId) {
                case R.id.rb_docview_mode_draw:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mDocView.getIsDocviewProcessing()) {
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the radio button handle the touch and change its checked state
            // as usual.
            return false;
        }

    };

    private DocViewActionListener mDocViewActionListener = new DocViewActionListener() {
        @Override
        public void sendLineStart(String _lineMID, float srcX, float srcY) {
            LogUtil.d(TAG, "sendLineStart");
        }

        @Override
        public void sendLineMove(String _lineMID, float srcX, float srcY) {
            LogUtil.d(TAG, "sendLineMove");
        }

        @Override
        public void sendLineEnd(String _lineMID, float srcX, float srcY) {
            LogUtil.d(TAG, "sendLineEnd");
        }

        @Override
        public void drawPointer(float srcX, float srcY, int iThickNess, int iColor, boolean eraser) {
        }

        @Override
        public void drawLineInit() {
            setUndoReDoButton();
        }

        @Override
        public void drawLineStart(float x, float y) {
            loginSessionTimeUpdate();
            hideDrawToolBarByLock(false);
        }

        @Override
        public void drawLineMove(float x, float y) {
        }

        @Override
        public void drawLineEnd(String _lineMID, float x, float y) {
            setUndoReDoButton();
        }

        // The DocView reads new strokes' type, colour, size and alpha from this shared setting
        // item. setLineType, setLineColor and setLineSize all write it.
        @Override
        public LineItem getDrawLineSetting() {
            return FloatingMemoLineDataManager.getInstance().getLineItemForSetting();
        }
    };

    private void loginSessionTimeUpdate() {
    }

    private void setViewerTypeUI() {
    }

    /**
     * Acts only on type "03" replies. If the memo has no note ID yet ("0" or empty) and the server
     * returned one, that ID is adopted and the server save is repeated in the same mode. Otherwise
     * the completion check runs.
     */
    private void uiDrawingMetaSaved(ArrayList<Object> reqValues) {
        UpdateData updateData = new UpdateData(reqValues);
        String noteId = updateData.getStringItem("noteId", "");
        short status = updateData.getShortItem("status", (short) 0);
        String type = updateData.getStringItem("type", "");

        LogUtil.d(TAG, "server save, noteId : " + noteId + ", status : " + status + ", type : " + type);
        if (!TextUtils.equals(type, "03"))
            return;

        if((TextUtils.equals(offlineDocumentManager.getNoteId(), "0") || TextUtils.isEmpty(offlineDocumentManager.getNoteId())) && !TextUtils.isEmpty(noteId)) {
            offlineDocumentManager.setNoteId(noteId);
            getInstanceProcSave().procSaveModeForServer();
            return;
        }
        getInstanceProcSave().procAfterSaveServerForMemobox();
    }

    /**
     * State of the save pipeline. SAVE_MODE_* values select what happens after a save. FROM_*
     * values only tag the caller in saveMetaDataAllPage's log.
     */
    private final class ProcSave {
        public static final int SAVE_MODE_SAVE_BTN = 0;
        public static final int SAVE_MODE_CLOSE_BTN = 1;

        public static final int FROM_CHANGE_INFO = 4;
        public static final int FROM_DISABLE_CLICK = 2;
        public static final int FROM_OPEN_ACT = 1;
        public static final int MEMO_LOAD_COMPLETED = 3;
        public static final int FROM_SAVE = 5;
        public static final int FROM_SAVE_METHOD = 6;


        /**
         * The mode of the last DB save request. procSaveModeForServer reuses it, and procAfter
         * uses it to choose between the toast and stopping the service.
         */
        private int mSaveMode;
        private ArrayList<Integer> offlineModiPageList = new ArrayList<Integer>();
        private HashMap<Integer, String> loadPageMapData = new HashMap<Integer, String>();
        /**
         * Tracks modified pages and the save progress checked by isAllSave. Page adds record type
         * 3, and the all-page delete records type 1 for each listed page.
         */
        private SaveDataListManager mSaveDataListManager = new SaveDataListManager();
        /**
         * Per-page SVG looked up by getSvgData. Nothing in this class adds to it, so lookups
         * return an empty string.
         */
        private ArrayList<DbSaveDataItem> dbSaveDataGroup = new ArrayList<DbSaveDataItem>();

        /**
         * Recreates the manager if it was cleared, so callers never receive null.
         */
        public SaveDataListManager getSaveDataListManager(){
            if(mSaveDataListManager==null){
                mSaveDataListManager = new SaveDataListManager();
            }
            return mSaveDataListManager;
        }
        public ProcSave() {
        }

        /**
         * Also recreates the list if it is null before clearing it.
         */
        public void clearOfflineModiPageList() {
            if (offlineModiPageList == null)
                offlineModiPageList = new ArrayList<Integer>();
            offlineModiPageList.clear();
        }

        public void addOfflineModiPageList(int iPageIndex) {
            offlineModiPageList.add(iPageIndex);
        }

        /**
         * True only for non-docbox memos whose note ID is still "0", meaning the server has not
         * yet assigned one.
         */
        public boolean isExecuteGetNoteIdForMemo() {
            return !offlineDocumentManager.isViewerTypeDocbox() && TextUtils.equals(offlineDocumentManager.getNoteId(), "0");
        }

        /**
         * Sends the request with a fixed ID of 0.
         */
        public void requestM00000063(String _meetingId, String _fileId) {
            int id = 0;
            TasClientManager.getInstance().sendM00000063(_meetingId, _fileId, id);
        }

        /**
         * Sends one page's SVG, taken from dbSaveDataGroup, along with the document's file,
         * protocol, title, note, meeting and page count. Exceptions are printed and ignored.
         */
        private void makeMetaDataForServer(final int curSvgPage, String noteId) {
            LogUtil.d(TAG, "save, server, makeMetaDataForServer, page=" + curSvgPage);
            try {
                String attachedFileId = offlineDocumentManager.getAttachedFileId();
                String protocolType = offlineDocumentManager.getProtocolType();
                String title = offlineDocumentManager.getTitle();
                String _noteId = offlineDocumentManager.getNoteId();
                String _meetingId = offlineDocumentManager.getMeetingId();
                int totalPage = offlineDocumentManager.getTotalPage();
                String svgData = getSvgData(curSvgPage);
                LogUtil.d(TAG, "save, server, makeMetaDataForServer, svgData=" + svgData);
                TasClientManager.getInstance().sendAddMetaComment(true, attachedFileId, protocolType, title, _noteId, _meetingId, "" + curSvgPage, svgData, "", totalPage, noteId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the SVG of the first entry for the page, or an empty string when no entry
         * matches.
         */
        private String getSvgData(int page) {
            String svgData = "";
            try {
                for (DbSaveDataItem dbSaveDataItem : dbSaveDataGroup) {
                    if (dbSaveDataItem.page == page) {
                        svgData = dbSaveDataItem.line_svg;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return svgData;
        }

        /**
         * A DB save records its mode. The following server save through procSaveModeForServer
         * repeats that same mode.
         */
        public void procSaveModeForDB(int _saveMode) {
            procSaveMode(_saveMode, true);
        }

        public void procSaveModeForServer() {
            procSaveMode(mSaveMode, false);
        }

        /**
         * Raises the saving flag before work starts. A save-button save clears the force-close
         * flag, and a close-button save sets closed so that a later MEMO_SAVE_COMPLETED stops the
         * service. Both then send the current page, and other modes only set flags.
         */
        public void procSaveMode(int _saveMode, boolean isDB) {
            String dbOrServer = isDB?"DB":"server";

            LogUtil.d(TAG, "save, " + dbOrServer + ", procSaveMode, call, _saveMode=" + _saveMode);
            mSaveMode = _saveMode;

            setIsMemoSaving(true);
            switch (_saveMode) {
                case SAVE_MODE_SAVE_BTN:
                    setIsMemoForceCloseSaving(false);
                    preProcSAVE_MODE_SAVE_BTN(isDB);
                    break;
                case SAVE_MODE_CLOSE_BTN:
                    closed = true;
                    preProcSAVE_MODE_SAVE_BTN(isDB);
                    break;
            }
        }

        private void preProcSAVE_MODE_SAVE_BTN(boolean isDB) {
            saveMetaDataAllPage(FROM_SAVE_METHOD);
        }

        /**
         * Ends a DB save by hiding the loading panel, re-enabling saving and resetting the
         * save-data list, then runs the mode's action.
         */
        public void procAfterSaveDB() {
            LogUtil.d(TAG, "save, procAfterSavingForDB, all save, save count=" + getSaveDataListManager().getSavedCount() + ", mSaveMode=" + mSaveMode);

            closeProgressDialog();
            setEnableMenuSaveButton(true);
            getSaveDataListManager().reset();

            procAfter(mSaveMode);
        }

        /**
         * When every page is saved, a DB update broadcast is sent. Its DB_UPDATE reply reaches
         * procAfterSaveServerForMemoboxStep2 through update(). Until then the saving flag is kept
         * raised.
         */
        public void procAfterSaveServerForMemobox() {
            LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, all save, save count=" + getSaveDataListManager().getSavedCount() + ", mSaveMode=" + mSaveMode);

            if(getSaveDataListManager().isAllSave()) {
                LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, save complete");
                getSaveDataListManager().endSaveSuccess();
                Intent intent = new Intent("com.telvetia.tmm.offline.action.request.database.process");
                intent.putExtra("processType", Const.UiUpdateCommand.DB_UPDATE_MEMO_FILE_DATA_FOR_FLOATING_MEMO);

                intent.putExtra("noteId", offlineDocumentManager.getNoteId());
                intent.putExtra("memoId", offlineDocumentManager.getMemoId());
                intent.setComponent(new ComponentName("com.tion.solution.tmm.wemeets", "com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver"));

                sendBroadcast(intent);

                // The offline modification list is cleared once everything is saved, so the next
                // save does not resend those pages.
                clearOfflineModiPageList();
            } else {
                LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, saving...save count=" + getSaveDataListManager().getSavedCount());
                setIsMemoSaving(true);
            }
        }

        public void procAfterSaveServerForMemoboxStep2() {
            closeProgressDialog();
            procAfter(mSaveMode);
        }

        /**
         * Clears both saving flags before running the action, so stopSelf or the toast happens
         * with no save marked in progress.
         */
        private void procAfter(int mode) {
            setIsMemoSaving(false);
            setIsMemoForceCloseSaving(false);
            switch (mode) {
                case SAVE_MODE_SAVE_BTN:
                    procSAVE_MODE_SAVE_BTN();
                    break;

                case SAVE_MODE_CLOSE_BTN:
                    closed = true;
                    procSAVE_MODE_CLOSE_BTN();
                    break;
            }
        }

        /**
         * Tells listeners the save finished, shows the "saved" toast and re-enables saving while
         * the pad stays open.
         */
        private void procSAVE_MODE_SAVE_BTN() {
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_COMPLETE, null);
            uiShowToast(getString(R.string.floating_memo_saved));
            setEnableMenuSaveButton(true);
        }

        /**
         * A close-save ends the service once its save completes.
         */
        private void procSAVE_MODE_CLOSE_BTN() {
            UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.FLOATING_MEMO_SAVE_COMPLETE, null);
            stopSelf();
        }

        /**
         * Sends only mCurrentPage. A send still waiting for its M00000064 reply makes this return
         * true without sending. With nothing changed it returns false. Otherwise it builds the
         * page's SVG at 800x800, adds the page number and text, and sends them. The method is
         * synchronized on the ProcSave, so two callers cannot both pass the isProcSave check.
         */
        private synchronized boolean saveMetaDataAllPage(int from) {
            boolean hasSaveData = false;

            LogUtil.d(TAG, "M00000064 " + from);
            if(isProcSave) {
                LogUtil.d(TAG, " return saveMetaDataAllPage preMeetingId:" + preMeetingId + ", preFileId:" + preFileId
                + ", old::: meetingId:" + meetingId + ", attachedFileId:" + attachedFileId);
                return true;
            }

            LogUtil.d(TAG, " saveMetaDataAllPage preMeetingId:" + preMeetingId + ", preFileId:" + preFileId
                    + ", old::: meetingId:" + meetingId + ", attachedFileId:" + attachedFileId);

            hasSaveData = getInstanceProcSave().hasSaveData();

            if(!hasSaveData) {
                LogUtil.d(TAG, "[" + TAG + "] saveMetaDataAllPage_new is zero ");
                return hasSaveData;
            }

            // Set before sending and cleared only by the M00000064 reply or a new start command,
            // so repeated triggers cannot send the same page twice at once.
            isProcSave = true;
            mDocView.mDrawBoardMgn.beginSave();

            String meta = SvgData.makeSVG(mCurrentPage
                    , mDocView.mDrawBoardMgn.getLineData(mCurrentPage)
                    , MemoDataManager.getInstance().getMemoPageList(mCurrentPage)
                    , CANVAS_WIDTH
                    , CANVAS_HEIGHT);
            HashMap<String, String> memoMap = new HashMap<>();
            memoMap.put("meta", meta);
            memoMap.put("page", "" + mCurrentPage);
            memoMap.put("message", memo_txt.getText().toString());

            // A meeting ID of "0" uses the request overload that takes no docGubnCd.
            if("0".equals(meetingId)) {
                TasClientManager.getInstance().sendM00000064(meetingId, attachedFileId, "", (short) 0, memoMap);
            } else {
                TasClientManager.getInstance().sendM00000064(meetingId, attachedFileId, "",  docGubnCd, (short) 0, memoMap);
            }

            LogUtil.d(TAG, "save, server, saveMetaDataAllPage, sendM00000064 call preMeetingId:" + preMeetingId + ", preFileId:" + preFileId
                    + ", old::: meetingId:" + meetingId + ", attachedFileId:" + attachedFileId);
            // The draw board is marked saved right after sending, without waiting for the reply.
            mDocView.mDrawBoardMgn.endSaveSuccess();


            return hasSaveData;
        }

        /**
         * True when the typed text differs from the baseline loaded by uiUpdate, or when the draw
         * board reports unsaved lines. The draw board is consulted only if the text is unchanged,
         * and a null baseline skips the text check.
         */
        public boolean hasSaveData() {
            boolean hasSaveData = false;

            if(memoTxt != null && !memoTxt.equals(memo_txt.getText().toString())) {
                hasSaveData = true;
            }

            if(hasSaveData == false)
                hasSaveData = mDocView.mDrawBoardMgn.hasSaveData();

            return hasSaveData;
        }
    }

    /**
     * One page's line SVG and memo JSON, as read by getSvgData.
     */
    public class DbSaveDataItem {
        public int page;
        public String line_svg;
        public String memo_json;

        public DbSaveDataItem(int page, String line_svg, String memo_json) {
            this.page = page;
            this.line_svg = line_svg;
            this.memo_json = memo_json;
        }
    }

    private void setEnableMenuSaveButton(boolean enabled) {
    }

    /**
     * Adopts the memo ID and title from the DB save reply when present, then runs the server save
     * in the mode recorded by the DB request.
     */
    private void procDB_SAVE(ArrayList<Object> reqValues) {
        UpdateData updateData = new UpdateData(reqValues);
        MemoFileItem memoFileItem = (MemoFileItem)updateData.getObjectItem("memoFileItem", null);
        if(memoFileItem != null) {
            offlineDocumentManager.setMemoId(memoFileItem.memoId);
            offlineDocumentManager.setTitle(memoFileItem.noteTitle);

            String memoTitle = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);

        }

        getInstanceProcSave().procSaveModeForServer();
    }

    /**
     * Applies the same sentinel rules as initField to tool settings sent at runtime, without
     * reading the sentinels from the intent.
     */
    private void procSetTool(ArrayList<Object> reqValues) {
        UpdateData updateData = new UpdateData(reqValues);
        int iLineType = updateData.getIntItem("mCurLineType", 100);
        LogUtil.d(TAG, "procSetTool mCurLineType - " + iLineType);
        if( iLineType != 100) {
            mCurLineType = iLineType;
            setLineType(mCurLineType);
            mDocView.mDrawBoardMgn.setSettingType(mCurLineType);
        }

        int iColor_0 = updateData.getIntItem("mCurColorIndex_0", 300);
        int iColor_1 = updateData.getIntItem("mCurColorIndex_1", 300);
        int iColor_2 = updateData.getIntItem("mCurColorIndex_2", 300);
        LogUtil.d(TAG, "procSetTool mCurColorIndex - " + iLineType);
        if( iColor_0 != 300) {
            DrawToolBar.LINE_COLOR_NEW[0] = iColor_0;
            DrawToolBar.LINE_COLOR_NEW[1] = iColor_1;
            DrawToolBar.LINE_COLOR_NEW[2] = iColor_2;
            setLineColor(DrawToolBar.LINE_COLOR_NEW);
            mDocView.mDrawBoardMgn.setSettingColor(DrawToolBar.LINE_COLOR_NEW);
        }
        int iLineSize = updateData.getIntItem("mCurLineSize", 100);
        LogUtil.d(TAG, "procSetTool mCurLineSize - " + iLineSize);
        if( iLineSize != 100) {
            mCurLineSize = iLineSize;
            setLineSize(mCurLineSize);
            mDocView.mDrawBoardMgn.setSettingSize(mCurLineSize);
        }

        int iShape = updateData.getIntItem("mCurShape", 100);
        LogUtil.d(TAG, "procSetTool mCurShape - " + iShape);
        if( iShape != 100) {
            mCurShape = iShape;
            mDocView.mDrawBoardMgn.setSettingShape(mCurShape);
        }


        // Read after the mCurShape step. A message without indexShape therefore sets shape 1,
        // replacing the mCurShape value just applied.
        int iShape2 = updateData.getIntItem("indexShape", 1);
        mDocView.mDrawBoardMgn.setSettingShape(iShape2);

    }
    private boolean isProcSave = false;

    /**
     * Handles the default-information reply. It copies the modified-page list, then either sets up
     * a new one-page memo or adopts the stored title, page count and IDs and requests the line
     * data for the first 10-page block. Exceptions are printed and ignored.
     */
    private void procDB_LOAD_MEMO_DEFAULT_INFOMATION(ArrayList<Object> reqValues) {
        LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, call");
        try {
            UpdateData updateData = new UpdateData(reqValues);
            MemoFileItem memoFileItem = (MemoFileItem) updateData.getObjectItem("memoFileItem", null);
            ArrayList<Integer> modiPageList = (ArrayList<Integer>) updateData.getObjectItem("modiList", new ArrayList<Integer>());
            getInstanceProcSave().clearOfflineModiPageList();
            for (Integer iPageIndex : modiPageList) {
                getInstanceProcSave().addOfflineModiPageList(iPageIndex.intValue());
            }

            String memoTitle;
            // No stored memo means a new one: 1 page, no memo ID and note ID "0", so the first
            // server save obtains a note ID. The meta-data load is triggered directly, because
            // there is no stored data to request.
            if (memoFileItem == null) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is null");
                bookmarkPage = 1;

                offlineDocumentManager.setModify(false);
                offlineDocumentManager.setTitle("");
                offlineDocumentManager.setTotalPage(1);
                offlineDocumentManager.setMemoId("");
                offlineDocumentManager.setNoteId("0");

                memoTitle = getString(R.string.offdoc_memo_temp_title);
                UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO, null);
            } else {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is not null");
                offlineDocumentManager.setModify(true);
                offlineDocumentManager.setTitle(memoFileItem.noteTitle);
                offlineDocumentManager.setTotalPage(memoFileItem.totalPage);
                offlineDocumentManager.setMemoId(memoFileItem.memoId);
                offlineDocumentManager.setNoteId(memoFileItem.noteId);

                memoTitle = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);
                // A bookmark page beyond the stored page count falls back to page 1.
                if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                    LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, bookmarkPage, init");
                    bookmarkPage = 1;
                }

                // Always requests the block that contains page 1. Example: a 23-page memo requests
                // pages 1 to 10.
                int[] fromToIndex = getFromToIndex(offlineDocumentManager.getTotalPage(), 1);

                // Explicit broadcast to the document data receiver. Its reply arrives as
                // OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO and starts the AsyncTask
                // loader.
                Intent intent = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE");
                intent.putExtra("processType", Const.UiUpdateCommand.OFFLINE_TDV_DB_LOAD_MEMO_META_DATA_FOR_FLOATING_MEMO);
                intent.putExtra("memoId",  offlineDocumentManager.getMemoId());
                intent.putExtra("indexFrom", fromToIndex[0]);
                intent.putExtra("indexTo", fromToIndex[1]);
                intent.setComponent(new ComponentName("com.tion.solution.tmm.wemeets", "com.pelridor.pump.ppm.solution.ui.docviewer.TdvReceiver"));

                sendBroadcast(intent);
            }
            setMemoUI(memoTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns memoTitle unchanged. It returns an empty string only if isOnMeetingMemo throws.
     */
    private String makeMemoTitle(String meetingTitle, String memoTitle) {
        String ret = memoTitle;
        try {
            if (offlineDocumentManager.isOnMeetingMemo()) {
                TextUtils.isEmpty(meetingTitle);
            }
        } catch (Exception e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Puts the mode group back on drawing after a load.
     */
    private void setMemoUI(String memoTitle) {
        try {
            rb_docview_mode_draw.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The line-data page-list reply goes through the all-page delete with forceSave false.
     */
    private void procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(ArrayList<Object> reqValues) {
        procAllPageDelete(false, reqValues);
    }

    private void resetLineDataPageListForAllPageDelete() {
        if (lineDataPageListForAllPageDelete == null) {
            lineDataPageListForAllPageDelete = new ArrayList<Integer>();
        } else {
            lineDataPageListForAllPageDelete.clear();
        }
    }

    /**
     * Stores the current page's lines first so the all-page check sees them. If no page shows any
     * line, a toast is shown and nothing is cleared. Otherwise each listed page is recorded as
     * modification type 1, and all line data is cleared on the UI thread.
     */
    private void procAllPageDelete(boolean forceSave, ArrayList<Object> reqValues) {
        UpdateData updateData = new UpdateData(reqValues);
        ArrayList<Integer> dataPageList = (ArrayList<Integer>) updateData.getObjectItem("list", new ArrayList<Integer>());

        try {
            closeProgressDialog();
            LineDataBase lineDataBase = FloatingMemoLineDataManager.getInstance();
            setCurrentPageData();
            if (!lineDataBase.isAllPageDisplayLine()) {//그림이 그려져있는 부분 체크
                uiShowToast(getString(R.string.delete_page_msg_del_data_not_exist));
                return;
            }

            resetLineDataPageListForAllPageDelete();
            getInstanceProcSave().getSaveDataListManager().reset();

            for (Integer iLineDataPage : dataPageList) {
                lineDataPageListForAllPageDelete.add(Integer.valueOf(iLineDataPage));
                getInstanceProcSave().getSaveDataListManager().addModiItem(1, Integer.valueOf(iLineDataPage));
            }
            // Posted through a view so that clearing the DocView and the command history runs on
            // the UI thread.
            ib_menu_save.post(new Runnable() {
                @Override
                public void run() {
                    resetAllPageLineData();
                    CommonCommand.getInstance().reset();
                    setUndoReDoButton();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "update, procDB_LOAD_DOC_LINE_DATA_PAGE_LIST, exception : " + e.toString());
        }
    }

    /**
     * Copies the current pen settings before the reset and puts the copy back afterwards, so
     * clearing every page's lines does not reset the pen. The DocView page and bitmap are then
     * cleared and redrawn.
     */
    private void resetAllPageLineData() {
        LineItem lineItem = FloatingMemoLineDataManager.getInstance().getLineItemForSetting().copy();
        FloatingMemoLineDataManager.getInstance().reset();
        FloatingMemoLineDataManager.getInstance().setLineItemForSetting(lineItem);

        mDocView.getLinePage().reset();
        mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
        mDocView.drawLine();
        CommonCommand.getInstance().reset();
        setUndoReDoButton();
    }

    /**
     * Hides the loading panel on any network error. Only an M00000056 error stops the service.
     */
    private void uiNetworkError(ArrayList<Object> networkErrorData) {
        closeProgressDialog();
        NetWorkError networkError = new NetWorkError();
        networkError.setReceiveValues(networkErrorData);
        if("M00000056".equals(networkError.message_id)) {
            stopSelf();
        }
    }

    /**
     * Compares this class's name against every entry from getRunningServices. Integer.MAX_VALUE
     * asks for every running entry without a cap.
     */
    public static boolean isServiceRunningCheck(Context context) {
        String serviceName = FloatingMemo.class.getName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                LogUtil.d(TAG, "isServiceRunningCheck true");
                return true;
            }
        }
        LogUtil.d(TAG, "isServiceRunningCheck false");
        return false;
    }

    /**
     * Reports only the expanded window, so a visible folded handle returns false.
     */
    public static boolean isShow() {
        return floatingMemoLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * startId 1 is the first start of this instance, and flags 1 is START_FLAG_REDELIVERY. Either
     * one routes onStartCommand to the full initial load.
     */
    private boolean isRunningService(int flags, int startId) {
        return (startId != 1 && flags != 1);
    }

    /**
     * Runs SVG parsing for every page off the main thread. The AsyncTask's onPostExecute then
     * shows the chosen page on the main thread.
     */
    private void procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(ArrayList<Object> reqValues) {
        LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, call");
        new DbLoadMemoMetaDataAsyncTask().execute(reqValues);
    }

    /**
     * Returns the write info of the first item for the page, or an empty string.
     * setDocDataLineNPostit treats the empty string as a page with no lines.
     */
    private String getLineSvgData(int page, ArrayList<MemoWriteInfoItem> memoWriteInfoList) {
        try {
            for (MemoWriteInfoItem memoWriteInfoItem : memoWriteInfoList) {
                if (memoWriteInfoItem.writePage == page)
                    return memoWriteInfoItem.writeInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "getLineSvgData Excepiotn :" + e.toString());
        }
        return "";
    }

    /**
     * Loads the asset background and returns it as JPEG bytes. If the asset cannot be read,
     * getBitmapFromAsset returns null and bitmapToByteArray throws a NullPointerException.
     */
    private byte[] getBgMemoBytes() {
        Bitmap bitmap = getBitmapFromAsset(this, "bg_memo.png");
        return bitmapToByteArray(bitmap);
    }

    /**
     * Encodes at JPEG quality 100. The bitmap is left for the caller, and no recycle happens here.
     */
    public byte[] bitmapToByteArray( Bitmap $bitmap ) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
        $bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream) ;
        byte[] byteArray = stream.toByteArray() ;
        return byteArray ;
    }

    /**
     * Returns null when the asset cannot be opened or decoded. The stream is closed before returning.
     */
    public static Bitmap getBitmapFromAsset(Context context, String FilePath) {
        AssetManager assetManager = context.getAssets() ;
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            is = assetManager.open(FilePath);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) { }
            }
        }

        return bitmap;
    }

    /**
     * Stroke attributes parsed from one SVG element, with the scale factors applied to
     * coordinates. Both parsers in this class set the factors to 1.0, so coordinates are taken
     * unscaled.
     */
    private class XML_STYLE {
        int lineType;
        int lineSize;
        int alpha;

        int r, g, b;

        float rateWidth, rateHeight;
    }

    /**
     * Reads a semicolon-separated style attribute by position: opacity, colour, then width, each
     * as key:value. Example: "stroke-opacity:0.4; stroke:rgb(10,20,30); stroke-width:3" gives size
     * 3, r 10, g 20, b 30 and opacity 0.4. An unreadable opacity keeps 1.0.
     */
    private void parsingXmlForLine_STYLE(Element element, XML_STYLE xml_style) {
        Node node = element.getAttributeNode("style");
        String style_order = "";
        style_order = node.getNodeValue().trim();
        String attr[] = style_order.split(";");
        for(int i = 0;i < attr.length;i++) {
            attr[i] = attr[i].trim();
        }

        String stroke = attr[0];
        String strokecolor = attr[1];
        strokecolor = strokecolor.split(":")[1];
        String strokewidth = attr[2];
        strokewidth = strokewidth.split(":")[1];

        xml_style.lineSize = Integer.parseInt(strokewidth.trim());

        //색
        String rgbsub = strokecolor.substring(4, strokecolor.length() - 1);
        // substring(4, length - 1) strips the leading "rgb(" and the trailing ")", leaving
        // "10,20,30" to be split on commas.
        String rgbs[] = rgbsub.split(",");
        xml_style.r = Integer.parseInt(rgbs[0].trim());
        xml_style.g = Integer.parseInt(rgbs[1].trim());
        xml_style.b = Integer.parseInt(rgbs[2].trim());

        float adjOpacity = 1.0f;

        try {
            adjOpacity = Float.valueOf(stroke.split(":")[1]);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The opacity picks the line type, and the type then fixes the alpha, so a stroke's
        // opacity is rounded to one of the type's alpha values.
        xml_style.lineType = LineDataBase.convertOpacityToLinType(adjOpacity);
        xml_style.alpha = LineDataBase.converLineTypeToAlpha(xml_style.lineType);
    }

    /**
     * Parses a page's SVG into LineDataManager. Each g element is classified by getFiguretype and
     * handed to its figure parser, then each path element is read with its own style, and finally
     * the page is registered. A null SVG registers an empty page. Parser and IO errors are printed
     * and the page is not registered, while number-format errors propagate to the caller.
     */
    private void parsingXmlForLine(int pageIdx, String line_svg) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        if (line_svg == null) {
            lineDataManager.addLinePage(pageIdx);
            return;
        }

        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded rather than replaced with their declared
            // content.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputStream is = new ByteArrayInputStream(line_svg.getBytes("UTF-8"));
            Document doc = null;
            doc = builder.parse(is);
            Element documentElement = doc.getDocumentElement();


            NodeList gt = documentElement.getElementsByTagName("g");
            int array_length = gt.getLength();


            Element element;
            int node_type;
            Node node;
            // One style object is reused for every g element. Each call of parsingXmlForLine_STYLE
            // overwrites its size, colour, type and alpha.
            XML_STYLE style = new XML_STYLE();
            style.rateWidth = 1.0f;
            style.rateHeight = 1.0f;
            for (int i = 0; i < array_length; i++) {
                node = gt.item(i);
                node_type = node.getNodeType();
                if (node_type != Node.ELEMENT_NODE) { continue; }

                element = (Element) node;

                parsingXmlForLine_STYLE(element, style);

                int type = getFiguretype(element);

                // 0: line, 1: straight line, 2: check mark, 3: rectangle, 4: round rect, 5: oval
                switch (type) {
                    case 0:
                        parsingXmlForLine_LINE(pageIdx, element, style, type);
                        break;
                    case 1:
                        parsingXmlForLine_STRAIGHTLINE(pageIdx, element, style, type);
                        break;
                    case 2:
                        parsingXmlForLine_CHECKMARK(pageIdx, element, style, type);
                        break;
                    case 3:
                        parsingXmlForLine_RECTANGLE(pageIdx, element, style, type);
                        break;
                    case 4:
                        parsingXmlForLine_ROUNDRECT(pageIdx, element, style, type);
                        break;
                    case 5:
                        parsingXmlForLine_OVAL(pageIdx, element, style, type);
                        break;
                }
            }


            // Path elements come from the newer attribute-based format and use a separate style
            // object. An exception on one path is logged, and the loop moves on to the next path.
            NodeList path = documentElement.getElementsByTagName("path");
            array_length= path.getLength();
            XML_STYLE styleEx = new XML_STYLE();
            styleEx.rateWidth = 1.0f;
            styleEx.rateHeight = 1.0f;
            LogUtil.d(TAG, "parsingXmlForLine array.length:" + array_length);
            for (int i = 0; i < array_length; i++) {
                node = path.item(i);
                node_type = node.getNodeType();
                if (node_type != Node.ELEMENT_NODE) { continue; }

                element = (Element) node;

                parsingXmlForLine_STYLE_Ex(element, styleEx);
                try {
                    parsingXmlForLine_LINE_Ex(pageIdx, element, styleEx, 0);
                } catch (Exception e) {
                    LogUtil.e(TAG, "parsingXmlForLine_LINE_Ex Exception:" + e.toString());
                }
            }

            lineDataManager.addLinePage(pageIdx);
        } catch(ParserConfigurationException e) {
            e.printStackTrace();
        } catch(SAXException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads opacity, colour and width from separate attributes. split(":")[0] keeps the text
     * before any colon, which is the whole value when no colon is present. Example: stroke
     * "rgb(1,2,3)" gives r 1, g 2, b 3.
     */
    private void parsingXmlForLine_STYLE_Ex(Element element, XML_STYLE style) {
        Node node = element.getAttributeNode("stroke-opacity");
        String stroke = node.getNodeValue().trim().split(":")[0];

        node = element.getAttributeNode("stroke");
        String stroke_color = node.getNodeValue().trim().split(":")[0];

        node = element.getAttributeNode("stroke-width");
        String stroke_width = node.getNodeValue().trim().split(":")[0].trim();

        style.lineSize = Integer.parseInt(stroke_width.trim());

        //색
        String rgbsub = stroke_color.substring(4, stroke_color.length() - 1);
        String[] rgbs = rgbsub.split(",");
        style.r = Integer.parseInt(rgbs[0].trim());
        style.g = Integer.parseInt(rgbs[1].trim());
        style.b = Integer.parseInt(rgbs[2].trim());


        float adjOpacity = 1.0f;

        try {
            adjOpacity = Float.valueOf(stroke);
        } catch(Exception e) {
            e.printStackTrace();
        }

        style.lineType = LineDataBase.convertOpacityToLinType(adjOpacity);
        style.alpha = LineDataBase.converLineTypeToAlpha(style.lineType);
    }

    /**
     * Reads the d attribute as space-separated triples of command, x and y. Example: "M 10 20 L 30
     * 40 L 50 60" starts at (10,20), moves to (30,40), then ends at (50,60) and adds the line. A
     * single triple only starts a line and adds none.
     */
    private void parsingXmlForLine_LINE_Ex(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        Node node = element.getAttributeNode("d");
        String M_points = node.getNodeValue().trim().replaceAll("\n", "");
        String[] point_words = M_points.split(" ");
        for(int i = 0;i < point_words.length;i+=3) {
            String xs = point_words[i + 1];
            String ys = point_words[i + 2];

            float x = Float.parseFloat(xs) * style.rateWidth;
            float y = Float.parseFloat(ys) * style.rateHeight;

            if(i == 0) {
                lineDataManager.startDrawingLine(x, y);
                continue;
            }

            // End detection needs the word count to be an exact multiple of three. A last triple
            // that does not line up is treated as a move, and no line is added.
            if(i == point_words.length - 3) {
                lineDataManager.endDrawingLine(x, y);
                lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
                continue;
            }
            lineDataManager.moveDrawingLine(x, y);
        }
    }

    /**
     * Uses only the second point of the first polyline's points. Example: "0,0 15,25 40,5" starts
     * and adds a line at (15,25). Points without exactly one comma add nothing.
     */
    private void parsingXmlForLine_CHECKMARK(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        NodeList node = element.getElementsByTagName("polyline");
        Element polyline = (Element) node.item(0);
        Node node1 = polyline.getAttributeNode("points");
        String points = node1.getNodeValue();
        String[] point_word = points.split(" ");
        if(point_word.length > 1) {
            String point = point_word[1];
            String[] xy = point.split(",");
            if(xy.length == 2) {
                String xs = xy[0];
                String ys = xy[1];
                float x = Float.parseFloat(xs) * style.rateWidth;
                float y = Float.parseFloat(ys) * style.rateHeight;
                lineDataManager.startDrawingLine(x, y);
                lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
            }
        }
    }

    /**
     * Reads x1, y1, x2 and y2 of the first line element as a straight segment from start to end.
     */
    private void parsingXmlForLine_STRAIGHTLINE(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        NodeList node = element.getElementsByTagName("line");
        Element line = (Element) node.item(0);
        Node node1 = line.getAttributeNode("x1");
        String x1s = node1.getNodeValue();
        Node node2 = line.getAttributeNode("y1");
        String y1s = node2.getNodeValue();
        node1 = line.getAttributeNode("x2");
        String x2s = node1.getNodeValue();
        node2 = line.getAttributeNode("y2");
        String y2s = node2.getNodeValue();

        float x1 = Float.parseFloat(x1s) * style.rateWidth;
        float y1 = Float.parseFloat(y1s) * style.rateHeight;
        float x2 = Float.parseFloat(x2s) * style.rateWidth;
        float y2 = Float.parseFloat(y2s) * style.rateHeight;
        lineDataManager.startDrawingLine(x1, y1);
        lineDataManager.endDrawingLine(x2, y2);

        lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
    }

    /**
     * Stores the ellipse as its bounding box. Example: cx 100 and rx 20 give x from 80 to 120,
     * with y worked out the same way from cy and ry.
     */
    private void parsingXmlForLine_OVAL(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        NodeList node = element.getElementsByTagName("ellipse");
        Element ellipse = (Element) node.item(0);
        Node node1 = ellipse.getAttributeNode("cx");
        String cxs = node1.getNodeValue();
        Node node2 = ellipse.getAttributeNode("cy");
        String cys = node2.getNodeValue();
        node1 = ellipse.getAttributeNode("rx");
        String rxs = node1.getNodeValue();
        node2 = ellipse.getAttributeNode("ry");
        String rys = node2.getNodeValue();
        float cx = Float.parseFloat(cxs) * style.rateWidth;
        float cy = Float.parseFloat(cys) * style.rateHeight;
        float rx = Float.parseFloat(rxs) * style.rateWidth;
        float ry = Float.parseFloat(rys) * style.rateHeight;

        float x1 = cx - rx;
        float y1 = cy - ry;
        float x2 = cx + rx;
        float y2 = cy + ry;
        lineDataManager.startDrawingLine(x1, y1);
        lineDataManager.endDrawingLine(x2, y2);

        lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
    }

    /**
     * A rounded rectangle is stored by the same corner-to-corner bounds as a rectangle, and keeps
     * figure type 4 to tell the two apart.
     */
    private void parsingXmlForLine_ROUNDRECT(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        parsingXmlForLine_RECTANGLE(pageIdx, element, style, figuretype);
    }

    /**
     * Stores the rectangle as its top-left and bottom-right corners. Example: x 10 with width 50
     * gives x from 10 to 60.
     */
    private void parsingXmlForLine_RECTANGLE(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        NodeList node = element.getElementsByTagName("rect");
        Element rect = (Element) node.item(0);
        Node node1 = rect.getAttributeNode("x");
        String xs = node1.getNodeValue();
        Node node2 = rect.getAttributeNode("y");
        String ys = node2.getNodeValue();
        node1 = rect.getAttributeNode("width");
        String widths = node1.getNodeValue();
        node2 = rect.getAttributeNode("height");
        String heights = node2.getNodeValue();
        float x = Float.parseFloat(xs) * style.rateWidth;
        float y = Float.parseFloat(ys) * style.rateHeight;
        float width = Float.parseFloat(widths) * style.rateWidth;
        float height = Float.parseFloat(heights) * style.rateHeight;

        float x1 = x;
        float y1 = y;
        float x2 = x + width;
        float y2 = y + height;
        lineDataManager.startDrawingLine(x1, y1);
        lineDataManager.endDrawingLine(x2, y2);

        lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
    }

    /**
     * Treats the g element's line children as one freehand stroke through each child's x1 and y1.
     * The first child starts the stroke, the last ends it and adds it, and those in between are
     * moves. The x2 and y2 values are not read.
     */
    private void parsingXmlForLine_LINE(int pageIdx, Element element, XML_STYLE style, int figuretype) {
        LineDataManager lineDataManager = LineDataManager.getInstance();

        NodeList tree = element.getElementsByTagName("line");
        for(int j = 0;j < tree.getLength();j++) {
            Element linetree = (Element) tree.item(j);
            Node node2 = linetree.getAttributeNode("x1");
            String xs = node2.getNodeValue();

            node2 = linetree.getAttributeNode("y1");
            String ys = node2.getNodeValue();

            float x = Float.parseFloat(xs) * style.rateWidth;
            float y = Float.parseFloat(ys) * style.rateHeight;

            if(j == 0) {
                lineDataManager.startDrawingLine(x, y);
                continue;
            }
            if(j == tree.getLength() - 1) {
                lineDataManager.endDrawingLine(x, y);
                lineDataManager.addLine(style.lineType, style.lineSize, style.alpha, style.r, style.g, style.b, figuretype);
                continue;
            }
            lineDataManager.moveDrawingLine(x, y);
        }
    }

    /**
     * Two or more line elements mean freehand (0) and exactly one means straight (1). A polyline
     * means a check mark (2). A rect means a rectangle (3) when rx is 0 and a rounded rectangle
     * (4) otherwise. An ellipse means an oval (5), and anything else falls back to 0.
     */
    private int getFiguretype(Element element) {
        NodeList nodeList = element.getElementsByTagName("line");
        if(nodeList.getLength() > 1) { return 0; }
        if(nodeList.getLength() == 1) { return 1; }

        nodeList = element.getElementsByTagName("polyline");
        if(nodeList.getLength() > 0) { return 2; }

        nodeList = element.getElementsByTagName("rect");
        if(nodeList.getLength() > 0) {
            Element child = (Element) nodeList.item(0);
            Node node = child.getAttributeNode("rx");
            String value = node.getNodeValue();
            // rx must be an integer string. A value such as "5.0" throws a NumberFormatException,
            // and a missing rx attribute throws a NullPointerException.
            int rx = Integer.parseInt(value);
            if(rx == 0) { return 3; } //rectangle
            return 4;   //round rect
        }
        nodeList = element.getElementsByTagName("ellipse");
        if(nodeList.getLength() > 0) { return 5; }//OVAL
        return 0;
    }

    /**
     * Loads every page in the background, giving each one the shared background image and parsing
     * its SVG under lockObj. onPostExecute then shows the bookmark page and closes the loading
     * panel.
     */
    private class DbLoadMemoMetaDataAsyncTask extends AsyncTask<ArrayList<Object>, Integer, Long> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(ArrayList<Object>... reqValues) {
            UpdateData updateData = new UpdateData(reqValues[0]);

            ArrayList<MemoWriteInfoItem> memoMetaList = (ArrayList<MemoWriteInfoItem>) updateData.getObjectItem("memoMetaList", new ArrayList<MemoWriteInfoItem>());

            // The page count was set by the default-information reply before this load was
            // requested.
            final int totalPage = offlineDocumentManager.getTotalPage();
            LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, totalPage : " + totalPage);
            byte[] bgMemoBitmapBytes = getBgMemoBytes();
            // The increment sits at the top of the loop so the pages are numbered from 1. Example:
            // a total of 3 loads pages 1, 2 and 3.
            for (int iPageIndex = 0; iPageIndex < totalPage; ) {
                iPageIndex++;
                String line_svg = getLineSvgData(iPageIndex, memoMetaList);
                LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, " + iPageIndex + " page, line_svg : " + line_svg);
                synchronized (lockObj) {
                    setImageData(iPageIndex, bgMemoBitmapBytes);
                    setDocDataLineNPostit(iPageIndex, line_svg, "");
                }
            }
            return 0l;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {}

        @Override
        protected void onPostExecute(Long result) {
            // On the first load, -1 as the previous page means nothing is stored. Later loads
            // store mCurrentPage's lines before showing the bookmark page again.
            if (!isLoadFirstPage) {
                isLoadFirstPage = true;
                setPage(bookmarkPage, -1);
                uiDrawingMeta(bookmarkPage);
                zoomToForceBookmark();
            } else {
                setPage(bookmarkPage, mCurrentPage);
            }
            setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());
            closeProgressDialog();
        }
    }

    /**
     * Stores the background bytes for the page, then reads back only their dimensions:
     * inJustDecodeBounds fills outWidth and outHeight without decoding pixels. Missing or empty
     * bytes record 0x0.
     */
    private void setImageData(int page, byte[] bgMemoBitmapBytes) {
        try {
            offlineDocumentManager.setDocData(page, bgMemoBitmapBytes);
            byte[] bitmapBytes = offlineDocumentManager.getDocData(page);

            int iImgWidth = 0;
            int iImgHeight = 0;
            if (bitmapBytes != null && bitmapBytes.length != 0) {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, option);
                iImgWidth = option.outWidth;
                iImgHeight = option.outHeight;
            }
            getInstanceImageInfoListManager().addImageInfoItem(page, iImgWidth, iImgHeight);
            LogUtil.d("doc_img_resolution", "local_line, receive M0000011, page=" + page + ", imgW=" + iImgWidth + ", imgH=" + iImgHeight);
            LogUtil.d("doc_img_resolution", "local_line, receive, page=" + page + ", width=" + getInstanceImageInfoListManager().getWidth(page) + ", height=" + getInstanceImageInfoListManager().getHeight(page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty SVG clears the page's lines on the draw board. Otherwise the SVG's own dimensions
     * are registered so the local scale rates can be computed. The page is parsed scaled into
     * NoteLineDataManager, parsed again unscaled into LineDataManager, and the second result is
     * handed to the draw board.
     */
    public void setDocDataLineNPostit(int pageIdx, String line_svg, String memo_json) {
        LogUtil.d(TAG, "setDocDataLineNPostit line_svg:" + line_svg);
        if (TextUtils.isEmpty(line_svg)) {
            mDocView.mDrawBoardMgn.setLineData(pageIdx, null);
            return;
        }

        // Registering the SVG size must come before reading the rates, which depend on it.
        DocImageMeasure docImageMeasure = PersonalWriteDataParsing.setSvgLocalDimen(line_svg);
        getInstanceImageInfoListManager().addImageInfoItemForLocal(pageIdx, docImageMeasure.getWidth(), docImageMeasure.getHeight());

        float rateWidth = getInstanceImageInfoListManager().getRateWidthForLocal(pageIdx);
        float rateHeight = getInstanceImageInfoListManager().getRateHeightForLocal(pageIdx);
        DocImageRate docImageRate = new DocImageRate(rateWidth, rateHeight);
        LogUtil.d(TAG, "rateWidth, rateHeight:::" + rateWidth + ", " + rateHeight);

        PersonalWriteDataParsing.parsingXmlForLine(pageIdx, line_svg, NoteLineDataManager.getInstance(), docImageRate);
        parsingXmlForLine(pageIdx, line_svg);

        try {
            // The draw board receives LineDataManager's list, the unscaled parse, not the scaled
            // NoteLineDataManager data.
            mDocView.mDrawBoardMgn.setLineData(pageIdx, LineDataManager.getInstance().getLineItemListCopy(pageIdx));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "setDocDataLineNPostit Exception:" + e.toString());
        }
    }

    /**
     * Returns unless a bookmark was loaded. Bookmark strings that cannot be parsed as floats are
     * caught and printed.
     */
    private void zoomToForceBookmark() {
        if (!isLoadBookmark)
            return;

        try {
            float zoomFactor = Float.valueOf(this.zoomFactor);
            float originX = Float.valueOf(this.originX);
            float originY = Float.valueOf(this.originY);

            mDocView.mIsDrawDocview = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveBookmark() {
    }
}
