/*
 * Builds the meeting detail screen from an attendee list and the current user's roles. The header
 * panels take the host (type meeting), or the drafter and approver (general meeting), and the rest
 * go into the attendee ListView. MeetingUserControlManager supplies who the user is (main,
 * drafter, approval, presenter), and meeting status codes decide which of the keeping,
 * add-attendee and process-host buttons are shown. All view work runs through runOnUiThread, so
 * the update methods can be called from any thread. The role attendees and their ids are kept in
 * fields for the rest of the activity.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/*
 * 회의 상세보기 페이지
 * - 회의의 상세정보를 표시한다.
 */
public class MeetingDetailActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    private static final String TAG;

    /**
     * Header attendees found by uiAttendeeListUpdate. Each holds the same object as the matching
     * list element, and stays null if no attendee matched that role.
     */
    private MeetingAttendee mPromoter = null;
    private MeetingAttendee mDrafter = null;
    private MeetingAttendee mApproval = null;

    private String mMeetingID;

    /**
     * Role flags copied from MeetingUserControlManager at the start of each attendee list update.
     */
    private boolean mIsPromoter = false;
    private boolean mIsDrafter = false;
    private boolean mIsApproval = false;

    /**
     * userIdnfr of the host (type meeting) or drafter (general meeting), set when that attendee is
     * found in the list.
     */
    private int mUserIdnfr = 0;
    /**
     * userIdnfr of the general-meeting approver, set only when an attendee with ncryPtptYn is
     * found.
     */
    private int mApprovalUserIdnfr = 0;

    private ListView lvAttendee = null;

    private MeetingDetailAttenDeeAdapter mAdapterAttendee = null;

    private ImageButton btn_keeping_meeting;
    private ImageView iv_keeping_meeting;

    private ImageButton ib_attendee_process_host = null;
    private ImageButton ib_approval_process_host = null;

    private ImageView iv_meeting_presence_promoter = null;

    private Button btn_meeting_presence = null;


    private Button btn_add_attendee = null;

    /**
     * Boxed flag that stays null until an update finds the current user in the attendee list, then
     * holds that attendee's secretaryYn.
     */
    private Boolean isSecretaryYn;

    private TextView tv_meeting_detail_sub_section_title = null;

    /**
     * Attached to a process-host button when that button shows the guest image. It is set to null
     * on the buttons that show the host image, so those buttons ignore taps.
     */
    View.OnClickListener mainPresenterBtnListener;

    /**
     * Takes the attendee list and changes it in place: role attendees are removed, and for general
     * meetings the list is rebuilt. The caller's list therefore no longer holds them afterwards.
     * strAttendeeCount must contain "/" (see the span below), and strMeetingStatus is compared
     * against fixed status codes. keepingYn selects the keeping icon over the keeping button.
     */
    private void uiAttendeeListUpdate(final ArrayList<MeetingAttendee> userDetail, final String strAttendeeCount, final String strMeetingStatus, final boolean keepingYn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MeetingUserControlManager meetingControl = MeetingUserControlManager.getInstance();
                // Role flags are refreshed before the loop, so every branch below sees the
                // manager's current roles.
                mIsPromoter = meetingControl.isUserMain();
                mIsDrafter	= meetingControl.isUserDrafter();
                mIsApproval	= meetingControl.isUserApproval();

                // Index of the last attendee matched by one of the three role branches below, or
                // -1 when none matched. Only this one entry is removed after the loop.
                int promoterIndex = -1;
                for( int i = 0; i < userDetail.size(); i ++ ){
                    final MeetingAttendee user = userDetail.get(i);
                    // In a general meeting, each attendee that is not main but has ncryPtptYn set
                    // is passed to setDraftUserId.
                    if( isTypeMeeting() == false ){ // 일반회의
                        if(user.mainYn == false){
                            if (user.mainYn == true || user.ncryPtptYn == true){
                                meetingControl.setDraftUserId( user.userIdnfr );
                            }
                        }
                    }

                    // Hidden again on every pass, so the presence button never stays visible after
                    // this update.
                    btn_meeting_presence.setVisibility(View.GONE);
                    LogUtil.d("elevation" , "uiAttendeeListUpdate, keepingYn="+keepingYn+", mtngStatus="+strMeetingStatus + ", isUserMain=" + meetingControl.isUserMain() + ", isUserProcess="+meetingControl.isUserPresenter());

                    final String strUserID = Integer.toString( user.userIdnfr );
                    // The manager keeps the user id as a string, so the attendee's int id is
                    // turned into a string and compared; compareTo == 0 means the two are equal.
                    // Everything in this block runs only for the row of the signed-in user.
                    if ( meetingControl.getUserId().compareTo( strUserID ) == 0 ) {
                        LogUtil.d("elevation" ,"uiAttendeeListUpdate, meetingControl.getUserID()="+meetingControl.getUserId()+", ui="+strUserID+", isSecretaryYn:"+String.valueOf(isSecretaryYn) );
                        isSecretaryYn = user.secretaryYn;
                        // When the keeping feature is on, an attendee list with keepingYn set
                        // shows the static icon. Otherwise the keeping button appears only in
                        // status "02", for the main user, or for the presenter of a type meeting.
                        if (AppDefine.isKeepingMeeting()) {
                            if (keepingYn) {
                                iv_keeping_meeting.setVisibility(View.VISIBLE);
                                btn_keeping_meeting.setVisibility(View.GONE);
                            } else {
                                iv_keeping_meeting.setVisibility(View.GONE);
                                if( "02".compareTo(strMeetingStatus) == 0 ){
                                    if( meetingControl.isUserMain() ){ // 회의주관자
                                        btn_keeping_meeting.setVisibility(View.VISIBLE);
                                    }
                                    else if( isTypeMeeting()==true && MeetingUserControlManager.getInstance().isUserPresenter() ) {
                                        btn_keeping_meeting.setVisibility(View.VISIBLE);
                                    } else {
                                        btn_keeping_meeting.setVisibility(View.GONE);
                                    }
                                } else {
                                    btn_keeping_meeting.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            btn_keeping_meeting.setVisibility(View.GONE);
                        }

                        // In status "01" or "02", adding attendees is allowed for the main user,
                        // the presenter, or a user with meeting-modify rights.
                        if( ("01".compareTo(strMeetingStatus) == 0) || ("02".compareTo(strMeetingStatus) == 0)  ) {
                            if( meetingControl.isUserMain() || meetingControl.isUserPresenter() || meetingControl.getMeetingModifyYn() ){// 회의주관자
                                btn_add_attendee.setVisibility(View.VISIBLE);
                            }
                            else {
                                btn_add_attendee.setVisibility(View.GONE);
                            }
                        }
                        else if( isTypeMeeting() || "14".equals(strMeetingStatus) )
                        {
                            // Reached when the status is neither "01" nor "02" and either the
                            // meeting is a type meeting or the status is "14"; no adding then.
                            btn_add_attendee.setVisibility(View.GONE);
                        }
                        else  {
                            // Remaining general-meeting statuses allow the approver or drafter to
                            // add attendees. Note that the general-meeting block at the end of run
                            // hides this button anyway.
                            if( meetingControl.isUserApproval() || meetingControl.isUserDrafter() )// 일반회의
                            {
                                btn_add_attendee.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btn_add_attendee.setVisibility(View.GONE);
                            }
                        }

                    }

                    // The main attendee of a type meeting fills the promoter_* header views.
                    if ( true == user.mainYn && isTypeMeeting() == true ) // 주최자
                    {
                        LogUtil.d(TAG, "# \uc8fc\ucd5c\uc790\uc778 \uacbd\uc6b0");
                        mPromoter = new MeetingAttendee();
                        mPromoter = user;
                        // Name and position are joined into one label, so the separate position,
                        // phone and mobile views are hidden.
                        String userName	= mPromoter.name + " " + mPromoter.position;
                        TextView tvPromoterName = (TextView)findViewById( R.id.promoter_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.promoter_position );
                        tvPromoterPosition.setVisibility(View.GONE);
                        String userDepart	= mPromoter.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.promoter_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.promoter_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.promoter_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            // The host or guest image picked from processYn may be replaced later
                            // in this method by the presenter-based rules.
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        // A present attendee gets a dark name and mid-grey details; an absent one
                        // has every field in light grey.
                        if( mPromoter.presenceYn ) {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);

                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);

                        }
                        else {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        // Both the field and the detail request use the host's id.
                        mUserIdnfr = mPromoter.userIdnfr;
                        int promoterId = mPromoter.userIdnfr;

                        requestAttendeeDetailInfo( promoterId );
                    }
                    else if ( true == user.mainYn && isTypeMeeting() == false ) // 일반회의의 기안자
                    {
                        // In a general meeting the main attendee is the drafter. It goes into the
                        // same promoter_* views, with the same host/guest and presence styling as
                        // the type-meeting host.
                        mDrafter = new MeetingAttendee();
                        mDrafter = user;
                        String userName	= mDrafter.name + " " + mDrafter.position;

                        TextView tvPromoterName = (TextView)findViewById( R.id.promoter_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.promoter_position );
                        tvPromoterPosition.setVisibility(View.GONE);

                        String userDepart	= mDrafter.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.promoter_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.promoter_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.promoter_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        if( mDrafter.presenceYn )
                        {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);
                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);
                        }
                        else
                        {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        // The drafter's id is saved in the same field as the host's, since only
                        // one of the two branches can run for a given meeting type.
                        mUserIdnfr = mDrafter.userIdnfr;

                        int promoterId = mDrafter.userIdnfr;

                        requestAttendeeDetailInfo( promoterId );

                    }
                    else if ( true == user.ncryPtptYn && isTypeMeeting() == false )	{// 일반회의의 결재자

                        // In a general meeting an attendee with ncryPtptYn is the approver and
                        // fills the separate approval_* views. Because the drafter branch is
                        // checked first, an attendee with both mainYn and ncryPtptYn is treated as
                        // the drafter.
                        mApproval = new MeetingAttendee();
                        mApproval = user;
                        String userName	= mApproval.name + " " + mApproval.position;
                        TextView tvPromoterName = (TextView)findViewById( R.id.approval_name );
                        tvPromoterName.setText( userName );

                        TextView tvPromoterPosition = (TextView)findViewById( R.id.approval_position );
                        tvPromoterPosition.setVisibility(View.GONE);
                        String userDepart	= mApproval.deptName;

                        TextView tvPromoterDepart = (TextView)findViewById( R.id.approval_department );
                        tvPromoterDepart.setText( userDepart );

                        TextView tvPromoterPhone = (TextView)findViewById( R.id.approval_telephone );
                        tvPromoterPhone.setVisibility(View.GONE);

                        TextView tvPromoterMobile = (TextView)findViewById( R.id.approval_mobile );
                        tvPromoterMobile.setVisibility(View.GONE);

                        if( true == user.processYn )
                        {
                            ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                        }
                        else
                        {
                            ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                        }

                        iv_meeting_presence_promoter.setVisibility(View.GONE);

                        if( mApproval.presenceYn )
                        {
                            int nDarkColor = getResources().getColor(R.color.rgb_34_34_34);
                            int nDefaultColor = getResources().getColor(R.color.rgb_102_102_102);
                            tvPromoterName.setTextColor(nDarkColor);
                            tvPromoterPosition.setTextColor(nDefaultColor);
                            tvPromoterDepart.setTextColor(nDefaultColor);
                            tvPromoterPhone.setTextColor(nDefaultColor);
                            tvPromoterMobile.setTextColor(nDefaultColor);
                        }
                        else
                        {
                            int nLightColor = getResources().getColor(R.color.rgb_187_187_187);
                            tvPromoterName.setTextColor(nLightColor);
                            tvPromoterPosition.setTextColor(nLightColor);
                            tvPromoterDepart.setTextColor(nLightColor);
                            tvPromoterPhone.setTextColor(nLightColor);
                            tvPromoterMobile.setTextColor(nLightColor);
                        }

                        mApprovalUserIdnfr = mApproval.userIdnfr;

                        int approvalId = mApproval.userIdnfr;

                        // A separate detail request is made for each role attendee found, so a
                        // general meeting can issue two requests in one update.
                        requestAttendeeDetailInfo( approvalId );

                    }
                    else
                    {
                        // Attendees that match no role skip the index update below and stay in the
                        // list.
                        continue;
                    }
                    // Records the index of the role attendee just handled; a later match
                    // overwrites it.
                    promoterIndex = i;
                }
                // 마지막으로 찾은 주최자/기안자/결재자 항목을 목록에서 제거한다.
                if( (userDetail!=null) && userDetail.size() > 0 && promoterIndex != -1 && userDetail.size() - 1 >= promoterIndex )
                {
                    // Only the last matched entry is removed. For example, a general-meeting list
                    // [A(main), B, C(ncryPtpt)] gives promoterIndex 2, so C is removed here and A
                    // is removed by the filter below. In a type meeting, a main attendee at index
                    // 1 leaves [others] with index 1 removed.
                    userDetail.remove( promoterIndex );
                }

                if( (userDetail!=null) && userDetail.size() > 0 && isTypeMeeting() == false )	{ // 일반회의인 경우, 기안자, 결재자를 제거한 List 정보. userDetail에는 기안자, 결재자가 포함되어 있음
                    // The survivors are copied into a temporary list with the
                    // MeetingAttendee(MeetingAttendee) constructor. The original list is then
                    // cleared and filled with new objects, so the list passed to the adapter no
                    // longer holds the drafter or approver.
                    ArrayList<MeetingAttendee> tempUserDetail = new ArrayList<MeetingAttendee>();
                    for( int i=0; i<userDetail.size(); i++ )
                    {
                        tempUserDetail.add( new MeetingAttendee( userDetail.get( i ) ) );
                    }
                    userDetail.clear();
                    for( int i=0; i<tempUserDetail.size(); i++ )
                    {
                        MeetingAttendee tempAttendee = tempUserDetail.get( i );
                        // Keeps only attendees that are neither drafter (mainYn) nor approver
                        // (ncryPtptYn). This catches the one that the single removal above left
                        // behind.
                        if( tempAttendee.mainYn != true && tempAttendee.ncryPtptYn != true ) // 기안자, 결재자아닌 것만
                        {
                            userDetail.add( new MeetingAttendee( tempUserDetail.get( i ) ) );

                        }
                    }
                }

                // TextUtils.isEmpty is true for null as well as "", so strProcessID is never null
                // and the equals calls below cannot fail on it.
                String strProcessID = meetingControl.getPresenterId();
                if (TextUtils.isEmpty(strProcessID)) {
                    strProcessID = "";
                }

                String strUserID = "";
                try {
                    // Holds the main attendee's id, not the signed-in user's id, so the later
                    // equals checks test whether the presenter is the main attendee. If getMainId
                    // throws, the value stays "".
                    strUserID = Integer.toString(meetingControl.getMainId());
                } catch (Exception e) {
                }

                // The status is read again from the current meeting info rather than taken from
                // the strMeetingStatus argument, so the button rules below follow the manager's
                // status.
                String strMeetingState = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

                // 회의타입에 따라 처리 호스트 이미지 처리...
                if( isTypeMeeting() )
                {
                    // In statuses "03" through "07" of a type meeting, the host image is shown,
                    // with no click action, only when the presenter is the main attendee;
                    // otherwise the button is hidden but still takes up its space.
                    if ( "04".equals( strMeetingState )
                            || "03".equals( strMeetingState )
                            || "05".equals( strMeetingState )
                            || "06".equals( strMeetingState )
                            || "07".equals( strMeetingState ) ) {

                        if( strProcessID.equals( strUserID ) )
                        {
                            ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                            ib_attendee_process_host.setOnClickListener(null );
                            ib_attendee_process_host.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ib_attendee_process_host.setVisibility(View.INVISIBLE);
                        }

                    }
                    else
                    {

                        // Before those statuses, a main user who is presenter sees the host image
                        // with no action. A main user who is not presenter gets the guest image
                        // wired to mainPresenterBtnListener.
                        if( meetingControl.isUserMain() ){ // 주최자
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                            }else{ // 게스트
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                            }
                        }else{
                            // A presenter who is not the main user gets the clickable guest image.
                            // When the presenter id equals the main id, the host image is shown
                            // without an action; all others see nothing.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }else if( strProcessID.equals( strUserID ) ){ // 임시프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }
                            else
                            {// 게스트
                                ib_attendee_process_host.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                else // 일반회의인 경우
                {
                    // In general-meeting statuses "11" and "14" the approval button is hidden.
                    // Users who are neither approver nor drafter leave both buttons as the loop
                    // styled them.
                    if ( "11".equals(strMeetingState) || "14".equals(strMeetingState) ) {
                        ib_approval_process_host.setVisibility(View.INVISIBLE);
                    }else {
                        if( meetingControl.isUserApproval() ) // 결재자
                        {
                            // Approver who is presenter: the approval button shows host and
                            // ignores taps, and the drafter button shows guest and is clickable.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);

                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener);
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }else{ // 게스트
                                // Approver who is not presenter: both buttons ignore taps, with
                                // the approval side showing guest and the drafter side showing
                                // host.
                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);

                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null);
                                ib_attendee_process_host.setVisibility(View.VISIBLE);
                            }
                        }else if( meetingControl.isUserDrafter() ){ // 기안자
                            // For the drafter the roles are mirrored. As presenter, the drafter
                            // side shows host and the approval side is clickable; otherwise the
                            // drafter side shows guest and is clickable while the approval side
                            // shows host.
                            if ( meetingControl.isUserPresenter() ) { // 프리젠터
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_attendee_process_host.setOnClickListener(null );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_approval_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_approval_process_host.setVisibility(View.VISIBLE);
                            }else{ // 게스트
                                ib_attendee_process_host.setBackgroundResource( R.drawable.btn_detail_guest_selector );
                                ib_attendee_process_host.setOnClickListener(mainPresenterBtnListener );
                                ib_attendee_process_host.setVisibility(View.VISIBLE);

                                ib_approval_process_host.setBackgroundResource( R.drawable.btn_detail_host_selector );
                                ib_approval_process_host.setOnClickListener(null );
                                ib_approval_process_host.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if(userDetail!=null) {
                    TextView tvAttendeeCount = (TextView) findViewById(R.id.attendee_count);
                    tvAttendeeCount.setTextColor(getResources().getColor(R.color.black_color));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(strAttendeeCount);
                    // The count is expected to look like "3/10". The span colours the characters
                    // before "/", here "3", and the rest stays black. With no "/", indexOf gives
                    // -1, and setSpan rejects an end before the start.
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.big_txt_color)), 0, strAttendeeCount.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAttendeeCount.setText(ssb);
                }

                // 회의참석자 리스트 조회
                mAdapterAttendee = new MeetingDetailAttenDeeAdapter( MeetingDetailActivity.this, R.layout.meeting_attendee_list_voice_talk, userDetail, mMeetingID );
                // The adapter is rebuilt on every update from the filtered list, so rows always
                // match the list after the role attendees were removed.
                lvAttendee.setAdapter( mAdapterAttendee );
                mAdapterAttendee.notifyDataSetChanged( );

                // 일반회의인 경우
                if( !isTypeMeeting() )
                {
                    // A general meeting shows only the drafter and approver panels. The list, its
                    // title, the count and the add button are hidden, overriding the visibility
                    // set in the loop.
                    lvAttendee.setVisibility( View.GONE );
                    tv_meeting_detail_sub_section_title.setVisibility( View.GONE );

                    TextView stxtAttendeeCount = (TextView)findViewById( R.id.attendee_count );
                    stxtAttendeeCount.setVisibility( View.GONE );

                    btn_add_attendee.setVisibility( View.GONE );
                }
            }

        });
    }

    /**
     * Shows the first response's image in the promoter photo view on the UI thread and also hands
     * a copy of the image bytes to MeetingUserControlManager. detail must hold at least one
     * element, since get(0) is called on it without a size check.
     */
    private void uiPromoterPhotoUpdate(final ArrayList<ResponseM00000006> detail) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ResponseM00000006 promotor_photo = detail.get(0);
                // A null first element leaves the photo view as it was.
                if( promotor_photo != null ){
                    final ImageView ivPhoto	= (ImageView)findViewById( R.id.promoter_photo );

                    drawPhotoImage( ivPhoto, promotor_photo.image );
                    // The photo view is made visible only after its image has been drawn.
                    ivPhoto.setVisibility( View.VISIBLE );

                    // clone() on the byte array gives the manager its own array, so later changes
                    // to the response's array do not reach the stored user image.
                    MeetingUserControlManager.getInstance().setUserImage((byte[]) promotor_photo.image.clone());
                }
            }
        });

    }
}
