package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseService;
import com.pelridor.pump.ppm.solution.offline.service.InterfaceItem;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRequester;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.tion.solution.tmm.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TimerTask;

public class OfflineDocViewerActivity extends PPMBaseActivity {
    private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();

    private DocView mDocView;
    private ThumbnaildAdapter adapterThumbnail;
    private int mTotalPage;
    private int mRequestingPage;
    private int mCurrentPage;
    private boolean mInitialized;
    private SeekBar sb_page_navi;

    private int mForceMovePageAfterLoading;

    private OfflineDocumentManager offlineDocumentManager;
    private int bookmarkPage;
    boolean isLoadBookmark;
    private String zoomFactor;
    private String originX;
    private String originY;
    private boolean isLoadFirstPage;

    private boolean mIsFullScreen;

    private final class ProcSave {

        private ArrayList<DbSaveDataItem> dbSaveDataGroup = new ArrayList<>();

        private class SaveDBAsyncTask extends AsyncTask<String, Integer, Long> {
            public static final int MODE_SAVE = 1;
            public static final int MODE_DELETE = 2;

            private int mode;

            public SaveDBAsyncTask(int mode) {
                this.mode = mode;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Delete mode only changes the progress message; the background work is the same
                // for both modes.
                String msg = getString(R.string.offdoc_msg_saving);
                if (mode == MODE_DELETE) {
                    msg = getString(R.string.offdoc_msg_deleting);
                }
                showProgressDialog(msg);
                // The save button stays disabled while the task runs to prevent a second
                // overlapping save.
                setEnableMenuSaveButton(false);
            }

            @Override
            protected Long doInBackground(String... storageType) {
                // Any failure while building the save data is only printed; onPostExecute still
                // runs and saves whatever was collected.
                try {
                    makeDbSaveDataGroup();
                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        setSaveDataForDocbox();
                    } else {
                        setSaveDataForMemobox(storageType);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0L;
            }

            private void setSaveDataForDocbox() {
                // The docbox list is cleared first so each save replaces, rather than appends to,
                // the previous set of pages.
                DatabaseService.resetDocboxData();
                for(DbSaveDataItem dataItem : dbSaveDataGroup) {
                    InterfaceItem item = new InterfaceItem();
                    item.page = dataItem.page;
                    item.write = dataItem.line_svg;
                    item.postit = dataItem.memo_json;

                    DatabaseService.docBoxWritePostitList.add(item);
                }
            }

            /**
             * The storage type argument is not used; this only clears the memo data.
             */
            private void setSaveDataForMemobox(String... storageType) {
                DatabaseService.resetMemoData();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }

            @Override
            protected void onPostExecute(Long result) {
                // Runs on the UI thread after the background step, so the database save call sees
                // the fully built list.
                if (offlineDocumentManager.isViewerTypeDocbox()) {
                    procDbSaveDocBox();
                } else {
                    procDbSaveMemo();
                }
            }
        } // SaveDBAsyncTask
    }

    /**
     * One page's saved content: line drawing data and memo JSON, copied into an InterfaceItem for
     * the database.
     */
    public class DbSaveDataItem {

        public int page;
        public String line_svg;
        public String memo_json;

        public DbSaveDataItem(int page, String line_svg, String memo_json) {
            this.page = page;
            this.line_svg = line_svg;
            this.memo_json = memo_json;
        }
    }

    private class TimerTaskForForceMovePage extends TimerTask {
        private int mIndex;

        public TimerTaskForForceMovePage(int mIndex) {
            this.mIndex = mIndex;
        }

        @Override
        public void run() {
            LogUtil.d("file", "[" + TAG + "] TimerTaskForForceMovePage, run, request page=" + mIndex);
            requestDocData(mIndex);
            // The target is recorded after the request is sent; the response handler compares it
            // with the received page and jumps there once, then resets it to -1.
            mForceMovePageAfterLoading = mIndex;
        }
    }

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity alive;
     * messages arriving after it is collected are ignored.
     */
    static class OfflineDocViewerHandler extends Handler {
        private final WeakReference<OfflineDocViewerActivity> mActivity;

