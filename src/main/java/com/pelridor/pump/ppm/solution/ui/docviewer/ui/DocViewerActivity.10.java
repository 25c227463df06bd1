/*
 * Drives the drawing toolbar of a document viewer screen. It loads the saved pen and highlighter
 * colours and sizes into the drawing board, decides from pen mode, sync mode, meeting status and
 * sharing/presenter role whether the drawing tools are enabled, and keeps the pen, highlighter,
 * eraser, preset, pointer and touch controls mutually exclusive. menuRefresh chooses the tool
 * state, and setEnabledDrawTool applies the security and presenter rules before handing off to
 * doEnabledDrawTool. doEnabledDrawTool either re-applies the checked tool through
 * isCheckedDrawTool or drops to mode 10 and clears the selection. Every tool selector first closes
 * any open seekbarDialog and shares LINE_COLOR_NEW as the working colour.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.tds.TdsReceiver;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.login.MainMenuActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.dialog.ImEraserDialog;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.samsung.android.sdk.penremote.SpenRemote;
import com.tion.solution.tmm.R;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private SpenRemote mSpenRemote;
	private static final String TAG = DocViewerActivity.class.getSimpleName();

	private DocView mDocView;
	private MemoControler mMemoControler;
	private int mShowLineDataStatus;

	private CheckBox cb_share_on_off;

	/**
	 * LINE_COLOR_NEW is the working RGB triple handed to the drawing board. The pen and
	 * highlighter arrays keep the saved colours that are copied into it when each tool is chosen.
	 * The defaults apply until setPenColorNSize runs.
	 */
	private int[] LINE_COLOR_NEW = { 233, 0, 0 };
	private int[] LINE_COLOR_NEW_PEN = { 233, 0, 0 };
	private int[] LINE_COLOR_NEW_HIGHLIGHTER = { 233, 0, 0 };
	private String mMeetingStatus;

	private LinearLayout btn_pen_layout;
	private LinearLayout btn_highlighter_layout;
	private LinearLayout btn_color_layout1;
	private LinearLayout btn_color_layout2;
	private LinearLayout btn_color_layout3;

	private CheckBox ib_menu_pointer;

	Boolean usePen;

	/**
	 * Stroke widths loaded from preferences. The highlighter width is applied as 8 + PEN_2_SIZE,
	 * not PEN_2_SIZE alone.
	 */
	private int PEN_1_SIZE = 3;
	private int PEN_2_SIZE = 8;

    /**
     * Selects the shape icon in setImageDrawtool. Values 0 to 5 map to icons, and any other value
     * leaves the current icon unchanged.
     */
    private int indexShape;
	/**
	 * Compared with 1, 2 and 3 (pen, highlighter, eraser) to tell whether the tapped tool is
	 * already active, which decides between opening its picker and re-applying it.
	 */
	private int mCurLineType;
	private int preChecked;

	private Dialog seekbarDialog;
	private Boolean isProcessingSaveMetaDataAllPage;
	private Boolean isReceivedSignResult;

	private RadioButton rb_docview_mode_touch;
	private CheckBox cb_docview_mode_touch;
	private ImageButton tool_btn_jump;

	private SpenRemote.ConnectionResultCallback mConnectionResultCallback;
	private ImageButton btn_go_webrtc;

	/**
	 * Needs the layout views bound first, because it paints the pen, highlighter and preset
	 * buttons, and it always ends by selecting the pen.
	 */
	private void setPenColorNSize() {

		PEN_1_SIZE = PUMPPreferences.getInstance().loadDocViewPen1Size(this);
		PEN_2_SIZE = PUMPPreferences.getInstance().loadDocViewPen2Size(this);
		// A stored highlighter size above 15 is reduced by 11. For example, 20 becomes 9, so the
		// width later applied is 8 + 9 = 17.
		if (PEN_2_SIZE > 15) {
			PEN_2_SIZE = PEN_2_SIZE - 11;
		}
		String strPenColor1 = PUMPPreferences.getInstance().loadDocViewPen1Color(this);
		String strPenColor2 = PUMPPreferences.getInstance().loadDocViewPen2Color(this);
		String strPresetColor1 = PUMPPreferences.getInstance().loadDocViewPresetColor1(this);
		String strPresetColor2 = PUMPPreferences.getInstance().loadDocViewPresetColor2(this);
		String strPresetColor3 = PUMPPreferences.getInstance().loadDocViewPresetColor3(this);

		// Expects "#RRGGBB": characters 1-2, 3-4 and 5 onward are parsed as hex, so "#E90000"
		// gives 233, 0, 0. A shorter or non-hex string throws here.
		short a = (short) Integer.parseInt(strPenColor1.substring(1, 3), 16);
		short b = (short) Integer.parseInt(strPenColor1.substring(3, 5), 16);
		short c = (short) Integer.parseInt(strPenColor1.substring(5), 16);
		LINE_COLOR_NEW_PEN[0] = a;
		LINE_COLOR_NEW_PEN[1] = b;
		LINE_COLOR_NEW_PEN[2] = c;

		btn_pen_layout.setBackgroundColor(Color.parseColor(strPenColor1));
		btn_color_layout1.setBackgroundColor(Color.parseColor(strPresetColor1));
		btn_color_layout2.setBackgroundColor(Color.parseColor(strPresetColor2));
		btn_color_layout3.setBackgroundColor(Color.parseColor(strPresetColor3));
		LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_PEN:" + strPenColor1 + ", a:" + a + ", b:" + b + ", a:" + c);

		a = (short) Integer.parseInt(strPenColor2.substring(1, 3), 16);
		b = (short) Integer.parseInt(strPenColor2.substring(3, 5), 16);
		c = (short) Integer.parseInt(strPenColor2.substring(5), 16);
		LINE_COLOR_NEW_HIGHLIGHTER[0] = a;
		LINE_COLOR_NEW_HIGHLIGHTER[1] = b;
		LINE_COLOR_NEW_HIGHLIGHTER[2] = c;
		btn_highlighter_layout.setBackgroundColor(Color.parseColor(strPenColor2));

		LogUtil.d(TAG, "setPenColorNSize LINE_COLOR_NEW_HIGHLIGHTER:" + strPenColor2 + ", a:" + a + ", b:" + b + ", a:" + c);

		// Loading the colours also switches the board to the pen, unless the security rule in
		// setCheckedPen blocks it.
		setCheckedPen();
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();

		LogUtil.d(TAG, "onResume");
		// The save flag is cleared on every resume, so a save left unfinished when the screen was
		// paused does not keep blocking.
		isProcessingSaveMetaDataAllPage = false;
		mMemoControler.regUpdate();
		mMemoControler.forceUpdateMemoPopup();

		// When no sign result has arrived, the normal resume path runs. Otherwise the permission
		// check runs, and its completion callback calls procResume at most once.
		if (!isReceivedSignResult) {
			onResumeSub_func();
			isReceivedSignResult = false;
		} else {
			checkPermissionAndBatteryOptimization();
		}

		// The view refreshes its pen mode before usePen is re-read, so that menuRefresh below
		// branches on the current setting.
		if (mDocView != null)
			mDocView.refreshUsePenMode();

		usePen = PUMPPreferences.getInstance().loadUsePenMode(this);

		if (tool_btn_jump != null)
			tool_btn_jump.setVisibility(View.GONE);

		if (rb_docview_mode_touch != null)
			rb_docview_mode_touch.setVisibility(View.GONE);

		// The touch-mode check box is shown only when pen mode is off.
		if (cb_docview_mode_touch != null) {
			cb_docview_mode_touch.setVisibility(usePen ? View.GONE : View.VISIBLE);
		}

		// With zoom sync on, an explicit broadcast to TdsReceiver requests the synced state on
		// every resume.
		if (AppDefine.isSyncZoomInOut()) {
			Intent intentTdsCommand = new Intent(this, TdsReceiver.class);
			intentTdsCommand.setAction("com.telvetia.tmm.tds.action.request.m00000001");
			sendBroadcast(intentTdsCommand);
		}

		menuRefresh();

		// The S Pen remote connection is retried on each resume. NoClassDefFoundError is caught
		// separately because it is an Error and would not be caught by the Exception clause.
		try {
			mSpenRemote = SpenRemote.getInstance();
			mSpenRemote.connect(this, mConnectionResultCallback);
			LogUtil.d(TAG, "SpenRemote VersionCode=" + mSpenRemote.getVersionCode() + ", "
					+ "versionName=" + mSpenRemote.getVersionName() + ", " + "Support Button = "
					+ mSpenRemote.isFeatureEnabled(SpenRemote.FEATURE_TYPE_BUTTON));
		} catch (NoClassDefFoundError e) {
			// if target device doesn't support S-Pen framework,
			// NoClassDefFoundError exception occurs.
			// Exceptional handling is required.
			LogUtil.d(TAG, "S-Pen not support.NoClassDefFoundError!");
		} catch (Exception e) {
			// Exceptional handling is required.
			LogUtil.d(TAG, "S-Pen not support.Exception!");
		}
	}

	/**
	 * Chooses the tool state from pen mode, sync mode and mMeetingStatus. The second argument of
	 * setEnabledDrawTool is only logged.
	 */
	private void menuRefresh() {
		if (usePen) {
			// In sync mode without the meeting-user process the tools are disabled. With that
			// process they are enabled, still subject to the security and presenter rules.
			if (!isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(false, 14);
			} else if (isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(true, 5283);
			} else {
				// Statuses "01" and "02" check the touch box before enabling, so the tools are
				// re-applied from whatever was checked.
				if ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) {
					((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(true);
					setEnabledDrawTool(true, 5377);
				} else {
					if ("11".equals(mMeetingStatus) || "12".equals(mMeetingStatus) || "12".equals(mMeetingStatus)) {
						((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(true);
						setEnabledDrawTool(true, 5394);
					} else {
						// For a finished meeting, the tools are enabled only when
						// mShowLineDataStatus is 1.
						if (isMeetingFinish(mMeetingStatus)) {
							setEnabledDrawTool(mShowLineDataStatus == 1, 5380);
						} else {
							// Any other status re-applies whichever tool is already checked,
							// falling back to pointer or touch.
							isCheckedDrawTool();
						}
					}
				}
			}
		} else {
			// Without pen mode, statuses "01" and "02" leave no drawing tool selected and force
			// touch mode.
			if (!isMeetingUserProcess() && isSyncMode()) {
				setEnabledDrawTool(false, 15);
			} else {
				if ("01".equals(mMeetingStatus) || "02".equals(mMeetingStatus)) {
					setUncheckedDrawTool();
					cb_docview_mode_touch.setChecked(true);
					procRbDocviewModeTouch();
				} else {
					if (isMeetingFinish(mMeetingStatus)) {
						setEnabledDrawTool(mShowLineDataStatus == 1, 5392);
					} else {
						isCheckedDrawTool();
					}
				}
			}
		}

	}

	private void setCheckedPen() {
		setCheckedPen(false);
	}

	private void setCheckedPen(Boolean doShowColorPicker) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		// In a secured meeting with sharing off, the pen is unchecked and every tool is disabled
		// before any mode or colour changes.
		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}
		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();

		// 30: draw board mode
		if (doShowColorPicker && mCurLineType == 1 && 30 == mDocView.getMode()) {
			openColorPicker(4);
		} else {
			setDocViewMode(30, 5409);

			// The colour is copied element by element, so the same LINE_COLOR_NEW array keeps
			// being passed while the saved pen colour stays unchanged.
			LINE_COLOR_NEW[0] = LINE_COLOR_NEW_PEN[0];
			LINE_COLOR_NEW[1] = LINE_COLOR_NEW_PEN[1];
			LINE_COLOR_NEW[2] = LINE_COLOR_NEW_PEN[2];
			mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
			setLineColor(LINE_COLOR_NEW);

			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			// The colour is always applied, but the line type, size and drawing mode change only
			// when sharing is off or this user is the presenter.
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				mDocView.mDrawBoardMgn.setSettingType(1);
				setLineType(1);
				setLineSize(PEN_1_SIZE);
				setDrawingMode(5435);
				sendSettingToolToMemo(6);
			}
		}
	}

	private void setCheckedHighlighter() {
		setCheckedHighlighter(false);
	}

	private void setCheckedHighlighter(boolean doShowColorPicker) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}

		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();

		// The highlighter picker opens only on a repeat tap while line type 2 is active in mode
		// 30.
		if (doShowColorPicker && mCurLineType == 2 && 30 == mDocView.getMode()) {
			openColorPicker(5);
		} else {
			setDocViewMode(30, 5445);

			LINE_COLOR_NEW[0] = LINE_COLOR_NEW_HIGHLIGHTER[0];
			LINE_COLOR_NEW[1] = LINE_COLOR_NEW_HIGHLIGHTER[1];
			LINE_COLOR_NEW[2] = LINE_COLOR_NEW_HIGHLIGHTER[2];
			mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
			setLineColor(LINE_COLOR_NEW);

			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				mDocView.mDrawBoardMgn.setSettingType(2);
				setLineType(2);
				// Highlighter width is offset by 8. For example, a stored value of 4 gives a width
				// of 12.
				setLineSize(8 + PEN_2_SIZE);
				setDrawingMode(5471);
				sendSettingToolToMemo(7);
			}
		}
	}

	private void setCheckedEraser() {
		setCheckedEraser(false);
	}

	private void setCheckedEraser(boolean doShowEraser) {
		if (seekbarDialog != null) {
			seekbarDialog.dismiss();
			seekbarDialog = null;
		}

		if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() && !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
			doEnabledDrawTool(false);
			return;
		}

		ib_menu_pointer.setChecked(false);
		cb_docview_mode_touch.setChecked(false);
		preChecked = -1;
		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(true);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
		setImageDrawtool();
		// A repeat tap on the active eraser opens the eraser dialog. It is kept in seekbarDialog,
		// so the next tool choice dismisses it.
		if (doShowEraser && mCurLineType == 3 && 30 == mDocView.getMode()) {
			seekbarDialog = ImEraserDialog.createChatDialog(this, true);
			seekbarDialog.show();
		} else {
			MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
			// Unlike pen and highlighter, the eraser switches to mode 30 only inside the
			// sharing/presenter check.
			if (!cb_share_on_off.isChecked() || mgn.isUserPresenter()) {
				setDocViewMode(30, 5483);
				mDocView.mDrawBoardMgn.setSettingType(3);
				setLineType(3);
				setDrawingMode(5501);
				sendSettingToolToMemo(8);
			}
		}
	}

	/**
	 * isShareOn is the requested enabled state, and i only identifies the caller in the log.
	 */
	private void setEnabledDrawTool(Boolean isShareOn, int i) {
		LogUtil.d(TAG, "setEnabledDrawTool i:" + i + ", enabled:" + isShareOn);

		// The security rule is checked only when enabling, because disabling already yields the
		// same result.
		if (isShareOn && MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn()
				&& !cb_share_on_off.isChecked()) {
			LogUtil.d(TAG, "setEnabledDrawTool !cb_share_on_off.isChecked");
			doEnabledDrawTool(false);
			return;
		}

		MeetingUserControlManager mgn = MeetingUserControlManager.getInstance();
		// While sharing, a user who is not the presenter always gets disabled tools, whatever was
		// requested.
		if (cb_share_on_off.isChecked() && !mgn.isUserPresenter()) {
			LogUtil.d(TAG, "setEnabledDrawTool isUserMain isUserPresenter:");
			doEnabledDrawTool(false);
			return;
		}
		doEnabledDrawTool(isShareOn);
	}

	private void doEnabledDrawTool(Boolean i) {
		LogUtil.d(TAG, "doEnabledDrawTool enabled:" + i);
		((RadioButton) findViewById(R.id.btn_pen)).setEnabled(i);
		((RadioButton) findViewById(R.id.btn_highlighter)).setEnabled(i);
		((RadioButton) findViewById(R.id.btn_eraser)).setEnabled(i);
		((RadioButton) findViewById(R.id.btn_color1)).setEnabled(i);
		((RadioButton) findViewById(R.id.btn_color2)).setEnabled(i);
		((RadioButton) findViewById(R.id.btn_color3)).setEnabled(i);
		((ImageButton) findViewById(R.id.btn_line_size)).setEnabled(i);
		((ImageButton) findViewById(R.id.btn_select_tool)).setEnabled(i);

		((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setEnabled(i);
		((CheckBox) findViewById(R.id.ib_menu_pointer)).setEnabled(i);

		// Enabling re-applies the checked tool. If the security rule then disables tools again,
		// the false branch does not call isCheckedDrawTool, so no loop forms.
		if (i) {
			isCheckedDrawTool();
			setImageDrawtool();
		} else {
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.shape_d);
			// Disabling moves the view to mode 10 before clearing the checks, so
			// setUncheckedDrawTool then leaves only the touch box checked.
			setDocViewMode(10, 5531);
			setUncheckedDrawTool();
		}
	}

	private void setImageDrawtool() {
		switch (indexShape) {
		case 1:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_line_n);
			break;
		case 3:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_rectangle_n);
			break;
		case 5:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_ellipse_n);
			break;
		case 4:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_roundedrectangle_n);
			break;
		case 2:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_check_n);
			break;
		case 0:
			((ImageButton) findViewById(R.id.btn_select_tool)).setBackgroundResource(R.drawable.drawtool_shape_freeform_n);
			break;
		}
	}

	/**
	 * Clears every tool radio button, then derives the touch and pointer boxes from the current
	 * view mode: 10 checks touch and 40 checks pointer.
	 */
	private void setUncheckedDrawTool() {
		LogUtil.d(TAG, "setUncheckedDrawTool mode:" + mDocView.getMode());

		((RadioButton) findViewById(R.id.btn_pen)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_highlighter)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
		((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

		((CheckBox) findViewById(R.id.ib_menu_pointer)).setChecked(false);
		((CheckBox) findViewById(R.id.cb_docview_mode_touch)).setChecked(mDocView.getMode() == 10);
		ib_menu_pointer.setChecked(mDocView.getMode() == 40);
	}

	/**
	 * Re-applies whichever tool is checked. Checked preset colours route to setCheckedPen, which
	 * unchecks the presets and applies the saved pen colour.
	 */
	private void isCheckedDrawTool() {
		LogUtil.d(TAG, "setUncheckedDrawTool mode:" + mDocView.getMode());

		if (((RadioButton) findViewById(R.id.btn_pen)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
			setCheckedHighlighter();
		} else if (((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
			setCheckedEraser();
		} else if (((RadioButton) findViewById(R.id.btn_color1)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_color2)).isChecked()) {
			setCheckedPen();
		} else if (((RadioButton) findViewById(R.id.btn_color3)).isChecked()) {
			setCheckedPen();
		} else {

			// With no drawing tool checked, pointer mode is kept if its box is checked. Otherwise
			// touch mode is forced.
			if (((CheckBox) findViewById(R.id.ib_menu_pointer)).isChecked()) {
				procRbDocviewModePointer();
			} else {
				cb_docview_mode_touch.setChecked(true);
				procRbDocviewModeTouch();
			}

		}
	}

	/**
	 * A floating window status of 2 shows the play-on icon, 3 or 0 shows the menu icon, and any
	 * other value shows the hide icon. Any exception while reading the status falls back to the
	 * menu icon.
	 */
	private void uiUpdateRtcStatus() {
		try {
			LogUtil.d(TAG, "uiUpdateRtcStatus:" + MainMenuActivity.mMainFloatingWindow.windowStatus);
			if (MainMenuActivity.mMainFloatingWindow.windowStatus == 2)
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_playon));
			else if (MainMenuActivity.mMainFloatingWindow.windowStatus == 3
					|| MainMenuActivity.mMainFloatingWindow.windowStatus == 0)
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
			else
				btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_hide));
		} catch (Exception e) {
			btn_go_webrtc.setImageDrawable(getResources().getDrawable(R.drawable.bar_icb_videochat_menu));
		}
	}


	/**
	 * Guards procResume so it runs only once per activity instance after the base permission and
	 * battery check completes.
	 */
	private Boolean mCheckCompletePermissionAndBatteryOptimization = false;
	
	@Override
	public void checkCompletePermissionAndBatteryOptimization() {
		super.checkCompletePermissionAndBatteryOptimization();
		// Later completion callbacks are ignored once the flag is set, because the flag is never
		// cleared.
		if(mCheckCompletePermissionAndBatteryOptimization) return;
		mCheckCompletePermissionAndBatteryOptimization = true;
		
		procResume();
	}
}
