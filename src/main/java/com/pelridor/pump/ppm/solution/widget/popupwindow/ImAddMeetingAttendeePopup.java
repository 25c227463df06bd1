/*
 * Runs a paged attendee search inside a focusable popup, with a second, non-focusable popup
 * showing a left arrow next to it. The constructor registers the popup as an UpdateMain observer,
 * inflates both layouts and then wraps them in PopupWindows. Pressing Enter with at least two
 * characters calls requestSearch for page 1. That sends SEARCH_FOR_USER_REQ_A_SEARCH through
 * UpdateMain and shows the loading footer. Results come back through update() as
 * SEARCH_FOR_USER_REQ_P_REFRESH_LIST and fill the shared list, and a tap on the "more" footer asks
 * for the next page. Dismissal removes the observer registration and closes the arrow popup.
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

public class ImAddMeetingAttendeePopup extends ImCommonPopup implements View.OnClickListener, ObserverForUpdate {
	public static final int SEARCH_MAX_PAGE_SIZE = 10;
	private static final String TAG = "ImAddMeetingAttendeePopup";
	
	/**
	 * getDimension returns pixels as a float, and the cast truncates it, so 320.75 becomes 320. A
	 * null context gives 0.
	 */
	public static int getPopupWidth(Context pContext) {
		if (pContext == null) {
			return 0;
		}
		int w = 0;
		w = (int) pContext.getResources().getDimension(R.dimen.tmm_add_attendee_popup_width);
		return w;
	}
	
	/**
	 * Same conversion as getPopupWidth, applied to the height dimension.
	 */
	public static int getPopupHeight(Context pContext) {
		if (pContext == null) {
			return 0;
		}
		int h = 0;
		h = (int) pContext.getResources().getDimension(R.dimen.tmm_add_attendee_popup_heihgt);
		return h;
	}
	
	private int mXpos;
	private int mYpos;
	/**
	 * Zero means no arrow position was set, and setPosition tests the x value for exactly that.
	 */
	private int mXposForLeftArrow = 0;
	private int mYposForLeftArrow = 0;
	private int mWidth;
	private int mHeight;

	private PopupWindow mPopup;
	private PopupWindow mLeftArrowPopup;
	private View mView;
	private View mViewForLeftArrow;
	private Context mContext;
	private View mClickView;
	
	private EditText et_attendee_search;
	private TextView tv_dialog_title;
	private Button btn_attendee_search_input_clear;
	private ListView lv_add_meeting_attendee;
	private ImAddMeetingAttendeeAdapter mImAddMeetingAttendeeAdapter;
	private LinearLayout mListFooter;
	
	private LinearLayout panel_footer_more;
	private LinearLayout panel_footer_nothing;
	private LinearLayout panel_footer_loading;
	
	private static final String TAG_FOOTER_MORE = "TAG_FOOTER_MORE";
	private static final String TAG_FOOTER_NOTHING = "TAG_FOOTER_NOTHING";
	private static final String TAG_FOOTER_LOADING = "TAG_FOOTER_LOADING";
	
	private ArrayList<SearchMeetingAttendeeItem> mSearchAttendeeList;
	/**
	 * These paging fields are filled from the result map in update(). The current page is also
	 * bumped by a footer tap before its results arrive.
	 */
	private int mSearchAttendeeTotalPage;
	private int mSearchAttendeeTotalRows;
	private int mSearchAttendeeCurrentPage;
	/**
	 * Holds the last query submitted with Enter, and the "more" footer pages with it rather than
	 * with whatever text is now in the box.
	 */
	private String mSearchString;
	
	private String mTitle;
	
	/**
	 * InitView must run before InitPop, because InitPop wraps mView and mViewForLeftArrow, which
	 * would still be null otherwise.
	 */
	public ImAddMeetingAttendeePopup(Context p_context, View p_clickView, String title) {
		mContext = p_context;
		mClickView = p_clickView;
		mTitle = title;
		InitField();
		InitView();
		InitPop();
	}
	
	/**
	 * When an arrow position is set, the popup moves right by the arrow's measured width. For
	 * example, x=100 with a 24 px arrow gives mXpos=124. setPositionLeftArrow therefore has to be
	 * called first.
	 */
	@Override
	public void setPosition(int x, int y) {
		mXpos = x;
		mYpos = y;
		if (mXposForLeftArrow != 0) {
			ImageView leftArrow = mLeftArrowPopup.getContentView().findViewById(R.id.iv_left_arrow);
			leftArrow.measure(0, 0);
			int width = leftArrow.getMeasuredWidth();
			LogUtil.d(TAG, "width:" + width + ", this.mXposForLeftArrow:" + mXposForLeftArrow);
			mXpos += width;
		}
	}
	
	@Override
	public void setPositionSelectOne(int x, int y) {
		
	}
	
	public void setPositionLeftArrow(int x, int y) {
		mXposForLeftArrow = x;
		mYposForLeftArrow = y;
	}
	
	/**
	 * measure(0, 0) uses an UNSPECIFIED spec, so the arrow reports its natural height.
	 */
	public int getLeftArrowPopupHeight() {
		int height = 0;
		if (mLeftArrowPopup != null) {
			ImageView leftArrow = mLeftArrowPopup.getContentView().findViewById(R.id.iv_left_arrow);
			leftArrow.measure(0, 0);
			height = leftArrow.getMeasuredHeight();
		}
		return height;
	}
	
	@Override
	public void showImage(byte[] bytes) {
		
	}
	
	@Override
	public void setList(ArrayList<MeetingAttendee> list) {
		
	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> pList) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> pList, final int pSelectItemPosition) {

	}
	
	@Override
	public void setListForFile(ArrayList<AttachedFile> pList, final int pSelectItemPosition, String title) {
		
	}
	
	@Override
	public void setListForFile(ArrayList<AttachedFile> pList, final int pSelectItemPosition, String title, Boolean retry, Boolean nickname, Boolean reply) {
		
	}	
	@Override
	public void setListForFile(ArrayList<AttachedFile> pList, final int pSelectItemPosition, String title, Boolean retry, Boolean nickname, Boolean reply, Boolean isSave) {
		
	}	

	@Override
	public void InitField() {
		// Registers for update() callbacks. Both onDismiss and dismiss() remove the registration.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void InitPop() {
		mWidth = getPopupWidth(mContext);
		mHeight = getPopupHeight(mContext);
		mPopup = new PopupWindow(mView, mWidth, mHeight);
		// On older platform versions PopupWindow needs a background before outside touches and the
		// back key will dismiss it.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setFocusable(true);
		// Lets the soft keyboard resize the popup instead of covering the result list.
		mPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Covers dismissal by outside touch or the back key, which does not go through dismiss().
		// It removes the observer and hides the arrow so the arrow does not stay on screen alone.
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
		    @Override
		    public void onDismiss() {
			UpdateMain.getInstance().updateDel(ImAddMeetingAttendeePopup.this);
			if (mLeftArrowPopup != null && mLeftArrowPopup.isShowing()) {
			    mLeftArrowPopup.dismiss();
			}
		    }
		});
		// The arrow popup is not focusable, and ADJUST_NOTHING keeps it in place when the keyboard
		// opens.
		mLeftArrowPopup = new PopupWindow(mViewForLeftArrow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLeftArrowPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void InitView() {
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = layoutInflater.inflate(R.layout.add_meeting_attendee_popup, null);
		
		mViewForLeftArrow = layoutInflater.inflate(R.layout.popup_left_arrow, null);
		
		tv_dialog_title = (TextView) this.mView.findViewById(R.id.tv_dialog_title);
		// An empty title keeps the text from the layout.
		if (!TextUtils.isEmpty(mTitle)) {
			tv_dialog_title.setText(mTitle);
		}
		
		//검색창
		et_attendee_search = (EditText) this.mView.findViewById(R.id.et_attendee_search);

		et_attendee_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is enabled only while the box has text. The button field is
				// assigned later in InitView, and that works because this watcher only runs when
				// the text changes.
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
				// Only the key-up of Enter starts a search, so one press searches once, and that
				// event is consumed.
				if ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
					mSearchString = et_attendee_search.getText() + "";
					// Queries shorter than two characters show an error toast instead of
					// searching.
					if (!TextUtils.isEmpty(mSearchString) && mSearchString.length() > 1) {
						requestSearch(mSearchString, 1);
					} else {
						Toast.makeText(mContext, mContext.getString(R.string.popup_add_attendee_input_err), Toast.LENGTH_LONG).show();
					}
					return true;
				}
				else
					return false;
			}
		});

		// Runs 300 ms after posting, which is after the constructor returns. It then focuses the
		// search box and opens the keypad.
		et_attendee_search.postDelayed(new Runnable() {
			@Override
			public void run() {
				et_attendee_search.requestFocus();
				KeypadUtil.showKeypad(mContext, et_attendee_search);
			}
		}, 300);

		//삭제버튼
		btn_attendee_search_input_clear = (Button) this.mView.findViewById(R.id.btn_attendee_search_input_clear);
		btn_attendee_search_input_clear.setOnClickListener(this);
		btn_attendee_search_input_clear.setEnabled(false);
		
		//검색 결과 리스트
		lv_add_meeting_attendee = (ListView) this.mView.findViewById(R.id.lv_add_meeting_attendee);
		// The footer is added before setAdapter. It counts as a list item, so taps on it reach
		// mItemClickListener.
		mListFooter = (LinearLayout) layoutInflater.inflate(R.layout.add_meeting_attendee_popup_list_footer, null);
		lv_add_meeting_attendee.addFooterView(mListFooter);
		// The adapter is given this exact list instance, so later changes are made in place with
		// clear and add.
		mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
		mSearchAttendeeList.clear();
		mImAddMeetingAttendeeAdapter = new ImAddMeetingAttendeeAdapter(mContext, R.layout.add_meeting_attendee_popup_list_row, mSearchAttendeeList);
		lv_add_meeting_attendee.setAdapter(mImAddMeetingAttendeeAdapter);
		lv_add_meeting_attendee.setOnItemClickListener(mItemClickListener);
		
		panel_footer_more = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_more);
		panel_footer_nothing = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_nothing);
		panel_footer_loading = (LinearLayout) mListFooter.findViewById(R.id.panel_footer_loading);

		// A clickable child consumes the touch. So "nothing" and "loading" absorb taps, while a
		// tap on "more" falls through to the list's item click.
		panel_footer_more.setClickable(false);
		panel_footer_nothing.setClickable(true);
		panel_footer_loading.setClickable(true);
		
		// The item click listener uses these tags to find the "more" panel with findViewWithTag.
		panel_footer_more.setTag(TAG_FOOTER_MORE);
		panel_footer_nothing.setTag(TAG_FOOTER_NOTHING);
		panel_footer_loading.setTag(TAG_FOOTER_LOADING);
		
		panel_footer_more.setVisibility(View.GONE);
		panel_footer_nothing.setVisibility(View.GONE);
		panel_footer_loading.setVisibility(View.GONE);
	}


	/**
	 * This also runs for result rows, but it acts only when the clicked view holds a visible
	 * "more" panel, which means the footer. If the box text was edited, it puts the last submitted
	 * query back. It then requests the next page, so page 2 of 5 becomes a request for page 3.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			View v = view.findViewWithTag(TAG_FOOTER_MORE);
			if (v != null && v.getVisibility() == View.VISIBLE) {
				LogUtil.d("elevation", "panel_footer_more, onClick, call");

				String newString = "" + et_attendee_search.getText();
				if (mSearchString.compareTo(newString) != 0) {
					et_attendee_search.post(new Runnable() {
						@Override
						public void run() {
							et_attendee_search.setText(mSearchString);
						}
					});
				}

				int newPage = ++mSearchAttendeeCurrentPage;
				requestSearch(mSearchString, newPage);
			}
		}
	};

	/**
	 * The UI reset is posted to a Handler on the calling thread's Looper. The request itself goes
	 * out synchronously through updateRun. Page 1 empties the list first, while later pages keep
	 * the rows already shown and only switch the footer to loading.
	 */
	private void requestSearch(final String searchString, final int currentPage) {
		Handler handler = new Handler();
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

		UpdateMain up = UpdateMain.getInstance();
		HashMap<String, Object> hm = new HashMap<String, Object>();
		// The receiver of SEARCH_FOR_USER_REQ_A_SEARCH reads these two keys from the first element
		// of the array.
		hm.put("SEARCH_STRING", searchString);
		hm.put("CURRENT_PAGE", currentPage);
		ArrayList<Object> array = new ArrayList<Object>();
		array.clear();
		array.add(hm);
		up.updateRun(TAG, Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH, array);
	}

	@Override
	public void show() {
		// Both popups are placed at absolute window coordinates using the token of mClickView.
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
		mLeftArrowPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXposForLeftArrow, mYposForLeftArrow);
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
		// Exceptions from dismissing are printed and swallowed. The finally block makes sure the
		// observer is removed anyway.
		try {
			if (mPopup != null) {
				mPopup.dismiss();
			}
			if (mLeftArrowPopup != null) {
				mLeftArrowPopup.dismiss();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			UpdateMain.getInstance().updateDel(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_attendee_search_input_clear == v.getId()) {
			// Setting empty text fires afterTextChanged, which disables this button again.
			et_attendee_search.setText("");
		}
	}

	@Override
	public void update(int codeInt, ArrayList<Object> listObject) {
		// Only the first element is read, and it must be a HashMap. The integer entries are
		// unboxed, so a missing TOTAL_PAGE, TOTAL_ROWS or CURRENT_PAGE throws
		// NullPointerException.
		if (listObject == null) {
			return;
		}
		HashMap<String, Object> hm = new HashMap<String, Object>();
		hm = (HashMap<String, Object>) listObject.get(0);
		switch (codeInt) {
		case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST:
			final ArrayList<SearchMeetingAttendeeItem> list = (ArrayList<SearchMeetingAttendeeItem>) hm.get("LIST");
			mSearchAttendeeTotalPage = (Integer) hm.get("TOTAL_PAGE");
			mSearchAttendeeTotalRows = (Integer) hm.get("TOTAL_ROWS");
			mSearchAttendeeCurrentPage = (Integer) hm.get("CURRENT_PAGE");

			LogUtil.d("elevation", "mSearchAttendeeTotalPage=" + mSearchAttendeeTotalPage);
			LogUtil.d("elevation", "mSearchAttendeeTotalRows=" + mSearchAttendeeTotalRows);
			LogUtil.d("elevation", "mSearchAttendeeCurrentPage=" + mSearchAttendeeCurrentPage);

			// The Handler binds to the Looper of the thread calling update, and the list and
			// footer changes run there.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mSearchAttendeeList == null) {
						mSearchAttendeeList = new ArrayList<SearchMeetingAttendeeItem>();
					}
					if (list != null && list.size() > 0) {
						// Page 1 replaces the rows, and later pages append copies. "More" shows
						// only while the current page is below the total, so page 2 of 5 shows it
						// and page 5 of 5 hides every footer.
						if (1 == mSearchAttendeeCurrentPage) {
							mSearchAttendeeList.clear();
						}
						for (SearchMeetingAttendeeItem item : list) {
							mSearchAttendeeList.add(item.copy());
						}
						if (mSearchAttendeeCurrentPage >= mSearchAttendeeTotalPage) {
							panel_footer_more.setVisibility(View.GONE);
							panel_footer_nothing.setVisibility(View.GONE);
							panel_footer_loading.setVisibility(View.GONE);
						}
						else {
							panel_footer_more.setVisibility(View.VISIBLE);
							panel_footer_nothing.setVisibility(View.GONE);
							panel_footer_loading.setVisibility(View.GONE);
						}
					} else {
						LogUtil.d("elevation", "SEARCH_FOR_USER,  list is null or size 0");
						// An empty result clears all rows, even on later pages, and shows the
						// "nothing" panel.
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

	}

}