        public OfflineDocViewerHandler(OfflineDocViewerActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            OfflineDocViewerActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(message);
            }
        }
    }

    /**
     * Dispatches viewer events by message code; unknown codes are ignored.
     */
    private final class EventHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            if (message == null) {
                LogUtil.d(TAG, "handleMessage, msg is null");
                return;
            }

            int what = message.what;
            LogUtil.d(TAG, "handleMessage, what=" + what);

            switch (what) {
                case 1:
                    showMemoInfoBox(true, false);
                    break;
                case 2:
                    showMemoInfoBox(false, false);
                    break;
                // Data for this code: obj is the DocImageRequester, extras hold "attcFileId" and
                // "startIdx", the page number received.
                case 11: {
                    // page image received
                    closeProgressDialog();

                    DocImageRequester requester = (DocImageRequester) message.obj;
                    String attcFileId = message.getData().getString("attcFileId");
                    int receivePageNum = message.getData().getInt("startIdx");

                    LogUtil.d("is_already_shared", "[" + TAG + "] get fileID=" + attcFileId + ", mRequestingPage="
                            + mRequestingPage + ", receivePageNum=" + receivePageNum);

                    // A response for a page other than the one last requested is dropped. If the
                    // pending request was page 1, the first-page state is reset so the next page-1
                    // response runs the initialization branch again.
                    if (mRequestingPage != receivePageNum) {
                        LogUtil.e("pagejump", "[" + TAG
                                + "] Page request and response pages are different! mRequestingPage:"
                                + mRequestingPage + ", receivePageNum : " + receivePageNum);
                        if (mRequestingPage == 1) {
                            mInitialized = false;
                            mTotalPage = 1;
                            mForceMovePageAfterLoading = -1;
                        }
                        return;
                    }

                    LogUtil.d("pagejump", "[" + TAG + "] Page request and response mRequestingPage:"
                            + mRequestingPage + ", receivePageNum : " + receivePageNum);

                    if (!mInitialized) {
                        LogUtil.d("sync_on_off", "request, docimage, first page");

                        int totalPage = requester.mTotalPage;
                        mTotalPage = totalPage;
                        int maxIndex = mTotalPage - 1;
                        // The seek bar is zero-based: a 10-page document gets max 9, and a count
                        // of 0 or 1 is clamped to max 0.
                        sb_page_navi.setMax(maxIndex <= 0 ? 0 : maxIndex);
                        offlineDocumentManager.setTotalPage(totalPage);

                        if (totalPage == 1) {
                            setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 000, static 1");
                            offlineDocumentManager.setDocData(1, requester.mImage);
                        } else {
                            // Reached only when totalPage is not 1, so this rejects a zero or
                            // negative page count before any data is stored.
                            if (totalPage <= 1) {
                                showDocInitErrorDialog();
                                return;
                            }
                            setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, static 1");
                            offlineDocumentManager.setDocData(1, requester.mImage);

                            // After page 1 is stored, the lowest page not yet received is
                            // requested; -1 means every page is already present.
                            short nextPage = offlineDocumentManager.getMinPageIndexOfNoReceive();
                            LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 001, next=" + (int) nextPage);
                            if (nextPage != -1) {
                                requestPage(nextPage);
                            }
                        }

                        // Set before building the viewer and thumbnails so later responses take
                        // the per-page branch.
                        mInitialized = true;
                        startFileViewer();
                        makeThumbnailList(mTotalPage);
                        adapterThumbnail.notifyDataSetChanged();
                        requestThumbnail(1);
                    } else {
                        setPageInfo(String.format("%d/%d", mCurrentPage, mTotalPage));

                        // Checked only on this branch; the first-page branch above already
                        // dereferences requester.
                        if (offlineDocumentManager == null || requester == null) {
                            return;
                        }

                        LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, receivePageNum="
                                + receivePageNum + ", mRequestingPage=" + mRequestingPage);
                        offlineDocumentManager.setDocData(receivePageNum, requester.mImage);

                        // Unreachable as written, since the same mismatch already returned above;
                        // any forced move for a non-requested page therefore never happens here.
                        if (mRequestingPage != receivePageNum) {
                            LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading
                                    + ", " + receivePageNum);
                            if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum) {
                                LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                                moveToPage(mForceMovePageAfterLoading);
                                mForceMovePageAfterLoading = -1;
                            }
                            return;
                        }

