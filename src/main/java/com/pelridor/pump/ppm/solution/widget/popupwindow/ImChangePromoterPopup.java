/*
 * Shows a focusable popup where the user types a search string, sends paged user-search requests
 * through the UpdateMain observer hub, and fills a ListView with the results. A second, arrow-only
 * popup is created next to it. The constructor builds the item click listener, registers this
 * object as an observer, inflates the views and then creates the popups; InitView must run before
 * InitPop because the popup wraps mView. requestSearch shows a loading footer and sends
 * SEARCH_FOR_USER_REQ_A_SEARCH, and update handles SEARCH_FOR_USER_REQ_P_REFRESH_LIST by filling
 * the list and choosing a footer state. The observer registration is removed in dismiss() and in
 * the window's dismiss callback.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.net.data.SearchMeetingAttendeeItem;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 미팅변경 패널에서 홍보자를 변경하기 위한 내부사용자 검색 팝업 (참석자 추가 팝업 레이아웃 재사용)
public class ImChangePromoterPopup extends ImCommonPopup implements View.OnClickListener, ObserverForUpdate {
	
	/**
	 * The tag comes from ImAddMeetingAttendeePopup's simple name, and requestSearch passes it as
	 * the sender tag to updateRun.
	 */
	private static final String TAG = ImAddMeetingAttendeePopup.class.getSimpleName();
	
	private Context mContext;
	private String mTitle;
	
	private PopupWindow mPopup;
	private PopupWindow mLeftArrowPopup;
	private View mView;
	private View mViewForLeftArrow;
	private int mXpos;
	private int mYpos;
	private int mXposForLeftArrow;
	private int mYposForLeftArrow;
	private	int mWidth;
	private	int mHeight;
	
	private View mClickView;
	private LinearLayout mListFooter;

	private EditText et_attendee_search;
	private Button btn_attendee_search_input_clear;
	private ListView lv_add_meeting_attendee;
	private ImChangePromoterAdapter mImAddMeetingAttendeeAdapter;
	private AdapterView.OnItemClickListener mItemClickListener;
	
	private ArrayList<SearchMeetingAttendeeItem> mSearchAttendeeList;
	private LinearLayout panel_footer_more;
	private LinearLayout panel_footer_nothing;
	private LinearLayout panel_footer_loading;
	private TextView tv_dialog_title;
	
	private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
	private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
	private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";

	public static final int SEARCH_MAX_PAGE_SIZE = 10;
	/**
	 * The three page counters are overwritten from each search response in update, so the "more"
	 * click always continues from the page the server last reported.
	 */
	private int mSearchAttendeeCurrentPage;
	private int mSearchAttendeeTotalPage;
	private int mSearchAttendeeTotalRows;
	/**
	 * The last query submitted with Enter; "more" reuses it even if the text field has been edited
	 * since.
	 */
	private String mSearchString;

	public ImChangePromoterPopup(Context context, View clickView, String title) {
		
		// Only a row whose views include a visible TAG_FOOTER_MORE panel reacts, which in practice
		// is the list footer; ordinary result rows do nothing here.
		mItemClickListener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				//Note: 마지막 more 를 클릭! 
				View footerView = view.findViewWithTag(TAG_FOOTER_MORE);
				if (footerView != null) {
					if (footerView.getVisibility() == View.VISIBLE) {
						LogUtil.d("elevation", "panel_footer_more, onClick, call");
						String searchString = "" + et_attendee_search.getText();
						// If the user edited the field after searching, the field is put back to
						// the query being paged so that the shown text matches the results.
						if (mSearchString.compareTo(searchString) != 0) {
							et_attendee_search.post(new Runnable() {
								@Override
								public void run() {
									et_attendee_search.setText(mSearchString);
								}
							});
						}
						
						// The pre-increment moves to the next page, e.g. from page 2 to page 3,
						// before the request is sent.
						requestSearch(mSearchString, ++mSearchAttendeeCurrentPage);
					}
				}

			}

		};

		mContext = context;

		mClickView = clickView;

		mTitle = title;
		
		InitField();

		InitView();
		
		InitPop();
	}

	/**
	 * Returns the dimension in pixels, truncated to int, or 0 when there is no context.
	 */
	public static int getPopupWidth(Context context) {
		
		if (context == null) return 0;
		
		return (int)context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_width);
	}
	public static int getPopupHeight(Context context) {
		if (context == null) return 0;
		return (int)context.getResources().getDimension(R.dimen.tmm_add_attendee_popup_heihgt);
	}
	
	@Override
	public void setPosition(int xpos, int ypos) {
		mXpos = xpos;
		mYpos = ypos;
	}
	public void setPositionLeftArrow(int xpos, int ypos) {
		mXposForLeftArrow = xpos;
		mYposForLeftArrow = ypos;
	}
	
	/**
	 * measure(0, 0) passes UNSPECIFIED specs, so the arrow image reports its natural height; the
	 * arrow popup exists once the constructor has run.
	 */
	public int getLeftArrowPopupHeight() {
		int height = 0;
		if (mLeftArrowPopup != null) {
			View contentView = mLeftArrowPopup.getContentView();
			ImageView iv_left_arrow = (ImageView) contentView.findViewById(R.id.iv_left_arrow);
			iv_left_arrow.measure(0, 0);
			height = iv_left_arrow.getMeasuredHeight();
		}
		
		return height;
	}

	@Override
	public void InitField() {
		
		// Registering is what lets update receive search results; dismiss() and the onDismiss
		// callback undo it.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void InitPop() {
		
		mWidth =  ImAddMeetingAttendeePopup.getPopupWidth(mContext);
		mHeight = ImAddMeetingAttendeePopup.getPopupHeight(mContext);

		// The size comes from ImAddMeetingAttendeePopup's dimension getters, which read the same
		// resources as this class's getters.
		mPopup = new PopupWindow(mView, mWidth, mHeight);
		// A non-null background lets this focusable PopupWindow close on an outside touch or the
		// back key.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setFocusable(true);

		//Note: 소프트키패드가 현재의 스크린을 밀고 올라오게 된다.
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Handles every way the main popup can close, including ones that bypass dismiss(), by
		// closing the arrow popup and unregistering the observer.
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss() {
				if (mLeftArrowPopup != null) {
					if (mLeftArrowPopup.isShowing()) {
						mLeftArrowPopup.dismiss();
					}
				}
				UpdateMain.getInstance().updateDel(ImChangePromoterPopup.this);
			}
		});
		
		//Note: 왼쪽 팝업은 상태바의 영향을 받지 않아야 함 (소프트키패드가 올라오는 포지션을 움직이지 않도록)
		mLeftArrowPopup = new PopupWindow(mViewForLeftArrow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLeftArrowPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void InitView() {
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.add_meeting_attendee_popup, null);
		mViewForLeftArrow = inflater.inflate(R.layout.popup_left_arrow, null);

		tv_dialog_title = (TextView)mView.findViewById(R.id.tv_dialog_title);
		if (!TextUtils.isEmpty(mTitle)) {
			tv_dialog_title.setText(mTitle);
		}
		
		et_attendee_search = (EditText)mView.findViewById(R.id.et_attendee_search);
		et_attendee_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is enabled only while the field holds at least one character.
				if (et_attendee_search.length() > 0) {
					btn_attendee_search_input_clear.setEnabled(true);
				}
				else {
					btn_attendee_search_input_clear.setEnabled(false);
				}
			}
		});
		et_attendee_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	switch (keyCode) {
	                case KeyEvent.KEYCODE_ENTER:
	        			// Enter acts only on key-up. Key-down falls through to break and returns
	        			// false.
	        			if (event.getAction() == KeyEvent.ACTION_UP) {
	        				mSearchString = "" + et_attendee_search.getText();
	        				// Queries shorter than two characters are rejected with a toast: "k"
	        				// fails, while "ki" requests page 1.
	        				if (TextUtils.isEmpty(mSearchString) || mSearchString.length() <= 1) {
		        				Toast.makeText(mContext, mContext.getString(R.string.popup_add_attendee_input_err), Toast.LENGTH_LONG).show();
	        				}
	        				else {
	            				requestSearch(mSearchString, 1);
	        				}
	                        return true;
	        			}
	        			break;
	        		default:
	        			
	        			return false;
                	}
            	return false;
            }
        });
		// Runs once, 300 ms after the views are built, to focus the field and raise the keypad.
		et_attendee_search.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_attendee_search.requestFocus();
				KeypadUtil.showKeypad(mContext, et_attendee_search);
			}
		}, 300);
		
		// The TextWatcher above refers to this button, but it fires only on later edits, so the
		// field is assigned by then.
		btn_attendee_search_input_clear = (Button)mView.findViewById(R.id.btn_attendee_search_input_clear);
		btn_attendee_search_input_clear.setOnClickListener(this);
		btn_attendee_search_input_clear.setEnabled(false);
		
		lv_add_meeting_attendee = (ListView)mView.findViewById(R.id.lv_add_meeting_attendee);
		
		mListFooter = (LinearLayout)inflater.inflate(R.layout.add_meeting_attendee_popup_list_footer, null);
		// The footer is added before setAdapter, which older ListView versions require.
		lv_add_meeting_attendee.addFooterView(mListFooter);

		mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
		mSearchAttendeeList.clear();
		// The adapter shares mSearchAttendeeList, so the code changes that list in place and calls
		// notifyDataSetChanged rather than swapping lists.
		mImAddMeetingAttendeeAdapter = new ImChangePromoterAdapter(mContext,
	            R.layout.add_meeting_attendee_popup_list_row, mSearchAttendeeList);
		lv_add_meeting_attendee.setAdapter(mImAddMeetingAttendeeAdapter);
		lv_add_meeting_attendee.setOnItemClickListener(mItemClickListener);

		panel_footer_more = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_more);
		panel_footer_nothing = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_nothing);
		panel_footer_loading = (LinearLayout)mListFooter.findViewById(R.id.panel_footer_loading);

		// "more" is not clickable, so a tap on it reaches the list's onItemClick. The clickable
		// "nothing" and "loading" panels consume their own taps.
		panel_footer_more.setClickable(false);
		panel_footer_nothing.setClickable(true);
		panel_footer_loading.setClickable(true);
		
		// The item click listener uses these tags to find the footer panels.
		panel_footer_more.setTag(TAG_FOOTER_MORE);
		panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
		panel_footer_loading.setTag(TAG_FOOTER_LOADING);
		
		// All footer panels stay hidden until the first search.
		panel_footer_more.setVisibility(View.GONE);
		panel_footer_nothing.setVisibility(View.GONE);
		panel_footer_loading.setVisibility(View.GONE);
	}
	
	/**
	 * Resets the footer to the loading state and sends one search request for the given page.
	 */
	private void requestSearch(final String searchString, final int currentPage) {
		Handler handler = new Handler();
		// The UI reset is posted to this thread's looper, so it runs after this method has
		// dispatched the request. Page 1 clears old rows, while later pages keep them for
		// appending.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (1 == currentPage) {
					if (mSearchAttendeeList == null) {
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

		UpdateMain updateMain = UpdateMain.getInstance();
		
		// The request carries one map with SEARCH_STRING and CURRENT_PAGE, wrapped as the only
		// element of the argument list.
		HashMap<String, Object> paramData = new HashMap<String, Object>();
		paramData.put("SEARCH_STRING", searchString);
		paramData.put("CURRENT_PAGE", currentPage);
		
		ArrayList<Object> arrayData = new ArrayList<Object>();
		arrayData.clear();
		arrayData.add(paramData);
		
		// 사용자 검색 요청
		updateMain.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH, arrayData);
	}

	@Override
	public void show() {
		
		// Both positions default to 0 unless setPosition and setPositionLeftArrow were called
		// first.
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
		mLeftArrowPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXposForLeftArrow, mYposForLeftArrow);
		//Note: 왼쪽 화살표 팝업이 가지는 상태바의 영향을 무시하기 위해...팝업이 호출될 때는 보였다가 바로 닫혀야 한다.
		mLeftArrowPopup.dismiss();
	}
	
	@Override
	public boolean isShowing() {
		
		return mPopup.isShowing();
	}

	public ListView getList() {
		return lv_add_meeting_attendee;
	}

	@Override
	public void dismiss() {
		
		// Any exception while closing is printed, not rethrown.
		try {
			if (mPopup != null) {
				mPopup.dismiss();
			}
			if (mLeftArrowPopup != null) {
				mLeftArrowPopup.dismiss();
			}
			UpdateMain.getInstance().updateDel(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		int clickedId = v.getId();
		
		if (R.id.btn_attendee_search_input_clear == clickedId) {
			et_attendee_search.setText("");
		}
	}

	@Override
	public void update(int messageId, ArrayList<Object> arrayData) {
		
		// Only a null list is guarded. Element 0 is cast to a HashMap before the message id is
		// checked.
		if (arrayData == null) return;
		Map<String, Object> paramData = new HashMap<String, Object>();
		paramData = (HashMap<String, Object>)arrayData.get(0);
		switch (messageId) {
			// 사용자 검색 결과
			case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST:
				{
					// The unboxing casts throw if TOTAL_PAGE, TOTAL_ROWS or CURRENT_PAGE is
					// missing.
					final ArrayList<SearchMeetingAttendeeItem> list = (ArrayList<SearchMeetingAttendeeItem>)paramData.get("LIST");
					mSearchAttendeeTotalPage = (Integer)paramData.get("TOTAL_PAGE");
					mSearchAttendeeTotalRows = (Integer)paramData.get("TOTAL_ROWS");
					mSearchAttendeeCurrentPage = (Integer)paramData.get("CURRENT_PAGE");
					
					LogUtil.d("elevation", "mSearchAttendeeTotalPage="+mSearchAttendeeTotalPage);
					LogUtil.d("elevation", "mSearchAttendeeTotalRows="+mSearchAttendeeTotalRows);
					LogUtil.d("elevation", "mSearchAttendeeCurrentPage="+mSearchAttendeeCurrentPage);
					Handler handler = new Handler();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if (mSearchAttendeeList == null) {
								mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
							}
							// Worked example: current page 2 of 3 keeps "more" visible, while page
							// 3 of 3 hides every footer panel.
							boolean loadMore = true;
							if (list != null && list.size() > 0) {
								// Clearing again on page 1 drops any rows added since
								// requestSearch cleared the list.
								if (1 == mSearchAttendeeCurrentPage) {
									mSearchAttendeeList.clear();
								}
								
								for (SearchMeetingAttendeeItem item: list) {
									mSearchAttendeeList.add(item.copy());
								}
								if (mSearchAttendeeCurrentPage >= mSearchAttendeeTotalPage) {
									loadMore = false;
								}
								if (loadMore) {
									panel_footer_more.setVisibility(View.VISIBLE);
									panel_footer_nothing.setVisibility(View.GONE);
									panel_footer_loading.setVisibility(View.GONE);
								}
								else {
									panel_footer_more.setVisibility(View.GONE);
									panel_footer_nothing.setVisibility(View.GONE);
									panel_footer_loading.setVisibility(View.GONE);
								}
							}
							else {
								// An empty or missing result clears the list on any page and shows
								// the "nothing" panel.
								LogUtil.d("elevation", "SEARCH_FOR_USER,  list is null or size 0");

								mSearchAttendeeList.clear();
								panel_footer_more.setVisibility(View.GONE);
								panel_footer_nothing.setVisibility(View.VISIBLE);
								panel_footer_loading.setVisibility(View.GONE);
							}
							mImAddMeetingAttendeeAdapter.notifyDataSetChanged();
						}
					});
				}
				break;
		}
	}

	/**
	 * These interface overrides have empty bodies; this popup acts only on update.
	 */
	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> imList) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> imList, int result) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> imList, int message,
			String FILE_PATH) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> imList, int a,
			String b, Boolean left, Boolean right, Boolean isSelect) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> imList, int a,
			String b, Boolean left, Boolean right, Boolean isSelect,
			Boolean userForm) {
		
	}

	@Override
	public void setPositionSelectOne(int position, int byWhat) {
		
	}

	@Override
	public void showImage(byte[] byteArray) {
		
	}
}
