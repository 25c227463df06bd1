/*
 * Shows a dropdown popup of meeting attendees over a file view, plus two popups that open from it:
 * a detail card for one attendee and an add-attendee search. The constructor builds the main
 * PopupWindow from the supplied content view. setList(boolean, boolean, list, String) fills the
 * host or approval header, builds the row list and wires the search box and add button, and it
 * must run before the search box is used. setPosition must run before show, and
 * setPositionSelectOne before either sub-popup opens. While the add-attendee popup is open, this
 * object is registered with UpdateMain; requestSearch sends queries through it, and update()
 * receives the paged results and the add-complete signal.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.PumpDialogManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.document.detail.DocumentReferenceAdapter;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.DocViewerAttendeeAdapter;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 파일보기화면의 출석자 목록 드랍다운 팝업.
 */
public class ImPDVPopup extends ImCommonPopup implements ObserverForUpdate
{
    /**
     * Tag for log lines; requestSearch also passes it to UpdateMain.updateRun as the sender name.
     */
    private static final String TAG = ImPDVPopup.class.getSimpleName();

    
    /**
     * Mode values that setList uses to pick the list adapter and selectOne uses to pick the detail
     * title. No branch in this class compares against VIEW_MODE_MINUTES, so with mode 3 setList
     * assigns no adapter and the list keeps whatever it had.
     */
    public static final int VIEW_MODE_MEETING   = 1;    //회의실
    public static final int VIEW_MODE_DOCUMENT  = 2;    //문서화면
    public static final int VIEW_MODE_MINUTES   = 3;    //회의록화면


    /**
     * The main attendee dropdown, created once in InitPop. show, dismiss, isShowing and updatePop
     * all act on this window.
     */
    public PopupWindow mPopup;
    /**
     * The one-attendee detail popup; selectOne replaces it with a new window on each row tap.
     */
    private PopupWindow mPopupSelect;

    /**
     * The add-attendee search popup; a new window is built each time the add button is pressed.
     */
    private PopupWindow mSearchPopup;


    private View clickView;
    private View mContentView;
    /**
     * Main dropdown position and size in pixels. setPosition writes the position, InitPop writes
     * the size, and show and updatePop read them.
     */
    private int mPosX;
    private int mPosY;
    private int mWidth;
    private int mHeight;

    /**
     * Shared by the detail popup and the search popup. The position comes from
     * setPositionSelectOne, and the size is refilled from the detail-popup dimens whenever either
     * popup is built.
     */
    private int mSelectOnePosX;
    private int mSelectOnePosY;
    private int mSelectOneWidth;
    private int mSelectOneHeight;

    /**
     * Reassigned by both sub-popups, so it holds the back button of whichever popup was built
     * last. Both route to b1Listener.
     */
    private ImageButton btBack;

    private ListView lvAttendee;
    private Context ct;
    private String fileID;
    private String meetingID;
    private int mMode;
    /**
     * Decides whether the host/approval process buttons are configured and which adapter variant
     * setList builds. The constructor sets it, and each setList(boolean, ...) call overwrites it.
     */
    private boolean mIsShowProcessing;

    /**
     * The rows actually listed: aList without the main attendee and, outside meeting type, without
     * ncryPtptYn attendees. List positions from row clicks and selectOne index into this list, not
     * into attendeeList.
     */
    private ArrayList<MeetingAttendee> attListCopy;
    private DocViewerAttendeeAdapter adapterAttendee;
    private DocumentReferenceAdapter adapterRefernce;
    PumpDialogManager mPumpDlgMgr;

    /**
     * The full list from the caller. The live text filter always starts from this list, so
     * clearing the filter restores every attendee.
     */
    private ArrayList<MeetingAttendee> attendeeList;        // 출석자 리스트.

    private ImageView ivAttendeePhoto;

    /**
     * Count text drawn in meeting type. Everything before its first "/" is coloured separately in
     * setList.
     */
    private String presenceTotal;

    private Button btn_add_attendee;                        // 출석자 추가 버튼

    /**
     * Last keyword sent with Enter. Tapping the "more" footer reuses it to request further pages,
     * even if the box has since been edited.
     */
    private String mSearchString;

    // <editor-fold desc="출석자 추가팝업 관련 변수">
    private ListView lv_add_meeting_attendee;
    private LinearLayout mListFooter;
    private ImAddMeetingAttendeeAdapter mImAddMeetingAttendeeAdapter;

    /**
     * Three footer panels of the search list. update() and requestSearch show at most one of them
     * at a time.
     */
    private LinearLayout panel_footer_more;
    private LinearLayout panel_footer_nothing;
    private LinearLayout panel_footer_loading;

    /**
     * Paging state copied from each search reply; the "more" footer increments the current page
     * before requesting.
     */
    private int mSearchAttendeeCurrentPage;
    private int mSearchAttendeeTotalPage;
    private int mSearchAttendeeTotalRows;

    /**
     * The adapter holds this same list object, so results are cleared and added in place and
     * followed by notifyDataSetChanged. Replacing the reference would leave the adapter showing
     * the old list.
     */
    private ArrayList<SearchMeetingAttendeeItem> mSearchAttendeeList;

    private EditText et_attendee_search;
    private Button btn_attendee_search_input_clear;
    //</editor-fold>

    private Boolean isTypeMeeting = false;

    /**
     * Stores the arguments and builds the dropdown at once through InitPop. The content view must
     * therefore already contain the detail_attendee_file list.
     */
    public ImPDVPopup(View anchor, View popup, Context context, String fileID, String meetingID, boolean mIsShowProcessing, int mode, boolean isType)
    {
        this.mContentView = popup;
        this.clickView = anchor;
        this.ct = context;
        this.fileID = fileID;
        this.meetingID = meetingID;
        this.mIsShowProcessing = mIsShowProcessing;
        this.mMode = mode;
        this.isTypeMeeting = isType;

        mPumpDlgMgr = new PumpDialogManager(context);

        InitPop();
    }

    /**
     * Reads a dimension resource in pixels and truncates it with the int cast; for example, 320.6
     * becomes 320. A null context gives 0.
     */
    public static int getPopupWidth(Context context)
    {
        if(context == null) return 0;
        return (int)context.getResources().getDimension(R.dimen.tmm_tdv_attendee_popup_width);
    }

    public static int getPopupHeight(Context context)
    {
        if(context == null) return 0;
        return (int)context.getResources().getDimension(R.dimen.tmm_tdv_attendee_popup_heihgt);
    }

