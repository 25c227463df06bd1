/*
 * Builds one row view per meeting attendee for a list shown in a popup. Each row shows the name,
 * the department and position, a confirmation icon, and a button. The button's look and visibility
 * depend on the current user's role, the row's presence and host flags, and the meeting status.
 * getView reads the current meeting and the user's role from the MeetingInfoManager and
 * MeetingUserControlManager singletons on every call, so rows reflect those managers at draw time.
 * Tapping the button opens a yes/no dialog whose dismiss listener sends a host change for that
 * attendee through TasClientManager and closes the popup.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

/**
 * Keeps the same list that is passed to the superclass, so items and getItem read the same
 * entries, and getView positions index straight into it.
 */
public class DocViewerAttendeeAdapter extends ArrayAdapter<MeetingAttendee> {
    private static final String TAG = "DocViewerAttendeeAdapter";
    /**
     * Sent with the attendee id and fileID in each host change request.
     */
    String meetingID;
    int mMode;
    View anchorView;
    /**
     * Popup that holds this list; it is dismissed after a host change is sent, and that step is
     * skipped when it is null.
     */
    PopupWindow mPopup;
    private int mResourceId;
    ArrayList<MeetingAttendee> items;
    Context ct;
    String fileID;

    // 검색을 담당하는 변수
    private String mSearchText;
    /**
     * True after setSearchText gets any non-null text, even an empty one; getView then colors
     * every name containing mSearchText.
     */
    private Boolean mIsSearch = false;
    private int mSearchedCnt = 0;
    private int mSearchedPos = 0;
    /**
     * Position of the match drawn in the current-match color; -1 matches no row, so no name gets
     * that color.
     */
    private int mSearchedCurrentPos = -1;
    private Boolean isTypeMeeting = false;

    public DocViewerAttendeeAdapter(Context context, int resource, ArrayList<MeetingAttendee> objects, String fileID, String meetingID,
                                    int mode, View anchorView,
                                    PopupWindow popupWindow, Boolean isTypeMeeting) {
        super(context, resource, objects);
        this.items = objects;
        this.ct = context;
        this.fileID = fileID;
        this.meetingID = meetingID;
        this.mMode = mode;
        this.anchorView = anchorView;
        this.mPopup = popupWindow;
        this.isTypeMeeting = isTypeMeeting;
        this.mResourceId = resource;
    }

    /**
     * A null text turns search off and stores an empty string, while any other text, including an
     * empty one, turns it on. The counters reset either way, and rows only change when getView
     * runs again.
     */
    public void setSearchText(String text) {
        if (text == null) {
            mSearchText = "";
            mIsSearch = false;
        } else {
            mSearchText = text;
            mIsSearch = true;
        }
        mSearchedCnt = 0;
        mSearchedPos = 0;
    }

