/*
 * Shows meeting attachments and whiteboards in a document viewer and switches between them during
 * a meeting. moveToPDV picks the personal or shared whiteboard ID and replaces the activity's
 * intent with one describing that whiteboard. It then tears down the current document,
 * notifications and memo registration and rebuilds the fields and UI before downloading the new
 * file. showBtnApproval, showBtnWhiteBoard and sendIsPipChangeDoc each compare mAttchedFileID with
 * the two whiteboard IDs, together with meeting status, sync mode and the share toggle, to set
 * toolbar buttons or tell the floating window what is shown. All view changes are posted through
 * runOnUiThread.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.pip.FloatingWindow;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per-file state lives in fields that moveToPDV resets before initField and downloadFile load the
 * next file.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

    private static final String TAG = DocViewerActivity.class.getSimpleName();

    /**
     * Gates the attendee-list refresh in moveToPDV, which only runs this branch when the value is
     * 1.
     */
    private int mDocViewerType; // 재개용(FOR_RESUME)은 1
    private Dialog seekbarDialog;
    private Dialog chatDialog;

    private String mMinutesID;
    private String mMeetingStatus;

    private CheckBox ib_menu_memo;

    private ImageButton ib_menu_whiteboard;
    private ImageButton ib_menu_subwhiteboard;
    private CheckBox cb_share_on_off;

    private boolean mInitialized;

    // 요청 중인 페이지. 연동모드에서 화이트보드로 이동할 때 현재 페이지를 유지한다
    private short mRequestingPage;
    private int mCurrentPage;

    /**
     * moveToPDV sets this to -1 on every file change.
     */
    private int mForceMovePageAfterLoading;

    private DocumentManager mDocManager;
    private DocView mDocView;

    private ImageButton ib_menu_show_approval_layout;

    /**
     * A non-empty value hides the approval button in showBtnApproval.
     */
    private String myConfirm;

    private ArrayList<AttachedFile> mAttachFileList; // 일반 첨부 파일. 총 N개 리스트
    private ArrayList<AttachedFile> mTotalAttachFileList; // 화이트보드를 포함한 전체 첨부 파일 리스트

    /**
     * When this ID, or mIdSharedWhiteBoard, is "-1" or "-2", moveToPDV replaces both from the
     * wbType 1 and wbType 2 entries of mTotalAttachFileList.
     */
    private String mIdPersonalWhiteBoard;
    private String mIdSharedWhiteBoard;

    private String mAttchedFileID; // 현재 보고 있는 파일 ID
    /**
     * Index into mAttachFileList used by showBtnApproval; -1 hides the approval button, and the
     * whiteboard intent built in moveToPDV carries -1 as its list position.
     */
    private short mFilePosition;

    private MemoControler mMemoControler;


    /**
     * showBtnWhiteBoard sets this false and mIsLocalLineDataShow true, with mShowLineDataStatus 1,
     * when a finished meeting is showing the personal whiteboard.
     */
    public boolean mIsSyncLineDataShow;
    public boolean mIsLocalLineDataShow;

    /**
     * Starts false, so the first moveToPDV with viewer type 1 skips the attendee refresh and only
     * sets it to true; later calls do the refresh.
     */
    private boolean mIsUseNotiSyncChangeFile;
    /**
     * One-shot flag: when set, uiShowDontMoveToPDV clears it and skips its dialog once.
     */
    private boolean mIsMeetingInfoUpdate;

    private int mShowLineDataStatus;

    // 바뀌는 파일 정보를 업데이트 한다.
    public void moveToPDV(final boolean isSync) {
        LogUtil.d("meet_voice", "[" + TAG + "] move_pdv, moveToPDV, call isSync:" + isSync);
        // The whole swap runs on the UI thread because it dismisses dialogs and rebuilds views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saved first, while the fields still describe the file being left.
                saveBookmark();
                MeetingInfoManager mInfoManager = MeetingInfoManager.getInstance();
                String strFileID = isSync ? mIdSharedWhiteBoard : mIdPersonalWhiteBoard;
                LogUtil.d(TAG,"#1 moveToPDV isSync:" + isSync +", fileID:" + strFileID );
                try{
                    // Example: with isSync true and mIdSharedWhiteBoard "-2", an entry with wbType
                    // 2 and ID "A7" makes strFileID "A7". If several entries share a wbType, the
                    // last one wins. Any exception here is only logged, and strFileID keeps its
                    // earlier value.
                    if( null != mTotalAttachFileList && (strFileID.equals("-1") || strFileID.equals("-2")) ){
                        for(int i=0; i<mTotalAttachFileList.size();i++){
                            if( mTotalAttachFileList.get(i).wbType == 1 ){
                                mIdPersonalWhiteBoard = mTotalAttachFileList.get(i).mAttcFileId;
                            }else if( mTotalAttachFileList.get(i).wbType == 2 ){
                                mIdSharedWhiteBoard = mTotalAttachFileList.get(i).mAttcFileId;
                            }
                        }
                        strFileID = isSync ? mIdSharedWhiteBoard : mIdPersonalWhiteBoard;
                        LogUtil.d(TAG,"#2 moveToPDV isSync:" + isSync +", fileID:" + strFileID );
                    }
                }catch(Exception e){
                    LogUtil.d(TAG,"Exception:"+e.toString());
                }
                String aSharedFileName = mInfoManager.getSharedFileInfo().getFileName();
                String aSharedFileUrl = mInfoManager.getSharedFileInfo().getFileUrl();
                String mMeetingID = mInfoManager.getCurrentMeetingInfo().getMeetingID();
                String meetingStatus = mInfoManager.getCurrentMeetingInfo().getMeetingStatus();

                // setIntent replaces the activity's intent, so later getIntent calls see these
                // whiteboard extras instead of the previous file's.
                Intent newIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.putExtra("viewer_type", 1);
                newIntent.putExtra("Attached_File_Type", (short) 1);
                newIntent.putExtra("Attached_ID", strFileID);
                newIntent.putExtra("Attached_Type", (short) 1);
                newIntent.putExtra("File_Name", aSharedFileName);
                newIntent.putExtra("Attached_File_URL", aSharedFileUrl);
                newIntent.putExtra("File_List_Position", (short) -1);
                newIntent.putExtra("Meeting_ID", mMeetingID);
                newIntent.putExtra("meeting_status", meetingStatus);
                newIntent.putExtra("Minutes_ID", mMinutesID);
                setIntent(newIntent);

                // Called before the document manager is cleaned up, so the view can prepare for
                // the change while the old document still exists.
                if (mDocView != null)
                    mDocView.prepareChangeFile();

                // Dialogs tied to the old document are dismissed and nulled so that none stays
                // open over the new file.
                if (chatDialog != null) {
                    chatDialog.dismiss();
                    chatDialog = null;
                }
                if (seekbarDialog != null) {
                    seekbarDialog.dismiss();
                    seekbarDialog = null;
                }

                mInitialized = false;

                // Example: in sync mode with mCurrentPage 5, mRequestingPage becomes 5; for the
                // personal whiteboard, or when mCurrentPage is -1, it stays 0.
                mForceMovePageAfterLoading = -1;
                mRequestingPage = 0;
                // 무조건 첫페이지 부터 시작이 아니고, 연동모드에서는 wb도 페이지를 유지해야 한다.
                if (isSync && mCurrentPage != -1) {
                    mRequestingPage = (short) mCurrentPage;
                }

                // Cleaned up and cleared before initField, so no old document state carries into
                // the new file.
                if (mDocManager != null) {
                    // 문서 관련 정리 작업.
                    mDocManager.cleanup();
                    mDocManager = null;
                }

                // 노티 등록 해제
                UpdateMain.getInstance().updateDel(DocViewerActivity.this);

                // 메모도 등록 해제
                mMemoControler.unRegUpdate();

                // Runs only after all teardown above, then downloadFile starts loading the file
                // named by the new intent.
                initField();
                setDefaultUI();

                // Re-enables page reception on the shared meeting info, and for shared line-data
                // sync resets SharedDataRequestManager, before the download.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setStopReceivePage(false);
                if (AppDefine.isUseSharedLineDataSync()) {
                    SharedDataRequestManager.getInstance().reset();
                }

                downloadFile();

                // Example: on the first call for type 1 the flag is false, so only the flag is
                // set. On a later call in meeting type "14", the refund layout is hidden if
                // visible and the attendee list is requested again.
                if (1 == mDocViewerType) {
                    if (mIsUseNotiSyncChangeFile) {
                        if ("14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) {
                            if (layout_approval_refund.getVisibility() == View.VISIBLE) {
                                layout_approval_refund.setVisibility(View.GONE);
                            }
                            requestAttendeeListInfo();
                        }
                    }
                    mIsUseNotiSyncChangeFile = true;
                }

                // 문서 변경될 때마다 체크인 프로세스 실행
                procMeetCheckIn(meetingStatus, mMeetingID);

            }
        });

        // Posted after the runnable above, or run after it finishes if already on the UI thread,
        // so it sees the updated file ID.
        showBtnApproval();
    }

    // PDV로 이동할 수 없음을 알린다.
    private void uiShowDontMoveToPDV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The auto-move flag is cleared even when the dialog is suppressed.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                if (mIsMeetingInfoUpdate) {
                    mIsMeetingInfoUpdate = false;
                    return;
                }
                getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }

    /*
        페이지 pip에서 PDV 동기화, 페이지 이동버튼 클릭시 현재 보여지는것이 pdv인지 여부를 체크
         */
    private void sendIsPipChangeDoc() {
        // Nothing is sent unless the floating window service is running.
        if( !FloatingWindow.isServiceRunningCheck(this) ){
            return;
        }
        // True only when the current file is neither whiteboard and the share toggle is unchecked.
        // For example, viewing an ordinary attachment with sharing off gives true, and viewing the
        // shared whiteboard gives false.
        Boolean isVisibllity = !mIdPersonalWhiteBoard.equals(mAttchedFileID) && !mIdSharedWhiteBoard.equals(mAttchedFileID) && !cb_share_on_off.isChecked();
        LogUtil.d(TAG,"sendIsPipChangeDoc isVisiblity:"+isVisibllity);
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("isVisibllity", isVisibllity);
        ArrayList<Object> list = new ArrayList<Object>();
        list.clear();
        list.add(map);
        // The one-element list carrying the map is broadcast through UpdateMain with this class's
        // TAG as sender.
        UpdateMain.getInstance().updateRun(TAG,400014,list);
    }

    /**
     * Hidden when not in a meeting and when a finished meeting shows a whiteboard.
     */
    private LinearLayout layout_whiteboard;
    /**
     * Hidden in moveToPDV when a file change happens in meeting type "14".
     */
    private LinearLayout layout_approval_refund;

    //show/hide approval button.
    private void showBtnApproval(){
        runOnUiThread(new Runnable(){
            public void run(){

                String meetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
                //화이트보드는 결재 체크 대상 제외.
                Boolean isWhiteBoard = false;
                // Whiteboards are never candidates for approval, so this flag hides the button
                // below.
                if( mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID) ){
                    isWhiteBoard = true;
                }

                // The checks run in order and the first match hides the button. Only a
                // non-whiteboard file with a valid list position in an in-progress type "14"
                // meeting, not yet confirmed, can reach the visibility test.
                if ( "02".equals(meetingStatus) ) { // 회의 진행중.

                    if (!"14".equals(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMtngMeetingType())) //전자결재회의가 아니면 결재 안함.
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout gone 1");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if (!TextUtils.isEmpty(myConfirm)) //결재 완료되었으면 보이지 않음.
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout gone 2");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if( isWhiteBoard){
                        LogUtil.d(TAG, "makeChatAttendeeList : isWhiteBoard");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else if( -1 == mFilePosition ){
                        LogUtil.d(TAG, "makeChatAttendeeList : mFilePosition==-1");
                        ib_menu_show_approval_layout.setVisibility(View.GONE);
                    }
                    else
                    {
                        LogUtil.d(TAG, "makeChatAttendeeList : ib_menu_show_approval_layout visible");
                        try
                        {
                            // An out-of-range mFilePosition or a null list throws here, and the
                            // catch hides the button.
                            AttachedFile attachedFile = (AttachedFile) mAttachFileList.get(mFilePosition);
                            // Example: refDocYn "n" with a non-hidden user shows the button; "Y",
                            // or null, hides it, since equalsIgnoreCase is false for both.
                            ib_menu_show_approval_layout.setVisibility( (!"N".equalsIgnoreCase(attachedFile.refDocYn) || MeetingUserControlManager.getInstance().isHiddenUser()) ? View.GONE : View.VISIBLE);
                        } catch (Exception e) { LogUtil.d(TAG, "makeChatAttendeeList Exception::" + e.toString()); ib_menu_show_approval_layout.setVisibility(View.GONE); }
                    }
                }
                else // 회의 진행중이 아니면 보이지 않는다.
                {
                    ib_menu_show_approval_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showBtnWhiteBoard() {
        try{
            runOnUiThread(new Runnable(){
                public void run(){
                    LogUtil.d(TAG,"showBtnWhiteBoard");
                    // Outside a meeting, both whiteboard buttons and the whiteboard layout are
                    // hidden.
                    if( !isTypeMeeting() ){
                        ib_menu_whiteboard.setVisibility(View.GONE);
                        ib_menu_subwhiteboard.setVisibility(View.GONE);
                        layout_whiteboard.setVisibility(View.GONE);
                    }else {
                        // Without meeting-user control in sync mode, the button is shown but
                        // disabled; its drawable only reflects whether the shared whiteboard is
                        // current, and the sub button stays hidden.
                        if (isSyncMode() && !isMeetingUserProcess()) {
                            ib_menu_whiteboard.setEnabled(false);
                            ib_menu_whiteboard.setVisibility(View.VISIBLE);

                            if (mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_on_d);
                            }
                            else {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_d);
                            }
                            ib_menu_subwhiteboard.setVisibility(View.GONE);

                        }else {
                            ib_menu_whiteboard.setEnabled(true);
                            ib_menu_whiteboard.setVisibility(View.VISIBLE);
                            MeetingUserControlManager mMgr = MeetingUserControlManager.getInstance();

                            if (mIdPersonalWhiteBoard.equals(mAttchedFileID)) {
                                ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_on);
                                ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                            }else if (mIdSharedWhiteBoard.equals(mAttchedFileID)) {
                                // A non-presenter with sharing on sees the shared whiteboard as on
                                // but disabled, with no sub button.
                                if( cb_share_on_off.isChecked() && mMgr.isUserPresenter() == false ){
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_on_d);
                                    ib_menu_subwhiteboard.setVisibility(View.GONE);
                                }else {
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_on);
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ib_menu_subwhiteboard.setVisibility(View.GONE);
                                if( cb_share_on_off.isChecked() && mMgr.isUserPresenter() == false ){
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.btn_whiteboard_d);
                                }else {
                                    ib_menu_whiteboard.setBackgroundResource(R.drawable.whiteboard_n);
                                }
                            }

                            // Secure meetings force memo off and disabled. Otherwise memo is
                            // enabled only outside sync mode and off the shared whiteboard, and
                            // sync mode can still be active here when isMeetingUserProcess is
                            // true.
                            if( MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() ) {
                                ib_menu_memo.setChecked(false);
                                ib_menu_memo.setEnabled(false);
                                LogUtil.d(TAG,"ib_menu_memo changed false 8451");
                            }
                            else{
                                ib_menu_memo.setEnabled(!isSyncMode() && !mIdSharedWhiteBoard.equals(mAttchedFileID));
                            }

                            // In a finished meeting on a whiteboard, the personal whiteboard
                            // resets line data to local-only (status 1) and enables the sub
                            // button. The shared whiteboard shows the sub button disabled, and the
                            // whiteboard layout is hidden in both cases.
                            if( isMeetingFinish(mMeetingStatus) && (mIdPersonalWhiteBoard.equals(mAttchedFileID) || mIdSharedWhiteBoard.equals(mAttchedFileID)) ) {
                                ib_menu_whiteboard.setVisibility(View.VISIBLE);
                                if( mIdPersonalWhiteBoard.equals(mAttchedFileID) ){
                                    mShowLineDataStatus = 1;
                                    mIsSyncLineDataShow = false;
                                    mIsLocalLineDataShow = true;
                                    setNextImageResourceLocalShareButton(mShowLineDataStatus);
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                    ib_menu_subwhiteboard.setEnabled(true);
                                }else {
                                    ib_menu_subwhiteboard.setVisibility(View.VISIBLE);
                                    ib_menu_subwhiteboard.setEnabled(false);
                                }
                                layout_whiteboard.setVisibility(View.GONE);
                            }
                        }


                    }
                }
            });
        }catch(Exception e){
            LogUtil.d(TAG, "showBtnWhiteBoard ex:" + e.toString());
        }



    }
}
