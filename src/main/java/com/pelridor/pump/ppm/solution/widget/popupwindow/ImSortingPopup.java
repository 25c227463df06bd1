/*
 * Shows a dropdown of five sort rows under a view and reports which row the user picks. The
 * constructor registers the popup with UpdateMain, inflates the rows, takes a screen position from
 * the view's visible rect and builds the PopupWindow, in that order. A caller then sets a
 * listener, calls setPopupProperty to mark the current row, its arrow and how many rows show, and
 * calls show. A row click or an outside touch dismisses the popup, which also unregisters it from
 * UpdateMain. An outside touch also sets a flag that checkNResetIsTouchOutSide reads once.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImSortingPopup extends ImCommonPopup implements ObserverForUpdate, View.OnClickListener {

	private PopupWindow mPopup;         //팝업
	private View mView;                 //팝업 외곽
	private View mClickView;            //이 뷰로 부터 팝업이 나온다.

	private RelativeLayout mOption_1;   //옵션 01
	private RelativeLayout mOption_2;   //옵션 02
	private RelativeLayout mOption_3;   //옵션 03
	private RelativeLayout mOption_4;   //옵션 04
	private RelativeLayout mOption_5;   //옵션 05

	private TextView mOptionLabel_1;   // 라벨 01
	private TextView mOptionLabel_2;   // 라벨 02
	private TextView mOptionLabel_3;   // 라벨 03
	private TextView mOptionLabel_4;   // 라벨 04
	private TextView mOptionLabel_5;   // 라벨 05

	private ImageView mOptionImage_1;   // 이미지 01
	private ImageView mOptionImage_2;   // 이미지 02
	private ImageView mOptionImage_3;   // 이미지 03
	private ImageView mOptionImage_4;   // 이미지 04
	private ImageView mOptionImage_5;   // 이미지 05

	/**
	 * Screen coordinates passed to showAtLocation. Y already has the dp2px(8.0F) amount subtracted
	 * by setPosition.
	 */
	private int mXpos = 0;              //팝업 표시될 위치 X
	private int mYpos = 0;              //팝업 표시될 위치 Y

	/**
	 * Sort direction flag: 1 gives the selected row an up arrow, and any other value gives a down
	 * arrow. It starts at 2 and is replaced by setPopupProperty.
	 */
	private int isSortOption = 2;       // 정렬 순서

	private String mCurrentCategory;    //팝업이 표시될 카테고리.
	private Context mContext;

	private OnSortSelectListener selectListener = null;
	/**
	 * True only after the touch interceptor closed the popup on an outside touch. show and
	 * checkNResetIsTouchOutSide set it back to false.
	 */
	private boolean mIsTouchOutSide = false;

	/**
	 * The three init calls must run in this order. InitView reads mContext and mClickView, and
	 * InitPop wraps the mView that InitView inflates.
	 */
	public ImSortingPopup(Context context, View clickView) {
		super();
		mContext = context;
		mClickView = clickView;

		InitField();
		InitView(); //팝업 초기화 호출
		InitPop();
	}

	/**
	 * Receives the clicked row as 1 to 5, matching sort_option_1 to sort_option_5.
	 */
	public interface OnSortSelectListener {
		public void onSortSelected(int selectNum);
	}

	public void setOnSortSelectListener(OnSortSelectListener listener) {
		selectListener = listener;
	}

	public void setIsTouchOutSide(boolean isTouchOutSide) {
		mIsTouchOutSide = isTouchOutSide;
	}

	/**
	 * Read-once: returns the flag and clears it, so a second call returns false until another
	 * outside touch. For example, an outside tap followed by two calls gives true, then false.
	 */
	public boolean checkNResetIsTouchOutSide() {
		boolean result = mIsTouchOutSide;
		mIsTouchOutSide = false;
		return result;
	}

	@Override
	public void setPosition(int X, int Y) {
		mXpos = X;
		mYpos = Y;
		// Moves the popup above the given Y by DisplayUtil.dp2px(mContext, 8.0F). For example, Y
		// 240 with a 16-pixel result becomes 224.
		mYpos -= DisplayUtil.dp2px(mContext, 8.0F);
	}

	// 필드 초기화
	@Override
	public void InitField() {
		// Registered here and removed again in dismiss. update has an empty body, so the
		// registration changes nothing inside this class.
		UpdateMain.getInstance().updateAdd(this);
	}

	@Override
	public void InitView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's size comes from the PopupWindow constructor in
		// InitPop, not from the layout root's own size attributes.
		mView = inflater.inflate(R.layout.doc_box_sort_popup, null);

		// All five rows send their clicks to onClick in this class.
		mOption_1 = (RelativeLayout) mView.findViewById(R.id.sort_option_1);
		mOption_2 = (RelativeLayout) mView.findViewById(R.id.sort_option_2);
		mOption_3 = (RelativeLayout) mView.findViewById(R.id.sort_option_3);
		mOption_4 = (RelativeLayout) mView.findViewById(R.id.sort_option_4);
		mOption_5 = (RelativeLayout) mView.findViewById(R.id.sort_option_5);

		mOption_1.setOnClickListener(this);
		mOption_2.setOnClickListener(this);
		mOption_3.setOnClickListener(this);
		mOption_4.setOnClickListener(this);
		mOption_5.setOnClickListener(this);

		mOptionLabel_1 = (TextView) mView.findViewById(R.id.sort_option_label_1);
		mOptionLabel_2 = (TextView) mView.findViewById(R.id.sort_option_label_2);
		mOptionLabel_3 = (TextView) mView.findViewById(R.id.sort_option_label_3);
		mOptionLabel_4 = (TextView) mView.findViewById(R.id.sort_option_label_4);
		mOptionLabel_5 = (TextView) mView.findViewById(R.id.sort_option_label_5);

		mOptionImage_1 = (ImageView) mView.findViewById(R.id.sort_option_image_1);
		mOptionImage_2 = (ImageView) mView.findViewById(R.id.sort_option_image_2);
		mOptionImage_3 = (ImageView) mView.findViewById(R.id.sort_option_image_3);
		mOptionImage_4 = (ImageView) mView.findViewById(R.id.sort_option_image_4);
		mOptionImage_5 = (ImageView) mView.findViewById(R.id.sort_option_image_5);

		//---- 값 셋팅하기 ----
		int pos[] = getPopupPositionXY(mClickView); // 팝업 표시될 위치를 구한다.
		setPosition(pos[0], pos[1]);
	}

	@Override
	public void InitPop() {
		// The popup is 400 pixels wide and its height wraps the rows. setContentView repeats the
		// view the constructor already received.
		mPopup = new PopupWindow(mView, 400, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setContentView(mView);
		// A background drawable is set so that, together with setOutsideTouchable, the window
		// receives outside touches and can close on them.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		mPopup.setTouchable(true);
		mPopup.setOutsideTouchable(true);
		mPopup.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_OUTSIDE arrives because of setOutsideTouchable(true); it is consumed and
				// ends in dismiss. Every other event records false and returns false, so the rows
				// still get their clicks.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					setIsTouchOutSide(true);
					dismiss();
					return true;
				} else {
					setIsTouchOutSide(false);
				}

				return false;
			}
		});
	}

	/*
	 * 전달 받은 view 에서 팝업이 표시될 위치 X,Y 정보를 얻어서 배열로 반환한다.
	 * ret int[2]
	 * ret[0] : X
	 * ret[1] : Y
	 */
	private int[] getPopupPositionXY(View v) {
		int ret[] = new int[2];
		ret[0] = 0;
		ret[1] = 0;

		if (v != null) {
			Rect rect = getPositionRect(v);
			ret[0] = rect.left;
			ret[1] = rect.bottom;
		}

		return ret;
	}

	/**
	 * Fills the rect with the view's visible area in screen coordinates. A null view leaves all
	 * four sides at 0.
	 */
	private Rect getPositionRect(View v) {
		Rect rect = new Rect(0, 0, 0, 0);

		if (v != null) {
			v.getGlobalVisibleRect(rect);
		}

		return rect;
	}

	/**
	 * A selectId of 1 to 5 marks that row selected and shows its arrow; any other value leaves
	 * every arrow hidden. isOption picks the arrow, and mCategory decides whether row 5 is shown.
	 * For example, (2, "12", 1) selects row 2 with an up arrow and shows all five rows.
	 */
	public void setPopupProperty(int selectId, String mCategory, int isOption) {
		mCurrentCategory = mCategory;

		// 모든 이미지 안보이게
		mOptionImage_1.setVisibility(View.GONE);
		mOptionImage_2.setVisibility(View.GONE);
		mOptionImage_3.setVisibility(View.GONE);
		mOptionImage_4.setVisibility(View.GONE);
		mOptionImage_5.setVisibility(View.GONE);

		isSortOption = isOption;
		// Only the chosen row's arrow becomes visible, since all five were hidden just above.
		switch (selectId) {
			case 1:
				mOption_1.setSelected(true);
				mOptionImage_1.setVisibility(View.VISIBLE); // 이미지 보이게

				if (isSortOption == 1) {
					mOptionImage_1.setBackgroundResource(R.drawable.dropdown_icon_list_up_w);
				} else {
					mOptionImage_1.setBackgroundResource(R.drawable.dropdown_icon_list_down_w);
				}

				break;
			case 2:
				mOption_2.setSelected(true);
				mOptionImage_2.setVisibility(View.VISIBLE); // 이미지 보이게

				if (isSortOption == 1) {
					mOptionImage_2.setBackgroundResource(R.drawable.dropdown_icon_list_up_w);
				} else {
					mOptionImage_2.setBackgroundResource(R.drawable.dropdown_icon_list_down_w);
				}
				break;
			case 3:
				mOption_3.setSelected(true);
				mOptionImage_3.setVisibility(View.VISIBLE); // 이미지 보이게

				if (isSortOption == 1) {
					mOptionImage_3.setBackgroundResource(R.drawable.dropdown_icon_list_up_w);
				} else {
					mOptionImage_3.setBackgroundResource(R.drawable.dropdown_icon_list_down_w);
				}
				break;
			case 4:
				mOption_4.setSelected(true);
				mOptionImage_4.setVisibility(View.VISIBLE); // 이미지 보이게

				if (isSortOption == 1) {
					mOptionImage_4.setBackgroundResource(R.drawable.dropdown_icon_list_up_w);
				} else {
					mOptionImage_4.setBackgroundResource(R.drawable.dropdown_icon_list_down_w);
				}
				break;

			case 5:
				mOption_5.setSelected(true);
				mOptionImage_5.setVisibility(View.VISIBLE); // 이미지 보이게

				if (isSortOption == 1) {
					mOptionImage_5.setBackgroundResource(R.drawable.dropdown_icon_list_up_w);
				} else {
					mOptionImage_5.setBackgroundResource(R.drawable.dropdown_icon_list_down_w);
				}
				break;
		}
		// 카테고리 "02", "12" 인 경우에만 5번 옵션을 보여준다.
		if (mCategory.equals("02") || mCategory.equals("12")) {
			mOption_1.setVisibility(View.VISIBLE);
			mOption_2.setVisibility(View.VISIBLE);
			mOption_3.setVisibility(View.VISIBLE);
			mOption_4.setVisibility(View.VISIBLE);
			mOption_5.setVisibility(View.VISIBLE);
		} else {
			// Rows 1 to 4 are set visible in both branches. Only row 5 depends on the category.
			mOption_1.setVisibility(View.VISIBLE);
			mOption_2.setVisibility(View.VISIBLE);
			mOption_3.setVisibility(View.VISIBLE);
			mOption_4.setVisibility(View.VISIBLE);
			mOption_5.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		// Clears any stale outside-touch flag, then shows the popup at mXpos, mYpos. With
		// Gravity.NO_GRAVITY these are offsets from the top-left corner, and mClickView only
		// supplies the window token.
		setIsTouchOutSide(false);
		mPopup.showAtLocation(mClickView, Gravity.NO_GRAVITY, mXpos, mYpos);
	}

	@Override
	public void dismiss() {
		// Unregisters before closing. Both row clicks and outside touches reach this method.
		UpdateMain.getInstance().updateDel(this);
		mPopup.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the five row ids are handled; a click on any other view does nothing.
		final int id = v.getId();

		switch (id) {
			case R.id.sort_option_1:
			case R.id.sort_option_2:
			case R.id.sort_option_3:
			case R.id.sort_option_4:
			case R.id.sort_option_5:
				setOptionSelect(id);
				break;
		}
	}

	/**
	 * Clears the selection on all rows, marks the clicked one, reports its number (1 to 5) and
	 * closes the popup. A listener must be set with setOnSortSelectListener before any row is
	 * clicked, because it is called without a check.
	 */
	private void setOptionSelect(int id) {
		mOption_1.setSelected(false);
		mOption_2.setSelected(false);
		mOption_3.setSelected(false);
		mOption_4.setSelected(false);
		mOption_5.setSelected(false);

		switch (id) {
			case R.id.sort_option_1:
				mOption_1.setSelected(true);
				selectListener.onSortSelected(1);
				dismiss();
				break;

			case R.id.sort_option_2:
				mOption_2.setSelected(true);
				selectListener.onSortSelected(2);
				dismiss();
				break;

			case R.id.sort_option_3:
				mOption_3.setSelected(true);
				selectListener.onSortSelected(3);
				dismiss();
				break;

			case R.id.sort_option_4:
				mOption_4.setSelected(true);
				selectListener.onSortSelected(4);
				dismiss();
				break;

			case R.id.sort_option_5:
				mOption_5.setSelected(true);
				selectListener.onSortSelected(5);
				dismiss();
				break;
		}
	}

	@Override
	public boolean isShowing() {
		return mPopup.isShowing();
	}

	/**
	 * Notifications from UpdateMain are ignored; the popup is registered but reacts to none of
	 * them.
	 */
	@Override
	public void update(int what, ArrayList<Object> data) {

	}

	/**
	 * The list, file, position and image methods from here down have empty bodies. This popup only
	 * shows its fixed sort rows, so calls made through Popup or PopupWithList change nothing.
	 */
	@Override
	public void setList(ArrayList<MeetingAttendee> list) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int name) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int name, String countString) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int name, String countString, Boolean ifVisibility, Boolean anotherVisibility, Boolean isNew) {

	}

	@Override
	public void setListForFile(ArrayList<AttachedFile> list, int name, String countString, Boolean ifVisibility, Boolean anotherVisibility, Boolean isNew, Boolean isAnotherNew) {

	}

	@Override
	public void setPositionSelectOne(int x, int y) {

	}

	/**
	 * Image data passed here is not used.
	 */
	@Override
	public void showImage(byte[] data) {

	}
}
