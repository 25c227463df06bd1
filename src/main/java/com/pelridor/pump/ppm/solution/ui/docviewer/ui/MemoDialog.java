/*
 * Shows a reusable popup for viewing, creating, editing and deleting one memo on a MemoPage. The
 * content view is inflated once in initMemo and reused by every showMemo call. Each showMemo opens
 * a new Dialog, either read-only in view mode (1101) or empty for a new memo. The two image
 * buttons change role with the mode: in view mode they ask to delete or switch to editing, and in
 * edit mode (1102) they cancel or save through addMemo or modifyMemo. Color choices are kept in a
 * MemoRes, and adds, modifies and deletes are reported to the parent Handler as messages 1201,
 * 1202 and 1204.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.util.KeypadUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.addon.MemoWrapper;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoPage;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.data.MemoItem;
import com.tion.solution.tmm.R;

import java.util.Random;

public class MemoDialog
{
	private final String TAG = MemoDialog.class.getSimpleName();
	
	private Context ct;
	private Dialog dialogMemo;
	private Dialog mDeleteDialog;
	private LayoutInflater inflater;
	private View layout;
	private Handler mParentHandler;
	
	private EditText etMemo;
	/**
	 * The EditText's own key listener, saved at setup so it can be put back after view mode sets
	 * the listener to null to make the text read-only.
	 */
	private KeyListener etMemoKeyListener;
	private RadioButton yellowMemo, redMemo, blueMemo, whiteMemo;
	private LinearLayout memoLayout, memoLayoutLeft, memoLayoutRight;
	private RadioButton blackFont, whiteFont, redFont, greenFont, blueFont;
	private ImageView leftBtn, rightBtn;
	/**
	 * Touch point passed to showMemo; only the add path reads it, because modify keeps the stored
	 * memo's own point.
	 */
	private Point pointToMemo;
	private MemoPage md;
	/**
	 * Index into md of the memo opened in view mode; the delete and modify paths use it after
	 * showMemo has returned.
	 */
	private int indexOfSelectedMemo;
	/**
	 * 1101 is read-only view mode and 1102 is edit mode; ivClick checks only for 1102 and handles
	 * every other value like view mode.
	 */
	private int dialogMode;
	
	/**
	 * Current background (1-4), font color (1-5) and text. The radio buttons, changeBg and
	 * changeFontColor fill it, and it is read when saving.
	 */
	private MemoRes memoColorData;
	
	// returns a random integer in [min, max]
	private int getRandomNumber(int min, int max) {
		Random random = new Random();
		int offset = 1;
		return (int)((((max-min) + offset)*random.nextDouble()) + min);
	}
	
	
	public MemoDialog(Context context, Handler handler)
	{
		ct = context;
		mParentHandler = handler;
		initMemo();
	}
	
	/**
	 * Plain holder for the memo being edited. fontSize starts at 1 and has no setter, so every add
	 * and modify passes 1.
	 */
	private class MemoRes {
		private int bg;
		private int font;
		private int fontSize;
		private String msg;
		
		MemoRes() {
			fontSize = 1;
		}
		
		public int getBg(){
			return bg;
		}
		
		public void setBg(int _Bg){
			bg = _Bg;
		}
		
		public int getFont(){
			return font;
		}
		
		public void setFont(int _font){
			font = _font;
		}
		
		public String getMsg(){
			return msg;
		}
		
		public void setMsg(String _msg){
			LogUtil.d("memo", "setMsg : " + _msg);
			msg = _msg;
		}
		
		public int getFontSize(){
			return fontSize;
		}
	}
	
	/**
	 * Runs once, from the constructor. It inflates the memo layout, binds every radio button and
	 * image button to the two shared listeners, and sets a default of yellow background with black
	 * text. The views found here are reused by every later showMemo.
	 */
	private void initMemo()
	{
		inflater = (LayoutInflater)ct.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		layout = inflater.inflate(R.layout.memoinput, null, true); 
		etMemo = (EditText)layout.findViewById(R.id.etMemo);
		etMemoKeyListener = etMemo.getKeyListener();
		
		memoLayout = (LinearLayout)layout.findViewById(R.id.layout_add_memo);
		memoLayout.setBackgroundResource(R.drawable.drawing_bg_mid_ymemo);
		memoLayoutLeft = (LinearLayout)layout.findViewById(R.id.memo_left_panel);
		memoLayoutRight = (LinearLayout)layout.findViewById(R.id.memo_right_panel);
		yellowMemo = (RadioButton)layout.findViewById(R.id.ibMemoType1);
		redMemo = (RadioButton)layout.findViewById(R.id.ibMemoType2);
		blueMemo = (RadioButton)layout.findViewById(R.id.ibMemoType3);
		whiteMemo = (RadioButton)layout.findViewById(R.id.ibMemoType4);
		
		yellowMemo.setOnClickListener(radioClick);
		redMemo.setOnClickListener(radioClick);
		blueMemo.setOnClickListener(radioClick);
		whiteMemo.setOnClickListener(radioClick);
		
		blackFont = (RadioButton)layout.findViewById(R.id.ibMemoFontType1);
		whiteFont = (RadioButton)layout.findViewById(R.id.ibMemoFontType2);
		redFont = (RadioButton)layout.findViewById(R.id.ibMemoFontType3);
		greenFont = (RadioButton)layout.findViewById(R.id.ibMemoFontType4);
		blueFont = (RadioButton)layout.findViewById(R.id.ibMemoFontType5);
		
		blackFont.setOnClickListener(radioClick);
		whiteFont.setOnClickListener(radioClick);
		redFont.setOnClickListener(radioClick);
		greenFont.setOnClickListener(radioClick);
		blueFont.setOnClickListener(radioClick);
		
		leftBtn = (ImageView)layout.findViewById(R.id.memo_left);
		rightBtn = (ImageView)layout.findViewById(R.id.memo_right);
		
		leftBtn.setOnClickListener(ivClick);
		rightBtn.setOnClickListener(ivClick);
		
		// These defaults match the drawable and the checked button set above: background 1 and
		// font 1.
		memoColorData = new MemoRes();
		memoColorData.setBg(1); 
		blackFont.setChecked(true);
		memoColorData.setFont(1);
	}
	
	// delete popup
	public Dialog showDeletePopup()
	{
		// Builds the confirmation on dialogMemo's context, so showMemo must already have created
		// dialogMemo. The dialog is returned without being shown; ivClick shows it and keeps it in
		// mDeleteDialog.
		Dialog d = new AlertDialog.Builder(dialogMemo.getContext())
		.setTitle(ct.getResources().getString(R.string.popup_icon_question))
		.setMessage(ct.getResources().getString(R.string.memo_delete))
		.setCancelable( true )
		.setPositiveButton(ct.getResources().getString(R.string.dialog_btn_yes), 
			new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface di, int arg1)
				{
					LogUtil.d("memo", "yes click");
					
					LogUtil.d("EventMemo", "MemoDialog, showDeletePopup, yes, delete");
					
					// Deletes by the index saved in showMemo, then closes the memo popup before
					// notifying the parent with 1204.
					md.deleteMemo(indexOfSelectedMemo);
					closeMemoDialog();
					MemoWrapper.sendMemoDialogShow(true, mParentHandler);
					
					if (null != mParentHandler) {
						mParentHandler.sendEmptyMessage(1204);
					}
				}
			})
			.setNegativeButton(ct.getResources().getString(R.string.dialog_btn_no),
					new DialogInterface.OnClickListener()
					{	
						@Override
						public void onClick(DialogInterface di, int arg1)
						{
							LogUtil.d("EventMemo", "MemoDialog, showDeletePopup, no, cancel");
						}
					})
			.create();
		return d;
	}
	
	public void closeDeleteDialog()
	{
		// Dismisses the confirmation kept by ivClick and clears the field, so a second call does
		// nothing.
		if (null != mDeleteDialog) {
			mDeleteDialog.dismiss();
			mDeleteDialog = null;
		}
	}
	
	public void closeMemoDialog()
	{
		LogUtil.d("memo", "closeMemoDialog");
		LogUtil.d("EventMemo", "MemoDialog, closeMemoDialog, call");
		
		// Dismissing fires the dismiss listener set in showMemo, and clearing the field makes
		// isShowingDialogMemo report false. The 403 update is posted even when no dialog was open.
		if (dialogMemo != null)
		{
			dialogMemo.dismiss();
			dialogMemo = null;
		}
		
		UpdateMain.getInstance().updateRun(TAG, 403, null);
	}
	
	public boolean isShowingDialogMemo() {
		if (dialogMemo == null) return false;
		else return dialogMemo.isShowing();
	}
	
	/**
	 * Creates a new Dialog on each call around the shared layout and shows it, then records mode
	 * and index and prepares the views. Mode 1101 loads memo index from memoData read-only; any
	 * other mode clears the text for a new memo. The cursor is placed at the end of the text.
	 */
	public void showMemo(Point ptSelected, MemoPage memoData, int mode, int index)
	{
		pointToMemo = ptSelected;
		md = memoData;
		

		dialogMemo = new Dialog(ct);
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		dialogMemo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMemo.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The layout is shared across dialogs, and a View that still has a parent cannot become
		// the content of another window, so it is detached from the previous dialog first.
		if (layout.getParent() instanceof ViewGroup) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}
		dialogMemo.setContentView( layout );
		dialogMemo.setCancelable(false);
		// Touching outside dismisses the popup, which runs the dismiss listener below.
		dialogMemo.setCanceledOnTouchOutside(true);
		dialogMemo.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, including the one made by closeMemoDialog.
				if (mParentHandler == null)
					return;
				
				MemoWrapper.sendMemoDialogShow(true, mParentHandler);
			}
		});
		dialogMemo.show();
		UpdateMain.getInstance().updateRun(TAG, 403, null);
		
		dialogMode = mode;
		indexOfSelectedMemo = index;
		LogUtil.d("EventMemo", "showMemo, call, 0, dialogMode=" + dialogMode + ", indexOfSelectedMemo=" + indexOfSelectedMemo);
		
		if (1101 == dialogMode)
		{
			// View mode: realFirst false makes a later save modify this memo instead of adding a
			// new one.
			LogUtil.d("EventMemo", "showMemo, call, 1, dialogMode=" + dialogMode + ", indexOfSelectedMemo=" + indexOfSelectedMemo);
			
			// modify view
			realFirst = false;
			
			LogUtil.d("memo", "memo selct, index : " + index);
			
			MemoItem item = memoData.getMemo(indexOfSelectedMemo);
			String msg = "";
			// If reading the text throws, msg stays empty and the field shows no text.
			try {
				msg = item.getMemoData();
			} catch(Exception e){}
			
			LogUtil.d("memo", "memo selct, msg : " + msg);
			LogUtil.d("memo", "setEnabled( false )");
			
			etMemo.setText(msg);
			// Removing the key listener and focus makes the field read-only; the saved
			// etMemoKeyListener restores input when switching to edit.
			etMemo.setKeyListener(null);
			etMemo.setFocusable(false);
			
			// false picks the view-mode background variant. changeFontColor also checks the
			// matching font radio, so a later edit starts from it.
			changeBg(item.getBgImageType(), false);
			changeFontColor(item.getFontColor());
			
			leftBtn.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.memo_del_selector));
			rightBtn.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.memo_edit_selector));
			
			// The color panels are hidden in view mode and shown again when ivClick switches to
			// editing.
			memoLayoutLeft.setVisibility(View.GONE);
			memoLayoutRight.setVisibility(View.GONE);
			memoLayoutLeft.setEnabled(false);
			memoLayoutRight.setEnabled(false);
		}
		else
		{
			// New memo: realFirst true makes the save button call addMemo at pointToMemo.
			LogUtil.d("EventMemo", "showMemo, call, 2, dialogMode=" + dialogMode + ", indexOfSelectedMemo=" + indexOfSelectedMemo);
			
			// create view
			realFirst = true;
			etMemo.setText("");
			etMemo.setKeyListener(etMemoKeyListener);
			etMemo.setFocusable(true);
			etMemo.setFocusableInTouchMode(true);
			memoLayoutLeft.setVisibility(View.VISIBLE);
			memoLayoutRight.setVisibility(View.VISIBLE);
			memoLayoutLeft.setEnabled(true);
			memoLayoutRight.setEnabled(true);
			leftBtn.setBackgroundDrawable( ct.getResources().getDrawable( R.drawable.memo_cancel_selector));
			rightBtn.setBackgroundDrawable( ct.getResources().getDrawable( R.drawable.memo_ok_selector));
			
			// A random background is chosen through performClick, which runs radioClick to set
			// both the drawable and memoColorData. Font color is not reset here, so it keeps the
			// previous memo's value or the black default from initMemo.
			switch ( getRandomNumber(0,3) ) {
			case 0:
				yellowMemo.performClick();
				break;
			case 1:
				redMemo.performClick();
				break;
			case 2:
				blueMemo.performClick();
				break;
			case 3:
				whiteMemo.performClick();
				break;
			}
		}
		
		// Puts the cursor after the last character. An empty field gets position 0, which equals
		// its length.
		int location = etMemo.length();
		LogUtil.d("memo", "etMemo length : " + location);
		if ( location > 0 ) {
			LogUtil.d("memo", "etMemo set");
			etMemo.setSelection(location);
		}
		else {
			LogUtil.d("memo", "etMemo set 0");
			etMemo.setSelection(0);
		}
	}
	
	/**
	 * Stores bgType and shows its drawable. mid true uses the same variants as the radio buttons
	 * (edit mode), and false uses the view-mode variants; for example, bgType 3 with mid false
	 * gives drawing_bmemo_bg. A type outside 1-4 is still stored, but the layout gets the yellow
	 * mid drawable.
	 */
	private void changeBg(int bgType, boolean mid) {
		
		memoColorData.setBg(bgType);
		
		int resId = R.drawable.drawing_bg_mid_ymemo;
		switch ( bgType ) {
		case 1: 
			resId = (mid ? R.drawable.drawing_bg_mid_ymemo : R.drawable.drawing_memo_bg);
			break;
		case 2: 
			resId = (mid ? R.drawable.drawing_bg_mid_rmemo : R.drawable.drawing_rmemo_bg);
			break;
		case 3: 
			resId = (mid ? R.drawable.drawing_bg_mid_bmemo : R.drawable.drawing_bmemo_bg);
			break;
		case 4: 
			resId = (mid ? R.drawable.drawing_bg_mid_wmemo : R.drawable.drawing_wmemo_bg);
			break;
		}
		memoLayout.setBackgroundResource(resId);
	}
	
	/**
	 * Stores fontType, and for 1-5 sets the text color and checks the matching radio. Any other
	 * value is stored but leaves the color and the checked button as they were.
	 */
	private void changeFontColor(int fontType) {
		memoColorData.setFont(fontType);
		
		switch (fontType) {
		case 1:
			etMemo.setTextColor(Color.BLACK);
			blackFont.setChecked(true);
			break;
		case 2:
			etMemo.setTextColor(Color.WHITE);
			whiteFont.setChecked(true);
			break;
		case 3:
			etMemo.setTextColor(Color.RED);
			redFont.setChecked(true);
			break;
		case 4:
			etMemo.setTextColor(Color.GREEN);
			greenFont.setChecked(true);
			break;
		case 5:
			etMemo.setTextColor(Color.BLUE);
			blueFont.setChecked(true);
			break;
		}
	}
		
	/**
	 * Set by showMemo: true for a new memo and false for one opened in view mode. Switching to
	 * edit does not change it, so saving such a memo modifies it.
	 */
	private boolean realFirst;
	/**
	 * Handles the two image buttons, whose role depends on dialogMode. After every click it
	 * notifies the parent through MemoWrapper.
	 */
	View.OnClickListener ivClick = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			switch( v.getId() )
			{
			case R.id.memo_left:
				LogUtil.d("memo", "left");
				// In 1102 the left button cancels and closes without saving; in any other mode it
				// asks for confirmation before deleting.
				if (1102 == dialogMode)
				{
					LogUtil.d("EventMemo", "MemoDialog, ivClick, left button, cancel");
					
					// create mode >> cancel
					closeMemoDialog();
				}
				else
				{
					LogUtil.d("EventMemo", "MemoDialog, ivClick, left button, delete");
					
					// show mode >> delete
					mDeleteDialog = showDeletePopup();
					mDeleteDialog.show();
				}
				break;
			case R.id.memo_right:
				LogUtil.d("memo", "right");
				
				if (1102 == dialogMode)
				{
					// The text is copied into memoColorData before either save path reads it.
					memoColorData.setMsg(etMemo.getText().toString());
					if (realFirst == true) {
						LogUtil.d("memo", "right, add");
						
						LogUtil.d("EventMemo", "MemoDialog, ivClick, right button, add");
						
						md.addMemo(pointToMemo.x, pointToMemo.y, memoColorData.getFont(), memoColorData.getBg(), memoColorData.getFontSize(), memoColorData.getMsg());
						
						if (null != mParentHandler) {
							mParentHandler.sendEmptyMessage(1201);
						}
					}
					else {
						LogUtil.d("memo", "right, modify");
						
						LogUtil.d("EventMemo", "MemoDialog, ivClick, right button, modify");
						
						MemoItem item = md.getMemo(indexOfSelectedMemo);
						// Keeps the stored memo's point and replaces its font, background, size
						// and text with the current choices.
						md.modifyMemo(item.getPoint().x, item.getPoint().y, memoColorData.getFont(), memoColorData.getBg(), memoColorData.getFontSize(), memoColorData.getMsg(), indexOfSelectedMemo);
						
						if (null != mParentHandler) {
							mParentHandler.sendEmptyMessage(1202);
						}
					}
					closeMemoDialog();
				}
				else
				{
					LogUtil.d("EventMemo", "MemoDialog, ivClick, right button, mode change --> modify");
					
					// show mode >> modify
					if (etMemoKeyListener != null)
					{
						LogUtil.d(TAG, "etMemoKeyListener is not null");
						etMemo.setKeyListener(etMemoKeyListener);
					}
					else
					{
						LogUtil.d(TAG, "etMemoKeyListener is null");
					}
					
					LogUtil.d("memo", "setEnabled( true )");
					etMemo.setFocusable(true);
					etMemo.setEnabled(true);
					etMemo.setFocusableInTouchMode(true);
					etMemo.requestFocus();
					KeypadUtil.showKeypad(ct, etMemo);
					
					dialogMode = 1102;
					
					leftBtn.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.memo_cancel_selector));
					rightBtn.setBackgroundDrawable(ct.getResources().getDrawable(R.drawable.memo_ok_selector));
					
					memoLayoutLeft.setVisibility(View.VISIBLE);
					memoLayoutRight.setVisibility(View.VISIBLE);
					
					memoLayoutLeft.setEnabled(true);
					memoLayoutRight.setEnabled(true);

					// Redraws the current background with the edit-mode variant, to match the
					// color panels now shown.
					changeBg(memoColorData.getBg(), true);
				}
				break;
			}
			
			MemoWrapper.sendMemoDialogShow(true, mParentHandler);
		}
	};
	
	/**
	 * Updates the view and memoColorData together for each color radio. Background radios always
	 * use the mid drawables, and their codes 1-4 and 1-5 match those read by changeBg and
	 * changeFontColor.
	 */
	View.OnClickListener radioClick = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			switch (v.getId())
			{
			case R.id.ibMemoType1:
				memoLayout.setBackgroundResource(R.drawable.drawing_bg_mid_ymemo);
				memoColorData.setBg(1);
				
				break;
			case R.id.ibMemoType2:
				memoLayout.setBackgroundResource(R.drawable.drawing_bg_mid_rmemo);
				memoColorData.setBg(2);
				
				break;
			case R.id.ibMemoType3:
				memoLayout.setBackgroundResource(R.drawable.drawing_bg_mid_bmemo);
				memoColorData.setBg(3);
				
				break;
			case R.id.ibMemoType4:
				memoLayout.setBackgroundResource(R.drawable.drawing_bg_mid_wmemo);
				memoColorData.setBg(4);
				
				break;
			case R.id.ibMemoFontType1:
				etMemo.setTextColor(Color.BLACK);
				memoColorData.setFont(1);
				
				break;
			case R.id.ibMemoFontType2:
				etMemo.setTextColor(Color.WHITE);
				memoColorData.setFont(2);
				
				break;
			case R.id.ibMemoFontType3:
				etMemo.setTextColor(Color.RED);
				memoColorData.setFont(3);
				
				break;
			case R.id.ibMemoFontType4:
				etMemo.setTextColor(Color.GREEN);
				memoColorData.setFont(4);
				
				break;
			case R.id.ibMemoFontType5:
				etMemo.setTextColor(Color.BLUE);
				memoColorData.setFont(5);
				
				break;
			}
		}
	};
	
}
