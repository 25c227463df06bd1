/*
 * Drives the document-box screen: it builds the four-entry folder drawer, sends paged
 * document-list requests through TasClientManager, and turns the asynchronous responses passed to
 * update() into calls on the View, posting them to the UI thread. The request methods and the
 * response handler share one set of browsing state: current folder, open document id, parent id,
 * page, sort code and sort order. Responses overwrite the page, total-page and parent values with
 * what the server returns. A folder must be chosen through requestFileList(FolderEnum) or
 * requestFileListNewType(FolderEnum) before any method that reads currentFolder.folderID. Each
 * response kind is routed by its command code, and replies to each request come back through
 * update().
 */
package com.pelridor.pump.ppm.solution.ui.databox;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelridor.pump.ppm.solution.common.Const;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.DocboxListItem;
import com.pelridor.pump.ppm.solution.net.data.DocboxMeetingListItem;
import com.pelridor.pump.ppm.solution.net.data.NetWorkError;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000050;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000053;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000074;
import com.pelridor.pump.ppm.solution.ui.base.BasePresenter;
import com.pelridor.pump.ppm.solution.ui.base.IBaseViewInterface;
import com.pelridor.pump.ppm.solution.ui.databox.data.FolderEnum;
import com.pelridor.pump.ppm.solution.util.LogUtil;
import com.pelridor.pump.ppm.solution.widget.popupwindow.ImSortingPopup;
import com.tion.solution.tmm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Presenter bound to a DataBoxPresenter.View; getView(), getContext() and getString() come from
 * BasePresenter and are used throughout to reach the screen.
 */
public class DataBoxPresenter extends BasePresenter<DataBoxPresenter.View> {

    private static final String TAG = "DataBoxPresenter";

    /**
     * Page size sent as a decimal string with every list request, so a request always asks for
     * "20" rows.
     */
    private static int LIST_PER_PAGE = 20;

    /**
     * Sort codes go to the server as two-digit strings, so SORT_DATE becomes "01" and SORT_NAME
     * "02"; codes 3, 4 and 5 appear below only as literals, and code 5 survives only in
     * SHARE_FILE.
     */
    private static final int SORT_DATE = 1; // 최신순
    private static final int SORT_NAME = 2; // 파일명순
    private static final int SORT_ORDER_ASC = 1;    // 정렬 ASC 정렬 순
    private static final int SORT_ORDER_DESC = 2;   // 정렬 DESC 정렬 순


    /**
     * Callbacks the presenter drives; the meeting methods keep one child list per group in the
     * same order as getMeetingGroupList().
     */
    interface View extends IBaseViewInterface {
        void onRefreshComplete();
        ArrayList<DocboxListItem> getMeetingChildList(int groupPosition); // 회의 소속 목록..
        void updateExpandableList(int groupPosition);
        void onUpdateMeetingFileList(ArrayList<DocboxMeetingListItem> groupList, ArrayList<ArrayList<DocboxListItem>> childListss, boolean isFirstPage, boolean isLastPage);
        void onUpdateFileList(ArrayList<DocboxListItem> list, boolean isFirstPage, boolean isLastPage);
        void onUpdateFolderList(List<FolderEnum> folderList);
        void onUpdateFolderListUpdate(int index, final int badgeCnt, boolean isRefresh);
        void onUpdatePath(final String strPath);
        void updateEmptyView(boolean isEmpty, String message, int type);
        ArrayList<DocboxMeetingListItem> getMeetingGroupList();
        void setSortText(String text);
        void setSortImage(Boolean asc);
    }


