/*
 * Implements a focusable popup for choosing meeting attendees. Typing at least two characters and
 * pressing Enter sends a paged user search through the UpdateMain observer hub, and results come
 * back through update(). The popup switches between a group list (search box empty) and a paged
 * search-result list whose footer shows "more", "nothing" or "loading". A third list holds the
 * selected members: update() adds and removes entries by userIdnfr, skips duplicates and leaves
 * out the main user. Complete joins the selected members into a ';'-separated id string and a
 * display string for the hosting EnrollMeetingActivity. The popup is registered as an observer in
 * the constructor and unregistered on dismissal.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeGroup;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.meeting.main.EnrollMeetingActivity;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives UpdateMain commands through ObserverForUpdate.update() and its own button clicks
 * through View.OnClickListener.
 */
public class ImAddMembersForMeetingPopup extends ImCommonPopup implements
        View.OnClickListener, ObserverForUpdate {
    /**
     * Used both as the log tag and as the sender name passed to UpdateMain.updateRun in
     * requestSearch.
     */
    private static final String TAG = "ImAddMembersForMeetingPopup";

    private String mTitle;
    private LinearLayout layout_favorite_text;
    private ImageButton dialog_cancel;
    private ImageButton dialog_complete;
    private EditText et_attendee_search;
    private Button btn_attendee_search_input_clear;
    private ListView lv_add_meeting_attendee;
    private ListView lv_add_meeting_group;
    private LinearLayout mListFooter;
    private LinearLayout panel_footer_more;
    private LinearLayout panel_footer_nothing;
    private LinearLayout panel_footer_loading;
    private ListView lv_added_member;
    /**
     * These three lists are created once in InitView and handed to their adapters. They are then
     * changed in place with clear/add followed by notifyDataSetChanged, not replaced.
     */
    private ArrayList<SearchMeetingAttendeeItem> mSearchAttendeeList;
    private ArrayList<SearchMeetingAttendeeGroup> mSearchAttendeeGroup;
    private ArrayList<AddShareMemberItem> mAddAttendeeList;
    private ImAddEnrollMeetingAttendeeAdapter mImAddEnrollMeetingAttendeeAdapter;
    private ImAddEnrollMeetingAttendeeGroupAdapter mImAddEnrollMeetingAttendeeGroupAdapter;
    private ImAddMembersForMeetingAdapter mImAddMembersForMeetingAdapter;
    private String mSearchString;
    /**
     * Paging state is taken from the last SEARCH_FOR_USER_REQ_P_REFRESH_LIST response. The current
     * page is also pre-incremented when the "more" footer is tapped.
     */
    private int mSearchAttendeeCurrentPage;
    private int mSearchAttendeeTotalPage;
    private int mSearchAttendeeTotalRows;
    private TextView tv_dialog_title;
    public static final int ADD_MAX_PERSON = 10;
    private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
    private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
    private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";

    /**
     * userIdnfr of the last single add accepted by ADD_ENROLL_MEETING_USER_REQ_ADD. It is reset to
     * empty when that same member is deleted, so the member can be added again.
     */
    private String prevSelectedIdnfr = "";
    /**
     * Read from the activity after the views are built. It is compared against each entry of a
     * details response so the main user is never added to the selected list.
     */
    private String mainUserIdnfr = "";

    /**
     * The Init calls must run in this order: InitPop wraps mView and mViewForLeftArrow, which
     * InitView inflates. InitField registers the observer first.
     */
    public ImAddMembersForMeetingPopup(Context context, View clickView, String title) {
        super();

        mContext = context;
        mClickView = clickView;
        mTitle = title;
        InitField();
        InitView();
        InitPop();

        // mContext must be an EnrollMeetingActivity; any other Context makes this cast throw
        // ClassCastException.
        mainUserIdnfr = ((EnrollMeetingActivity)mContext).getMainUserIdnfr();
    }

    public static int getPopupWidth(Context context) {
        if (context == null) {
            return 0;
        }

        // Width is 1.7 times the dimension, truncated to int. For example, a 300 px dimension
        // gives (int) 510.0 = 510 px. A null context gives 0.
        int margin = (int) ((double) context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_width) * 1.7);
        return margin;
    }

    public static int getPopupHeight(Context context) {
        if (context == null) {
            return 0;
        }

        // Height is the dimension value itself, truncated to int. A null context gives 0.
        int margin = (int) (context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_heihgt));

        return margin;
    }

    /**
     * Stores the coordinates show() passes to showAtLocation. Call it before show(), otherwise the
     * popup opens at 0,0.
     */
    @Override
    public void setPosition(int xpos, int ypos) {
        mXpos = xpos;
        mYpos = ypos;
    }

    /**
     * Replaces the selected-member list with the given entries. A null or empty argument is
     * ignored, so this cannot clear the list. The work is posted to a Handler on the calling
     * thread's Looper, so it runs after the current message finishes.
     */
    public void setMembers(final ArrayList<AddShareMemberItem> _mAddAttendeeList ) {
        if (_mAddAttendeeList != null
                && _mAddAttendeeList.size() > 0) {

            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    mAddAttendeeList.clear();
                    mAddAttendeeList.addAll(_mAddAttendeeList);

                    // The title shows the number of selected members through a format string
                    // argument.
                    tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_meeting_title, "" + mAddAttendeeList.size()));
                    mImAddMembersForMeetingAdapter.notifyDataSetChanged();
                    // Scrolls to the last entry. The list is non-empty here, so the index is at
                    // least 0.
                    lv_added_member.setSelection(mImAddMembersForMeetingAdapter.getCount() - 1);
                }
            });
        }
    }

    private int mXposForLeftArrow;
    private int mYposForLeftArrow;

    public void setPositionLeftArrow(int xpos, int ypos) {
        mXposForLeftArrow = xpos;
        mYposForLeftArrow = ypos;
    }

    /**
     * Measures the arrow image with UNSPECIFIED specs to get its natural height. Returns 0 when
     * the arrow popup has not been created yet.
     */
    public int getLeftArrowPopupHeight() {
        int Height = 0;
        if(mLeftArrowPopup != null){
            View pv = mLeftArrowPopup.getContentView();
            ImageView imgArrow = (ImageView) pv.findViewById(R.id.iv_left_arrow);
            imgArrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Height = imgArrow.getMeasuredHeight();
        }
        return Height;
    }

    /**
     * This and the following ImCommonPopup overrides have empty bodies. Members reach this popup
     * only through setMembers and update().
     */
    @Override
    public void setListForFile(ArrayList<AttachedFile> uploadFileList) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> uploadFileList,
            int uploadFileFrom) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> uploadFileList,
            int uploadFileFrom, String name) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> uploadFileList,
            int uploadFileFrom, String name, Boolean mLoadStatus,
            Boolean isOnBind, Boolean isSetSelection) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> uploadFileList,
            int uploadFileFrom, String name, Boolean mLoadStatus,
            Boolean isOnBind, Boolean isSetSelection, Boolean isSend) {

    }

    @Override
    public void setList(ArrayList<MeetingAttendee> arrayList) {

    }

    @Override
    public void setPositionSelectOne(int xpos, int ypos) {

    }

    @Override
    public void showImage(byte[] imageData) {

    }

    private Context mContext;
    private View mView;
    private View mViewForLeftArrow;
    /**
     * mPopup is the main attendee popup. mLeftArrowPopup is a separate wrap-content window that
     * show() and every dismissal path hide.
     */
    private PopupWindow mPopup;
    private PopupWindow mLeftArrowPopup;
    private int mWidth;
    private int mHeight;
    private int mXpos;
    private int mYpos;
    private View mClickView;

    /**
     * Registration pairs with the updateDel calls in dismiss() and in the dismiss listener.
     * Without it, update() would receive no search or member commands.
     */
    @Override
    public void InitField() {
        // Observer 등록..
        UpdateMain.getInstance().updateAdd(this);
    }

    @Override
    public void InitPop() {
        // set popup window height and width
        mWidth  = getPopupWidth(mContext);
        mHeight = getPopupHeight(mContext);

        // Size comes from getPopupWidth/getPopupHeight. mView must already be inflated by
        // InitView.
        mPopup = new PopupWindow(mView, mWidth, mHeight);

        // Focusable is needed for the search EditText to take keyboard input. The non-null
        // background lets PopupWindow handle outside touches and the back key for dismissal.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setFocusable(true);
        // ADJUST_RESIZE lets the popup shrink when the soft keyboard opens, so the lists stay
        // visible above it.
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // event dismiss popup..
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Outside touches and the back key close the popup without going through
                // dismiss(). This listener therefore repeats the arrow hiding and the observer
                // removal. When dismiss() is used, updateDel is reached on both paths.
                if (mLeftArrowPopup != null && mLeftArrowPopup.isShowing()) {
                    mLeftArrowPopup.dismiss();
                }
                UpdateMain.getInstance().updateDel(ImAddMembersForMeetingPopup.this);
            }
        });

        // The arrow popup is not set focusable and uses ADJUST_NOTHING, so it neither takes input
        // nor moves with the keyboard.
        mLeftArrowPopup = new PopupWindow(mViewForLeftArrow,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLeftArrowPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void InitView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.add_members_for_enroll_meeting_popup, null);
        mViewForLeftArrow = (inflater.inflate(
                R.layout.popup_left_arrow, null));

        // set popup window.
        tv_dialog_title = (TextView) mView.findViewById(R.id.tv_dialog_title);
        // An empty or null title keeps the text from the layout. The member count later overwrites
        // it whenever the selected list changes.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_dialog_title.setText(mTitle);
        }

        layout_favorite_text = (LinearLayout) mView.findViewById(R.id.layout_favorite_text);
        layout_favorite_text.setVisibility(View.VISIBLE);

        dialog_cancel = (ImageButton) mView.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);

        dialog_complete = (ImageButton) mView.findViewById(R.id.dialog_complete);
        dialog_complete.setOnClickListener(this);

        et_attendee_search = (EditText) mView.findViewById(R.id.et_attendee_search);
        // Typing alone never searches; it only enables the clear button. Emptying the box also
        // returns the view to the group list and hides the search results.
        et_attendee_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (et_attendee_search.length() > 0) {
                    btn_attendee_search_input_clear.setEnabled(true);
                } else {
                    btn_attendee_search_input_clear.setEnabled(false);

                    layout_favorite_text.setVisibility(View.VISIBLE);
                    lv_add_meeting_group.setVisibility(View.VISIBLE);
                    lv_add_meeting_attendee.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        // Only Enter on ACTION_UP is handled and consumed; ACTION_DOWN and other keys return
        // false. The query must have at least 2 characters: "a" shows the input-error toast, "ab"
        // requests page 1.
        et_attendee_search.setOnKeyListener(new View.OnKeyListener () {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean system_back_key_retValue = false;

                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Prefixing "" turns the Editable into a String snapshot. The snapshot is kept
                    // in mSearchString for later "more" page requests.
                    mSearchString = "" + et_attendee_search.getText();

                    if (!TextUtils.isEmpty(mSearchString)
                            && mSearchString.length() > 1) {
                        requestSearch(mSearchString, 1);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.popup_add_attendee_input_err), Toast.LENGTH_SHORT).show();
                    }
                    system_back_key_retValue = true;
                }

                return system_back_key_retValue;
            }
        });

        // Focus and the keypad are requested 300 ms after InitView, not synchronously during
        // construction.
        et_attendee_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_attendee_search.requestFocus();
                KeypadUtil.showKeypad(mContext, et_attendee_search);
            }
        }, 300);

        btn_attendee_search_input_clear = (Button) mView.findViewById(R.id.btn_attendee_search_input_clear);
        btn_attendee_search_input_clear.setOnClickListener(this);
        // Starts disabled because the box is empty. The TextWatcher toggles it afterwards.
        btn_attendee_search_input_clear.setEnabled(false);

        lv_add_meeting_attendee = (ListView) mView.findViewById(R.id.lv_add_meeting_attendee);
        // The footer is added before setAdapter. Older ListView versions reject addFooterView
        // after an adapter has been set.
        mListFooter = (LinearLayout) inflater.inflate(R.layout.add_meeting_attendee_popup_list_footer, null);
        lv_add_meeting_attendee.addFooterView(mListFooter);

        mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
        mSearchAttendeeList.clear();
        mSearchAttendeeGroup = new ArrayList<SearchMeetingAttendeeGroup>();
        mSearchAttendeeGroup.clear();
        mAddAttendeeList = new ArrayList<AddShareMemberItem>();
        mAddAttendeeList.clear();

        mImAddEnrollMeetingAttendeeAdapter = new ImAddEnrollMeetingAttendeeAdapter(
                mContext,
                R.layout.add_meeting_attendee_popup_list_row,
                mSearchAttendeeList);

        lv_add_meeting_attendee.setAdapter(mImAddEnrollMeetingAttendeeAdapter);
        // Taps on search results are routed to mItemClickListener, which acts only on the footer
        // row.
        lv_add_meeting_attendee.setOnItemClickListener(mItemClickListener);

        lv_add_meeting_group = (ListView) mView.findViewById(R.id.lv_add_meeting_group);

        mImAddEnrollMeetingAttendeeGroupAdapter = new ImAddEnrollMeetingAttendeeGroupAdapter(
                mContext,
                R.layout.add_meeting_attendee_group_popup_list_row,
                mSearchAttendeeGroup);

        lv_add_meeting_group.setAdapter(mImAddEnrollMeetingAttendeeGroupAdapter);
        // The group list and the selected-member list share a listener that only logs.
        lv_add_meeting_group.setOnItemClickListener(mAddMembersItemClickListener);

        panel_footer_more = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_more);
        panel_footer_nothing = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_nothing);
        panel_footer_loading = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_loading);

        // Only the "more" panel is non-clickable, so a tap on it reaches the ListView as an item
        // click on the footer row. The clickable "nothing" and "loading" panels take their own
        // taps.
        panel_footer_more.setClickable(false);
        panel_footer_nothing.setClickable(true);
        panel_footer_loading.setClickable(true);

        // mItemClickListener uses these tags with findViewWithTag to recognise the footer row.
        panel_footer_more.setTag(TAG_FOOTER_MORE);
        panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
        panel_footer_loading.setTag(TAG_FOOTER_LOADING);

        // All three footer panels stay hidden until requestSearch shows "loading" or a response
        // decides which panel to show.
        panel_footer_more.setVisibility(View.GONE);
        panel_footer_nothing.setVisibility(View.GONE);
        panel_footer_loading.setVisibility(View.GONE);

        lv_added_member = (ListView) mView.findViewById(R.id.lv_added_member);

        mImAddMembersForMeetingAdapter = new ImAddMembersForMeetingAdapter(
                mContext,
                R.layout.add_members_for_share_popup_list_row,
                mAddAttendeeList);

        lv_added_member.setAdapter(mImAddMembersForMeetingAdapter);
        lv_added_member.setOnItemClickListener(mAddMembersItemClickListener);

        // Initial state: group list visible, search results hidden. The TextWatcher restores this
        // state whenever the box is emptied.
        layout_favorite_text.setVisibility(View.VISIBLE);
        lv_add_meeting_group.setVisibility(View.VISIBLE);
        lv_add_meeting_attendee.setVisibility(View.GONE);
    }


    /**
     * The UI reset is posted, but the request itself is sent synchronously before this method
     * returns. The request payload is a one-element list holding a map with SEARCH_STRING and
     * CURRENT_PAGE. Results are handled in update() under SEARCH_FOR_USER_REQ_P_REFRESH_LIST.
     */
    private void requestSearch(final String searchString, final int currentPage) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Page 1 starts a new query, so old results are cleared. Later pages keep them so
                // the response can append.
                if (1 == currentPage) {
                    if (mSearchAttendeeList == null) {
                        mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
                    }
                    mSearchAttendeeList.clear();
                }

                panel_footer_more.setVisibility(View.GONE);
                panel_footer_nothing.setVisibility(View.GONE);
                // While a page is loading, "loading" is the only visible footer panel.
                panel_footer_loading.setVisibility(View.VISIBLE);
                mImAddEnrollMeetingAttendeeAdapter.notifyDataSetChanged();
            }
        });

        UpdateMain updateMain = UpdateMain.getInstance();
        HashMap<String, Object> hashMapForRequest = new HashMap<String, Object>();
        hashMapForRequest.put("SEARCH_STRING", searchString);
        hashMapForRequest.put("CURRENT_PAGE", currentPage);
        final ArrayList<Object> hashResponse = new ArrayList<Object>();
        hashResponse.clear();
        hashResponse.add(hashMapForRequest);
        // search attendees request
        updateMain.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH, hashResponse);
    }

    /**
     * mClickView supplies the window token for showAtLocation. The coordinates come from
     * setPosition.
     */
    @Override
    public void show() {
        mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
        mLeftArrowPopup.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public ListView getList() {
        return lv_add_meeting_attendee;
    }

    /**
     * Each popup is null-checked. Any exception is printed and swallowed, so callers never see a
     * failure. mPopup.dismiss() also fires the dismiss listener set in InitPop.
     */
    @Override
    public void dismiss() {
        try {
            if (mPopup != null) {
                mPopup.dismiss();
            }
            if (mLeftArrowPopup != null) {
                mLeftArrowPopup.dismiss();
            }
            UpdateMain.getInstance().updateDel(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                LogUtil.d(TAG, "dialog_cancel");
                dismiss();
                break;

            // Builds the two strings from the selected members in list order. The part shown is
            // the member's part, else grpName, joined with position by "/" when both are present.
            // Example: A(id u1, part Dev, position Lead) and B(id u2, grpName Ops) give text
            // "u1;u2" and textForText "A [Dev/Lead];B [Ops]".
            case R.id.dialog_complete:
                String text = "";
            String textForText = "";
            String part = "";
            String position = "";

            for(int i=0; i<mAddAttendeeList.size(); i++) {
                if(!TextUtils.isEmpty(mAddAttendeeList.get(i).part)) {
                    part = mAddAttendeeList.get(i).part;
                } else if(!TextUtils.isEmpty(mAddAttendeeList.get(i).grpName)) {
                    part = mAddAttendeeList.get(i).grpName;
                } else {
                    part = "";
                }

                if(!TextUtils.isEmpty(mAddAttendeeList.get(i).position)) {
                    position = mAddAttendeeList.get(i).position;
                } else {
                    position = "";
                }
                if(!TextUtils.isEmpty(part) && !TextUtils.isEmpty(position)) {
                    part = part + "/" + position;
                }
                else {
                    // If one of part/position is empty this yields the other alone. If both are
                    // empty it yields "", which produces "Name []".
                    part = part + position;
                }

                String nameForText = mAddAttendeeList.get(i).name + " [" + part + "]";

                // The separator decision depends on whether the accumulated id string is empty,
                // not on the loop index.
                if (text.length() != 0) {
                    text = text + ";" + mAddAttendeeList.get(i).userIdnfr;
                    textForText = textForText + ";" + nameForText;
                } else {
                    text = text + mAddAttendeeList.get(i).userIdnfr;
                    textForText = textForText + nameForText;
                }
            }

            LogUtil.d(TAG, "dialog_complete text:" + text);

            ((EnrollMeetingActivity) mContext).onCompleteAddMembers(text, textForText, mAddAttendeeList);
            dismiss();
            break;

            // Clearing the box fires the TextWatcher, which disables this button and switches back
            // to the group list.
            case R.id.btn_attendee_search_input_clear:
                et_attendee_search.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * findViewWithTag finds the "more" panel only inside the footer row, so taps on result rows do
     * nothing. The next page always uses mSearchString, the last submitted query. If the box was
     * edited since, its text is put back to match.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long arg3) {

            View footer = view.findViewWithTag(TAG_FOOTER_MORE);
            if (footer != null && footer.getVisibility() == View.VISIBLE) {
                LogUtil.d("elevation", "panel_footer_more, onClick, call");
                String searchString = "" + et_attendee_search.getText();

                if (mSearchString.compareTo(searchString) != 0) {
                    et_attendee_search.post(new Runnable() {
                        @Override
                        public void run() {
                            et_attendee_search.setText(mSearchString);
                        }
                    });
                }
                // Pre-increment: from page 2 this requests page 3. The response then overwrites
                // the counter with its CURRENT_PAGE.
                requestSearch(mSearchString, ++mSearchAttendeeCurrentPage);
            }
        }
    };


    private AdapterView.OnItemClickListener mAddMembersItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long arg3) {
            LogUtil.d("elevation", "panel_footer_more, onClick, call");
        }
    };

    /**
     * Created lazily on first call and reused afterwards.
     */
    public PumpDialogManager getPumpDlgMgr() {
        if (mPumpDialogManager == null) {
            mPumpDialogManager = new PumpDialogManager(mContext);
        }
        return mPumpDialogManager;
    }

    private PumpDialogManager mPumpDialogManager;

    /**
     * hm must hold at least one element, a String-keyed map. The commands share that map shape,
     * with different keys per command.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void update(int cntcode, ArrayList<Object> hm) {
        if (hm == null)
            return;

        HashMap<String, Object> arg = (HashMap<String, Object>) hm.get(0);

        switch (cntcode) {
            // search attendees response
            case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST:
                // TOTAL_PAGE, TOTAL_ROWS and CURRENT_PAGE must be non-null Integers, or unboxing
                // throws. They are read at once on the calling thread, while the list changes are
                // posted.
                ArrayList<SearchMeetingAttendeeItem> list = (ArrayList<SearchMeetingAttendeeItem>)arg.get("LIST");
                mSearchAttendeeTotalPage = (Integer) arg.get("TOTAL_PAGE");
                mSearchAttendeeTotalRows = (Integer) arg.get("TOTAL_ROWS");
                mSearchAttendeeCurrentPage = (Integer) arg.get("CURRENT_PAGE");
                LogUtil.d("elevation",  "mSearchAttendeeTotalPage=" + mSearchAttendeeTotalPage);
                LogUtil.d("elevation",  "mSearchAttendeeTotalRows=" + mSearchAttendeeTotalRows);
                LogUtil.d("elevation",  "mSearchAttendeeCurrentPage=" + mSearchAttendeeCurrentPage);

                // Any search response switches the popup to the result list, even an empty one.
                layout_favorite_text.setVisibility(View.GONE);
                lv_add_meeting_group.setVisibility(View.GONE);
                lv_add_meeting_attendee.setVisibility(View.VISIBLE);

                Handler searchForUserHandler = new Handler();
                searchForUserHandler.post(new Runnable() {
                    public void run() {
                        if (mSearchAttendeeList == null) {
                            mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
                        }

                        // Page 1 replaces the results and later pages append copies. If current is
                        // at least the total, all footers hide; otherwise "more" shows. Example:
                        // page 2 of 3 shows "more", page 3 of 3 hides it. An empty or null page
                        // clears all results and shows "nothing".
                        if(list != null && list.size() > 0) {
                            if (1 == mSearchAttendeeCurrentPage) {
                                mSearchAttendeeList.clear();
                            }

                            for (SearchMeetingAttendeeItem i : list) {
                                mSearchAttendeeList.add(i.copy());
                            }

                            if (mSearchAttendeeCurrentPage >= mSearchAttendeeTotalPage) {
                                panel_footer_more.setVisibility(View.GONE);
                                panel_footer_nothing.setVisibility(View.GONE);
                                panel_footer_loading.setVisibility(View.GONE);
                            } else {
                                panel_footer_more.setVisibility(View.VISIBLE);
                                panel_footer_nothing.setVisibility(View.GONE);
                                panel_footer_loading.setVisibility(View.GONE);
                            }
                        } else {
                            LogUtil.d("elevation",  "SEARCH_FOR_USER,  list is null or size 0");
                            mSearchAttendeeList.clear();
                            panel_footer_more.setVisibility(View.GONE);
                            panel_footer_nothing.setVisibility(View.VISIBLE);
                            panel_footer_loading.setVisibility(View.GONE);
                        }
                        mImAddEnrollMeetingAttendeeAdapter.notifyDataSetChanged();
                    }
                });
                break;

            // attendee group response
            case Const.UiUpdateCommand.SEARCH_FOR_GROUP_REQ_P_REFRESH_LIST:
                // Shows the group list, then refills it from copies of the response entries. The
                // footer panels changed here belong to the search list, which is hidden at this
                // point.
                final ArrayList<SearchMeetingAttendeeGroup> list2 = (ArrayList<SearchMeetingAttendeeGroup>)arg.get("LIST");

                layout_favorite_text.setVisibility(View.VISIBLE);
                lv_add_meeting_group.setVisibility(View.VISIBLE);
                lv_add_meeting_attendee.setVisibility(View.GONE);

                Handler handlerForAddMembers = new Handler();
                handlerForAddMembers.post(new Runnable() {
                    public void run() {
                        // The group list is cleared on every response, so each group response
                        // fully replaces the previous one.
                        if (mSearchAttendeeGroup == null) {
                            mSearchAttendeeGroup = new ArrayList<SearchMeetingAttendeeGroup>();
                            mSearchAttendeeGroup.clear();
                        } else {
                            mSearchAttendeeGroup.clear();
                        }
                        if(list2 != null && list2.size() > 0) {

                            if (1 == mSearchAttendeeCurrentPage) {
                                mSearchAttendeeGroup.clear();
                            }

                            for (SearchMeetingAttendeeGroup i : list2) {
                                mSearchAttendeeGroup.add(i.copy());
                            }
                            panel_footer_nothing.setVisibility(View.GONE);
                            panel_footer_loading.setVisibility(View.GONE);
                        } else {
                            LogUtil.d("elevation",  "SEARCH_FOR_USER,  list is null or size 0");
                            mSearchAttendeeGroup.clear();
                            panel_footer_more.setVisibility(View.GONE);
                            panel_footer_nothing.setVisibility(View.VISIBLE);
                            panel_footer_loading.setVisibility(View.GONE);
                        }
                        mImAddEnrollMeetingAttendeeGroupAdapter.notifyDataSetChanged();
                    }
                });
                break;

            // attendee details response
            case Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_DETAIL_RES_ADD: {
                LogUtil.d(TAG, "ADD_ENROLL_MEETING_ATTENDEES_DETAIL_RES_ADD received...");
                final ArrayList<AddShareMemberItem> list3 = (ArrayList<AddShareMemberItem>) arg.get("LIST");


                Handler handlerForadd = new Handler();
                handlerForadd.post(new Runnable() {
                    public void run() {
                        if (mAddAttendeeList == null) {
                            mAddAttendeeList = new ArrayList<AddShareMemberItem>();
                        }

                        Boolean mIsExistItem = false;
                        for (AddShareMemberItem item : list3) {

                            if (mainUserIdnfr.equals(item.userIdnfr)) {
                                LogUtil.d(TAG, "444 item.userIdnfr is exist:" + mainUserIdnfr);
                                continue;
                            }

                            LogUtil.d(TAG, "111 item.userIdnfr:" + item.userIdnfr);
                            // Reset for each incoming item, so one duplicate does not block the
                            // items after it.
                            mIsExistItem = false;
                            for (int i = 0; i < mAddAttendeeList.size(); i++) {
                                if (item.userIdnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {
                                    LogUtil.d(TAG, "333 item.userIdnfr is exist:" + mAddAttendeeList.get(i).userIdnfr);
                                    mIsExistItem = true;
                                    break;
                                }
                            }

                            if (!mIsExistItem) {
                                LogUtil.d(TAG, "add item.userIdnfr:" + item.userIdnfr);
                                // Copies are stored, so later changes to the response list do not
                                // affect the selected list.
                                mAddAttendeeList.add(item.copy());
                            } else {
                                LogUtil.d(TAG, "not add item.userIdnfr:" + item.userIdnfr);
                            }
                        }

                        tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_meeting_title, "" + mAddAttendeeList.size()));
                        mImAddMembersForMeetingAdapter.notifyDataSetChanged();
                        lv_added_member.setSelection(mImAddMembersForMeetingAdapter.getCount() - 1);
                    }
                });

            }
            break;

            // add share user
            case Const.UiUpdateCommand.ADD_ENROLL_MEETING_USER_REQ_ADD: {
                LogUtil.d(TAG, "ADD_SHARE_USER_REQ_ADD received...");
                final AddShareMemberItem item = new AddShareMemberItem();

                final String add_idnfr = (String) arg.get("ADD_SHARE_IDNFR");
                final String add_name = (String) arg.get("ADD_SHARE_NAME");
                final String add_part = (String) arg.get("ADD_SHARE_PART");
                final String add_position = (String) arg.get("ADD_SHARE_POSITION");

                // A repeat of the same identifier as the previous 5300 is ignored, unless that
                // member has since been removed. Returning here leaves update() completely.
                if (add_idnfr.equals(prevSelectedIdnfr)) {
                    LogUtil.d(TAG, "add_idnfr is same prevSelectedIdnfr");
                    return;
                } else {
                    LogUtil.d(TAG, "add_idnfr is diff. prevSelectedIdnfr");
                    prevSelectedIdnfr = add_idnfr;
                }

                // An id already in the selected list is dropped. prevSelectedIdnfr has already
                // been set to it at this point.
                for (int i = 0; i < mAddAttendeeList.size(); i++) {
                    if (add_idnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {

                        LogUtil.d(TAG, "onConfirmMessage i:" + i);
                        return;
                    }
                }

                // The item is filled before posting, so the Runnable only inserts it and refreshes
                // the title and list.
                item.userIdnfr = add_idnfr;
                item.name = add_name;
                item.part = add_part;
                item.position = add_position;

                LogUtil.d("elevation", "add_idnfr:" + add_idnfr + ", add_name:" + add_name + ", add_part:" + add_part + ", add_position:" + add_position);

                Handler handlerForadd = new Handler();
                handlerForadd.post(new Runnable() {
                    public void run() {
                        if (mAddAttendeeList == null) {
                            mAddAttendeeList = new ArrayList<AddShareMemberItem>();
                        }
                        mAddAttendeeList.add(item);

                        tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_meeting_title, "" + mAddAttendeeList.size()));
                        mImAddMembersForMeetingAdapter.notifyDataSetChanged();
                        lv_added_member.setSelection(mImAddMembersForMeetingAdapter.getCount() - 1);
                    }
                });
            }
            break;

            // delete share user
            case Const.UiUpdateCommand.DELETE_ENROLL_MEETING_USER_REQ_ADD: {
                LogUtil.d("elevation", "DELETE_SHARE_USER_REQ_ADD received");
                AddShareMemberItem item = new AddShareMemberItem();

                String del_idnfr = (String) arg.get("DEL_SHARE_IDNFR");
                if(TextUtils.isEmpty(del_idnfr)) {
                    LogUtil.d("elevation", "DELETE_SHARE_USER_REQ_ADD isEmpty idnfr:" + del_idnfr);
                    break;
                }
                if(mAddAttendeeList == null || mAddAttendeeList.size() == 0) {
                    LogUtil.d("elevation", "mAddAttendeeList is null or size 0");
                    break;
                }
                for(int i=0; i<mAddAttendeeList.size(); i++) {
                    if(del_idnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {

                        LogUtil.d("elevation", "mAddAttendeeList remove i:" + i);
                        mAddAttendeeList.remove(i);
                        // Clearing the marker lets a later ADD_ENROLL_MEETING_USER_REQ_ADD with
                        // this same id pass the repeat check again.
                        if (del_idnfr.equals(prevSelectedIdnfr)) {
                            prevSelectedIdnfr = "";
                        }

                        break;
                    }
                }

                // This runs even when no entry matched, which simply redraws the same count.
                // Unlike the add paths, the list is not scrolled.
                Handler handlerForDelMembers = new Handler();
                handlerForDelMembers.post(new Runnable() {
                    public void run() {
                        if (mAddAttendeeList == null) {
                            mAddAttendeeList = new ArrayList<AddShareMemberItem>();
                        }
                        tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_meeting_title, "" + mAddAttendeeList.size()));
                        mImAddMembersForMeetingAdapter.notifyDataSetChanged();
                    }
                });
            }
            break;


            default:
                break;
        }
    }
}
