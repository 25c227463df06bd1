package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.MeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocumentManager;
import com.pelridor.pump.ppm.solution.util.DateUtil;
import com.pelridor.pump.ppm.solution.util.DisplayUtil;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.drawboard.DrawBoardSaveList;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVFilePopup;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImPDVPopup;
import com.tion.solution.tmm.R;
import com.telvetia.meap.mas.tas.common.bean.TasBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DocViewerActivity extends PPMBaseActivity implements TextView.OnEditorActionListener {

	private static final String TAG = DocViewerActivity.class.getSimpleName();

	private DocView mDocView;

	private TextView tv_meeting_lapse_period_docviewer;
	private LinearLayout panel_meeting_lapse_period;

	private int mDocViewerType; // 1:general_docview ,2:pdv_docview

	private DocumentManager mDocManager = null;
	private String mAttchedFileID = "";
	private int mTotalPage = 0;
	private int mCurrentPage = 0;
	private String mMeetingID = "";
	private String mIdSharedWhiteBoard = "";

	private String prev_download_url = "";

	private Boolean isFinishedSecurityMeeting = false;
	
	private Boolean isProcessingSaveMetaDataAllPage = false;	// 모두저장 진행중



	public class DownloadWhiteBoard implements Runnable {

		int page = 0;

		public DownloadWhiteBoard(int page) {

			this.page = page;
		}
		@Override
		public void run() {

			LogUtil.d(TAG, "DownloadWhiteBoard run Download_page:" + page);

			try {

				AssetManager am = getResources().getAssets();

				InputStream in = null;

				if (mIdSharedWhiteBoard.equals(mAttchedFileID))
					in = am.open("swb.png");
				else
					in = am.open("pwb.png");

				byte[] imageData = new byte[1024 * 1024];

				ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
				int readCount = 0;
				while ((readCount = in.read(imageData)) > 0) {
					bytestream.write(imageData, 0, readCount);
				}
				TasBean tasBean = new TasBean();

				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);
				tasBean.setValue("data", bytestream.toByteArray());
				tasBean.setValue("zipListCnt", 0);

				DocImageRequester request = new DocImageRequester();
				request.onReceive(tasBean);


				UpdateMain action = UpdateMain.getInstance();
				ArrayList<Object> list = new ArrayList<Object>();
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("imageReqResult", request);
				mapInfo.put("attcFileId", mAttchedFileID);
				mapInfo.put("startIdx", (short) page);
				mapInfo.put("isPIP", false);
				list.clear();
				list.add(mapInfo);
				action.updateRun(TAG, 100000011, list);


				in.close();
				bytestream.close();

			} catch (Exception e) {
				LogUtil.d(TAG, "DownloadWhiteBoard Ex:"+e.toString());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								onBackPressed();
							}
						};
						getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), btnListener);
					}
				});
			}

		}
	}

	public class DownloadFile implements Runnable {

		String address = "";
		int page = 0;

		public DownloadFile(int page, String address) {

			this.address = address;
			this.page = page;
		}

		@Override
		public void run() {

			try {
				if (!TextUtils.isEmpty(prev_download_url)&& prev_download_url.equals(address)){

					LogUtil.d(TAG, "Download twice return:" + prev_download_url);
				}

				LogUtil.d(TAG, "16304 downloadFile run Download_page:"+page);
				URL imgUrl = new URL(address);
				HttpURLConnection conn = null;
				if(imgUrl.getProtocol().toLowerCase().equals("https")) {
					HttpsURLConnection https = (HttpsURLConnection) imgUrl.openConnection();
					conn = https;
					https.setConnectTimeout(500);
				} else {
					conn = (HttpURLConnection)imgUrl.openConnection();
				}

				try {
					conn.connect();
				}catch(Exception e){
					System.out.println("tmm connection exception");
					conn.setConnectTimeout(5000);
					conn.disconnect();
					conn.connect();
				}

				int size = conn.getContentLength();
				if (size < 1)
					size = 1024*1024;

				byte[] imageData = new byte[size];

				InputStream in = conn.getInputStream();

				ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
				int readCount = 0;

				while ((readCount = in.read(imageData)) > 0) {
					bytestream.write(imageData, 0, readCount);
				}

				prev_download_url = address;
				if (address.contains(mAttchedFileID) == false) {
					LogUtil.d(TAG, "Download_mAddr:"+address+", mAttchedFileID:"+mAttchedFileID);
					return;
				}

				TasBean tasBean = new TasBean();

				tasBean.setValue("appUpgradeUrl", "");
				tasBean.setValue("errMsg", "");
				tasBean.setValue("attcType", (short) 1);
				tasBean.setValue("totalPage", mTotalPage);
				tasBean.setValue("data", bytestream.toByteArray());
				tasBean.setValue("zipListCnt", 0);

				DocImageRequester request = new DocImageRequester();
				request.onReceive(tasBean);


				UpdateMain action = UpdateMain.getInstance();
				ArrayList<Object> list = new ArrayList<Object>();
				HashMap<String, Object> mapInfo = new HashMap<String, Object>();
				mapInfo.put("imageReqResult", request);
				mapInfo.put("attcFileId", mAttchedFileID);
				mapInfo.put("startIdx", (short) page);
				mapInfo.put("isPIP", false);
				list.clear();
				list.add(mapInfo);
				action.updateRun(TAG, 100000011, list);


				in.close();
				bytestream.close();
				conn.disconnect();

			} catch (Exception e) {

				LogUtil.d(TAG, "Download_mAddr:"+address+", totalPage:"+mTotalPage+"\nException:"+e.toString());


				if (!isFinishedSecurityMeeting && page == 1) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onBackPressed();
								}
							};
							getPumpDlgMgr().showDialogSystemConfirm(getResources().getString(R.string.document_init_error), btnListener);
								
						}
					});
				} else {
					
					mTotalPage = page-1;					
					mDocView.mDrawBoardMgn.setTotalPage(mTotalPage);
					mDocManager.setTotalPage(mTotalPage);					
					setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage), 6);
				}

			}
		}
	}
	
	private static final class PopupPos {

		private static final int PDV_FILE_POPUP_SIDE_GAP_W = 2;
		private static final int PDV_ATTENDEE_POPUP_SIDE_GAP_W = 2;
		private static final int PDV_ATTENDEE_POPUP_SELECT_ONE_SIDE_GAP_W = 2;

		public static int mPanelMenuBarBottomHeight = 0;
		
		private static int getPdvFilePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVFilePopup.getPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_FILE_POPUP_SIDE_GAP_W));
		}
		
		private static int getPdvFilePopupPosY(Context context) {
			return (DisplayUtil.getLcdHeight(context) - ImPDVFilePopup.getPopupHeight(context) - mPanelMenuBarBottomHeight);
		}
		
		private static int getPdvAttendeePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVPopup.getPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_ATTENDEE_POPUP_SIDE_GAP_W));
		}
		
		private static int getPdvAttendeePopupPosY(Context context) {
			return (DisplayUtil.getLcdHeight(context) - ImPDVPopup.getPopupHeight(context) - mPanelMenuBarBottomHeight);
		}
		
		private static int getPdvAttendeeSelectOnePopupPosX(Context context) {
			return (DisplayUtil.getLcdWidth(context) - ImPDVPopup.getDetailPopupWidth(context) - DisplayUtil.PixelFromDP(context, PDV_ATTENDEE_POPUP_SELECT_ONE_SIDE_GAP_W));
		}
		
		private static int getPdvAttendeeSelectOnePopupPosY(Context context) {
			return ((DisplayUtil.getLcdHeight(context) - ImPDVPopup.getDetailPopupHeight(context)) / 2);
		}
	}

	private long mMeetingLapsePeriodS;
	private long mMeetingRemainTimeS;

	private class TimerTaskForOneSec extends TimerTask {

		private int mIndex;
		
		private int mActionTimeTickS = -1;		
		
		private boolean mbActionTimeTickRun = true;
		private boolean mbMeetingRemainTimeRun = true;

		public TimerTaskForOneSec() {
		}

		public void stopTimer() {
			mbActionTimeTickRun = false;
			mbMeetingRemainTimeRun = false;
		}
		
		public void startTimer() {
			mbActionTimeTickRun = true;
			mbMeetingRemainTimeRun = true;
		}

		@Override
		public void run() {
			if (mbActionTimeTickRun == true) {
				runActionTimeTick();
			}
			if (mMeetingLapsePeriodS != -1) {
				runMeetingLapsePeroid();
			}
			if (mbMeetingRemainTimeRun == true && mMeetingRemainTimeS > 0) {
				runMeetingRemainTime();
			}
		}
		
		private void runMeetingRemainTime() {
			if (isTypeMeeting() == true) {
				mMeetingRemainTimeS--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMeetingEndtimeAlarm();
					}
				});
			} else {
				mMeetingRemainTimeS++;
			}
		}
		
		private void runMeetingLapsePeroid() {
			mMeetingLapsePeriodS++;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isTypeMeeting() == true) {
						int nRetRemainResumeTime = MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainResumeMeetingTime();
						if (0 <= nRetRemainResumeTime && 6000 >= nRetRemainResumeTime) {
							tv_meeting_lapse_period_docviewer.setText(MeetingInfoManager.getInstance().getCurrentMeetingInfo().getRemainTime());
							if (0 <= nRetRemainResumeTime && nRetRemainResumeTime <= 5) {
								tv_meeting_lapse_period_docviewer.setTextColor(Color.parseColor("#ffcd172e"));
								if (tv_meeting_lapse_period_docviewer.getAnimation() == null) {
									AlphaAnimation anim = new AlphaAnimation(1, 0);
									anim.setDuration(700);
									anim.setRepeatMode(Animation.REVERSE);
									anim.setRepeatCount(Animation.INFINITE);
									tv_meeting_lapse_period_docviewer.startAnimation(anim);
								}
							} else {
								tv_meeting_lapse_period_docviewer.clearAnimation();
							}
						} else {
							panel_meeting_lapse_period.setVisibility(View.GONE);
						}
					} else {
						showMeetingLapsePeriod();
					}
				}
			});
		}
		
		private void runActionTimeTick() {
			if (isActionTimeTick() == true) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						autoClock_proc();
					}
				});
			}
		}
		
		// True when the seconds value wrapped to a new minute since the previous tick
		private boolean isActionTimeTick() {
			boolean ret = false;
			int s = Integer.parseInt(DateUtil.getCurrentFormattedDateString("ss"));
			int old = mActionTimeTickS;
			mActionTimeTickS = s;
			if (s == 0) {
				ret = true;
			} else if (old == -1) {
				ret = false;
			} else if (s < old) {
				ret = true;
				LogUtil.e(TAG, "isActionTimeTick s="+s+", old="+old);
			}
			return ret;
		}
	}
	
	private final class ProcSave {
		
		public static final int SAVE_MODE_SAVE_BTN						= 0;
		public static final int SAVE_MODE_FILE_CHANGE					= 1;
		public static final int SAVE_MODE_CLOSE_BTN						= 2;
		public static final int SAVE_MODE_SYNC_SAME_MEETING				= 4;
		public static final int SAVE_MODE_SYNC_SAME_MEETING_FOR_ATTEND	= 5;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING				= 6;
		public static final int SAVE_MODE_SYNC_DIFF_MEETING_FOR_ATTEND	= 7;
		public static final int SAVE_MODE_PUSH_MEETING_COMPLETED		= 8;
		public static final int SAVE_MODE_PUSH_PUBLIC_MODE_MEETING_COMPLETED	= 9;
		public static final int SAVE_MODE_LOCAL_SAVE_FOR_ATTED			= 10;

		public ProcSave() {
		}
		
		private void requestMetaData(String meetingId, String attachedFileId, int page) {
			try {
				if (isFinishedSecurityMeeting) {
					LogUtil.d(TAG, "requestMetaData isFinishedSecurityMeeting is true... return");
					return;
				}

				if (MeetingInfoManager.getInstance().getCurrentMeetingInfo().isSecurityYn() == true) {
					LogUtil.d(TAG, "requestMetaData isSecurityYnis true... return");
					return;
				}

				setEnableMenuSaveButton(false);
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, page="+page);
				int width = ImageInfoListManager.getInstance().getWidth(page);
				int height = ImageInfoListManager.getInstance().getHeight(page);
				if (width < 0) {
					LogUtil.e("proc_sync", "["+TAG+"] saveMetaData, width < 0, width= "+width);
					width = mDocView.getCurImgOriWidth();
				}
				if (height < 0) {
					LogUtil.e("proc_sync", "["+TAG+"] saveMetaData, height < 0, height= "+height);
					height = mDocView.getCurImgOriHeight();
				}
				
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, width = " + width + ", height = " + height);

				String svgData = SvgData.makeSVG(page, LineDataManager.getInstance().getLineItemList(page),
						MemoDataManager.getInstance().getMemoPageList(page), width, height);

				LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, svgData=" + svgData);

				if (mDocViewerType == 1) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, normal save");
					TasClientManager.getInstance().sendMetaData(meetingId, attachedFileId, page, svgData, "10");
				} else if (mDocViewerType == 2) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaData, docview save");
					TasClientManager.getInstance().sendMetaData(meetingId, attachedFileId, page, svgData, "20");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}	
		
		private synchronized boolean saveMetaDataAllPage() {
			LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, call ");
			if (DocView.DOCVIEW_DRAW_NEW) {
				return saveMetaDataAllPage_new();
			}
			setCurrentPageDataForLocal();
			SaveDataListManager sdlm = SaveDataListManager.getInstance();
			HashMap<Integer, SaveDataListManager.ModiItem> modiItemList = sdlm.getModiItemList();
			if (modiItemList == null || sdlm.getSize() <= 0) {
				LogUtil.d("proc_sync", "["+TAG+"] modiItemList size is zero or modiItemList is null");
				return false;
			} else {
				sdlm.beginSave();
				showProgressDialogForSaving();
				for (SaveDataListManager.ModiItem item : modiItemList.values()) {
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, page=" + item.getPage()
							+ ", modi=" + item.getIsModi()
							+ ", isModiLine=" + item.getIsModiLine()
							+ ", isModiMemo=" + item.getIsModiMemo()
							);
					requestMetaData(mMeetingID
							, mAttchedFileID
							, item.getPage());
				}
				return true;
			}
		}
		private boolean saveMetaDataAllPage_new() {
			
			if (hasSaveData() == false) {
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage_new is zero ");
				return false;
			}
			
			if (isProcessingSaveMetaDataAllPage) {
				LogUtil.d("proc_sync", "["+TAG+"] isProcessingSaveMetaDataAllPage is true");
				return false;
			}
			isProcessingSaveMetaDataAllPage =true;
			
			mDocView.mDrawBoardMgn.beginSave();
			for (DrawBoardSaveList.SaveItem item : mDocView.mDrawBoardMgn.getSaveList().values()) {
				if ( mTotalPage < item.getPage() ) {
					isProcessingSaveMetaDataAllPage =false;
					LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, mTotalPage="+mTotalPage+", savePage:"+item.getPage()+", file:"+mAttchedFileID);
					return true;
				}
				
				LogUtil.d("proc_sync", "["+TAG+"] saveMetaDataAllPage, page="+item.getPage());
				requestMetaData_new(mMeetingID, mAttchedFileID, item.getPage(), mDocView.mDrawBoardMgn.getLineData(item.getPage()), null);
				
			}
			
			isProcessingSaveMetaDataAllPage =false;
			return true;
		}
	}
	
	
	// Accepts every host name without verification
	public static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};
}