    /**
     * Starts on date sort; the popup and the sharer-sort fallback are the only places that change
     * it.
     */
    private int currentSort = SORT_DATE;
    /**
     * One-based page; requestFIleListNext raises it, but each list response replaces it with the
     * server's curPage.
     */
    private int currentPage = 1;
    private int currentTotalPage = 0;
    /**
     * "0" marks the top level; upload-list responses set it from parentDocId, and a non-"0" value
     * makes the lists start with a parent entry.
     */
    private String currentParentDocID = "0";
    /**
     * Folder whose contents were last requested; the private requestFileList stores its docId
     * argument here, so refresh, sort and next-page all reload this folder.
     */
    private String currentDocID = "0";
    private String currentParentDocName = "";
    private String treePath = "";
    /**
     * Stays null until a folder is selected; requestFileRefresh checks for null, but the popup,
     * next-page and docId variant dereference it directly.
     */
    public FolderEnum currentFolder;

    /**
     * Starts as 2; the popup toggles it between 1 and 2 when the same sort is chosen twice.
     */
    private int currentSortOrder = SORT_ORDER_DESC;   // 정렬 순서 SORT_ORDER_ASC 정렬 순(오름차순) , SORT_ORDER_DESC 정렬 순서(내림차순)

    /**
     * Only fills the drawer; no file list is requested until a folder is chosen.
     */
    public void onCreate() {
        requestFolderList();
    }

    /**
     * 드로어 메뉴 목록 요청
     */
    public void requestFolderList() {
        // The insertion order fixes the drawer indices 0 to 3 that the M00000077 badge handler
        // writes to.
        List<FolderEnum> folderList = new ArrayList<>();
        folderList.add(FolderEnum.MY_FILE);
        folderList.add(FolderEnum.PART_FILE);
        folderList.add(FolderEnum.SHARE_FILE);
        folderList.add(FolderEnum.FAVORITE_DATA);

        // badge_cnt lives on the enum constants, which are shared instances, so counts left from
        // an earlier call would persist unless reset here.
        folderList.get(0).badge_cnt = 0;
        folderList.get(1).badge_cnt = 0;
        folderList.get(2).badge_cnt = 0;
        folderList.get(3).badge_cnt = 0;
        getView().onUpdateFolderList(folderList);
    }

    /**
     * TMM Badge Count 업데이트 조회 요청
     */
    public void requestBadgeCnt() {
        // The reply arrives in update() as M00000077 and fills the four badges.
        TasClientManager.getInstance().sendBadgeCount( "" , "");
    }

