package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.license.LicenseManager;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.manager.OfflineMeetingInfoManager;
import com.pelridor.pump.ppm.solution.manager.UserAccountInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ThumbnailDataInfo;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataBase;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;

/**
 * 문서에 필기를 하기 위한 문서 뷰어 Activity
 */
public class OfflineDocViewerActivity extends PPMBaseActivity {

	private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();

	private OfflineDocumentManager offlineDocumentManager = null;
	private LinearLayout panel_menu_bar_left;
	private ImageButton ib_thumbnail_onoff;

	private DocView mDocView;
	private TasClientManager mConnectManager;

	private RadioButton rb_docview_mode_draw;

	private LinearLayout lv_thumbnail;
	private ListView lv_thumbnail_list;
	private TextView tv_menu_title;

	private LinearLayout lv_thumbnail_nodata;
	private ImageButton ib_menu_close;
	private CheckBox ib_menu_memo;

	private ImageButton ib_favorite_thumbnail_onoff;
	private CheckBox ib_menu_favorite;
	private String downloadUrl;
	private String mAttchedFileID;
	private int mTotalPage;
	private ArrayList<DocThumbnailData> mThumbnailList;
	private ThumbnaildAdapter adapterThumbnail;

	private boolean isFavoritesThumnail = false;
	private boolean isFavoritesPage = false;
	Boolean isMakeThumbnailList = false;

	private ArrayList<Integer> lineDataPageListForAllPageDelete;
	private int mCurrentPage;

