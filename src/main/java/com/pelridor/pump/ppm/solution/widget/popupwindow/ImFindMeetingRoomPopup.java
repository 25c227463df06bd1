/*
 * A two-step picker that lets the user choose one meeting room: a list of room groups, then a list
 * of the rooms in the tapped group. The constructor registers the popup as an UpdateMain observer,
 * inflates both lists, and then wraps the view in PopupWindows. That order matters because InitPop
 * needs the mView that InitView creates. Room groups and rooms arrive through update(), and
 * tapping a group sends a request through UpdateMain.updateRun whose answer replaces the room
 * list. The complete button hands the single checked room's id and title to the
 * EnrollMeetingActivity that is the context, and every dismissal path unregisters the observer.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingRoomGroup;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as an ObserverForUpdate, so UpdateMain delivers results to update() from the time InitField
 * runs until dismiss() or the dismiss listener calls updateDel.
 */
public class ImFindMeetingRoomPopup extends ImCommonPopup implements OnClickListener, ObserverForUpdate {
    private static final String TAG = ImFindMeetingRoomPopup.class.getSimpleName();

    /**
     * Tags attached to the group list's three footer panels, so each panel can be told apart
     * through getTag().
     */
    private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
    private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
    private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";

    /**
     * Must be an EnrollMeetingActivity, because the complete button casts it to that type to
     * return the chosen room.
     */
    private Context mContext;
    private PopupWindow mPopup = null;
    /**
     * Second window built in InitPop from the arrow layout; show() hides it, and dismissing the
     * main popup closes it as well.
     */
    private PopupWindow mLeftArrowPopup = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private View mView = null;
    private View mViewForLeftArrow = null;
    private ListView lv_set_room_group;
    private ListView lv_set_room;
    private View mClickView;

    /**
     * Offsets used by show(); setPosition must store them before show(), otherwise both stay 0.
     */
    private int mXpos;
    private int mYpos;

    private String mTitle = null;

    public static final int ADD_MAX_PERSON = 10;

    private TextView tv_dialog_title;

    private ArrayList<AddShareMemberItem> mAddAttendeeList = null;

    private ImAddMembersForMeetingAdapter mImAddMembersForMeetingAdapter;
    private ImFindRoomGroupAdapter mImFindRoomGroupAdapter;
    private ImFindRoomGroupDetailAdapter mImFindRoomGroupDetailAdapter;

    private LinearLayout layout_favorite_text;

    private PumpDialogManager mPumpDialogManager = null;

    private ImageButton dialog_cancel;
    private ImageButton dialog_complete;

    private LinearLayout mListFooter;
    private LinearLayout mListFooterDetail;
    private int mSearchAttendeeCurrentPage = 0;
    private int mSearchAttendeeTotalPage = 0;
    private int mSearchAttendeeTotalRows = 0;
    private String mSearchString;

    private LinearLayout panel_footer_more;
    private LinearLayout panel_footer_nothing;
    private LinearLayout panel_footer_loading;

    private LinearLayout panel_footer_more_detail;
    private LinearLayout panel_footer_nothing_detail;
    private LinearLayout panel_footer_loading_detail;

    /**
     * Backs the group adapter, which holds this same list, so update() clears and refills it in
     * place rather than assigning a new list.
     */
    ArrayList<SearchMeetingRoomGroup> mRoomGroup;
    /**
     * Backs the room adapter; each item's isChecked flag is the only record of which room is
     * selected.
     */
    ArrayList<SearchMeetingRoomGroup> mRoomGroupDetail;

    /**
     * InitField registers with UpdateMain before any view exists. Any result is still applied
     * later through a posted Runnable, by which time the constructor has finished building the
     * views.
     */
    public ImFindMeetingRoomPopup (Context context, View view, String title) {
        this.mContext = context;
        this.mClickView = view;
        this.mTitle = title;

        InitField();
        InitView();
        InitPop();
    }

    /**
     * Returns the dimension scaled by 1.5 and truncated to an int. For example, 401.0px gives
     * 601.5, which becomes 601. A null context gives 0.
     */
    public static int getPopupWidth(Context ctx) {
        if (ctx == null){
            return 0;
        }

        Resources res = ctx.getResources();
        double width = res.getDimension(R.dimen.tmm_add_attendee_popup_width);
        return (int) (width * 1.5);
    }

    /**
     * Returns the dimension unscaled and truncated. A null context gives 0, which would create a
     * zero-height popup.
     */
    public static int getPopupHeight(Context ctx) {
        if (ctx == null){
            return 0;
        }

        Resources res = ctx.getResources();
        double height = res.getDimension(R.dimen.tmm_add_attendee_popup_heihgt);
        return (int) height ;
    }

