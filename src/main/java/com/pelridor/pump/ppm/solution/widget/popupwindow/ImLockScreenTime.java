/*
 * Shows a settings popup where the user picks a screen-lock timeout from a single-choice list and
 * saves it. InitField turns the option items into display strings for the adapter. InitView uses
 * that adapter and list and pre-checks the row that matches the stored time. A row tap records its
 * position. The right button then writes the matching time to preferences and broadcasts a
 * lock-time update, and the left button just closes.
 */
package com.pelridor.pump.ppm.solution.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.popupwindow.base.ImSettingCommonPopup;
import com.tion.solution.tmm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  @Description : 설정화면 화면잠금시간을 선택하기 위한 팝업
 */

public class ImLockScreenTime extends ImSettingCommonPopup implements View.OnClickListener {
	private static final String TAG = ImLockScreenTime.class.getSimpleName();

	/**
	 * Option items in display order. Row positions in the list view index straight into this list,
	 * which is how both pre-checking and saving find a time.
	 */
	private ArrayList<AppDefine.LockScreenTimeItem> mArrLockScreenTime;   // 화면잠금시간 리스트

	private ListView lv_setting_lock_screen_time;

	/**
	 * Only a row tap sets this, and -1 means no tap yet. The row pre-checked in InitView therefore
	 * does not count as a choice.
	 */
	private int mSelectedItemPostion = -1;    //선택한 아이템 position

	private ImLockScreenTimeAdapter mImLockScreenTimeAdapter;
	
	public ImLockScreenTime(Context context, View clickView) {
		super(context, clickView);
	}
	
	@Override
	public void InitField() {
		super.InitField();

		// The adapter is created only for a non-empty list. Its rows hold each item's display
		// text, in the same order as the items.
		mArrLockScreenTime = AppDefine.getLockScreenOption().getArrDisplayTime(mContext);
		if(mArrLockScreenTime != null && mArrLockScreenTime.size() > 0){
			ArrayList<String> mStringLockScreenTime = new ArrayList<String>();
			for(AppDefine.LockScreenTimeItem item : mArrLockScreenTime){
				mStringLockScreenTime.add(item.mDisplayTime);
			}
			for(AppDefine.LockScreenTimeItem item : mArrLockScreenTime){
				LogUtil.d("debug","item="+item.toString());
			}

			mImLockScreenTimeAdapter = new ImLockScreenTimeAdapter(mContext,  android.R.layout.simple_list_item_single_choice, mStringLockScreenTime);
		}
	}

	@Override
	public void InitView() {
		super.InitView();

		//타이틀 셋팅
		setTitle(mContext.getString(R.string.setting_lock_screen));
		setBtnLeftRes(R.drawable.btn_setting_cancel_selector);
		setBtnRightRes(R.drawable.btn_setting_complete_selector);
		setBtnLeftClickListener(this);
		setBtnRightClickListener(this);

		//add view - lock screen default view
		if (setAddView(R.layout.setting_lock_screen_time) == false) {
			return;
		}

		lv_setting_lock_screen_time = (ListView) getAddView().findViewById(R.id.lv_setting_lock_screen_time);
		lv_setting_lock_screen_time.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectedItemPostion = position;
			}

		});
		lv_setting_lock_screen_time.setAdapter(mImLockScreenTimeAdapter);
		mImLockScreenTimeAdapter.notifyDataSetChanged();
		//Single Item Selection Mode
		lv_setting_lock_screen_time.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		//Item 초기화 기본값 0
		int loadLockTime = AppDefine.getLockScreenOption().checkLoadTime(PUMPPreferences.getInstance().loadLockScreenTime(mContext));

		// Falls back to the first row when no item's time equals the stored time. For example,
		// options with times 30, 60 and 300 and a stored 60 check row 1.
		int loadSelectIndex = 0;
		for(int i = 0; i < mArrLockScreenTime.size(); i++){
			if(mArrLockScreenTime.get(i).mTime == loadLockTime){
				loadSelectIndex = i;
				break;
			}
		}

		lv_setting_lock_screen_time.setItemChecked(loadSelectIndex, true);
	}

	//화면잠금시간이 변경되는것을 알려줌
	private void settingLockscreenTimeUpdate()
	{
		//change lock screen time
		UpdateMain updateMain = UpdateMain.getInstance();
		// The update carries one empty map, so listeners get only the command itself.
		HashMap<String, String>	map = new HashMap<String, String>();
		ArrayList<Object> array = new ArrayList<Object>();
		array.clear();
		array.add(map);
		updateMain.updateRun(TAG, Const.UiUpdateCommand.SETTING_LOCK_SCREEN_TIME, array);
	}


	@Override
	public void onClick(View v) {
		int resId = v.getId();

		if (R.id.ib_left == resId) {
			dismiss();
		} else if (R.id.ib_right == resId) {
			//처음 키는 경우 무조건 키도록
			PUMPPreferences.getInstance().saveLockScreenOnOff(mContext, true);

			// Confirming turns the lock screen on even when no row was tapped and the stored time
			// stays as it is.
			if(mSelectedItemPostion == -1){
				//선택안한경우에는 기존값을 유지하고 끝냄.
				dismiss();
				return;
			}
			// The tapped position indexes mArrLockScreenTime directly, because the adapter rows
			// were built in the same order.
			final int time = mArrLockScreenTime.get(mSelectedItemPostion).mTime;

			PUMPPreferences.getInstance().saveLockScreenTime(mContext, time);
			//화면잠금시간 변경되는것을 알려줌
			settingLockscreenTimeUpdate();

			dismiss();

		}
	}
}
