/*
 * Shows the detail of one set of meeting minutes and opens its attached files. The meeting and
 * minutes IDs arrive as intent extras. In checkCompletePermissionAndBatteryOptimization the screen
 * registers with UpdateMain and requests the detail once, and the M00000069 reply comes back
 * through update to fill the header, the content and a file list capped at three rows high.
 * Tapping a file either plays it in innerPlayer or opens the document viewer by intent. A
 * broadcasting:06 push shows an auto-closing prompt whose dismissal reloads the meeting and sets
 * the auto-move flag, so the next M00000021 reply opens the shared file in the viewer and closes
 * this screen, after a Wi-Fi security check for secure meetings.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.function.mov_play.innerPlayer;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_broadcasting_06;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 회의 회의록 상세 화면
 */
public class MinutesActivity extends PPMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Extra keys read by initField; callers put the meeting and minutes IDs under these names.
     */
    public static final String INTENT_MEETING_ID = "mtngId";
    public static final String INTENT_MINUTES_ID = "minutesId";

    private static final String TAG = "MinutesActivity";

    private TextView tv_minutes_title;

    private ImageButton ib_minutes_close;

    private TextView tv_minutes_regdate;
    private TextView tv_minutes_reguser;
    private TextView tv_minutes_meetdate;
    private TextView tv_minutes_content;
    private ListView lv_minutes_attcfile = null;
    private MinutesFileAdapter mFileListAdapter = null;
    /**
     * Backing list for the adapter and for click lookups; it stays null until the first detail
     * reply is applied in uiDetailUpdate.
     */
    ArrayList<AttachedFile> mAttachFileList = null;
    /**
     * False until a non-null detail reply has been applied; it is checked on each completed
     * permission check so that a resumed screen does not request the detail again.
     */
    private boolean mRefresh;

    /**
     * Taken from the intent, then overwritten by moveToPDV2 with the current meeting's ID and an
     * empty minutes ID before the viewer is opened.
     */
    private String mMeetingID;
    private String mMinutesID;

    /**
     * The most recent sync prompt, kept so that a repeated broadcasting:06 push can dismiss it
     * before showing a new one.
     */
    private Dialog alertDialogForSyncStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_minutes);

        LogUtil.d(TAG, "onCreate");

        initView();
        initField();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();

        tv_minutes_title = (TextView) findViewById(R.id.tv_minutes_title);
        ib_minutes_close = (ImageButton) findViewById(R.id.ib_minutes_close);
        ib_minutes_close.setOnClickListener(this);

        tv_minutes_regdate = (TextView) findViewById(R.id.tv_minutes_regdate);
        tv_minutes_reguser = (TextView) findViewById(R.id.tv_minutes_reguser);
        tv_minutes_meetdate = (TextView) findViewById(R.id.tv_minutes_meetdate);
        tv_minutes_content = (TextView) findViewById(R.id.tv_minutes_content);
        // Lets long minutes text scroll inside its own TextView instead of growing the layout.
        tv_minutes_content.setMovementMethod(new ScrollingMovementMethod());

        lv_minutes_attcfile = (ListView) findViewById(R.id.lv_minutes_attcfile);
        lv_minutes_attcfile.setOnItemClickListener(this);
    }

    @Override
    public void initField() {
        Intent intent = getIntent();
        mMeetingID = intent.getStringExtra(INTENT_MEETING_ID);
        mMinutesID = intent.getStringExtra(INTENT_MINUTES_ID);
    }

    @Override
    protected void onPauseSub() {
        super.onPauseSub();
        LogUtil.d(TAG, "UpdateMain  onPauseSub updateDel");
        // Unregisters so that update callbacks stop while paused; registration is done again in
        // checkCompletePermissionAndBatteryOptimization.
        UpdateMain.getInstance().updateDel(this);
    }

    @Override
    protected void onResumeSub() {
        super.onResumeSub();
        LogUtil.d(TAG, "onResumeSub");
        checkPermissionAndBatteryOptimization();
    }

    @Override
    public void checkCompletePermissionAndBatteryOptimization() {
        super.checkCompletePermissionAndBatteryOptimization();
        LogUtil.d(TAG, "checkCompletePermissionAndBatteryOptimization");
        // Registering before the request is sent makes sure the M00000069 reply can reach update.
        registThisToUpdater();
        // 최초 한 번만 회의록 상세 정보를 요청한다
        if (!mRefresh) {
            LogUtil.d(TAG, "sendM00000069");
            // The request carries the meeting ID, not the minutes ID; the reply is handled in
            // update under M00000069.
            TasClientManager.getInstance().sendM00000069(mMeetingID);
        }
    }

    private void registThisToUpdater() {
        LogUtil.d(TAG, "UpdateMain  registThisToUpdater");
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen the same way as the close button.
        closeScreen();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_minutes_close: // 창닫기 버튼
                closeScreen();
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_minutes_attcfile: // 첨부파일 클릭
                procAttachedFileSelected(position);
        }
    }

    private void closeScreen() {
        finish();
    }

    /**
     * 첨부 파일 목록 중 하나를 선택하면 선택된 첨부파일이 문서뷰어나 영상보기 중 어디로 가야할 것인지를 선택하고 처리한다.
     */
    private void procAttachedFileSelected(int position) {
        // Position indexes mAttachFileList, the same list the adapter shows, so the list is
        // non-null whenever a row can be tapped.
        AttachedFile attcFile = mAttachFileList.get(position);

        // Files flagged by isMoveFile play from attcFileURL in innerPlayer only if
        // checkMoveFileInfoValid passes, otherwise a warning dialog is shown; every other file
        // goes to the document viewer with viewer type 3.
        if(attcFile.isMoveFile()){
            if(attcFile.checkMoveFileInfoValid()){
                innerPlayer in = new innerPlayer(this);
                in.play(attcFile.attcFileURL);
            }else{
                getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.document_detail_invalid_mov), null);
            }
        }
        else{
            moveToPDV(attcFile, 3);
        }
    }

    private void moveToPDV(AttachedFile attachedFile, int viewerType){
        LogUtil.d(TAG, "attachedFile.mAttcFileId=" + attachedFile.mAttcFileId);
        LogUtil.d(TAG, "attachedFile.mAttcFileName=" + attachedFile.mAttcFileName);
        LogUtil.d(TAG, "mMeetingID=" + mMeetingID);
        LogUtil.d(TAG, "mMinutesID=" + mMinutesID);
        // The status comes from MeetingInfoManager's current meeting, not from this screen's own
        // data.
        String meetingStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();
        LogUtil.d(TAG, "meetingStatus=" + meetingStatus);

        // The viewer is reached through an implicit intent action rather than a class reference.
        Intent i = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
        // SINGLE_TOP with CLEAR_TOP reuses an existing viewer instance in the task and removes
        // activities above it, instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //회의목록에서 연동했을 때와 회의 진행 화면에서 연동했을 때 동작 시점을 구분하기 위해 별도 정의를 한다.
        i.putExtra("viewer_type", viewerType);

        i.putExtra("Attached_File_Type", (short) 1);
        i.putExtra("Attached_ID", attachedFile.mAttcFileId);
        i.putExtra("Attached_Type", (short) 1);
        i.putExtra("File_Name", attachedFile.mAttcFileName);
        // The viewer's URL extra is filled from mAttcFileAbstPath, not from attcFileURL.
        i.putExtra("Attached_File_URL", attachedFile.mAttcFileAbstPath);

        // Meeting_ID and Minutes_ID are read from the fields at call time, which is why moveToPDV2
        // sets those fields first.
        i.putExtra("Meeting_ID", mMeetingID);
        i.putExtra("meeting_status", meetingStatus);
        i.putExtra("Minutes_ID", mMinutesID);

        startActivity(i);
    }

    private void moveToPDV2(){
        // Builds an AttachedFile from the shared file info in MeetingInfoManager, putting the same
        // URL into both URL fields.
        AttachedFile attachedFile = new AttachedFile();
        MeetingInfoManager miMgr = MeetingInfoManager.getInstance();
        attachedFile.mAttcFileId = miMgr.getSharedFileInfo().getFileID();
        attachedFile.mAttcFileName = miMgr.getSharedFileInfo().getFileName();
        attachedFile.attcFileURL = miMgr.getSharedFileInfo().getFileUrl();
        attachedFile.mAttcFileAbstPath = miMgr.getSharedFileInfo().getFileUrl();
        // Overwritten so that moveToPDV puts the current meeting's ID and an empty Minutes_ID into
        // the viewer extras.
        mMeetingID = miMgr.getCurrentMeetingInfo().getMeetingID();
        mMinutesID = "";
        /**
         * 자동 연동은 회의 진행 화면 기준의 뷰어 타입으로 연다.
         */
        moveToPDV(attachedFile, 1);

        // Returns the meeting ID with RESULT_OK to a caller that started this screen for a result,
        // then closes this screen and leaves the viewer in front.
        Intent resultData = new Intent();
        resultData.putExtra("meetingId", mMeetingID);
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * 본체로 부터 전달된 데이터를 갱신 처리하기 위한 함수
     * PPMBaseActivity를 상속하여 사용하기 때문에  이 함수는 자동 호출된다
     **/
    @Override
    public void update(int iWhereTo, final ArrayList<Object> iArgsList) {
        LogUtil.d(TAG, "update, iWhereTo=" + iWhereTo);
        super.update(iWhereTo, iArgsList);

        switch (iWhereTo) {
            case Const.UiUpdateCommand.PUSH:
                // Push handling is posted to the UI thread because it shows a dialog; M00000021
                // and M00000072 run on the thread that called update.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uiPUSH(iArgsList);
                    }
                });
                break;
            case Const.UiUpdateCommand.M00000069:
                // mRefresh is set only when a non-null argument list arrives, so a null reply
                // leaves the request to be sent again at the next completed check.
                if (iArgsList != null) {
                    HashMap<String, String> output = new HashMap<>();
                    output = (HashMap<String, String>) iArgsList.get(0);
                    uiDetailUpdate(new UpdateData(iArgsList));

                    mRefresh = true;
                }
                break;
            case Const.UiUpdateCommand.M00000021:
                // Acts only when the auto-move flag is set, which the broadcasting:06 prompt's
                // dismiss listener does. A secure meeting on Wi-Fi first asks the server whether
                // this access point is allowed, with the reply arriving under M00000072. A secure
                // meeting off Wi-Fi, and any meeting that is not secure, goes straight to
                // moveToPDV2.
                if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
                    if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting()) {
                        if (NetworkUtil.isOnlineToWifi(this)) {    // wifi접속 상태이면
                            requestSecurityWifi("MINUTES_ACTIVITY_AUTOMOVETOPDV");
                        } else {
                            moveToPDV2();
                        }
                    }else{
                        moveToPDV2();
                    }
                }
                break;
            case Const.UiUpdateCommand.M00000072:
                uiRequestSecurityWifi(iArgsList);
                break;
        }
    }

    private void uiDetailUpdate(final UpdateData data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String strDate, strDate2, strLapse;

                strDate = data.getStringItem("regDate", "");
                // Dates are reformatted to yyyy-MM-dd kk:mm, where kk is the hour of day counted
                // from 1 to 24.
                strDate = DateUtil.getFormattedDateString(strDate, "yyyy-MM-dd kk:mm");
                tv_minutes_regdate.setText(strDate);

                tv_minutes_reguser.setText(data.getStringItem("regUserName", ""));

                strDate = data.getStringItem("mtngStartDate", "");
                strDate = DateUtil.getFormattedDateString(strDate, "yyyy-MM-dd kk:mm");
                strDate2 = data.getStringItem("mtngEndDate", "");
                strDate2 = DateUtil.getFormattedDateString(strDate2, "yyyy-MM-dd kk:mm");
                // LapsePeriod must be a decimal integer string; Integer.valueOf throws
                // NumberFormatException for anything else, including the empty default.
                strLapse = DateUtil.MIN2STR(Integer.valueOf(data.getStringItem("LapsePeriod", "")), getResources().getString(R.string.common_hour), getResources().getString(R.string.common_minutes));

                tv_minutes_meetdate.setText(strDate + " ~ " + strDate2 + " (" + strLapse + ")");

                tv_minutes_content.setText(data.getStringItem("mtngContent", ""));

                // An empty list is passed as the fallback for the list entry, which keeps the size
                // checks below working on a list.
                mAttachFileList = (ArrayList<AttachedFile>) data.getObjectItem("list", new ArrayList<AttachedFile>());
                mFileListAdapter = new MinutesFileAdapter(MinutesActivity.this, R.layout.meeting_minutes_file_row, mAttachFileList);
                lv_minutes_attcfile.setAdapter(mFileListAdapter);

                // Row 0 is built only to learn a row's height. With an empty list the adapter
                // still returns a blank row, because progressionFileId is never set here and the
                // adapter's size check skips filling the row.
                View listItem = mFileListAdapter.getView(0, null, lv_minutes_attcfile);
                // A zero measure spec is UNSPECIFIED, so the row reports its natural height.
                listItem.measure(0, 0);

                int LINE_COUNT = 3;
                int dividerHeight = DisplayUtil.PixelFromDP(MinutesActivity.this, 1);
                // The list is sized to show between one and three rows. For example, with 5 files,
                // 48px rows and a 1dp divider of 2px, the height is 48*3 + 2*2 = 148px; with 0
                // files it is one row high and has no divider.
                int tmpLine = mAttachFileList.size() > LINE_COUNT ? LINE_COUNT : mAttachFileList.size();
                if (tmpLine == 0) {
                    tmpLine = 1; //최소 크기는 1로 보장
                }

                int totalHeight = (listItem.getMeasuredHeight() * tmpLine) + ((tmpLine - 1) * dividerHeight);
                ViewGroup.LayoutParams params = lv_minutes_attcfile.getLayoutParams();
                params.height = totalHeight;
                lv_minutes_attcfile.setLayoutParams(params);

                mFileListAdapter.notifyDataSetChanged();
            }
        });
    }

    private synchronized void uiPUSH(ArrayList<Object> iArgsList){
        // A null argument list is ignored.
        if (iArgsList == null){
            return;
        }

        UpdateData data = new UpdateData(iArgsList);
        String message = data.getStringItem("message", "");

        LogUtil.d("push_data", "[" + TAG + "] uiPUSH, ---------------------------------------------------");
        LogUtil.d("push_data", "[" + TAG + "] uiPUSH, >>> message=" + message);

        // Only the broadcasting:06 message is acted on; every other push message is only logged.
        if ("broadcasting:06".equals(message)) {
            // 이미 표시 되어 있는 alert popup 을 Dismiss 한다.
            if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
                alertDialogForSyncStart.dismiss();
            }
            PushData_broadcasting_06 pushData_broadcasting_06 = new PushData_broadcasting_06();
            pushData_broadcasting_06.setValues(iArgsList);
            LogUtil.d("push_data", "[" + TAG + "] pushData_Common=" + pushData_broadcasting_06.toString());

            final DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Runs when the prompt is dismissed: the temporary meeting ID replaces the
                    // current one first, so the reload below uses the replaced ID.
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();

                    /**
                     * 회의 진행 정보를 다시 로드한다.
                     */
                    String meetingID = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID();
                    TasClientManager.getInstance().sendMeetingProcess(meetingID);
                    /**
                     * 묻지 않고 자동으로 연동하도록 아래 플래그를 true 로 한다. MASM00021 의 콜백시점에서 연동작업이 이루어진다.
                     */
                    MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
                }
            };

            DialogInterface.OnDismissListener dialogCancelListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            };

            String strTitle = getResources().getString(R.string.popup_title_info);

            String strMessage;
            // An mtngType of 10 selects the meeting wording; any other value, including an empty
            // one, gets the report-meeting wording.
            if ("10".equals(pushData_broadcasting_06.mtngType)) {    // 회의일경우
                strMessage = pushData_broadcasting_06.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_meeting_compulsion);
            } else {            // 보고서회의의  경우
                strMessage = pushData_broadcasting_06.content + "\n" + getResources().getString(R.string.host_share_begin) + "\n" + getResources().getString(R.string.sync_on_move_to_report_compulsion);
            }

            isAlertDialogForSyncPopup = true;
            // onDismissListener is the only callback passed, so the reload and the auto-move run
            // when the prompt is dismissed rather than on a confirm choice.
            alertDialogForSyncStart = getPumpDlgMgr().showDialogCustomConfirmAutoClose(strTitle, strMessage, onDismissListener, 5);
        }
    }

    /**
     * 보안망안의 보안 허용 여부 판단 (실제 업무서버에 접속하여 보안허용 여부를 판단한다.)
     * 결과는 메시지로 MASM00072 로 받는다.
     *
     * @param requestCode 보안 체크 요청자를 구분할 코드
     */
    private void requestSecurityWifi(String requestCode) {
        // 보안관련
        Const.RequestWIFI.RequestCode = requestCode;
        // The current access point's BSSID is what the server judges; the first two arguments are
        // sent empty.
        String bssid = NetworkUtil.getWiFiBSSID(this);
        // The request code is both stored globally and sent, and uiRequestSecurityWifi acts only
        // when the reply carries MINUTES_ACTIVITY_AUTOMOVETOPDV.
        TasClientManager.getInstance().sendM00000072("", "", bssid, requestCode);
    }

    private boolean showSecurityYnMessage_old(boolean isRunOnUIThread){
        boolean ret = false;

        if(!NetworkUtil.isOnlineCompanyLocalWiFi(this))    // 사내 wifi접속 상태가 아니면
        {
            ret = true;
            final String msg = getString(R.string.msg_meeting_security_access);
            if(isRunOnUIThread == true){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPumpDlgMgr().showDialogCustomConfirm(msg, null);
                    }
                });
            }
            else{
                getPumpDlgMgr().showDialogCustomConfirm(msg, null);
            }
        }

        return ret;
    }

    private void showSecurityYnMessage(){
        // The dialog is posted to the UI thread because this method is reached from update through
        // uiRequestSecurityWifi, which runs on update's calling thread.
        final String msg = getString(R.string.msg_meeting_security_access);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPumpDlgMgr().showDialogCustomConfirm(msg, null);
            }
        });
    }

    /**
     * 보안허용 여부 판단 응답 처리 (요청 코드가 일치하면 연동 화면으로 이동한다)
     */
    private synchronized void uiRequestSecurityWifi(ArrayList<Object> iArgsList) {
        // A missing result counts as denied, and a missing requestCode matches nothing, so replies
        // meant for other requesters are ignored here.
        UpdateData data = new UpdateData(iArgsList);
        String requestCode = data.getStringItem("requestCode", "");
        boolean result = data.getBooleanItem("result", false);

        if (requestCode.equals("MINUTES_ACTIVITY_AUTOMOVETOPDV")) {
            if (result) {
                moveToPDV2();
            } else {
                showSecurityYnMessage();
            }
        }
    }



}
