/*
 * Runs the meeting document viewer screen. On creation it clears the shared drawing and memo data
 * singletons and builds the UI. When a meeting is current, it downloads the document, applies
 * default pen settings and requests chat and meeting progress. It then picks the drawing mode from
 * whether an approval user id is set. procAutoShared turns sharing back on once, for a presenter,
 * when server data shows a file is already shared. Every touch passes through dispatchTouchEvent,
 * which shows hint toasts when disabled controls are tapped; mMeetingStatus decides whether the
 * sharing hint or the ended-meeting hint applies.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;

    private String mMeetingID;
    private String mMeetingStatus;

    /**
     * Guard so procAutoShared acts at most once per activity instance; it is never reset in the
     * shown code.
     */
    private boolean mIsProcAlreadyShared;

    private DocView mDocView;
    private PointerBitmapManager mPointerBitmapManager;

    private static final int[][] LINE_COLOR;

    private boolean isObserver;

    /**
     * Static, so the value is shared by every instance of this activity; onCreate resets it to
     * false each time.
     */
    private static boolean isTryVoiceTalkConnection;

    private Boolean isFinishedSecurityMeeting;
    // 강제공유 요청 플래그값
    private Boolean mIsForcedShare;

    // 볼펜 기본 선 굵기
    private int PEN_1_SIZE = 3;
    /**
     * Reset to 0 in onCreate so a new viewer starts without leftover sync-line display state.
     */
    public int mnLocalSyncLineDataShow;

    private PumpDialogManager mPumpDlgMgr;

    private MemoControler mMemoControler;

    private boolean mIsFirstRequestChatdata;
    private boolean chatActivity;

    private ImageButton ib_menu_save;
    private ImageButton ib_menu_attc_file;
    private ImageButton ib_menu_attc_personal_file;

    private CheckBox cb_share_on_off;
    private RadioButton rb_docview_mode_memo;
    private RadioButton rb_docview_mode_pointer;
    private RadioButton rb_docview_mode_draw;
    private RadioButton rb_docview_mode_touch;

    /**
     * Built lazily on the first ACTION_UP while sharing, because the menu views must already be
     * looked up by then.
     */
    private View[] disableViewWhenShare;

    private int mDocViewerType;

    private CheckBox[] cb_line_color;
    private CheckBox[] cb_line_shape;

    /**
     * Row index into LINE_COLOR; processLineColorRadioButton must return a value within the
     * table's row range.
     */
    private int colorIndex;
    private int mDpi;

    private int mApprovalUserIdnfr;

    //-----------------------------------------------------------------------
    // override

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.doc_viewer_voice_talk);

        mPumpDlgMgr = new PumpDialogManager(this);

        mMemoControler = MemoControler.getInstance();
        mMemoControler.setAppContext(this);

        this.isFinishedSecurityMeeting = false;
        this.mnLocalSyncLineDataShow = 0;

        // Applies the configuration-dependent setup once at creation with the current
        // configuration, not only on later changes.
        onConfigurationChanged(getResources().getConfiguration());

        isTryVoiceTalkConnection = false;

        // Static field shared with popup placement code, taken from the action bar height
        // dimension in pixels.
        PopupPos.mPanelMenuBarBottomHeight = (int)
                getResources().getDimension(R.dimen.tmm_action_bar_height)
        ;

        mDpi = getResources().getDisplayMetrics().densityDpi;

        // These singletons outlive the activity, so stale lines, memos and images from an earlier
        // document are cleared before any view or pointer manager uses them.
        LineDataManager.getInstance().reset();
        MemoDataManager.getInstance().reset();
        SyncLineDataManager.getInstance().reset();
        SaveDataListManager.getInstance().reset();
        ImageInfoListManager.getInstance().reset();

        mPointerBitmapManager = new PointerBitmapManager(DocViewerActivity.this);

        final String strMeetingId = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();

        // 회의 ID가 없으면 화면만 구성하고 끝낸다.
        if (StringUtils.isEmpty(strMeetingId)) {
            // initField is skipped on this path, so fields it would load keep their defaults; only
            // the layout and action bar are built.
            initView();
            setDefaultUI();
            initActionBar();
            return;
        }

        initField();
        initView();
        setDefaultUI();
        initActionBar();

        boolean bHasAccountInfo = UserAccountInfoManager.getInstance().hasAccountInfo();
        if (bHasAccountInfo) {
            return;
        }
        downloadFile();
        setDefaultLineOption(); // 초기 펜 설정

        // 문서뷰 타입이 3이 아니면 채팅 목록과 회의 진행 상태를 요청한다.
        if(mDocViewerType != 3) {
            mIsFirstRequestChatdata = true;
            TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 1, 1, (short) 1, "");
            chatActivity = false;

            TasClientManager.getInstance().sendMeetingProcess(mMeetingID);
        }

        if (AppDefine.isUseSharedLineDataSync()) {
            SharedDataRequestManager.getInstance().reset();
        }

        // Starts sharing automatically when a forced share was requested, before the drawing tools
        // are configured below.
        if(mIsForcedShare) {
            this.uiAutoPressSyncButtonForSync();
        }

        showToolbarDeleteMenu(true);

        // 기본 메뉴 셋팅
        if(mApprovalUserIdnfr != 0) {
            // 판서 도구를 비활성화한다.
            ((RadioButton)findViewById(R.id.btn_pen)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_highlighter)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_eraser)).setEnabled(false);

            ((RadioButton)findViewById(R.id.btn_color1)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_color2)).setEnabled(false);
            ((RadioButton)findViewById(R.id.btn_color3)).setEnabled(false);
            ((ImageButton)findViewById(R.id.ib_menu_attc_file)).setVisibility(View.GONE);
            ((ImageButton)findViewById(R.id.btn_line_size)).setEnabled(false);
            ((ImageButton)findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.shape_d);
            ((ImageButton)findViewById(R.id.btn_select_tool)).setEnabled(false);

            // With an approval user id set, drawing tools are disabled and a different view mode
            // is chosen; otherwise the pen branch below sets the default pen state.
            setDocViewMode(10, 3347);
        }
        else {
            setPenColorNSize();//기본값 세팅.
            setDocViewMode(30, 3350);

            setCheckedPen();
            // Setting type 1 and line type 1 match the pen defaults, so the pen radio button is
            // checked only when it is enabled.
            mDocView.mDrawBoardMgn.setSettingType(1);
            // 기본 펜 사용
            setLineType(1);
            setLineSize(PEN_1_SIZE);
            if(((RadioButton)findViewById(R.id.btn_pen)).isEnabled()) {
                ((RadioButton)findViewById(R.id.btn_pen)).setChecked(true);
            }
            ((RadioButton)findViewById(R.id.btn_highlighter)).setChecked(false);
            ((RadioButton)findViewById(R.id.btn_eraser)).setChecked(false);
        }
    }

    /**
     * Clears the ended-security-meeting flag and refreshes the memo popup and RTC status each time
     * the screen resumes.
     */
    private void onResumeSub_func() {
        this.isFinishedSecurityMeeting = false;

        mMemoControler.forceUpdateMemoPopup();

        // 배터리 최적화 및 권한 확인
        checkPermissionAndBatteryOptimization();

        uiUpdateRtcStatus();
    }

    private void setDefaultLineOption() {
        // Both the local and the synced setting items are reset, so the defaults below apply to
        // the local pen and to shared drawing alike.
        LineDataManager.getInstance().getLineItemForSetting().reset();
        SyncLineDataManager.getInstance().getLineItemForSetting().reset();

        // 설정 라인 타입
        setLineType(1);

        setRbDocviewMode(1);

        // 설정 라인 모양
        int processLineShape = processLineShapeRadioButton(cb_line_shape[0]);
        mDocView.mDrawBoardMgn.setSettingShape(processLineShape);

        // 설정 라인 색상
        colorIndex = processLineColorRadioButton(cb_line_color[0]);
        int[] color = LINE_COLOR[colorIndex];
        setLineColor(color);

        // 설정 라인 사이즈
        int size = 5;
        setLineSize(size);

        // Applies the same type 1, colour and size 5 to the draw board as a single setting, after
        // the separate setters above.
        mDocView.mDrawBoardMgn.setSettingInfo(1, color, size);

        mPointerBitmapManager.setPointerSize(2);
        // Local and synced pointers both start with bitmap index 0 at size 2, and the manager then
        // records colorIndex as the current index.
        mDocView.setBitmapPointer(mPointerBitmapManager.getPointerBitmap(0, mPointerBitmapManager.getPointerSize()));
        mDocView.setBitmapPointerSync(mPointerBitmapManager.getPointerBitmap(0, mPointerBitmapManager.getPointerSize()));
        mPointerBitmapManager.setCurrentPointerBitmapIndex(colorIndex);
        mPointerBitmapManager.setCurrentPointerSize(2);
    }

    /**
     * Returns true only when a re-share was scheduled on the UI thread; false on a repeat call,
     * null data or unmatched status.
     */
    private boolean procAutoShared(ArrayList<Object> data) {

        String LOG_TAG = "is_already_shared";
        boolean rtn = false;

        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, mIsProcAlreadyShared="+ mIsProcAlreadyShared);

        if (mIsProcAlreadyShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, mIsProcAlreadyShared is true, return!");
            return rtn;
        }
        // Set before the null check, so a call with null data still uses up the single attempt.
        mIsProcAlreadyShared = true;

        if (data == null) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, data is null, return!");
            return rtn;
        }
        UpdateData updateData = new UpdateData(data);
        String meetingStatus = updateData.getStringItem("mtngStatus", "");
        String syncAttcFileId = updateData.getStringItem("attcFileId", "");
        // Any non-empty attcFileId counts as already shared; a missing key falls back to "" and
        // gives false.
        boolean isAlreadShared = !"".equals(syncAttcFileId);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, meetingStatus=" + meetingStatus);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, syncAttcFileId=" + syncAttcFileId);
        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, isAlreadShared=" + isAlreadShared);

        // Statuses "02" and "12" run the same re-share; in both, the user must be presenter and a
        // file id must be present.
        if ("02".equals(meetingStatus) && MeetingUserControlManager.getInstance().isUserPresenter() && isAlreadShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, already shared, auto reshare!");
            // Posted to the UI thread because it shows a dialog and checks a view; note it passes
            // the mMeetingStatus field, not the meetingStatus value read here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogForLoading();

                    cb_share_on_off.setChecked(true);   // already shared meeting!
                    getInstanceProcSave().procSaveMode(4, mMeetingStatus);
                }
            });
            rtn = true;
        } else if ("12".equals(meetingStatus) && MeetingUserControlManager.getInstance().isUserPresenter() && isAlreadShared) {
            LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, already shared, auto reshare!");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogForLoading();
                    cb_share_on_off.setChecked(true);   // already shared meeting!
                    getInstanceProcSave().procSaveMode(4, mMeetingStatus);
                }
            });
            rtn = true;
        }

        LogUtil.d(LOG_TAG, "["+TAG+"] procAutoShared, rtn=" + rtn);
        return rtn;
    }

    //--------------------------------------------------------
    // 비활성화된 view 터치 시 안내
    //--------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_UP 시점에 비활성화된 버튼을 눌렀으면 안내 토스트를 띄운다.
        showToastDisableViewTouchShare(ev);
        // Both hints run before the event is dispatched and never consume it, so normal touch
        // handling is unchanged.
        showToastDisableViewTouchEndMeeting(ev);

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 비활성화된 view의 영역 안을 터치했는지 확인한다.
     */
    private boolean isDisableViewTouch(View view, float x, float y) {
        boolean isDisableViewTouch = false;

        // Enabled views never count, since their own click handling applies. Example: a disabled
        // view with global rect (0,0,100,50) and a touch at (40.7,20.3) truncates to (40,20),
        // which is inside, giving true; a touch at x=100 is outside because Rect.contains excludes
        // the right and bottom edges.
        if (!view.isEnabled()) {
            Rect viewRect = new Rect();
            view.getGlobalVisibleRect(viewRect);
            if (viewRect.contains((int)x,(int)y)) {
                isDisableViewTouch = true;
            }
        }
        return isDisableViewTouch;
    }

    /**
     * When mMeetingStatus is null or empty it is compared as "", so no hint is shown.
     */
    private void showToastDisableViewTouchShare(MotionEvent ev) {
        // 공유 중("02")일 때만 안내
        if("02".compareTo(TextUtils.isEmpty(mMeetingStatus)? "": mMeetingStatus) == 0) {

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                float rawX = ev.getX();
                float rawY = ev.getY();

                if (disableViewWhenShare == null) {
                    disableViewWhenShare = new View[]{
                            ib_menu_save,
                            ib_menu_attc_file,
                            ib_menu_attc_personal_file,
                            rb_docview_mode_memo,
                            rb_docview_mode_pointer,
                            rb_docview_mode_draw,
                            rb_docview_mode_touch,
                    };
                }

                // Null entries are skipped, since a view may be absent from the layout. The loop
                // stops at the first disabled view hit, so at most one toast appears; observers
                // also stop there but get no toast.
                for (int i = 0; i < disableViewWhenShare.length; i ++) {
                    if (disableViewWhenShare[i] != null) {
                        if (isDisableViewTouch(disableViewWhenShare[i], rawX, rawY)) {
                            // 관찰자에게는 안내하지 않는다.
                            if (!isObserver)
                                Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or unknown statuses return false; "14" counts as finished in addition to "03" through
     * "07".
     */
    private boolean isMeetingFinish(String meetingStatus) {
        if (TextUtils.equals(meetingStatus, "04")
                || TextUtils.equals(meetingStatus, "03")
                || TextUtils.equals(meetingStatus, "05")
                || TextUtils.equals(meetingStatus, "06")
                || TextUtils.equals(meetingStatus, "07")) {
            return true;
        }
        else if (TextUtils.equals(meetingStatus, "14")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Same as isMeetingFinish except that "14" is not treated as finished.
     */
    private boolean isMeetingFinishOnlyMeeting(String meetingStatus) {
        if (TextUtils.equals(meetingStatus, "04")
                || TextUtils.equals(meetingStatus, "03")
                || TextUtils.equals(meetingStatus, "05")
                || TextUtils.equals(meetingStatus, "06")
                || TextUtils.equals(meetingStatus, "07")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Only the save button is checked for the ended-meeting hint. Status "02" is never a finished
     * status, so this toast and the sharing toast never fire on the same touch.
     */
    private void showToastDisableViewTouchEndMeeting(MotionEvent ev) {
        if (isMeetingFinish(mMeetingStatus)) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                float rawX = ev.getX();
                float rawY = ev.getY();

                    if (isDisableViewTouch(ib_menu_save, rawX, rawY)) {
                        Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_end_meeting),
                                Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

}
