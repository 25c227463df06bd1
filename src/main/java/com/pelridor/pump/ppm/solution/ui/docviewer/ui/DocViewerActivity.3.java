/*
 * Runs the annotation controls of the document viewer screen. It chooses whether personal (local)
 * or shared (sync) line data is shown, turns the draw and memo tools on or off to match, applies
 * pen size and shape settings, and erases lines per page. The share checkbox decides sync mode,
 * which in turn picks SyncLineDataManager or LineDataManager as the data source. The toggle
 * methods set mIsSyncLineDataShow and mIsLocalLineDataShow first. toggleLocalSyncLineDataShow then
 * reloads page data, clears the screen and redraws, and the caller re-checks tool enablement from
 * meeting status and mShowLineDataStatus. Erase actions first check that there are lines to
 * remove, then ask for confirmation and change data only inside the dialog's dismiss listener.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.EraserLineCurPageCommand;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPageIndexPopup;
import com.tion.solution.tmm.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;

    /**
     * The view that owns the line page, the line drawer and mDrawBoardMgn; the drawing, reset and
     * erase paths below all go through it.
     */
    private DocView mDocView;
    private CheckBox cb_share_on_off;
    private CheckBox ib_menu_memo;
    private RadioButton rb_docview_mode_draw;
    private RadioButton rb_docview_mode_memo;
    private RadioButton rb_docview_mode_touch;

    private ImageButton chatToOnOffBtn;

    private String mAttchedFileID;
    private String mMeetingID;
    /**
     * Set by the toggle methods before toggleLocalSyncLineDataShow runs; that method branches on
     * this flag alone.
     */
    public boolean mIsSyncLineDataShow;
    public boolean mIsLocalLineDataShow;
    /**
     * Read as the data mode for the local/share toggle icon (0, 1, or any other value).
     */
    public int mnLocalSyncLineDataShow;
    private boolean mIsMoveToDetail;
    private String mMeetingStatus;
    /**
     * A value of 1 allows drawing whatever the meeting status is. In
     * toggleLocalSyncLineDataShow_new, a value of 2 keeps the memo button enabled while drawing is
     * off.
     */
    private int mShowLineDataStatus;
    /**
     * When non-zero, data mode 2 on the share toggle shows the approval memo icon instead of the
     * host memo icon.
     */
    private int mApprovalUserIdnfr;
    private ImageButton ib_local_share_show_toggle;   // 로컬/서버메모 보기
    private ImageButton cb_local_share_show_toggle;   // 로컬/서버메모 보기
    private ImageButton btn_go_webrtc;
    private String webRtcUrl;
    /**
     * Dismissed and cleared when the page eraser is chosen, so the pen size dialog never stays
     * open over the confirmation.
     */
    private Dialog seekbarDialog;


    private DocumentManager mDocManager;
    /**
     * Page index passed to the drawing, shared-data request and erase calls; every per-page action
     * acts on this value.
     */
    private int mCurrentPage;
    /**
     * Compared with the document manager's count so that all-page erasing waits until every page
     * is present.
     */
    private int mTotalPage;

    /**
     * Created lazily by getInstanceProcSave and reused after that; use that getter instead of
     * reading this field directly.
     */
    private ProcSave mProcSave;

    /**
     * Returns false while the share checkbox is null, for example before it has been bound, so
     * early callers fall back to local data.
     */
    public boolean isSyncMode() {
        if (cb_share_on_off == null) {
            return false;
        }
        return cb_share_on_off.isChecked();
    }

    public boolean isMeetingUserProcess() {
        return MeetingUserControlManager.getInstance().isUserPresenter();
    }

    /**
     * Lazy creation without locking, so this is meant to be called from one thread only.
     */
    private ProcSave getInstanceProcSave() {
        if (mProcSave == null) {
            mProcSave = new ProcSave();
        }
        return mProcSave;
    }

    private void procSAVE_MODE_CLOSE_BTN() {
        LogUtil.d("FileSave", "processSaveCloseBtn, call");
        reqSync(201, 0);
    }

    /**
     * Clears line data for every page in whichever store the current mode uses, then wipes the
     * page, clears the drawer bitmap inside the document image rect and redraws. Undo/redo history
     * is reset here only in local mode.
     */
    private void resetAllPageLineData() {
        if (true == isSyncMode()) {
            SyncLineDataManager.getInstance().resetData();
        } else {
            // The pen settings item is copied before reset() and set back afterwards, so the tool
            // settings in use are kept across the wipe.
            LineItem curLineItem = LineDataManager.getInstance().getLineItemForSetting().copy();
            LineDataManager.getInstance().reset();
            LineDataManager.getInstance().setLineItemForSetting(curLineItem);
        }
        mDocView.getLinePage().reset();
        mDocView.getLineDrawer().clearBitmap(mDocView.getDocImageRect());
        mDocView.drawLine();

        if (!isSyncMode()) {
            CommonCommand.getInstance().reset();
            setUndoReDoButton();
        }
    }

    private void drawingAddonPage() {
        uiDrawingMeta(mCurrentPage);
    }


    /**
     * Synchronized on the activity, so overlapping toggles run one at a time. In both branches the
     * draw and memo tools are adjusted, page data is stored, the screen is cleared and the
     * undo/redo buttons are refreshed before anything is redrawn.
     */
    private synchronized void toggleLocalSyncLineDataShow() {

        // 개인도면/공유도면/결재도면 보기
        // 로컬데이터 보여주기 -> 서버동기화 모드 데이터 보여주기
        if (mIsSyncLineDataShow) {
            LogUtil.d("elevation", "local show ==> sync show");
            rb_docview_mode_memo.setEnabled(true);
            rb_docview_mode_draw.setEnabled(false);
            rb_docview_mode_touch.setEnabled(true);
            rb_docview_mode_touch.setChecked(true);
            setEnabledDrawTool(false, 1);

            setCurrentPageDataForLocal();
            mDocView.clearScreen();
            setUndoReDoButton();


            // The shared store starts with a copy of the local pen settings, so switching views
            // does not change colour or width.
            SyncLineDataManager.getInstance().setLineItemForSetting(LineDataManager.getInstance().getLineItemForSetting().copy());

            // When shared line data sync is on, drawingAddonPage runs here only if
            // requestSharedLineData returns false. If it returns true, this method draws nothing.
            if (AppDefine.isUseSharedLineDataSync()) {
                boolean isReqestSync = this.requestSharedLineData(mMeetingID, mAttchedFileID, this.mCurrentPage);
                if (!isReqestSync) {
                    LogUtil.e("proc_sync", "[" + TAG + "] >>> toggleLocalSyncLineDataShow, mode change, [LOCAL DATA SHOW --> SHARED DATA SHOW], not request SharedLineData!");
                    drawingAddonPage();
                }
            }
            else {
                drawingAddonPage();
            }
        // 서버동기화 데이터 보여주기 -> 로컬데이터 보여주기
        } else {
            LogUtil.d("elevation", "sync show ==> local show" + " mMeetingStatus:" + mMeetingStatus);
            rb_docview_mode_memo.setEnabled(true);
            rb_docview_mode_touch.setEnabled(true);
            rb_docview_mode_touch.setChecked(true);
            // 회의 준비/진행 중이거나 상태값이 1일 때만 그리기 가능
            if(!"01".equals(mMeetingStatus) && !"02".equals(mMeetingStatus) && mShowLineDataStatus != 1) {
                rb_docview_mode_draw.setEnabled(false);
                ib_menu_memo.setEnabled(false);
                ib_menu_memo.setChecked(false);
                setEnabledDrawTool(false, 4);
            } else {
                rb_docview_mode_draw.setEnabled(true);
                setEnabledDrawTool(true, 3);
                ib_menu_memo.setEnabled(true);
            }

            setCurrentPageDataForSync();
            mDocView.clearScreen();
            setUndoReDoButton();
            drawingAddonPage();
        }
    }

    //모드 전환할때 호출
    private void toggleLocalSyncLineDataShow_new() {
        toggleLocalSyncLineDataShow();
        // 개인도면 보기상태이고 회의 준비/진행 중이거나, 상태값이 1이면 그리기 모드 사용 가능.
        if((mIsLocalLineDataShow && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus))) || mShowLineDataStatus == 1) {
            rb_docview_mode_draw.setEnabled(true);
            setEnabledDrawTool(true, 6);
            LogUtil.d(TAG,"1306 ib_menu_memo.setEnabled true");
            ib_menu_memo.setEnabled(true);
        } else {
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 7);
            LogUtil.d(TAG,"1310 ib_menu_memo.setEnabled : "+ (mShowLineDataStatus == 2));
            // Example: with local data hidden and status 2, drawing is off but memo stays enabled
            // with its checked state kept. With status 0, memo is disabled and cleared.
            ib_menu_memo.setEnabled(mShowLineDataStatus == 2);
            // 메모 사용이 불가하면 체크 해제
            if(mShowLineDataStatus != 2)
                ib_menu_memo.setChecked(false);
        }
    }

    /**
     * dataMode 0 shows local only, 1 shows shared only, and any other value (such as 2) shows
     * both. The icon is taken from mnLocalSyncLineDataShow rather than dataMode, so that field
     * must already hold the new mode.
     */
    private void toggleLocalSyncLineDataShow_new3(int dataMode) {
        if(0 == dataMode) {
            mIsSyncLineDataShow = false;
            mIsLocalLineDataShow = true;
        }else if(1 == dataMode) {
            mIsSyncLineDataShow = true;
            LogUtil.d(TAG, "mIsLocalLineDataShow = false 2");
            mIsLocalLineDataShow = false;
        } else {
            mIsSyncLineDataShow = true;
            mIsLocalLineDataShow = true;
        }
        setImageResourceLocalShareButton(mnLocalSyncLineDataShow);
        toggleLocalSyncLineDataShow();
        // 개인도면 보기상태이고 회의 준비/진행 중이거나 상태값이 1이면 그리기 모드 사용 가능.
        if(mIsLocalLineDataShow && ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus) || mShowLineDataStatus == 1) ) {
            // 보고서가 완료된 경우에는 그리기 불가
            if( !isTypeMeeting() && isReportCompleted()) {
                rb_docview_mode_draw.setEnabled(false);
                setEnabledDrawTool(false, 8);
            }
            else {
                rb_docview_mode_draw.setEnabled(true);
                setEnabledDrawTool(true, 9);
            }

            LogUtil.d(TAG,"1338 ib_menu_memo.setEnabled true");
            ib_menu_memo.setEnabled(true);
        } else {
            rb_docview_mode_draw.setEnabled(false);
            setEnabledDrawTool(false, 10);
            ib_menu_memo.setEnabled(false);
            ib_menu_memo.setChecked(false);
        }
    }

    /**
     * Does nothing while the button is null. Modes 0 and 1 pick the off and on icons; any other
     * mode gets the fallback colour drawable.
     */
    private void setImageResourceLocalShareButton(int dataMode) {
        if(ib_local_share_show_toggle == null) return;
        if(0 == dataMode) {
            ib_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo_off);
        } else if(1 == dataMode){
            ib_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo_on);
        } else {
            ib_local_share_show_toggle.setImageResource(R.drawable.drawing_color_blue);
        }
    }

    /**
     * Kept so that the previous hint is cancelled before a new one is shown, which stops toasts
     * from piling up when the toggle is tapped quickly.
     */
    private Toast togleToast;

    /**
     * Shows a hint only when asked to and the toggle is visible. Mode 3's text depends on whether
     * this is a meeting or a report. The icon update at the end always runs.
     */
    private void setNextImageResourceLocalShareButton(int dataMode, Boolean isShow) {
        if(isShow) {
            if(cb_local_share_show_toggle.getVisibility() == View.VISIBLE ) {
                String msg = "";
                if(togleToast != null) togleToast.cancel();
                if(dataMode == 0){
                    msg = getString(R.string.toast_msg_original_doc);
                }else if(dataMode == 2){
                    msg = getString(R.string.toast_msg_approval_doc);
                }else if(dataMode == 1) {
                    msg = getString(R.string.toast_msg_my_doc);
                }else if(dataMode == 3) {
                    if(isTypeMeeting()){
                        msg = getString(R.string.toast_msg_meeting_shared_doc);
                    } else {
                        msg = getString(R.string.toast_msg_report_shared_doc);
                    }
                }
                // Modes outside 0 to 3 leave msg empty, so no toast appears, but the icon still
                // updates.
                if(!TextUtils.isEmpty(msg)) {
                    togleToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                    togleToast.show();
                }
            }
        }
        setNextImageResourceLocalShareButton(dataMode);

    }
    /**
     * While the toggle is visible, the draw tool is enabled only for mode 1, the user's own memo.
     * Modes outside 0 to 3 fall back to the colour drawable.
     */
    private void setNextImageResourceLocalShareButton(int dataMode) {
        if(cb_local_share_show_toggle == null) return;
        if(cb_local_share_show_toggle.getVisibility() == View.VISIBLE ) {
            setEnabledDrawTool(dataMode == 1, 11);
        }
        if(dataMode == 0){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_originaldoc);
        }else if(dataMode == 2){
            if(mApprovalUserIdnfr != 0) {
                cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_approval_memo_d);
            }else{
                cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_hostmemo);
            }
        }else if(dataMode == 1){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_usermemo);
        }else if(dataMode == 3){
            cb_local_share_show_toggle.setImageResource(R.drawable.tool_btn_sharememo);
        }else{
            cb_local_share_show_toggle.setImageResource(R.drawable.drawing_color_blue);
        }

    }
    /**
     * mIsMoveToDetail is set before the save runs, so save handling can tell this close leads to
     * the detail screen.
     */
    private void closePdv() {
        mIsMoveToDetail = true;
        getInstanceProcSave().procSaveMode(2, mMeetingStatus);
    }


    /**
     * Updated as a side effect of currentTime(), so it holds the last generated confirmation
     * timestamp.
     */
    private String mConfirmDate = "";
    /**
     * The date part's pattern comes from a string resource and the time part is fixed 24-hour
     * HH:mm:ss; they are joined with a space. New formatters are built on each call.
     */
    private String currentTime() {
        Date mToday = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat(getString(R.string.meeting_approval_clock), Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        String date = format1.format(mToday);
        String time = format2.format(mToday);

        mConfirmDate = date + " " + time;
        LogUtil.d("Warnings_SimpleDataFormat", "[" + TAG + "] currentTime, rtn=" + mConfirmDate);

        return mConfirmDate;
    }

    /**
     * Defaults used until onChangedLineSize stores a new value.
     */
    private int PEN_1_SIZE = 3;
    private int PEN_2_SIZE = 8;

    /**
     * Type 10 sets pen 1 and applies the size as given. Any other type sets pen 2, saves the raw
     * value, but applies it with an offset of 8. For example, current 5 is saved as 5 and applied
     * as setLineSize(13).
     */
    public void onChangedLineSize(int type, int current) {
        LogUtil.d(TAG, "seekbar onChangedLineSize start:" + type + ",current:" + current);
        if (type == 10) {
            PEN_1_SIZE = current;
            PUMPPreferences.getInstance().saveDocViewPen1Size(this, PEN_1_SIZE);
            setLineSize(PEN_1_SIZE);
        } else {
            PEN_2_SIZE = current;
            PUMPPreferences.getInstance().saveDocViewPen2Size(this, PEN_2_SIZE);
            setLineSize(PEN_2_SIZE + 8);
        }
        sendSettingToolToMemo(1);
    }

    private int indexShape = 0;

    /**
     * Indices 0 to 5 change the tool button icon. Any other index leaves the icon as it is but is
     * still stored and passed to mDrawBoardMgn.
     */
    public void onChangedLineShape(int current) {
        LogUtil.d(TAG, "seekbar onChangedLineShape current:" + current);
        if (current == 0) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
        } else if (current == 1) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
        } else if (current == 2) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
        } else if (current == 3) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
        } else if (current == 4) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
        } else if (current == 5) {
            ((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
        }

        indexShape = current;
        mDocView.mDrawBoardMgn.setSettingShape(indexShape);
        // Tells the memo side that the shape setting changed (argument 2), just as size changes
        // send 1.
        sendSettingToolToMemo(2);
    }

    /**
     * The static DocView.DOCVIEW_DRAW_NEW flag chooses between the draw-board-manager eraser and
     * the command-based eraser.
     */
    public void onClickedPageEraser() {
        LogUtil.d(TAG, "onClickedPageEraser");
        if(seekbarDialog != null) {
            seekbarDialog.dismiss();
            seekbarDialog = null;
        }
        if(DocView.DOCVIEW_DRAW_NEW) {
            OnClickEraserOnPage_new();
        } else {
            OnClickEraserOnPage();
        }
    }

    /**
     * Clears the video chat flag and greys the video chat button.
     */
    public void rtcDismiss() {
        isWebRtc = false;
        btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_ic_videochat_gray));
    }

    private int getDraftUserId() {
        return MeetingUserControlManager.getInstance().getDraftUserId();
    }

    // 오버레이 권한 요청
    private void requestOverlayPermission() {
        // The overlay permission setting screen exists only from API 23, so older devices return
        // without asking.
        if (Build.VERSION.SDK_INT < 23){
            return;
        }
        // 권한 설정 화면을 열어 사용자가 설정하게 함.
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the setting for this app rather than the full list; result code
        // 1002 identifies the reply in onActivityResult.
        myIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(myIntent, 1002);
    }


    /**
     * Defaults to the referrer title and switches to the attendee title only for meeting-type
     * documents.
     */
    private String getProfileDetailPopupTitle() {
        String strTitle = getString(R.string.popup_referrer_title);
        if (isTypeMeeting()) {
            strTitle = getString(R.string.popup_attendee_title);
        }
        return strTitle;
    }

    private void setChatLockBtn(Boolean isUnLock){
        if (isUnLock){
            chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_unlock);
        } else{
            chatToOnOffBtn.setBackgroundResource(R.drawable.btn_chat_lock);
        }
    }

    private ImPageIndexPopup mPopupPageIndex;
    private boolean isObserver;
    private Boolean isWebRtc;
    /**
     * A non-presenter in sync mode cannot leave the presenter's page, so the popup is refused;
     * observers are refused without a toast. Otherwise any open popup is closed and a new one is
     * shown, unless a running floating memo is visible.
     */
    private void uiPageIndex(View btnPageIndex) {
        // 발표자 공유 모드(싱크모드일때는 페이지 이동을 시키지 않고 기존페이지를 유지시킨다.)
        if (!isMeetingUserProcess() && isSyncMode()) {

            if (!isObserver) {
                Toast.makeText(this, getString(R.string.docviewer_disabled_button_hint_share), Toast.LENGTH_SHORT).show();
            }

        } else {
            closePageIndexPopup();

            if (FloatingMemo.isServiceRunningCheck(this)) {
                if (FloatingMemo.isShow()) {
                    return;
                }
            }


            mPopupPageIndex = new ImPageIndexPopup(this, btnPageIndex, mTotalPage);

            // 화면 중앙에 배치
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Centers the popup. For example, a 1080x1920 display and a 600x400 popup give x = 240
            // and y = 760.
            int x = (size.x - ImPageIndexPopup.getPopupWidth(this)) / 2;
            int y = (size.y - ImPageIndexPopup.getPopupHeight(this)) / 2;
            mPopupPageIndex.setPosition(x, y);
            mPopupPageIndex.show();
        }
    }
    //페이지 전체 삭제
    private void OnClickEraserAllPage() {
        if (mDocManager.getTotalCount() != mTotalPage) {
            String msg_delete_page_format_msg = getString(R.string.delete_page_format_msg_data_downloading, mDocManager.getTotalCount(), mTotalPage);
            Util.showToast(getApplicationContext(), msg_delete_page_format_msg, Toast.LENGTH_LONG);
            return;
        }

        LineDataBase lineData = isSyncMode() ? SyncLineDataManager.getInstance() : LineDataManager.getInstance();
        setCurrentPageData();
        if (!lineData.isAllPageDisplayLine()) {
            Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
            return;
        }

        // After confirmation, every page is wiped. In sync mode the wipe is sent as
        // "deleteAllPage", and undo/redo history is reset in both modes.
        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_all_doc), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetAllPageLineData();
                if (true == isSyncMode()) {
                    saveMetaDataForShare("deleteAllPage", "");
                }
                CommonCommand.getInstance().reset();
                setUndoReDoButton();
            }
        }, null);
    }
    //페이지 삭제
    private void OnClickEraserOnPage() {
        LineDataBase lineData = isSyncMode() ? SyncLineDataManager.getInstance() : LineDataManager.getInstance();
        setCurrentPageData();
        if (!lineData.isPageDisplayLine(mCurrentPage)) {
            Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
            return;
        }

        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The command is built only for the work its constructor does; the object is not
                // kept.
                new EraserLineCurPageCommand(mDocView);
                if (isSyncMode()) {
                    saveMetaDataForShare("deleteCurPage", "");
                }
                CommonCommand.getInstance().reset();
                setUndoReDoButton();
                // Page data is stored again after the erase, so the stored page matches the
                // cleared screen.
                setCurrentPageData();
            }
        }, null);
    }

    // 현재 페이지 삭제 (공유 모드의 발표자는 공유 도면, 그 외에는 개인 도면)
    private void OnClickEraserOnPage_new() {
        if(isSyncMode() && isMeetingUserProcess()) {
            if (!mDocView.mDrawBoardMgn.isPageDisplaySyncLine(mCurrentPage)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    saveMetaDataForShare("deleteCurPage", "");
                    mDocView.mDrawBoardMgn.EraserSyncPage(mCurrentPage);
                    mDocView.mDrawBoardMgn.setUndoRedoClear();
                    setUndoReDoButton();
                }
            }, null);
        }else {
            if (!mDocView.mDrawBoardMgn.isPageDisplayLine(mCurrentPage)) {
                Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
                return;
            }

            getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.docviewer_msg_delete_line_cur_page), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDocView.mDrawBoardMgn.EraserPage(mCurrentPage);
                    mDocView.mDrawBoardMgn.setUndoRedoClear();
                    setUndoReDoButton();
                }
            }, null);
        }
    }

}
