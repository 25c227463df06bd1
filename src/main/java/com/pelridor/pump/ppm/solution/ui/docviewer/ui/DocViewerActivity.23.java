/*
 * Applies live collaboration events to an open document viewer and sends this device's sync state
 * back to the server. Pushed drawing events pass a chain of checks (same meeting, sync mode on,
 * same attachment, no blocking dialog, page data already received) before strokes are merged into
 * per-page line lists and drawn, or erased. Zoom pushes are rescaled by the sender's DPI against
 * the local mDpi. Sync commands are split by role (host with sync on, host with sync off, attendee
 * with sync on). Each branch either sends a sync packet through mConnectManager, asks for
 * confirmation first, or leaves for the meeting or document detail screen.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.MeetingUserControlManager;
import com.pelridor.pump.ppm.solution.manager.data.meetinginfo.SharedFileInfo;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_05;
import com.pelridor.pump.ppm.solution.push.notify.PushData_synchronization_07;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.document.detail.DocumentDetailActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.AttachedFile;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.ui.meeting.detail.MeetingDetailActivity;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * Activity state shared by the push handlers and the sync command branches: meeting ID, attachment
 * ID, current page, whiteboard IDs and the share checkbox together decide whether an incoming
 * event applies and what is sent.
 */
public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

	private static final String TAG;

	/**
	 * ID of the attachment being shown. Push events for any other ID are dropped, and host command
	 * 200 may replace it with the shared whiteboard ID.
	 */
	private String mAttchedFileID;
	private String mMeetingID;
	/**
	 * Selects the screen moveDetailScreen opens: 1 goes to the meeting detail screen, 2 to the
	 * document detail screen, and any other value only finishes.
	 */
	private int mDocViewerType;
	/**
	 * Page sent in most sync packets and used to check that shared data has arrived before a
	 * drawing push is applied.
	 */
	private int mCurrentPage;
	/**
	 * Searched by attachment ID in setSharedFileInfoFromAttachFileList.
	 */
	private ArrayList<AttachedFile> mAttachFileList;
	/**
	 * When this equals mAttchedFileID, host command 200 sends the shared whiteboard ID instead.
	 */
	private String mIdPersonalWhiteBoard;
	private String mIdSharedWhiteBoard;

	/** 문서뷰 */
	private DocView mDocView;

	/**
	 * Local screen density, the numerator in getRelativeRatio.
	 */
	private int mDpi;

	/************************ PUSH 관련 ************************/
	/** 동시편집/자유공유 모드가 동시편집인지 */
	private CheckBox cb_share_on_off;

	/**
	 * Sends every sync packet; sendSync takes meeting, on/off flag, page, attachment and two
	 * further flags.
	 */
	TasClientManager mConnectManager;

	/**  스크롤 위치 이동을 위함 */
	private int mBookmarkPage;
	/** 로컬편집/로컬공유 상태에서 리스트 선택시 다이얼로그 */
	private Dialog alertDialogForSaveLocalLineData;
	/** 동시편집 버튼 눌렀을 때 패킷 보내기 위한 메시지 대기 유무용 다이얼로그 */
	private Dialog alertDialogForSyncStart;
	/** 강제 동시편집 여부 */
	private boolean mCompulsionYn;


	/** 동시편집/자유공유 메시지 루틴 - 동시편집 */
	private void uiPUSH_syncronization_05_new(final ArrayList<Object> msgParam) {
		// Fills the push object from the raw message list; the guard checks below read its fields.
		PushData_synchronization_05 pushData_synchronization_05 = new PushData_synchronization_05();
		pushData_synchronization_05.setValues(msgParam);
		LogUtil.d("push_data", "[" + TAG + "] pushData_synchronization_05="
				+ pushData_synchronization_05.toString());
		String meetingidFromPush = pushData_synchronization_05.meetingid;
		int currentPageFromPush = pushData_synchronization_05.page;
		String attcFileIDFromPush = pushData_synchronization_05.attcFileId;
		String metaType = pushData_synchronization_05.metaType;
		String lineData = pushData_synchronization_05.content;

		/** 1. 보고 있는 미팅과 같은 미팅인가? */
		if (!meetingidFromPush.equals(mMeetingID)) {
			LogUtil.d("DrawShare", "[" + TAG
					+ "] uiPUSH, another meeting ---> return!");
			return;
		}
		/** 2. 동시 편집 체크가 된 상태인가? - 동시 공유 */
		if (!isSyncMode()) {
			LogUtil.d("DrawShare", "[" + TAG
					+ "] uiPUSH, isSyncMode is false! ---> return!");
			return;
		}
		/** 3. 보고 있는 문서와 같은 문서인가? */
		if (!attcFileIDFromPush.equals(mAttchedFileID)) {
			LogUtil.d(TAG, "[" + TAG
					+ "] uiPush, compare attach file ID, attcFileIDFromPush="
					+ attcFileIDFromPush + ", attcFileID=" + mAttchedFileID
					+ ", not equal! ---> return!");
			return;
		}
		/** 4. 동시편집 시작 dialog가 보여지고 있으면 처리하지 않음 */
		if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
			return;
		}
		/** 4. 로컬편집 dialog보여지고 있으면 OK, CANCEL눌렀을 때 보낼 것이므로 */
		if (alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()) {
			LogUtil.d("proc_sync", "[" + TAG + "] >>> change attached file, alertDialogForSaveLocalLineData is showing, ---> return!");
			return;
		}
		/** 5. 파일 다운로드가 완료 된 상태인가 */
		if(! SharedDataRequestManager.getInstance().isShareDataResponse(mMeetingID, mAttchedFileID, mCurrentPage)){
			return;
		}

		/**
		 * meta type 2 : 현재 페이지 지우기, 3 : 전체 페이지 지우기
		 */

		if (metaType != null && metaType.length() > 0) {
			if (2 == Integer.valueOf(metaType)) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, current page, begin");
				mDocView.mDrawBoardMgn.EraserSyncPage(currentPageFromPush);
				return;
			} else if (3 == Integer.valueOf(metaType)) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, all page, begin");
				// Page 0 is passed here for an erase of every page, while metaType 2 passes the
				// pushed page.
				mDocView.mDrawBoardMgn.EraserSyncPage(0);
				return;
			}
		} 
		LogUtil.d("remove_all", "[" + TAG + "] uiPush, content=" + lineData);

		if (lineData == null || lineData.length() == 0) {
			LogUtil.d("remove_all", "[" + TAG + "] uiPush, content is null or length zero! ---> return!");
			return;
		}

		if (lineData != null) {
			// The SVG-like content carries one line whose mode is "insert" or "delete". Other
			// modes are only logged.
			SvgData.SVG svg = SvgData.parsingSVGForShare(lineData);
			SvgData.LineInfo lineInfo = svg.getLine();
			LogUtil.d("DrawShare", "[" + TAG + "] uiPush, draw mode="	+ lineInfo.getMode());
			if ("insert".equals(lineInfo.getMode())) {
				// Inserted points are merged into the sync line list of the pushed page, not the
				// page on screen. Nothing is drawn here.
				parsingLineInfo(mDocView.mDrawBoardMgn.getSyncLineData(currentPageFromPush), lineInfo);
			} else if ("delete".equals(lineInfo.getMode())) {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, delete, begin");
				// Removes a single stroke by its line ID from the pushed page.
				mDocView.mDrawBoardMgn.EraserSyncLineOne(currentPageFromPush, lineInfo.getLineId());
			} else {
				LogUtil.d("DrawShare", "[" + TAG + "] uiPush, Nothing, lineInfo.getMode()=" + lineInfo.getMode());
			}
		} 
	}

	/** 동시편집/자유공유 메시지 루틴 - 줌 공유 */
	private void uiPUSH_syncronization_07(final ArrayList<Object> msgParam) {

		PushData_synchronization_07 pushData_synchronization_07 = new PushData_synchronization_07();
		pushData_synchronization_07.setValues(msgParam);

		if (!isSyncMode()) {
			return;
		}
		if (!pushData_synchronization_07.mtngId.equals(mMeetingID)) {
			return;
		}
		if (!pushData_synchronization_07.attachId.equals(mAttchedFileID)) {
			return;
		}
		/** 로컬편집 dialog보여지고 있으면 OK, CANCEL눌렀을 때 보낼 것이므로 */
		if (alertDialogForSyncStart != null && alertDialogForSyncStart.isShowing()) {
			return;
		}
		if (alertDialogForSaveLocalLineData != null && alertDialogForSaveLocalLineData.isShowing()) {
			return;
		}
		// zoomFactor, originX, originY and dpi arrive as strings. A parse failure is caught and
		// printed, so a bad zoom push changes nothing.
		try {
			float scale = Float.valueOf(pushData_synchronization_07.zoomFactor);
			float originalX = Float.valueOf(pushData_synchronization_07.originX);
			float originalY = Float.valueOf(pushData_synchronization_07.originY);
			float dpi = Float.valueOf(pushData_synchronization_07.dpi);
			// A zoom factor of exactly -1 is ignored.
			if (scale == -1.0f) {
				return;
			}
			scale = getRelativeRatio(scale, dpi);
			// The origin is passed through unscaled; only the zoom factor is adjusted for density.
			mDocView.zoomToForce(scale, originalX, originalY);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 보낸 쪽 DPI와 내 DPI의 비율을 배율에 적용함 */
	private float getRelativeRatio(float scale, float dpi) {
		if (dpi <= 0)
			dpi = 160;

		float ratio = Float.valueOf(mDpi) / dpi;
		if (ratio <= 0)
			ratio = 1.0f;

		LogUtil.d(TAG, "scale * ratio:" + (scale * ratio) + "mDpi:" + mDpi + ", dpi:" + dpi);

		return scale * ratio;
	}

	/**
	 * 파일 변경 메시지를 유아이 스레드로 넘깁니다.
	 */
	private void showMessageChangeFileInSharedMeeting(final String changedFileName) {
		// Toasts must be shown on the UI thread, so this method can be called from a network or
		// push thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The sync_auto_change string is a format pattern that takes the changed file name
				// as its one argument.
				String message = String.format(getString(R.string.sync_auto_change), changedFileName);
				Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();

			}
		});
	}

	/**첨부 파일 ID로 공유 파일 정보 설정
	 * @param changedFileID
	 */

	private boolean setSharedFileInfoFromAttachFileList(String changedFileID) {

		try {
			int fileCount = mAttachFileList.size();
			for (int index = 0; index < fileCount; index++) {
				if (TextUtils.equals(mAttachFileList.get(index).mAttcFileId, changedFileID)) {
					setSharedFileInfo(mAttachFileList.get(index));
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes ID, name and path into the single SharedFileInfo held by MeetingInfoManager.
	 * getSharedFileInfo below returns that same object.
	 */
	private void setSharedFileInfo(AttachedFile attachedFileInfo) throws Exception {

		MeetingInfoManager.getInstance().getSharedFileInfo().setFileID(attachedFileInfo.mAttcFileId);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileName(attachedFileInfo.mAttcFileName);
		MeetingInfoManager.getInstance().getSharedFileInfo().setFileUrl(attachedFileInfo.mAttcFileAbstPath);	
	}

	private SharedFileInfo getSharedFileInfo() {
		return MeetingInfoManager.getInstance().getSharedFileInfo();
	}

	/** 열려진 메모를 모두 닫음 */
	private void closeAllMemoDialog() {
		mDocView.getAddonMgn().getMemo().closeAllPopup();
	}


	/************************ Share 모드 ON/OFF ********************/

    private void showShareOnOff(boolean flag) {
		CheckBox shareCheckBox = (CheckBox) findViewById(R.id.cb_share_on_off);
		shareCheckBox.setVisibility(flag ? View.VISIBLE : View.GONE);

		setVisibilityLocalShareButton(!flag);
	}

	/**
	 * Static insert path that works directly on SyncLineDataManager's list for a page. It creates
	 * that page's list when empty, using the total page count, and draws the result at once when a
	 * DocView is given. It differs from parsingLineInfo in doing its own drawing and in not
	 * copying the shape type.
	 */
	public static void parsingLineInfoModeInsert(int currentPageFromPush, int totPageNumFromPush, SvgData.LineInfo lineInfo, DocView mDocView) {
		int isSame = 0;

		LogUtil.d("DrawShare", "DocviewerActivity, uiPush, insert, begin");
		// May be null or empty; both cases take the first-line branch below.
		ArrayList<LineItem> lineItem = SyncLineDataManager.getInstance().getLineItemList(currentPageFromPush);

		LineItem pushData = new LineItem();
		LineItem pushData_eraseSync = new LineItem();
		ArrayList<PointF> tempLinePointArray = new ArrayList<PointF>();
		ArrayList<Long> tempLinePointTimeArray = new ArrayList<Long>();

		pushData.setLineId(lineInfo.getLineId());
		pushData.setIsLastLine(lineInfo.getIsLastLine());
		pushData.setLineType(lineInfo.getPenType());
		pushData.setLineSize(lineInfo.getWidth());
		// Alpha is derived from the pen type, while red, green and blue come from the push.
		pushData.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 그리기용 공통 파라미터, sync 지울때는 별로 의미 없음.
		pushData_eraseSync.setLineType(lineInfo.getPenType());
		pushData_eraseSync.setLineSize(lineInfo.getWidth());
		pushData_eraseSync.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 한줄 지우기용 line data 세팅
		SyncLineDataManager.getInstance().setLineItemForSetting(pushData_eraseSync);

		int fileLineSize = lineInfo.getPoints().size();
		// Strokes of one or two points are padded with copies of their last point, each with time
		// 0. Example: one point gives insertCount 2, so four copies are added for five points in
		// total; two points give one round of two copies, four points in total. An empty point
		// list is not padded.
		if (fileLineSize == 1 || fileLineSize == 2) {
			int oldPointIndex = fileLineSize - 1;

			int lineInfoX = ((SvgData.LinePoint) lineInfo.getPoints().get(oldPointIndex)).getX();
			int lineInfoY = ((SvgData.LinePoint) lineInfo.getPoints().get(oldPointIndex)).getY();

			int insertCount = 3 - fileLineSize;
			for (int index = 0; index < insertCount; index++) {
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
			}
			fileLineSize = lineInfo.getPoints().size();
		}

		/**라인 데이터를 생성*/
		for (int p = 0; p < fileLineSize; p++) {
			// The z value of each SVG point becomes the time entry that runs parallel to its x/y
			// point.
			tempLinePointArray.add(new PointF(((SvgData.LinePoint) lineInfo.getPoints().get(p)).getX(), ((SvgData.LinePoint) lineInfo.getPoints().get(p)).getY()));
			tempLinePointTimeArray.add(((SvgData.LinePoint) lineInfo.getPoints().get(p)).getZ());
		}
		pushData.setLinePointArrayCopy(tempLinePointArray);
		pushData.setLinePointTimeArrayCopy(tempLinePointTimeArray);

		if (lineItem != null && lineItem.size() > 0) {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, not first line");
			int lineItemLastIndex = lineItem.size() - 1;
			String lastLineId = lineItem.get(lineItemLastIndex).getLineId();
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, push data, lineInfo.getLineId()=" + lineInfo.getLineId());
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, local data, lastLineId=" + lastLineId);
			// A push with the same ID as the last stored line continues that stroke: its points
			// are appended to the existing item instead of adding a new one. Only the last item is
			// compared, so a repeated ID that is not last adds a new line.
			if (lastLineId.compareTo(lineInfo.getLineId()) == 0) /**라인 아이디가 같으면*/
			{
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, same line id");
				int tempPointArrayCount = tempLinePointArray.size();
				for (int i = 0; i < tempPointArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointArray().add(tempLinePointArray.get(i));
				}
				int tempLinePointTimeArrayCount = tempLinePointTimeArray.size();
				for (int i = 0; i < tempLinePointTimeArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointTimeArray().add(tempLinePointTimeArray.get(i));
				}
				isSame = 1;
			} else {
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, differ line id");
				lineItem.add(pushData);
			}
		} else {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, first line");
			ArrayList<LineItem> tempLineItem = new ArrayList<LineItem>();
			tempLineItem.add(pushData);
			/** 로컬 라인 데이터 셋팅*/
			SyncLineDataManager.getInstance().setLinePageList(currentPageFromPush, tempLineItem, totPageNumFromPush);
		}

		LogUtil.d("DrawShare", "DocviewerActivity, uiPush, isSameLine=" + (isSame == 1 ? true : false));

		if (mDocView != null) {
			// The new segment is drawn directly. The flag tells drawLineDirect whether it
			// continues the previous stroke.
			mDocView.drawLineDirect(pushData, (isSame == 1 ? true : false));
		}

	}

	/**
	 * Merges one pushed line into a caller-supplied page list without drawing. The list must not
	 * be null. It uses the same padding and same-ID append rules as parsingLineInfoModeInsert and
	 * also copies the shape type.
	 */
	public static void parsingLineInfo(ArrayList<LineItem> lineItem, SvgData.LineInfo lineInfo) {

		LogUtil.d("DrawShare", "DocviewerActivity, parsingLineInfo");

		LineItem pushData = new LineItem();
		LineItem pushData_eraseSync = new LineItem();
		ArrayList<PointF> tempLinePointArray = new ArrayList<PointF>();
		ArrayList<Long> tempLinePointTimeArray = new ArrayList<Long>();

		pushData.setLineId(lineInfo.getLineId());
		pushData.setIsLastLine(lineInfo.getIsLastLine());
		pushData.setLineType(lineInfo.getPenType());
		pushData.setLineSize(lineInfo.getWidth());
		pushData.setShapeType(lineInfo.getShapeType());
		pushData.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		pushData_eraseSync.setLineType(lineInfo.getPenType());
		pushData_eraseSync.setLineSize(lineInfo.getWidth());
		pushData_eraseSync.setColorArgb(LineDataBase.converLineTypeToAlpha(lineInfo.getPenType()), lineInfo.getRed(), lineInfo.getGreen(), lineInfo.getBlue());

		// 한줄 지우기용 line data 세팅
		SyncLineDataManager.getInstance().setLineItemForSetting(pushData_eraseSync);

		int fileLineSize = lineInfo.getPoints().size();
		if (fileLineSize == 1 || fileLineSize == 2) {
			int oldPointIndex = fileLineSize - 1;
			int lineInfoX = ((SvgData.LinePoint) lineInfo.getPoints().get(oldPointIndex)).getX();
			int lineInfoY = ((SvgData.LinePoint) lineInfo.getPoints().get(oldPointIndex)).getY();
			int insertCount = 3 - fileLineSize;
			for (int index = 0; index < insertCount; index++) {
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
				lineInfo.addPoints(lineInfoX, lineInfoY, 0L);
			}
			fileLineSize = lineInfo.getPoints().size();
		}

		//라인 데이터를 생성
		for (int p = 0; p < fileLineSize; p++) {
			tempLinePointArray.add(new PointF(((SvgData.LinePoint) lineInfo.getPoints().get(p)).getX(), ((SvgData.LinePoint) lineInfo.getPoints().get(p)).getY()));
			tempLinePointTimeArray.add(((SvgData.LinePoint) lineInfo.getPoints().get(p)).getZ());
		}
		pushData.setLinePointArrayCopy(tempLinePointArray);
		pushData.setLinePointTimeArrayCopy(tempLinePointTimeArray);

		if (lineItem.size() > 0) {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, not first line");
			int lineItemLastIndex = lineItem.size() - 1;
			String lastLineId = lineItem.get(lineItemLastIndex).getLineId();
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, push data, lineInfo.getLineId()=" + lineInfo.getLineId());
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, local data, lastLineId=" + lastLineId);
			if (lastLineId.compareTo(lineInfo.getLineId()) == 0) { /**라인 아이디가 같으면*/
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, same line id");
				int tempPointArrayCount = tempLinePointArray.size();
				for (int i = 0; i < tempPointArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointArray().add(tempLinePointArray.get(i));
				}

				int tempLinePointTimeArrayCount = tempLinePointTimeArray.size();
				for (int i = 0; i < tempLinePointTimeArrayCount; i++) {
					lineItem.get(lineItemLastIndex).getLinePointTimeArray().add(tempLinePointTimeArray.get(i));
				}
			} else {
				LogUtil.d("DrawShare", "DocviewerActivity, uiPush, differ line id");
				lineItem.add(pushData);
			}
		} else {
			LogUtil.d("DrawShare", "DocviewerActivity, uiPush, first line");
			// An empty list simply receives the new item here. The caller's list is changed in
			// place, so the page data it came from is updated.
			lineItem.add(pushData);
		}
	}

	/**
	 * Returns true only when the two IDs differ. A null on either side is treated as an empty ID
	 * before the comparison, so two nulls count as unchanged.
	 */
	private boolean isChangeAttchedFileID(String currentlyAttchFileID, String targetAttchedFileID) {
		LogUtil.d("proc_sync", "[" + TAG + "] isChangeAttcFileID, call, currentAttcFileID=" + currentlyAttchFileID + ", selectedAttcFileID=" + targetAttchedFileID);
		if (currentlyAttchFileID == null) {
			currentlyAttchFileID = "";
		}

		if (targetAttchedFileID == null) {
			targetAttchedFileID = "";
		}

		if (currentlyAttchFileID.compareTo(targetAttchedFileID) == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 라인 타입이 2인 라인들의 영역을 합칩니다.
	 */
	private void rectUnion(RectF out) {
		int j = mDocView.getLinePage().getLineItemList().size();
		for (int i = 0; i < j; i++) {
			if (2 == ((LineItem) mDocView.getLinePage().getLineItemList().get(i)).getLineType()) {
				out.union(((LineItem) mDocView.getLinePage().getLineItemList().get(i)).getLineRectF());
			}
		}
	}

	/**
	 * Flicking is allowed when the share checkbox is unchecked, or when this user is the presenter
	 * even while sharing.
	 */
	private boolean canIdoFlick() {

		boolean result = false;

		MeetingUserControlManager meetingUserControlManager = MeetingUserControlManager.getInstance();
		if (!cb_share_on_off.isChecked() || meetingUserControlManager.isUserPresenter()) {
			result = true;
		}

		return result;
	}

	/**
	 * Checked in moveDetailScreen. When true, the activity only finishes and opens no detail
	 * screen.
	 */
	private boolean isFinishedByMultiLoginOrMoveMeeting;
	/** 멀티 로그인/회의 이동으로 종료되는 상태가 아닌 경우 상세 화면으로 이동 시키고, 그런 경우는 종료만 시킴   */
	private void moveDetailScreen() {
		if (!isFinishedByMultiLoginOrMoveMeeting) {
			if (1 == mDocViewerType) {
				Intent intent = new Intent(DocViewerActivity.this, MeetingDetailActivity.class);
				intent.putExtra("mtngId", MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
				intent.putExtra("mIsEntryDocView", true);
				// CLEAR_TOP with SINGLE_TOP brings an existing detail activity to the front and
				// removes the screens above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			} else if (2 == mDocViewerType) {
				Intent intent = new Intent(DocViewerActivity.this, DocumentDetailActivity.class);
				intent.putExtra("mtngId", MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
		// Runs in every case, including viewer types that open no detail screen.
		finish();
	}

	/**
	 * 호스트가 동시 편집 모드일 때 요청하는 실행 명령을 선택하고 수행하는 메소드입니다.
	 */
	private void reqSyncForHostSyncOn(int command, int targetPage) {
		// Commands 100 and 101 send the current page. Command 600 sends the caller's targetPage
		// instead. Commands other than these and 200–202 do nothing.
		switch (command) {
			case 100:
			case 101:
				mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, false, false);
				break;

			case 600:
				mConnectManager.sendSync(mMeetingID, true, targetPage, mAttchedFileID, false, false);
			break;

			case 200:
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK");

				/** 개인 워크 스페이스를 보고 있을 때는 공유 가능 한 객체를 전송하기 위해 mIdSharedWhiteBoard 값으로 변경 */
				if (mIdPersonalWhiteBoard.equals(mAttchedFileID)) {
					mAttchedFileID = mIdSharedWhiteBoard;
				}
				// Unlike the other branches, this uses sendSync2 with the pending compulsion flag.
				mConnectManager.sendSync2(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false, mCompulsionYn );
				mCompulsionYn = false;
				break;
			case 201:
				// The "off" packet is sent only in the first dismiss listener, and the checkbox is
				// then made unclickable. The second listener is null, so declining leaves the
				// state as it was.
				getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.sync_share_setoff),
						new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								cb_share_on_off.setChecked(false);
								mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
								cb_share_on_off.setClickable(false);
								// When the shared whiteboard is open, the viewer goes back to page
								// 1 of the view opened by moveToPDV.
								if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
									mBookmarkPage = 1;
									moveToPDV(false);
								}
							}
						}, null);
				break;
			case 202:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
		}
	}

	/** 호스트가 동시 편집 모드가 아닐 때 요청하는 실행 명령을 선택하고, 수행합니다. */
	private void reqSyncForHostSyncOff(int command, int targetPage) {
		switch (command) {
		case 200:
			// The box is checked before the dialog appears. The second listener restores checked
			// and clickable, and the first unchecks it and sends sync off.
			cb_share_on_off.setChecked(true);
			getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.sync_share_setoff),
						new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						cb_share_on_off.setChecked(false);
						mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
						if (mAttchedFileID.equals(mIdSharedWhiteBoard)) {
							mBookmarkPage = 1;
							moveToPDV(false);
						}
					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						cb_share_on_off.setChecked(true);
						cb_share_on_off.setClickable(true);
					}
				});
			break;
		case 201:
			moveDetailScreen();
			break;
		}
	}
	/** 참석자가 동시 편집 모드일 때 요청하는 실행 명령을 선택하고, 수행합니다. */
	private void reqSyncForAttendeesSyncOn(int command, int targetPage) {
		switch (command) {
			case 201:
				// Only viewer type 1 tells the server that sync is off before leaving. Other types
				// go straight to moveDetailScreen.
				if (mDocViewerType == 1) {
					mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				}
				moveDetailScreen();
				break;
			case 200:
				LogUtil.d(TAG, "SYNC_COMMAND_SYNC_CLICK 12658");
				mConnectManager.sendSync(mMeetingID, true, mCurrentPage, mAttchedFileID, true, false);
				break;
			case 500:
				cb_share_on_off.setChecked(false);
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
			
			case 400:
				// Page 0 is sent here instead of mCurrentPage.
				mConnectManager.sendSync(mMeetingID, true, 0, mAttchedFileID, false, false);
				break;
			
			case 202:
				mConnectManager.sendSync(mMeetingID, false, mCurrentPage, mAttchedFileID, false, false);
				break;
		}
	}

}
