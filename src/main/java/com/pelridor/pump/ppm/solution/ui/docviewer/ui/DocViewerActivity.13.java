/*
 * Manages part of the document viewer screen: it switches between normal viewing and synchronized
 * (shared) viewing, and keeps the undo/redo buttons in step with the drawing history. Page moves
 * requested by sync go through moveToPageBySync. That method either queues the page, asks for
 * shared line data, or moves directly through procMoveToPage. setSyncScreen and showSyncGuideToast
 * post their widget changes to the UI thread. wbCheck keeps mAttchedFileID pointing at the
 * personal or shared whiteboard id, depending on the share checkbox.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;
import com.tion.solution.tmm.R;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;


    private RadioButton rb_docview_mode_pointer;
    private RadioButton rb_docview_mode_memo;
    private RadioButton rb_docview_mode_touch;
    private RadioButton rb_docview_mode_draw;
    private LinearLayout webview_layout;
    private ImageButton btn_undo;
    private ImageButton btn_redo;
    private SeekBar sb_page_navi;
    /**
     * When true, setSyncScreen disables every view mode and drawing tool after its other changes,
     * whatever the sync direction.
     */
    private boolean isObserver;
    private CheckBox cb_share_on_off;
    private String mIdSharedWhiteBoard;
    private String mIdPersonalWhiteBoard;
    /**
     * Compared with the requested page in moveToPageBySync, and passed with mTotalPage to
     * setEnabledPrevNextButton when page navigation is re-enabled.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private DocView mDocView;
    /**
     * setSyncScreen sets this to 1 just before moveToPDV(false) when sync ends on the shared
     * whiteboard.
     */
    private int mBookmarkPage;
    private String mMeetingID;
    private String mAttchedFileID;
    /**
     * In the code here it only picks which log line moveToPageBySync writes.
     */
    private boolean mOnceModeSettingFlag;
    private String mMeetingStatus;
    private ImageButton ib_menu_attc_file;
    private ImageButton ib_menu_attc_personal_file;

    /**
     * The undo button is enabled only when the history count is above zero, and the same holds for
     * redo. For example, undo count 2 and redo count 0 leave undo enabled and redo un-pressed and
     * disabled.
     */
    public void setUndoReDoButton()
    {
        // With the new drawing path, the history lives in mDocView.mDrawBoardMgn, so the whole
        // decision is handed to setUndoReDoButton_new.
        if(DocView.DOCVIEW_DRAW_NEW)
        {
            setUndoReDoButton_new();
            return;
        }

        // In sync mode both buttons are disabled whatever history CommonCommand holds.
        if(true == this.isSyncMode())
        {
            btn_undo.setEnabled(false);
            btn_redo.setEnabled(false);
        }
        else {
            if(CommonCommand.getInstance().getCountUndo() > 0) {
                btn_undo.setEnabled(true);
            }
            else {
                btn_undo.setEnabled(false);
            }

            if(CommonCommand.getInstance().getCountRedo() > 0) {
                btn_redo.setEnabled(true);
            }
            else {
                // Clears any pressed state before disabling, so redo is not left drawn as pressed.
                btn_redo.setPressed(false);
                btn_redo.setEnabled(false);
            }
        }
    }

    /**
     * Differs from the old path in two ways: both buttons are disabled only when sync mode and
     * isMeetingUserProcess() are both true, and counts come from mDocView.mDrawBoardMgn, so
     * mDocView must already be set.
     */
    public void setUndoReDoButton_new()
    {
        if(true == this.isSyncMode() && isMeetingUserProcess())
        {
            btn_undo.setEnabled(false);
            btn_redo.setEnabled(false);
        }
        else {
            if(mDocView.mDrawBoardMgn.getCountUndo() > 0) {
                btn_undo.setEnabled(true);
            }
            else {
                btn_undo.setEnabled(false);
            }

            if(mDocView.mDrawBoardMgn.getCountRedo() > 0) {
                btn_redo.setEnabled(true);
            }
            else {
                btn_redo.setPressed(false);
                btn_redo.setEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A visible web view overlay is closed first and consumes the back press; the viewer
            // itself is not closed in that case.
            if (webview_layout != null                      &&
                    webview_layout.getVisibility() == View.VISIBLE) {
                uiSetViewingWebView(false, "", "");
                return;
            }
            // The short pauses run on the calling thread around closePdv. An interrupt in the
            // first sleep jumps to the empty catch, so closePdv is not reached.
            Thread.sleep(20);
            closePdv();
            Thread.sleep(20);

        } catch (InterruptedException e) {}
    }


    /**
     * Synchronized on the activity, so two sync page moves cannot interleave. Steps in order:
     * queue while shared data is pending, skip an unchanged page only when shared-line sync is
     * off, try a shared-data request, and finally move directly with procMoveToPage(position,
     * false, 3).
     */
    private synchronized void moveToPageBySync(int position, boolean _isPageAdd) {

        String _traceTags = "[" + TAG + "] moveToPageBySync, ";

        LogUtil.d("proc_sync", _traceTags + "call, position=" + position + ", mCurrentPage=" + mCurrentPage);

        // While shared line data is being requested, remember the page to sync to and stop here.
        if(isRequestingSharedLineData()) {
            LogUtil.d("proc_sync", "[" + TAG + "], moveToPageBySync, return!, mCurrentPage=" + mCurrentPage);

            // The page is stored in SharedDataRequestManager instead of being shown now.
            SharedDataRequestManager.getInstance().addSyncPageIndex(position);

            return;
        }

        if (true == isSyncMode() && true == mOnceModeSettingFlag) {
            LogUtil.d("proc_sync", _traceTags + "mode, change normal => sync");
        } else {
            LogUtil.d("proc_sync", _traceTags + "mode, move page");
        }

        // The same-page shortcut applies only when shared line data sync is off. For example, with
        // position 5 and mCurrentPage 5 the method returns here, but with the feature on it still
        // goes on to request data for page 5.
        if (false == AppDefine.isUseSharedLineDataSync()   &&
                mCurrentPage == position)
        {
            LogUtil.d("proc_sync", _traceTags + "same page, return!");
            return;
        }

        {
            // A true result ends the method without procMoveToPage; only a false result falls
            // through to the direct move below.
            if(requestSharedLineData(mMeetingID, mAttchedFileID, position)) {
                LogUtil.d("proc_sync", "[" + TAG + "], moveToPageBySync, request!, movePage=" + position);

                return;
            }
        }

        procMoveToPage(position, false, 3);
    }



    /**
     * Can be called from any thread because the toast and checkbox change are posted with
     * runOnUiThread.
     */
    private void uncheckShareButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "update, PDV_PAGE_SYNC, page is zero. checkbutton set to unchecked.");
                uiShowToast(getResources().getString(R.string.sync_share_notyet));

                cb_share_on_off.setChecked(false);
            }
        });
    }

    /**
     * Besides unchecking share, restores the save menu and memo mode, which the sync screen can
     * leave disabled.
     */
    private void uncheckShareButtonByXBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "update, PDV_PAGE_SYNC, uncheckShareButtonByXBtn");

                //checkbutton set to unchecked.
                cb_share_on_off.setChecked(false);
                setEnableMenuSaveButton(true);
                rb_docview_mode_memo.setEnabled(true);
            }
        });
    }

    /**
     * The widget changes are posted to the UI thread, but showBtnWhiteBoard below runs at once on
     * the caller's thread. From a background thread it can run before the runnable.
     */
    private void setSyncScreen(final boolean _isSync) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RadioButton rb_docview_drawingtool;

                setUndoReDoButton();

                if (_isSync) {
                    LogUtil.d(TAG, "setSyncScreen, [normal --> sync]");

                    mDocView.setIsDrawLine(true);
                    mDocView.setIsDrawMemo(false);
                    setEnableMenuSaveButton(false);

                    // Presenters keep page control. Memo mode is off in sync, so a checked memo
                    // button is moved to touch.
                    if (MeetingUserControlManager.getInstance().isUserPresenter()) {
                        showDrawToolBar(false);

                        if (rb_docview_mode_memo.isChecked()) {
                            rb_docview_mode_touch.setChecked(true);
                        }

                        rb_docview_mode_touch.setBackgroundResource(R.drawable.touch_mode_selector);
                        rb_docview_mode_draw.setEnabled(true);
                        rb_docview_mode_touch.setEnabled(true);

                        setEnabledDrawTool(true, 17);
                        // The pen is selected only when neither highlighter nor eraser is checked,
                        // so a tool already chosen stays selected.
                        rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_highlighter);
                        if (!rb_docview_drawingtool.isChecked()) {
                            rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_eraser);
                            if (!rb_docview_drawingtool.isChecked()) {
                                setCheckedPen();
                            }
                        }
                        ib_menu_attc_file.setEnabled(true);
                        ib_menu_attc_personal_file.setEnabled(true);
                        ib_menu_attc_personal_file.setImageResource(R.drawable.tool_btn_personal_file_n);


                        mDocView.setIsFling(true);
                        sb_page_navi.setEnabled(true);
                        setEnabledPrevNextButton(mCurrentPage, mTotalPage);
                    } else {
                        // Non-presenters are locked to touch mode with drawing tools, fling, seek
                        // bar and prev/next disabled, so they cannot change the page locally.
                        rb_docview_mode_touch.setChecked(true);
                        rb_docview_mode_touch.setBackgroundResource(R.drawable.tool_btn_touch_d);
                        rb_docview_mode_draw.setEnabled(false);
                        rb_docview_mode_touch.setEnabled(false);
                        setEnabledDrawTool(false, 18);
                        rb_docview_mode_memo.setEnabled(true);

                        mDocView.setIsFling(false);
                        sb_page_navi.setEnabled(false);
                        setEnabledPrevNextButton(false, false);
                    }
                } else {
                    LogUtil.d(TAG, "setSyncScreen, [normal <-- sync]");

                    mDocView.setIsDrawLine(true);
                    mDocView.setIsDrawMemo(true);

                    // When leaving sync, saving stays disabled if the meeting status counts as
                    // finished.
                    if (isMeetingFinish(mMeetingStatus)) {
                        setEnableMenuSaveButton(false);
                    } else {
                        setEnableMenuSaveButton(true);
                    }

                    rb_docview_mode_memo.setEnabled(true);
                    rb_docview_mode_draw.setEnabled(true);
                    rb_docview_mode_touch.setEnabled(true);
                    rb_docview_mode_touch.setChecked(true);

                    // 어떤 도구를 선택했었더라도 드로잉 도구를 보여줌
                    setEnabledDrawTool(true, 19);
                    rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_highlighter);
                    if (!rb_docview_drawingtool.isChecked()) {
                        rb_docview_drawingtool = (RadioButton) findViewById(R.id.btn_eraser);
                        if (!rb_docview_drawingtool.isChecked()) {
                            setCheckedPen();
                        }
                    }
                    rb_docview_mode_touch.setBackgroundResource(R.drawable.touch_mode_selector);

                    mDocView.setIsFling(true);
                    sb_page_navi.setEnabled(true);
                    setEnabledPrevNextButton(mCurrentPage, mTotalPage);
                    ib_menu_attc_file.setEnabled(true);
                    ib_menu_attc_personal_file.setEnabled(true);
                    ib_menu_attc_personal_file.setImageResource(R.drawable.tool_btn_personal_file_n);

                    // sync 를 해제할 때, 현재 페이지가 share 파일인 경우에는 1페이지로 이동해 보자.
                    if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mBookmarkPage = 1;
                        moveToPDV(false);
                    }
                }

                // Runs after either branch, so an observer's view mode and tool controls end up
                // disabled even when sync is turned off.
                if (isObserver) {
                    // Observers cannot use any view mode or drawing tool.
                    rb_docview_mode_memo.setEnabled(false);
                    rb_docview_mode_draw.setEnabled(false);
                    rb_docview_mode_touch.setEnabled(false);
                    rb_docview_mode_pointer.setEnabled(false);
                    rb_docview_mode_touch.setChecked(false);
                    setEnabledDrawTool(false, 20);
                }
            }
        });
        showBtnWhiteBoard();
    }

    private void showSyncGuideToast(final boolean _isSync) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MeetingUserControlManager mMeetingUserControlManager = MeetingUserControlManager.getInstance();

                // Memo editing is the inverse of sync: off while synced, on otherwise.
                setMemoEnabled(!_isSync);

                if (_isSync) {
                    closePopup();

                    checkUrlFile();
                    // FloatingWindow
                    if (FloatingWindow.isServiceRunningCheck(DocViewerActivity.this)) {
                        Intent intent = new Intent(DocViewerActivity.this, FloatingWindow.class);
                        intent.putExtra("action", "finish");
                        intent.setPackage("com.tion.solution.tmm.wemeets");
                        startService(intent);
                    }

                    // The toast text depends on both the direction of the change and whether this
                    // user is the presenter, giving four messages.
                    if (mMeetingUserControlManager.isUserPresenter()) {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_on_host), 1);
                    } else {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_on_guest), 1);
                    }
                } else {
                    if (mMeetingUserControlManager.isUserPresenter()) {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_off_host), 1);
                    } else {
                        Util.showToast(DocViewerActivity.this, getString(R.string.sync_msg_off_guest), 1);
                    }
                }

                showBtnWhiteBoard();
            }
        });
    }

    /**
     * Keeps the attached file id on the whiteboard that matches the share checkbox. For example,
     * checked plus the personal id becomes the shared id, and unchecked plus the shared id becomes
     * the personal id. Any other file id is left unchanged.
     */
    private void wbCheck() {
        LogUtil.d(TAG, "wbCheck");

        // Only logs which whiteboard is open; the switch happens in the next block.
        if (mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
            LogUtil.d(TAG, "wbCheck cb_share_on_off:" + cb_share_on_off.isChecked() + ", mAttchedFileID is mIdPersonalWhiteBoard");
        } else if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
            LogUtil.d(TAG, "wbCheck cb_share_on_off:" + cb_share_on_off.isChecked() + ", mAttchedFileID is mIdSharedWhiteBoard");
        }

        if (cb_share_on_off.isChecked() && mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
            mAttchedFileID = mIdSharedWhiteBoard;
        } else if (!cb_share_on_off.isChecked() && mAttchedFileID.equals(mIdSharedWhiteBoard)) {
            mAttchedFileID = mIdPersonalWhiteBoard;
        }
    }
}
