/*
 * Applies server pushes to the document viewer. Sync-state pushes switch the viewer between local
 * mode and shared (sync) mode. Page-move pushes take attendees to the presenter's page, and
 * document-check replies open or report on attached files. uiPDV_PAGE_SYNC decides the mode and
 * hands off to procModeChangeFromLocalToSync or procModeChangeFromSyncToLocal, which move the
 * line-drawing settings between LineDataManager and SyncLineDataManager and redraw.
 * mOnceModeSettingFlag is shared state across these calls, so each transition's setup runs once.
 * The check-in and check-out helpers record attendance locally and then send it to the server.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutInfo;
import com.pelridor.pump.ppm.solution.common.attendance.MeetCheckInOutManager;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.docview.listener.TdvGestureInfo;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 *
 * ::::: PDV Activity :::::
 *
 * 1. view PDV [ Local / Sync view mode ], show Document & Line Data
 * 
 */

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener
{
    private static final String TAG;

    /**
     * Static, so it is shared by every instance of the activity. procModeChangeFromSyncToLocal
     * creates it only when it is null and shared line-data sync is on.
     */
    public static LineItem mTempSyncLineItemForSetting;

    private CheckBox cb_share_on_off;
    private LinearLayout layout_approval_refund;

    private ArrayList<AttachedFile> mAttachFileList;

    TasClientManager mConnectManager;

    private DocumentManager mDocManager; ///< main : documentManager class
    private DocView mDocView;
    /**
     * Screen density used by procModeChangeFromLocalToSync to scale zoom data down to 160 dpi
     * before sending.
     */
    private int mDpi;

    private String mMeetingID;
    private String mMeetingStatus;

    /**
     * A boxed Boolean that procModeChangeFromSyncToLocal unboxes, so it must be assigned before
     * that method runs.
     */
    private Boolean isPreviousSync;
    /**
     * Set to 1 when the shared whiteboard drops out of sync, and set to the pushed page for
     * attendees. For the presenter, any value other than 1 replaces the pushed page.
     */
    private int mBookmarkPage;
    private int mCurrentPage;

    private String mAttchedFileID;
    private String mIdSharedWhiteBoard;

    /**
     * Receives message 112, posted 10 ms after an attendee's sync fails because another file is
     * being synced.
     */
    private Handler mMoveControlHandler;

    /**
     * True means the sync setup is still pending, and false means it has already run.
     * procModeChangeFromLocalToSync clears it and procModeChangeFromSyncToLocal sets it.
     * uiPDV_PAGE_SYNC pairs it with isSyncMode() to decide whether a transition is due.
     */
    private boolean mOnceModeSettingFlag;
    /**
     * While false, procModeChangeFromSyncToLocal skips its guide toast. That method sets it to
     * true afterwards, so later switches back to local do show the toast.
     */
    private boolean mIsShowSyncGuideToastFlag;
    /**
     * Armed at the end of the save-popup check in uiPDV_PAGE_SYNC. The check only hands off to
     * procSaveMode on an update after the one that armed it.
     */
    private boolean mIsProcSavePopup;
    /**
     * While true, entering sync does not save the local page data, and an already-synced presenter
     * requests shared line data for the pushed page. It is reset to false on every return to local
     * mode.
     */
    private boolean mIsChangeFileInSyncMode;

    /**
     * Handles a sync-state push. A null list means sync has ended. Otherwise the list carries
     * status (default -1), page (default 0) and anotherSyncYn (default false). A page of 0 signals
     * a failed sync. The method first handles the attendee save-popup case and then the presenter
     * or attendee branch. It finally runs at most one mode transition, chosen by isSyncMode()
     * together with mOnceModeSettingFlag. It is synchronized, so pushes are handled one at a time.
     */
    private synchronized void uiPDV_PAGE_SYNC(ArrayList<Object> list)
    {
        // The share checkbox is made clickable again on every push, before the null and status
        // checks.
        cb_share_on_off.setClickable(true);
        if (list == null)
        {
            cb_share_on_off.setChecked(false);
            setSyncScreen(false);
            // mAttchedFileID must be non-null here. When the shared whiteboard leaves sync, it is
            // reset to page 1 and reloaded through moveToPDV(false).
            if (mAttchedFileID.equals(mIdSharedWhiteBoard))
            {
                this.mBookmarkPage = 1;
                moveToPDV(false);
            }
            return;
        }
        UpdateData data = new UpdateData(list);
        int status = data.getIntItem("status", -1);
        int page = data.getIntItem("page", 0);
        // the presenter keeps its own bookmarked page
        if (MeetingUserControlManager.getInstance().isUserPresenter())
        {
            // Example: a presenter with mBookmarkPage 4 and a pushed page of 2 continues with page
            // 4. With a bookmark of 1, the pushed page is kept.
            if (this.mBookmarkPage != 1)
            {
                page = this.mBookmarkPage;
            }
        }
        boolean anotherSyncYn = data.getBooleanItem("anotherSyncYn", false);
        String tag = TAG;
        LogUtil.d("proc_sync", "[" + tag + "] update, ---------------------------------------");
        LogUtil.d("proc_sync", "[" + tag + "] update, status=" + status);
        LogUtil.d("proc_sync", "[" + tag + "] update, page=" + page);
        LogUtil.d("proc_sync", "[" + tag + "] update, anotherSyncYn=" + anotherSyncYn);
        LogUtil.d("proc_sync", "[" + tag + "] update, ---------------------------------------");
        // Any nonzero status forces local mode, whatever the value of mOnceModeSettingFlag. This
        // includes a missing status, which defaults to -1.
        if (status != 0)
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, status != 0, local <-- sync, status=" + status);
            cb_share_on_off.setChecked(false);
            setSyncScreen(false);
            procModeChangeFromSyncToLocal();
            return;
        }
        boolean userPresenter = MeetingUserControlManager.getInstance().isUserPresenter();
        LogUtil.d("proc_sync",
                "[" + tag + "] update, isSyncMode=" + isSyncMode() + ", isUserProcess=" + userPresenter
                + ", mIsProcSavePopup=" + mIsProcSavePopup);
        LogUtil.d("proc_sync",
                "[" + tag + "] update, save popup, -------------------------------------------------------- begin");
        // The save hand-off applies only to an attendee in sync mode, with mIsProcSavePopup
        // already armed and save data present. A nonzero page or anotherSyncYn then calls
        // procSaveMode(5, ...) and returns, which skips all mode handling for this push. Every
        // other case falls through.
        if (isSyncMode() && !userPresenter)
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, save popup, client, sync & attendee");
            if (mIsProcSavePopup)
            {
                LogUtil.d("proc_sync", "[" + tag + "] update, save popup, mIsProcSavePopup is true");
                if (getInstanceProcSave().hasSaveData())
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, hasSaveData exist!");
                    if (page != 0)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, save popup, same meeting, same file sync --------- end");
                        getInstanceProcSave().procSaveMode(5, mMeetingStatus);
                        return;
                    }
                    if (anotherSyncYn)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, save popup, same meeting, another file sync suc! --------- end");
                        getInstanceProcSave().procSaveMode(5, mMeetingStatus);
                        return;
                    }
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, same meeting, another file sync fail!");
                } else
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, save popup, hasSaveData not exist!");
                }
            } else
            {
                LogUtil.d("proc_sync", "[" + tag + "] update, save popup, mIsProcSavePopup is false");
            }
        } else
        {
            LogUtil.d("proc_sync", "[" + tag + "] update, save popup, client, not sync & attendee");
        }
        // Armed only after the check above, so the first push that reaches here never triggers the
        // save hand-off.
        mIsProcSavePopup = true;
        LogUtil.d("proc_sync",
                "[" + tag + "] update, save popup, -------------------------------------------------------- end");
        if (isSyncMode())
        {
            if (userPresenter)
            {
                updateDocModeEnabled(true);
                // For the presenter, page 0 means the sync request failed. The share button is
                // unchecked through its X-button path and nothing else changes.
                if (page == 0)
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, host, sync fail! -----> return!");
                    uncheckShareButtonByXBtn();
                    return;
                }
                LogUtil.d("proc_sync",
                        "[" + tag + "] update, host, sync suc!, page= " + page + ", mIsChangeFileInSyncMode="
                        + mIsChangeFileInSyncMode);
                // isSyncMode() is already true inside this branch, so this returns whenever the
                // sync setup has already run (mOnceModeSettingFlag false). In that case the only
                // work is an optional shared line-data request after a file change.
                if (!isSyncMode() || !mOnceModeSettingFlag)
                {
                    // Short-circuiting means requestSharedLineData is called only when the feature
                    // is on and the file changed. A false result is logged and nothing else
                    // happens.
                    if (AppDefine.isUseSharedLineDataSync() && mIsChangeFileInSyncMode
                            && !requestSharedLineData(mMeetingID, mAttchedFileID, page))
                    {
                        LogUtil.e("proc_sync", "[" + tag + "] >>> not request SharedLineData!");
                    }
                    LogUtil.d("proc_sync",
                            "[" + tag + "] update, host, requet, page move (" + page + ") -----> return!");
                    return;
                }
                LogUtil.d("proc_sync", "[" + tag + "] ### update, host, mode change, [LOCAL --> SYNC]");
                setSyncScreen(true);
                // After a file change in sync mode, the local page data is not saved. Saving it
                // would store data for the previous file.
                if (mIsChangeFileInSyncMode)
                {
                    LogUtil.d("proc_sync",
                            "[" + tag
                            + "] ### update, host, mode change, [LOCAL --> SYNC], Change the file is in shared mode.");
                } else
                {
                    setCurrentPageDataForLocal();
                }
            } else
            {
                updateDocModeEnabled(false);
                // Attendee page 0 without another file sync: the server is told sync is off for
                // the current page and file, and the viewer returns to local. With another file
                // sync: page reception stops and message 112 is posted instead.
                if (page == 0)
                {
                    if (!anotherSyncYn)
                    {
                        LogUtil.d("proc_sync", "[" + tag + "] update, attendee, sync fail! -----> return!");
                        mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
                        uncheckShareButton();
                        setSyncScreen(false);
                    } else
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag + "] update, attendee, sync fail!, another file sync -----> return!");
                        MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(true);
                        mMoveControlHandler.sendEmptyMessageDelayed(112, 10L);
                    }
                    return;
                }
                LogUtil.d("proc_sync",
                        "[" + tag + "] update, attendee, sync suc, page= " + page + ", mIsChangeFileInSyncMode="
                        + mIsChangeFileInSyncMode);
                // The attendee keeps the presenter's page as its own bookmark.
                this.mBookmarkPage = page;
                if (isSyncMode() && mOnceModeSettingFlag)
                {
                    LogUtil.d("proc_sync", "[" + tag + "] ### update, attendee, mode change, [LOCAL --> SYNC]");
                    setSyncScreen(true);
                    if (mIsChangeFileInSyncMode)
                    {
                        LogUtil.d("proc_sync",
                                "[" + tag
                                + "] ### update, attendee, mode change, [LOCAL --> SYNC], Change the file is in shared mode.");
                    } else
                    {
                        setCurrentPageDataForLocal();
                    }
                } else
                {
                    LogUtil.d("proc_sync", "[" + tag + "] update, attendee, sync again request");
                }
                LogUtil.d(tag, "moveToPageBySync 2");
                // Runs on every successful attendee push, both on first entry into sync and on
                // repeated sync requests.
                moveToPageBySync(page, true);
            }
        } else
        {
            // Not in sync, so the screen is set to local and document modes are re-enabled.
            LogUtil.d("proc_sync", "[" + tag + "] ### update, mode change, [LOCAL <-- SYNC]");
            setSyncScreen(false);
            updateDocModeEnabled(true);
        }
        // Sync mode with the flag true means the sync setup is pending. Local mode with the flag
        // false means the local setup is pending. Any other combination means the mode already
        // matches and nothing is done.
        if (isSyncMode() && mOnceModeSettingFlag)
        {
            procModeChangeFromLocalToSync();
        } else if (!isSyncMode() && !mOnceModeSettingFlag)
        {
            procModeChangeFromSyncToLocal();
        } else
        {
            LogUtil.d("proc_sync", "[" + tag + "] >>> update, mode change, ui/data setting, === Nothing! ===");
        }
    }

    /**
     * Handles a presenter page-move push. It applies only to an attendee in sync mode, for the
     * same meeting and a page of 1 or more. When mDocManager exists, the push must also carry the
     * open file's attach id. Example: a push with page 0, or with no page (default -1), is
     * ignored. When mDocManager is null the attach id is not checked.
     */
    private synchronized void uiPDV_PAGE_SYNC_PAGE_MOVE(ArrayList<Object> list)
    {
        String tag = TAG;
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, PDV_PAGE_SYNC_PAGE_MOVE");
        if (!isSyncMode())
        {
            LogUtil.d("proc_sync_page_move", "update, not sync");
            return;
        }
        if (MeetingUserControlManager.getInstance().isUserPresenter())
        {
            LogUtil.d("proc_sync_page_move", "update, not attendee");
            return;
        }
        if (list == null)
        {
            LogUtil.d("proc_sync_page_move", "update, data is null!");
            return;
        }
        UpdateData data = new UpdateData(list);
        int page = data.getIntItem("page", -1);
        String meetingId = data.getStringItem("meetingid", "");
        String attachId = data.getStringItem("attachId", "");
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, ---------------------------------------");
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, meetingid=" + meetingId);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, page=" + page);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, attachId=" + attachId);
        LogUtil.d("proc_sync_page_move", "[" + tag + "] update, ---------------------------------------");
        if (!meetingId.equals(mMeetingID))
        {
            LogUtil.d("proc_sync_page_move",
                    "update, another meeting, mMeetingID=" + mMeetingID + ", push meetingid=" + meetingId);
            return;
        }
        if (page <= 0)
        {
            LogUtil.d("proc_sync_page_move", "update, page not valid, page=" + page);
            return;
        }
        if (mDocManager != null && !attachId.equals(mDocManager.getAttachedId()))
        {
            LogUtil.d("proc_sync_page_move",
                    "update, attachId not valid, attachId=" + attachId + ", mDocManager="
                    + mDocManager.getAttachedId());
            return;
        }
        LogUtil.d("proc_sync_page_move", "update, >>> move page=" + page);
        moveToPageBySync(page, true);
    }

    /**
     * Sets up sync mode. The flag is cleared first so later pushes treat the setup as done. The
     * screen is cleared, and the sync manager receives a copy() of the local line settings. The
     * presenter then sends its zoom state and requests shared line data, or the page's lines are
     * redrawn when shared line-data sync is off.
     */
    private void procModeChangeFromLocalToSync()
    {
        String tag = TAG;
        LogUtil.d("proc_sync",
                "[" + tag + "] >>> procModeChangeFromLocalToSync, mode change, ui/data setting, [LOCAL --> SYNC]");
        mOnceModeSettingFlag = false;
        mDocView.clearScreen();
        setUndoReDoButton();
        SyncLineDataManager.getInstance()
                .setLineItemForSetting(LineDataManager.getInstance().getLineItemForSetting().copy());
        if (AppDefine.isSyncZoomInOut() && cb_share_on_off.isChecked()
                && MeetingUserControlManager.getInstance().isUserPresenter())
        {
            // Zoom is sent normalized to 160 dpi. Example: at 320 dpi with scale 2.0, the scale
            // becomes 2.0 * 160 / 320 = 1.0 and dpi 160 is sent. At 160 dpi or below, both values
            // are sent unchanged. The x and y positions are never scaled.
            TdvGestureInfo info = mDocView.makeTdvGestureInfo();
            float scale = info.mScale;
            int dpi = this.mDpi;
            // zoom data is sent normalized to 160 dpi
            if (dpi > 160)
            {
                scale = info.mScale * 160 / this.mDpi;
                dpi = 160;
            }
            mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(scale),
                    String.valueOf(info.mPos_x), String.valueOf(info.mPos_y), String.valueOf(dpi));
        }
        // Only the presenter requests shared line data here, and a failed request is only logged.
        // Attendees request nothing from this method.
        if (AppDefine.isUseSharedLineDataSync())
        {
            if (MeetingUserControlManager.getInstance().isUserPresenter()
                    && !requestSharedLineData(mMeetingID, mAttchedFileID, mCurrentPage))
            {
                LogUtil.e("proc_sync",
                        "[" + tag
                        + "] >>> procModeChangeFromLocalToSync, mode change, ui/data setting, [LOCAL --> SYNC], not request SharedLineData!");
            }
        } else
        {
            drawingAddonMovePage(false, false);
        }
        showSyncGuideToast(true);
        // For an attendee in a meeting of type "14", the approval/refund layout is hidden and the
        // attendee list is requested again.
        if (!MeetingUserControlManager.getInstance().isUserPresenter()
                && "14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType()))
        {
            if (layout_approval_refund.getVisibility() == View.VISIBLE)
            {
                layout_approval_refund.setVisibility(View.GONE);
            }
            requestAttendeeListInfo();
        }
    }

    /**
     * Returns to local mode and sets mOnceModeSettingFlag. With shared line-data sync on, it drops
     * sync line data and pending shared-data requests. Otherwise it saves the current page for
     * sync. It then copies the sync line settings back to the local manager and redraws. It also
     * resets the file-change flag, re-enables docview drawing and hides the received pointer.
     */
    private void procModeChangeFromSyncToLocal()
    {
        String tag = TAG;
        LogUtil.d("proc_sync",
                "[" + tag + "] >>> procModeChangeFromSyncToLocal, mode change, ui/data setting, [LOCAL <-- SYNC]");
        mOnceModeSettingFlag = true;
        if (AppDefine.isUseSharedLineDataSync())
        {
            if (mTempSyncLineItemForSetting == null)
            {
                mTempSyncLineItemForSetting = new LineItem();
            }
            SyncLineDataManager.getInstance().resetData();
            SharedDataRequestManager.getInstance().reset();
        } else
        {
            setCurrentPageDataForSync();
        }
        mDocView.clearScreen();
        setUndoReDoButton();
        LineDataManager.getInstance()
                .setLineItemForSetting(SyncLineDataManager.getInstance().getLineItemForSetting().copy());
        drawingAddonMovePage(false, false);
        if (mIsShowSyncGuideToastFlag)
        {
            showSyncGuideToast(false);
        }
        mIsShowSyncGuideToastFlag = true;
        mIsChangeFileInSyncMode = false;
        mDocView.mIsDrawDocview = true;
        hideRecvPointer();
        // Only when the viewer was opened from a sync state does it call reverseDataBoxActivity
        // after switching back.
        if (isPreviousSync)
        {
            LogUtil.d(tag, "procModeChangeFromSyncToLocal isPreviousSync");
            TionTaskManager.reverseDataBoxActivity(this);
        }
    }

    /**
     * Records check-in only when the feature is enabled and the meeting is in progress. In
     * progress means status "01" for notice-type meetings and "02" for all others. A user already
     * marked as attending is not checked in again. Otherwise "Y" is stored locally before it is
     * sent through mConnectManager.
     */
    private void procMeetCheckIn(String meetingStatus, String meetingId)
    {
        if (AppDefine.isUseAddMeetingCheckInOut())
        {
            String tag = TAG;
            LogUtil.d("meet_check_in_out",
                    "[" + tag + "] ========== procMeetCheckIn ==========, >> MeetingID=" + meetingId + ", MeetingStatus=" + meetingStatus);
            // the "in progress" status code depends on the meeting type
            if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isNoticeMeetingType() ? "01".equals(meetingStatus)
                    : "02".equals(meetingStatus))
            {
                String userId = UserAccountInfoManager.getInstance().getUserId();
                if (!MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), meetingId, userId))
                {
                    LogUtil.d("meet_check_in_out", "[" + tag + "] Check in process.");
                    MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "Y");
                    LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                    MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                    mConnectManager.sendAddMeetingCheckInOut(info.getmMtngId(), info.getmUserIdnfr(),
                            info.getmAttendanceYn());
                } else
                {
                    LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check in process.");
                }
            } else
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check in process. - Meeting is not in progress.");
            }
        }
    }

    /**
     * Both branches store "N" locally and send "N" through the TasClientManager singleton. The
     * attendance check only changes which log line is written.
     */
    private void procMeetCheckOut(String meetingId)
    {
        if (AppDefine.isUseAddMeetingCheckInOut())
        {
            String tag = TAG;
            LogUtil.d("meet_check_in_out", "[" + tag + "] ========== procMeetCheckOut ==========, >> MeetingID=" + meetingId);
            String userId = UserAccountInfoManager.getInstance().getUserId();
            if (MeetCheckInOutManager.getInstance().isMeetAttendance(getApplicationContext(), meetingId, userId))
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Check out process.");
                MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "N");
                LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                TasClientManager.getInstance().sendAddMeetingCheckInOut(meetingId, userId, "N");
            } else
            {
                LogUtil.d("meet_check_in_out", "[" + tag + "] Do not check out process.");
                MeetCheckInOutInfo info = new MeetCheckInOutInfo(meetingId, userId, "N");
                LogUtil.d("meet_check_in_out", "[" + tag + "] info=" + info.toString());
                MeetCheckInOutManager.getInstance().setCheckInOut(getApplicationContext(), info);
                TasClientManager.getInstance().sendAddMeetingCheckInOut(meetingId, userId, "N");
            }
        }
    }

    /**
     * Handles the viewer-check reply. On success it finds the file's position in mAttachFileList
     * and opens it with procAttachedFileSelected2. Any exception from the lookup or the open is
     * printed and the file stays closed. On failure, or when no result is present (default false),
     * a confirm dialog is shown.
     */
    private synchronized void uiDocumentViewCheck(ArrayList<Object> list)
    {
        UpdateData data = new UpdateData(list);
        boolean result = data.getBooleanItem("result", false);
        String attcFileId = data.getStringItem("attcFileId", "");
        String tag = TAG;
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentViewCheck, result=" + result);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentViewCheck, attcFileId=" + attcFileId);
        // The parsed values are read inside the Runnable, which runs on the UI thread because it
        // touches dialogs and popups.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (result)
                {
                    try
                    {
                        int attachFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList,
                                attcFileId);
                        ImPDVFilePopup.procAttachedFileSelected2(mAttachFileList.get(attachFilePosition),
                                attachFilePosition, mAttachFileList);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else
                {
                    getPumpDlgMgr().showDialogCustomConfirm(getString(R.string.msg_document_viewer_check), null);
                }
            }
        });
    }

    /**
     * Handles the conversion-check reply on the UI thread. A missing statusCode defaults to -1 and
     * therefore shows the unsupported-or-deleted toast.
     */
    private synchronized void uiDocumentConvertingCheck(ArrayList<Object> list)
    {
        UpdateData data = new UpdateData(list);
        int statusCode = data.getIntItem("statusCode", -1);
        String errMsg = data.getStringItem("errMsg", "");
        String attcFileId = data.getStringItem("attcFileId", "");
        String tag = TAG;
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, statusCode=" + statusCode);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, errMsg=" + errMsg);
        LogUtil.d("doc_convert_check", "[" + tag + "] uiDocumentConvertingCheck, attcFileId=" + attcFileId);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // > 0 : converted, 0 : still converting, < 0 : unsupported or deleted file
                if (statusCode > 0)
                {
                    try
                    {
                        int attachFilePosition = MeetingDetailActivity.getAttachFilePosition(mAttachFileList,
                                attcFileId);
                        AttachedFile file = mAttachFileList.get(attachFilePosition);
                        // The shared list entry is marked converted in place before the open.
                        // procAttachedFileSelected then treats it as converted, and the change
                        // stays in mAttachFileList.
                        file.attcFileConvCompYn = "Y";
                        file.attcFileConvSuccYn = "Y";
                        ImPDVFilePopup.procAttachedFileSelected(file, attachFilePosition, mAttachFileList);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else if (statusCode == 0)
                {
                    Util.showToast(DocViewerActivity.this,
                            getString(R.string.check_doc_conversion_msg_file_conversion), 1);
                } else if (statusCode < 0)
                {
                    Util.showToast(DocViewerActivity.this,
                            getString(R.string.check_doc_conversion_msg_unsupport_del_file), 1);
                }
            }
        });
    }

    /**
     * Can be called from any thread, because the toast is posted to the UI thread. It passes
     * duration argument 0, where the conversion-check toasts pass 1.
     */
    private void uiShowToast(String _text)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Util.showToast(DocViewerActivity.this, _text, 0);
            }
        });
    }
}
