package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000054;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.FloatingMemo;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocThumbnailData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.PUMPPreferences;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDocViewerActivity extends PPMBaseActivity {
	private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();
	private DocView mDocView;
	private String mAttchedFileID;
	private TasClientManager mConnectManager;
	private int mCurrentPage;
	private int mTotalPage;
	private int[] LINE_COLOR_NEW;
	private int mCurLineType;
	private MemoControler mMemoControler;
    private int indexShape;
    private Handler mEventHandler;
    
    
    // add doc display page view [Start]
    private CheckBox ib_menu_favorite;
    private CheckBox ib_menu_memo;
    private Boolean ib_menu_memo_checked;
    private LinearLayout lv_thumbnail;
    private ListView lv_thumbnail_list;
    private LinearLayout lv_thumbnail_nodata;
    
    private ThumbnaildAdapter adapterThumbnail;

    private ArrayList<DocThumbnailData> mThumbnailList; //docThumbnailList data로 쓰일 임시 변수
    
    // favorite page 여부
    private boolean isFavoritesThumnail = false;
    private boolean isOldFavoritesThumnail = false;
    private boolean isFavoritesPage = false;
    private boolean isMarked = false;
    
    // add doc dispaly view [End]

    private Boolean isOpened;
    private Boolean isUpdated;
    private Boolean isNoted;
    private Boolean isMemoNoted;
    private boolean isClosed;

	@Override
	public void update(int iWhereTo, ArrayList<Object> data) {
		LogUtil.d("tmm_update", "[" + TAG + "] update, iWhereTo=" + iWhereTo);
		super.update(iWhereTo, data);

		switch (iWhereTo) {
		// These codes only skip the default branch, so the progress dialog stays open for them;
		// their handling happens in the second switch below.
		case 8356:
		case 100000:
		case 100100:
		case 100200:
		case 100400:
		case 200000:
		case 200100:
		case 200400:
		case 200700:
		case 300100:
		case 300200:
			break;
		case 8392: {
			LogUtil.d("DrawShare", "update, DOCBOX_META_DOWNLOAD M00000092" + ", ------------------------------------------------------------------");

			int lastPage = -1;
			ResponseM00000054.WRITE_ITEM obj;
			HashMap<String, Object> mObjectHashMap = new HashMap<String, Object>();
			if (data != null) {
				mObjectHashMap = (HashMap<String, Object>) data.get(0);
			}

			UpdateData mUpdateData = new UpdateData(data);

			ArrayList<ResponseM00000054.WRITE_ITEM> detail = (ArrayList<ResponseM00000054.WRITE_ITEM>) mObjectHashMap.get("list");

			LogUtil.d(TAG, "update, detail:" + detail.size());

			// lastPage ends up as the page of the last list item, not the highest page, so the
			// next batch follows the list order.
			for (int i = 0; i < detail.size(); i++) {
				obj = detail.get(i);
				lastPage = obj.page;

				if (!TextUtils.isEmpty(detail.get(i).meta)) {
					mDocView.mDrawBoardMgn.setLineData(lastPage, LineDataManager.getInstance().getLineItemListCopy(lastPage));
				}
				// Redraw only when the received page is the one on screen. The Runnable reads
				// mCurrentPage when it runs on the UI thread, not when it is posted.
				if (lastPage == mCurrentPage) {
					runOnUiThread(new Runnable() {
						public void run() {
							uiDrawingMeta(mCurrentPage);
						}
					});
				}
			}
			// The meta is fetched in batches of 10 pages. The next query starts after the page of
			// the last item in the list. An empty list leaves lastPage at -1 and ends the chain,
			// as does reaching mTotalPage. For example, items ending at page 10 with 25 pages
			// total request pages 11 to 20 next.
			if (lastPage == -1 || lastPage >= mTotalPage) {
				LogUtil.d(TAG, "M00000092 meta Completed");
			} else {
				mConnectManager.sendDataboxMetaQuery(mAttchedFileID, lastPage + 1, 10);
			}
			break;
		}
		case 100000011: {
			HashMap<String, Object> mObjectHashMap = new HashMap<String, Object>();
			if (data != null) {
				mObjectHashMap = (HashMap<String, Object>) data.get(0);
			}

			String fileId = null;
			if (mObjectHashMap.containsKey("attcFileId")) {
				fileId = (String) mObjectHashMap.get("attcFileId");
			}
			short pageIndex = 0;
			if (mObjectHashMap.containsKey("startIdx")) {
				// startIdx must be stored as a boxed Short; any other boxed type fails this cast.
				pageIndex = (Short) mObjectHashMap.get("startIdx");
				LogUtil.d(TAG, "Downloaded pageIndex:" + pageIndex);
			}

			LogUtil.d("proc_sync", "[" + TAG + "] update, >>> mAttchedFileID  : " + mAttchedFileID + ", fileId : "
					+ fileId);

			// Images for a different attachment are dropped, and the later generic memo handling
			// is skipped too.
			if (!mAttchedFileID.equals(fileId)) {
				return;
			}

			DocImageRequester imageReqResult = null;
			imageReqResult = (DocImageRequester) mObjectHashMap.get("imageReqResult");
			// reset imageInfoList in docview
			if (pageIndex == 1)
				ImageInfoListManager.getInstance().reset();

			// A missing or empty image is recorded as 0 x 0 for its page.
			int width = 0;
			int height = 0;
			byte[] img = imageReqResult.mImage;
			if (null != img && 0 != img.length) {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Only the header is read, so no bitmap is allocated; outWidth and outHeight carry
				// the size.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(img, 0, img.length, opt);
				width = opt.outWidth;
				height = opt.outHeight;
			}

			LogUtil.d("doc_img_resolution", "local_line, receive M0000011, page=" + pageIndex + ", imgW=" + width
					+ ", imgH=" + height);

			ImageInfoListManager imgInfoListManager = ImageInfoListManager.getInstance();
			imgInfoListManager.addImageInfoItem(pageIndex, width, height);
			LogUtil.d("doc_img_resolution", "local_line, receive, page=" + pageIndex + ", width="
					+ imgInfoListManager.getWidth(pageIndex) + ", height=" + imgInfoListManager.getHeight(pageIndex));

			// docView로 Image Data update
			if (mEventHandler != null) {
				Message msgEvent = mEventHandler.obtainMessage();
				// The handler tells this message apart by what = 11 and reads the page from
				// startIdx.
				msgEvent.what = 11;
				msgEvent.obj = imageReqResult;

				Bundle bundle = new Bundle();
				bundle.putString("attcFileId", fileId);
				bundle.putString("attcFileId", mAttchedFileID);
				bundle.putInt("startIdx", pageIndex);
				msgEvent.setData(bundle);
				mEventHandler.sendMessage(msgEvent);
			}
			break;
		}
		case 100000024: {
			UpdateData obData = new UpdateData(data);
			final int page = obData.getIntItem("page", 0);
			obData.getStringItem("imageUrl", "");
			obData.getStringItem("aesKey", "");
			String attachId = obData.getStringItem("attachID", "");
			LogUtil.d(TAG, "M00000024 mTotalPage:" + mTotalPage + ", fileID:" + attachId);
			mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
			LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
			if (mCurrentPage == page) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uiDrawingMeta(page);
					}
				});
			}
			break;
		}
		case 100000063: {
			LogUtil.d(TAG, "M00000063");
			isMarked = false;
			ArrayList<ResponseM00000063.SubList> memoList = (ArrayList<ResponseM00000063.SubList>) new UpdateData(data)
					.getObjectItem("list", new ArrayList<ResponseM00000063.SubList>());

			// Two separate checks are made. currentPageMarked drives the memo button for the
			// visible page. isMarked records whether any page in the list has a memo message or
			// meta.
			boolean currentPageMarked = false;
			for (ResponseM00000063.SubList item : memoList) {
				if (item.page == mCurrentPage
						&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
					currentPageMarked = true;
					break;
				}
			}
			for (ResponseM00000063.SubList item : memoList) {
				if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
					isMarked = true;
					break;
				}
			}
			isMemoNoted = isMarked;
			LogUtil.d(TAG, "M00000063 currentPageMarked:" + currentPageMarked + ", isMarked:" + isMarked);
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
			// The memo popup refresh is posted on the main looper 100 ms later rather than run
			// inline from this callback.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					mMemoControler.forceUpdateMemoPopup();
				}
			}, 100L);
			break;
		}
		case 100000064: {
			LogUtil.d(TAG, "M00000064");
			// The response list replaces the marked state: isMarked is cleared before it is
			// recomputed.
			isUpdated = true;
			ArrayList<ResponseM00000064.SubList> memoList = (ArrayList<ResponseM00000064.SubList>) new UpdateData(data)
					.getObjectItem("list", new ArrayList<ResponseM00000064.SubList>());
			isMarked = false;

			boolean currentPageMarked = false;
			for (ResponseM00000064.SubList item : memoList) {
				if (item.page == mCurrentPage
						&& (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta))) {
					currentPageMarked = true;
					break;
				}
			}
			for (ResponseM00000064.SubList item : memoList) {
				if (!TextUtils.isEmpty(item.message) || !TextUtils.isEmpty(item.meta)) {
					isMarked = true;
					break;
				}
			}
			isMemoNoted = isMarked;
			LogUtil.d(TAG, "M00000064 isNoted:" + isNoted);
			LogUtil.d(TAG, "M00000064 currentPageMarked:" + currentPageMarked + ", isNoted:" + isNoted);
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
			// Only after the memo has been closed is the result reported to code 400007. It
			// carries whether any memo data exists, and it is posted 300 ms later on the main
			// looper.
			if (isClosed) {
				LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET");
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("attachedFileId", mAttchedFileID);
				map.put("isExistData", isMarked);
				final ArrayList<Object> memoData = new ArrayList<Object>();
				memoData.clear();
				memoData.add(map);
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtil.d(TAG, "FLOATING_MEMO_SAVE_SEND_RET send");
						UpdateMain.getInstance().updateRun(TAG, 400007, memoData);
					}
				}, 300L);
			}
			break;
		}
		default:
			closeProgressDialog();
			break;
		}

		// updateForMemo runs for every code, including codes that returned early from the first
		// switch only when the file id did not match.
		updateForMemo(iWhereTo, data);

		switch (iWhereTo) {
		case 8:
			procMEETING_PROCESS(data);
			break;
		case 45:
			procPAGE_INDEX_CHANGE(data);
			break;
		case 100:
			uiNetworkError(data);
			break;
		case 300:
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					uiPUSH(data);
				}
			});
			break;
		case 403:
			uiDrawingMemoClose();
			break;
		case 8356:
			LogUtil.d(TAG, "UPLOAD_META_DATA M00000056");
			uiDrawingMetaSaved(data);
			break;
		case 8360:
			procMEMO_DELETE(data);
			break;
		case 100000:
			procDB_LOAD_DOC_DEFAULT_INFOMATION(data);
			break;
		case 100200:
		case 200400:
			procDB_SAVE(data);
			break;
		case 100300:
			getInstanceProcSave().procAfterSaveServerForDocboxStep2();
			break;
		case 100400 :
			procDB_LOAD_DOC_LINE_DATA_PAGE_LIST(data);
			break;
		case 200000:
			procDB_LOAD_MEMO_DEFAULT_INFOMATION(data);
			break;
		case 200500 :
			procDB_DELETE_MEMO_FILE(data);
			break;
		case 200600:
			getInstanceProcSave().procAfterSaveServerForMemoboxStep2();
			break;
		case 200700 :
			procDB_LOAD_MEMO_LINE_DATA_PAGE_LIST(data);
			break;
		case 200800 :
			procDB_LOAD_MEMO_MEETING_EXIST(data);
			break;
		case 300100:
			procOFFLINE_TDV_DB_LOAD_DOC_META_DATA(data);
			break;
		case 300200:
			procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA(data);
			break;
		case 100000067: {
			isOpened = true;
			uiThumbnailData(data);
			// The favorites flag is loaded before showThumbnail so the first listing uses it. The
			// old copy is taken afterwards to match.
			isFavoritesThumnail = PUMPPreferences.getInstance().loadIsFavoriteThumbnailOpen(OfflineDocViewerActivity.this);
			showThumbnail(PUMPPreferences.getInstance().loadIsThumbnailOpen(OfflineDocViewerActivity.this));
			isOldFavoritesThumnail = isFavoritesThumnail;
			break;
		}
		case 100000078: {
			UpdateData obData = new UpdateData(data);
			// A missing status defaults to 1, so only an explicit 0 updates the favorite state and
			// shows a toast.
			short status = obData.getShortItem("status", (short) 1);
			String favYN = obData.getStringItem("favoriteYn", "N");
			if (status == 0) {
				if("Y".equals(favYN)){
					isFavoritesPage = true;
				}else {
					isFavoritesPage = false;
				}
				ib_menu_favorite.setChecked(isFavoritesPage);
				// mCurrentPage is 1-based and the thumbnail list is 0-based. Page 3 is index 2.
				mThumbnailList.get(mCurrentPage - 1).isFavorite = isFavoritesPage;
				
				if (lv_thumbnail.getVisibility() == View.VISIBLE) {
					runOnUiThread(new Runnable() {			
						@Override
						public void run() {
							
							if (isFavoritesPage) {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
							}
							
							// In favorites mode the adapter holds only favorite pages. A list
							// position then no longer equals a page index, so the click handler
							// uses the item's page field.
							if (isFavoritesThumnail) {
								ArrayList<DocThumbnailData> mTempThumbnailList = new ArrayList<DocThumbnailData>();
								for (int i = 0; i < mThumbnailList.size(); i++) {
									if (mThumbnailList.get(i).isFavorite) {
										mTempThumbnailList.add(mThumbnailList.get(i));
									} 
								}
								
								adapterThumbnail = new ThumbnaildAdapter(OfflineDocViewerActivity.this, R.layout.thumbnail_row, mTempThumbnailList);
								LogUtil.d(TAG, "#2 mTempThumbnailList size :" + mTempThumbnailList.size());
								// An empty favorites list hides the list and shows the no-data
								// view.
								if (mTempThumbnailList.size() == 0) {
									lv_thumbnail_list.setVisibility(View.GONE);
									lv_thumbnail_nodata.setVisibility(View.VISIBLE);
								} else {
									lv_thumbnail_list.setVisibility(View.VISIBLE);
									lv_thumbnail_nodata.setVisibility(View.GONE);
								}
								
							} else {
								adapterThumbnail = new ThumbnaildAdapter(OfflineDocViewerActivity.this, R.layout.thumbnail_row, mThumbnailList);

								lv_thumbnail_list.setVisibility(View.VISIBLE);
								lv_thumbnail_nodata.setVisibility(View.GONE);
							}
							lv_thumbnail_list.setAdapter(adapterThumbnail);
							adapterThumbnail.notifyDataSetChanged();
							lv_thumbnail_list.invalidate();
							// The selection is set after the adapter is replaced, because a new
							// adapter has no selection.
							setSelectedThumbnailList(mCurrentPage - 1);
							
							lv_thumbnail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									LogUtil.d(TAG, "333333 pos:" + position);
									DocThumbnailData obData = (DocThumbnailData) adapterThumbnail.getItem(position);
									// DocThumbnailData.page is 1-based, so page 1 maps to index 0
									// for selection and navigation.
									setSelectedThumbnailList(obData.page-1);
									moveToPageBySeekBarNavi(obData.page - 1);
								}
							});
						}
					});
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							if (isFavoritesPage) {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.set_bookmark), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OfflineDocViewerActivity.this, getString(R.string.reset_bookmark), Toast.LENGTH_SHORT).show();
							}
						}
					});
					
				}
				
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * This syncs the memo button with the stored memo for the current page. It marks the page when
	 * either data or meta is non-empty.
	 */
	private void updateMemoIcon() {
		MemoData memoPageData;
		// If the page data cannot be read, the button keeps its previous state.
		try {
			memoPageData = MemoControler.getInstance().memoPageDataManager.getPageData(mCurrentPage);
		} catch (Exception e) {
			LogUtil.d(TAG, "updateMemoIcon Exception:" + e.toString());
			return;
		}
		LogUtil.d(TAG, "M00000063 page:" + memoPageData.page + ", data:" + memoPageData.data + ", meta:" + memoPageData.meta);

		boolean currentPageMarked = false;

		if (!TextUtils.isEmpty(memoPageData.data) || !TextUtils.isEmpty(memoPageData.meta)) {
			currentPageMarked = true;
		}

		// The button is touched only once it exists. Before that, only the page lookup runs.
		if (ib_menu_memo != null) {
			ib_menu_memo.setChecked(currentPageMarked);
			ib_menu_memo_checked = currentPageMarked;
			ib_menu_memo.setBackgroundResource(R.drawable.tool_btn_memo_selector);
		}

	}

	// memo setting 정보를 memo로 전달
	private void sendSettingToolToMemo() {
		// FloatingMemo가 실행되고 있지 않으면 전달하지 않는다
		if (FloatingMemo.isServiceRunningCheck(OfflineDocViewerActivity.this) == false) {
			LogUtil.d(TAG, "sendSettingToolToMemo ::: FloatingMemo isRunning is false");
			return;
		}

		// drawing mode (30) 에서만 전달
		if (30 != mDocView.getMode()) {
			LogUtil.d(TAG, "sendSettingToolToMemo ::: DocView.DRAWING_MODE != mDocView.getMode()");
			return;
		}

		// The keys below are the names the memo side reads for code 400000. The three colors come
		// from LINE_COLOR_NEW indexes 0 to 2.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("mCurLineType", mCurLineType);
		map.put("mCurColorIndex_0", LINE_COLOR_NEW[0]);
		map.put("mCurColorIndex_1", LINE_COLOR_NEW[1]);
		map.put("mCurColorIndex_2", LINE_COLOR_NEW[2]);
		map.put("indexShape", indexShape);
		map.put("mCurLineSize", LineDataManager.getInstance().getLineItemForSetting().getLineSize());
		map.put("mCurShape", mDocView.mDrawBoardMgn.getSettingInfo().getShapeType());

		// Like the other update payloads here, the list holds a single map at index 0.
		ArrayList<Object> data = new ArrayList<Object>();
		data.clear();
		data.add(map);

		UpdateMain.getInstance().updateRun(TAG, 400000, data);
	}

}
