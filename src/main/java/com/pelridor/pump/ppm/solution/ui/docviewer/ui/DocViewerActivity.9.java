/*
 * Shows one attached meeting document page by page and asks the server for the page's metadata and
 * memos. initField refills the fields from the launch Intent, builds a fresh DocumentManager and
 * loads the bookmark. downloadFile then shows a progress dialog, requests the bookmarked page and,
 * unless the viewer type is 3, requests card memos. requestPage and requestMeta share one routing
 * scheme: the line-data status, the meeting type and the approval user ID pick a sendMetaQuery
 * overload, and a shared-line request follows while the meeting is finished. startFileViewer
 * clamps the start page to the page count and shows it.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;

import org.apache.commons.lang.StringUtils;

/**
 * Fields persist across repeated initField calls, so values from the previous document, such as
 * the attached ID and whiteboard IDs, are still present when new Intent data arrives.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG;

    /**
     * Read from the Intent with a default of 1; the value 3 suppresses meta queries and memo
     * requests in downloadFile, requestPage and requestMeta.
     */
    private int mDocViewerType;
    /** 같은 미팅의 다른 파일을 구분하기 위해서 사용하는 ID */
    private String mAttchedFileID;
    /** 현재 페이지 */
    private int mCurrentPage;
    /** 전체 페이지 수 */
    private int mTotalPage;
    /** DocViewer 화면뷰 */
    private DocView mDocView;
    /** Bookmark에서 꺼내온 페이지 */
    private int mBookmarkPage;
    /**
     * Zoom factor and origin are kept as strings; procBookmarkRate parses them with Float.valueOf.
     */
    private String mBookmarkZoomFactor;
    private String mBookmarkOriginX;
    private String mBookmarkOriginY;
    /** 단말의 Display Dpi */
    private int mDpi;

    /**
     * Passed as the meeting key in every server query sent from this class.
     */
    private String mMeetingID;

    /** 미팅상태 */
    private String mMeetingStatus;
    /**
     * After setMeetingType it is never empty, because an empty value becomes "10". isTypeMeeting
     * may also fill it from the meeting status.
     */
    private String mMeetingType;
    /**
     * Read from the Intent; in this class it is only logged.
     */
    private String mMinutesID;
    /** 강제 공유 여부 */
    private Boolean mIsForcedShare;

    /**
     * Recreated on every initField. Its total page count of -1 means unknown, and both request
     * methods then skip page clamping.
     */
    private DocumentManager mDocManager;
    /** 메모기능 제어 */
    private MemoControler mMemoControler;
    /** 서버 통신 관리 */
    TasClientManager mConnectManager;
    /** 미팅에 있는 파일들 중에서 선택된 Position */
    private short mFilePosition;
    /** 서버로 요청된 페이지 */
    private short mRequestingPage;
    /**
     * Pending jump target; 0 means none. startFileViewer prefers it over the bookmark page and
     * resets it to 0 after use.
     */
    private int gotoPage;
    /** 개인화이트보드 파일 ID */
    private String mIdPersonalWhiteBoard;
    /** 공유화이트보드 파일 ID */
    private String mIdSharedWhiteBoard;
    /** 현재 실행중인 Activity가 파일 변경으로 실행된 건지 여부 */
    private boolean mIsChangeFile;
    /**
     * 카드형 메모 표시(서버동기,로컬 동기)
     */
    public boolean mIsSyncLineDataShow;
    /**
     * Set true together with mShowLineDataStatus 2 when the viewer is opened for an approval.
     */
    public boolean mIsLocalLineDataShow;
    /**
     * 전자결재 동기 상태를 저장한다.
     * -1 이면 동기가 아니다.
     */
    public int mnLocalSyncLineDataShow;
    /**
     * 카드형 표시 상태를 처리
     * -1 카드형 메모 표시 하지 않는다.
     * 0 서버카드형 메모 표시
     * 1 전체카드형 메모 표시 (서버카드형메모+공유카드메모)
     * 2 전자결재 카드형 메모 표시
     */
    private int mShowLineDataStatus;
    /**
     * Fallback user ID for status-2 queries and memo requests when mApprovalUserIdnfr is 0.
     */
    private int targetIdnfr;
    /**
     * Together with prevShowLineDataStatus and mRequestingPage, records the most recent page
     * request so a repeat of the same file, page and status can be logged as a duplicate.
     */
    private String prevRequestAttachId;
    int prevShowLineDataStatus;
    /**
     * 0 means no approval user. A nonzero value takes precedence over targetIdnfr in every
     * user-specific request.
     */
    private int mApprovalUserIdnfr;

    @Override
    public void initField() {
        // 이전 문서의 메타 데이터 초기화
        try {
            // Drawing metadata of the previous document is cleared before the fields are
            // overwritten; any exception here is logged and does not stop initialization.
            if (mDocView != null && mDocView.mDrawBoardMgn != null) {
                mDocView.mDrawBoardMgn.metaClear();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "initField start e:" + e.toString());
        }
        // Intent에서 Viewer에 사용될 정보 추출
        Intent i = getIntent();
        mDocViewerType = i.getIntExtra("viewer_type", 1);
        short fileType = i.getShortExtra("Attached_File_Type", (short) 1);
        short attachType = i.getShortExtra("Attached_Type", (short) 1);
        String filePath = i.getStringExtra("Attached_File_URL");
        String fileName = i.getStringExtra("File_Name");
        // -1 when the caller did not pass a list position.
        mFilePosition = i.getShortExtra("File_List_Position", (short) -1);
        mMeetingID = i.getStringExtra("Meeting_ID");
        mMeetingStatus = i.getStringExtra("meeting_status");
        mMinutesID = i.getStringExtra("Minutes_ID");
        mIsForcedShare = i.getBooleanExtra("is_forced_share", false);
        // The meeting type is replaced only by a non-empty extra, so otherwise the value from an
        // earlier initialization stays.
        if(!TextUtils.isEmpty(i.getStringExtra("meeting_type"))){
            setMeetingType(i.getStringExtra("meeting_type"));
        }
        // 화이트보드ID
        LogUtil.d(TAG, "5194 settingId mIdPersonalWhiteBoard:" + mIdPersonalWhiteBoard + ", mIdSharedWhiteBoard:" + mIdSharedWhiteBoard);
        LogUtil.d(TAG, "mMeetingStatus:" + mMeetingStatus + ", mnLocalSyncLineDataShow:" + mnLocalSyncLineDataShow);
        // mMeetingType may still be null here, which also enters this branch, since
        // "10".equals(null) is false.
        if (!"10".equals(mMeetingType)) {
            boolean isApprovalSyncViewer = i.getBooleanExtra("approval_view", false);
            if (isApprovalSyncViewer) {
                // The current value is the default, so a missing extra keeps the previous approval
                // user.
                mApprovalUserIdnfr = i.getIntExtra("approval_id", mApprovalUserIdnfr);
                mShowLineDataStatus = 2;
                mIsSyncLineDataShow = false;
                mIsLocalLineDataShow = true;
                ((ImageButton) findViewById(R.id.cb_local_share_show_toggle)).setImageResource(R.drawable.tool_btn_approval_memo_d);
                ((ImageButton) findViewById(R.id.cb_local_share_show_toggle)).setEnabled(false);
                ((CheckBox) findViewById(R.id.cb_share_on_off)).setEnabled(false);
                // Approval mode turns on local card memos (status 2), disables the share controls
                // and switches the view mode.
                setDocViewMode(10, 4978);
            }
        }

        // The old ID must be captured before it is overwritten; otherwise isChangeAttchedFileID
        // could not compare the previous file with the new one.
        String previousAttchedFileID = mAttchedFileID;
        mAttchedFileID = i.getStringExtra("Attached_ID");
        mIsChangeFile = isChangeAttchedFileID(previousAttchedFileID, mAttchedFileID);
        // A whiteboard document's own attached ID becomes the shared or the personal whiteboard
        // ID, depending on the second flag.
        if (i.getBooleanExtra("IS_WHITEBOARD", false)) {
            if (i.getBooleanExtra("IS_SHARED_WHITEBOARD", false))
                mIdSharedWhiteBoard = mAttchedFileID;
            else
                mIdPersonalWhiteBoard = mAttchedFileID;
        }
        // 화이트보드 ID가 기본값이면 Intent로 전달된 ID를 사용한다.
        if (("-1".equals(mIdPersonalWhiteBoard) || "-2".equals(mIdPersonalWhiteBoard)) && !TextUtils.isEmpty(i.getStringExtra("PERSONAL_WHITEBOARD_ID"))) {
            // Replaced only while the stored ID is "-1" or "-2" and the Intent carries a non-empty
            // value, so an ID already set from the whiteboard flag is kept.
            mIdPersonalWhiteBoard = i.getStringExtra("PERSONAL_WHITEBOARD_ID");
        }
        if (("-1".equals(mIdSharedWhiteBoard) || "-2".equals(mIdSharedWhiteBoard)) && !TextUtils.isEmpty(i.getStringExtra("SHARED_WHITEBOARD_ID"))) {
            // Same rule as for the personal whiteboard.
            mIdSharedWhiteBoard = i.getStringExtra("SHARED_WHITEBOARD_ID");
        }
        LogUtil.d(TAG, "5229 settingId mIdPersonalWhiteBoard:" + mIdPersonalWhiteBoard + ", mIdSharedWhiteBoard:" + mIdSharedWhiteBoard);
        try {
            if (!TextUtils.isEmpty(mAttchedFileID)) {
                // The favorite button is hidden when the document is either whiteboard. Any
                // exception from this lookup is swallowed, and the button then keeps its current
                // visibility.
                CheckBox sv = (CheckBox) findViewById(R.id.ib_menu_favorite);
                sv.setVisibility(mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {

        }
        LogUtil.d(TAG, "initField, ----------------------------------------------------------------------------------");
        LogUtil.d(TAG, "initField, mDocViewerType : " + mDocViewerType);
        LogUtil.d(TAG, "initField, ATTACHED_FILE_TYPE = " + fileType);
        LogUtil.d(TAG, "initField, ATTACHED_TYPE = " + attachType);
        LogUtil.d(TAG, "initField, URL = " + filePath);
        LogUtil.d(TAG, "initField, URL = " + filePath);
        LogUtil.d(TAG, "initField, FILE_NAME = " + fileName);
        LogUtil.d(TAG, "initField, mFilePosition : " + mFilePosition);
        LogUtil.d(TAG, "initField, mMeetingID : " + mMeetingID);
        LogUtil.d(TAG, "initField, mMeetingStatus : " + mMeetingStatus);
        LogUtil.d(TAG, "initField, previousAttchedFileID : " + previousAttchedFileID);
        LogUtil.d(TAG, "initField, ATTACHED_ID : " + mAttchedFileID);
        LogUtil.d(TAG, "initField, mIsChangeFile : " + mIsChangeFile);
        LogUtil.d(TAG, "initField, mMinutesID : " + mMinutesID);
        LogUtil.d(TAG, "initField, mIsForcedShare : " + mIsForcedShare);
        LogUtil.d(TAG, "initField, ----------------------------------------------------------------------------------");

        // 미팅 상태 확인 (결과는 사용하지 않는다)
        if (!StringUtils.equals(mMeetingStatus, "11") && !StringUtils.equals(mMeetingStatus, "12")
                && !StringUtils.equals(mMeetingStatus, "12")) {
            StringUtils.equals(mMeetingStatus, "14");
        }

        // A new manager per initialization, so the total page count starts over for the new file.
        mDocManager = new DocumentManager();
        mDocManager.setAttachedFileType(fileType);
        mDocManager.setAttachedId(mAttchedFileID);
        mDocManager.setAttachedType(attachType);
        mDocManager.setUrl(filePath);
        mDocManager.setFileName(fileName);

        mConnectManager = TasClientManager.getInstance();

        loadBookmark(1);
    }

    private boolean isTypeMeeting(){
        // An explicit type decides the result. Otherwise the status picks it and caches it, e.g.
        // type null and status "14" store "30" and return false, and later calls then take the
        // first branch.
        if(!TextUtils.isEmpty(mMeetingType)){
            return StringUtils.equals(mMeetingType, "10");
        }else if (StringUtils.equals(mMeetingStatus, "11")
                || StringUtils.equals(mMeetingStatus, "12")
                || StringUtils.equals(mMeetingStatus, "12")
                || StringUtils.equals(mMeetingStatus, "14")){
            setMeetingType("30");
            return false;
        }else {
            setMeetingType("10");
            return true;
        }
    }

    private void setMeetingType(String meetingType){
        // The raw value is logged before an empty one is replaced by "10".
        mMeetingType = meetingType;
        LogUtil.d(TAG, "setMeetingType:" + mMeetingType);
        if(StringUtils.isEmpty(mMeetingType)){
            mMeetingType = "10";
        }
    }

    private void downloadFile() {
        // The progress dialog and UI updater are set up before the first page request is sent.
        showProgressDialogForLoading();

        registerUiUpdater();

        // 마지막 페이지 북마크에 저장된 페이지.
        LogUtil.i("file", "request1 page mBookmarkPage:" + mBookmarkPage);
        // The bookmark page is requested first; callerId 2 appears only in the log line.
        requestPage((short) mBookmarkPage, 2);

        if (mDocViewerType != 3) {
            // Memo updates are registered before the memo request below is sent.
            mMemoControler.regUpdate();
            UpdateMain.getInstance().updateRun(TAG, 400011, null);
            // The shared whiteboard gets no card-memo request.
            if (!mAttchedFileID.equals(mIdSharedWhiteBoard)) {
                // 전자결재 카드형 메모 요청
                if (mApprovalUserIdnfr != 0) {
                    // Precedence: the approval user, then targetIdnfr when status is 2, otherwise
                    // a request without a user.
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, mApprovalUserIdnfr);
                } else if (mShowLineDataStatus == 2 && targetIdnfr != 0) {
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID, targetIdnfr);
                } else {
                    mMemoControler.requestM00000063(mMeetingID, mAttchedFileID);
                }
            }
        }
    }

    private boolean isMeetingCompleted() {
        // compareTo(...) == 0 is plain string equality here; six status codes count as completed.
        if (mMeetingStatus.compareTo("04") == 0 || mMeetingStatus.compareTo("03") == 0 || mMeetingStatus.compareTo("14") == 0 || mMeetingStatus.compareTo("05") == 0 || mMeetingStatus.compareTo("06") == 0 || mMeetingStatus.compareTo("07") == 0) {
            return true;
        }
        return false;
    }

    private void requestMeta(short page) {
        if(isFinishing()) return;
        // 완료된 미팅인 경우에만 요청한다.
        if(!isMeetingCompleted()) return;
        // Same clamping and routing as requestPage, but it sends only for completed meetings and
        // while the activity is not finishing.
        int total = mDocManager.getTotalPage();
        String attachId = mDocManager.getAttachedId();
        // Example: total 12 and page 15 give page 12; with total -1 the page is sent unchanged.
        if (total != -1 && page > total) {
            page = (short) total;
        }
        // The duplicate is only logged; the request still goes out.
        if (attachId.equals(prevRequestAttachId) && mRequestingPage == page && prevShowLineDataStatus == mShowLineDataStatus) {
            LogUtil.i("file", "# requestPage, request page = duplicate");
        }
        // The current request is recorded before routing, so prevShowLineDataStatus below always
        // equals mShowLineDataStatus.
        prevRequestAttachId = attachId;
        prevShowLineDataStatus = mShowLineDataStatus;
        mRequestingPage = page;

        if (mDocViewerType != 3) {
            // isTypeMeeting can set mMeetingType as a side effect, which the "10" check further
            // down then sees.
            if (prevShowLineDataStatus == 1 || isTypeMeeting()) {
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            } else if (mShowLineDataStatus == 2) {
                if (mApprovalUserIdnfr != 0)
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                else
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, page);
            } else if (mShowLineDataStatus == 0) {
                // Without an approval user, the boolean overload sends true for non-"10" types and
                // false for "10".
                if (!"10".equals(mMeetingType)) {
                    if (mApprovalUserIdnfr != 0)
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                    else
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, true);
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, false);
                }
            } else {
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            }
        }
        // 공유 라인 데이터 요청
        if (!AppDefine.isUseSharedLineDataSync()) {
            // The finish check uses the globally current meeting's status, not mMeetingStatus.
            if (isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))
                mConnectManager.sendGetWritingShared(mMeetingID, mAttchedFileID, page);
        } else {
            if (page == 1 && isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())) {
                // 공유 카드형 메모 요청
                if(requestSharedLineData(mMeetingID, mAttchedFileID, page)){
                    LogUtil.d(TAG, "requestPage, meeting finish, request a shared line");
                }
            }
        }
    }

    /**
     * Unlike requestMeta, it has no completed-meeting check, so it always routes a query for
     * viewer types other than 3; callerId only tags the log.
     */
    private void requestPage(short page, int callerId) {
        if(isFinishing()) return;
        int total = mDocManager.getTotalPage();
        String attachId = mDocManager.getAttachedId();
        LogUtil.i("file", "# requestPage, request page = " + page + ", total : " + total + ", attachId : " + attachId + ", requestPage11_" + callerId);
        if (total != -1 && page > total) {
            page = (short) total;
        }
        if (attachId.equals(prevRequestAttachId) && mRequestingPage == page && prevShowLineDataStatus == mShowLineDataStatus) {
            LogUtil.i("file", "# requestPage, request page = duplicate");
        }
        prevRequestAttachId = attachId;
        prevShowLineDataStatus = mShowLineDataStatus;
        mRequestingPage = page;

        if (mDocViewerType != 3) {
            if( (prevShowLineDataStatus == 1) || isTypeMeeting()){
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            } else if(mShowLineDataStatus == 2){
                if (mApprovalUserIdnfr != 0) {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, targetIdnfr, page);
                }
            }else if(mShowLineDataStatus == 0){
                if (!"10".equals(mMeetingType)) {
                    if (mApprovalUserIdnfr != 0) {
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, mApprovalUserIdnfr, page);
                    } else {
                        mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, true);
                    }
                } else {
                    mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page, false);
                }
            } else{
                mConnectManager.sendMetaQuery(mMeetingID, mAttchedFileID, page);
            }
        }
        // 공유 라인 데이터 요청
        if (!AppDefine.isUseSharedLineDataSync()) {
            if (isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus()))
                mConnectManager.sendGetWritingShared(mMeetingID, mAttchedFileID, page);
        } else {
            if (page == 1 && isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus())) {
                // 공유 카드형 메모 요청
                if(requestSharedLineData(mMeetingID, mAttchedFileID, page)){
                    LogUtil.d(TAG, "requestPage, meeting finish, request a shared line");
                }
            }
        }
    }

    protected void requestToServer(final DocImageRequester imgRequester) {
        // Forwards the image request unchanged to the shared client; it is protected so subclasses
        // can reuse or override it.
        mConnectManager.sendDocImageReq(imgRequester);
    }

    private void startFileViewer() {
        // 시작 페이지가 전체 페이지보다 크면 마지막 페이지로 설정한다.
        // 이동할 페이지가 지정된 경우 그 값으로 보여준다.
        LogUtil.d(TAG, "startFileViewer mBookmarkPage:" + mBookmarkPage + ", gotoPage:" + gotoPage + ", totalPage:" + mTotalPage);
        // Example: gotoPage 8 with 5 pages shows page 5 and resets gotoPage. With gotoPage 0, or
        // with no pages known yet, the bookmark page is used, e.g. bookmark 7 with 3 pages shows
        // page 3.
        if (gotoPage != 0 && mTotalPage > 0) {
            if (mTotalPage < gotoPage) {
                gotoPage = mTotalPage;
            }
            setPage(gotoPage, -1);
            gotoPage = 0;
        } else {
            if (mTotalPage < mBookmarkPage) {
                mBookmarkPage = mTotalPage;
            }
            setPage(mBookmarkPage, -1);
        }
        // The label uses mCurrentPage as set by setPage, e.g. "3/3" in the example above.
        setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 5);
        procBookmarkRate();
    }

    /**
     * 북마크의 확대 정보를 화면에 적용하고 서버에 확대 동기화를 보낸다.
     */
    @Deprecated
    private void procBookmarkRate() {
        // Bookmark zoom and origin are reset to "0" before the check below.
        mBookmarkZoomFactor = "0";
        mBookmarkOriginX = "0";
        mBookmarkOriginY = "0";
        if (TextUtils.equals("0", mBookmarkZoomFactor) && TextUtils.equals("0", mBookmarkOriginX) && TextUtils.equals("0", mBookmarkOriginY)) {
            LogUtil.d(TAG, "procBookmarkRate, bookmark infomation, not load");
        } else {
            MeetingUserControlManager mc = MeetingUserControlManager.getInstance();
            LogUtil.d(TAG, "procBookmarkRate, isSyncMode() : " + isSyncMode() + ", mc.isUserPresenter() : " + mc.isUserPresenter());
            if (isSyncMode() && !mc.isUserPresenter()) {
                LogUtil.d(TAG, "procBookmarkRate, sync and attend, return!");
                return;
            }
            float zoomFactor = 1;
            try {
                zoomFactor = Float.valueOf(mBookmarkZoomFactor);
                float tempOriginX = Float.valueOf(mBookmarkOriginX);
                float tempOriginY = Float.valueOf(mBookmarkOriginY);

                if (zoomFactor == -1)
                    return;
                mDocView.zoomToForce(zoomFactor, tempOriginX, tempOriginY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int dpi = mDpi;
            if (dpi > 160) {
                zoomFactor = (zoomFactor * 160) / dpi;
                dpi = 160;
            }
            mConnectManager.sendSyncZoomInOut(mMeetingID, mAttchedFileID, String.valueOf(zoomFactor), mBookmarkOriginX, mBookmarkOriginY, String.valueOf(dpi));
        }
    }

    private void requestAttendeeListInfo() {
        // Attendee query for the document currently shown.
        TasClientManager tasClientManager = TasClientManager.getInstance();
        tasClientManager.sendAttendeeQuery(mMeetingID, mAttchedFileID);
    }

    private void requestAttendeeListInfo(String attachID) {
        // Attendee query for an explicit attached ID within the current meeting.
        TasClientManager tasClientManager = TasClientManager.getInstance();
        tasClientManager.sendAttendeeQuery(mMeetingID, attachID);
    }
}