                        // Only a response to the page we asked for triggers prefetch of the next
                        // page, so at most one request is chained per response.
                        int nextPage = offlineDocumentManager.getNextPageAutoAt(mTotalPage, receivePageNum);
                        LogUtil.d("is_already_shared", "[" + TAG + "] setDocData 002, next=" + nextPage);
                        if (nextPage != -1) {
                            requestPage((short) nextPage);
                        }

                        LogUtil.d("file", "mForceMovePageAfterLoading : " + mForceMovePageAfterLoading
                                + ", " + receivePageNum);
                        if (mForceMovePageAfterLoading != -1 && mForceMovePageAfterLoading == receivePageNum) {
                            LogUtil.d("file", "mForceMovePageAfterLoading, moveToPage");
                            moveToPage(mForceMovePageAfterLoading);
                            mForceMovePageAfterLoading = -1;
                        }
                    }
                    break;
                }
                // Both codes go to the same handler, which tells previous from next by the code
                // itself.
                case 100:
                case 101:
                    moveToPageByPrevNext(what);
                    break;
                case 102:
                    showFullScreen(!mIsFullScreen);
                    break;
                case 1001:
                    getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_no_space), null);
                    break;
                case 1002:
                    getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.memo_cant_add), null);
                    break;
                case 1201:
                case 1202:
                case 1203:
                case 1204:
                    // memo changed on the current page
                    SaveDataListManager.getInstance().addModiItem(2, mCurrentPage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the image and line data for a page range off the UI thread, then updates the viewer
     * with the requested page.
     */
    private class DbLoadDocMetaDataAsyncTask extends AsyncTask<ArrayList<Object>, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(ArrayList<Object>... paramsIn) {
            UpdateData updateData = new UpdateData(paramsIn[0]);
            ArrayList<InterfaceItem> docMetaList = (ArrayList<InterfaceItem>) updateData.getObjectItem("docMetaList", new ArrayList<InterfaceItem>());
            ArrayList<byte[]> imageDataList = (ArrayList<byte[]>) updateData.getObjectItem("imageDataList", new ArrayList<byte[]>());
            int pageFrom = updateData.getIntItem("pageFrom", 1);
            int pageTo = updateData.getIntItem("pageTo", 1);
            int requestPage = updateData.getIntItem("requestPage", 1);

            int dataIndex = 0;
            // The loop pre-increments, so pages run from pageFrom to pageTo inclusive; e.g.
            // pageFrom 3, pageTo 5 visits 3, 4, 5. It stops early when imageDataList runs out, so
            // fewer images than pages leaves the tail pages unset.
            for (int page = pageFrom - 1; page < pageTo; ) {
                page++;
                if (imageDataList.size() == dataIndex) {
                    break;
                }
                setImageData(page, imageDataList.get(dataIndex++));

                String[] metaData = getMetaData(page, docMetaList);
                LogUtil.d(TAG, "page:" + page + ", metaData size:" + metaData.length);
                for (int i = 0; i < metaData.length; i++) {
                    LogUtil.d(TAG, "page:" + page + ", metaData:" + metaData[i]);
                }
                // Only the first metadata entry is used as line data here and no postit data is
                // passed.
                setDocDataLineNPostit(page, metaData[0], null);
                LogUtil.d(TAG, "setDocDataLineNPostit end");
            }
            // The requested page is passed through to onPostExecute for positioning, whatever
            // pages were actually loaded.
            return requestPage;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer requestPage) {
            try {
                setPageNavi();

                // The first load after opening applies the bookmark (page, and zoom/origin if
                // saved); later loads keep the current page instead.
                if (!isLoadFirstPage) {
                    isLoadFirstPage = true;

                    zoomToForceBookmarkForDoc(requestPage);
                } else {
                    setPage(requestPage, mCurrentPage);
                    uiDrawingMeta(requestPage);
                }

                // A total of 0 is raised to 1 so the page info and the draw board never see an
                // empty document.
                if (offlineDocumentManager.getTotalPage() == 0) {
                    offlineDocumentManager.setTotalPage(1);
                }

                setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());

                mDocView.mDrawBoardMgn.setTotalPage(offlineDocumentManager.getTotalPage());

                // The first thumbnail is requested only once, on the first completed load.
                if (!mInitialized) {
                    requestThumbnail(1);
                    mInitialized = true;
                }

                closeProgressDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void zoomToForceBookmarkForDoc(int requestPage) {
            int zoomLevel = -1;

            if (!isLoadBookmark) {
                setPage(requestPage, zoomLevel);
            } else {
                // Float.valueOf throws on null or non-numeric bookmark strings; in doc loading
                // this is caught by the try in onPostExecute, in memo loading it is not.
                float mZoomFactor = Float.valueOf(zoomFactor);
                float mOriginX = Float.valueOf(originX);
                float mOriginY = Float.valueOf(originY);

                setPage(requestPage, zoomLevel, mZoomFactor, mOriginX, mOriginY);
            }
            uiDrawingMeta(requestPage);
        }
    }

    /**
     * Fills every page with the same background image and its stored line data, for the memo
     * viewer type.
     */
    private class DbLoadMemoMetaDataAsyncTask extends AsyncTask<ArrayList<Object>, Integer, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(ArrayList<Object>... paramsIn) {
            ArrayList memoMetaList;

            UpdateData recvItem = new UpdateData(paramsIn[0]);
            memoMetaList = (ArrayList) recvItem.getObjectItem("memoMetaList", new ArrayList<>());

            int totalPage = offlineDocumentManager.getTotalPage();

            LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, totalPage : " + totalPage);

            byte[] bgImage = getBgMemoBytes();

            // Same pre-increment pattern: pages 1..totalPage inclusive. With totalPage 0 nothing
            // is loaded and every page gets the same background image.
            for (int page = 0; page < totalPage; ) {
                page++;

                setImageData(page, bgImage);

                String lineSvg = getLineSvgData(page, memoMetaList);

                LogUtil.d(TAG, "load, DB, [TdvService, response], procOFFLINE_TDV_DB_LOAD_MEMO_META_DATA, "+page+" page, line_svg : " + lineSvg);

                setDocDataLineNPostit(page, lineSvg, "");
            }

            return 0L;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        private void zoomToForceBookmarkForMemo() {
            int zoomLevel = -1;

            if (!isLoadBookmark) {
                setPage(bookmarkPage, zoomLevel);
            } else {
                float mZoomFactor = Float.valueOf(zoomFactor);
                float mOriginX = Float.valueOf(originX);
                float mOriginY = Float.valueOf(originY);

                setPage(bookmarkPage, zoomLevel, mZoomFactor, mOriginX, mOriginY);
            }
            uiDrawingMeta(bookmarkPage);
        }

        @Override
        protected void onPostExecute(Long result) {
            setPageNavi();

            if (!isLoadFirstPage) {
                isLoadFirstPage = true;

                zoomToForceBookmarkForMemo();
            } else {
                // The current page is passed where a zoom level goes in the first-load path;
                // unlike the doc task, uiDrawingMeta is not called here.
                setPage(bookmarkPage, mCurrentPage);
            }

            setPageInfo(mCurrentPage, offlineDocumentManager.getTotalPage());
            closeProgressDialog();
        } // onPostExecute
    } // DbLoadMemoMetaDataAsyncTask
}