    public void setSearchedCurrentPos(int cur) {
        mSearchedCurrentPos = cur;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call, so nothing from an earlier row carries over into
        // this one.
        View v = inflater.inflate(mResourceId, parent, false);

        ImageView optionIcon = (ImageView)v.findViewById(R.id.attendee_option);
        optionIcon.setImageResource(R.drawable.icon_list_require);

        ImageView confirmImage = (ImageView)v.findViewById(R.id.attendee_approval_status);
        LogUtil.d(TAG, "pos:" + position+", confirmYn:" + items.get(position).confirmYn);

        // Empty or null confirmYn hides the icon, exactly "Y" shows the approval image, and any
        // other value shows the other image.
        if(TextUtils.isEmpty(items.get(position).confirmYn)){
            confirmImage.setVisibility(View.INVISIBLE);
        }else if("Y".equals(items.get(position).confirmYn)){
            confirmImage.setImageResource(R.drawable.approval_button_n);
        }else{
            confirmImage.setImageResource(R.drawable.companion_button_n);
        }

        TextView name = (TextView) v.findViewById(R.id.attendee_name);
        name.setText(items.get(position).name);
        name.setTextColor(Color.parseColor("#FFFFFF"));

        //part는 팀(부서) / 직책     단, 팀이름 or 직책이 없으면 /를 출력하지 않는다.
        String sep = "";
        // Both fields are trimmed, so both must be non-null. The separator is added only when both
        // are non-blank: "Sales" and "Manager" give "Sales / Manager", while "Sales" and "" give
        // "Sales".
        if(!TextUtils.isEmpty(items.get(position).deptName.trim())
                && !TextUtils.isEmpty(items.get(position).position.trim())){
            sep = " / ";
        }

        String part = items.get(position).deptName + sep + items.get(position).position;

        TextView deptView = (TextView) v.findViewById(R.id.attendee_part);
        deptView.setText(part);     // 참석자 as-is part: 부서 + 직책
        deptView.setTextColor(Color.parseColor("#757472"));

        // 방장위임 버튼 처리
        ImageButton ib = (ImageButton) v.findViewById(R.id.ib_attendee_process_guest);
        ib.setFocusable(false);

        // Later steps set the button visibility again in both branches below, so this value can be
        // replaced.
        if (isTypeMeeting) {
            ib.setVisibility(View.VISIBLE);
        } else {
            ib.setVisibility(View.GONE);
        }

        final MeetingUserControlManager userControl = MeetingUserControlManager.getInstance();
        MeetingInfoManager meetingInfoManager = MeetingInfoManager.getInstance();
        String status = meetingInfoManager.getCurrentMeetingInfo().getMeetingStatus();
        boolean isHost = false;

        LogUtil.d(TAG, "uiAttendeeListUpdate 11, userIdnfr : " + items.get(position).userIdnfr);
        LogUtil.d(TAG, "uiAttendeeListUpdate 11, getProcessID : " + userControl.getPresenterId());

        // For notice-type meetings the button is hidden and loses its click handler, and the rest
        // of the button logic is skipped.
        if(meetingInfoManager.getCurrentMeetingInfo().isNoticeMeetingType()){
            ib.setOnClickListener(null);
            ib.setVisibility(View.INVISIBLE);
        }else{
            // 참석자/발표자가 아닌 경우는 발표권 위임하기 버튼을 숨김
            if(userControl.isUserMain() == false && userControl.isUserPresenter() == false){
                ib.setVisibility(View.INVISIBLE);
            }else{
                // The click handler reads the row index back from this tag.
                ib.setTag(position);

                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            LogUtil.d(TAG, "item click : " + view.getTag());
                            // The tag holds the boxed Integer set above, and this cast unboxes it.
                            final int pos = (int) view.getTag();
                            LogUtil.d(TAG, "item click, name : " + items.get(pos).name);
                            LogUtil.d(TAG, "item click, userIdnfr : " + items.get(pos).userIdnfr);
                            LogUtil.d(TAG, "item click, meetingID : " + meetingID);
                            LogUtil.d(TAG, "item click, fileID : " + fileID);

                            PumpDialogManager pdm = new PumpDialogManager(getContext());
                            pdm.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question),
                                    ct.getResources().getString(R.string.host_change_to_someone),
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // The attendee id is sent as the decimal string of
                                            // userIdnfr.
                                            String id = Integer.toString(items.get(pos).userIdnfr);
                                            TasClientManager.getInstance().sendHostChange(meetingID, id, fileID);

                                            if (mPopup != null) {
                                                mPopup.dismiss();
                                            }
                                        }
                                    },
                                    null);
                        }
                    }
                });
            }
            // 방장의 경우 버튼 비활성화 처리
            if(items.get(position).processYn){
                ib.setOnClickListener(null);
            }

            // 참석자/발표자/방장 여부에 따라 발표권 위임하기 버튼과 방장 아이콘 영역을 처리한다.
            if(items.get(position).presenceYn){
                ib.setVisibility(View.VISIBLE);     // 참석자일 경우만 보임
            }else{
                ib.setVisibility(View.INVISIBLE);   // 나머지는 다 숨긴다.
            }

            // 발표자일 경우 발표권 위임하기 버튼이 보임
            if (userControl.isUserPresenter() && items.get(position).presenceYn) {
                ib.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.btn_detail_guest_selector));
                ib.setVisibility(View.VISIBLE);
            }

            // 방장일 경우는 방장 아이콘이 보임
            if (Integer.toString(items.get(position).userIdnfr).equals(userControl.getPresenterId()) && items.get(position).presenceYn) {
                ib.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.btn_detail_host_selector));
                ib.setVisibility(View.VISIBLE);
                isHost = true;
            }

            // 해당 회의 상태에서는 방장 외의 버튼을 숨김
            if (("04".equals(status) || "03".equals(status) || "05".equals(status)
                    || "06".equals(status) || "07".equals(status)) && !isHost) {
                ib.setVisibility(View.INVISIBLE);
            }
        }

        // 사람 아이콘 없애기
        ImageView participant = (ImageView) v.findViewById(R.id.iv_attendee);
        participant.setVisibility(View.GONE);

        // 색상 처리(참석자가 아니면 색상 변화)
        if (items.get(position).presenceYn) {
            name.setTextColor(Color.parseColor("#666666"));

            // contains is case-sensitive, and an empty search text matches every name. The row at
            // mSearchedCurrentPos gets one color and the other matches get another.
            if (mIsSearch && items.get(position).name.contains(mSearchText)) {
                if (mSearchedCurrentPos == position) {
                    name.setTextColor(Color.parseColor("#FFEC42"));
                } else {
                    name.setTextColor(Color.parseColor("#3F48CC"));
                }
            } else {
                name.setTextColor(Color.parseColor("#666666"));
            }

            deptView.setTextColor(Color.parseColor("#222222"));
        } else {
            // Absent attendees get one muted color for the name and the part text, unless the name
            // matches the search.
            int checkColor = Color.parseColor("#bbbbbb");

            if (mIsSearch && items.get(position).name.contains(mSearchText)) {
                if (mSearchedCurrentPos == position) {
                    name.setTextColor(Color.parseColor("#FFEC42"));
                } else {
                    name.setTextColor(Color.parseColor("#3F48CC"));
                }
            } else {
                name.setTextColor(checkColor);
            }

            deptView.setTextColor(checkColor);
        }

        // This runs last and overrides every earlier choice. For a user who is neither main nor
        // presenter, any row not flagged processYn has no button at all and takes no space.
        if(userControl.isUserMain() == false && userControl.isUserPresenter() == false && items.get(position).processYn == false){
            ib.setVisibility(View.GONE); // 방장이 아니고, 발표자가 아니고, 현재 방장이 아닐 경우에는 방장 위임 버튼을 감춘다.
        }

        // The row tag holds its position.
        v.setTag(position);
        return v;
    }

}
