package com.pelridor.pump.ppm.solution.ui.docviewer.ui;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;
import com.pelridor.pump.ppm.solution.manager.OfflineMeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.offline.service.DatabaseReceiver;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.PostitDataParsing;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.util.Util;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.ImageInfoListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SaveDataListManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.SvgData;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.memo.MemoDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.drawboard.DrawBoardSaveList;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.Iterator;

public class OfflineDocViewerActivity extends PPMBaseActivity {

    private static final String TAG;

    //---------------------------------------------------------------------------------------------
    // Document Info
    //---------------------------------------------------------------------------------------------
    private OfflineDocumentManager offlineDocumentManager;
    private Boolean isUpdated;
    private Boolean isNoted;

    private int mTotalPage;

    private DocView mDocView;


    //---------------------------------------------------------------------------------------------
    // Class
    //---------------------------------------------------------------------------------------------
    private final class ProcSave {


        private int mSaveMode = 0;

        private ArrayList<DbSaveDataItem> dbSaveDataGroup = new ArrayList<DbSaveDataItem>();


        /**
         * Returns two strings: the page's SVG at index 0 and, for docbox only, the memo JSON at
         * index 1. On any exception, whatever was filled so far stays and the rest stays "", so
         * callers never get null slots.
         */
        private String[] makeMetaDataForDB(int page) {
            LogUtil.d(TAG, "save, DB, requestMetaData, call, page=" + page);

            String[] data = { "", "" };
            try {
                // A negative width or height from the image info is replaced with the current
                // image's original size, so the SVG still gets usable dimensions.
                int width = getImageWidth(page);
                int height = getImageHeight(page);

                // This SVG takes its line data from NoteLineDataManager, while
                // makeMetaDataForServer takes it from the draw board manager.
                data[0] = SvgData.makeSVG(page,
                        NoteLineDataManager.getInstance().getLineItemList(page),
                        MemoDataManager.getInstance().getMemoPageList(page),
                        width,
                        height);


                LogUtil.d(TAG, "save, DB, requestMetaData, width = " + width + ", height = " + height);

                // for Docbox postit
                if (offlineDocumentManager.isViewerTypeDocbox()) {
                    data[1] = PostitDataParsing.makeMemoJson(MemoDataManager.getInstance().getMemoPageList(page));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        public int getImageWidth(int page) {
            int width = getInstanceImageInfoListManager().getWidth(page);
            if (width < 0) {
                LogUtil.e(TAG, "saveMetaData, width < 0, width= " + width);
                width = mDocView.getCurImgOriWidth();
            }

            return width;
        }

        public int getImageHeight(int page) {
            int height = getInstanceImageInfoListManager().getHeight(page);
            if (height < 0) {
                LogUtil.e(TAG, "saveMetaData, height < 0, height= " + height);
                height = mDocView.getCurImgOriHeight();
            }

            return height;
        }


        private void procDbSaveDocBox() {
            // broadcast message
            Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
            // The docbox save asks the receiver to mark the file as needing sync.
            intent.putExtra("processType", 100200);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            intent.putExtra("needSyncYN", true);
            sendBroadcast(intent);
        }

        private void procDbSaveMemo() {
            // broadcast message
            Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
            intent.putExtra("processType", 200400);
            sendBroadcast(intent);
        }

        private void preProcSAVE_MODE_DELETE_ALL_PAGES(boolean isDB) {
            if (isDB) {
                if (!deleteMetDataAllPageDB()) {
                    Toast.makeText(OfflineDocViewerActivity.this,
                            getString(R.string.delete_page_msg_del_data_not_exist),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                if (!saveMetaDataAllPage()) {
                    Toast.makeText(OfflineDocViewerActivity.this,
                            getString(R.string.delete_page_msg_del_data_not_exist),
                            Toast.LENGTH_LONG).show();
                }
            }
        }


        /**
         * Reports false when no save data exists so the caller can show the "nothing to delete"
         * toast; on true, the async task runs with mode 2 and the result arrives later.
         */
        private synchronized boolean deleteMetDataAllPageDB() {
            LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, call");
            // Current page edits are stored before the check so unsaved strokes on the visible
            // page count toward hasSaveData.
            setCurrentPageDataForLocal();

            boolean hasData = hasSaveData();
            if (hasData) {
                new SaveDBAsyncTask(2).execute("");
                LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, call, save data");
            } else {
                LogUtil.d(TAG, "save, DB, deleteMetDataAllPageDB, no save data");
                return false;
            }

            return true;
        }


        private synchronized boolean saveMetaDataAllPage() {
            LogUtil.d(TAG, "save, server, saveMetaDataAllPage, call");

            boolean hasData = mDocView.mDrawBoardMgn.hasSaveData();
            if (!hasData) {
                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaDataAllPage_new is zero ");
                // With nothing to save, the result is still reported as updated, with isNoted
                // taken from whether any drawing exists at all, so the caller gets a result even
                // though no server request goes out.
                isUpdated = true;
                isNoted = mDocView.mDrawBoardMgn.hasData();
                sendResultIntent();

                return false;
            }
            // The current page's edits are gathered before beginSave so that page is included in
            // the save list the loop below walks.
            setCurrentPageDataForLocal();

            mDocView.mDrawBoardMgn.beginSave();

            isUpdated = true;
            isNoted = mDocView.mDrawBoardMgn.hasData();
            sendResultIntent();

            // Pages are visited in the save list's iteration order; the first page beyond
            // mTotalPage returns true at once, so later pages are not sent and the end-save
            // success step below is skipped.
            for (DrawBoardSaveList.SaveItem item : mDocView.mDrawBoardMgn.getSaveList().values()) {
                if (mTotalPage < item.getPage()) return true;

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaDataAllPage, page=" + item.getPage());
                makeMetaDataForServer(item.getPage(), "Y");
            }

            if (DocView.DOCVIEW_DRAW_NEW) {
                mDocView.mDrawBoardMgn.endSaveSuccess();
            } else {
                SaveDataListManager.getInstance().endSaveSuccess();
            }

            return true;
        }


        private class SaveServerAsyncTask extends AsyncTask<String, Integer, Long> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Long doInBackground(String... urls) {

                makeServerSaveDataNServerRequest();

                return 0L;
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {}

            @Override
            protected void onPostExecute(Long result) {
            }
        }


        private void makeServerSaveDataNServerRequest() {

            LogUtil.d("makeServerSaveDataNServerRequest", "start");

            String isLastPage = "N";
            int currentIndex = 1;
            if (offlineDocumentManager.isViewerTypeDocbox() ) {
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1000");
                ArrayList<Integer> modiPageList = SaveDataListManager.getInstance().getModiPageGroup();
                // The size is read from a second getModiPageGroup call; the "Y" flag lands on the
                // last page only while that size matches the list being iterated.
                int totalSize = SaveDataListManager.getInstance().getModiPageGroup().size();
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1, pageCount:"+totalSize);
                LogUtil.d("makeServerSaveDataNServerRequest", "start 1001");
                for (Integer page : modiPageList) {
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 1001222");
                    // currentIndex starts at 1 and is compared with the list size, so only the
                    // last page in the modified list is sent with "Y"; with three pages the flags
                    // are N, N, Y. An empty list sends nothing.
                    if (currentIndex == totalSize) {
                        isLastPage = "Y";
                        LogUtil.d("makeServerSaveDataNServerRequest", "start 1002");
                    } else {
                        isLastPage = "N";
                    }
                    currentIndex++;
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 2");
                    makeMetaDataForServer(page, isLastPage);
                }
            } else {
                // A memobox note whose id is "0" sends only its first modified page, always
                // flagged "N", instead of the whole list.
                if( isExecuteGetNoteIdForMemo() ) {
                    // only the first modified page is sent
                    Iterator<Integer> ite = SaveDataListManager.getInstance().getModiPageGroup().iterator();
                    if( ite.hasNext() ){
                        Integer page = ite.next();
                        makeMetaDataForServer( page, "N");
                    }
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 3");
                } else {
                    LogUtil.d("makeServerSaveDataNServerRequest", "start 54");
                    ArrayList<Integer> modiPageList = SaveDataListManager.getInstance().getModiPageGroup();

                    int totalSize = SaveDataListManager.getInstance().getModiPageGroup().size();

                    for (Integer page : modiPageList) {
                        if (currentIndex == totalSize) {
                            isLastPage = "Y";
                        } else {
                            isLastPage = "N";
                        }
                        currentIndex++;
                        makeMetaDataForServer(page, isLastPage);
                    }
                }
            }
            LogUtil.d("makeServerSaveDataNServerRequest", "start 5");
        }

        public boolean isExecuteGetNoteIdForMemo() {
            // True only outside docbox and when the note id equals "0"; TextUtils.equals treats
            // two nulls as equal, and a null id is not equal to "0".
            return !offlineDocumentManager.isViewerTypeDocbox() && TextUtils.equals(offlineDocumentManager.getNoteId(), "0");
        }

        /**
         * Every failure is caught and printed, so one page that fails to build or send does not
         * stop the remaining pages in the caller's loop.
         */
        private void makeMetaDataForServer(int page, String isLastPage) {

            LogUtil.d(TAG, "save, server, makeMetaDataForServer, page=" + page);

            try {
                String attachedFileId = offlineDocumentManager.getAttachedFileId();
                String protocolType = offlineDocumentManager.getProtocolType();
                String fileTitle = offlineDocumentManager.getTitle();
                String noteId = offlineDocumentManager.getNoteId();
                String meetingId = offlineDocumentManager.getMeetingId();
                int totalPage = offlineDocumentManager.getTotalPage();

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, page=" + page);

                // The image size comes straight from ImageInfoListManager here, with the same
                // negative-size fallback as getImageWidth and getImageHeight.
                int width = ImageInfoListManager.getInstance().getWidth(page);
                int height = ImageInfoListManager.getInstance().getHeight(page);

                if (width < 0) {
                    LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, width < 0, width= " + width);
                    width = mDocView.getCurImgOriWidth();
                }

                if (height < 0) {
                    LogUtil.e("proc_sync", "[" + TAG + "] saveMetaData, height < 0, height= " + height);
                    height = mDocView.getCurImgOriHeight();
                }

                LogUtil.d("proc_sync", "[" + TAG + "] saveMetaData, width = " + width + ", height = " + height);

                String memoXML = SvgData.makeSVG(page,
                                                mDocView.mDrawBoardMgn.getLineData(page),
                                                MemoDataManager.getInstance().getMemoPageList(page),
                                                width,
                                                height);


                LogUtil.d(TAG, "save, server, makeMetaDataForServer, svgData=" + memoXML);

                // The page number is sent as a string, with an empty extra argument and the
                // document's total page count.
                TasClientManager.getInstance().sendAddMetaComment(true, attachedFileId, protocolType, fileTitle, noteId, meetingId, String.valueOf(page), memoXML, "", totalPage, isLastPage);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns the SVG of the first item whose page matches, or "" when none matches.
         */
        private String getSvgData(int page) {
            String svgData = "";

            try {
                for (DbSaveDataItem item : dbSaveDataGroup) {
                    if (page == item.page) {
                        svgData = item.line_svg;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return svgData;
        }

        public boolean hasSaveData() {
            LogUtil.d(TAG, "hasSaveData, preClosed :"+ SaveDataListManager.getInstance().getSize());

            // Save data exists only when the save list has at least one entry.
            return SaveDataListManager.getInstance().getSize() > 0;
        }

        public void procAfterSaveDB() {
            // Runs the UI work on the main thread because completion can be reported from a
            // background thread; the save list is reset before procAfter so the next save starts
            // empty.
            LogUtil.d(TAG, "save, procAfterSavingForDB, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();

                    setEnableMenuSaveButton(true);

                    SaveDataListManager.getInstance().reset();

                    procAfter(mSaveMode);
                }
            });
        }

        public void procAfterSaveServerForDocbox() {
            LogUtil.d(TAG, "save, procAfterSaveServerForDocbox, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The completion steps run only once every queued page is saved; earlier
                    // callbacks just log the running count.
                    if (SaveDataListManager.getInstance().isAllSave()) {

                        if( DocView.DOCVIEW_DRAW_NEW ) {
                            LogUtil.d(TAG, "save : endSaveSuccess 0" );
                            mDocView.mDrawBoardMgn.endSaveSuccess();
                        } else {
                            LogUtil.d(TAG, "save : endSaveSuccess 1" );
                            SaveDataListManager.getInstance().endSaveSuccess();
                        }


                        // broadcast message
                        Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
                        // After the server save succeeds, the local record is told no further sync
                        // is needed.
                        intent.putExtra("processType", 100300);
                        intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
                        intent.putExtra("needSyncYN", false);
                        sendBroadcast(intent);

                        clearOfflineModiPageList();                                    // OfflineModiPageDB 클리어
                    } else {
                        LogUtil.d("proc_sync", "[" + TAG + "] procAfterSaveServerForDocbox, saving..., save count=" + SaveDataListManager.getInstance().getSavedCount());
                    }
                }
            });
        }

        /**
         * The second step only closes the progress dialog and runs the mode's follow-up; the first
         * step has already marked success and cleared pending pages.
         */
        public void procAfterSaveServerForDocboxStep2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();

                    procAfter(mSaveMode);
                }
            });
        }

        public void procAfterSaveServerForMemobox() {
            LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, all save, save count=" + SaveDataListManager.getInstance().getSavedCount() + ", mSaveMode=" + mSaveMode);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (SaveDataListManager.getInstance().isAllSave()) {
                        LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, save complete");

                        if( DocView.DOCVIEW_DRAW_NEW ) {
                            LogUtil.d(TAG, "save : endSaveSuccess 2" );
                            mDocView.mDrawBoardMgn.endSaveSuccess();
                        } else {
                            LogUtil.d(TAG, "save : endSaveSuccess 3" );
                            SaveDataListManager.getInstance().endSaveSuccess();
                        }

                        //로컬 MemoDB 싱크 맞추기
                        // broadcast message
                        Intent intent = new Intent(OfflineDocViewerActivity.this, DatabaseReceiver.class);
                        // Memobox completion syncs the local memo store using both the note id and
                        // the memo id.
                        intent.putExtra("processType", 200600);
                        intent.putExtra("noteId", offlineDocumentManager.getNoteId());
                        intent.putExtra("memoId", offlineDocumentManager.getMemoId());
                        sendBroadcast(intent);

                        clearOfflineModiPageList();                                    // OfflineModiPageDB 클리어
                    } else {
                        LogUtil.d(TAG, "save, procAfterSaveServerForMemobox, saving...save count=" + SaveDataListManager.getInstance().getSavedCount());
                    }
                }
            });
        }

        public void procAfterSaveServerForMemoboxStep2() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();

                    procAfter(mSaveMode);
                }
            });
        }

        /**
         * Mode 0 is a plain save, 2 closes the viewer, 6 and 7 start a meeting sync (7 shows a
         * loading dialog first), and 8 follows delete-all-pages. Any other value does nothing.
         */
        private void procAfter(int mode) {
            switch (mode) {
                case 0:
                    if (offlineDocumentManager.isViewerTypeDocbox()) {
                        procSAVE_MODE_SAVE_BTN();
                    } else {
                        // A memo opened from a meeting is closed after saving; other memos become
                        // deletable and are marked modified.
                        if( offlineDocumentManager.isTdvOnMeetingMemo() ) {
                            procSAVE_MODE_CLOSE_BTN();
                        } else {
                            ib_menu_delete_setEnalbed(true);
                            offlineDocumentManager.setModify(true);
                            procSAVE_MODE_SAVE_BTN();
                        }
                    }
                    break;
                case 2:
                    procSAVE_MODE_CLOSE_BTN();
                    break;
                case 6:
                    procSAVE_MODE_SYNC_DIFF_MEETING();
                    break;
                case 7:
                    showProgressDialogForLoading();
                    procSAVE_MODE_SYNC_DIFF_MEETING();
                    break;
                case 8:
                    procSAVE_MODE_DELETE_ALL_PAGES();
                    break;
                default:
                    break;
            }
        }

        private void procSAVE_MODE_SAVE_BTN() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEnableMenuSaveButton(true);
                }
            });
        }

        private void uiShowToast(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Util.showToast(OfflineDocViewerActivity.this, text, 0);
                }
            });
        }

        private void procSAVE_MODE_CLOSE_BTN() {

            finish();
        }

        private void procSAVE_MODE_SYNC_DIFF_MEETING() {
            // The auto-move flag is set before the meeting request is sent, so it is already in
            // place when the response comes back.
            OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(true);
            TasClientManager.getInstance().sendMeetingProcess(OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().getMeetingID());
        }

        private void procSAVE_MODE_DELETE_ALL_PAGES() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEnableMenuSaveButton(true);
                }
            });
        }

        /**
         * Pages are grouped in tens counted from 1: group 0 covers 1 to 10, group 2 covers 21 to
         * 30.
         */
        private int getFromIndex(int pageGroup) { return (pageGroup * 10) + 1; }

        private int getToIndex(int pageGroup) { return (pageGroup * 10) + 10; }

        private void showPopupMemoTitleEmpty() {
        }

        private void showDialogSaveLocalLineData(DialogInterface.OnDismissListener okListener, DialogInterface.OnDismissListener noListener) {
        }

        private String makePrivateMemoTitle() {
            return "";
        }

    }

    /**
     * One page's saved line SVG and memo JSON, matched by page number in getSvgData.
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
}
