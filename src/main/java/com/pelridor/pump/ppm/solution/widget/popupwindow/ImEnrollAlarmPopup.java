/*
 * Shows a centered popup with three options and reports the chosen option, as 1, 2 or 3, to an
 * OnSortSelectListener before closing. It also records whether its last close came from a touch
 * outside the popup. The constructor registers this object with UpdateMain, inflates the layout
 * and builds the PopupWindow. Registration is removed both in dismiss() and when the view detaches
 * from the window. A listener must be set before any option is tapped.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.data.MeetingAttendee;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;

public class ImEnrollAlarmPopup extends ImCommonPopup implements ObserverForUpdate, View.OnClickListener{
		
		private View mView;
		private Context mContext;
		private PopupWindow mPopup;

		private int mXpos = 0; 
		private int mYpos = 0;
		private String mCurrentCategory;
		
		private LinearLayout mOption_1, mOption_2, mOption_3;
		private TextView mOptionLabel_1, mOptionLabel_2, mOptionLabel_3;
		
		private OnSortSelectListener selectListener = null;

		/**
		 * Set by the touch interceptor and by show(), and read-and-cleared by
		 * checkNResetIsTouchOutSide.
		 */
		private boolean mIsTouchOutSide = false;
		
		private View mClickView;
		
		public ImEnrollAlarmPopup(Context context, View clickView)
		{
			mContext = context;
			mClickView = clickView;
			InitField();
			InitView();
			InitPop();
		}

		
		public void setOnSortSelectListener(OnSortSelectListener listener){
			
			selectListener = listener;
		}
		
		public void setIsTouchOutSide(boolean isTouchOutSide){
			mIsTouchOutSide = isTouchOutSide;
		}
		
		// popup이 호출된 이력이 touchOutSide에 의해 dismiss 된 경우인지
		// 아닌지를 확인하는 메소드에 부가적으로 이력을 reset하는 기능을 넣어놓음 
		// 용법 -> 해당 메소드 호출 전에 이벤트 발생여부를 확인하도록한다.  
		public boolean checkNResetIsTouchOutSide(){
			
			boolean returnValue = mIsTouchOutSide;
			
			mIsTouchOutSide = false;
			
			return returnValue;
		}
		@Override
		public void InitPop()
		{
			// The width is fixed at 700 pixels, while the height wraps the content.
			mPopup = new PopupWindow(mView, 700, LayoutParams.WRAP_CONTENT);
			mPopup.setContentView(mView);
			mPopup.setBackgroundDrawable(new BitmapDrawable());
			mPopup.setTouchable(true);
			mPopup.setOutsideTouchable(true);
			// Outside-touchable mode delivers ACTION_OUTSIDE here. That event sets the flag,
			// closes the popup and is consumed. Any other touch clears the flag and passes through
			// to the views.
			mPopup.setTouchInterceptor(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
						
						setIsTouchOutSide(true);
						
						dismiss();
						return true;
					}
					else{
						setIsTouchOutSide(false);
						return false;
					}
				}
			});
		}

		@Override
		public void InitField()
		{
			UpdateMain umain = UpdateMain.getInstance();
			umain.updateAdd(this);
		}
		
		@Override
		public void InitView()
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.enroll_meeting_alarm_popup, null);
			
			mOption_1 = (LinearLayout)mView.findViewById(R.id.sort_option_1);
			mOption_2 = (LinearLayout)mView.findViewById(R.id.sort_option_2);
			mOption_3 = (LinearLayout)mView.findViewById(R.id.sort_option_3);

			mOption_1.setOnClickListener(this);
			mOption_2.setOnClickListener(this);
			mOption_3.setOnClickListener(this);

			mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					// Detaching also unregisters, which covers closes that bypass dismiss().
					UpdateMain.getInstance().updateDel(ImEnrollAlarmPopup.this);
				}
			});
		}

		@Override
		public void show()
		{
			// Clears any earlier outside-touch flag so that it does not carry into this showing.
			setIsTouchOutSide(false);
			mPopup.showAtLocation(mClickView, Gravity.CENTER, 0, 0);
		}

		@Override
		public void dismiss()
		{
			UpdateMain umain = UpdateMain.getInstance();
			umain.updateDel(this);
			
			mPopup.dismiss();
		}
		
		/**
		 * Marks one option as selected. It never deselects the others, and ids outside 1 to 3
		 * select nothing. The category is only stored.
		 */
		public void setPopupProperty(int currentSelectedId, String currentCategory){
			
			mCurrentCategory = currentCategory;
			
			switch (currentSelectedId) {
			case 1:
				
				mOption_1.setSelected(true);
				break;
				
			case 2:
				mOption_2.setSelected(true);
				break;
				
			case 3:
				mOption_3.setSelected(true);
				break;

			default : break;
			}
		}

		public interface OnSortSelectListener {
			
			public void onSortSelected(int sortCategory);
		}


		/**
		 * These interface overrides have empty bodies.
		 */
		@Override
		public void setList(ArrayList<MeetingAttendee> getList) {}
		@Override
		public void setPositionSelectOne(int position, int attendeesList) {}
		@Override
		public void setListForFile(ArrayList<AttachedFile> fileList) {}
		@Override
		public void setListForFile(ArrayList<AttachedFile> imList, int result) {}
		@Override
		public void setListForFile(ArrayList<AttachedFile> imList, int a,String b) {}
		@Override
		public void setListForFile(ArrayList<AttachedFile> imList, int a,String b,Boolean left,Boolean right,Boolean isSelect) {}
		@Override
		public void setListForFile(ArrayList<AttachedFile> imList, int a,String b,Boolean left,Boolean right,Boolean isSelect,Boolean userForm) {}
		@Override
		public void showImage(byte[] byteArray) {}
		@Override
		public void update(int messageId, ArrayList<Object> arrayData) {}
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.sort_option_1:
				setOptionSelect(R.id.sort_option_1);
				break;

			case R.id.sort_option_2:
				setOptionSelect(R.id.sort_option_2);
				break;
				
			case R.id.sort_option_3:
				setOptionSelect(R.id.sort_option_3);
				break;

			default:
				break;
			}
		}

		/**
		 * Maps the view id to 1, 2 or 3, calls the listener without a null check and then
		 * dismisses the popup.
		 */
		private void setOptionSelect(int clickedId) {
			
			switch (clickedId) {
			case R.id.sort_option_1:
				
				selectListener.onSortSelected(1);
				dismiss();
				break;
			
			case R.id.sort_option_2:
				
				selectListener.onSortSelected(2);
				dismiss();
				break;
			
			case R.id.sort_option_3:
				
				selectListener.onSortSelected(3);
				dismiss();
				break;
			default:
				break;
			}
		}
		@Override
		public void setPosition(int xPos, int yPos) {
			mXpos = xPos;
			// Stores y minus the pixel value that DisplayUtil.dp2px gives for 8 dp.
			mYpos = yPos - DisplayUtil.dp2px(mContext, 8.0f);
		}
		@Override
		public boolean isShowing() {
			return mPopup.isShowing();
		}
}