	/**
	 * Runs on the UI thread. Any exception in the view updates is only printed, so the remaining
	 * steps after a failure are skipped.
	 */
	private void setMemoUI(String tdv_memo_title) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(tdv_memo_title)) {
						tv_menu_title.setText(tdv_memo_title);
					}
					ib_menu_close.setVisibility(View.VISIBLE);
					// The viewer type decides the delete and close controls. Other values leave
					// both as set above.
					final int ViewerType = offlineDocumentManager.getViewerType();
					switch (ViewerType) {
						case 23:
							ib_menu_delete_setEnalbed(false);
							break;
						case 20:
							ib_menu_close.setVisibility(View.GONE);
							break;
						default:
							break;
					}
					if(offlineDocumentManager.isTdvOnMeetingMemoModify()) {
						showFullScreen(false);
					}
					// Entering memo UI always starts in draw mode with the page navigation shown.
					rb_docview_mode_draw.setChecked(true);

					showNaviControl(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void procOFFLINE_TDV_DB_LOAD_DOC_META_DATA(final ArrayList<Object> result) {
		LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_DOC_META_DATA, call");

		new DbLoadDocMetaDataAsyncTask().execute(result);

	}

	/**
	 * Returns the write and postit values of the first item whose page matches, as {write,
	 * postit}. When nothing matches, or on any exception, both entries stay empty strings, never
	 * null from this method itself.
	 */
	private String[] getMetaData(int pageNo, ArrayList<InterfaceItem> items) {
		String[] result = new String[2];
		result[0] = "";
		result[1] = "";
		try {
			for (InterfaceItem item : items) {
				if (item.page == pageNo) {
					result[0] = item.write;
					result[1] = item.postit;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d(TAG, "getMetaData error:" + e.toString());
		}
		return result;
	}

	private void procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(ArrayList<Object> result) {
		LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, call");

		new DbLoadMemoMetaDataAsyncTask().execute(result);

	}

	//-- 메모삭제 핸들러
	private void procDB_DELETE_MEMO_FILE(ArrayList<Object> result) {
		if(UserAccountInfoManager.getInstance().isOfflineMode()) {
			finish();
		} else {
			LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, noteId : " + this.offlineDocumentManager.getNoteId());
			if(TextUtils.equals(this.offlineDocumentManager.getNoteId(), "0")) {
				LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, server not request");
				// noteId 가 0인경우는 서버 삭제 요청을 하지 않고 종료
				finish();
			} else {
				LogUtil.d(TAG, "update, DB_DELETE_MEMO_FILE, server request");
				this.mConnectManager.sendDeleteMemo(this.offlineDocumentManager.getNoteId());
			}
		}
	}
	//-- 메모삭제 응답
	private void procMEMO_DELETE(ArrayList<Object> receiveData) {
		UpdateData ud = new UpdateData(receiveData);
		// The status, defaulting to -1 when absent, is only logged. The activity closes whatever
		// the result.
		short status = ud.getShortItem("status", (short)-1);

		LogUtil.d(TAG, "update, MEMO_DELETE, status : "+status);

		finish();
	}

	//-- 삭제 분기
	private void procDB_LOAD_DOC_LINE_DATA_PAGE_LIST(ArrayList<Object> result) {
		procAllPageDelete(true,result);
	}

	private void procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(ArrayList<Object> result) {
		procAllPageDelete(false,result);
	}

	//-- 전체 삭제 & 페이지 삭제 공통 핸들러
	private void procAllPageDelete(boolean isDoc, ArrayList<Object> result) {
		UpdateData updateData = new UpdateData(result);
		ArrayList<Integer> linePageList = (ArrayList<Integer>) updateData.getObjectItem("list", new ArrayList<Integer>());
		try {
			closeProgressDialog();
			LineDataBase lineDataBase = NoteLineDataManager.getInstance();
			// The current page's data is stored before either check, so it happens even when the
			// method returns early.
			setCurrentPageData();
			// No page has line data, and the lines are not shown on all pages, so there is nothing
			// to delete.
			if (linePageList.size() <= 0 && !lineDataBase.isAllPageDisplayLine()) {
				//삭제할 페이지가 없음
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
				return;
			}

			// Every page with lines already matches the line database's page list, and not all
			// pages are displayed, so this is treated as nothing to delete.
			if (linePageList.size() == lineDataBase.getLinePageList().size() && !lineDataBase.isAllPageDisplayLine()) {
				//삭제할 페이지가 없음.
				Util.showToast(getApplicationContext(), getString(R.string.delete_page_msg_del_data_not_exist), Toast.LENGTH_LONG);
				return;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			LogUtil.d(TAG, "update, procDB_LOAD_DOC_LINE_DATA_PAGE_LIST, exception : " + exception.toString());
		}

	}

	/**
	 * 필기정보에 대한 페이지를 초기화 한다.
	 */
	private void resetLineDataPageListForAllPageDelete() {
		if (lineDataPageListForAllPageDelete == null) {
			lineDataPageListForAllPageDelete = new ArrayList<Integer>();
		} else {
			lineDataPageListForAllPageDelete.clear();
		}
	}

	private void uiThumbnailData(ArrayList<Object> result) {
		LogUtil.d(TAG, "uiThumbnailData ");

		UpdateData updateData = new UpdateData(result);

		final String fileId = updateData.getStringItem("attcFileId", "");
		final String startIdx = updateData.getStringItem("startIdx", "");
		final String imageUrl = updateData.getStringItem("imageUrl", "");

		// 문서 총 페이지 수
		final int total = updateData.getIntItem("totalPage", 0);
		mTotalPage = total;

		// 썸네일 정보 ArrayList
		final ArrayList<ThumbnailDataInfo> list = (ArrayList<ThumbnailDataInfo>) updateData.getObjectItem("list", new ArrayList<ThumbnailDataInfo>());

		LogUtil.d(TAG, "uiThumbnailData mAttchedFileID:" + mAttchedFileID + ", fileId:" + fileId);
		LogUtil.d(TAG, "uiThumbnailData totalPage:" + total + ", startIdx:" + startIdx);
		LogUtil.d(TAG, "uiThumbnailData imageUrl:" + imageUrl);

		// The stored total page count only ever grows here. A smaller reported total never shrinks
		// it.
		if(offlineDocumentManager.getTotalPage() < mTotalPage){
			offlineDocumentManager.setTotalPage(mTotalPage);
		}

		makeThumbnailList(total);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapterThumbnail.notifyDataSetChanged();
			}
		});
		setPageInfo(mCurrentPage, mTotalPage);
		mDocView.mDrawBoardMgn.setTotalPage(mTotalPage);

		// Only the first batch (startIdx "1" with an image URL) starts the metadata query and the
		// page 1 download. Later batches reuse downloadUrl.
		if ("1".equals(startIdx) && !TextUtils.isEmpty(imageUrl)) {
			mConnectManager.sendDataboxMetaQuery(mAttchedFileID, 1, 10);
			downloadUrl = imageUrl + fileId + "&page=";
			new Thread(new DownloadFile(1, downloadUrl)).start();
		}

		// 수신한 썸네일 이미지 데이터
		final byte[] imageData = (byte[]) updateData.getObjectItem("imageData", null);

		// The page count and list setup above run even when the fileId differs from the open
		// document or no image bytes arrived. Only the image fill-in is skipped.
		if (!mAttchedFileID.equals(fileId)) {
			LogUtil.e(TAG, "uiThumbnailData !mAttchedFileID.equals");
			return;
		}
		if (imageData == null) {
			LogUtil.e(TAG, "uiThumbnailData imageData is null");
			return;
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The payload's imageData holds every thumbnail in this batch back to back, in
				// list order. offsetIndex is where the current one starts. For example, sizes 100,
				// 250 and 80 put the images at offsets 0, 100 and 350, for 430 bytes in all.
				int offsetIndex = 0;
				for (int i = 0; i < list.size(); i++) {

					ThumbnailDataInfo item = list.get(i);
					int page = Integer.valueOf(item.page);
					// Pages are 1-based. Any item past the reported total, or past the end of
					// mThumbnailList, ends the loop, and the rest of the batch is dropped rather
					// than skipped.
					if (page > total) {
						LogUtil.d(TAG, "uiThumbnailData item.page > total:" + page + ", total:" + total);
						break;
					}
					if (page < 1 || mThumbnailList.size() <= (page - 1)) {
						LogUtil.e(TAG, "mThumbnailList.size()=" + mThumbnailList.size() + ", (page-1)=" + (page - 1));
						break;
					}
					// List index page - 1 holds page N, as built by makeThumbnailList.
					DocThumbnailData docThumbnailData = mThumbnailList.get(page - 1);

					if (docThumbnailData != null) {
						int imageSize = Integer.valueOf(item.size);
						// This check keeps the arraycopy inside imageData. A negative size, or one
						// that runs past the bytes left after offsetIndex, stops the batch, so the
						// slices for later items are never read.
						if (imageSize < 0 || imageSize > imageData.length - offsetIndex) {
							LogUtil.e(TAG, "uiThumbnailData invalid size:" + imageSize + ", offset:" + offsetIndex + ", length:" + imageData.length);
							break;
						}
						docThumbnailData.size = imageSize;
						if ("Y".equals(item.isFavorite)) {
							docThumbnailData.isFavorite = true;
						} else {
							docThumbnailData.isFavorite = false;
						}
						byte[] initImage = new byte[docThumbnailData.size];
						System.arraycopy(imageData, offsetIndex, initImage, 0, docThumbnailData.size);
						docThumbnailData.setIamge(initImage);
					}
					offsetIndex += docThumbnailData.size;
				}
				adapterThumbnail.notifyDataSetChanged();
			}
		});

		// Paging of the thumbnail requests. With startIdx "1", 10 items and total 25, the next
		// request starts at 11, then 21. After that, 31 > 25 ends the chain. startIdx must parse
		// as an integer, or Integer.valueOf throws.
		int nPage = Integer.valueOf(startIdx);
		int listSize = list.size();
		nPage += listSize;
		LogUtil.d(TAG, "uiThumbnailData list.size():" + listSize + ", nPage:" + nPage);

		if (nPage <= total) {
			requestThumbnail(nPage);
		} else {
			LogUtil.d(TAG, "Thumbnail Completed");
		}
	}

	private void requestThumbnail(int page) {
		LogUtil.d(TAG, "requestThumbnail AttchedFileID:" + mAttchedFileID + ", page:" + page);

		String startIndex = String.valueOf(page);
		String maxCount = "10";
		String firstFileId = "0";
		mConnectManager.sendM00000067(mAttchedFileID, "", "", startIndex, maxCount, firstFileId);
	}

	/**
	 * This builds the slots only once per activity. Later calls return at once, even with a
	 * different total, so the list size is fixed by the first call, raised to mTotalPage if that
	 * is larger.
	 */
	private void makeThumbnailList(int total) {
		if(isMakeThumbnailList){
			return;
		}else{
			isMakeThumbnailList = true;
		}

		setPageNavi();

		LogUtil.d(TAG, "makeThumbnailList total: " + total + ", mTotalPage:" + mTotalPage);
		if (total < mTotalPage) {
			total = mTotalPage;
		}

		if (mThumbnailList == null) {
			mThumbnailList = new ArrayList<DocThumbnailData>();
		} else {
			mThumbnailList.clear();
		}

		// Each slot starts with no image; page is 1-based, so index 0 holds page 1.
		for (int page = 0; page < total; page++) {
			DocThumbnailData thumbnailData = new DocThumbnailData();
			thumbnailData.page = page + 1;

			mThumbnailList.add(thumbnailData);
		}
	}

	/**
	 * position is a 0-based list index and must be below mThumbnailList.size(). This marks only
	 * that row as selected and syncs the favourite checkbox to it.
	 */
	private void setSelectedThumbnailList(int position) {
		if (mThumbnailList.size() == 0) {
			return;
		}

		for (int i = 0; i < mThumbnailList.size(); i++) {
			mThumbnailList.get(i).unSelected();
		}
		mThumbnailList.get(position).Selected();
		adapterThumbnail.notifyDataSetChanged();

		isFavoritesPage = mThumbnailList.get(position).isFavorite;
		ib_menu_favorite.setChecked(isFavoritesPage);

		int visiblePosition = lv_thumbnail_list.getFirstVisiblePosition();
		int lastVisiblePosition = lv_thumbnail_list.getLastVisiblePosition();

		// getChildAt takes an index among the rows on screen, not the adapter position. It gives
		// null when the row is off screen.
		View listItemView = lv_thumbnail_list.getChildAt(position - visiblePosition);
		boolean isItemViewVisibleBottom = false;
		if (listItemView != null) {
			Rect r = new Rect();
			listItemView.getLocalVisibleRect(r);
			int bottom = (int) (getResources().getDimension(R.dimen.tmm_thumbnail_item_height));
			// True when the row's visible height is smaller than one thumbnail row, meaning it is
			// partly clipped at an edge.
			isItemViewVisibleBottom = (r.bottom - r.top) < bottom;
		}

		if (position < visiblePosition ||
				lastVisiblePosition < position ||
				isItemViewVisibleBottom) {
			lv_thumbnail_list.setSelection(position);
		}
		if (listItemView != null) {
			int height = lv_thumbnail_list.getHeight();
			int childHeight = listItemView.getHeight();

			// This centres the row vertically. For a list 800 px tall and a 100 px row, the row's
			// top is placed 350 px down.
			lv_thumbnail_list.setSelectionFromTop(position, (height / 2) - (childHeight / 2));
		}
	}

	/**
	 * The adapter is rebuilt on every show. In favourites mode it wraps a filtered copy, so
	 * positions in the click handler refer to that copy. The handler therefore converts through
	 * rowItem.page, not through the position.
	 */
	private void showThumbnail(boolean show) {
		if(show) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isFavoritesThumnail) {
						ArrayList<DocThumbnailData> tempThumbnailList = new ArrayList<DocThumbnailData>();
						for (int i = 0; i < mThumbnailList.size(); i++) {
							if (mThumbnailList.get(i).isFavorite) {
								tempThumbnailList.add(mThumbnailList.get(i));
							}
						}
						adapterThumbnail = new ThumbnaildAdapter(
								OfflineDocViewerActivity.this,
								R.layout.thumbnail_row,
								tempThumbnailList);
						LogUtil.d(TAG, "#1 mTempThumbnailList size :" + tempThumbnailList.size());

						if (tempThumbnailList.size() == 0) {
							lv_thumbnail_list.setVisibility(View.GONE);
							lv_thumbnail_nodata.setVisibility(View.VISIBLE);
						} else {
							lv_thumbnail_list.setVisibility(View.VISIBLE);
							lv_thumbnail_nodata.setVisibility(View.GONE);
						}
						ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_off);
						ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_on);
					} else {
						adapterThumbnail = new ThumbnaildAdapter(
								OfflineDocViewerActivity.this,
								R.layout.thumbnail_row, mThumbnailList);

						lv_thumbnail_list.setVisibility(View.VISIBLE);
						lv_thumbnail_nodata.setVisibility(View.GONE);

						ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_thumb_on);
						ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_bookmark_off);
					}
					// Assign adapter to ListView
					lv_thumbnail_list.setAdapter(adapterThumbnail);
					panel_menu_bar_left.setVisibility(View.VISIBLE);
					lv_thumbnail.setVisibility(View.VISIBLE);

					adapterThumbnail.notifyDataSetChanged();

					panel_menu_bar_left.invalidate();
					lv_thumbnail_list.invalidate();

					// set selected list
					setSelectedThumbnailList(mCurrentPage - 1);

					lv_thumbnail_list.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							DocThumbnailData rowItem = (DocThumbnailData) adapterThumbnail.getItem(position);
							moveToPageBySeekBarNavi(rowItem.page - 1);
						}
					});
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					panel_menu_bar_left.setVisibility(View.VISIBLE);
					lv_thumbnail.setVisibility(View.GONE);

					ib_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_top);
					ib_favorite_thumbnail_onoff.setBackgroundResource(R.drawable.btn_tap_close_bottom);

					panel_menu_bar_left.invalidate();
					lv_thumbnail_list.invalidate();
				}
			});
		}
	}

	private void procDB_LOAD_MEMO_MEETING_EXIST(ArrayList<Object> receiveData) {
		UpdateData updateData = new UpdateData(receiveData);
		final boolean isMemoExist = updateData.getBooleanItem("isMemoExist", false);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ib_menu_memo.setVisibility(View.VISIBLE);

			}
		});
	}

	private void uiNetworkError(ArrayList<Object> networkError) {
		// License notices take priority. The open file is prepared for change and auto move is
		// turned off before the notice is shown, and the error is not passed to the generic
		// handling.
		if (LicenseManager.isShowNotice(networkError)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mDocView != null) {
						mDocView.prepareChangeFile();
					}
					OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
					LicenseManager.showNotice(OfflineDocViewerActivity.this, OfflineDocViewerActivity.this, networkError);
				}
			});

			return;
		}
		NetWorkError error = new NetWorkError();
		error.setReceiveValues(networkError);

		if (error.isDefaultSocketConectError()) {
			// mIsNetworkError lets only the first socket or timeout error in a row show its
			// handling, so repeated failures do not stack messages.
			if (!mIsNetworkError) {
				mIsNetworkError = true;
				uiNetworkDefaultSocketConectError();
			}
		} else if (error.isTimeout()) {
			if (!mIsNetworkError) {
				mIsNetworkError = true;
				uiNetworkTimeout();
			}
		} else if (error.status == 14) {
			// 문서를 찾을 수 없는 경우
			uiNetworkErrorCloseActivity("문서를 찾을 수 없습니다.\n새로고침 후 다시 시도해주시기 바랍니다.");
		} else {
			// Any other error shows the server's message and closes the activity once the dialog
			// is dismissed.
			uiNetworkErrorCloseActivity(error.errorMsg);
		}
	}


	private void uiDrawingMetaSaveFail() {
		LogUtil.d(TAG, "uiDrawingMetaSaveFail");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_save_fail), null);
				// The save button is enabled again after a failed save so the user can retry.
				setEnableMenuSaveButton(true);
			}
		});
	}

	private void uiNetworkDefaultSocketConectError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getString(R.string.err_msg_check_net_status_app_exit);
			}
		});
	}

	private void uiNetworkTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getString(R.string.net_status_msg_time_out_retry);
			}
		});
	}

	/**
	 * finish runs only from the dismiss listener, so the activity stays open until the user closes
	 * the dialog.
	 */
	private void uiNetworkErrorCloseActivity(final String _message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getPumpDlgMgr().showDialogCustomConfirm(_message, new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
			}
		});
	}
}
