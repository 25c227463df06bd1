/*
 * Shows attendee details in a popup and manages the pen and highlighter colors of a document
 * viewer screen. uiSelectOneUpdate fills a detail dialog from the first response item on the UI
 * thread and centers it on screen. openColorPicker either applies a stored preset color at once or
 * opens a 120-swatch picker. The chosen RGB goes into LINE_COLOR_NEW and into the pen or
 * highlighter array, is saved through PUMPPreferences, and is pushed to the DocView draw board and
 * the memo layer. The field preChecked links successive calls, so tapping the same preset twice
 * opens the picker. updateMemoIcon sets the memo toggle from the current page's memo data, the
 * security flag and the meeting state.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000006;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAttendeePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.Popup;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import petrov.kristiyan.colorpicker.ColorPicker;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {
	private static final String TAG;

	/********************************************************************************************
	 * Meeting Info
	 ********************************************************************************************/
	private String mMeetingStatus;
	/**
	 * Kept across calls so that a new detail popup is built only when none is currently showing.
	 */
	private Popup mPopupWindow;
	/**
	 * Anchor view handed to ImAttendeePopup when the detail popup is created.
	 */
	private View mClickView;

	/**
	 * Page whose memo data updateMemoIcon looks up to decide the toggle state.
	 */
	private int mCurrentPage;
	
	/**
	 * Compared with mIdSharedWhiteBoard in updateMemoIcon; when the two are equal the memo toggle
	 * is unchecked and disabled.
	 */
	private String mAttchedFileID;
	private String mIdSharedWhiteBoard;
	

	/********************************************************************************************
	 * Flag
	 ********************************************************************************************/
	private int mShowLineDataStatus;

	/**
	 * Working RGB triple, each value 0 to 255, holding the last applied color; it is what gets
	 * passed to the draw board and setLineColor.
	 */
	private int[] LINE_COLOR_NEW = { 233, 0, 0 };

	/**
	 * Per-tool copy of the pen color, written only when the pen receives a color.
	 */
	private int[] LINE_COLOR_NEW_PEN = { 233, 0, 0 };
	/**
	 * Per-tool copy of the highlighter color, written only while the highlighter radio button is
	 * checked.
	 */
	private int[] LINE_COLOR_NEW_HIGHLIGHTER = { 233, 0, 0 };
	private LinearLayout btn_color_layout1;
	private LinearLayout btn_color_layout2;
	private LinearLayout btn_color_layout3;
	/**
	 * Color string in "#RRGGBB" form, loaded from preferences for the tapped index and replaced by
	 * the picked swatch once parsing succeeds.
	 */
	private String newOrigialColor;
	private LinearLayout btn_pen_layout;
	private LinearLayout btn_highlighter_layout;


	/**
	 * Index of the last preset applied directly; it starts at 0, so the first tap on any preset
	 * applies that preset instead of opening the picker. It is set to -1 after tool indices 4 or
	 * 5.
	 */
	private int preChecked;

	/**
	 * Only detail.get(0) is read, so the list must hold at least one element. All view work runs
	 * inside runOnUiThread because the caller may be on another thread.
	 */
	private void uiSelectOneUpdate(final ArrayList<ResponseM00000006> detail) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ResponseM00000006 data = detail.get(0);

				View dialog = getLayoutInflater().inflate(R.layout.popup_dialog, null);

				// For non-meeting types the dialog keeps the same layout and only its title is
				// replaced.
				if(!isTypeMeeting()) {
					TextView tv = (TextView)dialog.findViewById(R.id.dialog_title);
					tv.setText(R.string.popup_draft_title);					
				}
				
				// The data has already arrived, so the loading spinner is hidden.
				ProgressBar spinner = (ProgressBar)dialog.findViewById(R.id.progressbar_loading);
				spinner.setVisibility(View.GONE);

				((TextView)dialog.findViewById(R.id.dialog_name)).setText(data.name);
				((TextView)dialog.findViewById(R.id.dialog_position)).setText(data.position);
				((TextView)dialog.findViewById(R.id.dialog_chart)).setText(data.deptName);
				((TextView)dialog.findViewById(R.id.dialog_email)).setText(data.email);
				((TextView)dialog.findViewById(R.id.dialog_company_number)).setVisibility(View.INVISIBLE);

				TextView tvPhone = (TextView)dialog.findViewById(R.id.dialog_mobile);
				// A null or empty phone number hides the field with INVISIBLE, which keeps its
				// space in the layout.
				if(data.phoneNumber != null && !data.phoneNumber.isEmpty())
					tvPhone.setText(data.phoneNumber.trim());
				else
					tvPhone.setVisibility(View.INVISIBLE);
				
				ImageView ivPic = (ImageView)dialog.findViewById(R.id.dialog_picture);
				ivPic.setVisibility(View.VISIBLE);

				// A null image leaves the picture view without a bitmap.
				drawPhotoImage(ivPic, data.image);

				LogUtil.d("aaa", "get current focus, show popup");
				// If a popup is already showing, it stays as it is and the freshly inflated dialog
				// is dropped.
				if(mPopupWindow == null || !mPopupWindow.isShowing()) {
					mPopupWindow = new Popup(new ImAttendeePopup(mClickView, dialog,
							ImPDVPopup.getDetailPopupWidth(DocViewerActivity.this),
							ImPDVPopup.getDetailPopupHeight(DocViewerActivity.this)));
					mPopupWindow.SetPosition(getSelectOnePosX(),getSelectOnePosY());
					mPopupWindow.show();
				}
			}
		});
	}
	
	/**
	 * Centers the popup horizontally; for example, a screen 1280 wide and a popup 600 wide give
	 * (1280-600)/2 = 340, and integer division drops an odd pixel.
	 */
	private int getSelectOnePosX() {
		return (DisplayUtil.getLcdWidth(this)-ImPDVPopup.getDetailPopupWidth(this))/2;
	}
	
	/**
	 * Same centering as the x position, but measured with the tablet height helper.
	 */
	private int getSelectOnePosY() {
		return (DisplayUtil.getLcdHeightForTablet(this)-ImPDVPopup.getDetailPopupHeight(this))/2;
	}
	
	/**
	 * If decoding fails, the view is left unchanged. The bitmap is stretched to the view's exact
	 * size, or to 116x123 before layout, without keeping its aspect ratio.
	 */
	private void drawPhotoImage(ImageView iv,byte[] byteArray) {
		if(byteArray == null) {
			return ;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
	    options.inDither = true;

		Bitmap bm = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length,options);
		if(bm != null) {
			// fall back to a fixed size while the view has not been laid out yet
			if(iv.getWidth() == 0 || iv.getHeight() == 0) {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm,116, 123, true));
			} else {
				iv.setImageBitmap(Bitmap.createScaledBitmap(bm,iv.getWidth(), iv.getHeight(), true));
			}	
		}
	}

	/**
	 * isDrafter and isApproval only forward to the MeetingUserControlManager singleton.
	 */
	private boolean isDrafter() {
		return MeetingUserControlManager
				.getInstance()
				.isUserDrafter();
	}
	private boolean isApproval() {
		return MeetingUserControlManager
				.getInstance()
				.isUserApproval();
	}

	//보고요청
	private boolean isReportRequest() {
		// StringUtils.equals is null-safe, so a null mMeetingStatus makes every status check
		// return false.
		return StringUtils.equals(mMeetingStatus, "11");
	}
	//보고확인
	private boolean isReportConfirm() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportProcessing() {
		return StringUtils.equals(mMeetingStatus, "12");
	}

	private boolean isReportCompleted() {
		return StringUtils.equals(mMeetingStatus, "14");
	}

	/**
	 * Index 1 to 3 selects a preset swatch, 4 loads the Pen1 color and 5 the Pen2 color; any other
	 * index keeps the previous newOrigialColor.
	 */
	private void openColorPicker(final int index){
		LogUtil.d(TAG, "20240619 openColorPicker index:"+index);

		// The three preset radio buttons are kept mutually exclusive by hand, because each checks
		// itself and unchecks the other two.
		if(index == 1){
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

			newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor1(DocViewerActivity.this);
		}else if(index == 2){
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);

			newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor2(DocViewerActivity.this);
		}else if(index == 3){
			((RadioButton) findViewById(R.id.btn_color3)).setChecked(true);
			((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);

			newOrigialColor = PUMPPreferences.getInstance().loadDocViewPresetColor3(DocViewerActivity.this);
		}else if(index == 4){
			newOrigialColor = PUMPPreferences.getInstance().loadDocViewPen1Color(DocViewerActivity.this);
		}else if(index == 5){
			newOrigialColor = PUMPPreferences.getInstance().loadDocViewPen2Color(DocViewerActivity.this);
		}

		setImageDrawtool();

		// The picker opens when the same preset is tapped again or when a tool index above 3 is
		// used. For example, with preChecked 2, tapping 2 opens the picker, while tapping 3
		// applies preset 3 at once and sets preChecked to 3.
		if(preChecked == index || 3 < index) {
			if(3 < index) {
				// Resetting to -1 means the next preset tap always applies directly, since no
				// preset index equals -1.
				preChecked = -1;
				((RadioButton) findViewById(R.id.btn_color1)).setChecked(false);
				((RadioButton) findViewById(R.id.btn_color2)).setChecked(false);
				((RadioButton) findViewById(R.id.btn_color3)).setChecked(false);
			}

			LogUtil.d(TAG, "openColorPicker newOrigialColor:" + newOrigialColor);
			ColorPicker colorPicker = new ColorPicker(DocViewerActivity.this);
			ArrayList<String> colors = new ArrayList<>();
			// Swatch strings in "#RRGGBB" form; the picker shows them in 12 columns, which gives
			// 10 rows, and the callback's position indexes straight into this array.
			final String[] COLOR_SET = {
					"#FFFFFF",
					"#EAEAEA",
					"#D6D6D6",
					"#C2C2C2",
					"#ADADAD",
					"#999999",
					"#848484",
					"#6F6F6F",
					"#5B5B5B",
					"#464646",
					"#323232",
					"#000000",
					"#133648",
					"#081C53",
					"#0F0538",
					"#29083A",
					"#360B1A",
					"#531107",
					"#522008",
					"#52340D",
					"#523E0F",
					"#65611A",
					"#505417",
					"#2B3D16",
					"#1E4B62",
					"#102E76",
					"#170A4E",
					"#3E1155",
					"#4D1628",
					"#771D0D",
					"#712E0F",
					"#734C16",
					"#735919",
					"#8B8629",
					"#707525",
					"#3E5623",
					"#2E6C8B",
					"#1840A2",
					"#270B72",
					"#591D77",
					"#6F223C",
					"#A62C17",
					"#A0451A",
					"#9F6A22",
					"#9F7C27",
					"#C2BC3C",
					"#9CA435",
					"#577833",
					"#3C89B0",
					"#2254CE",
					"#331B8E",
					"#702798",
					"#8C2E4E",
					"#CF3A1F",
					"#CA5A24",
					"#C7862E",
					"#C99F34",
					"#F3EC4E",
					"#C5D047",
					"#729B44",
					"#479ED2",
					"#285FF5",
					"#4724AB",
					"#8C32B5",
					"#AA395D",
					"#EB512E",
					"#ED732E",
					"#F2AE3D",
					"#F4C944",
					"#FDFB66",
					"#DCEB5C",
					"#86B953",
					"#59C4F6",
					"#4E85F5",
					"#5732E1",
					"#AF42EA",
					"#D44A79",
					"#EC6C58",
					"#EF8C56",
					"#F2B756",
					"#F5CC5A",
					"#FDF780",
					"#E6EE79",
					"#A3D16E",
					"#78D3F7",
					"#7FA5F8",
					"#7E51F4",
					"#C45EF5",
					"#DE789D",
					"#EF9186",
					"#F2A984",
					"#F6C982",
					"#F8DA85",
					"#FDF9A0",
					"#EBF19B",
					"#B9DB93",
					"#A5E0F9",
					"#ADC5FA",
					"#AB8DF6",
					"#D695F7",
					"#E8A7BF",
					"#F3B8B1",
					"#F5C7AE",
					"#F8DAAE",
					"#F9E4AF",
					"#FEFBC0",
					"#F2F6BD",
					"#D2E7B9",
					"#D2EEFD",
					"#D5E1FC",
					"#D6C9FA",
					"#E8CBFB",
					"#F2D4DF",
					"#F9DCD8",
					"#FAE3D7",
					"#FBECD6",
					"#FCF2D8",
					"#FDFCE0",
					"#F7F9DD",
					"#E1EDD6"
					};
			// The bound must not exceed the array length, or an ArrayIndexOutOfBoundsException is
			// thrown.
			for(int i = 0 ; i < 120 ; i++){
				colors.add(COLOR_SET[i]);
			}
			// Color.parseColor runs outside the try block, so newOrigialColor must be a valid
			// color string when the picker opens.
			colorPicker
					.setDefaultColorButton(Color.parseColor(newOrigialColor))
					.setColors(colors)
					.setColumns(12)
					.setRoundColorButton(false)
					.setOnFastChooseColorListener(new ColorPicker.OnFastChooseColorListener() {
						@Override
						public void OnFastChooseColorListener(int position, int color) {
							Log.d("position", position + " color:" + color + " color value:" + COLOR_SET[position]);

							// Removing '#' leaves six hex digits, which yield three forms: '#'
							// plus the digits is saved, '#66' plus the digits gives a translucent
							// highlighter swatch, and '#FF' plus the digits gives an opaque
							// swatch.
							String Hexa = COLOR_SET[position].substring(1);
							String HexaRGB = Hexa;
							String HexaOshibe = "#" + HexaRGB;

							String HeXARGB = Hexa;
							String HEXARGB = "#66" + HeXARGB;

							String HeXaRGB = Hexa;
							String HEXaRGB = "#FF" + HeXaRGB;
							try{
								// r, b and c take the first, second and third hex pairs; for
								// example "1A2B3C" gives 26, 43 and 60.
								short r = (short) Integer.parseInt(HexaRGB.substring(0, 2), 16);
								short b = (short) Integer.parseInt(HexaRGB.substring(2, 4), 16);
								short c = (short) Integer.parseInt(HexaRGB.substring(4), 16);


								LogUtil.d(TAG, "LINE_COLOR_NEW :" + r + ", b:" + b + ", c:" + c);

								LINE_COLOR_NEW[0] = r;
								LINE_COLOR_NEW[1] = b;
								LINE_COLOR_NEW[2] = c;

								// newOrigialColor changes only after all three pairs parse; any
								// exception in this block is caught and nothing further is
								// applied.
								newOrigialColor = HexaOshibe;
								// Tool indices 4 and 5 update no preset swatch and save no preset;
								// only the tool color below changes.
								if(index == 1){
									btn_color_layout1.setBackgroundColor(Color.parseColor(HEXaRGB));
									PUMPPreferences.getInstance().saveDocViewPresetColor1(DocViewerActivity.this, newOrigialColor);
								}else if(index == 2){
									btn_color_layout2.setBackgroundColor(Color.parseColor(HEXaRGB));
									PUMPPreferences.getInstance().saveDocViewPresetColor2(DocViewerActivity.this, newOrigialColor);
								}else if(index == 3){
									btn_color_layout3.setBackgroundColor(Color.parseColor(HEXaRGB));
									PUMPPreferences.getInstance().saveDocViewPresetColor3(DocViewerActivity.this, newOrigialColor);
								}

								// While the eraser is active, a picked color switches the tool to
								// the pen and returns early, so the draw board update and
								// sendSettingToolToMemo below are not reached on this path.
								if (((RadioButton) findViewById(R.id.btn_eraser)).isChecked()) {
									((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
									((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
									btn_pen_layout.setBackgroundColor(Color.parseColor(HEXaRGB));

									LINE_COLOR_NEW_PEN[0] = r;
									LINE_COLOR_NEW_PEN[1] = b;
									LINE_COLOR_NEW_PEN[2] = c;
									PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOrigialColor);
									setCheckedPen();
									return;
								} else if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
									// The highlighter swatch uses the 0x66 alpha form, while the
									// pen swatches use full opacity.
									btn_highlighter_layout.setBackgroundColor(Color.parseColor(HEXARGB));

									LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
									LINE_COLOR_NEW_HIGHLIGHTER[1] = b;
									LINE_COLOR_NEW_HIGHLIGHTER[2] = c;
									PUMPPreferences.getInstance().saveDocViewPen2Color(DocViewerActivity.this, newOrigialColor);
								} else {
									btn_pen_layout.setBackgroundColor(Color.parseColor(HEXaRGB));

									LINE_COLOR_NEW_PEN[0] = r;
									LINE_COLOR_NEW_PEN[1] = b;
									LINE_COLOR_NEW_PEN[2] = c;
									PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOrigialColor);
								}

								// The draw board gets the working triple first, then the line
								// color is set and the memo side is told with code 10.
								mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
								setLineColor(LINE_COLOR_NEW);

								sendSettingToolToMemo(10);
							}
							catch (Exception e){

							}
						}

						@Override
						public void onCancel() {

						}
					}).show();
		} else {
			// a newly selected preset color is applied directly without opening the picker
			short r = (short) Integer.parseInt(newOrigialColor.substring(1, 3), 16);
			short b = (short) Integer.parseInt(newOrigialColor.substring(3, 5), 16);
			short c = (short) Integer.parseInt(newOrigialColor.substring(5), 16);

			// newOrigialColor must be in "#RRGGBB" form here; for example "#1A2B3C" gives 26, 43
			// and 60, and any other form throws because this path has no try block.
			LINE_COLOR_NEW[0] = r;
			LINE_COLOR_NEW[1] = b;
			LINE_COLOR_NEW[2] = c;

			// With the highlighter selected, it keeps the tool, sends code 9 to the memo side and
			// returns before the pen switch below.
			if (((RadioButton) findViewById(R.id.btn_highlighter)).isChecked()) {
				btn_highlighter_layout.setBackgroundColor(Color.parseColor(newOrigialColor));

				LINE_COLOR_NEW_HIGHLIGHTER[0] = r;
				LINE_COLOR_NEW_HIGHLIGHTER[1] = b;
				LINE_COLOR_NEW_HIGHLIGHTER[2] = c;
				PUMPPreferences.getInstance().saveDocViewPen2Color(DocViewerActivity.this, newOrigialColor);

				mDocView.mDrawBoardMgn.setSettingColor(LINE_COLOR_NEW);
				setLineColor(LINE_COLOR_NEW);

				sendSettingToolToMemo(9);
				// Remembering the index means the next tap on this same preset opens the picker.
				preChecked = index;
				return;
			}

			// Otherwise the tool always ends up as the pen, whether the eraser or the pen was
			// active before.
			LogUtil.d(TAG, "20240619 openColorPicker1");
			((RadioButton) findViewById(R.id.btn_eraser)).setChecked(false);
			((RadioButton) findViewById(R.id.btn_pen)).setChecked(true);
			btn_pen_layout.setBackgroundColor(Color.parseColor(newOrigialColor));

			LINE_COLOR_NEW_PEN[0] = r;
			LINE_COLOR_NEW_PEN[1] = b;
			LINE_COLOR_NEW_PEN[2] = c;
			PUMPPreferences.getInstance().saveDocViewPen1Color(DocViewerActivity.this, newOrigialColor);
			setCheckedPen();
			// Recorded only after the pen color is saved, so a parse failure above leaves
			// preChecked unchanged.
			preChecked = index;
		}

	}

	/**
	 * The toggle counts as checked when the current page has non-empty data or meta. Any
	 * exception, such as null page data or a null mAttchedFileID, is logged and leaves the toggle
	 * as it was.
	 */
	private void updateMemoIcon() {
		try {
			MemoData data2 = MemoControler.getInstance().memoPageDataManager.getPageData(mCurrentPage);
			LogUtil.d(TAG, "M00000063 page:" + data2.page + ", data:" + data2.data + ", meta:" + data2.meta);
			boolean checked2 = (TextUtils.isEmpty(data2.data) && TextUtils.isEmpty(data2.meta)) ? false : true;

			if(ib_menu_memo != null)
			{
				// A security-flagged meeting always unchecks and disables the toggle, whatever the
				// page holds.
				if(MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn())
				{
					ib_menu_memo.setChecked(false);
					ib_menu_memo.setEnabled(false);
					ib_menu_memo_checked = false;
				}
				else if(!mAttchedFileID.equals(mIdSharedWhiteBoard)
						&& !(isMeetingFinish(mMeetingStatus)
							&& (mShowLineDataStatus == 0 || mShowLineDataStatus == 3))) {
					// Reached only when the attached file is not the shared whiteboard and the
					// meeting is not a finished one with line status 0 or 3. It sets the checked
					// state but leaves the enabled state as it was.
					LogUtil.d(TAG, "ib_menu_memo changed to 16773 " + checked2);
					ib_menu_memo.setChecked(checked2);
					ib_menu_memo_checked = checked2;
				} else {
					ib_menu_memo.setChecked(false);
					ib_menu_memo.setEnabled(false);
					ib_menu_memo_checked = false;

					LogUtil.d(TAG, "ib_menu_memo changed to false 16771");
				}

				LogUtil.d(TAG, "setChecked3:" + checked2);
				// The selector background is set again on every branch after the checked state
				// changes.
				ib_menu_memo.setBackgroundResource( R.drawable.tool_btn_memo_selector);
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "updateMemoIcon ex:" + e.toString());
		}
	}

	/********************************************************************************************
	 * Memo Controler
	 ********************************************************************************************/
	private CheckBox ib_menu_memo;
	private DocView mDocView;
	/**
	 * Mirrors the toggle's checked state; as a boxed Boolean it stays null until updateMemoIcon
	 * first assigns it.
	 */
	private Boolean ib_menu_memo_checked;


	private void checkUrlFile() {
    }

	private void handleMessage(Message msg) {
	}

	private void uiPUSH_BROADCAST_04(ArrayList<Object> log) {
	}

	private void setLineNPointColor(CheckBox btnLinePoint) {
    }

	private void showhideChatButton() {
	}

	private void showNaviControl(boolean show) {
	}

	private void procDocViewMode(int mode) {
	}

	private void uiDrawingMemoClose() {
	}

}