    /**
     * Reloads the first page of the open folder, keeping sort and order; a missing folder only
     * logs.
     */
    public void requestFileRefresh() {
        if (currentFolder == null){
            LogUtil.d(TAG, "requestMemoRefresh, currentFolder is null");
            return;
        }
        LogUtil.d(TAG, "requestFileRefresh docId, currentParentDocID:"+currentDocID +", currentFolder.folderID:"+ currentFolder.folderID);
        currentPage = 1;
        requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, currentFolder.folderID);
    }


    /**
     * Opens docId inside the current folder from page 1; currentFolder must already be set.
     */
    public void requestFileListNewType(String docId) {
        currentPage = 1;
        currentDocID = docId;
        requestFileList(currentPage, currentSort, currentSortOrder, docId, currentFolder.folderID);
    }

    /**
     * Switching root folder resets both ids to "0", so the chained call requests the folder's top
     * level.
     */
    public void requestFileListNewType(FolderEnum folderNewType) {
        currentPage = 1;
        currentParentDocID = "0";
        currentDocID = "0";
        requestFileList(folderNewType);
    }

    /**
     * Loads currentParentDocID rather than currentDocID, which after
     * requestFileListNewType(FolderEnum) is "0", the folder root.
     */
    public void requestFileList(FolderEnum folder) {
        LogUtil.d(TAG, "requestMemoList, folder : " + folder);
        currentFolder = folder;

        // Label is set before the fallback below and set again if the fallback changes the sort.
        getView().setSortText(getSortTextLabel());

        switch (folder) {
            case SHARE_FILE: //소속공유폴더
                LogUtil.d(TAG, "requestFileList 107 currentParentDocID:"+currentParentDocID +", currentDocId:"+currentDocID);
                requestFileList(currentPage, currentSort, currentSortOrder, currentParentDocID, folder.folderID);
                break;
            case MY_FILE:
            case PART_FILE:
            case FAVORITE_DATA:
                // 공유자순 정렬은 소속공유폴더에서만 사용
                if (currentSort == 5) {
                    currentSort = SORT_DATE;
                    getView().setSortText(getSortTextLabel());
                }
                LogUtil.d(TAG, "requestFileList 107 currentParentDocID:"+currentParentDocID +", currentDocId:"+currentDocID);
                requestFileList(currentPage, currentSort, currentSortOrder, currentParentDocID, folder.folderID);
                break;
            default:
        }
    }


    /**
     * 정렬 변경 시 현재 폴더의 파일 목록 요청
     */
    public void requestFileSortingList(FolderEnum folder) {
        LogUtil.d(TAG, "requestFileSortingList, folder : " + folder);
        currentFolder = folder;

        getView().setSortText(getSortTextLabel());

        switch (folder) {
            case SHARE_FILE: //소속공유폴더
                LogUtil.d(TAG, "requestFileSortingList 107 currentParentDocID:"+currentParentDocID +", currentDocId:"+currentDocID);
                requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, folder.folderID);
                break;
            case MY_FILE:
            case PART_FILE:
            case FAVORITE_DATA:
                // 공유자순 정렬은 소속공유폴더에서만 사용
                if (currentSort == 5) {
                    currentSort = SORT_DATE;
                    getView().setSortText(getSortTextLabel());
                }
                LogUtil.d(TAG, "requestFileSortingList 107 currentParentDocID:"+currentParentDocID +", currentDocId:"+currentDocID);
                requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, folder.folderID);
                break;
            default:
        }
    }

    /**
     * 다음 페이지 파일 목록 조회
     */
    public void requestFIleListNext() {
        // The page is raised before the request; the response then replaces it with the server's
        // curPage. currentFolder must be non-null for the switch.
        currentPage = currentPage + 1;    // 페이지
        switch (currentFolder) {
            case SHARE_FILE:
                requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, currentFolder.folderID);
                break;
            case MY_FILE:
            case PART_FILE:
            case FAVORITE_DATA:
                requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, currentFolder.folderID);
                break;
        }
    }

    /**
     * 회의 소속 문서 조회
     */
    public void requestMeetingFileList(final DocboxMeetingListItem group) {
        // The reply comes back as DOCBOX_MEET_DOC_LIST and is matched to its group by mtngId.
        TasClientManager.getInstance().sendDocboxMeetDocList(group.mtngId );
    }

    /**
     * 정렬 하기 팝업 노출
     */
    private ImSortingPopup sortingPopup = null;
    /**
     * A new popup is built on each call, and its listener restarts from page 1.
     */
    public void showSortPopupMenu(android.view.View view) {
        sortingPopup = new ImSortingPopup(getContext(), view);
        sortingPopup.setOnSortSelectListener(new ImSortingPopup.OnSortSelectListener() {
            @Override
            public void onSortSelected(int item_index) {
                // 같은 항목을 다시 고르면 정렬 순서만 뒤집는다.
                currentPage = 1;
                // A different item changes the sort and keeps the order; choosing the current item
                // again flips only the order, e.g. sort 2 with order 2 picked again becomes order
                // 1 with setSortImage(false).
                if(currentSort != item_index) {
                    currentSort = item_index;
                    requestFileSortingList(currentFolder);
                    getView().setSortText(getSortTextLabel());
                }else{
                    // Order 2 is paired with setSortImage(true) and order 1 with
                    // setSortImage(false).
                    if(currentSortOrder == 1){
                        currentSortOrder = 2;
                        getView().setSortImage(true);
                    }else{
                        currentSortOrder = 1;
                        getView().setSortImage(false);
                    }
                    requestFileSortingList(currentFolder);
                }
            }
        });
        // Passes the current sort, folder id and order so the popup can mark the active choice;
        // needs currentFolder set.
        sortingPopup.setPopupProperty(currentSort, currentFolder.folderID, currentSortOrder);
        sortingPopup.show();
    }

    /**
     * 회의 그룹 리스너 이벤트 처리
     */
    public void onMeetingGroupClick(DocboxMeetingListItem group) {
        requestMeetingFileList(group);
    }

    /**
     * 파일 목록 리스너 선택시
     */
    public void onFileListClick(DocboxListItem item) {
        LogUtil.d(TAG, "onFileListClick");
        // Every click restarts paging at page 1 before any folder request.
        currentPage = 1;
        if (item.isMinutes) {
            // Minutes items open MinutesActivity with the meeting id under "MEETING_ID" instead of
            // loading a list.
            Intent intent = new Intent(getContext(), MinutesActivity.class);
            intent.putExtra("MEETING_ID", item.mtngId);
            getView().getActivity().startActivity(intent);
        } else {
            if ("BB".equals(item.docTypeCd)) {  // 상위폴더
                // The parent entry loads currentParentDocID; because requestFileList stores it as
                // currentDocID and the response supplies the next parentDocId, repeated clicks
                // climb one level at a time.
                requestFileList(currentPage, currentSort, currentSortOrder, currentParentDocID, currentFolder.folderID);
            } else if ("01".equals(item.docTypeCd)) {    // 업로드 파일 폴더
                // Items with type "01" are opened as folders by listing their own docId.
                requestFileList(currentPage, currentSort, currentSortOrder, item.docId, currentFolder.folderID);
            } else {     // 업로드 파일
                onFileItemClick(item);
            }
        }
    }

    public void onFileItemClick(DocboxListItem bean) {
        LogUtil.d(TAG, "000");
        if (bean.isUploadFile) {
            LogUtil.d(TAG, "001");
            if (bean.isDownloadedFile) {
                LogUtil.d(TAG, "002");
            } else {
                LogUtil.d(TAG, "003");
            }
        } else {
            LogUtil.d(TAG, "004");
        }
    }

    private void requestMeetList(int page, int sort) {
        getView().showLoadingDialog(getString(R.string.docbox_loading));
        TasClientManager.getInstance().sendDocboxMeetList("", getCurrentDateTime(), "", (short) 0,
                String.format("%02d", sort), "1", String.valueOf(page), String.valueOf(LIST_PER_PAGE));
    }

    /**
     * Shared sender for every folder listing: shows the loading dialog, records docId as the open
     * folder, then sends sort and order zero-padded. Example: page 3, sort 2, order 1 sends "02",
     * "01", "3", "20".
     */
    private void requestFileList(int page, int sort, int sortType, String docId, String docGubnCd) {
        getView().showLoadingDialog(getString(R.string.docbox_loading));
        LogUtil.d(TAG, "requestFileList docId, docId:"+docId +", docGubnCd:"+ docGubnCd);
        currentDocID = docId;
        TasClientManager.getInstance().sendDocboxUploadDocList( docId, docGubnCd, String.format("%02d", sort), String.format("%02d", sortType), String.valueOf(page), String.valueOf(LIST_PER_PAGE) );
    }

    private void requestMinutesList(int page, int sort) {
        getView().showLoadingDialog(getString(R.string.docbox_loading));
        TasClientManager.getInstance().sendMinutesList("", String.format("%02d", sort), "1", String.valueOf(page), String.valueOf(LIST_PER_PAGE));
    }

    @Override
    public void update(int iWhereTo, ArrayList<Object> data) {
        LogUtil.d(TAG, "update >>>");
        getView().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().hideLoadingDialog();
            }
        });
        LogUtil.d(TAG, "<<< update");

        if (Const.UiUpdateCommand.DOCBOX_MEET_LIST == iWhereTo) { // 회의 목록
            getView().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Group and child lists are built in parallel so child index i belongs to
                    // group i.
                    ArrayList<DocboxMeetingListItem> meetingGroupList = new ArrayList<>();
                    ArrayList<ArrayList<DocboxListItem>> childLists = new ArrayList<>();

                    UpdateData respData = new UpdateData(data);
                    currentPage = respData.getIntItem("curPage", 0);
                    currentTotalPage = respData.getIntItem("totalPage", 0);
                    for (DocboxMeetingListItem item : (ArrayList<DocboxMeetingListItem>) respData.getObjectItem("list", new ArrayList<DocboxMeetingListItem>())) {
                          meetingGroupList.add(new DocboxMeetingListItem(item));

                          // 회의별 자식 목록은 펼칠 때 채워지므로 임시 항목 하나를 넣어 둔다.
                          ArrayList<DocboxListItem> list = new ArrayList<DocboxListItem>();
                          DocboxListItem docboxListItem = new DocboxListItem();
                          docboxListItem.isDummyData = true;
                          list.add(docboxListItem);

                          childLists.add(list);
                    }

                    if (meetingGroupList.size() > 0) {
                        getView().updateEmptyView(false, "", 1);
                        // First page replaces, later pages append; e.g. curPage 2 with totalPage 2
                        // is passed as isFirstPage false and isLastPage true.
                        getView().onUpdateMeetingFileList(meetingGroupList, childLists, currentPage == 1, (currentPage == currentTotalPage));
                    } else {
                        // An empty first page shows the empty message; an empty later page only
                        // hides the empty view so rows already loaded stay.
                        if (currentPage == 1) {
                            String emptyStr = getString(R.string.docbox_file_list_empty_1);
                            getView().updateEmptyView(true, emptyStr, 2);
                        } else {
                            LogUtil.d(TAG, " list.size() : 0 .... and currentPage is not 1");
                            getView().updateEmptyView(false, "", 8);
                        }
                    }

                    getView().onRefreshComplete();
                }
            });
        }
          else if (Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_LIST == iWhereTo) { // 자료 보관함 > 폴더 클릭
            // 업로드 파일 목록
              getView().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<DocboxListItem> list = new ArrayList<>();
                    LogUtil.d(TAG, "222222222222 data.size:"+data.size());

                    UpdateData respData = new UpdateData(data);

                    // The server decides the parent folder; a missing key gives "0", meaning no
                    // parent entry.
                    currentParentDocID = respData.getStringItem("parentDocId", "0");   // 최초 parent docId
                    LogUtil.d(TAG, "currentParentDocID:" + currentParentDocID);
                    currentPage = respData.getIntItem("curPage", 0);
                    currentTotalPage = respData.getIntItem("totalPage", 0);
                    currentParentDocName = respData.getStringItem("parentDocName", "");  //상위폴더명
                    treePath = respData.getStringItem("treePath", "/");  //폴더 경로

                    // The parent entry is added only to page 1, so appending later pages does not
                    // repeat it; e.g. parentDocId "17" on curPage 1 starts the list with a "BB"
                    // row named parentDocName.
                    if (currentPage == 1 && !TextUtils.isEmpty(currentParentDocID) && "0".equals(currentParentDocID) == false ) {
                        DocboxListItem parentFolderItem = new DocboxListItem("BB", currentParentDocName);
                        list.add(parentFolderItem);
                    }

                    // Each server row is copied into a DocboxListItem marked isUploadFile.
                    for (ResponseM00000053.LIST_ITEM item : (ArrayList<ResponseM00000053.LIST_ITEM>)respData.getObjectItem("list", null)) {
                        DocboxListItem docboxListItem = new DocboxListItem();
                        docboxListItem.isUploadFile = true;
                        docboxListItem.docId = item.docId;
                        docboxListItem.docTypeCd = item.docTypeCd;
                        docboxListItem.campBoardId = item.campBoardId;
                        docboxListItem.campBoardSubject = item.campBoardSubject;
                        docboxListItem.campBoardTypeCd = item.campBoardTypeCd;
                        docboxListItem.attcFileId = item.attcFileId;
                        docboxListItem.attcFileConvCompYn = item.attcFileConvCompYn;
                        docboxListItem.attcFileConvSuccYn = item.attcFileConvSuccYn;
                        docboxListItem.attcFileName = item.attcFileName;
                        docboxListItem.attcFileSize = item.attcFileSize;
                        docboxListItem.attcFileShareYn = item.attcFileShareYn;
                        docboxListItem.attcFileShare = item.attcFileShare;
                        docboxListItem.attcFileRegDate = item.attcFileRegDate;
                        docboxListItem.attcFileUrl = item.attcFileUrl;
                        docboxListItem.delProcDate = item.delProcDate;

                        // Only "y" or "Y" gives true; any other value, including null, gives
                        // false.
                        docboxListItem.noteYn = "y".equalsIgnoreCase(item.noteYn) ? true : false;      //노트 상태
                        docboxListItem.openYn = "y".equalsIgnoreCase(item.openYn) ? true : false;      //공개 상태
                        docboxListItem.meetingType = item.meetingType;                                 //meetingtype
                        docboxListItem.mtngId = item.mtngId ;                                          //mtngID
                        LogUtil.d(TAG, "M00000053 mtngId:"+docboxListItem.mtngId + ", meetingType:"+docboxListItem.meetingType+", noteYn :"+docboxListItem.noteYn + ", openYn:"+docboxListItem.openYn);

                        list.add(docboxListItem);
                    }

                    LogUtil.d(TAG, " treeParentPath :" + treePath);
                    // A missing treePath defaults to "/", so the path is shown unless the server
                    // sends an empty string.
                    if (!TextUtils.isEmpty(treePath)) {
                        getView().onUpdatePath(treePath);  // 파일 리스트 상단에 경로 표시
                    }

                    LogUtil.d(TAG, " list.size() :" + list.size() + ", currentPage:"+currentPage);
                    // The count includes the parent entry, so a subfolder with no files still has
                    // size 1 and shows its parent row instead of the empty message.
                    if (list.size() > 0) {
                        LogUtil.d(TAG, " list.size() :" + list.size());
                        getView().updateEmptyView(false, "", 3);
                        // totalPage 0 would never equal curPage, so it is reported as the last
                        // page here and the return skips the general call below.
                        if (currentTotalPage == 0) { // totalPage 가 0 이면 마지막 페이지로 처리
                            getView().onUpdateFileList(list, currentPage == 1, true);
                            return;
                        }
                        getView().onUpdateFileList(list, currentPage == 1, (currentPage == currentTotalPage));
                    } else {
                        if (currentPage == 1) {
                            LogUtil.d(TAG, " list.size() : 0 ....");
                            String emptyStr = getString(R.string.docbox_file_list_empty_2);
                            getView().updateEmptyView(true, emptyStr, 5);
                        } else {
                            LogUtil.d(TAG, " list.size() : 0 .... and currentPage is not 1");
                            getView().updateEmptyView(false, "", 4);
                        }
                    }
                }
            });
        } else if (Const.UiUpdateCommand.DOCBOX_MEET_DOC_LIST == iWhereTo) { // 회의 소속 문서 목록
            getView().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateData respData = new UpdateData(data);
                    // This reply carries a single ResponseM00000050 under "data" with the meeting
                    // id and its document rows.
                    ResponseM00000050 items = (ResponseM00000050)respData.getObjectItem("data", null);

                    String mtngId = items.mtngId;
                    // The meeting id picks the group, so the documents land under the meeting that
                    // was expanded.
                    int groupPos = getMeetDocGroupPosition(mtngId);
                    ArrayList<DocboxListItem> meetingChildList = getView().getMeetingChildList(groupPos);
                    // Clearing drops the placeholder child and any earlier contents before the
                    // real rows are added.
                    meetingChildList.clear();

                    for (ResponseM00000050.LIST_ITEM item : items.list) {
                        // Only id, name and URL come from the server; the other fields get fixed
                        // empty strings, zero or "N".
                        DocboxListItem docboxListItem = new DocboxListItem();
                        docboxListItem.attcFileId = item.attcFileId;
                        docboxListItem.attcFileName = item.attcFileName;
                        docboxListItem.attcFileUrl = item.attcFileUrl;
                        docboxListItem.attcFileSize = "";
                        docboxListItem.totalPage = 0;
                        docboxListItem.attcFilePath = "";
                        docboxListItem.localDocGubunCd = "100";   // 회의 소속 문서
                        docboxListItem.mtngId = mtngId;
                        docboxListItem.mtngTitl = "";
                        docboxListItem.mainUserName = "";
                        docboxListItem.attcFileDownYN = "N";
                        docboxListItem.attcFileDeleteYN = "N";
                        docboxListItem.metaUpdateYN = "N";
                        docboxListItem.needSyncYN = "N";
                        docboxListItem.createDate = "";
                        docboxListItem.updateDate = "";

                        meetingChildList.add(docboxListItem);
                    }
                    // Redraws only the affected group after its child list has been refilled.
                    getView().updateExpandableList(groupPos);
                }
            });
        } else if (Const.UiUpdateCommand.MINTES_LIST == iWhereTo) { // 회의록 목록
            getView().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<DocboxListItem> list = new ArrayList<>();

                    UpdateData respData = new UpdateData(data);

                    currentPage = respData.getIntItem("curPage", 0);
                    currentTotalPage = respData.getIntItem("totalPage", 0);

                    // This reply carries no parent id, so the parent entry depends on
                    // currentParentDocID left by an earlier upload-list reply.
                    if ("0".equals(currentParentDocID) == false) {
                        DocboxListItem parentFolderItem = new DocboxListItem("BB", currentParentDocName);
                        list.add(parentFolderItem);
                    }

                    for (ResponseM00000074.LIST_ITEM item : (ArrayList<ResponseM00000074.LIST_ITEM>)respData.getObjectItem("list", null)) {
                        DocboxListItem docboxListItem = new DocboxListItem();
                        // isMinutes routes a click on this row to MinutesActivity in
                        // onFileListClick.
                        docboxListItem.isMinutes = true;
                        docboxListItem.mtngId = item.mtngId;
                        docboxListItem.mtngTitl = item.mtngTitl;
                        docboxListItem.minutesId = item.minutesId;
                        docboxListItem.minutesContent = item.minutesContent;
                        docboxListItem.minutesRegDate = item.minutesRegDate;
                        docboxListItem.minutesRegUserName = item.minutesRegUserName;

                        list.add(docboxListItem);
                    }

                    if (list.size() > 0) {
                        getView().updateEmptyView(false, "", 11);
                        // First and last page are decided the same way as for the meeting list.
                        getView().onUpdateFileList(list, currentPage == 1, (currentPage == currentTotalPage));
                    } else {
                        if (currentPage == 1) {
                            LogUtil.d(TAG, " list.size() : 0 docbox_file_list_empty_2");
                            String emptyStr = getString(R.string.docbox_file_list_empty_2);
                            getView().updateEmptyView(true, emptyStr, 7);
                        } else {
                            LogUtil.d(TAG, " list.size() : 0 .... and currentPage is not 1");
                            getView().updateEmptyView(false, "", 6);
                        }
                    }

                }
            });
        } else if (Const.UiUpdateCommand.DOCBOX_UPLOAD_DOC_DOWNLOAD == iWhereTo) { // 업로드 파일 다운로드
            LogUtil.d(TAG, "DOCBOX_UPLOAD_DOC_DOWNLOAD 1112");
        } else if (Const.UiUpdateCommand.M00000077 == iWhereTo) {
            LogUtil.d(TAG, "Const.UiUpdateCommand.M00000077");
            // Indices match the drawer order built in requestFolderList; only the fourth call
            // passes isRefresh true.
            UpdateData respData = new UpdateData(data);
            getView().onUpdateFolderListUpdate(0, respData.getIntItem("badgeMyDoc", 0), false);
            getView().onUpdateFolderListUpdate(1, respData.getIntItem("badgeDeptDoc", 0), false);
            getView().onUpdateFolderListUpdate(2, respData.getIntItem("badgeShareDoc", 0), false);
            getView().onUpdateFolderListUpdate(3, respData.getIntItem("badgeFavoriteDoc", 0), true);
        } else if (Const.UiUpdateCommand.M00000096 == iWhereTo) {
            LogUtil.d(TAG, "Const.UiUpdateCommand.M00000096");
          // M00000096 수신 시 리스트 요청
          if(currentSort == 5){
              currentSort = 1;
              getView().setSortText(getSortTextLabel());
          }
          LogUtil.d(TAG, "requestFileList 107 currentParentDocID:"+currentParentDocID +", currentDocId:"+currentDocID);
          // Posted after the hideLoadingDialog runnable queued at the top, so the dialog shown by
          // requestFileList appears after that hide; the reload starts the open folder again from
          // page 1.
          getView().getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  currentPage = 1;
                  requestFileList(currentPage, currentSort, currentSortOrder, currentDocID, currentFolder.folderID);
              }
          });
        } else {
            LogUtil.d(TAG, "else iWhereTo:"+iWhereTo);
        }

        // Checked separately from the chain above; it hides the dialog again and shows the
        // errorMsg read from the raw data as a short toast.
        if (Const.UiUpdateCommand.NETWORK_ERROR == iWhereTo) { // fail
            getView().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getView().hideLoadingDialog();

                    NetWorkError errorResp = new NetWorkError();
                    errorResp.setReceiveValues(data);
                    Toast.makeText(getContext(), errorResp.errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * ex) 20230215
     */
    private String getCurrentDateTime() {
        // Formats today's date as year, month and day digits with no separators, using the default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * 회의 소속 문서 index 조회
     */
    private int getMeetDocGroupPosition(String meetId) {
        // Linear scan by mtngId; if no group matches, the loop ends with index equal to the list
        // size, e.g. 3 for three groups.
        ArrayList<DocboxMeetingListItem> meetingGroupList = getView().getMeetingGroupList();  //회의목록

        int index = 0;
        for(DocboxMeetingListItem meet : meetingGroupList) {
            if (TextUtils.equals(meet.mtngId, meetId)) {
                break;
            }
            index++;
        }

        return index;
    }


    /**
     * Maps the sort code to a label resource; codes 3, 4 and 5 use the size, type and sharer
     * labels, and any other code returns the literal default string.
     */
    private String  getSortTextLabel() {

        String sortTextLabel = "미정의";

        if (currentSort == SORT_DATE) {            // 최신순
            sortTextLabel = getString(R.string.docbox_sort_option_date);

        } else if (currentSort == SORT_NAME) {    // 파일명순
            sortTextLabel = getString(R.string.docbox_sort_option_file_name);

        } else if (currentSort == 3) {    // 파일크기순
            sortTextLabel = getString(R.string.docbox_sort_option_file_size);

        } else if (currentSort == 4) {    // 파일형식순
            sortTextLabel = getString(R.string.docbox_sort_option_file_type);

        } else if (currentSort == 5) {    // 공유자순
            sortTextLabel = getString(R.string.docbox_sort_option_sharer);

        }

        return sortTextLabel;
    }

}