    /**
     * Detail-popup width, used for both the detail card and the add-attendee popup. The same
     * truncation and null rule apply as for the dropdown size.
     */
    public static int getDetailPopupWidth(Context context)
    {
        if(context == null) return 0;
        return (int)context.getResources().getDimension(R.dimen.tmm_attendee_detail_popup_width);
    }

    public static int getDetailPopupHeight(Context context)
    {
        if(context == null) return 0;
        return (int)context.getResources().getDimension(R.dimen.tmm_attendee_detail_popup_heihgt);
    }


    /**
     * Left empty; all setup happens in InitPop, which the constructor calls.
     */
    @Override
    public void InitField() {

    }

    @Override
    public void InitView() {

    }

    /**
     * Only stores the values. They take effect at the next show or updatePop call, not on a window
     * already showing.
     */
    @Override
    public void setPosition(int posX, int posY) {
        mPosX = posX;
        mPosY = posY;
    }

    /**
     * Only stores the values. selectOne and the add popup read them when they are built, and
     * updatePopSelect reapplies them.
     */
    @Override
    public void setPositionSelectOne(int posX, int posY) {
        mSelectOnePosX = posX;
        mSelectOnePosY = posY;
    }

    /**
     * Sizes the window from the dimens, makes it touchable, dismissible from outside and
     * focusable, and hooks up the attendee list's row click.
     */
    @Override
    public void InitPop() {
        mWidth = ImPDVPopup.getPopupWidth(ct);//width, height값 모두 정수 pixel값.
        mHeight = ImPDVPopup.getPopupHeight(ct);
        mPopup = new PopupWindow(mContentView, mWidth, mHeight);
        mPopup.setContentView(mContentView);
        // A non-null background lets a PopupWindow react to outside touches and the back key on
        // older platform versions.
        mPopup.setBackgroundDrawable(new BitmapDrawable());
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        // Focus lets the search EditText inside the dropdown receive the keyboard, and ADJUST_PAN
        // pans the window so the field stays visible.
        mPopup.setFocusable(true);
        mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 팝업 바깥 터치시 닫기.
        mPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touch is enabled. Returning true consumes
                // it after the dropdown is closed; other events go on to the content views.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        lvAttendee = (ListView)mContentView.findViewById(R.id.detail_attendee_file);
        lvAttendee.setFocusable(false);
        lvAttendee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.d("cos", "press : " + position);
                // Closes the dropdown before opening the detail card for the same row. position
                // indexes attListCopy, which is the list the current adapter was built from.
                // userIdnfr is only logged.
                mPopup.dismiss();
                selectOne(position);

                int userIdnfr = attListCopy.get(position).userIdnfr;
                TasClientManager.getInstance();
                LogUtil.d("cos", "press : " + userIdnfr);

            }
        });

        // The row list is shown only for meeting type; setList applies the same rule again after
        // each rebuild.
        lvAttendee.setVisibility((isTypeMeeting) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void show() {
        // With NO_GRAVITY, mPosX and mPosY are offsets from the top-left of the anchor's window.
        mPopup.showAtLocation(clickView, Gravity.NO_GRAVITY, mPosX, mPosY);
        LogUtil.d(TAG, "show pdvpopup");
    }

    /**
     * Stores the flags and lists, then rebuilds the rows. After that it looks up the search box,
     * clear button and add button and attaches their listeners again on every call.
     */
    public void setList(boolean isShowProcessing, boolean isAddable, ArrayList<MeetingAttendee> listItem, String presenceTotal)
    {
        this.mIsShowProcessing = isShowProcessing;
        this.presenceTotal = presenceTotal;
        this.attendeeList = listItem;

        // presenceTotal and attendeeList are assigned first because the rebuild reads
        // presenceTotal for the count text in meeting type.
        setList(listItem);

        // <editor-fold desc="출석자 검색버튼, Text View">

        Button searchAttendeeButton = (Button)mContentView.findViewById(R.id.btn_search_attendee);
        searchAttendeeButton.setOnClickListener(btnSearchAttendeeListener);

        Button searchInputClearButton = (Button)mContentView.findViewById(R.id.btn_attendee_search_input_clear);
        searchInputClearButton.setOnClickListener(btnSearchAttendeeInputClearListener);

        // The search field reference is only set here, so the live filter and the clear button
        // rely on this method having run.
        et_search_attendee = (EditText) mContentView.findViewById(R.id.et_search);
        et_search_attendee.addTextChangedListener(mTextWatcher_search_attendee);

        // </editor-fold>

        // <editor-fold desc="출석자 추가버튼">

        btn_add_attendee = (Button)mContentView.findViewById(R.id.btn_add_attendee);
        // The add button opens the search popup. Its visibility follows isAddable, so non-addable
        // callers never reach that popup.
        btn_add_attendee.setOnClickListener(btnAddAttendee);

        // 출석자 추가버튼 보이기 여부.
        btn_add_attendee.setVisibility((isAddable) ? View.VISIBLE : View.GONE);

        // </editor-fold>

    }

    // 출석자/이름(읽는사람) 검색클릭시 수행하는 작업.
    private View.OnClickListener btnSearchAttendeeListener = new View.OnClickListener()
    {
        // Only hides the keyboard and records the text. The list filtering already happens on each
        // keystroke in mTextWatcher_search_attendee.
        @Override
        public void onClick(View v)
        {
            // 검색버튼 클릭시 키보드 숨기기
            InputMethodManager imm = (InputMethodManager)ct.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search_attendee.getWindowToken(), 0);

            searchedText = et_search_attendee.getText().toString();
            if(null == searchedText)
            {
                Toast.makeText(ct, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            }

        }
    };

    // 출석자/이름(읽는사람) 검색창 X 클릭시 수행하는 작업.
    private View.OnClickListener btnSearchAttendeeInputClearListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // setText("") fires the filter watcher, which rebuilds the rows from the full
            // attendeeList. The current adapter's search text is then cleared and redrawn.
            et_search_attendee.setText("");
            if (null != adapterAttendee) {
                adapterAttendee.setSearchText(null);
                adapterAttendee.notifyDataSetChanged();
            }
        }
    };



    // Clears the search box of the add-attendee popup.
    private View.OnClickListener btnAttendeeSearchInputClearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            et_attendee_search.setText("");
        }
    };

    private View.OnClickListener btnAddAttendee = new View.OnClickListener() {

        // Registers with UpdateMain before anything else so that search replies reach update(). It
        // then swaps the dropdown for a freshly built search popup whose dismissal undoes the
        // registration.
        @Override
        public void onClick(View v) {

            registThisToUpdater();

            mPopup.dismiss();

            LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.add_meeting_attendee_popup_docview, null);

            btBack = (ImageButton)contentView.findViewById(R.id.back);
            btBack.setOnClickListener(b1Listener);

            // These shared fields are also what updatePopSelect reapplies, so the search popup and
            // the detail card use the same size.
            mSelectOneWidth = getDetailPopupWidth(ct);
            mSelectOneHeight = getDetailPopupHeight(ct);

            mSearchPopup = new PopupWindow(contentView, mSelectOneWidth, mSelectOneHeight);
            mSearchPopup.setContentView(contentView);
            mSearchPopup.setBackgroundDrawable(new BitmapDrawable());
            mSearchPopup.setTouchable(true);
            mSearchPopup.setOutsideTouchable(true);
            mSearchPopup.setFocusable(true);
            mSearchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Posting runs the removal after the current callback returns. Dismissal can
                    // start inside update(), which is itself running as this observer.
                    new Handler().post(new Runnable() {
                        public void run() {
                            unregisterUiUpdater();
                        }
                    });
                }
            });

            mSearchPopup.showAtLocation(clickView, Gravity.NO_GRAVITY, mSelectOnePosX, mSelectOnePosY);

            btn_attendee_search_input_clear = (Button)contentView.findViewById(R.id.btn_attendee_search_input_clear);          // X 버튼
            // The clear button empties the search box. The assignment is repeated
            // further down.
            btn_attendee_search_input_clear.setOnClickListener(btnAttendeeSearchInputClearListener);

            // The X starts disabled; afterTextChanged below enables it only while the box holds
            // text.
            btn_attendee_search_input_clear.setEnabled(false);

            // <editor-fold desc="ListView 초기화">

            lv_add_meeting_attendee = (ListView) contentView.findViewById(R.id.lv_add_meeting_attendee);

            // The footer is added before setAdapter, which ListView requires on older platform
            // versions for footers to appear.
            mListFooter = (LinearLayout) inflater.inflate(R.layout.add_meeting_attendee_popup_list_footer, null);
            lv_add_meeting_attendee.addFooterView(mListFooter);

            // A new list per opening, so results from an earlier search session never show in a
            // new popup.
            mSearchAttendeeList = new ArrayList<>();
            mSearchAttendeeList.clear();
            mImAddMeetingAttendeeAdapter = new ImAddMeetingAttendeeAdapter(ct, R.layout.add_meeting_attendee_popup_list_row, mSearchAttendeeList);
            lv_add_meeting_attendee.setAdapter(mImAddMeetingAttendeeAdapter);

            // The footer is a list row too, so taps on it reach mItemClickListener along with taps
            // on result rows.
            lv_add_meeting_attendee.setOnItemClickListener(mItemClickListener);


            // </editor-fold>

            // <editor-fold desc="Footer">
            panel_footer_more = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_more);
            panel_footer_nothing =  (LinearLayout) mListFooter.findViewById(R.id.panel_footer_nothing);
            panel_footer_loading =  (LinearLayout) mListFooter.findViewById(R.id.panel_footer_loading);

            // A clickable child consumes its touches. "Nothing" and "loading" therefore swallow
            // taps, while the non-clickable "more" panel lets the tap become a row click that
            // loads the next page.
            panel_footer_more.setClickable(false);
            panel_footer_nothing.setClickable(true);
            panel_footer_loading.setClickable(true);

            // Tags let mItemClickListener find the "more" panel inside the tapped row with
            // findViewWithTag.
            panel_footer_more.setTag(TAG_FOOTER_MORE);
            panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
            panel_footer_loading.setTag(TAG_FOOTER_LOADING);

            // All footer panels stay hidden until requestSearch or a reply shows one.
            panel_footer_more.setVisibility(View.GONE);
            panel_footer_nothing.setVisibility(View.GONE);
            panel_footer_loading.setVisibility(View.GONE);

            // </editor-fold>

            // <editor-fold desc="검색창">
            et_attendee_search = (EditText) contentView.findViewById(R.id.et_attendee_search);
            et_attendee_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // 검색창 텍스트 사용자가 작성 후 X 버튼 클릭 가능.
                    if (et_attendee_search.length() > 0) {
                        btn_attendee_search_input_clear.setEnabled(true);
                    }
                    // 사용자가 작성한 내용 전부 지웠을 시 X 버튼 클릭 불가.
                    else {
                        btn_attendee_search_input_clear.setEnabled(false);
                    }
                }
            });

            et_attendee_search.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Both key down and key up arrive, so acting only on ACTION_UP sends one
                    // search per Enter press. The query needs at least two characters: "K" shows
                    // the error toast and "Ki" requests page 1. Returning true stops Enter from
                    // reaching the field itself.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                        // Concatenating with "" turns the Editable into a String.
                        mSearchString = "" + et_attendee_search.getText();

                        if (!TextUtils.isEmpty(mSearchString) && (mSearchString.length() > 1)) {
                            requestSearch(mSearchString, 1);
                        }
                        else {
                            Toast.makeText(ct, ct.getString(R.string.popup_add_attendee_input_err), Toast.LENGTH_LONG).show();
                        }

                        return true;
                    }

                    return false;
                }
            });

            // 검색창 포커스 후 키패드 표시.
            et_attendee_search.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    et_attendee_search.requestFocus();

                    KeypadUtil.showKeypad(ct, et_attendee_search);
                }
            }, 300);

            // 검색창 X.
            btn_attendee_search_input_clear = (Button) contentView.findViewById(R.id.btn_attendee_search_input_clear);
            btn_attendee_search_input_clear.setOnClickListener(btnAttendeeSearchInputClearListener);

            btn_attendee_search_input_clear.setEnabled(false);

            // </editor-fold>
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // For the footer row the lookup finds the "more" panel; for rows that lack that tag it
            // returns null and the tap does nothing here. The load runs only while "more" is
            // visible.
            View temp = view.findViewWithTag(TAG_FOOTER_MORE);
            if (null != temp) {
                if (View.VISIBLE == temp.getVisibility()) {
                    LogUtil.d("elevation", "panel_footer_more, onClick, call");

                    // Restore the last searched keyword in the search box.
                    String text = "" + et_attendee_search.getText();
                    if (mSearchString.compareTo(text) != 0) {
                        // Posting the restore lets the click finish first. The setText also fires
                        // afterTextChanged, which enables the X button.
                        et_attendee_search.post(new Runnable() {
                            @Override
                            public void run() {
                                et_attendee_search.setText(mSearchString);
                            }
                        });
                    }

                    // Search more attendees by search keyword.
                    requestSearch(mSearchString, ++mSearchAttendeeCurrentPage);
                }
            }
        }
    };



    // <editor-fold desc="SearchPopup 사용 함수 및 생성자">

    // 참석자 검색창 텍스트 변화시 바로 리스트 변경
    EditText et_search_attendee;
    /**
     * Written only by the search button's click; the filtering itself does not read it.
     */
    String searchedText = "";
    /**
     * Reused across keystrokes. setList copies its elements into a new attListCopy, so clearing it
     * on the next keystroke does not touch the rows already built.
     */
    private ArrayList<MeetingAttendee> searchedAttendeeList = new ArrayList<MeetingAttendee>();

    private TextWatcher mTextWatcher_search_attendee = new TextWatcher()
    {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Case-sensitive substring match on name: "Kim" matches "Kim Lee" but not "kim". Each
            // keystroke rebuilds the header, buttons and adapter through setList, and an empty box
            // restores the full list.
            if(et_search_attendee.getText().toString().length() > 0)
            {
                searchedAttendeeList.clear();
                for(int i = 0 ; i < attendeeList.size() ; i++)
                {
                    if(attendeeList.get(i).name.contains(et_search_attendee.getText().toString()))
                    {
                        LogUtil.d(TAG, "name:" + attendeeList.get(i).name);
                        searchedAttendeeList.add(attendeeList.get(i));
                    }
                }
                setList(searchedAttendeeList);
            }
            else
            {
                setList(attendeeList);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Does nothing when tapped. setList also hides the speaker button after attaching this
     * listener.
     */
    private View.OnClickListener ibSpeakerProcessHostPdvListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        }
    };

    /**
     * Walks aList once. The main attendee fills the host header; outside meeting type, an
     * ncryPtptYn attendee fills the approval header; everyone else becomes a row. It then sets the
     * process buttons by role and meeting status, the count text and a new adapter chosen by
     * mMode. If several attendees match a header, the last one's data remains.
     */
    @Override
    public void setList(ArrayList<MeetingAttendee> aList) {
        // Replaced on every call, so rows never pile up across rebuilds.
        attListCopy = new ArrayList<MeetingAttendee>();
        ImageButton ibApprovalProcess = (ImageButton)mContentView.findViewById(R.id.pdv_approval_process); //결재
        ImageButton ibHostProcess = (ImageButton)mContentView.findViewById(R.id.pdv_host_process); //호스트
        ImageView approvalHostStatusImg = (ImageView)mContentView.findViewById(R.id.host_approval_status); //대기중
        ImageButton ibSpeakerProcess = (ImageButton)mContentView.findViewById(R.id.ib_speaker_process_host_pdv);

        for (int i=0; i<aList.size(); i++) {
            MeetingAttendee e = aList.get(i);
            if (e.mainYn) {
                LogUtil.d(TAG, "uiAttendeeListUpdate, main : " + e.name);
                ImageView hostImage = (ImageView)mContentView.findViewById(R.id.doc_attendee_host_image);
                MeetingUserControlManager userCtrlMgr = MeetingUserControlManager.getInstance();
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inPurgeable = true;
                op.inDither = true;

                hostImage.setVisibility(View.VISIBLE);
                // The picture comes from the user-control manager's single stored image, not from
                // the attendee record. If no image is stored, the view keeps what it already
                // shows.
                if (userCtrlMgr.getUserImage() != null) {
                    LogUtil.d("per", "host image : " + userCtrlMgr.getUserImage().length);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(userCtrlMgr.getUserImage(), 0, userCtrlMgr.getUserImage().length, op);
                    if (bitmap != null) {
                        // Scales to the view's current size. When either dimension reads 0, as
                        // before the view is laid out, it falls back to 116 by 123 pixels.
                        if (hostImage.getWidth() != 0 && hostImage.getHeight() != 0) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, hostImage.getWidth(), hostImage.getHeight(), true);
                        } else {
                            bitmap = Bitmap.createScaledBitmap(bitmap, 116, 123, true);
                        }
                        hostImage.setImageBitmap(bitmap);
                    }
                }

                TextView fileName = (TextView)mContentView.findViewById(R.id.fileName);
                fileName.setText(e.name);

                TextView filePosition = (TextView)mContentView.findViewById(R.id.filePosition);
                // Position, mobile and telephone are hidden, yet they still get the presence
                // colours below so they match if shown.
                filePosition.setVisibility(View.GONE);

                // With both parts present, position "Manager" and department "Sales" give "Manager
                // / Sales". Otherwise they are simply joined, and a missing part is left
                // out.
                String team = "";
                if (!TextUtils.isEmpty(e.position) &&  !TextUtils.isEmpty(e.deptName)) {
                    team = e.position + " / " + e.deptName;
                } else {
                    team = (TextUtils.isEmpty(e.position) ? "" : e.position) + (TextUtils.isEmpty(e.deptName) ? "" : e.deptName);
                }
                TextView fileDept = (TextView)mContentView.findViewById(R.id.fileDept);
                fileDept.setText(team);

                TextView fileMobile = (TextView)mContentView.findViewById(R.id.fileMobile);
                fileMobile.setVisibility(View.GONE);

                TextView fileTelephone = (TextView)mContentView.findViewById(R.id.fileTelephone);
                fileTelephone.setVisibility(View.GONE);

                ImageView ivAttendee = (ImageView)mContentView.findViewById(R.id.iv_attendee);
                ivAttendee.setVisibility(View.GONE);

                // A present host gets a dark name with lighter details; an absent host has every
                // field greyed.
                if (e.presenceYn) {
                    int dColor = ct.getResources().getColor(R.color.rgb_34_34_34);
                    int lColor = ct.getResources().getColor(R.color.rgb_102_102_102);
                    fileName.setTextColor(dColor);
                    filePosition.setTextColor(lColor);
                    fileDept.setTextColor(lColor);
                    fileMobile.setTextColor(lColor);
                    fileTelephone.setTextColor(lColor);
                } else {
                    int gColor = ct.getResources().getColor(R.color.rgb_187_187_187);
                    fileName.setTextColor(gColor);
                    filePosition.setTextColor(gColor);
                    fileDept.setTextColor(gColor);
                    fileMobile.setTextColor(gColor);
                    fileTelephone.setTextColor(gColor);
                }

                // An empty confirmYn hides the status image but keeps its space. "Y" shows the
                // approval drawable, and any other non-empty value shows the companion drawable.
                if (TextUtils.isEmpty(e.confirmYn)) {
                    approvalHostStatusImg.setVisibility(View.INVISIBLE);
                } else {
                    approvalHostStatusImg.setVisibility(View.VISIBLE);
                    if ("Y".equals(e.confirmYn)) {
                        approvalHostStatusImg.setImageResource(R.drawable.approval_button_n);
                    } else {
                        approvalHostStatusImg.setImageResource(R.drawable.companion_button_n);
                    }
                }

                LogUtil.d(TAG, "uiAttendeeListUpdate, processYn : " + e.processYn);

                MeetingUserControlManager userControlManager = MeetingUserControlManager.getInstance();
                LogUtil.d(TAG, "uiAttendeeListUpdate, userID : " + e.userIdnfr);
                LogUtil.d(TAG, "uiAttendeeListUpdate, getProcessId : " + userControlManager.getPresenterId());

                // The speaker button gets its drawable, listener and remarkTurn tag here, but the
                // end of this method sets it to GONE.
                ibSpeakerProcess.setBackgroundResource(R.drawable.btn_detail_speaker_chg_selector);
                ibSpeakerProcess.setOnClickListener(ibSpeakerProcessHostPdvListener);
                ibSpeakerProcess.setTag(e.remarkTurn);
            } else {
                // Outside meeting type, an ncryPtptYn attendee goes into the approval header
                // instead of the rows. In meeting type, such attendees fall through to the list.
                if (!isTypeMeeting && e.ncryPtptYn) {
                    LogUtil.d(TAG, "uiAttendeeListUpdate, Approval : " + e.name);

                    ImageView hostImage = (ImageView)mContentView.findViewById(R.id.doc_approval_host_image);
                    hostImage.setVisibility(View.VISIBLE);
                    MeetingUserControlManager userCtrlMgr = MeetingUserControlManager.getInstance();
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inPurgeable = true;
                    op.inDither = true;

                    if (userCtrlMgr.getUserImage() != null) {
                        LogUtil.d("per", "host image : " + userCtrlMgr.getUserImage().length);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(userCtrlMgr.getUserImage(), 0, userCtrlMgr.getUserImage().length, op);
                        if (bitmap != null) {
                            if (hostImage.getWidth() != 0 && hostImage.getHeight() != 0) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, hostImage.getWidth(), hostImage.getHeight(), true);
                            } else {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 116, 123, true);
                            }
                            hostImage.setImageBitmap(bitmap);
                        }
                    }

                    TextView fileName = (TextView)mContentView.findViewById(R.id.approval_fileName);
                    fileName.setText(e.name);

                    TextView filePosition = (TextView)mContentView.findViewById(R.id.approval_filePosition);
                    filePosition.setVisibility(View.GONE);

                    String team = "";
                    if (!TextUtils.isEmpty(e.position) &&  !TextUtils.isEmpty(e.deptName)) {
                        team = e.position + " / " + e.deptName;
                    } else {
                        team = e.position + e.deptName;
                    }
                    TextView fileDept = (TextView)mContentView.findViewById(R.id.approval_fileDept);
                    fileDept.setText(team);

                    TextView fileMobile = (TextView)mContentView.findViewById(R.id.approval_fileMobile);
                    fileMobile.setVisibility(View.GONE);

                    TextView fileTelephone = (TextView)mContentView.findViewById(R.id.approval_fileTelephone);
                    fileTelephone.setVisibility(View.GONE);

                    ImageView ivAttendee = (ImageView)mContentView.findViewById(R.id.iv_attendee);
                    ivAttendee.setVisibility(View.GONE);

                    if (e.presenceYn) {
                        int dColor = ct.getResources().getColor(R.color.rgb_34_34_34);
                        int lColor = ct.getResources().getColor(R.color.rgb_102_102_102);
                        fileName.setTextColor(dColor);
                        filePosition.setTextColor(lColor);
                        fileDept.setTextColor(lColor);
                        fileMobile.setTextColor(lColor);
                        fileTelephone.setTextColor(lColor);
                    } else {
                        int gColor = ct.getResources().getColor(R.color.rgb_187_187_187);
                        fileName.setTextColor(gColor);
                        filePosition.setTextColor(gColor);
                        fileDept.setTextColor(gColor);
                        fileMobile.setTextColor(gColor);
                        fileTelephone.setTextColor(gColor);
                    }
                } else {
                    // Every attendee not taken by a header becomes a row, in the order of aList.
                    attListCopy.add(e);
                }
            }
        }


        LogUtil.d(TAG, "uiAttendeeListUpdate, showProcessing=" + mIsShowProcessing);

        // With processing off, only the host button is hidden; the approval button keeps its
        // layout state.
        if (!mIsShowProcessing) {
            ibHostProcess.setVisibility(View.GONE);

        } else {
            MeetingUserControlManager userCtrlMgr = MeetingUserControlManager.getInstance();
            // A blank presenter ID becomes "" so the equals checks below never meet null. If
            // reading the main ID throws, hostId stays "".
            String presenterId = userCtrlMgr.getPresenterId();
            if (TextUtils.isEmpty(presenterId)) {
                presenterId = "";
            }
            String hostId = "";
            try {
                hostId = Integer.toString(userCtrlMgr.getMainId());
            } catch (Exception ex) {
                hostId = "";
            }

            // The status string decides which role rules apply below.
            String mtgStatus = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus();

            if(isTypeMeeting)
            {


                // In meeting type, statuses other than "03" to "07" follow role rules. A main user
                // who is presenter gets the host drawable with no click, and a main user who is
                // not gets the guest drawable wired to mainPresenterBtnListener. The same guest
                // setup goes to a non-main presenter. For anyone else, and for the five listed
                // statuses, the host drawable shows only when the presenter is the main user; for
                // example, presenter "17" with main ID 17 shows it, and otherwise the button is
                // INVISIBLE.
                if (("04".equals(mtgStatus) == false) &&
                        ("03".equals(mtgStatus) == false) &&
                        ("05".equals(mtgStatus) == false) &&
                        ("06".equals(mtgStatus) == false) &&
                        ("07".equals(mtgStatus) == false)) {
                    if (true == userCtrlMgr.isUserMain()) {
                        if (true == userCtrlMgr.isUserPresenter()) {
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                            ibHostProcess.setOnClickListener(null);
                            ibHostProcess.setVisibility(View.VISIBLE);
                        } else {
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibHostProcess.setOnClickListener(mainPresenterBtnListener);
                            ibHostProcess.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (true == userCtrlMgr.isUserPresenter()) {
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibHostProcess.setOnClickListener(mainPresenterBtnListener);
                            ibHostProcess.setVisibility(View.VISIBLE);
                        } else {
                            if (presenterId.equals(hostId)) {
                                ibHostProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                                ibHostProcess.setOnClickListener(null);
                                ibHostProcess.setVisibility(View.VISIBLE);
                            } else {
                                ibHostProcess.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    if (presenterId.equals(hostId)) {
                        ibHostProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                        ibHostProcess.setOnClickListener(null);
                        ibHostProcess.setVisibility(View.VISIBLE);
                    } else {
                        ibHostProcess.setVisibility(View.INVISIBLE);
                    }
                }
            }
            else
            {
                // Outside meeting type, statuses "11" and "14" leave both buttons as they are.
                // Otherwise the approval user and the drafter each get one button as host and the
                // other as guest, depending on who presents. Only the guest button is wired to
                // mainPresenterBtnListener, except when the approval user is not presenting, where
                // neither button has a listener. A user who is neither role leaves both buttons
                // untouched.
                if (!"11".equals(mtgStatus) && !"14".equals(mtgStatus))
                {
                    if (true == userCtrlMgr.isUserApproval())
                    {
                        if (true == userCtrlMgr.isUserPresenter())
                        {
                            ibApprovalProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                            ibApprovalProcess.setOnClickListener(null);
                            ibApprovalProcess.setVisibility(View.VISIBLE);
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibHostProcess.setOnClickListener(mainPresenterBtnListener);
                            ibHostProcess.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ibApprovalProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibApprovalProcess.setOnClickListener(null);
                            ibApprovalProcess.setVisibility(View.VISIBLE);
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                            ibHostProcess.setOnClickListener(null);
                            ibHostProcess.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (true == userCtrlMgr.isUserDrafter())
                    {
                        if (true == userCtrlMgr.isUserPresenter())
                        {
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                            ibHostProcess.setOnClickListener(null);
                            ibHostProcess.setVisibility(View.VISIBLE);
                            ibApprovalProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibApprovalProcess.setOnClickListener(mainPresenterBtnListener);
                            ibApprovalProcess.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ibHostProcess.setBackgroundResource(R.drawable.btn_detail_guest_selector);
                            ibHostProcess.setOnClickListener(mainPresenterBtnListener);
                            ibHostProcess.setVisibility(View.VISIBLE);
                            ibApprovalProcess.setBackgroundResource(R.drawable.btn_detail_host_selector);
                            ibApprovalProcess.setOnClickListener(null);
                            ibApprovalProcess.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }
        // The speaker button is always hidden, whatever the loop above set on it.
        ibSpeakerProcess.setVisibility(View.GONE);


        if (attListCopy != null) {
            String cnt = Integer.toString(attListCopy.size());

            TextView attendeeCnt = (TextView)mContentView.findViewById(R.id.attendee_count_file);

            // For "3/10", the span covers index 0 up to the "/", so only "3" takes the action_bar
            // colour and the rest stays black.
            if (isTypeMeeting == true) {
                attendeeCnt.setTextColor(ct.getResources().getColor(R.color.black_color));
                SpannableStringBuilder ssb = new SpannableStringBuilder(presenceTotal);
                ssb.setSpan(new ForegroundColorSpan(ct.getResources().getColor(R.color.action_bar)) , 0 , presenceTotal.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                attendeeCnt.setText(ssb);
            }
			
        }


        // In meeting mode the adapter gets variant 2 when processing is shown and 1 otherwise,
        // plus the popup and content view. Document mode uses the reference adapter. A new adapter
        // is built on every call, and adapterAttendee always points at the latest one.
        if (mMode == VIEW_MODE_MEETING) {
            if (mIsShowProcessing) {
                adapterAttendee = new DocViewerAttendeeAdapter(ct, R.layout.meeting_attendee_list_voice_talk ,attListCopy, fileID, meetingID, 2, mContentView, mPopup,isTypeMeeting);
            } else {
                adapterAttendee = new DocViewerAttendeeAdapter(ct, R.layout.meeting_attendee_list_voice_talk, attListCopy, fileID, meetingID, 1, mContentView, mPopup, isTypeMeeting);
            }

            lvAttendee.setAdapter(adapterAttendee);
            adapterAttendee.notifyDataSetChanged();

        } else if (mMode == VIEW_MODE_DOCUMENT) {
            adapterRefernce = new DocumentReferenceAdapter(ct, R.layout.meeting_attendee_list, attListCopy);
            lvAttendee.setAdapter(adapterRefernce);
            adapterRefernce.notifyDataSetChanged();
        }

        // Repeats the InitPop rule after each rebuild, so the rows stay hidden outside meeting
        // type.
        lvAttendee.setVisibility((isTypeMeeting) ? View.VISIBLE : View.GONE);      // 목록 보임/미보임 처리.

    }

    /**
     * Asks for confirmation and passes a listener that sends a host change for this meeting and
     * file; the fourth argument is null. In meeting type the target is always the main user's ID,
     * and only the message differs. Outside it, a presenting drafter targets the approval ID,
     * while a non-presenting drafter and the approval user target the drafter ID.
     */
    View.OnClickListener mainPresenterBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String msg = null;

            MeetingUserControlManager ctrlMgr = MeetingUserControlManager.getInstance();

            if (isTypeMeeting) {
                if (true == ctrlMgr.isUserMain())
                {
                    msg = ct.getResources().getString(R.string.host_change_to_main);
                    mPumpDlgMgr.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question), msg, new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            int userId = MeetingUserControlManager.getInstance().getMainId();
                            TasClientManager.getInstance().sendHostChange(meetingID, Integer.toString(userId), fileID);
                        }
                    }, null);
                }
                else
                {
                    msg = ct.getResources().getString(R.string.host_change_to_someone);
                    mPumpDlgMgr.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question), msg, new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            int userId = MeetingUserControlManager.getInstance().getMainId();
                            TasClientManager.getInstance().sendHostChange(meetingID, Integer.toString(userId), fileID);
                        }
                    }, null);
                }
            }
            else
            {
                if (true == ctrlMgr.isUserDrafter())
                {
                    if (true == ctrlMgr.isUserPresenter())
                    {
                        msg = ct.getResources().getString(R.string.host_change_to_someone);
                        mPumpDlgMgr.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question), msg, new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                int userId = MeetingUserControlManager.getInstance().getApprovalId();
                                TasClientManager.getInstance().sendHostChange(meetingID, Integer.toString(userId), fileID);
                            }
                        }, null);
                    }
                    else
                    {
                        msg = ct.getResources().getString(R.string.host_change_to_main);
                        mPumpDlgMgr.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question), msg, new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                int userId = MeetingUserControlManager.getInstance().getDrafterId();
                                TasClientManager.getInstance().sendHostChange(meetingID, Integer.toString(userId), fileID);
                            }
                        }, null);
                    }
                }
                else if (true == ctrlMgr.isUserApproval())
                {
                    msg = ct.getResources().getString(R.string.host_change_to_someone);
                    mPumpDlgMgr.showDialogCustomYesNo(ct.getResources().getString(R.string.popup_icon_question), msg, new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            int userId = MeetingUserControlManager.getInstance().getDrafterId();
                            TasClientManager.getInstance().sendHostChange(meetingID, Integer.toString(userId), fileID);
                        }
                    }, null);
                }
            }
        }
    };

    /**
     * Back from either sub-popup: closes both if they exist, stops update() from receiving replies
     * and shows the dropdown again at its stored position.
     */
    private View.OnClickListener b1Listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if(null != mPopupSelect) {
                mPopupSelect.dismiss();
            }

            if (null != mSearchPopup) {
                mSearchPopup.dismiss();
            }

            unregisterUiUpdater();

            show();
        }
    };



    /**
     * position must be a valid index into attListCopy. Each call builds a new detail window and
     * fills name, position, department and email from that row. The photo view is kept in
     * ivAttendeePhoto so a later showImage can draw into it.
     */
    public void selectOne(final int position) {
        LayoutInflater inflater = (LayoutInflater)ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_dialog, null);
        btBack = (ImageButton)contentView.findViewById(R.id.selectonebt);
        btBack.setOnClickListener(b1Listener);

        mSelectOneWidth = getDetailPopupWidth(ct);
        mSelectOneHeight = getDetailPopupHeight(ct);

        mPopupSelect = new PopupWindow(contentView, mSelectOneWidth, mSelectOneHeight);
        mPopupSelect.setContentView(contentView);
        mPopupSelect.setBackgroundDrawable(new BitmapDrawable());
        mPopupSelect.setTouchable(true);
        mPopupSelect.setOutsideTouchable(true);
        mPopupSelect.setFocusable(true);

        ProgressBar dialog_progress = (ProgressBar)contentView.findViewById(R.id.progressbar_loading);
        // The loading spinner starts hidden.
        dialog_progress.setVisibility(View.GONE);
        TextView name = (TextView)contentView.findViewById(R.id.dialog_name);
        name.setText(attListCopy.get(position).name);

        TextView pos = (TextView)contentView.findViewById(R.id.dialog_position);
        pos.setText(attListCopy.get(position).position);

        TextView chart = (TextView)contentView.findViewById(R.id.dialog_chart);
        chart.setText(attListCopy.get(position).deptName);

        TextView dialog_company_number = (TextView)contentView.findViewById(R.id.dialog_company_number);
        dialog_company_number.setVisibility(View.INVISIBLE);

        TextView email = (TextView)contentView.findViewById(R.id.dialog_email);
        email.setText(attListCopy.get(position).email);

        TextView phone = (TextView)contentView.findViewById(R.id.dialog_mobile);

        ivAttendeePhoto = (ImageView)contentView.findViewById(R.id.dialog_picture);
        ivAttendeePhoto.setVisibility(View.VISIBLE);

        // In meeting mode, the referrer title is set only outside meeting type; meeting type keeps
        // the layout's own title. Document mode always uses the normal attendee title.
        if (mMode == VIEW_MODE_MEETING) {
            TextView title = (TextView)contentView.findViewById(R.id.dialog_title);
            if(!isTypeMeeting)
                title.setText(ct.getResources().getString(R.string.popup_referrer_title));
        } else if (mMode == VIEW_MODE_DOCUMENT) {
            TextView title = (TextView)contentView.findViewById(R.id.dialog_title);
            title.setText(ct.getResources().getString(R.string.popup_attendee_title_normal));
        }

        mPopupSelect.showAtLocation(clickView, Gravity.NO_GRAVITY, mSelectOnePosX, mSelectOnePosY);
    }

    /**
     * Only logs; the photo reaches the detail card through showImage instead.
     */
    public void showSelectOne(byte[] bImage) {
        LogUtil.d("img", "showSelectOne");
    }

    /**
     * Returns early on a null view or null bytes. Bytes that do not decode leave the image
     * unchanged. Scaling follows the same rule as the host picture: the view's size, or 116 by 123
     * when either dimension is 0.
     */
    private void drawPhotoImage(ImageView image, byte[] byteImage) {
        if (image == null) {
            LogUtil.e("###glay###", "drawPhotoImage(ImageView image is null");
            return;
        }
        if (byteImage == null) {

            return;
        }

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPurgeable = true;
        op.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, op);
        if (bitmap != null) {
            if (image.getWidth() != 0 && image.getHeight() != 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, image.getWidth(), image.getHeight(), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, 116, 123, true);
            }
            image.setImageBitmap(bitmap);
        }
    }


    // <editor-fold desc="출석자 관련 팝업/데이터 업데이트 함수.">
    private void registThisToUpdater() {       // 팝업을 Updater 리스너에 연결.
        LogUtil.d(TAG, "UpdateMain  registThisToUpdater");

        UpdateMain updateMain = UpdateMain.getInstance();
        updateMain.updateDel(this);
        updateMain.updateAdd(this);
    }

    /**
     * Called when the sub-popups close, so search replies stop reaching a popup
     * that is no longer shown.
     */
    private void unregisterUiUpdater() {        // 팝업을 Updater 리스너에서 삭제.
        UpdateMain updateMain = UpdateMain.getInstance();
        updateMain.updateDel(this);
    }


    /**
     * Updater 에서 보내진 응답 메세지 처리.
     * <br>Description : update
     * @param protocol the protocol
     * @param arrDatas the arr datas
     */
    @SuppressWarnings("unchecked")
    @Override

    public void update(int protocol, ArrayList<Object> arrDatas)
    {
        // Only the search-result and add-complete commands are handled; every other protocol is
        // ignored.
        switch (protocol) {
            // 출석자 검색 결과
            case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST: {
                // A null payload is ignored and leaves the list and footers as they were.
                if (arrDatas == null) {
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                // The first element must be a map holding LIST, TOTAL_PAGE, TOTAL_ROWS and
                // CURRENT_PAGE. A missing page or row key throws NullPointerException when the
                // casts unbox it.
                map = (HashMap<String, Object>) arrDatas.get(0);
                final ArrayList<SearchMeetingAttendeeItem> list = (ArrayList<SearchMeetingAttendeeItem>) map.get("LIST");
                mSearchAttendeeTotalPage = (int) map.get("TOTAL_PAGE");
                mSearchAttendeeTotalRows = (int) map.get("TOTAL_ROWS");
                mSearchAttendeeCurrentPage = (int) map.get("CURRENT_PAGE");

                LogUtil.d("elevation", "mSearchAttendeeTotalPage=" + mSearchAttendeeTotalPage);
                LogUtil.d("elevation", "mSearchAttendeeTotalRows=" + mSearchAttendeeTotalRows);
                LogUtil.d("elevation", "mSearchAttendeeCurrentPage=" + mSearchAttendeeCurrentPage);

                // new Handler() binds to the calling thread's Looper, so update must be called on
                // a thread that has one. The list and footer changes then run there on a later
                // turn.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable()
                {
                    public void run()
                    {
                        if (null == mSearchAttendeeList)
                        {
                            mSearchAttendeeList = new ArrayList<>();
                        }

                        if (null != list && list.size() > 0) {
                            // Page 1 replaces the results and later pages append. With 20 items a
                            // page and 3 pages in total, page 1 leaves 20 rows and "more" showing,
                            // page 2 leaves 40, and page 3 (3 >= 3) hides all footers.
                            if (1 == mSearchAttendeeCurrentPage) {
                                mSearchAttendeeList.clear();
                            }

                            for (SearchMeetingAttendeeItem item0 : list) {
                                // Each item is copied with copy() before going into the adapter's
                                // list.
                                mSearchAttendeeList.add(item0.copy());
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
                            LogUtil.d("elevation", "SEARCH_FOR_USER,  list is null or size 0");
                            mSearchAttendeeList.clear();
                            panel_footer_more.setVisibility(View.GONE);
                            panel_footer_nothing.setVisibility(View.VISIBLE);
                            panel_footer_loading.setVisibility(View.GONE);

                        }
                        mImAddMeetingAttendeeAdapter.notifyDataSetChanged();
                    }
                });
                break;
            }

            // 출석자 추가 완료
            case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD_COMPLETE: {
                LogUtil.d("elevation", "ADD_MEETING_ATTENDEES_REQ_ADD_COMPLETE");

                // Dismissing the search popup also posts its unregistration; the dropdown is then
                // shown again. Any exception from show is logged instead of propagating.
                if (null != mSearchPopup) {
                    mSearchPopup.dismiss();
                }

                try {
                    show();
                }
                catch (Exception e)
                {
                    LogUtil.e("elevation", "ADD_MEETING_ATTENDEES_REQ_ADD_COMPLETE exception:" + e.toString());
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Tags set on the footer panels and looked up in mItemClickListener.
     */
    private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
    private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
    private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";

    /**
     * First posts the footer change, then sends the query through UpdateMain with this class's
     * TAG. update() handles the refresh-list command that carries the results back.
     */
    private void requestSearch(String searchString, int page) {
        // A final copy so the posted runnable can read the page number.
        final int currentPage = page;


        Handler mHandler = new Handler();
        mHandler.post(new Runnable()
        {
            public void run()
            {
                // A first-page request empties the old results before the loading footer appears;
                // later pages keep them and append.
                if (1 == currentPage) {
                    if (null == mSearchAttendeeList) {
                        mSearchAttendeeList = new ArrayList<>();
                    }
                    mSearchAttendeeList.clear();
                }

                panel_footer_more.setVisibility(View.GONE);
                panel_footer_nothing.setVisibility(View.GONE);
                panel_footer_loading.setVisibility(View.VISIBLE);

                mImAddMeetingAttendeeAdapter.notifyDataSetChanged();

            }
        });

        // The map keys sent here are the ones the search handler reads.
        UpdateMain updateMain = UpdateMain.getInstance();
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("SEARCH_STRING", searchString);                // 검색할 이름 (중복 검색으로 2글자 이상)
        mHashMap.put("CURRENT_PAGE", page);                        // 요청하는 페이지 번호
        ArrayList<Object> arrData = new ArrayList<>();
        arrData.clear();
        arrData.add(mHashMap);
        updateMain.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH, arrData);                  // 출석자 검색 요청
    }
// </editor-fold>


    public void closePopup() {
        // Closes only the main dropdown.
        mPopup.dismiss();
    }

    /**
     * Closes the main dropdown if it exists; the detail and search popups are left as they are.
     */
    @Override
    public void dismiss() {
        LogUtil.d(TAG, "dismiss pdvpopup");

        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    public PopupWindow getPop() {
        return mPopup;
    }

    public PopupWindow getPopSelect() {
        return mPopupSelect;
    }

    /**
     * Reapplies the stored position and size. Use it after setPosition while the dropdown is
     * already showing.
     */
    public void updatePop() {
        if (mPopup != null) {
            mPopup.update(mPosX, mPosY, mWidth, mHeight);
        }
    }

    /**
     * Reapplies the shared sub-popup position and size to the detail card, if one has been built.
     */
    public void updatePopSelect() {
        if (mPopupSelect != null) {
            mPopupSelect.update(mSelectOnePosX, mSelectOnePosY, mSelectOneWidth, mSelectOneHeight);
        }
    }

    /**
     * Reports only the main dropdown, not the detail or search popups.
     */
    @Override
    public boolean isShowing() {
        return mPopup.isShowing();
    }


    /**
     * The file-list overloads are left empty; this popup lists attendees only.
     */
    @Override
    public void setListForFile(ArrayList<AttachedFile> aList) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> aList, int mReartmabsenMode) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> aList, int mReartmabsenMode, String strFolderID) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> aList, int mReartmabsenMode, String strFolderID, Boolean isSupportedFolder, Boolean isAddableFolder, Boolean isAddableFile) {

    }

    @Override
    public void setListForFile(ArrayList<AttachedFile> aList, int mRearmBadigeMode, String strFolderID, Boolean isSupportedFolder, Boolean isAddableFolder, Boolean isAddableFile, Boolean isRearmBadgeUserOption) {

    }


    /**
     * Draws into the photo view of the most recent detail card. Before any selectOne the view is
     * null, and drawPhotoImage just logs and returns.
     */
    @Override
    public void showImage(byte[] bImage) {
        LogUtil.d("img", "showImage");

        drawPhotoImage(ivAttendeePhoto, bImage);
    }

}