    /**
     * Only stores the coordinates; they take effect on the next show().
     */
    @Override
    public void setPosition(int x, int y) {
        this.mXpos = x;
        this.mYpos = y;
    }
    @Override
    public void InitField() {
        // Paired with updateDel in dismiss() and in the dismiss listener.
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    public void InitPop() {
        mWidth =  getPopupWidth(mContext);
        mHeight = getPopupHeight(mContext);

        mPopup = new PopupWindow(mView, mWidth, mHeight );
        // An empty BitmapDrawable background is set on the focusable popup so PopupWindow can
        // handle outside touches and the back key.
        mPopup.setBackgroundDrawable(new BitmapDrawable()) ;
        mPopup.setFocusable(true);
        // Resize mode lets the soft keyboard shrink the popup instead of covering it.
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, including ones that do not go through dismiss(), so the arrow
        // window always closes and the observer is always removed.
        mPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mLeftArrowPopup != null && mLeftArrowPopup.isShowing()){
                    mLeftArrowPopup.dismiss();
                }
                UpdateMain.getInstance().updateDel(ImFindMeetingRoomPopup.this);
            }
        });

        // Wraps its content and gets no focus or background settings; ADJUST_NOTHING keeps the
        // keyboard from moving it.
        mLeftArrowPopup = new PopupWindow(mViewForLeftArrow, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        mLeftArrowPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void InitView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so these views are owned only by the PopupWindows built in
        // InitPop.
        mView = inflater.inflate(R.layout.find_meeting_room_popup, null);
        mViewForLeftArrow = inflater.inflate(R.layout.popup_left_arrow, null);

        tv_dialog_title     = (TextView)mView.findViewById(R.id.tv_dialog_title);
        // A null or empty title leaves the text defined in the layout.
        if (!TextUtils.isEmpty(mTitle)){
            tv_dialog_title.setText(mTitle);
        }

        layout_favorite_text = (LinearLayout) mView.findViewById(R.id.layout_favorite_text);
        layout_favorite_text.setVisibility(View.VISIBLE);

        dialog_cancel       = (ImageButton) mView.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);

        dialog_complete     = (ImageButton) mView.findViewById(R.id.dialog_complete);
        dialog_complete.setOnClickListener(this);

        lv_set_room_group     = (ListView)mView.findViewById(R.id.lv_set_room_group);

        lv_set_room          = (ListView)mView.findViewById(R.id.lv_set_room);

        mListFooter = (LinearLayout) inflater.inflate (R.layout.add_meeting_attendee_popup_list_footer, null);
        // The footer becomes an extra last row, so click positions equal to the list size land on
        // it. Both item listeners check for that.
        lv_set_room_group.addFooterView(mListFooter);

        // Starts empty; update() fills it once the group results arrive.
        mRoomGroup = new ArrayList<SearchMeetingRoomGroup>();
        mRoomGroup.clear();

        mRoomGroupDetail = new ArrayList<SearchMeetingRoomGroup>();
        mRoomGroupDetail.clear();

        mImFindRoomGroupAdapter = new ImFindRoomGroupAdapter(mContext, R.layout.find_group_room_list_row, mRoomGroup);
        lv_set_room_group.setAdapter(mImFindRoomGroupAdapter);
        lv_set_room_group.setOnItemClickListener(mItemClickListener);

        panel_footer_more           = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_more);
        panel_footer_nothing        = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_nothing);
        panel_footer_loading        = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_loading);

        panel_footer_more.setClickable(false);
        panel_footer_nothing.setClickable(true);
        panel_footer_loading.setClickable(true);

        panel_footer_more.setTag(TAG_FOOTER_MORE);
        panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
        panel_footer_loading.setTag(TAG_FOOTER_LOADING);

        // All three panels stay hidden until update() shows the "nothing" panel for an empty
        // result.
        panel_footer_more.setVisibility(View.GONE);
        panel_footer_nothing.setVisibility(View.GONE);
        panel_footer_loading.setVisibility(View.GONE);

        mAddAttendeeList = new ArrayList<>();
        mAddAttendeeList.clear();

        // The room list starts empty; only a group tap followed by the matching update() fills it.
        mImFindRoomGroupDetailAdapter = new ImFindRoomGroupDetailAdapter(mContext, R.layout.find_group_room_detail_row, mRoomGroupDetail);

        lv_set_room.setAdapter(mImFindRoomGroupDetailAdapter);
        lv_set_room.setOnItemClickListener(mDetailItemClickListener);

        mListFooterDetail = (LinearLayout) inflater.inflate (R.layout.add_meeting_attendee_popup_list_footer, null);
        lv_set_room.addFooterView(mListFooterDetail);

        panel_footer_more_detail           = (LinearLayout)mListFooterDetail.findViewById(R.id.panel_footer_more);
        panel_footer_nothing_detail        = (LinearLayout)mListFooterDetail.findViewById(R.id.panel_footer_nothing);
        panel_footer_loading_detail        = (LinearLayout)mListFooterDetail.findViewById(R.id.panel_footer_loading);
        panel_footer_more_detail.setVisibility(View.GONE);
        panel_footer_nothing_detail.setVisibility(View.GONE);
        panel_footer_loading_detail.setVisibility(View.GONE);

    }

    /**
     * Asks for the rooms of the tapped group; the answer comes back through update() as 5600. A
     * tap on the footer row gives a position equal to the list size and is ignored.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            if (position >= mRoomGroup.size()) {
                return;
            }
            LogUtil.d("elevation", "111 mImFindRoomGroupAdapter panel_footer_more, onClick, call pos:" +position+", pos2:"+mRoomGroup.get(position).mtngRoomGroupId);

            final UpdateMain main = UpdateMain.getInstance();
            HashMap<String, Object> data = new HashMap<String, Object>();
            // The group id goes under the key "mtngRoomGroupId" in a map. The map is wrapped as
            // the only element of a list, which mirrors how update() reads object.get(0).
            data.put("mtngRoomGroupId", mRoomGroup.get(position).mtngRoomGroupId);

            ArrayList<Object> list = new ArrayList<Object>();
            list.clear();
            list.add(data);
            // 5500: request the rooms of the selected group
            main.updateRun(TAG, Const.UiUpdateCommand.FIND_MEETING_ROOM_DETAIL_REQ, list);

        }
    };

    /**
     * Keeps at most one room checked across the whole room list.
     */
    private OnItemClickListener mDetailItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            LogUtil.d("elevation", "panel_footer_more, onClick, call:position::"+position);
            // Skips taps on the footer row, whose position equals the list size.
            if (position >= mRoomGroupDetail.size()) {
                return;
            }
            // Every flag is cleared before the tapped one is toggled, so the toggle always lands
            // on true. For example, with rows A (checked) and B, tapping A clears both and then
            // sets A again; tapping B leaves only B checked.
            for (int i=0; i<mRoomGroupDetail.size(); i++){
                mRoomGroupDetail.get(i).isChecked = false;
            }
            mRoomGroupDetail.get(position).isChecked = !mRoomGroupDetail.get(position).isChecked;
            mImFindRoomGroupDetailAdapter.notifyDataSetChanged();

        }
    };

    @Override
    public void show() {
        // NO_GRAVITY makes mXpos and mYpos offsets from the top-left of the window that holds
        // mClickView.
        mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
        mLeftArrowPopup.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    /**
     * Exposes the group list, not the room list.
     */
    public ListView getList() {
        return lv_set_room_group;
    }

    /**
     * This interface method and the setter-style methods below do nothing in this popup.
     */
    @Override
    public void setList(ArrayList<MeetingAttendee> list) {

    }

    @Override
    public void setPositionSelectOne(int select, int para2) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int index) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int index, String url) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int index, String url, Boolean drmyn, Boolean rset, Boolean link) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> list, int index, String url, Boolean drmyn, Boolean rset, Boolean view, Boolean link) {

    }

    @Override
    public void showImage(byte[] data) {

    }

    @Override
    public void dismiss() {
        // Closes both windows and unregisters. If anything throws, the exception is printed rather
        // than passed on.
        try {
            if (mPopup != null) {
                mPopup.dismiss();
            }
            if(mLeftArrowPopup != null) {
                mLeftArrowPopup.dismiss();
            }
            UpdateMain.getInstance().updateDel(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_complete:
                // Looks for the first checked room; the detail click listener ensures there is at
                // most one.
                Boolean isChecked = false;
                String mtngRoomId = "";
                String mtngRoomTilt = "";
                for (int i=0; i<mRoomGroupDetail.size(); i++){
                    if (mRoomGroupDetail.get(i).isChecked){
                        mtngRoomId = mRoomGroupDetail.get(i).mtngRoomId;
                        mtngRoomTilt = mRoomGroupDetail.get(i).mtngRoomTilt;
                        isChecked = true;
                        break;
                    }
                }


                LogUtil.d(TAG, "isChecked:"+isChecked+", mtngRoomId:"+mtngRoomId+", mtngRoomTilt:"+mtngRoomTilt);

                // With a room chosen, its id and title go to the activity and the popup closes.
                // With none chosen, a system confirm dialog shows the "no selected meeting room"
                // message and the popup stays open.
                if (isChecked){
                    ((EnrollMeetingActivity)mContext).onCompleteFindRoom(mtngRoomId, mtngRoomTilt);
                    dismiss();
                }else{
                    getPumpDlgMgr().showDialogSystemConfirm(mContext.getString(R.string.no_selected_meeting_room), null);
                }
                break;
        }
    }

    /**
     * Creates the dialog manager lazily on first use and reuses it afterwards.
     */
    public PumpDialogManager getPumpDlgMgr() {
        if (mPumpDialogManager == null) {
            mPumpDialogManager = new PumpDialogManager(mContext);
        }
        return mPumpDialogManager;
    }

    @Override
    public void update(final int what, ArrayList<Object> object) {
        if(object == null) {
            return;
        }

        HashMap<String, Object> objectMap = new HashMap<String, Object>();

        switch(what) {
            // rooms of a group
            case Const.UiUpdateCommand.FIND_MEETING_ROOM_DETAIL_RES:
                objectMap = (HashMap<String, Object>) object.get(0);

                final ArrayList<SearchMeetingRoomGroup> list = (ArrayList<SearchMeetingRoomGroup>) objectMap.get("LIST");

                // new Handler() binds to the calling thread's Looper, so update() must be called
                // on a thread that has one. The list changes and notifyDataSetChanged then run in
                // a later message on that thread.
                Handler handlerSearchResult = new Handler();
                handlerSearchResult.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoomGroupDetail ==  null) {
                            mRoomGroupDetail = new ArrayList<SearchMeetingRoomGroup>();
                            mRoomGroupDetail.clear();
                        } else {
                            mRoomGroupDetail.clear();
                        }

                        // A non-empty result is rebuilt from each item's copy() and hides every
                        // footer panel. A null or empty result leaves the room list empty and
                        // shows the "nothing" panel instead.
                        if (list != null && list.size() > 0) {
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  list is not null or size 0");
                            for (SearchMeetingRoomGroup item : list) {
                                mRoomGroupDetail.add(item.copy());
                            }
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  copy");

                            panel_footer_more_detail.setVisibility(View.GONE);
                            panel_footer_nothing_detail.setVisibility(View.GONE);
                            panel_footer_loading_detail.setVisibility(View.GONE);

                        }else {
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  list is null or size 0");
                            mRoomGroupDetail.clear();
                            panel_footer_more_detail.setVisibility(View.GONE);
                            panel_footer_nothing_detail.setVisibility(View.VISIBLE);
                            panel_footer_loading_detail.setVisibility(View.GONE);
                        }

                        // Needed because the adapter shares mRoomGroupDetail and only redraws
                        // after this notification.
                        mImFindRoomGroupDetailAdapter.notifyDataSetChanged();
                    }
                });

                break;

            // all room groups
            case Const.UiUpdateCommand.SEARCH_FOR_ROOM_GROUP_REQ_P_REFRESH_LIST:

                objectMap = (HashMap<String, Object>) object.get(0);

                ArrayList<SearchMeetingRoomGroup> list2 = (ArrayList<SearchMeetingRoomGroup>) objectMap.get("LIST");
                final ArrayList<SearchMeetingRoomGroup> finalList2 = list2;
                Handler handlerSearchResult2 = new Handler();
                handlerSearchResult2.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoomGroup ==  null) {
                            mRoomGroup = new ArrayList<SearchMeetingRoomGroup>();
                            mRoomGroup.clear();
                        } else {
                            mRoomGroup.clear();
                        }

                        if (finalList2 != null && finalList2.size() > 0) {
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  list is not null or size 0");
                            for (SearchMeetingRoomGroup item : finalList2) {
                                mRoomGroup.add(item.copy());
                            }
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  copy");

                            panel_footer_more.setVisibility(View.GONE);
                            panel_footer_nothing.setVisibility(View.GONE);
                            panel_footer_loading.setVisibility(View.GONE);

                        }else {
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  list is null or size 0");
                            mRoomGroup.clear();
                            panel_footer_more.setVisibility(View.GONE);
                            panel_footer_nothing.setVisibility(View.VISIBLE);
                            panel_footer_loading.setVisibility(View.GONE);
                        }

                        mImFindRoomGroupAdapter.notifyDataSetChanged();
                    }
                });

                break;

        }

    }

}
