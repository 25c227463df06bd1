package com.pelridor.pump.ppm.solution.ui.docviewer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.manager.OfflineMeetingInfoManager;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000024;
import com.pelridor.pump.ppm.solution.ui.base.PPMBaseActivity;
import com.pelridor.pump.ppm.solution.ui.docviewer.PersonalWriteDataParsing;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageMeasure;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.DocImageRate;
import com.pelridor.pump.ppm.solution.ui.docviewer.data.OfflineDocumentManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.MemoControler;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoFileItem;
import com.pelridor.pump.ppm.solution.ui.memo.record.MemoWriteInfoItem;
import com.pelridor.pump.ppm.solution.util.AESCrypt;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.docview.DocView;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.LineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.NoteLineDataManager;
import com.pelridor.pump.ppm.solution.widget.docview.addon.line.data.LineItem;
import com.google.gson.Gson;
import com.tion.solution.tmm.R;
import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDocViewerActivity extends PPMBaseActivity {

    private static final String TAG = OfflineDocViewerActivity.class.getSimpleName();

    private DocView mDocView;
    private TextView tv_menu_title;
    private OfflineDocumentManager offlineDocumentManager;

    private int mTotalPage = 0;
    private int mCurrentPage = 0;
    private String mAttchedFileID;
    private String docGubnCd;

    private ArrayList<Integer> lineDataPageListForAllPageDelete;

    private CheckBox ib_menu_memo;

    private int bookmarkPage = 0;
    // 메모 컨트롤러
    private MemoControler mMemoControler;

    /**
     * Dispatches memo update commands by code and always runs the work on the UI thread, because
     * the calls touch views and popups. Codes not listed are ignored.
     */
    public void updateForMemo(final int iWhereTo, final ArrayList<Object> data) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (iWhereTo) {
                    case 98760001:
                        mMemoControler.refreshMemoPopup(docGubnCd, mAttchedFileID, mCurrentPage);
                        break;
                    case 98760010:
                        mMemoControler.dismissMemoPopup();
                        // The edited memo arrives under "memoData"; the list popup is closed
                        // before the editor opens so that only one popup is shown.
                        MemoData deleteMemo = (MemoData) new UpdateData(data).getObjectItem("memoData", null);
                        mMemoControler.showMemoPopupEditer(deleteMemo);
                        break;
                    case 98760011:
                        mMemoControler.updateMemoPopup();
                        break;
                    case 98760021:
                        // The memo button stays disabled while the save request is pending.
                        ib_menu_memo.setEnabled(false);
                        UpdateData saveData = new UpdateData(data);
                        boolean isAllDoc = saveData.getBooleanItem("isAllDoc", false);
                        MemoData saveMemo = (MemoData) saveData.getObjectItem("memoData", null);
                        mMemoControler.requestM00000064(isAllDoc, saveMemo);
                        break;
                    case 98760022:

                        mMemoControler.showMemoPopup(ib_menu_memo, "", mAttchedFileID, mCurrentPage);

                        break;

                    case 98760023:

                        UpdateData isCheckedData = new UpdateData(data);
                        boolean isChecked = isCheckedData.getBooleanItem("isChecked", false);
                        // The confirm dialog appears only when the all-document box becomes
                        // checked; unchecking needs no confirmation.
                        if (!isChecked) {
                            return;
                        }
                        getPumpDlgMgr().showDialogCustomYesNo(getString(R.string.memo_msg_alldoc_checked_save), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 처리없음
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Only the second dismiss listener forwards the confirmation, as
                                // command 98760024; the first one leaves the state as it is.
                                UpdateMain.getInstance().updateRun(TAG, 98760024, null);
                            }
                        });

                        break;
                    case 100:
                        LogUtil.d(TAG, "Const.UiUpdateCommand.NETWORK_ERROR");
                        NetWorkError error = new NetWorkError();
                        error.setReceiveValues(data);
                        // Only network errors from the memo save request M00000064 are forwarded
                        // here; other network errors are only logged.
                        if ("M00000064".equals(error.message_id)) {
                            UpdateMain.getInstance().updateRun(TAG, 400004, null);
                        }
                        break;
                }
            }
        });
    }

    /**
     * M00000024 응답 처리: 이미지 URL을 복호화하여 다운로드를 시작하고 라인 데이터를 갱신한다.
     */
    public void do000024(ArrayList<Object> arrayList) {
        UpdateData data = new UpdateData(arrayList);
        int page = data.getIntItem("page", 0);
        String imageUrl = data.getStringItem("imageUrl", "");
        String aesKey = data.getStringItem("aesKey", "");
        // The total page count defaults to 1 when the response does not carry it.
        mTotalPage = data.getIntItem("totalPage", 1);
        String fileID = data.getStringItem("attachID", "");

        LogUtil.d(TAG, "M00000024 mTotalPage:" + mTotalPage + ", fileID:" + fileID);

        String DownloadUrl = null;

        try {
            // When decryption fails DownloadUrl stays null and no download starts, but the line
            // data below is still applied to the page.
            DownloadUrl = AESCrypt.AES_Decode(imageUrl, aesKey);
        } catch (Exception e) {
            LogUtil.d(TAG, "M00000024 exception:" + e.toString());
        }

        if (!TextUtils.isEmpty(DownloadUrl)) {
            LogUtil.d(TAG, "M00000024 DownloadUrl:" + DownloadUrl);
            final int finalPage = page;
            DownloadFile downloadfile = new DownloadFile(finalPage, DownloadUrl);
            Thread t = new Thread(downloadfile);
            t.start();
        }

        // The board receives a copy of the line list, so later edits on the board do not change
        // the list held by LineDataManager.
        mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
        LogUtil.d("DrawShare", "update, M00000024, ------------------------------------------------------------------");
        // The page is redrawn only when it is the one on screen; line data for other pages is
        // stored and drawn later.
        if (mCurrentPage == page) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uiDrawingMeta(page);
                }
            });
        }
    }

    private void procPAGE_INDEX_CHANGE(ArrayList<Object> arrayList) {
        UpdateData data = new UpdateData(arrayList);
        int currentPage = data.getIntItem("page", 0);
        // Example: a requested page of 3 becomes index 2 for the seek bar.
        currentPage -= 1; // 요청 페이지는 1부터 시작
        moveToPageBySeekBarNavi(currentPage);
    }

    private void setImageData(int page, byte[] byteDataCopy) {
        try {
            offlineDocumentManager.setDocData(page, byteDataCopy);

            byte[] byteDataTemp = offlineDocumentManager.getDocData(page);

            int width = 0;
            int height = 0;
            if (byteDataTemp != null && 0 < byteDataTemp.length) {
                BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                // Only the bounds are decoded here, so width and height are read without
                // allocating a bitmap. Empty or undecodable data records a size of 0 x 0.
                options.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeByteArray(byteDataTemp, 0, byteDataTemp.length, options);
                width = options.outWidth;
                height = options.outHeight;
            }
            getInstanceImageInfoListManager().addImageInfoItem(page, width, height);

            LogUtil.d(TAG + " doc_img_resolution", "local_line, receive M0000011, page=" + page + ", imgW=" + width + ", imgH=" + height);
            LogUtil.d(TAG + " doc_img_resolution", "local_line, receive, page=" + page + ", width=" + getInstanceImageInfoListManager().getWidth(page) + ", height=" + getInstanceImageInfoListManager().getHeight(page));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a page's handwriting SVG and optional post-it JSON into the line and memo stores,
     * scaling them by the ratio of the local SVG size to the image size.
     */
    public void setDocDataLineNPostit(int page, String lineString, String postitString) {

        LogUtil.d(TAG, "setDocDataLineNPostit 1");

        // With no line data the post-its are skipped as well, because the scaling ratio comes from
        // the SVG.
        if (TextUtils.isEmpty(lineString)) {
            return;
        }

        LogUtil.d(TAG, "setDocDataLineNPostit 2");

        DocImageMeasure docImageMeasure = PersonalWriteDataParsing.setSvgLocalDimen(lineString);

        getInstanceImageInfoListManager().addImageInfoItemForLocal(page, docImageMeasure.getWidth(), docImageMeasure.getHeight());

        float rateWidth = getInstanceImageInfoListManager().getRateWidthForLocal(page);
        float rateHeight = getInstanceImageInfoListManager().getRateHeightForLocal(page);
        DocImageRate docImageRate = new DocImageRate(rateWidth, rateHeight);
        LogUtil.d(TAG, "rateWidth, rateHeight:::" + rateWidth + ", " + rateHeight);

        PersonalWriteDataParsing.parsingXmlForLine(page, lineString, NoteLineDataManager.getInstance(), docImageRate);
        parsingXmlForLine(page, lineString);

        try {
            // Pages marked for all-page delete keep their parsed lines but hide them, and the
            // board is not updated for them.
            if (lineDataPageListForAllPageDelete.contains(page)) {
                LogUtil.d(TAG, "lineDataPageListForAllPageDelete");
                ArrayList<LineItem> list = NoteLineDataManager.getInstance().getLineItemList(page);
                for (LineItem item : list) {
                    LogUtil.d(TAG, "item.setIsDisplay(false)");
                    item.setIsDisplay(false);
                }
            } else {
                LogUtil.d(TAG, "else item.setIsDisplay(false)");
                mDocView.mDrawBoardMgn.setLineData(page, LineDataManager.getInstance().getLineItemListCopy(page));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "setDocDataLineNPostit 3");
        }

        if (TextUtils.isEmpty(postitString)) {
            return;
        }

        LogUtil.d(TAG, "setDocDataLineNPostit 4");

        Gson gson = new Gson();
        // The post-it data is JSON shaped like an M00000024 response, and only its list is used.
        ResponseM00000024 responseM00000024 = gson.fromJson(postitString, ResponseM00000024.class);
        PersonalWriteDataParsing.parsingXmlForMemo(page, responseM00000024.list, docImageRate);
    }


    // 요청 페이지에 해당하는 필기 svg 자료만 리턴
    private String getLineSvgData(int requestPage, ArrayList<MemoWriteInfoItem> lineList) {
        String line = "";
        try {
            for (MemoWriteInfoItem item : lineList) {
                if (item.writePage == requestPage) {
                    line = item.writeInfo;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return line;
    }

    private void uiShowDontMoveToPDV() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Auto-move is turned off before the notice so that later meeting-process events
                // return early.
                OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().setAutoMoveToPDV(false);
                getPumpDlgMgr().showDialogCustomConfirm(getResources().getString(R.string.sync_share_notyet), null);
            }
        });
    }

    private void procMEETING_PROCESS(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "procMEETING_PROCESS, call, isAutoMoveToPDV : " + OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV());
        // Does nothing once auto-move has been turned off.
        if (!OfflineMeetingInfoManager.getInstance().getCurrentMeetingInfo().isAutoMoveToPDV()) {
            return;
        }

        UpdateData attchIdObj = new UpdateData(arrayList);
        String attchId = attchIdObj.getStringItem("attcFileId", "");

        if (TextUtils.isEmpty(attchId)) {
            LogUtil.d(TAG, "procMEETING_PROCESS, Shared file does not exist.");
            uiShowDontMoveToPDV();
            return;
        }

        // Unless save mode is 6 and there is pending data, this only flags that the save popup
        // should be shown, and the move waits.
        if (getInstanceProcSave().mSaveMode != 6 || getInstanceProcSave().hasSaveData() == false) {
            getInstanceProcSave().mIsProcSavePopup = true;
            return;
        }

        LogUtil.d(TAG, "procMEETING_PROCESS, hasSaveData exist!");

        getInstanceProcSave().procSaveModeForDB(7);
    }

    private void procDB_SAVE(final ArrayList<Object> arrayList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 문서보관함 보기가 아닐경우만 동작
                if (!offlineDocumentManager.isViewerTypeDocbox()) {
                    UpdateData attchIdObj = new UpdateData(arrayList);

                    MemoFileItem memoFileItem = (MemoFileItem) attchIdObj.getObjectItem("memoFileItem", null);

                    if (memoFileItem != null) {
                        offlineDocumentManager.setMemoId(memoFileItem.memoId);
                        offlineDocumentManager.setTitle(memoFileItem.noteTitle);

                        String title = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);

                        LogUtil.d(TAG, "procDB_SAVE tv_menu_title:" + title);

                        tv_menu_title.setText(title);
                        tv_menu_title.setTextColor(Color.rgb(0x22, 0x22, 0x22));
                    }

                }

                getInstanceProcSave().procSaveModeForServer();
            }
        });
    }

    private void uiDrawingMetaSaved(ArrayList<Object> arrayList) {
        UpdateData data = new UpdateData(arrayList);
        if (offlineDocumentManager.isViewerTypeDocbox()) {
            String type = data.getStringItem("type", "");

            // Types "02" and "03" skip the after-save step in docbox view.
            if (!TextUtils.equals(type, "02") && !TextUtils.equals(type, "03")) {
                getInstanceProcSave().procAfterSaveServerForDocbox();
            }
        } else {
            String memoNoteId = data.getStringItem("noteId", "");
            short resultStatus = data.getShortItem("status", (short) 0);

            LogUtil.d(TAG, "server save, noteId : " + memoNoteId + ", status : " + resultStatus);
            // The first save of a new note (id empty or "0") takes the id from the server and
            // saves again under it; later saves go on to the after-save step.
            if ((TextUtils.equals(offlineDocumentManager.getNoteId(), "0") || TextUtils.isEmpty(offlineDocumentManager.getNoteId())) && !TextUtils.isEmpty(memoNoteId)) {
                offlineDocumentManager.setNoteId(memoNoteId);
                getInstanceProcSave().procSaveModeForServer();
            } else {
                getInstanceProcSave().procAfterSaveServerForMemobox();
            }
        }
    }

    private void procDB_LOAD_DOC_DEFAULT_INFOMATION(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, call");

        UpdateData attchIdObj = new UpdateData(arrayList);

        DocboxListItem docboxListItem = (DocboxListItem) attchIdObj.getObjectItem("docMetaList", null);
        // The list of modified pages replaces any earlier one rather than adding to it.
        ArrayList<Integer> writedPageList = (ArrayList<Integer>) attchIdObj.getObjectItem("modiList", new ArrayList<Integer>());

        getInstanceProcSave().clearOfflineModiPageList();
        for (Integer page : writedPageList) {
            getInstanceProcSave().addOfflineModiPageList(page);
        }

        if (docboxListItem == null) {
            LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, docboxListItem is null");
            offlineDocumentManager.setModify(true);

            // A bookmark beyond the last page restarts at page 1.
            if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, bookmarkPage, init");
                bookmarkPage = 1;
            }

            HashMap<String, Object> retVal = new HashMap<String, Object>();
            ArrayList<Object> docInfo = new ArrayList<Object>();

            ArrayList<Object> imItems = new ArrayList<Object>();

            // With no stored metadata an empty page-1 result is posted directly, so no load
            // request is broadcast.
            retVal.put("docMetaList", null);
            retVal.put("imageDataList", imItems);
            retVal.put("pageFrom", 1);
            retVal.put("pageTo", 1);
            retVal.put("requestPage", 1);
            docInfo.add(retVal);

            UpdateMain.getInstance().updateRun(TAG, 300100, docInfo);

            // 문서에 대한 메모 가져오기
            requestMemoExist();
            setDocUI(offlineDocumentManager.getTitle());
        } else {
            LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, docboxListItem is not null");
            offlineDocumentManager.setModify(true);
            offlineDocumentManager.setTitle(docboxListItem.attcFileName);
            offlineDocumentManager.setTotalPage(docboxListItem.totalPage);
            offlineDocumentManager.setFilePath(docboxListItem.attcFilePath);

            if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_DOC_DEFAULT_INFOMATION, bookmarkPage, init");
                bookmarkPage = 1;
            }

            requestDocData(bookmarkPage);

            // 문서에 대한 메모 가져오기
            requestMemoExist();
            setDocUI(offlineDocumentManager.getTitle());

        }
    }

    private void requestDocData(int page) {

        try {
            int[] fromToIndex = getFromToIndex(offlineDocumentManager.getTotalPage(), page);

            Intent intent = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE");
            intent.putExtra("processType", 300100);
            intent.putExtra("attcFileId", offlineDocumentManager.getAttachedFileId());
            intent.putExtra("pageFrom", fromToIndex[0]);
            intent.putExtra("pageTo", fromToIndex[1]);
            intent.putExtra("filePath", offlineDocumentManager.getFilePath());
            intent.putExtra("totalPage", offlineDocumentManager.getTotalPage());
            intent.putExtra("requestPage", page);

            OfflineDocViewerActivity.this.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isUseFloatingMemo() {
        boolean isUseFloatingMemo = false;

        try {
            // Viewer type 10 enables the floating memo; any failure counts as not enabled.
            isUseFloatingMemo = offlineDocumentManager.getViewerType() == 10;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUseFloatingMemo;
    }

    private void setDocUI(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty title leaves the current title text unchanged.
                    if (!TextUtils.isEmpty(title)) {
                        tv_menu_title.setText(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void procDB_LOAD_MEMO_DEFAULT_INFOMATION(ArrayList<Object> arrayList) {
        LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, call");
        try {
            UpdateData attchIdObj = new UpdateData(arrayList);

            MemoFileItem memoFileItem = (MemoFileItem) attchIdObj.getObjectItem("memoFileItem", null);
            ArrayList<Integer> writedPageList = (ArrayList<Integer>) attchIdObj.getObjectItem("modiList", new ArrayList<Integer>());

            getInstanceProcSave().clearOfflineModiPageList();
            for (Integer page : writedPageList) {
                getInstanceProcSave().addOfflineModiPageList(page);
            }

            String title = "";
            if (memoFileItem == null) {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is null");
                // With no stored memo a blank one-page note is set up, with note id "0" marking it
                // as not yet saved on the server.
                bookmarkPage = 1;
                offlineDocumentManager.setModify(false);
                offlineDocumentManager.setTitle("");
                offlineDocumentManager.setTotalPage(1);
                offlineDocumentManager.setMemoId("");
                offlineDocumentManager.setNoteId("0");
                title = getString(R.string.offdoc_memo_temp_title);

                UpdateMain.getInstance().updateRun(TAG, 300200, null);
            } else {
                LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, memoFileItem is not null");
                offlineDocumentManager.setModify(true);
                offlineDocumentManager.setTitle(memoFileItem.noteTitle);
                offlineDocumentManager.setTotalPage(memoFileItem.totalPage);
                offlineDocumentManager.setMemoId(memoFileItem.memoId);
                offlineDocumentManager.setNoteId(memoFileItem.noteId);

                title = makeMemoTitle(offlineDocumentManager.getMeetingTitle(), memoFileItem.noteTitle);
                if (bookmarkPage > offlineDocumentManager.getTotalPage()) {
                    LogUtil.d(TAG, "load, DB, [DatabaseService, response], procDB_LOAD_MEMO_DEFAULT_INFOMATION, bookmarkPage, init");
                    bookmarkPage = 1;
                }

                int[] fromToIndex = getFromToIndex(offlineDocumentManager.getTotalPage(), bookmarkPage);

                Intent intent = new Intent("com.telvetia.tmm.tdv.action.request.BROADCAST_TDV_DATA_LOAD_SERVICE");
                intent.putExtra("processType", 300200);
                intent.putExtra("memoId", offlineDocumentManager.getMemoId());
                intent.putExtra("indexFrom", fromToIndex[0]);
                intent.putExtra("indexTo", fromToIndex[1]);
                OfflineDocViewerActivity.this.sendBroadcast(intent);
            }

            setMemoUI(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String makeMemoTitle(String meetingTitle, String memoTitle) {
        String title = memoTitle;
        try {
            if (offlineDocumentManager.isOnMeetingMemo()) {
                // The result of this check is not used, so the title is always memoTitle unless an
                // exception makes it "".
                TextUtils.isEmpty(meetingTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }

        return title;
    }

    // 10페이지 단위 묶음 중 searchIndex가 속한 구간의 시작/끝 페이지를 구한다.
    private int[] getFromToIndex(int maxIndex, int searchIndex) {
        int[] fromToIndex = new int[2];
        // One extra group covers the remainder, so 23 pages loop over groups 0 to 2; when maxIndex
        // is an exact multiple of ten the last group lies wholly past the end and never matches a
        // valid page.
        int maxLoop = (maxIndex / 10) + 1;
        int groupNum = 0;

        for (int i = 0; i < maxLoop; i++) {
            int groupFrom = (i * 10) + 1;
            int groupTo = (i + 1) * 10;

            if (groupFrom <= searchIndex && groupTo >= searchIndex) {
                // If searchIndex is below 1 or beyond the last group nothing matches and group 0
                // is used, so the request falls back to pages 1 to 10.
                groupNum = i;
            }
        }

        fromToIndex[0] = (groupNum * 10) + 1;
        fromToIndex[1] = (groupNum + 1) * 10;

        // Without this clip a 23-page document would ask for pages 21 to 30. If maxIndex is below
        // the group start, for example 0, pageTo ends up smaller than pageFrom.
        if (maxIndex < fromToIndex[1]) {
            fromToIndex[1] = maxIndex;
        }

        return fromToIndex;
    }

}
