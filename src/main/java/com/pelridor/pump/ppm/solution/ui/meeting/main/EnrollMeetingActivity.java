/*
 * Collects a meeting's details from the form and sends them in one M00000087 request. The values
 * live in member fields (a yyyyMMdd date, HHmm times, option numbers, room, presenter and attendee
 * ids, the file list), which the pickers and popups change and submit() reads. The member, room
 * and presenter popups do not call the server themselves. They post UpdateMain codes, update()
 * turns each into a TasClientManager request, and the reply comes back through update() and is
 * relayed to the popup under a response code. These codes are handled only between onResumeSub and
 * onPause, while the observer is registered.
 */
package com.pelridor.pump.ppm.solution.ui.meeting.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.TionTaskManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.AddShareMemberItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.databox.DataBoxActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.util.CustomDatePickerDialog;
import com.pelridor.pump.ppm.solution.util.CustomTimePickerDialogEx;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Sharable;
import com.pelridor.pump.ppm.solution.widget.dialog.ImEnrollAddUrlDialog;
import com.pelridor.pump.ppm.solution.widget.popupwindow.EnrollEditFilesDialog;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImAddMembersForMeetingPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImChangePromoterPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImEnrollAlarmPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImEnrollMeetingTypePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImEnrollPeriodPopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImFindMeetingRoomPopup;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Meeting enrolment form: title, type, date and times, room, presenter, attendees, contents,
 * keeping period, alarm and the meeting files (from the document box or as URLs), sent as
 * M00000087. The member, room and presenter popups talk to this screen through UpdateMain codes,
 * which it turns into server requests and passes the replies back.
 */
public class EnrollMeetingActivity extends PPMBaseActivity implements ObserverForUpdate, View.OnClickListener {

	private static final String TAG = "EnrollMeetingActivity";

	/**
	 * These codes tell the document box result apart from the file edit result in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_ADD_FILE = 1001;
	private static final int REQUEST_CODE_EDIT_FILES = 1002;

	private TasClientManager mConnectionManager;

	private EditText et_enroll_title;
	private TextView tv_enroll_meeting_type;
	private TextView tv_enroll_start_date;
	private TextView tv_enroll_start_time;
	private TextView tv_enroll_end_time;
	private CheckBox cb_enroll_allday;
	private TextView tv_enroll_room;
	private TextView tv_enroll_promoter;
	private TextView tv_enroll_attendees;
	private EditText et_enroll_contents;
	private TextView tv_enroll_period;
	private TextView tv_enroll_alarm;
	private ListView lv_enroll_files;

	/**
	 * Option numbers start at 1, the first entry of each popup; updateMeetingType reads type
	 * options 1 to 4.
	 */
	private int mMeetingTypeOption = 1;
	private int mPeriodOption = 1;
	private int mAlarmOption = 1;

	/** yyyyMMdd */
	private String mStartYmd;
	/** HHmm */
	private String mStartTime;
	/** HHmm */
	private String mEndTime;

	/**
	 * Both stay empty until a room is picked, and in that case they are sent empty.
	 */
	private String mMtngRoomId = "";
	private String mMtngRoomTilt = "";

	/**
	 * The presenter id is sent as mainUserIdnfr and is also the user passed in the room and
	 * favourite requests.
	 */
	private String mMainUserIdnfr = "";
	/**
	 * Attendee ids joined by ";", kept exactly as the member popup returned them.
	 */
	private String mAttendeeIdnfrs = "";
	private ArrayList<AddShareMemberItem> mAttendeeList = new ArrayList<AddShareMemberItem>();

	private ArrayList<AttachedFile> mFileList = new ArrayList<AttachedFile>();
	/** The copy handed to EnrollEditFilesDialog, which edits it in place. */
	private ArrayList<AttachedFile> mEditFileList;
	private EnrollMeetingFileAdapter mFileAdapter;

