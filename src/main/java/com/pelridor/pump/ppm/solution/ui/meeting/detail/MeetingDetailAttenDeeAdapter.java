/*
 * Builds one row view per attendee for the meeting detail list. Each row shows the name followed
 * by the position, the team, and a button. The button's visibility and click handling depend on
 * the current user's role, the row's presence and host flags, and the meeting status, all read
 * from the MeetingInfoManager and MeetingUserControlManager singletons on every getView call.
 * Tapping the button opens a yes/no dialog whose dismiss listener sends a host change for that
 * attendee. Tapping the row itself, unless the user is an observer, posts the row position to
 * UpdateMain under MEETING_DETIAL_REQ_ATTENDEELIST.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingDetailAttenDeeAdapter extends ArrayAdapter<MeetingAttendee> implements View.OnClickListener {
    private static final String TAG = "MeetingDetailAttenDeeAdapter";
    private int mResourceId;
    private String mAttachedFileId = "";
    /**
     * Sent with the attendee id in each host change request.
     */
    private String mMeetingId;

    // 검색을 담당하는 변수
    private String mSearchText;
    private Boolean mIsSearch = false;
    private int mSearchedCnt = 0;
    private int mSearchedPos = 0;
    /**
     * -1 matches no row position, so no row is marked as the current match.
     */
    private int mSearchedCurrentPos = -1;

    public MeetingDetailAttenDeeAdapter(Context context, int resource, ArrayList<MeetingAttendee> objects, String meetingId) {
        super(context, resource, objects);
        mMeetingId = meetingId;
        mResourceId = resource;
    }

    /**
     * A null text turns search off and stores an empty string, while any other text, including an
     * empty one, turns it on. The counters reset either way.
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
        // A fresh view is inflated on every call, so nothing from an earlier row carries over.
        View v = inflater.inflate(mResourceId, parent, false);

        final MeetingAttendee items = getItem(position);

        // 참석자 아이콘 이미지 설정
        ImageView optionIcon = (ImageView)v.findViewById(R.id.attendee_option);
        optionIcon.setImageResource(R.drawable.icon_list_require);


        // 참석자 이름 + 직책 표시
        String name = items.name + " " + items.position;
        TextView nameView = (TextView) v.findViewById(R.id.attendee_name);
        nameView.setText(name);   // 참석자 as-is name: 이름 + 직책
        nameView.setTextColor(Color.parseColor("#FFFFFF"));

        // 이 위치에는 아무것도 표시하지 않음
        TextView positionView = (TextView) v.findViewById(R.id.attendee_position);
        // The position already follows the name, so this view is left empty.
        positionView.setText("");

        String team = items.deptName;
        TextView team_v = (TextView) v.findViewById(R.id.attendee_part);

        team_v.setText(team);
        team_v.setTextColor(Color.parseColor("#757472"));
        team_v.setSelected(true);

        // 방장위임 버튼 처리
        final MeetingUserControlManager puCManager = MeetingUserControlManager.getInstance();
        final MeetingInfoManager puMManager = MeetingInfoManager.getInstance();
        String status = puMManager.getCurrentMeetingInfo().getMeetingStatus();
        boolean isHost = false;

        LogUtil.d("meets", "MeetingDetailActivity, getView, m status : " + status);

        final String itemIdInfo = Integer.toString(items.userIdnfr);
        final int fPosition = position;
        ImageButton ib = (ImageButton) v.findViewById(R.id.ib_attendee_process_guest);
        ib.setFocusable(false);

        // 참석자이면 표시, 아니면 미표시
        if (items.presenceYn) {
            ib.setVisibility(View.VISIBLE);
        } else {
            ib.setVisibility(View.INVISIBLE);
        }

        if(puMManager.getCurrentMeetingInfo().isNoticeMeetingType()){
            ib.setOnClickListener(null);
            ib.setVisibility(View.INVISIBLE);
        }else{

            // 권한 제어를 위한 버튼 추가 - 참석자/발표자외에는 숨김
            if(puCManager.isUserMain() == false && puCManager.isUserPresenter() == false){
                ib.setVisibility(View.INVISIBLE);
            }else{
                ib.setTag(fPosition);
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view != null) {
                            LogUtil.d(TAG, "item click=" + view.getTag());
                            int pos = (int) view.getTag();
                            final MeetingAttendee itemSomeOne = getItem(pos);

                            // A null entry at the tagged position is only logged, and no dialog
                            // opens.
                            if(itemSomeOne == null){
                                LogUtil.e(TAG, "itemSomeOne is null!");
                                return;
                            }

                            LogUtil.d(TAG, "item click, name : " + itemSomeOne.name);
                            LogUtil.d(TAG, "item click, userIdnfr : " + itemSomeOne.userIdnfr);
                            LogUtil.d(TAG, "item click, meetingID : " + mMeetingId);
                            LogUtil.d(TAG, "item click, fileID : " + mAttachedFileId);
                            PumpDialogManager pdm = new PumpDialogManager(getContext());
                            pdm.showDialogCustomYesNo(getContext().getResources().getString(R.string.host_change_to_someone),
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            String id = Integer.toString(itemSomeOne.userIdnfr);
                                            // Sends the meeting id, the attendee id as a decimal
                                            // string, and mAttachedFileId.
                                            TasClientManager.getInstance().sendHostChange(mMeetingId, id, mAttachedFileId);
                                        }
                                    },
                                    null);
                        }
                    }
                });

            }
            // A row flagged processYn has no click handler, so tapping its button does nothing.
            if (items.processYn) {
                ib.setOnClickListener(null);
            }

            // The host match here ignores presence; a match shows the host icon and exempts the
            // row from the status rule below.
            if (itemIdInfo.equals(puCManager.getPresenterId())) {
                ib.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_detail_host_selector));
                ib.setVisibility(View.VISIBLE);
                isHost = true;
            }

            // For status 03, 04, 06 or 07, every row that is not the host has its button hidden.
            if (("04".equals(status) || "03".equals(status) || "06".equals(status) || "07".equals(status)) && !isHost) {
                ib.setVisibility(View.INVISIBLE);
            }
        }

        ImageView usericon = (ImageView) v.findViewById(R.id.iv_attendee);
        usericon.setVisibility(View.GONE);

        // Present attendees get darker text, and absent ones share one muted color for name,
        // position and team.
        if (items.presenceYn) {
            nameView.setTextColor(Color.parseColor("#666666"));
            positionView.setTextColor(Color.parseColor("#222222"));
            team_v.setTextColor(Color.parseColor("#222222"));
        } else {
            int checkColor = Color.parseColor("#bbbbbb");
            nameView.setTextColor(checkColor);
            positionView.setTextColor(checkColor);
            team_v.setTextColor(checkColor);
        }

        // The adapter handles row taps itself, and the tag carries the position to onClick.
        v.setOnClickListener(this);
        v.setTag(position);

        // This runs last and overrides earlier choices. For a user who is neither main nor
        // presenter, rows not flagged processYn have no button and take no space.
        if(puCManager.isUserMain() == false && puCManager.isUserPresenter() == false && items.processYn == false){
            ib.setVisibility(View.GONE); // 방장이 아니고, 발표자가 아니고, 현재 방장이 아닐 경우에는 방장 위임 버튼을 감춘다.
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // observer인 경우에는 처리하지 않는다.
        if(UserAccountInfoManager.getInstance().isObserver()){
            return;
        }

        LogUtil.d("chat", "attendee click");
        // The tag set in getView holds the row position as a boxed Integer.
        int position = (int) v.getTag();
        LogUtil.d("chat", "333 attendee click pos : " + position);

        UpdateMain updateMain = UpdateMain.getInstance();

        // The payload is a one-element list holding a map from "position" to the row index. It is
        // sent through UpdateMain with this adapter's TAG as the sender.
        HashMap<String, Integer> itemMap = new HashMap<String, Integer>();
        itemMap.put("position", position);

        ArrayList<Object> itemList = new ArrayList<Object>();
        itemList.clear();
        itemList.add(itemMap);
        updateMain.updateRun(TAG, Const.UiUpdateCommand.MEETING_DETIAL_REQ_ATTENDEELIST, itemList);
    }
}
