/*
 * Shows a popup for choosing people to share with: typing a query and pressing Enter sends a
 * search through the UpdateMain message hub, and results come back through update() to fill the
 * upper search list page by page. ADD_SHARE_USER_REQ_ADD and DELETE_SHARE_USER_REQ_ADD messages
 * grow or shrink the lower list of chosen members, up to ADD_MAX_PERSON. The complete button joins
 * the chosen userIdnfr values with ";" and passes them to DataBoxActivity.onCompleteShareMembers,
 * so the context must be a DataBoxActivity. The constructor registers the popup as an UpdateMain
 * observer, and both dismiss() and the dismiss listener unregister it. Callers set the position
 * before show().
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
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImAddMembersForSharePopup extends ImCommonPopup implements View.OnClickListener, ObserverForUpdate {
	private static final String TAG = ImAddMembersForSharePopup.class.getSimpleName();
	private Context mContext = null;
	private View mClickView;

	/**
	 * Upper limit on chosen members; update() refuses an add once the chosen list holds exactly
	 * this many, and the title shows the count against it, such as "3/10".
	 */
	public static final int ADD_MAX_PERSON = 10;
	private View mView;
	private View mViewForLeftArrow;
	private PopupWindow mPopup;
	private PopupWindow mLeftArrowPopup;
	private int mWidth;
	private int mHeight;
	private int mXpos;
	private int mYpos;
	private int mXposForLeftArrow;
	private int mYposForLeftArrow;
	private ListView lv_add_meeting_attendee;

	private ListView lv_added_member;

	/**
	 * Rows shown in the search result list; update() fills it with copies of the received items,
	 * and requestSearch() clears it for page 1.
	 */
	private ArrayList<SearchMeetingAttendeeItem> mSearchAttendeeList;
	/**
	 * Members picked so far; only update() adds or removes entries, and the complete button reads
	 * their userIdnfr values.
	 */
	private ArrayList<AddShareMemberItem> mAddAttendeeList;

	private LinearLayout mListFooter;
	private LinearLayout panel_footer_more;
	private LinearLayout panel_footer_nothing;
	private LinearLayout panel_footer_loading;
	private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
	private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
	private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";

	/**
	 * 검색 관련 플래그들...
	 */
	private String mSearchString;
	private int mSearchAttendeeTotalPage;
	private int mSearchAttendeeTotalRows;
	/**
	 * Page of the last applied result, taken from the result map's CURRENT_PAGE; a "more" click
	 * increments it before asking for the next page.
	 */
	private int mSearchAttendeeCurrentPage;


	private ImAddMeetingAttendeeAdapter mImAddMeetingAttendeeAdapter;
	private ImAddMembersForShareAdapter mImAddMembersForShareAdapter;

	private String mTitle;

	/**
	 * Width is the dimension resource scaled by 1.7, truncated; a 400px dimension gives 680px. A
	 * null context yields 0.
	 */
	public static int getPopupWidth(Context context) {
		if (context == null)
			return 0;

		double mWidth = context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_width);

		return (int) (mWidth * 1.7);
	}

	/**
	 * Height comes straight from the dimension resource, truncated to int; a null context yields
	 * 0.
	 */
	public static int getPopupHeight(Context context) {
		if (context == null)
			return 0;

		int mHeight = (int) (context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_heihgt));

		return mHeight;
	}

	/**
	 * InitView must run before InitPop, because the PopupWindow is built around the mView that
	 * InitView inflates.
	 */
	public ImAddMembersForSharePopup(Context context, View clickView, String title) {
		mContext = context;
		mClickView = clickView;
		mTitle = title;

		InitField();
		InitView();
		InitPop();
	}

	/**
	 * show() reads these coordinates, so they must be set before showing or the popup opens at
	 * 0,0.
	 */
	@Override
	public void setPosition(int xpos, int ypos) {
		mXpos = xpos;
		mYpos = ypos;
	}

	public void setPositionLeftArrow(int xpos, int ypos) {
		mXposForLeftArrow = xpos;
		mYposForLeftArrow = ypos;
	}

	private TextView tv_dialog_title;
	private ImageButton dialog_cancel;
	private ImageButton dialog_complete;
	private Button btn_attendee_search_input_clear;
	private EditText et_attendee_search;
	
	/**
	 * measure(0, 0) passes UNSPECIFIED specs, so the arrow image reports its natural height
	 * without being laid out. The result is 0 when the arrow popup has not been created yet.
	 */
	public int getLeftArrowPopupHeight() {
		int leftArrowHeight = 0;
		if (mLeftArrowPopup != null) {
			ImageView iv_left_arrow = (ImageView) mLeftArrowPopup.getContentView().findViewById(R.id.iv_left_arrow);
			iv_left_arrow.measure(0, 0);
		
			leftArrowHeight = iv_left_arrow.getMeasuredHeight();
		}

		return leftArrowHeight;
	}

	@Override
	public void InitField() {
		// Registering here is what routes search results and add or delete messages into update();
		// the matching updateDel calls are in dismiss() and the dismiss listener.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void InitPop() {
		mWidth = getPopupWidth(mContext);
		mHeight = getPopupHeight(mContext);
		mPopup = new PopupWindow(mView, mWidth,mHeight);

		// A non-null background, together with setFocusable(true), lets the popup close on outside
		// touches and on the back key.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setFocusable(true);
		// ADJUST_RESIZE shrinks the popup when the soft keyboard opens for the search field,
		// instead of letting the keyboard cover it.
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		//dismiss처리
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Unregisters on every kind of dismissal, including outside touches that bypass
				// dismiss(), so update() stops receiving messages.
				UpdateMain.getInstance().updateDel(ImAddMembersForSharePopup.this);
				if (mLeftArrowPopup != null) {
					if (mLeftArrowPopup.isShowing()) {
						mLeftArrowPopup.dismiss();
					}
				}
			}
		});
		
		// The arrow popup only wraps its image and ignores the keyboard, so it does not move when
		// the search popup resizes.
		mLeftArrowPopup = new PopupWindow(mViewForLeftArrow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLeftArrowPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	private AdapterView.OnItemClickListener mAddMembersItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			LogUtil.d("elevation", "panel_footer_more, onClick, call");
		}
	};
	
	@Override
	public void InitView() {
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = layoutInflater.inflate(R.layout.add_members_for_share_popup, null);
		mViewForLeftArrow = layoutInflater.inflate(R.layout.popup_left_arrow, null);
		
		tv_dialog_title = (TextView) mView.findViewById(R.id.tv_dialog_title);
		if (!TextUtils.isEmpty(mTitle))
			tv_dialog_title.setText(mTitle);
		
		dialog_cancel = (ImageButton)mView.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(this);
		dialog_complete = (ImageButton)mView.findViewById(R.id.dialog_complete);
		dialog_complete.setOnClickListener(this);

		et_attendee_search = (EditText) mView.findViewById(R.id.et_attendee_search);
		et_attendee_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is enabled only while the field holds text. The field starts
				// empty, so this listener first runs after btn_attendee_search_input_clear has
				// been assigned further down.
				if (et_attendee_search.length() > 0) {
					btn_attendee_search_input_clear.setEnabled(true);
				} else {
					btn_attendee_search_input_clear.setEnabled(false);
				}
			}
		});
		et_attendee_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						// Action 1 is KeyEvent.ACTION_UP, so one Enter press triggers one search
						// rather than one for the down event and one for the up event.
						if (event.getAction() == 1) {		// onKeyUp() 이벤트에 대해서만 처리함....
							mSearchString = "" + et_attendee_search.getText();
							// The query needs at least two characters. "a" only shows the error
							// toast, while "ab" starts a search at page 1.
							if (TextUtils.isEmpty(mSearchString) || (mSearchString != null && mSearchString.length() <= 1)) {
								Toast.makeText(mContext, mContext.getString(R.string.popup_add_attendee_input_err), Toast.LENGTH_SHORT).show();
							}
							else {
								requestSearch(mSearchString, 1);
							}
							// Consuming the Enter key-up keeps it from reaching the EditText as a
							// newline.
							return true;
						}
						break;
					default:
						break;
				}
				return false;
			}

		});

		// The 300 ms delay gives the popup time to attach to a window before focus is requested
		// and the keypad is shown.
		et_attendee_search.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_attendee_search.requestFocus();
				KeypadUtil.showKeypad(mContext, et_attendee_search);
			}
		},300);

		btn_attendee_search_input_clear = (Button) mView.findViewById(R.id.btn_attendee_search_input_clear);
		btn_attendee_search_input_clear.setOnClickListener(this);
		btn_attendee_search_input_clear.setEnabled(false);

		lv_add_meeting_attendee = (ListView) mView.findViewById(R.id.lv_add_meeting_attendee);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		mListFooter = (LinearLayout) layoutInflater.inflate(R.layout.add_meeting_attendee_popup_list_footer, null);
		lv_add_meeting_attendee.addFooterView(mListFooter);
		mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
		mSearchAttendeeList.clear();
		mImAddMeetingAttendeeAdapter = new ImAddMeetingAttendeeAdapter(mContext, R.layout.add_meeting_attendee_popup_list_row, mSearchAttendeeList);
		lv_add_meeting_attendee.setAdapter(mImAddMeetingAttendeeAdapter);
		// Taps on the footer also arrive at this listener, which is how the "more" panel starts
		// loading the next page.
		lv_add_meeting_attendee.setOnItemClickListener(mItemClickListener);

		panel_footer_more = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_more);
		panel_footer_nothing = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_nothing);
		panel_footer_loading = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_loading);
		
		// Only the "more" panel leaves the click to the ListView row. The clickable "nothing" and
		// "loading" panels absorb taps, so those footers never reach mItemClickListener.
		panel_footer_more.setClickable(false);
		panel_footer_nothing.setClickable(true);
		panel_footer_loading.setClickable(true);

		// mItemClickListener uses these tags to find the "more" panel inside the tapped row.
		panel_footer_more.setTag(TAG_FOOTER_MORE);
		panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
		panel_footer_loading.setTag(TAG_FOOTER_LOADING);
		
		// All three footer states stay hidden until the first search, so an unsearched list shows
		// no footer.
		panel_footer_more.setVisibility(View.GONE);
		panel_footer_nothing.setVisibility(View.GONE);
		panel_footer_loading.setVisibility(View.GONE);

		lv_added_member = (ListView) mView.findViewById(R.id.lv_added_member);
		mAddAttendeeList = new ArrayList<AddShareMemberItem>();
		mAddAttendeeList.clear();
		mImAddMembersForShareAdapter = new ImAddMembersForShareAdapter(mContext, R.layout.add_members_for_share_popup_list_row, mAddAttendeeList);
		lv_added_member.setAdapter(mImAddMembersForShareAdapter);
		lv_added_member.setOnItemClickListener(mAddMembersItemClickListener);
	}

	/**
	 * The main-thread Handler resets the list for page 1 and shows the loading footer. That reset
	 * is queued before updateRun sends the request, so on the same looper it runs ahead of any
	 * result that update() posts. The request is a one-element list holding a map with
	 * SEARCH_STRING and CURRENT_PAGE.
	 */
	private void requestSearch(String searchString, int currentPage) {
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(1 == currentPage) {
					if(null == mSearchAttendeeList) {
						mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
					}
					mSearchAttendeeList.clear();
				}

				panel_footer_more.setVisibility(View.GONE);
				panel_footer_nothing.setVisibility(View.GONE);
				panel_footer_loading.setVisibility(View.VISIBLE);

				
				mImAddMeetingAttendeeAdapter.notifyDataSetChanged();
			}
		});

		UpdateMain update = UpdateMain.getInstance();
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("SEARCH_STRING", searchString);
		result.put("CURRENT_PAGE", currentPage);

		ArrayList<Object> list = new ArrayList<Object>();
		list.clear();
		list.add(result);
		// user search request
		update.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH, list);
	}

	@Override
	public void show() {
		// The position comes from setPosition; mClickView only provides the window to attach to.
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
		
		// The arrow popup is closed whenever the main popup is shown.
		mLeftArrowPopup.dismiss();
	}

	@Override
	public boolean isShowing() {
		return mPopup.isShowing();
	}

	/**
	 * These ImCommonPopup hooks do nothing here; this popup's lists change only through update().
	 */
	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int currentIdx) {
		
	}

	public ListView getList() {
		return lv_add_meeting_attendee;
	}

	/**
	 * Any exception from the dismiss calls is printed and swallowed. updateDel may also run from
	 * the dismiss listener, so unregistering can happen twice for one close.
	 */
	@Override
	public void dismiss() {
		try {
			if(null != mPopup)
				mPopup.dismiss();
			
			if(null != mLeftArrowPopup)
				mLeftArrowPopup.dismiss();

			UpdateMain.getInstance().updateDel(this);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * findViewWithTag searches the tapped row and its children. Ordinary result rows contain no
	 * "more" panel, so they return early, and the footer passes only while that panel is visible.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// only the "more" footer loads the next page
			View paneTag = view.findViewWithTag(TAG_FOOTER_MORE);
			if(paneTag == null || paneTag.getVisibility() != View.VISIBLE) {
				return;
			}

			LogUtil.d("elevation", "panel_footer_more, onClick, call");
			
			// If the field was edited since the last search, it is set back to mSearchString so
			// the shown text matches the query whose next page is loading.
			if (mSearchString.compareTo(""+et_attendee_search.getText()) != 0) {
				et_attendee_search.post(new Runnable() {
					
					@Override
					public void run() {
						et_attendee_search.setText(mSearchString);
					}
				});
			}
			// Pre-increment sends the next page, so page 1 asks for 2. The reply's CURRENT_PAGE
			// then overwrites the counter in update().
			requestSearch(mSearchString, ++mSearchAttendeeCurrentPage);
		}
	};

	@Override
	public void onClick(View v) {
    	switch(v.getId()) {
			case R.id.btn_attendee_search_input_clear:
				et_attendee_search.setText("");
				break;

			case R.id.dialog_cancel :
				LogUtil.d(TAG, "dialog_cancel");
				dismiss();
				break;

			// The IDs are joined in list order with ";". IDs A, B, C give "A;B;C", and an empty
			// list sends "".
			case R.id.dialog_complete:
				String text = "";
				for (int i = 0; i < mAddAttendeeList.size(); i++) {
					if (text.length() != 0) {
						text = text + ";" + mAddAttendeeList.get(i).userIdnfr;
					} else {
						text = text + mAddAttendeeList.get(i).userIdnfr;
					}
				}
				LogUtil.d(TAG, "dialog_complete text:" + text);
				((DataBoxActivity) mContext).onCompleteShareMembers(text);
				dismiss();
				break;
		}
	}

	/**
	 * No-op; this popup shows no face image.
	 */
	@Override
	public void showImage(byte[] faceByte) {
		
	}

	@Override
	public void update(int updateType, ArrayList<Object> list) {
		// A null list is ignored. Otherwise the first element must be the result map for the
		// command.
		if (list == null)
			return;

		HashMap<?, ?> result = new HashMap<String, Object>();
		result = (HashMap<?, ?>) list.get(0);

		@SuppressWarnings("unchecked")
		final ArrayList<SearchMeetingAttendeeItem> resultList;
		switch (updateType) {
			// user search result
			case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST:
				// TOTAL_PAGE, TOTAL_ROWS and CURRENT_PAGE must be present as Integers, because
				// they are unboxed into int fields.
				resultList = (ArrayList<SearchMeetingAttendeeItem>) result.get("LIST");
				mSearchAttendeeTotalPage = (Integer)result.get("TOTAL_PAGE");
				mSearchAttendeeTotalRows = (Integer)result.get("TOTAL_ROWS");
				mSearchAttendeeCurrentPage = (Integer)result.get("CURRENT_PAGE");

				LogUtil.d("elevation", "mSearchAttendeeTotalPage="+mSearchAttendeeTotalPage);
				LogUtil.d("elevation", "mSearchAttendeeTotalRows="+mSearchAttendeeTotalRows);
				LogUtil.d("elevation", "mSearchAttendeeCurrentPage="+mSearchAttendeeCurrentPage);

				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						if(mSearchAttendeeList == null) {
							mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
						}
						if((resultList != null) && (resultList.size() > 0)) {
							// Page 1 replaces the rows and later pages append to them. Each item
							// is copied rather than shared with the sender's list.
							if(1 == mSearchAttendeeCurrentPage) {
								mSearchAttendeeList.clear();
							}
							for(SearchMeetingAttendeeItem item : resultList) {
								mSearchAttendeeList.add(item.copy());
							}

							// The "more" footer shows only while pages remain. Page 1 of 3 shows
							// it, and page 2 of 2 hides every footer.
							if(mSearchAttendeeCurrentPage >= mSearchAttendeeTotalPage) {
								panel_footer_more.setVisibility(View.GONE);
								panel_footer_nothing.setVisibility(View.GONE);
								panel_footer_loading.setVisibility(View.GONE);
							} else {
								panel_footer_more.setVisibility(View.VISIBLE);
								panel_footer_nothing.setVisibility(View.GONE);
								panel_footer_loading.setVisibility(View.GONE);
							}
						} else {
							// A null or empty result clears the displayed rows and shows the
							// "nothing" footer.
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
			// add share member
			case Const.UiUpdateCommand.ADD_SHARE_USER_REQ_ADD:
				LogUtil.d(TAG, "ADD_SHARE_USER_REQ_ADD received...");
				// Members are added only one at a time below this check, so the count reaches
				// ADD_MAX_PERSON at most and then every further add shows the limit message.
				if(mAddAttendeeList.size() == ADD_MAX_PERSON){
					LogUtil.d(TAG, "ADD_SHARE_USER_REQ_ADD received...max_selected_limit_person");
					((DataBoxActivity) mContext).onConfirmMessage(mContext.getString(R.string.max_selected_limit_person));
				} else {
					AddShareMemberItem item = new AddShareMemberItem();

					String add_idnfr = (String) result.get("ADD_SHARE_IDNFR");
					String add_name = (String)result.get("ADD_SHARE_NAME");
					String add_part = (String)result.get("ADD_SHARE_PART");
					// An ID that is already chosen shows a toast and stops here, without posting
					// anything.
					for (int i=0; i<mAddAttendeeList.size(); ++i) {
						if (add_idnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {
							LogUtil.d(TAG, "onConfirmMessage i:"+ i);
							((DataBoxActivity) mContext).onConfirmToast(mContext.getString(R.string.already_member_exist));
							return;
						}
					}
					
					item.userIdnfr = add_idnfr;
					item.name = add_name;
					item.part = add_part;

					LogUtil.d("elevation", "add_idnfr="+add_idnfr);
					LogUtil.d("elevation", "add_name="+add_name);
					LogUtil.d("elevation", "add_name="+add_part);

					// The UI update runs on the Handler's looper and repeats the duplicate check,
					// because two adds can both pass the earlier check before either posted block
					// runs.
					Handler handler2 = new Handler();
					handler2.post(new Runnable() {

						@Override
						public void run() {
							if(mAddAttendeeList == null) {
								mAddAttendeeList = new ArrayList<AddShareMemberItem>();
							}
							for (int i=0; i<mAddAttendeeList.size(); ++i) {
								if (item.userIdnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {
									return;
								}
							}
							mAddAttendeeList.add(item);
							// The title shows the new count against the cap, and the list scrolls
							// to the newly appended member.
							tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_share_title, ""+mAddAttendeeList.size()+"/"+ADD_MAX_PERSON));
							mImAddMembersForShareAdapter.notifyDataSetChanged();
							lv_added_member.setSelection(mImAddMembersForShareAdapter.getCount()-1);

						}
					});
				}

				break;

			// delete share member
			case Const.UiUpdateCommand.DELETE_SHARE_USER_REQ_ADD:
				LogUtil.d("elevation", "DELETE_SHARE_USER_REQ_ADD received");
				new AddShareMemberItem();

				String idnfr = (String) result.get("DEL_SHARE_IDNFR");
				// A delete message without an ID is ignored.
				if (TextUtils.isEmpty(idnfr)) {
					LogUtil.d("elevation", "DELETE_SHARE_USER_REQ_ADD isEmpty idnfr:"+ idnfr);
					return;
				}
				
				if (mAddAttendeeList == null || mAddAttendeeList.size() == 0) {
					LogUtil.d("elevation", "mAddAttendeeList is null or size 0");
					return;
				}
				
				int i = 0;
				// Only the first entry with a matching ID is removed. When none matches, the list
				// is unchanged but the title and adapter still refresh.
				for (i=0; i<mAddAttendeeList.size(); ++i) {
					if (idnfr.equals(mAddAttendeeList.get(i).userIdnfr)) {
						LogUtil.d("elevation", "mAddAttendeeList remove i:"+ i);
						mAddAttendeeList.remove(i);
						break;
					}
				}
				
				Handler handler3 = new Handler();
				handler3.post(new Runnable() {

					@Override
					public void run() {
						if (mAddAttendeeList == null) {
							mAddAttendeeList = new ArrayList<AddShareMemberItem>();
						}
						
						// The title is recomputed from the list's current size, so after removing
						// one of 4 members it reads "3/10".
						tv_dialog_title.setText(mContext.getString(R.string.popup_add_attendee_meeting_for_share_title, ""+mAddAttendeeList.size()+"/"+ADD_MAX_PERSON));
						mImAddMembersForShareAdapter.notifyDataSetChanged();
					}
				});
				break;
		}
	}

	/**
	 * Like the other setListForFile overloads, this does nothing in this popup.
	 */
	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int currentIdx, String fixedFilePath) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int currentIdx, String fixedFilePath, Boolean isFromPhone, Boolean isHWPunzip, Boolean isDecomposeDrm) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int currentIdx, String fixedFilePath, Boolean isFromPhone, Boolean isHWPunzip, Boolean isDecomposeDrm, Boolean isFileMakeOnly) {
		
	}

	@Override
	public void setPositionSelectOne(int xpos, int ypos) {
		
	}

}
