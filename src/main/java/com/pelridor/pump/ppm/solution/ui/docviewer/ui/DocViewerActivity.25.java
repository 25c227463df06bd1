/*
 * Runs the meeting document viewer's page moves, shared handwriting sync, synced zoom, the meeting
 * time panel and result routing. procMoveToPage cancels any TimerTaskForForceMovePage that is
 * waiting and resets mForceMovePageAfterLoading to -1; the timer task instead re-requests a page
 * and records it as the forced target. requestSharedLineData asks the server for a page's shared
 * lines and logs each (meeting, file, page) in SharedDataRequestManager, so later calls for the
 * same page are filtered out. The returned records are merged either into SyncLineDataManager's
 * per-page lists or into a list the caller supplies. A mMeetingLapsePeriodS of -1 hides the
 * meeting time panel.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.AppDefine;
import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.SharedDataRequestManager;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.NetworkUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.SyncLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.tion.solution.tmm.R;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener
{
    private static final String TAG;

	TasClientManager mConnectManager;
	private CheckBox cb_share_on_off;
	private LinearLayout layout_approval_refund;
	private DocumentManager mDocManager;
	private DocView mDocView;
	private String mMeetingID;
	private String mMeetingStatus;
	private String mMeetingType;
	/**
	 * Forced-move task waiting on a timer; procMoveToPage cancels it and clears this reference
	 * before moving.
	 */
	private TimerTaskForForceMovePage mTimerTaskForForceMovePage;
	private LinearLayout panel_meeting_lapse_period;
	private TextView tv_meeting_lapse_period_docviewer;
	private long mMeetingLapsePeriodS;
	private long mMeetingRemainTimeS;
	private int mTotalPage;
	/**
	 * Page to force after loading, or -1 when none; the timer task writes it and procMoveToPage
	 * resets it.
	 */
	private int mForceMovePageAfterLoading;
	private String mAttchedFileID;
	private String mIdSharedWhiteBoard;
	public boolean mIsSyncLineDataShow;
	private Boolean isReceivedSignResult;
	/**
	 * The value 3, together with a finished meeting, makes requestSharedLineData request the
	 * shared whiteboard file's lines even when they were already requested.
	 */
	private int mShowLineDataStatus;
	/**
	 * Static snapshot copy of SyncLineDataManager's line setting, taken each time
	 * parsingSharedLineData starts, even for an empty list.
	 */
	public static LineItem mTempSyncLineItemForSetting;

    /**
     * Lock object for the isPageMoving check, so that check and the flags it resets are handled
     * together.
     */
    private Object mPageMoveLocker;

    private boolean mIsSyncZoom;
    private String mZoomFactor;
    private String mOriginX;
    private String mOriginY;

	private class TimerTaskForForceMovePage extends TimerTask
	{ // 지정된 페이지를 다시 요청하고, 로딩 후 강제 이동할 페이지로 기록한다.
		private int mIndex;

		public TimerTaskForForceMovePage(int _index) { this.mIndex = _index; }

		@Override
		public void run()
		{
			LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
			LogUtil.i("file", "request4 mIndex:" + mIndex);
			// Runs on the Timer thread; the page is requested with caller code 11.
			requestPage((short) mIndex, 11);
			// Set only after the request is sent; if procMoveToPage runs afterwards it resets this
			// to -1, which drops the forced target.
			mForceMovePageAfterLoading = mIndex;
		}
	}

	/**
	 * Returns false without moving when there is no document manager or callPage is 0 or less.
	 * Pages past the end are clamped: with mTotalPage 10, a call for 15 moves to 10.
	 */
	private synchronized boolean procMoveToPage(int callPage, boolean isPageControl, int caller)
	{
		LogUtil.d(TAG, caller + " memo_page_move, procMoveToPage, call : " + callPage + ", mTotalPage:" + mTotalPage);
		if(mDocManager == null)
			return false;

		if(callPage <= 0)
			return false;

		if(mTotalPage < callPage)
			callPage = mTotalPage;

		// Clearing this first also discards a target left by a timer task that already ran, before
		// the waiting task is cancelled.
		mForceMovePageAfterLoading = -1; // 로딩 후 강제 이동할 페이지 초기화
		// 대기 중인것이 있다면 중지 처리
		if(mTimerTaskForForceMovePage != null)
		{
			mTimerTaskForForceMovePage.cancel();
			mTimerTaskForForceMovePage = null;
		}

		synchronized (mPageMoveLocker)
		{
			if(mDocView.isPageMoving() ) // 페이지 무빙 중이면, 공유가 꺼져 있을 때 이동하지 않는다.
			{
				// Even when the move is then refused, force-blocking is cleared and drawing is
				// re-enabled, so the view is not left blocked.
				mDocView.setmIsForceBlock(false);
				mDocView.mIsDrawDocview = true;

				if(cb_share_on_off.isChecked() == false)
					return false;
			}
		}

		// Called outside the locker with caller code 4; true means a move was issued.
		moveToPage(callPage, 4);

		return true;
	}

	/**
	 * Returns true only for a page above 0 when either the meeting is unfinished and in sync mode,
	 * or mIsSyncLineDataShow is set, and no earlier request for the same meeting, file and page is
	 * logged. If neither condition holds, the history is not checked and the result is false.
	 */
	private boolean isRecordRequestSharedLineData(int requestingPageIndex, String requestingMeetingID, String requestingFileID)
	{
		boolean isGoodRequestPage;

		if (requestingPageIndex <= 0)
			return false;

		isGoodRequestPage = !(isMeetingFinish(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingStatus( ) ) ) && isSyncMode();

		if (isGoodRequestPage || mIsSyncLineDataShow)
		{
			// 이미 요청한 이력이 있으면 다시 요청하지 않는다.
			isGoodRequestPage = !SharedDataRequestManager.getInstance().isShareDataRequestHistory(requestingMeetingID, requestingFileID, requestingPageIndex);
		}

		return isGoodRequestPage;
	}

	private synchronized boolean requestSharedLineData(String requestingMeetingID, String requestingFileID, int requestingPageIndex)
	{
		if(AppDefine.isUseSharedLineDataSync() == false)
			return false;

		boolean isRequested;

		isRequested = isRecordRequestSharedLineData(requestingPageIndex, requestingMeetingID, requestingFileID);
		// For the shared whiteboard file, a finished meeting with mShowLineDataStatus 3 forces a
		// request, overriding the history check.
		if(mIdSharedWhiteBoard.equals(mAttchedFileID) )
		{
			if(isMeetingFinish(mMeetingStatus) == true && mShowLineDataStatus == 3)
				isRequested = true;
		}

		if(isRequested)
		{
			// The request is sent and then logged, so the next call for the same meeting, file and
			// page is filtered by isRecordRequestSharedLineData.
			mConnectManager.sendGetWritingShared(requestingMeetingID, requestingFileID, requestingPageIndex);
			SharedDataRequestManager.getInstance().setShareDataRequest(requestingMeetingID, requestingFileID, requestingPageIndex);
		}

		return isRequested;
	}

	/**
	 * True while a request for the current meeting and attached file is still pending; always
	 * false when shared line sync is off.
	 */
	private boolean isRequestingSharedLineData()
	{
		if(AppDefine.isUseSharedLineDataSync() == false)
			return false;

		return SharedDataRequestManager.getInstance().isShareDataRequesting(mMeetingID, mAttchedFileID);
	}

	/**
	 * Applies server line records for one page to SyncLineDataManager's stored lists, which it
	 * changes directly.
	 */
	private void parsingSharedLineData(int lineDataPageIndex, ArrayList<SvgData.LineInfo> lineInfoList)
	{
		LogUtil.d("parsingSharedLineData", "parsingSharedLineData, call, page="+lineDataPageIndex);

		mTempSyncLineItemForSetting = SyncLineDataManager.getInstance().getLineItemForSetting().copy();

		if(lineInfoList == null || lineInfoList.size() <= 0)
		{
			LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list is null. add page and exit, page="+lineDataPageIndex);
			// An empty or null list still registers the page with addLinePage before returning.
			SyncLineDataManager.getInstance().addLinePage(lineDataPageIndex);
			return;
		}

		try
		{
			int sortListCount = lineInfoList.size();
			LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, size=" + sortListCount);
			for(int index=0; index<sortListCount; index++)
			{
				LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, ==========================================");
				LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, index=" + index);

				SvgData.LineInfo lineInfo = ( lineInfoList.get(index));
				if(lineInfo == null)
				{
					LogUtil.e("parsingSharedLineData", "parsingSharedLineData, list is null");
					continue;
				}

				if("insert".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_INSERT");
					// The rates scale points from the sender's image size to this page's image.
					// With a rate of 0.5, x 800 becomes 400, and x 333 becomes 166 because the int
					// cast drops the fraction. The points inside lineInfo are changed in place.
					float rateImgW = ImageInfoListManager.getInstance().getRateWidth(lineDataPageIndex, lineInfo.getImgW());
					float rateImgH = ImageInfoListManager.getInstance().getRateHeight(lineDataPageIndex, lineInfo.getImgH());
					LogUtil.d("doc_img_resolution", "parsingSharedLineData, list, rateWidth=" + rateImgW + ", rateHeight=" + rateImgH);
					ArrayList<SvgData.LinePoint> pointList2 = lineInfo.getPoints();

					for (SvgData.LinePoint point : pointList2)
					{
						point.setX((int) (point.getX() * rateImgW));
						point.setY((int) (point.getY() * rateImgH));
					}
					parsingLineInfoModeInsert(lineDataPageIndex, 0, lineInfo, null);
				}
				else if("delete".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE");
					// A delete hides every stored item on the page with a matching line id through
					// setIsDisplay(false); the items stay in the list.
					ArrayList<LineItem> dataList = SyncLineDataManager.getInstance().getLineItemList(lineDataPageIndex);
					int dataListSize = dataList.size();
					for (int i = 0; i < dataListSize; i++)
					{
						if (lineInfo.getLineId().equals(dataList.get(i).getLineId()))
						{
							dataList.get(i).setIsDisplay(false);
						}
					}
				}
				else if("deleteCurPage".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE_CUR_PAGE");
				}
				else if("deleteAllPage".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSharedLineData", "parsingSharedLineData, list, MODE_DELETE_ALL_PAGE");
				}
				else
				{
					LogUtil.e("parsingSharedLineData", "parsingSharedLineData, list, Nothing, else mode=" + lineInfo.getMode());
				}
			}
		}
		catch (Exception e)
		{
			// An exception stops processing of the remaining records; records applied before it
			// stay applied.
			LogUtil.e("parsingSharedLineData", "parsingSharedLineData, exception=" + e.toString());
		}
	}

	/**
	 * Rebuilds the caller's lineItemList from the records; it is cleared first, so null or empty
	 * input leaves it empty.
	 */
	private void parsingSyncLineData(ArrayList<LineItem> lineItemList, int lineDataPageIndex, ArrayList<SvgData.LineInfo> lineInfoList)
	{
		LogUtil.d("parsingSyncLineData", "parsingSyncLineData, call, page="+lineDataPageIndex);
		lineItemList.clear();

		if(lineInfoList == null || lineInfoList.size() <= 0)
		{
			LogUtil.d("parsingSyncLineData", "parsingSyncLineData, list is null. add page and exit, page="+lineDataPageIndex);
			return;
		}

		try
		{
			int sortListCount = lineInfoList.size();
			LogUtil.d("parsingSyncLineData", "parsingSyncLineData, list, size=" + sortListCount);
			for(int index=0; index<sortListCount; index++)
			{
				SvgData.LineInfo lineInfo = ( lineInfoList.get(index));
				if(lineInfo == null)
				{
					LogUtil.e("parsingSyncLineData", "parsingSyncLineData, list is null");
					continue;
				}

				// Points are scaled by the same image-size rates as in parsingSharedLineData
				// before parsingLineInfo handles the record.
				if("insert".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, MODE_INSERT");
					float rateImgW = ImageInfoListManager.getInstance().getRateWidth(lineDataPageIndex, lineInfo.getImgW());
					float rateImgH = ImageInfoListManager.getInstance().getRateHeight(lineDataPageIndex, lineInfo.getImgH());
					ArrayList<SvgData.LinePoint> pointList2 = lineInfo.getPoints();

					for (SvgData.LinePoint point2 : pointList2)
					{
						point2.setX((int) (point2.getX() * rateImgW));
						point2.setY((int) (point2.getY() * rateImgH));
					}

					parsingLineInfo(lineItemList, lineInfo);
				}
				else if("delete".equals(lineInfo.getMode()))
				{
					LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, MODE_DELETE");
					int dataListSize = lineItemList.size();
					for (int i = 0; i < dataListSize; i++)
					{
						if (lineInfo.getLineId().equals(lineItemList.get(i).getLineId()))
						{
							LogUtil.d("parsingSyncLineData", "parsingSharedLineData, list, lineInfo.getLineId()" + lineInfo.getLineId());
							lineItemList.get(i).setEraser(true);
						}
					}
				}
				else if("deleteCurPage".equals(lineInfo.getMode()))
				{
					// 처리 없음
				}
				else if("deleteAllPage".equals(lineInfo.getMode()))
				{
					// 처리 없음
				}
			}
			// 지우기 표시된 항목 제거
			for(int index=0; index<lineItemList.size();)
			{
				if(lineItemList.get(index).getEraser())
					lineItemList.remove(index);
				else
					index++;
			}
		}
		catch (Exception e)
		{
			LogUtil.e("parsingSyncLineData", "parsingSharedLineData, exception=" + e.toString());
		}
	}

	/**
	 * With zoom sync off, this only re-enables drawing.
	 */
	private void setSyncZoomForAttendee()
	{
		if(AppDefine.isSyncZoomInOut() == false)
		{
			mDocView.mIsDrawDocview = true;
			return;
		}

		LogUtil.d(TAG, "setSyncZoomForAttendee mIsSyncZoom:" + mIsSyncZoom);
		mIsSyncZoom = true;

		synchronized (mZoomFactor)
		{
			mIsSyncZoom = false;
			try
			{
				// The stored strings are parsed here; if parsing fails, the exception is printed,
				// the values are not reset and drawing is not re-enabled.
				float zoomFactor = Float.valueOf(mZoomFactor);
				float originX = Float.valueOf(mOriginX);
				float originY = Float.valueOf(mOriginY);

				// The values are reset to "0" after they are read, so each stored target is
				// applied once; a later call without new values parses zero.
				mZoomFactor = "0";
				mOriginX = "0";
				mOriginY = "0";
				mDocView.zoomToForce(zoomFactor, originX, originY);
				mDocView.mIsDrawDocview = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void requestMeetingStatus(final String requestMeetingID)
	{
		TasClientManager.getInstance().sendMeetingDetailInfo(requestMeetingID, "10");
	}

	private void requestMeetingLapsePeriod(final String requestMeetingID)
	{
		LogUtil.d(TAG, "requestMeetingLapsePeriod mMeetingType:" + mMeetingType + ", meetingID:" + requestMeetingID);
	}

	/**
	 * Works out the elapsed and remaining time from the server's date strings, then refreshes the
	 * panel.
	 */
	private void uiMeetingLapsePeriod(ArrayList<Object> objList)
	{
		UpdateData inData = new UpdateData(objList);

		// 결과값을 생성한다.
		String _meetingStatus = inData.getStringItem("mtngStatus", "");
		String _serverNowDate = inData.getStringItem("serverNowDate", "");
		String _mtngStartDate = inData.getStringItem("mtngStartDate", "");
		String _mtngRestartDate = inData.getStringItem("mtngRestartDate", "");
		String _mtngEndDate = inData.getStringItem("mtngEndDate", "");

		// With status "12", elapsed time runs from the end date to now, or is -1 when there is no
		// end date, and remaining time equals it. The stored resume time is that value divided by
		// 60 with integer division, so 150 becomes 2.
		if ("12".compareTo(_meetingStatus) == 0)
		{
			if (_mtngEndDate.isEmpty())
			{
				mMeetingLapsePeriodS = -1;
			} else
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngEndDate, _serverNowDate);
				MeetingInfoManager.getInstance()
						.getCurrentMeetingInfo()
						.setRemainResumeMeetingTime((int) (mMeetingLapsePeriodS / 60));
				LogUtil.d(TAG, "uiMeetingLapsePeriod mMeetingLapsePeriodS:" + mMeetingLapsePeriodS + ", mtngEndDate:" + _mtngEndDate);
			}
			mMeetingRemainTimeS = mMeetingLapsePeriodS;
		} else if ("02".compareTo(_meetingStatus) == 0)
		{
			if (_mtngRestartDate.isEmpty())
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngStartDate, _serverNowDate);
			} else
			{
				mMeetingLapsePeriodS = DateUtil.getDateDiff(_mtngRestartDate, _serverNowDate);
			}
			mMeetingRemainTimeS = DateUtil.getDateDiff(_serverNowDate, _mtngEndDate);
		} else
		{
			// Any other status hides the panel, but remaining time is still computed.
			mMeetingLapsePeriodS = -1;
			mMeetingRemainTimeS = DateUtil.getDateDiff(_serverNowDate, _mtngEndDate);
		}
		LogUtil.d("M00000071", "[" + TAG + "] uiMeetingLapsePeriod, " +
				"mMeetingRemainTimeS=" + mMeetingRemainTimeS + ", mMeetingLapsePeriodS:" + mMeetingLapsePeriodS);

		showMeetingLapsePeriod();
	}

	private void hideMeetingLapsePeriod()
	{
		mMeetingLapsePeriodS = -1;
		showMeetingLapsePeriod();
	}

	/**
	 * Posts to the UI thread because the callers may run off it.
	 */
	private void showMeetingLapsePeriod()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(isTypeMeeting())
				{
					// For meeting-type documents the panel hides when the resume time is below 1.
					// For other types it hides only below 0, so a value of 0 still shows.
					if(mMeetingLapsePeriodS == -1 || MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime() < 1)
						panel_meeting_lapse_period.setVisibility(View.GONE);
					else
					{
						panel_meeting_lapse_period.setVisibility(View.VISIBLE);
						tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
					}
				}
				else
				{
					int remainMeetingTime = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
					if(mMeetingLapsePeriodS == -1 || remainMeetingTime < 0)
						panel_meeting_lapse_period.setVisibility(View.GONE);
					else
					{
						// 60000 이상이면 999+ 로 표시
						if(remainMeetingTime < 60000)
							tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
						else
							tv_meeting_lapse_period_docviewer.setText("999+");
						panel_meeting_lapse_period.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private TimerTaskForOneSec mTimerTaskForOneSec;
	private Timer mTimerForOneSec;

	/**
	 * The first call schedules a task every second after a 1 second delay, so mTimerForOneSec must
	 * exist before that call; later calls restart the existing task instead.
	 */
	private void autoClockOneSec()
	{
		if(mTimerTaskForOneSec == null)
		{
			mTimerTaskForOneSec = new TimerTaskForOneSec();
			mTimerForOneSec.schedule(mTimerTaskForOneSec, 1000, 1000);
		}
		else
			mTimerTaskForOneSec.startTimer();
	}

	private void requestSecurityWifi(String form)
	{
		// The request code is stored in a static field and sent along with the Wi-Fi BSSID and
		// empty attendee and meeting ids; uiRequestSecurityWifi later matches on the returned
		// requestCode.
		Const.RequestWIFI.RequestCode = form;

		String BSSID = NetworkUtil.getWiFiBSSID(this);
		String ATNL_ID = "";
		String MTNG_ID = "";
		TasClientManager.getInstance().sendM00000072(ATNL_ID, MTNG_ID, BSSID, form);
	}

	/**
	 * Shows the security-access dialog only when the device is not on the local Wi-Fi, and returns
	 * true when it does so. mustRunOnUIThread decides whether the dialog is posted to the UI
	 * thread or shown directly.
	 */
	private boolean showSecurityYnMessage_old(boolean mustRunOnUIThread)
	{
		if (NetworkUtil.isOnlineCompanyLocalWiFi(this) == false)
		{
			final String message = getString(R.string.msg_meeting_security_access);

			if(mustRunOnUIThread)
			{
				DocViewerActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						getPumpDlgMgr().showDialogCustomConfirm(message, null);
					}
				});
			}
			else
				getPumpDlgMgr().showDialogCustomConfirm(message, null);

			return true;
		}

		return false;
	}

	/**
	 * Always posts the security-access dialog to the UI thread, with no Wi-Fi check.
	 */
	private void showSecurityYnMessage()
	{
		final String message = getString(R.string.msg_meeting_security_access);

		DocViewerActivity.this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				getPumpDlgMgr().showDialogCustomConfirm(message, null);
			}
		});
	}

	private synchronized void uiRequestSecurityWifi(ArrayList<Object> objList)
	{
		UpdateData inData = new UpdateData(objList);

		String requestCode = inData.getStringItem("requestCode", "");
		inData.getBooleanItem("result", false);

		// Only the auto-move request code acts, moving to PDV with 1 and true; other codes do
		// nothing.
		if (requestCode.equals("DOC_VIEWER_ACTIVITY_AUTOMOVETOPDV"))
		{
			moveToPDV(1, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1001:
			{
				if (resultCode == RESULT_OK)
				{
					String selectFile = data.getStringExtra("databox_select_file");

					LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE OK data:" + selectFile);
					if (!TextUtils.isEmpty (selectFile))
					{
						// Selected files come back comma-separated and are sent
						// semicolon-separated, so "a,b" becomes "a;b".
						String changed = selectFile.replaceAll(",", ";");
						LogUtil.d(TAG, "changed:" + changed);

						requestAddFiles(changed);
					}
				} else
				{
					LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE NOK ");
				}
				break;
			}

			case 1002:
			{
				if (resultCode == RESULT_OK)
				{
					bindFloating();
				} else
				{
					LogUtil.d(TAG, "ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE NOK ");
				}
				break;
			}

			case 1003:
			{
				// The sign result is flagged and fling is re-enabled before the result code is
				// checked, so both outcomes restore fling. On success the approval panel is hidden
				// and the attendee list is requested again.
				isReceivedSignResult = true;
				mDocView.setIsFling(true);
				if (resultCode == RESULT_OK)
				{
					Util.showToast(this, "전자서명이 승인되었습니다", Toast.LENGTH_SHORT);
					layout_approval_refund.setVisibility(View.GONE);
					requestAttendeeListInfo();
				} else
				{
					Util.showToast(this, "전자서명이 승인에 실패하였습니다.", Toast.LENGTH_SHORT);
					LogUtil.d(TAG, "SET_SIGN_REQUEST NOK ");
				}
				break;
			}

			default:
				LogUtil.d(TAG, "REQUEST_CODE_ADD_FILE Default");
				// Request codes not handled here go to the base activity.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void updateDocModeEnabled(boolean enable)
	{
		LogUtil.d(TAG, "before updateDocModeEnabled:" + enable);
		// In sync mode without a user process, a request to enable is turned into false.
		if (enable && isSyncMode() && !isMeetingUserProcess())
			enable = false;
		LogUtil.d(TAG, "after updateDocModeEnabled:" + enable);
	}

	/**
	 * Builds a TLS context from the default-algorithm trust manager factory, initialised with a
	 * null key store, and installs its socket factory as the default for every later
	 * HttpsURLConnection that does not set its own. If any step throws, the stack trace is printed
	 * and no new default is set.
	 */
	public static void trustAllHosts()
    {
        // Install the platform's default trust managers, which validate certificate chains
        try
        {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