	private ImAddMembersForMeetingPopup mAddMembersPopup;
	private ImFindMeetingRoomPopup mFindRoomPopup;
	private ImChangePromoterPopup mChangePromoterPopup;
	/** Group id of the last room request; empty asks for the room groups. */
	private String mRoomRequestGroupId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_enroll_meeting);

		initField();
		initView();
		initActionBar();
	}

	@Override
	protected void onResumeSub() {
		super.onResumeSub();
		// The observer is registered on each resume and removed on pause, so server replies and
		// popup codes are handled only while this screen is in the foreground.
		registerUiUpdater();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterUiUpdater();
	}

	@Override
	public void initField() {
		mConnectionManager = TasClientManager.getInstance();
		mMainUserIdnfr = UserAccountInfoManager.getInstance().getUserId();
		// A missing user id becomes "", so the presenter id starts as a string for the requests
		// below.
		if (mMainUserIdnfr == null) {
			mMainUserIdnfr = "";
		}

		Date now = new Date();
		mStartYmd = new SimpleDateFormat("yyyyMMdd").format(now);
		// The start time is the current hour with the minutes dropped: at 14:37 both start and end
		// become "1400". Because submit rejects an end that is not after the start, the user must
		// change one of them unless all day is ticked.
		mStartTime = new SimpleDateFormat("HH").format(now) + "00";
		mEndTime = mStartTime;
	}

	@Override
	public void initView() {
		et_enroll_title = (EditText) findViewById(R.id.et_enroll_title);
		et_enroll_contents = (EditText) findViewById(R.id.et_enroll_contents);
		cb_enroll_allday = (CheckBox) findViewById(R.id.cb_enroll_allday);

		tv_enroll_meeting_type = (TextView) findViewById(R.id.tv_enroll_meeting_type);
		tv_enroll_start_date = (TextView) findViewById(R.id.tv_enroll_start_date);
		tv_enroll_start_time = (TextView) findViewById(R.id.tv_enroll_start_time);
		tv_enroll_end_time = (TextView) findViewById(R.id.tv_enroll_end_time);
		tv_enroll_room = (TextView) findViewById(R.id.tv_enroll_room);
		tv_enroll_promoter = (TextView) findViewById(R.id.tv_enroll_promoter);
		tv_enroll_attendees = (TextView) findViewById(R.id.tv_enroll_attendees);
		tv_enroll_period = (TextView) findViewById(R.id.tv_enroll_period);
		tv_enroll_alarm = (TextView) findViewById(R.id.tv_enroll_alarm);

		tv_enroll_meeting_type.setOnClickListener(this);
		tv_enroll_start_date.setOnClickListener(this);
		tv_enroll_start_time.setOnClickListener(this);
		tv_enroll_end_time.setOnClickListener(this);
		tv_enroll_room.setOnClickListener(this);
		tv_enroll_promoter.setOnClickListener(this);
		tv_enroll_attendees.setOnClickListener(this);
		tv_enroll_period.setOnClickListener(this);
		tv_enroll_alarm.setOnClickListener(this);

		((Button) findViewById(R.id.btn_enroll_add_file)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_enroll_add_url)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_enroll_edit_files)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_enroll_delete_files)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_enroll_submit)).setOnClickListener(this);

		lv_enroll_files = (ListView) findViewById(R.id.lv_enroll_files);
		// The adapter shares mFileList, so each change to that list is followed by
		// notifyDataSetChanged.
		mFileAdapter = new EnrollMeetingFileAdapter(this, R.layout.enroll_meeting_file_row, mFileList, false);
		lv_enroll_files.setAdapter(mFileAdapter);

		tv_enroll_promoter.setText(UserAccountInfoManager.getInstance().getUserName());
		// Fills the labels from the defaults set in initField and in the field initialisers.
		updateMeetingType();
		updateDateTime();
		updatePeriod();
		updateAlarm();
	}

	@Override
	public void initActionBar() {
		getPumpBaseActionBar().setDisplayShowTitleEnabled(false);
		getPumpBaseActionBar().setTitle("");
		getPumpBaseActionBar().setDisplayHomeAsUpEnabled(false);
		getPumpBaseActionBar().setDisplayShowHomeEnabled(false);
		getPumpBaseActionBar().setTitleMargin();
		getPumpBaseActionBar().setActionBarBg(R.drawable.action_bg);

		LinearLayout content = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.actionbar_enroll, null);
		ImageButton btnBack = (ImageButton) content.findViewById(R.id.ib_btn_back);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) content.findViewById(R.id.tv_title_detail);
		tvTitle.setText(R.string.enroll_meeting_title);
		getPumpBaseActionBar().setCustomView(content);
	}

	//----------------------------------------------------------------------------------------------
	// Members the popups call
	//----------------------------------------------------------------------------------------------

	/**
	 * The presenter; the logged-in user until ImChangePromoterPopup picks another one.
	 */
	public String getMainUserIdnfr() {
		return mMainUserIdnfr;
	}

	public ArrayList<AddShareMemberItem> getAttendeeList() {
		return mAttendeeList;
	}

	/**
	 * @param userIdnfrs    attendee ids joined by ";"
	 * @param namesForText  "name [part/position]" labels joined by ";"
	 */
	public void onCompleteAddMembers(String userIdnfrs, String namesForText, ArrayList<AddShareMemberItem> list) {
		mAttendeeIdnfrs = userIdnfrs;
		// A new list is built from item.copy() of each entry instead of keeping the popup's list.
		mAttendeeList = new ArrayList<AddShareMemberItem>();
		if (list != null) {
			for (AddShareMemberItem item : list) {
				mAttendeeList.add(item.copy());
			}
		}
		// Labels are shown comma separated, e.g. "a [p/q];b [r/s]" becomes "a [p/q], b [r/s]".
		tv_enroll_attendees.setText(namesForText.replace(";", ", "));
	}

	public void onCompleteFindRoom(String mtngRoomId, String mtngRoomTilt) {
		mMtngRoomId = mtngRoomId;
		mMtngRoomTilt = mtngRoomTilt;
		tv_enroll_room.setText(mtngRoomTilt);
	}

	/**
	 * A URL is kept in the file list as an entry with the URL file id, the title as its name and
	 * the address in webUrl.
	 */
	public void onCompleteAddUrl(String title, String url) {
		AttachedFile file = new AttachedFile();
		// URL_FILES marks the entry as a URL, and submit sends its webUrl instead of "1" in
		// dataBoxAttcFile.
		file.mAttcFileId = Const.URL_FILES;
		file.mAttcFileName = title;
		file.webUrl = url;
		file.type = AttachedFile.getFileType(title);
		mFileList.add(file);
		mFileAdapter.notifyDataSetChanged();
	}

	//----------------------------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_btn_back:
				onBackPressed();
				break;

			case R.id.tv_enroll_meeting_type: {
				ImEnrollMeetingTypePopup popup = new ImEnrollMeetingTypePopup(this, v);
				// Each popup opens with the current option checked and writes the chosen one back
				// through its listener.
				popup.setPopupProperty(mMeetingTypeOption, "");
				popup.setOnSortSelectListener(new ImEnrollMeetingTypePopup.OnSortSelectListener() {
					@Override
					public void onSortSelected(int option) {
						mMeetingTypeOption = option;
						updateMeetingType();
					}
				});
				popup.show();
				break;
			}

			case R.id.tv_enroll_period: {
				ImEnrollPeriodPopup popup = new ImEnrollPeriodPopup(this, v);
				popup.setPopupProperty(mPeriodOption, "");
				popup.setOnSortSelectListener(new ImEnrollPeriodPopup.OnSortSelectListener() {
					@Override
					public void onSortSelected(int option) {
						mPeriodOption = option;
						updatePeriod();
					}
				});
				popup.show();
				break;
			}

			case R.id.tv_enroll_alarm: {
				ImEnrollAlarmPopup popup = new ImEnrollAlarmPopup(this, v);
				popup.setPopupProperty(mAlarmOption, "");
				popup.setOnSortSelectListener(new ImEnrollAlarmPopup.OnSortSelectListener() {
					@Override
					public void onSortSelected(int sortCategory) {
						mAlarmOption = sortCategory;
						updateAlarm();
					}
				});
				popup.show();
				break;
			}

			case R.id.tv_enroll_start_date:
				new CustomDatePickerDialog(this, getString(R.string.enroll_meeting_start_date), mStartYmd) {
					@Override
					protected void onClicked(View view, Object extraData) {
						// The picker passes a String array whose first element is the picked date
						// in yyyyMMdd form; null leaves the date unchanged.
						String[] date = (String[]) extraData;
						if (date != null) {
							mStartYmd = date[0];
							updateDateTime();
						}
					}
				}.show();
				break;

			case R.id.tv_enroll_start_time:
			case R.id.tv_enroll_end_time: {
				// One branch serves both time fields; isStart decides whether the picked value
				// replaces mStartTime or mEndTime.
				final boolean isStart = v.getId() == R.id.tv_enroll_start_time;
				String time = isStart ? mStartTime : mEndTime;
				String title = getString(isStart ? R.string.enroll_meeting_start_time : R.string.enroll_meeting_end_time);
				// The HHmm field is split for the picker, so "0930" opens it at hour 9, minute 30.
				// The value it returns must be a four-character HHmm string, because
				// updateDateTime and submit cut it by position.
				new CustomTimePickerDialogEx(this, title, Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(2, 4))) {
					@Override
					protected void onClicked(View view, Object obj) {
						String picked = (String) obj;
						if (picked == null) {
							return;
						}
						if (isStart) {
							mStartTime = picked;
						} else {
							mEndTime = picked;
						}
						updateDateTime();
					}
				}.show();
				break;
			}

			case R.id.tv_enroll_room:
				// Reset so that the first M00000090 reply after this popup opens is taken as the
				// room group list.
				mRoomRequestGroupId = "";
				mFindRoomPopup = new ImFindMeetingRoomPopup(this, v, getString(R.string.enroll_meeting_room));
				// Centres the popup. With a 1280 pixel wide screen and an 800 pixel popup, x is
				// (1280 - 800) / 2 = 240; y is worked out the same way from the tablet height.
				mFindRoomPopup.setPosition((DisplayUtil.getLcdWidth(this) - ImFindMeetingRoomPopup.getPopupWidth(this)) / 2,
						(DisplayUtil.getLcdHeightForTablet(this) - ImFindMeetingRoomPopup.getPopupHeight(this)) / 2);
				mFindRoomPopup.show();
				// The room groups are requested right after the popup is shown, and the reply
				// reaches the popup through update and relay.
				mConnectionManager.sendMeetingRoom_M00000090(mMainUserIdnfr, mRoomRequestGroupId);
				break;

			case R.id.tv_enroll_promoter:
				mChangePromoterPopup = new ImChangePromoterPopup(this, v, getString(R.string.enroll_meeting_promoter));
				mChangePromoterPopup.setPosition((DisplayUtil.getLcdWidth(this) - ImChangePromoterPopup.getPopupWidth(this)) / 2,
						(DisplayUtil.getLcdHeightForTablet(this) - ImChangePromoterPopup.getPopupHeight(this)) / 2);
				mChangePromoterPopup.show();
				break;

			case R.id.tv_enroll_attendees:
				mAddMembersPopup = new ImAddMembersForMeetingPopup(this, v,
						getString(R.string.popup_add_attendee_meeting_for_meeting_title, "" + mAttendeeList.size()));
				mAddMembersPopup.setPosition((DisplayUtil.getLcdWidth(this) - ImAddMembersForMeetingPopup.getPopupWidth(this)) / 2,
						(DisplayUtil.getLcdHeightForTablet(this) - ImAddMembersForMeetingPopup.getPopupHeight(this)) / 2);
				// The popup gets the current attendees, then the favourite groups are requested
				// and relayed to it when M00000088 arrives.
				mAddMembersPopup.setMembers(mAttendeeList);
				mAddMembersPopup.show();
				mConnectionManager.sendFavoriteList_M00000088(mMainUserIdnfr);
				break;

			case R.id.btn_enroll_add_file: {
				Intent intent = new Intent(this, DataBoxActivity.class);
				// Opens the document box in selection mode; its picks come back under
				// REQUEST_CODE_ADD_FILE.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(Const.DATABOX_SELECT_MODE, true);
				startActivityForResult(intent, REQUEST_CODE_ADD_FILE);
				break;
			}

			case R.id.btn_enroll_add_url:
				ImEnrollAddUrlDialog.createDialog(this).show();
				break;

			case R.id.btn_enroll_edit_files: {
				// With no files there is nothing to edit, so no dialog opens.
				if (mFileList.isEmpty()) {
					break;
				}
				// The dialog works on this separate list, and mFileList is replaced from it only
				// when the dialog returns RESULT_OK.
				mEditFileList = new ArrayList<AttachedFile>(mFileList);
				Intent intent = new Intent(this, EnrollEditFilesDialog.class);
				intent.putExtra(Const.ENROLL_FILE_LIST, new Sharable(mEditFileList));
				startActivityForResult(intent, REQUEST_CODE_EDIT_FILES);
				break;
			}

			case R.id.btn_enroll_delete_files:
				// The adapter tracks the check marks, and the list is refreshed only when at least
				// one entry is checked.
				if (mFileAdapter.cnt_delete_checked_files() > 0) {
					mFileAdapter.delete_checked_files();
					mFileAdapter.notifyDataSetChanged();
				}
				break;

			case R.id.btn_enroll_submit:
				submit();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_ADD_FILE:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The result extras carry the picked ids and names as joined strings.
					addSelectedFiles(data.getStringExtra(Const.DATABOX_SELECT_FILE), data.getStringExtra(Const.DATABOX_SELECT_FILE_NAME));
				}
				break;

			case REQUEST_CODE_EDIT_FILES:
				// The dialog has reordered, renamed or removed entries of the copy it was given.
				if (resultCode == Activity.RESULT_OK && mEditFileList != null) {
					mFileList.clear();
					mFileList.addAll(mEditFileList);
				}
				// Cleared after every result so the next edit starts from a fresh list; the
				// adapter is refreshed even when the dialog was cancelled.
				mEditFileList = null;
				mFileAdapter.notifyDataSetChanged();
				break;

			default:
				break;
		}
	}

	/**
	 * The document box returns the picked ids and names joined by ";".
	 */
	private void addSelectedFiles(String ids, String names) {
		// An empty or missing id string adds nothing.
		if (TextUtils.isEmpty(ids)) {
			return;
		}
		String[] idList = ids.split(Const.FILENAME_DELIMITER);
		String[] nameList = TextUtils.isEmpty(names) ? new String[0] : names.split(Const.FILENAME_DELIMITER);

		for (int i = 0; i < idList.length; i++) {
			AttachedFile file = new AttachedFile();
			file.mAttcFileId = idList[i];
			// Names are matched to ids by position, and the id is used when names run out: ids
			// "a;b;c" with names "x;y" give files named x, y and c.
			file.mAttcFileName = i < nameList.length ? nameList[i] : idList[i];
			file.type = AttachedFile.getFileType(file.mAttcFileName);
			mFileList.add(file);
		}
		mFileAdapter.notifyDataSetChanged();
	}

	private void updateMeetingType() {
		int[] labels = { R.string.enroll_meeting_type_normal, R.string.enroll_meeting_type_security,
				R.string.enroll_meeting_type_open, R.string.enroll_meeting_type_digitalsign };
		// Option 1 shows the normal type and 4 the digital sign type, so the popup has to return a
		// value from 1 to 4.
		tv_enroll_meeting_type.setText(labels[mMeetingTypeOption - 1]);
	}

	private void updatePeriod() {
		tv_enroll_period.setText(getString(R.string.enroll_meeting_option, mPeriodOption));
	}

	private void updateAlarm() {
		tv_enroll_alarm.setText(getString(R.string.enroll_meeting_option, mAlarmOption));
	}

	private void updateDateTime() {
		// Turns the stored strings into display form: yyyyMMdd becomes yyyy.MM.dd and "0930"
		// becomes "09:30".
		tv_enroll_start_date.setText(mStartYmd.substring(0, 4) + "." + mStartYmd.substring(4, 6) + "." + mStartYmd.substring(6, 8));
		tv_enroll_start_time.setText(mStartTime.substring(0, 2) + ":" + mStartTime.substring(2, 4));
		tv_enroll_end_time.setText(mEndTime.substring(0, 2) + ":" + mEndTime.substring(2, 4));
	}

	/**
	 * Files go as ids and names joined by ";" and, in dataBoxAttcFile, the URL of each entry
	 * ("1" for a file) joined by the URL delimiter.
	 */
	private void submit() {
		String title = et_enroll_title.getText().toString().trim();
		// The title is trimmed first, so a title of spaces only counts as empty.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, getString(R.string.enroll_meeting_err_title), Toast.LENGTH_SHORT).show();
			return;
		}
		// The HHmm strings are zero padded and of equal length, so string order equals time order
		// ("0930" sorts before "1000"). An end equal to the start is rejected, and all day skips
		// the check.
		if (!cb_enroll_allday.isChecked() && mEndTime.compareTo(mStartTime) <= 0) {
			Toast.makeText(this, getString(R.string.enroll_meeting_err_time), Toast.LENGTH_SHORT).show();
			return;
		}

		String fileIds = "";
		String fileNames = "";
		String fileUrls = "";
		// Builds three parallel strings in list order: the first entry starts each string and
		// later ones are prefixed with the delimiter. Two files a and b give ids "a;b" and URLs
		// "1", the URL delimiter, then "1".
		for (int i = 0; i < mFileList.size(); i++) {
			AttachedFile file = mFileList.get(i);
			String url = TextUtils.isEmpty(file.webUrl) ? "1" : file.webUrl;
			if (i == 0) {
				fileIds = file.mAttcFileId;
				fileNames = file.mAttcFileName;
				fileUrls = url;
			} else {
				fileIds += Const.FILENAME_DELIMITER + file.mAttcFileId;
				fileNames += Const.FILENAME_DELIMITER + file.mAttcFileName;
				fileUrls += Const.URL_DELIMITER + url;
			}
		}

		// The loading dialog stays until update receives M00000087 or a network error.
		showLoadingDialog(getString(R.string.loading));
		// The meeting type goes as "1" followed by the option, so option 2 is sent as "12". Period
		// and alarm go as their option numbers, and the trailing comments name each server
		// parameter.
		mConnectionManager.sendEnrollMeeting_M00000087(
				"1" + mMeetingTypeOption,                       // mtngMeetingType
				cb_enroll_allday.isChecked() ? "Y" : "N",        // alldayYn
				mStartTime.substring(0, 2),                     // mtngStrtHour
				mStartTime.substring(2, 4),                     // mtngStrtMin
				mEndTime.substring(0, 2),                       // mtngEndHour
				mEndTime.substring(2, 4),                       // mtngEndMin
				String.valueOf(mPeriodOption),                  // deletePeriod
				"",                                             // mergeDocFileName
				"N",                                            // mergeDocYn
				title,                                          // mtngTitl
				"",                                             // ncryAlertGubnCd
				"N",                                            // ncryAlertYn
				"N",                                            // sendEmailYn
				mMtngRoomId,                                    // mtngRoomId
				mMtngRoomTilt,                                  // unspecifiedRoom
				et_enroll_contents.getText().toString(),        // mtngSmmrCntn
				mStartYmd,                                      // mtngStrtYmd
				mMainUserIdnfr,                                 // mainUserIdnfr
				mAttendeeIdnfrs,                                // userIdnfr
				fileUrls,                                       // dataBoxAttcFile
				fileIds,                                        // attcFileIds
				fileNames,                                      // attcFileNames
				"",                                             // ncryUserIdnfr
				String.valueOf(mAlarmOption));                  // ucAlram
	}

	//----------------------------------------------------------------------------------------------
	// UpdateMain
	//----------------------------------------------------------------------------------------------

	@Override
	@SuppressWarnings("unchecked")
	public void update(int iWhereTo, ArrayList<Object> objectList) {
		super.update(iWhereTo, objectList);

		LogUtil.d(TAG, "update, iWhereTo : " + iWhereTo);
		// Every case below reads its data from the first element, so a null list is dropped after
		// the base class has seen it.
		if (objectList == null) {
			return;
		}

		switch (iWhereTo) {
			case Const.UiUpdateCommand.NETWORK_ERROR: {
				NetWorkError errData = new NetWorkError();
				errData.setReceiveValues(objectList);
				uiNetworkError(errData);
				break;
			}

			// enrolment done
			case Const.UiUpdateCommand.M00000087:
				uiEnrollComplete();
				break;

			// user search asked by the member or presenter popup
			case Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_A_SEARCH: {
				// Request and reply codes carry their data as a HashMap in the first element of
				// the list.
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				if (map.containsKey("SEARCH_STRING")) {
					// Searches with "0" as the first argument and pages of 10, at the page the
					// popup asked for; a map without SEARCH_STRING sends nothing.
					mConnectionManager.sendSearchForUser("0", (String) map.get("SEARCH_STRING"), 10, (Integer) map.get("CURRENT_PAGE"));
				}
				break;
			}

			case Const.UiUpdateCommand.M00000037: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put(Const.SearchAttendee.EXTRA_TAG.LIST, map.get("list"));
				// Paging values missing from the reply default to 0 before the list goes back to
				// the popup.
				result.put(Const.SearchAttendee.EXTRA_TAG.TOTAL_PAGE, map.containsKey("totalPage") ? map.get("totalPage") : 0);
				result.put(Const.SearchAttendee.EXTRA_TAG.TOTAL_ROWS, map.containsKey("totalRows") ? map.get("totalRows") : 0);
				result.put(Const.SearchAttendee.EXTRA_TAG.CURRENT_PAGE, map.containsKey("currentPage") ? map.get("currentPage") : 0);
				relay(Const.UiUpdateCommand.SEARCH_FOR_USER_REQ_P_REFRESH_LIST, result);
				break;
			}

			// attendee groups
			case Const.UiUpdateCommand.M00000088: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put(Const.SearchAttendee.EXTRA_TAG.LIST, map.get("list"));
				relay(Const.UiUpdateCommand.SEARCH_FOR_GROUP_REQ_P_REFRESH_LIST, result);
				break;
			}

			// a group picked: ask for its members
			case Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_DETAIL_REQ_ADD: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				// The group members come back as M00000089 and are relayed to the member popup.
				mConnectionManager.sendFavoriteDetail_M00000089((String) map.get("ATTENDEE_GROUP_ID"));
				break;
			}

			case Const.UiUpdateCommand.M00000089: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put(Const.SearchAttendee.EXTRA_TAG.LIST, map.get("list"));
				relay(Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_DETAIL_RES_ADD, result);
				break;
			}

			// a searched user picked as attendee
			case Const.UiUpdateCommand.ADD_ENROLL_MEETING_ATTENDEES_REQ_ADD: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				HashMap<String, Object> result = new HashMap<String, Object>();
				// Renames the picked user's keys to the SearchAttendee tags that the member popup
				// expects.
				result.put(Const.SearchAttendee.EXTRA_TAG.ADD_IDNFR, map.get("userIdnfr"));
				result.put(Const.SearchAttendee.EXTRA_TAG.ADD_NAME, map.get("name"));
				result.put(Const.SearchAttendee.EXTRA_TAG.ADD_PART, map.get("part"));
				result.put(Const.SearchAttendee.EXTRA_TAG.ADD_POSITION, map.get("position"));
				relay(Const.UiUpdateCommand.ADD_ENROLL_MEETING_USER_REQ_ADD, result);
				break;
			}

			// a room group picked: ask for its rooms
			case Const.UiUpdateCommand.FIND_MEETING_ROOM_DETAIL_REQ: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				// Keeping the group id makes the next M00000090 reply go to the room detail list
				// instead of the group list.
				mRoomRequestGroupId = (String) map.get("mtngRoomGroupId");
				mConnectionManager.sendMeetingRoom_M00000090(mMainUserIdnfr, mRoomRequestGroupId);
				break;
			}

			case Const.UiUpdateCommand.M00000090: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put(Const.SearchAttendee.EXTRA_TAG.LIST, map.get("list"));
				// Both levels use the same server code: an empty mRoomRequestGroupId means the
				// group list was requested, and any other value means the rooms of that group.
				relay(TextUtils.isEmpty(mRoomRequestGroupId) ? Const.UiUpdateCommand.SEARCH_FOR_ROOM_GROUP_REQ_P_REFRESH_LIST
						: Const.UiUpdateCommand.FIND_MEETING_ROOM_DETAIL_RES, result);
				break;
			}

			// the presenter picked in ImChangePromoterPopup
			case Const.UiUpdateCommand.ADD_MEETING_ATTENDEES_REQ_ADD: {
				HashMap<String, Object> map = (HashMap<String, Object>) objectList.get(0);
				uiChangePromoter(map);
				break;
			}

			default:
				break;
		}
	}

	/**
	 * The popups refresh their lists through Handlers, so the reply is passed on from the UI
	 * thread.
	 */
	private void relay(final int code, final HashMap<String, Object> data) {
		// Wraps the data as the only element of a list and posts it through UpdateMain, with this
		// screen's tag as the sender.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(data);
				UpdateMain.getInstance().updateRun(TAG, code, list);
			}
		});
	}

	private void uiChangePromoter(final HashMap<String, Object> map) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String userIdnfr = (String) map.get("userIdnfr");
				// A pick without a user id changes nothing and leaves the popup open.
				if (TextUtils.isEmpty(userIdnfr)) {
					return;
				}
				mMainUserIdnfr = userIdnfr;
				tv_enroll_promoter.setText((String) map.get("name"));
				if (mChangePromoterPopup != null) {
					mChangePromoterPopup.dismiss();
				}
			}
		});
	}

	private void uiEnrollComplete() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingDialog();
				// Sets the base class's isRefreshList flag; the screen finishes only when the
				// completion dialog is confirmed.
				isRefreshList = true;
				getPumpDlgMgr().showDialogSystemConfirm(getString(R.string.enroll_meeting_complete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}
		});
	}

	private void uiNetworkError(final NetWorkError errData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoadingDialog();
				// On a timeout, yes calls allSendMessageList on TasClientManager and no calls
				// TionTaskManager.jumpRootAppExit. Any other error shows its message in a confirm
				// dialog with no further action.
				if (errData.isTimeout()) {
					getPumpDlgMgr().showDialogSystemYesNO(getString(R.string.net_status_msg_time_out_retry),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TasClientManager.getInstance().allSendMessageList();
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								TionTaskManager.jumpRootAppExit(EnrollMeetingActivity.this);
							}
						});
				} else {
					getPumpDlgMgr().showDialogSystemConfirm(errData.errorMsg, null);
				}
			}
		});
	}
}
