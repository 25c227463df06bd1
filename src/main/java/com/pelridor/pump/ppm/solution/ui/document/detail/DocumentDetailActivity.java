/*
 * Shows the detail screen of one meeting document, chosen by the "mtngId" intent extra: title,
 * memo, period, an uploader card, the other attendees and the attached files, with a search for
 * adding attendees. onCreate sends three requests through the shared TasClientManager. Replies and
 * pushes arrive as command codes in update(), which this activity receives through UpdateMain only
 * between onResume and onPause. update() unpacks the HashMap at index 0 of each reply and hands it
 * to a ui* method that redraws views on the UI thread. Attendee detail replies serve two purposes
 * and are told apart by mUserIdnfr, and some pushes move the user on to the document viewer.
 */
package com.pelridor.pump.ppm.solution.ui.document.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.AppConfigManager;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000005;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingFileAdapter;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Sharable;
import com.pelridor.pump.ppm.solution.widget.dialog.SystemDialog;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMeetingAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.SettingPopup;
import com.tion.solution.tmm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class DocumentDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener {
        
    private static final String TAG = "DocumentDetailActivity";
    /**
     * Shared client singleton; every request method below goes through it, and its answers come
     * back later as commands in update().
     */
    private TasClientManager mConnectionManager = null;
    
    /**
     * Meeting id read from the "mtngId" extra in initField(); it is passed with every request, so
     * initField() has to run before requestDocumentDetailDatas().
     */
    private String mMeetingID = null;
    /**
     * Refreshed from MeetingUserControlManager.isUserPresenter() each time the attendee list is
     * redrawn.
     */
    private boolean mIsUploader = false;
    private MeetingFileAdapter mFileListAdapter = null;
    private DocumentReferenceAdapter mAdapterReference = null;
    
    /**
     * Attendee list from the last M00000004 reply. After uiReferenceListUpdate() removes the
     * uploader from it, it holds the same rows the reference ListView shows, so onItemClick() can
     * index it by row position.
     */
    private ArrayList<MeetingAttendee> mReferenceList = new ArrayList<MeetingAttendee>();
    /**
     * Shallow clone taken before the uploader row is removed, so it still holds every attendee; it
     * is sent whole to the document viewer as "Attendee_List".
     */
    private ArrayList<MeetingAttendee> mReferenceLisForPDV = new ArrayList<MeetingAttendee>();
    /**
     * File list from the last M00000008 reply; onItemClick() indexes it by row position and sends
     * it whole to the viewer.
     */
    private ArrayList<AttachedFile> mAttachFileList = new ArrayList<AttachedFile>();
    /**
     * Attendee flagged mainYn in the last attendee list, whose details fill the uploader card.
     */
    private MeetingAttendee mFileUploader;
    
    /**
     * These menu items stay null until getMenuItemByActionBar() runs while the options menu is
     * built.
     */
    private MenuItem mMenuSetting = null;
    private MenuItem mMenuRefresh = null;
    private MenuItem mMenuMoveDocbox = null;
    private MenuItem mMenuChat = null;
    
    private Menu docMenu = null;
    
    /**
     * Set only when the setting menu item is picked; dispatchTouchEvent() and onBackPressed()
     * check it for null first.
     */
    private SettingPopup mSettingPopup = null;
    
    private ScrollView docuScroll = null;
    
    private ListView lvReference = null;
    private ListView lvFile = null;
    
    /**
     * Row view last tapped in the attendee list, used as the anchor of the attendee popup built in
     * uiSelectOneUpdate().
     */
    private View mClickView = null;
    private Button btn_add_attendee;
    
    /**
     * User id and name of the attendee chosen for adding. They are kept in fields so
     * addMeetingAttendeeYesListener can resend the same request after a failed reply.
     */
    String mAddMeetingAttendeesUserIdnfr = ""; 
    String mAddMeetingAttendeesName = "";
    /**
     * Search popup built anew on each tap of the add button; uiAddMeetingAttendees() dismisses it
     * when the add result arrives.
     */
    private ImAddMeetingAttendeePopup mSearchPopup;
    /**
     * Id of the uploader whose detail was requested; while nonzero, an M00000006 reply for this id
     * is drawn as the uploader photo instead of an attendee popup. Reset to 0 once that reply is
     * used.
     */
    private int mUserIdnfr = 0;
    
    /**
     * Container of the file list, hidden when the file reply carries no list.
     */
    private LinearLayout mLayoutAttachFileList = null;

    /** 추가 팝업 화면 */
    private Popup mPopupWindow = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initField() supplies mMeetingID and initView() the views that replies fill, so both run
        // before the requests. The loading dialog shown last is hidden by the M00000005 reply or
        // by a NETWORK_ERROR.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.document_detail);
        initField();
        initView();
        initActionBar();
        requestDocumentDetailDatas();
        showLoadingDialog(true);
    }

    @Override
    protected void onDestroy() { 
        // Empties the lists held for the adapters and the viewer intent.
        super.onDestroy();
            
        clear();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the setting popup is open and its check reports a touch outside it (the call also
        // resets that state), the event returns false without reaching this window's views;
        // otherwise it is dispatched as usual.
        if (mSettingPopup != null && mSettingPopup.mSettingPopup != null) {
            if (mSettingPopup.mSettingPopup.checkNResetIsTouchOutSide()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        
        // After a locale change the app jumps to its root and this screen returns before
        // registering, so it gets no updates; otherwise it registers as an observer of UpdateMain.
        if (checkLocaleChanged())
            return;
        
        UpdateMain.getInstance().updateAdd(this);			
    }
    
    private boolean checkLocaleChanged() {
        // Returns true after starting the jump to the root for the new locale, telling onResume()
        // to stop there.
        AppConfigManager configMgr = AppConfigManager.getInstance();
        
        if (configMgr.isLocaleChanged()) {
            TionTaskManager.jumpRootChangeLocale(this);
            
            return true;
        }
        
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Unregisters from UpdateMain, so replies arriving while paused are not handled here.
        UpdateMain.getInstance().updateDel(this);        
    }

    /**
     * Used by onDestroy() and by refreshDocumentDetail() before re-requesting; the null checks
     * matter because update() replaces these fields with whatever list object the reply map holds.
     */
    private void clear() {        
        if(mReferenceList != null) {
            mReferenceList.clear();
        }

        if(mReferenceLisForPDV != null) {
            mReferenceLisForPDV.clear();
        }

        if(mAttachFileList != null) {
            mAttachFileList.clear();
        }
    }
    
    @Override
    public void initField() {
        mConnectionManager = TasClientManager.getInstance();
        
        // A missing extra leaves mMeetingID null, and that null is what the requests then receive.
        Intent getDataBox = getIntent();
        mMeetingID = getDataBox.getStringExtra("mtngId");
    }
    
    @Override
    public void initView() {

        // Both list views report taps to onItemClick(), which tells them apart by view id.
        lvReference = (ListView)findViewById(R.id.detail_reference);
        lvReference.setOnItemClickListener(this);
        mLayoutAttachFileList = (LinearLayout) findViewById(R.id.layout_detail_file);
        lvFile = (ListView)findViewById(R.id.detail_file);
        lvFile.setOnItemClickListener(this);
        
        docuScroll = (ScrollView) findViewById(R.id.docuDetailScroll);
        
        btn_add_attendee = (Button)findViewById(R.id.btn_add_attendee);
        btn_add_attendee.setOnClickListener(this);
        // Hidden at start; uiReferenceListUpdate() shows it only to a listed user who is main,
        // presenter or has modify rights.
        btn_add_attendee.setVisibility(View.GONE);
    }
    
    @Override
    public void initActionBar() {
        // Turns off the stock title, home and up parts so the custom view from setLeftActionbar()
        // is the only left-side content.
        getPumpBaseActionBar().setDisplayShowTitleEnabled(false);
        getPumpBaseActionBar().setTitle("");
        getPumpBaseActionBar().setDisplayHomeAsUpEnabled(false);
        getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
        getPumpBaseActionBar().setTitleMargin();
        getPumpBaseActionBar().setActionBarBg(R.drawable.action_bg);
        setLeftActionbar();
    }
    
    private void setLeftActionbar() {		
        // Inflates the detail bar layout with a fixed title and a back button; the button routes
        // through onClick() to onBackPressed().
        LinearLayout container = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_detail, null);
        
        TextView tvDetailTitle = (TextView) container.findViewById(R.id.tv_title_detail);
        tvDetailTitle.setText(R.string.document_detail_ab_title_detailinfo);

        ImageButton btnlBack = (ImageButton)container.findViewById(R.id.ib_btn_back);
        btnlBack.setOnClickListener(this);
        
        getPumpBaseActionBar().setCustomView(container);
    }
    
    private void requestReferenceListInfo() {
        // Reply arrives in update() as M00000004, holding a "peopleList".
        mConnectionManager.sendAttendeeQuery(mMeetingID);
    }
    
    private void requestMeetingDetailInfo() {
        // Reply arrives as M00000005, holding a "detailInfoList"; the "20" argument is passed as
        // given.
        mConnectionManager.sendMeetingDetailInfo(mMeetingID, "20");
    }
    
    private void requestAttachFileInfo() {
        // Reply arrives as M00000008, holding a "fileList".
        mConnectionManager.getAttcFileList(mMeetingID, "20", "10");
    }
    
    private void requestReferenceDetailInfo(int userIdnr) {
        // Reply arrives as M00000006, holding "infoOfSelect"; it serves both the uploader photo
        // and a tapped attendee, told apart by mUserIdnfr.
        mConnectionManager.sendAttendeeDetail(userIdnr);
    }
    
    private void requestDocumentDetailDatas() {
        // Each of the three replies is handled on its own in update() and redraws only its own
        // part of the screen.
        requestReferenceListInfo();
        requestMeetingDetailInfo();
        requestAttachFileInfo();
    }
    
    private void requestSearchForUser(String searchString, int rowPerPage, int currentPage) {
        // Results come back as M00000037.
        mConnectionManager.sendSearchForUser(mMeetingID, searchString, rowPerPage, currentPage);
    }
    
    private void requestAddMeetingAttendees(String userIdnr, String name) {
        // Result comes back as M00000038 with an "applyYn" flag.
        mConnectionManager.sendAddMeetingAttendees(mMeetingID, userIdnr, name);
    }
    
    @Override
    public void onClick(View v) {
        // Handles the back button and the add-attendee button; a new search popup is built on
        // every tap and placed at fixed offsets from the button.
        switch(v.getId()) {
        case R.id.ib_btn_back:
            onBackPressed();
            break;
            
        case R.id.btn_add_attendee:
        	
        	mSearchPopup = new ImAddMeetingAttendeePopup(this, btn_add_attendee, getString(R.string.popup_add_attendee_document_title));
        	mSearchPopup.setPosition(340,5);
        	mSearchPopup.show();
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // Destroys the setting popup so it does not outlive this screen, then reports
        // RESULT_FIRST_USER to the caller before the normal back handling.
        if (mSettingPopup != null)
            mSettingPopup.destroyPopup();
        
        setResult(RESULT_FIRST_USER);
        super.onBackPressed();
    }
    
    private void showDialogFinish() {		
        // Used when the M00000005 reply carries no data: a confirm dialog whose button closes this
        // screen with RESULT_FIRST_USER.
        runOnUiThread(new Runnable() {	
            @Override
            public void run() {		
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_FIRST_USER);
                        finish();
                    }
                };
            
                getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_detail_popup_del), yesListener);
            }
        });	
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void update(int iWhereTo, ArrayList<Object> objectList) {
        // Every view change below goes through runOnUiThread() in a ui* method, so update() itself
        // does not need to run on the UI thread. Each reply branch reads its data from the HashMap
        // at index 0 of objectList.
        super.update(iWhereTo, objectList);

        // Placeholder; the branches that read a reply replace it with the reply's own map.
        HashMap<String, Object> map = new HashMap<String, Object>();        
        
        LogUtil.d("push", "DocumentDetailActivity, iWhereTo : " + iWhereTo);  
        switch (iWhereTo) {
        case Const.UiUpdateCommand.NETWORK_ERROR:
            // Hides loading first, since any error ends the pending request.
            showLoadingDialog(false);
        	NetWorkError errData = new NetWorkError();
            errData.setReceiveValues(objectList);
            
            // A default socket connect error sends the user to log in again, a timeout offers to
            // resend, and any other error shows its message and closes the screen.
            if (errData.isDefaultSocketConectError()) {
                uiNetworkErrorMoveToLogin();
            } else {
        		if (errData.isTimeout())
        	    {
        	    	uiNetworkTimeout();
        	    }
        	    else
        	    {
        	    uiErrorDialog(errData.errorMsg);
        	    }
            }    
            break;
            
        case Const.UiUpdateCommand.PUSH:
            LogUtil.d(TAG, "MeetingDetailActivy, update, Receive PUSH");                              

            if (objectList != null) {
                // The push map and its "meetingid" value go to uiPUSH(), which decides by the
                // "message" code.
                map = (HashMap<String, Object>)objectList.get(0);
                
				boolean attachedFile = map.containsKey("attcFileId");
				String strMeetingID = (String) map.get("meetingid");
				
				uiPUSH(map, strMeetingID);
            }
            break;
        
        /* 참석자[reference](관련 문서) 정보 갱신 */
        case Const.UiUpdateCommand.M00000004:
            // Stored before uiReferenceListUpdate() strips the uploader from this same list. The
            // clone on the next line is made before that call, so it keeps the uploader whichever
            // thread later runs the removal.
            mReferenceList = (ArrayList<MeetingAttendee>) (((HashMap<String, Object>) objectList.get(0)).get("peopleList"));
            mReferenceLisForPDV = (ArrayList<MeetingAttendee>) mReferenceList.clone();
            uiReferenceListUpdate(mReferenceList);
            break;


            /* 회의 세부 정보 */
        case Const.UiUpdateCommand.M00000005:
            // A null reply means no detail could be loaded; the user is then offered only to close
            // the screen.
            if(objectList == null) {
                LogUtil.d(TAG, "update, data is null, iWhereTo="+iWhereTo);
                showDialogFinish();
            } else {    
                
                showLoadingDialog(false);
                    
                uiDocumentDetailUpdate((ArrayList<ResponseM00000005>)(((HashMap<String, Object>)objectList.get(0)).get("detailInfoList")));
            }
            break;
            //----------------------------------------------------------------
            /* 회의 파일 목록 */
        case Const.UiUpdateCommand.M00000008:
            // A null reply hides the file section and shows a file count of 0.
            if(objectList != null) {
                mAttachFileList = (ArrayList<AttachedFile>) (((HashMap<String, Object>)objectList.get(0)).get("fileList"));
                uiFileListUpdate(mAttachFileList);
            } else {
                uiFileListUpdate(null);
            }
            break;
            //----------------------------------------------------------------
        case Const.UiUpdateCommand.M00000021:
            // Reads the current meeting kept by MeetingInfoManager: a secure meeting turns screen
            // capture back on, and the auto-move flag, which the broadcasting:06 dialog in
            // uiPUSH() sets, opens the viewer through moveToPDV().
            if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting()) {
                screenCaptureOn();
            }
            if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
                moveToPDV(1);
            }
            break;

        case Const.UiUpdateCommand.M00000006:
            if(objectList != null)
            {    			
                map = (HashMap<String, Object>)objectList.get(0);
                LogUtil.d(TAG, "DocumentDetailActivity, update, DETAIL_SELECT_ONE");
                ArrayList<ResponseM00000006> infoOfSelect = (ArrayList<ResponseM00000006>) map.get("infoOfSelect");
                
                // Compares the reply's first user id with the uploader id saved in
                // uiReferenceListUpdate(). For example, with 17 saved, a reply for 17 updates the
                // uploader photo and resets mUserIdnfr to 0, while a reply for 23 opens the
                // attendee popup.
                if( mUserIdnfr == infoOfSelect.get(0).userIdnfr)// 업로더 상세 정보 응답이면 사진을 갱신한다.
                {   
					mUserIdnfr = 0;
					uiUploaderPhotoUpdate(infoOfSelect);
                }
				else
                {
                	uiSelectOneUpdate(false,infoOfSelect);
                }                
            }
            else {
                // A null reply closes the attendee popup if it is still open, so its spinner does
                // not stay up.
                if(mPopupWindow != null) {
                    if(mPopupWindow.getPopup() != null && mPopupWindow.isShowing()) {
                        mPopupWindow.getPopup().dismiss();
                    }
                }
            }
            break;

            
        case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH:
            // A search posted as a command: "SEARCH_STRING" and "CURRENT_PAGE" become a server
            // search of 10 rows per page. A map without "SEARCH_STRING" is ignored.
            if( objectList != null ) {
                //SEARCH_FOR_USER 실행시키고
                //트리거 "SEARCH_FOR_USER"
                map = new HashMap<String, Object>();
                map = (HashMap<String, Object>)objectList.get(0);
                if(map.containsKey("SEARCH_STRING")) {
                    String searchstring = (String)map.get("SEARCH_STRING");
                    LogUtil.d("elevation", "SEARCH_FOR_USER_REQ_SEARCH, searchstring="+searchstring);
                    int currentpage = (Integer) map.get("CURRENT_PAGE");
                    uiSearchForUserReqSerch(searchstring, currentpage);
                }
            }
            break;

        case Const.UiUpdateCommand.M00000037:
            
            // Hidden before the null check, so an empty reply still clears loading.
            showLoadingDialog(false);
            
            if( objectList != null ) {
                map = new HashMap<String, Object>();
                map = (HashMap<String, Object>)objectList.get(0);
                LogUtil.d("elevation", "SEARCH_FOR_USER,  data is not null");
                int totalPage = 0;
                int totalRows = 0;
                int currentPage = 0;
                
                // Missing page values stay 0, and results are forwarded only when the map holds a
                // "list".
                if ( map.containsKey("totalPage") )
                    totalPage = (Integer) map.get("totalPage");
                if ( map.containsKey("totalRows") )
                    totalRows = (Integer) map.get("totalRows");
                if ( map.containsKey("currentPage") )
                    currentPage = (Integer) map.get("currentPage");
                if ( map.containsKey("list") ) {
                    ArrayList<SearchMeetingAttendeeItem> resItemList = (ArrayList<SearchMeetingAttendeeItem>)map.get("list");                  
                    uiSearchForUser(resItemList, totalPage, totalRows, currentPage);
                }               
                
            }
            break;

        /* 検索 追加参席者 添付*/
        case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD:
            
            showLoadingDialog(false);
            
            // Both fields are reset to "" before reading, so a map missing a key cannot reuse the
            // previous choice. Nothing is sent unless both values are non-empty.
            if(objectList != null) {                
                map = new HashMap<String, Object>();
                map = (HashMap<String, Object>)objectList.get(0);

                mAddMeetingAttendeesUserIdnfr = "";
                if ( map.containsKey("userIdnfr") ) {
                    mAddMeetingAttendeesUserIdnfr = (String) map.get("userIdnfr");
                }   
                mAddMeetingAttendeesName = "";
                if ( map.containsKey("name") ) {
                    mAddMeetingAttendeesName = (String) map.get("name");
                }
                
                if( !TextUtils.isEmpty(mAddMeetingAttendeesUserIdnfr) && !TextUtils.isEmpty(mAddMeetingAttendeesName)) {
                    uiAddMeetingAttendeeReqAdd(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
                }   
            }
            
            break;

        case Const.UiUpdateCommand.M00000038:
            
            if( objectList != null ) {
                map = new HashMap<String, Object>();        
                map = (HashMap<String, Object>)objectList.get(0);

                // Acted on only when the map holds "applyYn"; true reloads the screen, false
                // offers a retry.
                if ( map.containsKey("applyYn") ) {
                    boolean applyYn = (Boolean) map.get("applyYn");
                    LogUtil.d("elevation", "ADD_MEETING_ATTENDEES,  applyYn="+applyYn);
                    uiAddMeetingAttendees(applyYn);
                }               
            }
            break;
        default:
            break;
        }
    }
        
    private void uiNetworkTimeout() {
        // Yes asks the client to resend its message list; No exits the app through
        // TionTaskManager.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {  
                getPumpDlgMgr().showDialogSystemYesNO(
                    getString(R.string.net_status_msg_time_out_retry),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TasClientManager.getInstance().allSendMessageList();                                        
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TionTaskManager.jumpRootAppExit(DocumentDetailActivity.this);                            
                        }
                    }
                );
            }
        });
    }
    
    private void uiErrorDialog(final String errCode) {
        // Shows the error text in a confirm dialog whose button closes this screen with
        // RESULT_FIRST_USER.
        runOnUiThread(new Runnable() {	
            @Override
            public void run() {                 
                getPumpDlgMgr().showDialogSystemConfirm(errCode, new DialogInterface.OnClickListener() {   
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_FIRST_USER);
                        finish();
                    }
                });
            }
        });
    }
        
    private void uiReferenceListUpdate(final ArrayList<MeetingAttendee> reference) {        
        // Walks the attendee list once. When a row's id matches the logged-in user, the add button
        // is shown or hidden by that user's rights. A row flagged mainYn fills the uploader card
        // and requests that user's detail for the photo. The uploader row is then removed, so the
        // list and count show only the others; for example, 5 attendees with one uploader show a
        // count of 4.
        runOnUiThread(new Runnable() {	
            @Override
            public void run() {		
                MeetingUserControlManager ctrlMgr = MeetingUserControlManager.getInstance();
                
                String refUserId = null;
                String userId = null;
                int uploaderIndex = -1;
                mIsUploader = ctrlMgr.isUserPresenter();

                LogUtil.d(TAG, "uiAttendeeListUpdate, mIsPromoter = " + String.valueOf(mIsUploader));
                
                // When several rows are flagged mainYn, each fills the card in turn, so the last
                // one stays shown, is saved in mUserIdnfr and is the one removed.
                for(int i =0; i < reference.size(); i++) {
                    refUserId = Integer.toString(reference.get(i).userIdnfr);	
                    userId = ctrlMgr.getUserId();
                    // Ids are compared as text, after the attendee's int id is turned into its
                    // decimal string.
                    if((userId.compareTo(refUserId)) ==0 ){	
                        if(ctrlMgr.isUserMain() || ctrlMgr.isUserPresenter() || ctrlMgr.getMeetingModifyYn()==true)
                        {   
                            btn_add_attendee.setVisibility(View.VISIBLE);
                        }
                        else
                        {   
                            btn_add_attendee.setVisibility(View.GONE);
                        }
                    }
                    
                    
                    if(true == reference.get(i).mainYn) {
                        uploaderIndex = i;
                        
                        mFileUploader = new MeetingAttendee();
                        mFileUploader = reference.get(i);
                        
                        ((TextView)findViewById(R.id.uploader_name)).setText(mFileUploader.name);
                        ((TextView)findViewById(R.id.uploader_position)).setText(mFileUploader.position);
                        ((TextView)findViewById(R.id.uploader_department)).setText(mFileUploader.deptName);                			
                        
                        TextView telephone = (TextView)findViewById(R.id.uploader_telephone);
                        // An empty or null office or mobile number hides its line instead of
                        // showing blank text.
                        if ( mFileUploader.officeTel != null && !mFileUploader.officeTel.isEmpty() ) {
                            telephone.setText(mFileUploader.officeTel);
                        } else {
                            telephone.setVisibility(View.GONE);
                        }
                        
                        TextView mobile = (TextView)findViewById(R.id.uploader_mobile);
                        if ( mFileUploader.phoneNumber != null && !mFileUploader.phoneNumber.isEmpty() ) {
                            mobile.setText(mFileUploader.phoneNumber);
                        }  else {
                            mobile.setVisibility(View.GONE);
                        }
                        
                        int userIdnfr = mFileUploader.userIdnfr;
                        // Saved so that the M00000006 reply for this id is drawn as the uploader
                        // photo, not as an attendee popup.
                        mUserIdnfr = mFileUploader.userIdnfr;				
                        
                        requestReferenceDetailInfo(userIdnfr);
                        
                    }			
                }
                
                // Removes a row only when an uploader was found and its index is still inside the
                // list.
                if( reference != null && reference.size() > 0 && uploaderIndex != -1 && reference.size()-1 >= uploaderIndex ) {
                    reference.remove(uploaderIndex);
                }
                  
                String count = "";
                if ( reference != null ) {
                    count = Integer.toString(reference.size());
                    ((TextView)findViewById(R.id.reference_count)).setText(count + getString(R.string.document_detail_attendee_count));
                }
                
                // A new adapter is built for every reply, over the list that no longer holds the
                // uploader.
                mAdapterReference = new DocumentReferenceAdapter(DocumentDetailActivity.this, R.layout.meeting_attendee_list, reference);
                lvReference.setAdapter(mAdapterReference);
                mAdapterReference.notifyDataSetChanged();
            }
        });
    }

    private void uiUploaderPhotoUpdate(final ArrayList<ResponseM00000006> detail) {
        // Draws the image of the first detail entry into the uploader card and, when it is
        // present, hands a copy of the bytes to MeetingUserControlManager.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                
                ResponseM00000006 responseM00000006 = detail.get(0);
                
                ImageView uploader_photo = (ImageView) findViewById(R.id.uploader_photo);
                drawPhotoImage(uploader_photo, responseM00000006.image);
                
                if (responseM00000006.image != null) {
                    MeetingUserControlManager.getInstance().setUserImage(responseM00000006.image.clone());
                }
            }
        });
    }
    
    private void uiDocumentDetailUpdate(final ArrayList<ResponseM00000005> detail) {        
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
                // Re-enables the refresh item that refreshDocumentDetail() disabled; mMenuRefresh
                // is set only once the options menu is built, so this depends on that having
                // happened.
                mMenuRefresh.setEnabled(true);
                
                // Only the first entry of the detail list is shown.
                ResponseM00000005 outDetail = detail.get(0);
                
                ((TextView)findViewById(R.id.document_detail_subject))
                    .setText(outDetail.mtngTitl);
                
                ((TextView)findViewById(R.id.document_info_memo))
                    .setText(outDetail.mtngSmmrCntn);

                TextView beginDay = (TextView)findViewById(R.id.document_detail_upload_day);
                TextView endDay = (TextView)findViewById(R.id.document_detail_finish_day);
                
                // Each line comes from changeFormatDayTime() with the reply's date, AM/PM code,
                // hour and minute.
                beginDay.setText(changeFormatDayTime(outDetail.mtngStrtYmd, outDetail.mtngStrtAmPmCd, outDetail.mtngStrtHour, outDetail.mtngStrtMin));
                endDay.setText(changeFormatDayTime(outDetail.mtngEndYmd, outDetail.mtngEndAmPmCd, outDetail.mtngEndHour, outDetail.mtngEndMin));
                
                ((TextView)findViewById(R.id.document_detail_remain_day))
                    .setText("( " + String.valueOf(outDetail.viewRemainPeriod) + getString(R.string.document_detail_remain_period) + " )");
            }
        });
    }
    
    private void uiFileListUpdate(final ArrayList<AttachedFile> fileList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the file section only for a non-null list; null hides it and shows a count
                // of 0.
                TextView count = (TextView)findViewById(R.id.document_info_file);
                String attach_count = "";
                if(fileList != null) {
                    mLayoutAttachFileList.setVisibility(View.VISIBLE);
                    attach_count = Integer.toString(fileList.size());
                        
                    // listview item은 50, divider는 1 이다.
                    int listViewHeight = fileList.size() * 50 + (fileList.size() - 1);
                    // Sizes the list view from the item count; for example, 3 files give 3 × 50 +
                    // 2 dividers = 152, so every row fits without the list scrolling inside the
                    // outer ScrollView.
                    ViewGroup.LayoutParams listViewLayoutParams = lvFile.getLayoutParams();
                    listViewLayoutParams.height = listViewHeight;
                    lvFile.setLayoutParams(listViewLayoutParams);
                        
                    mFileListAdapter = new MeetingFileAdapter(DocumentDetailActivity.this, R.layout.meeting_file_row, fileList);        
                    lvFile.setAdapter(mFileListAdapter);               
                    mFileListAdapter.notifyDataSetChanged();
                } else {
                    mLayoutAttachFileList.setVisibility(View.GONE);
                    attach_count = Integer.toString(0);
                }
                count.setText(attach_count + getString(R.string.document_detail_attach_file_count));
            }
        });
    }

    private void uiSelectOneUpdate(final boolean flag,final ArrayList<ResponseM00000006> result_popup) {
        // Runs in two steps for the attendee popup. With flag true, from onItemClick(), it opens a
        // popup holding only a spinner, anchored at the tapped row. With flag false, from the
        // M00000006 reply, it fills the popup layout with the first entry and replaces the spinner
        // popup, but only while that popup is still showing; if the user already closed it, the
        // reply is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if(flag)
                {
        			View mLoadingView;
        			
        			mLoadingView = getLayoutInflater().inflate(R.layout.popup_dialog, null);
        			ProgressBar circleProgressBar = (ProgressBar) mLoadingView.findViewById(R.id.progressbar_loading);
        			circleProgressBar.setVisibility(View.VISIBLE);
        			
        			mPopupWindow = new Popup(new ImAttendeePopup(mClickView, mLoadingView, 389, 506));
        			mPopupWindow.SetPosition(450, 150);
        			mPopupWindow.show();
                	
                }
                else
                {
					ResponseM00000006 dialog_data = result_popup.get(0);
	                
	                View layout = getLayoutInflater().inflate(R.layout.popup_dialog, null);
        			ProgressBar circleProgressBar = (ProgressBar) layout.findViewById(R.id.progressbar_loading);
        			circleProgressBar.setVisibility(View.GONE);
	                
	                TextView title = (TextView) layout.findViewById(R.id.dialog_title);
	                title.setText(getResources().getString(R.string.popup_attendee_title_normal));	
	                TextView dialog_name = (TextView) layout.findViewById(R.id.dialog_name);
	                dialog_name.setText(dialog_data.name);
	                TextView dialog_position = (TextView) layout.findViewById(R.id.dialog_position);
	                dialog_position.setText(dialog_data.position);
	                TextView dialog_chart = (TextView) layout.findViewById(R.id.dialog_chart);
	                dialog_chart.setText(dialog_data.deptName);
	                TextView dialog_email = (TextView) layout.findViewById(R.id.dialog_email);
	                dialog_email.setText(dialog_data.email);
	                TextView dialog_mobile = (TextView) layout.findViewById(R.id.dialog_mobile);
	                // The mobile number is trimmed before display; an empty or null value hides
	                // the line.
	                if ( dialog_data.phoneNumber != null && !dialog_data.phoneNumber.isEmpty() ) {
	                    dialog_mobile.setText(dialog_data.phoneNumber.trim());
	                } else {
	                    dialog_mobile.setVisibility(View.GONE);
	                }                
	                
	                ImageView imageview = (ImageView) layout.findViewById(R.id.dialog_picture);
	                imageview.setVisibility(View.VISIBLE);
	                // drawPhotoImage() leaves the view unchanged when the reply carries no image.
	                drawPhotoImage(imageview, dialog_data.image);
	
	                if( mPopupWindow != null) {
	                    if(mPopupWindow.getPopup() != null && mPopupWindow.isShowing()) {
	                        mPopupWindow = new Popup(new ImAttendeePopup(mClickView, layout, 389, 506));
	                        mPopupWindow.SetPosition(450, 150);
	                        mPopupWindow.show();
	                    }
	                }
				}
            }
        });
    }
    
    private void uiAddMeetingAttendeeReqAdd(final String userIdnfr, final String name) {
        // Shows loading and sends the add request for the chosen user from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(true);
                requestAddMeetingAttendees(userIdnfr, name);
            }
        });
    }
    
    private void uiAddMeetingAttendees(final boolean applyYn) {
        // Closes the search popup and hides loading; success reloads the whole screen, and failure
        // asks whether to retry with the saved id and name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( mSearchPopup != null ) {
                    mSearchPopup.dismiss();
                }
                
                showLoadingDialog(false);
                if( applyYn ) {
                    refreshDocumentDetail();
                } else {                    
                    getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.popup_add_attendee_document_dialog_err), addMeetingAttendeeYesListener, addMeetingAttendeeNoListener);          
                }
            }
        });
    }
    
    private void uiSearchForUserReqSerch(final String searchstring, final int currentpage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always asks for 10 rows per page.
                requestSearchForUser(searchstring, 10, currentpage);
            }
        });
    }
    
    private void uiSearchForUser(final ArrayList<SearchMeetingAttendeeItem> list, 
            final int searchAttendeeTotalPage, final int searchAttendeeTotalRows, final int searchAttendeeCurrentPage) {
        // Repackages the reply under upper-case keys and posts it through UpdateMain as
        // SEARCH_FOR_USER_REQ_P_REFRESH_LIST, where whichever observer handles that command draws
        // the results.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {                
                HashMap<String, Object> map = new HashMap<String, Object>();        
                map.put("LIST", list);
                map.put("TOTAL_PAGE", searchAttendeeTotalPage);
                map.put("TOTAL_ROWS", searchAttendeeTotalRows);
                map.put("CURRENT_PAGE", searchAttendeeCurrentPage);          
                
                ArrayList<Object> arrayList = new ArrayList<Object>();
                arrayList.clear();
                arrayList.add(map);
                
                UpdateMain.getInstance().updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST, arrayList);
            }
        });
    }
    
    /** 회의 날짜 Format : yyyyMMdd */
    private String changeFormatDayTime(String sDate, short sMeetingAmPmCode, String hour, String min) {
        // sDate needs at least eight characters: 0-3 give the year, 4-5 the month and 6-7 the day.
        // Calendar months start at 0, hence the minus one, so month "03" becomes index 2. The date
        // is printed with the app's date_format string, and getTime() supplies the time part.
        Calendar calendar = Calendar.getInstance();                        
        
        int year = 0;
        int month = 0;
        int day = 0;
        
        year = Integer.valueOf(sDate.substring(0, 4));
        month = Integer.valueOf(sDate.substring(4, 6)) -1;
        day = Integer.valueOf(sDate.substring(6, 8));
        
        // set(year, month, day) keeps the current time of day, which the date-only format does not
        // show.
        calendar.set(year, month, day);
        
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format));
        String day_time =  dateFormat.format(calendar.getTime())+ " " + getTime(sMeetingAmPmCode, hour, min);
        
        return day_time;
    }
      private String getTime(short sMeetingAmPmCode, String hour, String minute) {
            // Builds "marker hour:minute" from the raw strings. Hour "00" is shown as "12", code 0
            // picks the AM string and any other code the PM string, and the minute passes through
            // unchanged; for example, code 1, "00" and "30" give the PM string plus " 12:30".
            String timeFormat = "";
            String AMPM = "";
            String Hour = hour;        
    
            if(hour.compareTo("00") == 0) {
                Hour = "12";
            } else {
                Hour = hour;
            }
            
            if(sMeetingAmPmCode == 0) {
                AMPM = getString(R.string.string_am);
            } else {
                AMPM = getString(R.string.string_pm);
            }        
            
            timeFormat = AMPM + " " + Hour + ":" + minute;            
            
            return timeFormat;
        }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AttachedFile file;
        // The two list views share this handler and are told apart by the parent's id. A file row
        // opens the document viewer through an action intent. An attendee row saves the row as the
        // popup anchor, requests that user's detail and opens the spinner popup.
        int parentId = parent.getId();
        
        if(parentId ==  R.id.detail_file) {
            
            file = mAttachFileList.get(position);
            
            Intent viewrIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");

            viewrIntent.putExtra("viewer_type", 2);
            
            // 추가적인 데이터 설정
            viewrIntent.putExtra("Attached_File_Type", (short)1);
            viewrIntent.putExtra("Attached_ID", file.mAttcFileId);
            viewrIntent.putExtra("Attached_Type", (short)1);
            viewrIntent.putExtra("File_Name", file.mAttcFileName);
            viewrIntent.putExtra("Attached_File_URL", file.mAttcFileAbstPath);
            // The full file and attendee lists travel wrapped in Sharable, so the viewer gets the
            // whole list and the tapped position.
            viewrIntent.putExtra("File_List", new Sharable(mAttachFileList));
            viewrIntent.putExtra("Attendee_List", new Sharable(mReferenceLisForPDV));
            // The position is narrowed to short, the type under which the viewer receives
            // "File_List_Position".
            viewrIntent.putExtra("File_List_Position", (short)position);
            viewrIntent.putExtra("Meeting_ID", mMeetingID);
            startActivity(viewrIntent);
            
        } else if(R.id.detail_reference == parentId) { 
            mClickView = view;
            // The position indexes mReferenceList, which already lacks the uploader just as the
            // adapter does.
            requestReferenceDetailInfo(mReferenceList.get(position).userIdnfr);
            uiSelectOneUpdate(true,null);
        }           
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);		
        // Caches the items before the base class handles the menu.
        getMenuItemByActionBar(menu);	
         
        return super.onCreateOptionsMenu(menu);
    }
    
    private void getMenuItemByActionBar(Menu menu) {		
        // Caches the three items and enables them; uiDocumentDetailUpdate() and
        // refreshDocumentDetail() both use mMenuRefresh.
        if(menu == null) {
            return;
        }	
        
        mMenuSetting = menu.findItem(R.id.setting);
        mMenuSetting.setEnabled(true);
        mMenuRefresh = menu.findItem(R.id.refresh);
        mMenuRefresh.setEnabled(true);
        mMenuMoveDocbox = menu.findItem(R.id.move_docbox);
        mMenuMoveDocbox.setEnabled(true);
        
        docMenu = menu;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {   
        // Setting opens the shared setting popup anchored at the view with the item's id, refresh
        // reloads everything, and move_docbox returns to the document box through TionTaskManager.
        switch (item.getItemId()) {
        case R.id.setting:
            mSettingPopup = SettingPopup.getInstance();
            mSettingPopup.showSettingPopup(this, findViewById(item.getItemId()));
            break;

        case R.id.refresh:
            refreshDocumentDetail();
            break;

        case R.id.move_docbox:
            LogUtil.d(TAG, "R.id.move_docbox");
            TionTaskManager.reverseDataBoxActivity(this);
            break;

        default:
            break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /** 문서 새로고침  */
    private void refreshDocumentDetail() {
        // Scrolls to the top, empties the lists, resends the three requests and disables refresh
        // until the M00000005 reply enables it again, so repeated taps cannot stack requests. It
        // also runs after a successful attendee add.
        docuScroll.scrollTo(0, 0);
        docuScroll.invalidate();										
                                                    
        clear();					
        
        requestDocumentDetailDatas();
        
        showLoadingDialog(true);
        mMenuRefresh.setEnabled(false);
    }

    @Override
    public void finish() {
        // Every finish, including those started from dialogs, slides the screen out to the right.
        super.finish();
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
        
    /** 프로필 이미지 설정 */
    private void drawPhotoImage(ImageView imageView,byte[] photoData) {
        // Does nothing for null data or for bytes that BitmapFactory cannot decode. The bitmap is
        // scaled to the view's size, or to 116 × 123 pixels when the view has not been laid out
        // yet and reports zero width or height.
        if (photoData == null)
            return;

        BitmapFactory.Options opions = new BitmapFactory.Options();
        opions.inPurgeable = true;
        opions.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0,
                photoData.length, opions);
        
        if (bitmap != null) {
            int width = imageView.getWidth();

            Bitmap resize;
            if (width == 0 || imageView.getHeight() == 0) {
                resize = Bitmap.createScaledBitmap(bitmap, 116, 123, true);
            } else {
                resize = Bitmap.createScaledBitmap(bitmap,
                        imageView.getWidth(), imageView.getHeight(), true);
            }
            imageView.setImageBitmap(resize);
        }
    }
    
    /**
     * Retry for a failed add: shows loading and resends with the id and name saved in the fields.
     */
    DialogInterface.OnClickListener addMeetingAttendeeYesListener = new DialogInterface.OnClickListener() {			
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showLoadingDialog(true);
            requestAddMeetingAttendees(mAddMeetingAttendeesUserIdnfr, mAddMeetingAttendeesName);
        }
    };
    
    /**
     * No leaves things as they are; the dialog just closes.
     */
    DialogInterface.OnClickListener addMeetingAttendeeNoListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            
        }
    };
    
    /** 로딩 다이얼로그 */
    private void showLoadingDialog(final boolean isShown) {
        // Posting to the UI thread lets update() show or hide loading whatever thread it runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShown) {
                    getPumpDlgMgr().showLoadingDialog(true, getString(R.string.loading));
                } else {
                    getPumpDlgMgr().showLoadingDialog(false, "");
                }
            }
        });
    }
    
    private void uiNetworkErrorMoveToLogin() {
        // Shows a cancelable dialog whose single button logs the user out through moveLogout().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {  
                LogUtil.d("neterr", "connect_fail 03");
                new AlertDialog.Builder(DocumentDetailActivity.this)
                .setTitle(getResources().getString(R.string.popup_icon_question)).setMessage(getResources().getString(R.string.connect_fail))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.popup_icon_question), 
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveLogout();
                    }
                })
                .show();            
            }
        });
    }
    
    private void moveLogout(){
        LogUtil.d("elevation", "DocumentDetailActivity, update, logout!");
        // Hands control to TionTaskManager to bring the user back to login.
        TionTaskManager.jumpReLogin(this);
    }

    private String getMessageReceiveTimeFromPush(String timeFromPush) {
        // Turns a push time written as "yyyyMMddhhmmss" into "a hh:mm" text; a null or empty time
        // uses the current time instead.
        LogUtil.d("chat", "getMessageReceiveTimeFromPush 1 : " + timeFromPush);
        String res;
        // PUSH에서 time이 넘어오지 않으면 현재 시간으로 설정한다. 
        if (timeFromPush == null || "".equals(timeFromPush)) {
            res = getCurrentTimePmAmHourMinite();
        } 
        else {
            SimpleDateFormat format = new SimpleDateFormat ( "yyyyMMddhhmmss");
            Date pushDate = null;
            try {
                pushDate = format.parse(timeFromPush);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            res = DateFormat.format("a hh:mm", pushDate).toString();
            LogUtil.d("chat", "getMessageReceiveTimeFromPush 2 : "+res);
        }
        return res;
    }
    
    private String getCurrentTimePmAmHourMinite() {
        // Formats the current time as a marker plus two-digit hour and minute, with the marker
        // picked by Calendar.AM_PM and the hour taken from Calendar.HOUR; for example, 3:07 gives
        // the marker followed by "03:07".
        GregorianCalendar cal = new GregorianCalendar() ;
        int ampm = cal.get(Calendar.AM_PM) ;
        int hour = cal.get(Calendar.HOUR) ;
        int min = cal.get(Calendar.MINUTE) ;
        
        String strCurrentTime = ampm == Calendar.AM ? "오전" : "오후";
        LogUtil.d("chat", "msg receive time : " + String.format("%s %02d:%02d", strCurrentTime, hour, min));
        return String.format("%s %02d:%02d", strCurrentTime, hour, min);
    }
    
    private void uiPUSH(final HashMap<String, Object> map,final String meetingID) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {    
                // Reads "message" and "content", both "" when absent, then acts on the message
                // code. Codes 03 and 05 show a toast, code 06 asks to join the meeting, and codes
                // 04 and synchronization:02 are only logged.
                if(map == null)
                    return;
                
                String message = "";
                if(map.containsKey("message"))
                    message = (String) map.get("message");
                
                String content = "";
                if(map.containsKey("content"))
                    content = (String) map.get("content");
                
                LogUtil.d("chat", "uiPush, attachID check, before");
                if(map.containsKey("attcFileId")) {
                    LogUtil.d("chat", "uiPush, attachID check, in, attachID : " + (String) map.get("attcFileId"));
                }
                
                if(map.containsKey("title")) { 
                    LogUtil.d("chat", "uiPush, receiveTime check, in, receiveTime : " + (String) map.get("title"));
                } 
                
                LogUtil.d(TAG, "MeetingDetailActivy, update, Receive PUSH, message : " + message + ", " + content);
                
                // Empty content falls back to a fixed string, which the broadcasting:06 branch
                // uses as its dialog title.
                if(content == null || "".equals(content)) {
                    content = getResources().getString(R.string.popup_icon_question);
                }
                
                // Codes 01, 02, 07, 08, 09 and 10 only set isRefreshList, which is declared in the
                // base class. Nothing here reloads the lists.
                if("broadcasting:01".equals(message) || "broadcasting:10".equals(message)) {
                    LogUtil.d(TAG, "uiPUSH, bc 01");                    
                    
                    isRefreshList = true;
                }
                else if("broadcasting:02".equals(message)) {
                    LogUtil.d(TAG, "uiPUSH, bc 02");                    
                    
                    isRefreshList = true;
                }  
                else if("broadcasting:03".equals(message) || "broadcasting:05".equals(message)) {
                    LogUtil.d(TAG, "uiPUSH, bc 03");
                    // Shows the host change title and content as one long toast; missing keys
                    // leave their parts empty.
                    String title = "";
                    String contentMessage = "";
                    if(map.containsKey("hostchangetitle"))
                        title = (String) map.get("hostchangetitle");
                    if(map.containsKey("hostchangecontent"))                            
                        contentMessage = (String) map.get("hostchangecontent");
                    String str = title + "\n" + contentMessage;
                
                    Toast toast = Toast.makeText(getBaseContext(), str, Toast.LENGTH_LONG);
                    toast.show();
                }                        
                else if("broadcasting:04".equals(message)) {
                    LogUtil.d(TAG, "uiPUSH, bc 04");                    
                    
                } 
                else if("broadcasting:06".equals(message)) {
                    LogUtil.d(TAG, "uiPUSH, sc 03");

                    // Asks whether to move to the meeting, with the content quoted in the message.
                    // Yes swaps in the temporary meeting id, sends the meeting process request for
                    // it and sets the auto-move flag that makes the M00000021 branch of update()
                    // open the viewer.
                    final String title = content;
                    String sub_string = getResources().getString(R.string.sync_on_move_to_meeting);
                    StringBuilder exceptionString = new StringBuilder();
                    exceptionString.append("\"");
                    exceptionString.append(content);
                    exceptionString.append("\" ");
                    exceptionString.append(sub_string);
                    final String msg = exceptionString.toString(); 
                    
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {			
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MeetingInfoManager.getInstance().getCurrentMeetingInfo().replaceMeetingIDWithMeetingIDForTemp();
                            TasClientManager.getInstance().sendMeetingProcess(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
                            MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
                        }
                    };

                    
                    new AlertDialog.Builder(DocumentDetailActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setCancelable(true)
                        .setPositiveButton(getResources().getString(R.string.dialog_btn_yes), positiveListener)
                        .setNegativeButton(getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {	
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                } 
                else if("broadcasting:07".equals(message) || "broadcasting:08".equals(message) || "broadcasting:09".equals(message)) {
                    isRefreshList = true;
                }
                else if("synchronization:02".equals(message)) { // 동기화
                    LogUtil.d(TAG, "uiPUSH, sc 02");                    
                                        
                }
            }
    
        });
    }

    private void uiModify(final boolean move, final String title, final boolean moodify) {
        // Acts only when move is true: shows the modify text or the no-permission text, and its
        // button goes to the main activity.
        runOnUiThread(new Runnable(){
            public void run() {
                if( true == move ) { 
                    String str = true == moodify ? getResources().getString(R.string.meeting_modify): getResources().getString(R.string.meeting_no_permission);
                    
                    new AlertDialog.Builder(DocumentDetailActivity.this).setTitle(title).setMessage(str)
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.popup_icon_question), 
                            new DialogInterface.OnClickListener() {			
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogUtil.d("pdv", "move to meeting main");
                                    
                                    TionTaskManager.goMainActivity(DocumentDetailActivity.this);
                                }
                            })
                            .show();
                }
            }
        });
    }
    
    private void screenCaptureOff() {
        // Broadcasts the capture-off action; moveToPDV() sends it for secure meetings before
        // leaving this screen.
        LogUtil.d("secu", "sss, Global, screenCaptureOff");
        Intent intent = new Intent("android.intent.action.SINGLE_SCREEN_CAPTURE_OFF");
        sendBroadcast(intent);
    }
    private void screenCaptureOn() {
        // Broadcasts the capture-on action; the M00000021 branch sends it for secure meetings.
        LogUtil.d("secu", "sss, Global, screenCaptureOn");
        Intent intent = new Intent("android.intent.action.SINGLE_SCREEN_CAPTURE_ON");
        sendBroadcast(intent);
    }

    /** 회의 자동 이동! */
    public void moveToPDV(int noticeType) {
        // Opens the viewer on the file currently shared in the meeting, read from
        // MeetingInfoManager. Secure meetings turn screen capture off first. An empty shared file
        // id shows a notice instead and clears the auto-move flag.
        if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecuMeeting()) {
            screenCaptureOff();
        }
        
        MeetingInfoManager meetingInfoManager = MeetingInfoManager.getInstance();
        
        String fileID = meetingInfoManager.getSharedFileInfo().getFileID();
        String fileName = meetingInfoManager.getSharedFileInfo().getFileName();
        String fileUrl = meetingInfoManager.getSharedFileInfo().getFileUrl();
        String meetingID = meetingInfoManager.getCurrentMeetingInfo().getMeetingID();
        String meeting_status = meetingInfoManager.getCurrentMeetingInfo().getMeetingStatus();        
        LogUtil.d("autos", "autos 22222 : "+meetingID);
        if("".equals(fileID)) {
            uiShowDontMoveToPDV();
        } else {
            Intent viewrIntent = new Intent("com.tion.solution.tmm.wemeets.docviewer.FILEVIEW");
            // If the viewer is already in the task, the activities above it are closed instead of
            // stacking another copy.
            viewrIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            viewrIntent.putExtra("viewer_type", 2);
            
            // 추가적인 데이터 설정            
            viewrIntent.putExtra("Attached_File_Type", (short)1);
            viewrIntent.putExtra("Attached_ID", fileID);
            viewrIntent.putExtra("Attached_Type", (short)1);
            viewrIntent.putExtra("File_Name", fileName);
            viewrIntent.putExtra("Attached_File_URL", fileUrl);
            viewrIntent.putExtra("File_List_Position", (short)1);
            viewrIntent.putExtra("Meeting_ID", meetingID);
            viewrIntent.putExtra("meeting_status", meeting_status);
            
            // "is_forced_share" marks openings caused by the auto-move flag.
            if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()){
                viewrIntent.putExtra("is_forced_share", true);
            }
            
            startActivity(viewrIntent);
        }
    }

    private void uiShowDontMoveToPDV() {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Clears the auto-move flag so later M00000021 replies do not try again, then
                // shows a confirm dialog that nothing is shared yet.
                MeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                
                getPumpDlgMgr().mSystemDialog = new SystemDialog();
                getPumpDlgMgr().mSystemDialog.showDialogConfirm(DocumentDetailActivity.this, 0, getResources().getString(R.string.popup_icon_question), getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }
}
