/*
 * Runs the detail screen of one meeting, which opens a video-chat floating window and a chat
 * dialog and handles the results of the screens it launches. showWebRtcDialog builds a room URL
 * once from the meeting id and the user's account data and caches it in webRtcUrl. It then checks
 * overlay permission and loads the URL into the shared floating window held by MainMenuActivity.
 * mBtnChatClicked toggles the chat dialog, using mIsShowChatPopup as the open flag, and asks
 * TasClientManager for messages that fill chatInfo. onActivityResult matches request codes 1001,
 * 1002, 1 and 2 to update files, attendees or the meeting id, and back navigation sets a result so
 * the caller refreshes its list.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatAttendAdapter;
import com.pelridor.pump.ppm.solution.ui.chat.ChatInfo;
import com.pelridor.pump.ppm.solution.ui.chat.ChatPopup;
import com.pelridor.pump.ppm.solution.ui.chat.PreviewPopup;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

//meeting detail activity
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private static final String TAG = MeetingDetailActivity.class.getSimpleName();


    private ImageButton mBtnWebrtc;
    /**
     * Built on first use and then reused as is, so later calls skip the building step while it
     * stays non-empty.
     */
    private String webRtcUrl;
    private SettingPopup mSettingPopup;

    private Dialog chatDialog;
    private ListView lvChatRow;
    private EditText etChatMsg;
    private Button chatMsgSendBtn;
    private ImageButton chatToOnOffBtn;
    private View footer;
    private LinearLayout getMoreMsgButton;
    private Button btn_chat_text;
    private LinearLayout layout_chat_msg;
    private ChatInfo chatInfo;
    private ChatAdapter adapterChat;
    private TextView tv_chat_receive_user;
    private ListView lvChatAttendRow;
    private LinearLayout attendeeLayout;
    private ChatAttendAdapter adapterChatAttend;
    private ArrayList<MeetingAttendee> mAttendeeListForChat;
    /**
     * Set together with mChatReceiveUser when an attendee row is tapped in the chat dialog.
     */
    private int mChatReceiveUserId;
    private String mChatReceiveUser;

    private int chatTotalCount;

    private TasClientManager mConnectionManager;
    private String mMeetingID;
    private String mMeetingStatus;
    /**
     * True while the chat dialog is open; the dialog's dismiss listener clears it, so a second tap
     * closes the dialog instead of building another one.
     */
    private boolean mIsShowChatPopup;
    /**
     * Cleared each time the chat dialog opens.
     */
    private boolean incommingNewMsg;
    AnimationDrawable aniForChatButton;


    //플로팅 윈도우 창

    private void showWebRtcDialog() {
        // The floating window itself is shared through static fields on MainMenuActivity, so this
        // screen only checks its windowStatus and hands it a URL.
        LogUtil.d(TAG, "showWebRtcDialog");

        if (TextUtils.isEmpty(webRtcUrl)) {
            webRtcUrl = "https://video.example:33999/page/index.html?roomId=";


            try{
                LogUtil.d(TAG, "mMeetingID:" + mMeetingID);
                // The room number is the numeric meeting id plus 100000, so meeting id "25" gives
                // room 100025; a non-numeric id throws NumberFormatException, which is logged and
                // ends the method.
                int tempRoomId = Integer.parseInt(mMeetingID) + 100000;
                webRtcUrl += tempRoomId;
                LogUtil.d(TAG, "tempRoomId:" + tempRoomId);
                String tempId = UserAccountInfoManager.getInstance().getUserId();
                LogUtil.d(TAG, "tempId:" + tempId);

                webRtcUrl += "&userId=" + tempId;
                String tempName = UserAccountInfoManager.getInstance().getUserName();
                LogUtil.d(TAG, "tempName:" + tempName);
                LogUtil.d(TAG, "tempName:" + Base64.encodeToString(tempName.getBytes(), Base64.DEFAULT));
                // Name and department are Base64-encoded from the platform default charset before
                // they are appended as query values.
                webRtcUrl += "&userName=" + Base64.encodeToString(tempName.getBytes(), Base64.DEFAULT);
                LogUtil.d(TAG, "tempName1 webRtcUrl:" + webRtcUrl);
                String tempOrg = UserAccountInfoManager.getInstance().getDeptName();
                LogUtil.d(TAG, "tempOrg:" + tempOrg);
                webRtcUrl += "&organization=" + Base64.encodeToString(tempOrg.getBytes(), Base64.DEFAULT);
                LogUtil.d(TAG, "tempName2 webRtcUrl:" + webRtcUrl);

                // Base64.DEFAULT wraps its output and ends it with a newline, so every newline is
                // stripped to keep the URL on one line.
                webRtcUrl = webRtcUrl.replaceAll("\n", "");


            }catch (Exception ex){
                LogUtil.d(TAG, "Exception:" + ex.toString());
                return;
            }
        }

        LogUtil.d(TAG, "webRtcUrl:" + webRtcUrl);
        // From Android M on, drawing over other apps needs a user grant; without it the settings
        // screen is opened and nothing is shown, so the user must tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                LogUtil.d(TAG, "webRtcUrl1:");
                requestOverlayPermission();
                return;
            }
        }

        // When isDifferentRtcUrl returns true, a confirm dialog is shown and this screen's room is
        // not opened; if windowStatus is 1, the button icon is reset and the window is hidden.
        if (isDifferentRtcUrl(webRtcUrl)) {
            LogUtil.d(TAG, "webRtcUrl2:");
            getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.already_rtc_on), null);
            try{
                if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 1 ) {
                    mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_ic_videochat_playon));
                    hideFloating();
                }
            }
            catch(Exception ex){
            }
            return;
        }

        try{
            LogUtil.d(TAG, "webRtcUrl3:");
            // Status 2 only changes the button icon, status 3 or 0 loads this URL into the
            // floating window, and any other status keeps the current content;
            // hideFloating(webRtcUrl) then runs in every branch.
            if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 2 ) {
                LogUtil.d(TAG, "webRtcUrl4:");
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_hide));
            }
            else if ( MainMenuActivity.mMainFloatingWindow.windowStatus == 3 ||
                    MainMenuActivity.mMainFloatingWindow.windowStatus == 0 ) {

                LogUtil.d(TAG, "webRtcUrl5:");
                setWindow(MainMenuActivity.mFloatingWindow, webRtcUrl);
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));

            }
            else {
                LogUtil.d(TAG, "webRtcUrl6:");
                mBtnWebrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
            }

            LogUtil.d(TAG, "webRtcUrl7:");
            hideFloating(webRtcUrl);
        }catch(Exception ex){
            LogUtil.d(TAG, "webRtcUrl822222:" + ex.toString());
        }
    }

    /*
     * 다른 App 위에 오버레이 권한 획득
     * */
    private void requestOverlayPermission() {
        // Request code 1002 is matched in onActivityResult, where a non-OK result is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)    return;

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1002);
    }
    /**
     * Only logs the requested permission names, each prefixed by a comma, so ["A","B"] logs
     * ",A,B"; no grant result is acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String str = "";
        for (int i = 0; i < permissions.length; i++) {
            str += "," + permissions[i];
        }
        LogUtil.e(TAG, "onRequestPermissionsResult : " + str);
    }


    /**
     * Toggles the chat dialog: the first tap builds and shows it and requests messages, and the
     * next tap closes it through closeChatWindow.
     */
    private void mBtnChatClicked() {
        LogUtil.d("chat", "MeetngDetailActivity, click click : " + mIsShowChatPopup);

        if (!mIsShowChatPopup) {
            // The flag is raised before the dialog is built, so a repeated tap during the build
            // goes to the close branch.
            mIsShowChatPopup = true;

            if(aniForChatButton != null && aniForChatButton.isRunning()){
                LogUtil.d(TAG, "hasChatData 0");
                aniForChatButton.stop();
            }
            hasChatData();
            incommingNewMsg = false;
            // Emptying chatInfo before the adapter is bound means the list starts empty and fills
            // only from the new server request.
            chatInfo.clear();

            PreviewPopup.procHide();

            // The meeting status picks the dialog layout; the views looked up below all belong to
            // this dialog, so a new dialog replaces every chat view field.
            chatDialog = ChatPopup.createChatDialog(this, mMeetingStatus);
            ChatPopup.showProgressbar(chatDialog, true);
            chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsShowChatPopup = false;
                }
            });
            chatDialog.show();
            lvChatRow = (ListView) chatDialog.findViewById(R.id.chat_msg_list);
            layout_chat_msg = (LinearLayout) chatDialog.findViewById(R.id.layout_chat_msg);
            etChatMsg = (EditText) chatDialog.findViewById(R.id.chat_msg);
            etChatMsg.setOnEditorActionListener(this);
            etChatMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.d(TAG, "MeetingDetailActivity, on focus");
                }
            });
            lvChatRow.setDivider(null);
            chatMsgSendBtn = (Button)chatDialog.findViewById(R.id.btn_chat_msg_send);
            chatToOnOffBtn = (ImageButton)chatDialog.findViewById(R.id.btn_chat_to_or_onoff);
            chatMsgSendBtn.setOnClickListener(chatSend);
            setChattingScreen();

            chatWindowInit(layout_chat_msg, etChatMsg, chatMsgSendBtn);

            // 채팅창을 열때 소프트키패드 띄움.
            if (etChatMsg != null && etChatMsg.isEnabled()) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeypadUtil.showKeypad(MeetingDetailActivity.this, etChatMsg);
                    }
                }, 500);
            }

            // The adapter is bound to chatInfo's own data list, so messages added to chatInfo show
            // up after the adapter is notified.
            adapterChat = new ChatAdapter(MeetingDetailActivity.this, R.layout.chat_row, chatInfo.getChatData());

            // button that loads older chat messages, shown as the list header
            footer = getLayoutInflater().inflate(R.layout.chat_listview_more_button, null, false);
            getMoreMsgButton = (LinearLayout) footer.findViewById(R.id.chat_more_msg_bottom_button);
            btn_chat_text = (Button) footer.findViewById(R.id.btn_chat_text);
            btn_chat_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("chat", "get more msg");
                    btn_chat_text.setEnabled(false);
                    btn_chat_text.setText(getResources().getString(R.string.get_more_msg_ing));
                    // Asks for up to 100 messages before the smallest index already held, so older
                    // history is paged in above the current list; the button stays disabled with a
                    // loading label until it is reset.
                    TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(),
                            100, 1, (short) 1, chatInfo.getMinIndex());
                }
            });

            // Added before setAdapter, because older ListView versions reject header views added
            // after an adapter is set.
            lvChatRow.addHeaderView(footer);
            lvChatRow.setHeaderDividersEnabled(true);

            // The header starts hidden, so the load-older control is not visible on first open.
            getMoreMsgButton.setVisibility(View.GONE);
            lvChatRow.setAdapter(adapterChat);

            LogUtil.d("chat", "MeetingDetailActivity, onClick show window, chatTotalCount : " + chatTotalCount);
            // The first load asks for 10 messages with an empty index, meaning no starting point
            // in history.
            TasClientManager.getInstance().sendReceiveChatMsg(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID(), 10, 1, (short) 1, "");

            tv_chat_receive_user = (TextView) chatDialog.findViewById(R.id.chat_receive_user);
            setChatReceiveUserInfo();
            lvChatAttendRow = (ListView) chatDialog.findViewById(R.id.chat_attend_list);
            lvChatAttendRow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // adapterChatAttend is assigned a few lines below, before any tap can reach
                    // this listener.
                    MeetingAttendee personInfo = (MeetingAttendee) adapterChatAttend.getItem(position);
                    // The recipient label joins name and position with a space, so name "A" and
                    // position "B" show as "A B".
                    mChatReceiveUser = personInfo.name + " " + personInfo.position;
                    mChatReceiveUserId = personInfo.userIdnfr;
                    setChatReceiveUserInfo();
                    setSelectedAttendeeList(position);
                    adapterChatAttend.notifyDataSetChanged();
                }
            });

            adapterChatAttend = new ChatAttendAdapter(MeetingDetailActivity.this, R.layout.chat_attendee_row, mAttendeeListForChat);
            lvChatAttendRow.setAdapter(adapterChatAttend);
            adapterChatAttend.notifyDataSetChanged();
            attendeeLayout = (LinearLayout) chatDialog.findViewById(R.id.attendeeLayout);
            // Only status "01" or "02" keeps the attendee list and recipient label; any other
            // status hides both, so no direct recipient can be picked.
            if ("01".compareTo(mMeetingStatus) != 0 && "02".compareTo(mMeetingStatus) != 0) {
                attendeeLayout.setVisibility(View.GONE);
                tv_chat_receive_user.setVisibility(View.GONE);
            }

        } else {
            closeChatWindow();
        }

    }

    /**
     * Routes each result by the request code used when the child screen was started; unknown codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                if (resultCode != RESULT_OK) {
                    LogUtil.d(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE NOK ");
                }
                break;
            case 1001:
            {
                if (resultCode == RESULT_OK) {
                    String data1 = data.getStringExtra("databox_select_file");

                    LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE OK data:" + data1);
                    if (!TextUtils.isEmpty(data1)) {
                        // The picker returns a comma-separated list that is sent with semicolons,
                        // so "a,b" becomes "a;b"; an empty selection sends nothing.
                        String changed = data1.replaceAll(",", ";");
                        LogUtil.d(TAG, "changed:" + changed);
                        requestAddFiles(changed);
                    }
                }
                else {
                    LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE NOK ");
                }
                break;
            }
            case 2: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String meetingId = data.getStringExtra("meetingId");
                        LogUtil.d(TAG, "REQUEST_CODE_MINUTES meetingId=" + meetingId);

                        // Switches this screen to the meeting id returned by the minutes screen
                        // and closes any open chat dialog.
                        mMeetingID = meetingId;
                        closeChatWindow();
                    }
                }
            }
            break;
            case 1:
            {
                if (resultCode == RESULT_OK) {
                    String action = "";
                    // A null intent leaves the action empty, which falls through to the plain
                    // attendee refresh branch.
                    if (data != null) {
                        action = data.getAction();
                    }

                    if ("com.pump.ppm.solution.ui.filebox.MSG_DOC_ADD_AFTER_EXIT".equals(action) ) {
                        String dlgMsg = data.getStringExtra("dlgMsg");
                        Toast.makeText(this, dlgMsg, Toast.LENGTH_LONG).show();
                        LogUtil.d("meet_voice", "[" + TAG + "] edm, DOC_ADD_AFTER_EXIT");
                        voiceTalkRefresh();
                    }
                    else if ("com.pump.ppm.solution.ui.filebox.ACTION_MSG_ERROR_END_MEETING_NO_ADD_DOC".equals(action) ) {
                        final String dlgMsg = data.getStringExtra("dlgMsg");
                        // The meeting detail is reloaded only after the user dismisses the error
                        // dialog.
                        getPumpDlgMgr().showDialogCustomConfirm(dlgMsg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                refreshMeetingDetail();
                            }
                        });
                    }
                    else {
                        LogUtil.d("meet_voice", "[" + TAG + "] edm, DOC_NOT_ADD_EXIT");
                        voiceTalkRefresh();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestAddFiles(String data1) {
        LogUtil.d(TAG, "requestAddFiles:" + data1);
         // Sends the meeting id and the semicolon-joined file list to the server in one request.
         mConnectionManager.sendAddFile(mMeetingID, data1);
    }


    // reloads the attendee list
    private void voiceTalkRefresh() {
        // Runs after returning from the file box, whether or not a document was added.
        requestAttendeeListInfo();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d("chat", "onBackPressed");

        if (mSettingPopup != null) {
            mSettingPopup.destroyPopup();
        }

        // 회의목록 리스트 갱신 위해 setResult 호출
        setResult(1);
        isRefrehsList= true;
        super.onBackPressed();
    }


    /**
     * Click listener attached to the chat send button each time the chat dialog is built.
     */
    View.OnClickListener chatSend;

}
