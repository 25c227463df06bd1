/*
 * Broadcasts freehand line edits on the current page to a meeting share, re-lays out the page seek
 * bar and open popups after rotation, cycles a line-display status, and steps through pages or
 * attached files. saveMetaDataForShare first copies the page's lines into SyncLineDataManager,
 * then turns one edit into one or more SVG metadata messages sent through TasClientManager. Page
 * moves get their target from calcMovePageByPageAction, where 0 means a file boundary was crossed.
 * That case goes through ImPDVFilePopup.procAttachedFileSelected with gotoPage preset.
 * mCurrentPage, mTotalPage, mFilePosition and mAttachFileList are shared by all of these paths.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.MultipleScreens;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.PopupWithList;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG = DocViewerActivity.class.getSimpleName();
    private MemoControler mMemoControler;
    private SeekBar sb_page_navi;
    private TextView tv_page_popup;
    private DocView mDocView;
    /**
     * Index of the open file in mAttachFileList; -1 makes both move methods return before any file
     * switch.
     */
    private short mFilePosition;
    private ArrayList<AttachedFile> mAttachFileList;
    private String mAttchedFileID;
    public boolean mIsSyncLineDataShow;
    public boolean mIsLocalLineDataShow;
    private int mTotalPage;
    private int mCurrentPage;
    private int mBookmarkPage;
    /**
     * Page to open after a file switch: 1 when moving forward, the previous file's total page
     * count when moving back.
     */
    private int gotoPage;

    private PopupWithList popWindo;
    private String mMeetingID;
    private DocumentManager mDocManager;
    TasClientManager mConnectManager;
    private CheckBox ib_menu_memo;
    private CheckBox cb_share_on_off;
    private String mIdPersonalWhiteBoard;
    private String mIdSharedWhiteBoard;
    /**
     * Display state cycled by uiProcessShareToggle: 0 shows no lines, 1 and 2 show local lines (2
     * queries with targetIdnfr), 3 shows synced lines.
     */
    private int mShowLineDataStatus;
    private int targetIdnfr;
    private Boolean isIamApproval;

    /**
     * Synchronized so two edits cannot interleave their syncing and sending. Accepted modes are
     * insert, delete, deleteCurPage and deleteAllPage; an empty or other mode returns without
     * sending.
     */
    private synchronized void saveMetaDataForShare(String _mode, String _lineId) {
        if(TextUtils.isEmpty(_mode)) {
            LogUtil.d("DrawShare", "saveMetaData, call, _mode is empty");
            return;
        }

        LogUtil.d("DrawShare", "saveMetaData, call, _mode=" + _mode + " ,_lineId=" + _lineId);

        try {
            if(DocView.DOCVIEW_DRAW_NEW) {
                // The page's current lines are pushed into SyncLineDataManager first, so the
                // lookups below see the latest stroke.
                SyncLineDataManager.getInstance().setLinePageList(mCurrentPage,
                        mDocView.mDrawBoardMgn.getSyncLineDataCopy(mCurrentPage), mTotalPage);
            } else {
                SyncLineDataManager.getInstance().setLinePageList(mCurrentPage, mDocView.getLinePage()
                        .getLineItemList(), mTotalPage);
            }

            int pageLineCount = SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                    .size();
            LogUtil.d("DrawShare", "saveMetaData, pageLineCount=" + pageLineCount);

            LineItem _lineItem = null;
            boolean isLineDraw = false;

            // Insert takes the last entry of the page list as the stroke just drawn, and the
            // incoming _lineId is replaced.
            if ("insert".compareTo(_mode) == 0) {

                _lineItem = (LineItem) SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                        .get(pageLineCount - 1);


                _lineItem.setIsDisplay(true);
                // The new id is the user id, an underscore, then the current millisecond time, so
                // each of this user's strokes gets a distinct id.
                _lineId = UserAccountInfoManager.getInstance().getUserId() + "_"
                        + System.currentTimeMillis();
                _lineItem.setLineId(_lineId);
                isLineDraw = true;

                LogUtil.d("DrawShare", "saveMetaData, line, draw");
                LogUtil.d("elevation", "shared line id=" + _lineId);

            } else if ("delete".compareTo(_mode) == 0) {

                // Linear scan by id; only the first match is hidden and picked, the rest are left
                // untouched.
                for (int i = 0; i < pageLineCount; i++) {
                    if (_lineId.compareTo(((LineItem) SyncLineDataManager.getInstance().getLineItemList(
                            mCurrentPage).get(i)).getLineId()) == 0) {

                        _lineItem = (LineItem) SyncLineDataManager.getInstance().getLineItemList(mCurrentPage)
                                .get(i);
                        _lineItem.setIsDisplay(false);

                        LogUtil.d("DrawShare", "saveMetaData, line, eraser, same id, i=" + i);

                        break;
                    }
                }

                // When no line with that id exists on the page, nothing is sent.
                if (!isLineDraw && _lineItem == null) {
                    LogUtil.d("DrawShare", "saveMetaData, call, MODE_DELETE is not found");
                    return;
                }

            } else if ("deleteCurPage".compareTo(_mode) == 0) {
                // Page-wide deletes carry no id of their own; prepareSVGForShare also receives the
                // mode string with this item.
                _lineItem = new LineItem();
                _lineItem.setLineId("");
            } else if ("deleteAllPage".compareTo(_mode) == 0) {
                _lineItem = new LineItem();
                _lineItem.setLineId("");
            } else {
                LogUtil.d("DrawShare", "saveMetaData, call, else _mode=" + _mode);
                return;
            }

            LogUtil.d("DrawShare", "saveMetaData, isLineDraw=" + isLineDraw);

            ArrayList<LineItem> lineItemList = new ArrayList<LineItem>();

            if (isLineDraw) {

                int pointSize = _lineItem.getLinePointArray().size();

                LogUtil.d("DrawShare", "saveMetaData, pointSize=" + pointSize);

                // long lines are sent in chunks of 30 points, the last chunk flagged as last line
                if (30 <= pointSize) {
                    // Worked example: 65 points flush at i = 29, 59 and 64, giving chunks of 30,
                    // 30 and 5 points with only the last flagged. Exactly 30 points flush once at
                    // i = 29, and that chunk is flagged last.
                    int cnt = 1;
                    int offset = 30;

                    ArrayList<PointF> linePointArray = new ArrayList<PointF>();
                    ArrayList<Long> linePointTimeArray = new ArrayList<Long>();

                    for (int i = 0; i < pointSize; i++) {
                        // After each flush both lists are set to null, so they are rebuilt here
                        // for the next chunk.
                        if (linePointArray == null) {
                            linePointArray = new ArrayList<PointF>();
                        }

                        if (linePointTimeArray == null) {
                            linePointTimeArray = new ArrayList<Long>();
                        }

                        // Each point is copied into a new PointF, and its timestamp taken from the
                        // same index of the time array.
                        linePointArray.add(new PointF(((PointF) _lineItem.getLinePointArray().get(i)).x,
                                ((PointF) _lineItem.getLinePointArray().get(i)).y));
                        linePointTimeArray.add((Long) _lineItem.getLinePointTimeArray().get(i));

                        if (i >= offset * cnt - 1 || i >= pointSize - 1) {
                            LogUtil.d("DrawShare", "saveMetaData, i=" + i);

                            boolean isLastLine = false;

                            if (i >= pointSize - 1) {
                                isLastLine = true;
                            }

                            LogUtil.d("DrawShare", "saveMetaData, isLastLine=" + isLastLine);

                            // Each chunk is a point-less copy of the stroke carrying only this
                            // chunk's points and times.
                            LineItem copyLineItem = _lineItem.copyNonePointData();
                            copyLineItem.setIsLastLine(isLastLine);
                            copyLineItem.setLinePointArrayCopy(linePointArray);
                            copyLineItem.setLinePointTimeArrayCopy(linePointTimeArray);

                            lineItemList.add(copyLineItem);

                            cnt++;

                            // New lists are started for the next chunk after this one is attached.
                            if (linePointArray != null) {
                                linePointArray.clear();
                                linePointArray = null;
                            }

                            if (linePointTimeArray != null) {
                                linePointTimeArray.clear();
                                linePointTimeArray = null;
                            }
                        }
                    }
                } else {
                    // Short strokes of under 30 points go out as the single, original item marked
                    // last.
                    _lineItem.setIsLastLine(true);
                    lineItemList.add(_lineItem);
                }

            } else {

                // Every delete mode sends exactly one point-less copy marked last.
                ArrayList<PointF> linePointArray = new ArrayList<PointF>();
                ArrayList<Long> linePointTimeArray = new ArrayList<Long>();
                LineItem copyLineItem = _lineItem.copyNonePointData();

                copyLineItem.setIsLastLine(true);
                copyLineItem.setLinePointArrayCopy(linePointArray);
                copyLineItem.setLinePointTimeArrayCopy(linePointTimeArray);

                lineItemList.add(copyLineItem);
            }

            int imgW = ImageInfoListManager.getInstance().getWidth(mCurrentPage);
            int imgH = ImageInfoListManager.getInstance().getHeight(mCurrentPage);

            // A negative width or height from ImageInfoListManager falls back to the DocView's
            // original image size; both are passed with every message.
            if (imgW < 0) {
                LogUtil.e("doc_img_resolution", "[" + TAG
                        + "] shared line, image width < 0, imgW= " + imgW);
                imgW = mDocView.getCurImgOriWidth();
            }

            if (imgH < 0) {
                LogUtil.e("doc_img_resolution", "[" + TAG
                        + "] shared line, image height < 0, imgH= " + imgH);
                imgH = mDocView.getCurImgOriHeight();
            }

            LineItem settingItem;

            // The settings item comes from the same source chosen for the line list above.
            if(DocView.DOCVIEW_DRAW_NEW) {
                settingItem = mDocView.mDrawBoardMgn.getSettingInfo();
            } else {
                settingItem = SyncLineDataManager.getInstance().getLineItemForSetting();
            }

            LogUtil.d("doc_img_resolution", "[" + TAG + "] shared line, imgW=" + imgW + ", imgH="
                    + imgH);

            int lineItemListSize = lineItemList.size();

            LogUtil.d("DrawShare", "saveMetaData, lineItemListSize=" + lineItemListSize);

            // One metadata message per item, sent in chunk order to the current meeting, file and
            // page.
            for (int i = 0; i < lineItemListSize; i++) {

                String metaData = SvgData.prepareSVGForShare(mMeetingID, mAttchedFileID,
                        mCurrentPage, lineItemList.get(i), settingItem, _mode, imgW, imgH);


                TasClientManager.getInstance().sendMetaDataForShare(mMeetingID, mAttchedFileID,
                        mCurrentPage, metaData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the width is applied, converted from dp to pixels; the height wraps its content.
     */
    private void setLayout_sb_page_navi(int widthDp, int verticalPaddingDp) {
        if (sb_page_navi == null) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.PixelFromDP(DocViewerActivity.this,
                widthDp), LinearLayout.LayoutParams.WRAP_CONTENT);
        sb_page_navi.setLayoutParams(params);
    }

    /**
     * Centres the page popup text; rightMargin is used as given, without dp conversion.
     */
    private void setLayout_tv_page_popup(int rightMargin) {
        if (tv_page_popup == null) {
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = rightMargin;
        tv_page_popup.setLayoutParams(lp);
    }

    /**
     * Only the 600 and 720 smallest-width buckets are resized, e.g. a 720 dp device in landscape
     * gets a 252 dp bar; other sizes keep their layout.
     */
    private void setLayoutPageNavi(boolean isLandscape) {
        if (isLandscape) {
            switch (MultipleScreens.getSmallestScreenWidthDp(this)) {
                case 600:
                    setLayout_sb_page_navi(252, 20);
                    break;
                case 720:
                    setLayout_sb_page_navi(252, 130);
                    break;
                default:
            }
        } else {
            switch (MultipleScreens.getSmallestScreenWidthDp(this)) {
                case 600:
                    setLayout_sb_page_navi(174, 20);
                    break;
                case 720:
                    setLayout_sb_page_navi(174, 25);
                    break;
                default:
            }
        }
    }

    /**
     * After rotation the memo popup is corrected, the navigation bar is sized for the new
     * orientation, and any visible popup is moved to the position for that orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mMemoControler != null) {
            mMemoControler.memoPopupViewerCorrectCoord();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutPageNavi(true);
        } else {
            setLayoutPageNavi(false);
        }

        if (popWindo != null) {
            if (popWindo.getPopup() != null) {
                // The file popup is moved and refreshed only while its window is showing.
                if (popWindo.getPopup() instanceof ImPDVFilePopup) {
                    PopupWindow pop = ((ImPDVFilePopup) popWindo.getPopup()).getPop();
                    if (pop != null && pop.isShowing()) {
                        popWindo.SetPosition(PopupPos.getPdvFilePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvFilePopupPosY(DocViewerActivity.this));
                        ((ImPDVFilePopup) popWindo.getPopup()).updatePop();
                    }
                } else if (popWindo.getPopup() instanceof ImPDVPopup) {
                    PopupWindow pop = ((ImPDVPopup) popWindo.getPopup()).getPop();
                    if (pop != null && pop.isShowing()) {
                        LogUtil.d(TAG, "onConfigurationChanged, attendee");
                        popWindo.SetPosition(
                                PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindo.setPositionSelectOne(PopupPos
                                        .getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        ((ImPDVPopup) popWindo.getPopup()).updatePop();
                    }
                    // The attendee list and its select-one window are checked separately, and each
                    // one that is showing gets both positions set before it refreshes.
                    PopupWindow popSelect = ((ImPDVPopup) popWindo.getPopup()).getPopSelect();
                    if (popSelect != null && popSelect.isShowing()) {
                        LogUtil.d(TAG, "onConfigurationChanged, attendee, one selected");
                        popWindo.SetPosition(
                                PopupPos.getPdvAttendeePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeePopupPosY(DocViewerActivity.this));
                        popWindo.setPositionSelectOne(PopupPos
                                        .getPdvAttendeeSelectOnePopupPosX(DocViewerActivity.this),
                                PopupPos.getPdvAttendeeSelectOnePopupPosY(DocViewerActivity.this));
                        ((ImPDVPopup) popWindo.getPopup()).updatePopSelect();
                    }
                }
            }
        }
    }

    /**
     * Action 100 steps back and any other action steps forward. 0 means no page in this file: from
     * page 1 back gives 0, and with 10 pages, page 10 forward gives 11, which is past the total
     * and becomes 0.
     */
    private int calcMovePageByPageAction(int action) {
        int movePage = 0;

        if (action == 100) {
            movePage = mCurrentPage - 1;

            if (movePage <= 0) {
                movePage = 0;
            }

        } else {
            movePage = mCurrentPage + 1;

            if (movePage <= 0 || movePage > mDocManager.getTotalPage()) {
                movePage = 0;
            }
        }

        return movePage;
    }

    /**
     * Each call moves mShowLineDataStatus to its next state and re-requests line data. 0 goes to
     * 1. 1 goes to 3 in a meeting, otherwise to 3 when isIamApproval and to 2 when not. 2 goes to
     * 3. 3 goes to 1 on the shared whiteboard, otherwise to 0.
     */
    private void uiProcessShareToggle() {


        // Pending local lines are saved for all pages while status is still 1, before it changes.
        if(mShowLineDataStatus == 1 && getInstanceProcSave().hasSaveData()) {
            getInstanceProcSave().saveMetaDataAllPage();
        }

        if(DocView.DOCVIEW_DRAW_NEW) {
            // advance the line display status to its next state
            if(mShowLineDataStatus == 0) {
                mShowLineDataStatus = 1;

            } else if(mShowLineDataStatus == 3) {
                // On the shared whiteboard, status 3 reopens via moveToPDV(false) with
                // mBookmarkPage 1 and returns to local display.
                if(mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                    mBookmarkPage = 1;
                    moveToPDV(false);
                    mShowLineDataStatus = 1;
                } else {
                    mShowLineDataStatus = 0;
                }
            } else if(mShowLineDataStatus == 1) {
                if(isTypeMeeting()) {
                    // On the personal whiteboard, entering synced display first calls
                    // moveToPDV(true) with the sync flag set.
                    if(mAttchedFileID.equals(mIdPersonalWhiteBoard)) {
                        mIsSyncLineDataShow = true;
                        moveToPDV(true);
                    }

                    mShowLineDataStatus = 3;
                } else {
                    if(isIamApproval ) {
                        mShowLineDataStatus = 3;
                    } else {
                        mShowLineDataStatus = 2;
                    }
                }
            } else {
                mShowLineDataStatus = 3;
            }
            showBtnWhiteBoard();

            setNextImageResourceLocalShareButton(mShowLineDataStatus, true);
            // Memo is enabled only for local display, statuses 1 and 2; otherwise it is unchecked
            // and disabled.
            boolean memoFlag = (
                    (mShowLineDataStatus == 1 ||
                            mShowLineDataStatus == 2)
            );
            LogUtil.d(TAG, "### memoFlag:" + memoFlag);

            if(!memoFlag) {
                ib_menu_memo.setChecked(false);
            }

            LogUtil.d(TAG, "ib_menu_memo changed to 1746 " + memoFlag);
            ib_menu_memo.setEnabled(memoFlag);
            if(!memoFlag) {
                // Leaving local display sends update 400003; entering status 2 sends 400010.
                UpdateMain.getInstance().updateRun(TAG, 400003, null);
            } else {
                if(mShowLineDataStatus == 2) {
                    UpdateMain.getInstance().updateRun(TAG, 400010, null);
                }
            }

            // Status 0 drops both display flags and clears the drawing.
            if(mShowLineDataStatus == 0) {
                mIsSyncLineDataShow = false;
                mIsLocalLineDataShow = false;

                mDocView.clearScreen();

            } else if(mShowLineDataStatus < 3) {
                // For statuses 1 and 2 the screen is cleared and metadata requested. Status 2
                // scopes both requests to targetIdnfr. Memo requests are skipped on either
                // whiteboard file.
                mDocView.clearScreen();

                if(mShowLineDataStatus == 1) {
                    UpdateMain.getInstance().updateRun(TAG, 400011, null);

                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, 1);

                    if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) &&
                            !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mMemoControler.requestM00000063(mMeetingID, mAttchedFileID);
                    }

                } else {
                    LogUtil.d(TAG, "20240621 1616 targetIdnfr:" + targetIdnfr);

                    UpdateMain.getInstance().updateRun(TAG, 400011, null);

                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, 1);

                    if(!mAttchedFileID.equals(mIdPersonalWhiteBoard) &&
                            !mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                        mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, targetIdnfr);
                    }
                }

                // The flags are set and the display redrawn 100 ms later on the Handler's thread,
                // after the requests above are sent.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.clearScreen();
                        mIsSyncLineDataShow = false;
                        mIsLocalLineDataShow = true;
                        toggleLocalSyncLineDataShow_new();
                    }
                }, 100);
            } else if(mShowLineDataStatus == 3) {
                // Status 3 switches to synced lines after the same 100 ms delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDocView.clearScreen();
                        mIsSyncLineDataShow = true;
                        mIsLocalLineDataShow = false;
                        toggleLocalSyncLineDataShow_new();
                    }
                }, 100);
            }
        } else {
            // Without the new drawing mode, the toggle only flips the sync flag and redraws.
            mIsSyncLineDataShow = !mIsSyncLineDataShow;

            toggleLocalSyncLineDataShow();
        }

        // Every path ends by requesting metadata for the current page.
        requestMeta((short) mCurrentPage);
    }

    /**
     * Opens the next attached file at page 1. It returns early while shared line data is being
     * requested, with no DocView, or at position -1.
     */
    private synchronized void moveToNextFile() {
        LogUtil.d(TAG, "moveToNextFile, call");
        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageByPrevNext, return!, mCurrentPage="
                    + mCurrentPage);
            return;
        }

        if (mDocView == null) {
            return;
        }

        if (mFilePosition == -1) {
            return;
        }


        LogUtil.d("[" + TAG + "]",
                "moveToNextFile mFilePosition:" + mFilePosition + ", mAttachFileList.size:" + mAttachFileList.size());

        if (mFilePosition < mAttachFileList.size() - 1) {
            AttachedFile attachedFile = mAttachFileList.get(mFilePosition + 1);

            // A file with refDocYn "Y" (case-insensitive) is refused while the share checkbox is
            // checked.
            if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {
                Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            gotoPage = 1;
            ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition + 1, mAttachFileList);

            Toast.makeText(this,
                    getString(R.string.msg_meeting_move_next_file, attachedFile.mAttcFileName),
                    Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_next),
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Moves one page back or forward within the file, or crosses into the neighbouring file when
     * calcMovePageByPageAction returns 0. Like moveToNextFile, it returns early while shared line
     * data is being requested or with no DocView.
     */
    private synchronized void moveToPageByPrevNext(int action) {
        LogUtil.d(TAG, "moveToPageByPrevNext, call");

        if (isRequestingSharedLineData()) {
            LogUtil.d("SyncDraw", "[" + TAG + "], moveToPageByPrevNext, return!, mCurrentPage="
                    + mCurrentPage);
            return;
        }

        if (mDocView == null) {
            return;
        }


        int movePage = calcMovePageByPageAction(action);

        // past the first or last page: switch to the neighbouring attached file
        if (movePage == 0) {

            if (mFilePosition == -1) {
                return;
            }

            if (action == 100) {
                LogUtil.d("[" + TAG + "]",
                        "movePage is 0, DocView.ACTION_PREV_PAGE mFilePosition:" + mFilePosition
                                + ", mAttachFileList.size:" + mAttachFileList.size());
                try {
                    if (mFilePosition > 0) {
                        AttachedFile attachedFile = mAttachFileList.get(mFilePosition - 1);

                        if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {
                            Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // When the previous file's page count is empty, gotoPage keeps its earlier
                        // value. A non-numeric count throws, and the empty catch ends the move
                        // silently.
                        if(!TextUtils.isEmpty(attachedFile.attcFileTotalPage)) {
                            gotoPage = Integer.valueOf(attachedFile.attcFileTotalPage);
                        }

                        ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition - 1,
                                mAttachFileList);

                        LogUtil.d("[" + TAG + "]", "attachedFile.attcFileTotalPage:"
                                + attachedFile.attcFileTotalPage + ", gotoPage:" + gotoPage);

                        Toast.makeText(this,
                                getString(R.string.msg_meeting_move_prev_file,
                                        attachedFile.mAttcFileName), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_prev),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }

                return;
            }

            try {

                LogUtil.d("[" + TAG + "]", "movePage is 0, DocView.ACTION_NEXT_PAGE mFilePosition:"
                        + mFilePosition + ", mAttachFileList.size:" + mAttachFileList.size());

                // Going forward from the last file shows the cannot-move toast instead.
                if (mFilePosition < mAttachFileList.size() - 1) {
                    AttachedFile attachedFile = mAttachFileList.get(mFilePosition + 1);

                    if ("Y".equalsIgnoreCase(attachedFile.refDocYn) && cb_share_on_off.isChecked()) {

                        Toast.makeText(this, getString(R.string.msg_meeting_cannot_open_reffile),
                                Toast.LENGTH_SHORT).show();

                        return;
                    }

                    gotoPage = 1;
                    ImPDVFilePopup.procAttachedFileSelected(attachedFile, mFilePosition + 1, mAttachFileList);

                    Toast.makeText(this,
                            getString(R.string.msg_meeting_move_next_file,
                                    attachedFile.mAttcFileName), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, getString(R.string.msg_meeting_move_cannot_next),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                LogUtil.d(TAG, "Exception:" + ex.toString());
            }

            return;
        }

        // The current stroke is finished and DocView is blocked before the page changes.
        if(mDocView != null) {
            mDocView.drawingEnd();
            mDocView.setmIsForceBlock(true);
        }
        // When requestSharedLineData returns true, the method ends here without calling
        // procMoveToPage.
        if (requestSharedLineData(mMeetingID, mAttchedFileID, movePage)) {
            return;
        }

        // Otherwise the page is loaded directly with the arguments true and 2.
        procMoveToPage(movePage, true, 2);

    }
}
