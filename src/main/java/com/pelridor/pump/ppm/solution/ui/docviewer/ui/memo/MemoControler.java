/*
 * Process-wide singleton that coordinates page memos: it caches memo data per page in a
 * MemoPageDataManager, drives a popup viewer and an editor, and sends memo requests through
 * TasClientManager. As an ObserverForUpdate, it takes the command-coded responses, fills the
 * cache, and broadcasts the MemoConstant completion commands. setAppContext must run before
 * anything else, since it creates the popups, the data manager and the lock. The show methods and
 * the load-response handler change the cache and currentPage while holding lockObj.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.pelridor.pump.ppm.solution.common.notify.ObserverForUpdate;
import com.pelridor.pump.ppm.solution.common.notify.UpdateData;
import com.pelridor.pump.ppm.solution.common.notify.UpdateMain;
import com.pelridor.pump.ppm.solution.net.TasClientManager;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000063;
import com.pelridor.pump.ppm.solution.net.data.ResponseM00000064;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoData;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data.MemoPageDataManager;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.widget.MemoPopupEditer;
import com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.widget.MemoPopupViewer;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MemoControler implements ObserverForUpdate {

    private static final String TAG = "MemoControler";

    /**
     * Replaced on every setAppContext call, so any memos cached earlier are dropped.
     */
    public MemoPageDataManager memoPageDataManager;

    /**
     * Page most recently shown or refreshed; it is sent back as "page" in the MEMO_LOAD_COMPLETED
     * broadcast.
     */
    private int currentPage;

    private Context context;
    private View parent;

    /**
     * Stays null until setAppContext runs, and synchronizing on null throws NullPointerException.
     */
    private Object lockObj;

    private MemoPopupViewer memoPopupViewer;
    private MemoPopupEditer memoPopupEditer;

    //Singleton 패턴 구현
    private static class SingletonHolder {
        /**
         * The holder class is initialized only on the first getInstance call, and JVM class
         * initialization makes that creation thread-safe without explicit locking.
         */
        public static final MemoControler INSTANCE = new MemoControler();

    }

    public static MemoControler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setAppContext(Context appContext) {
        context = appContext;

        memoPopupViewer = new MemoPopupViewer(context);
        memoPopupEditer = new MemoPopupEditer(context);

        memoPageDataManager = new MemoPageDataManager();

        lockObj = new Object();
    }

    /**
     * Removing before adding means a repeated call does not add a second registration, provided
     * updateDel removes the earlier one.
     */
    public void regUpdate() {
        UpdateMain.getInstance().updateDel(this);
        UpdateMain.getInstance().updateAdd(this);
    }

    public void unRegUpdate() {
        LogUtil.d(TAG, "unRegUpdate");
        UpdateMain.getInstance().updateDel(this);
    }

    public void memoPopupViewerCorrectCoord() {
        memoPopupViewer.correctCoord();
    }

    /**
     * The three overloads differ only in the arguments they forward: a trailing 0, the page
     * followed by 0, or docGubnCd.
     */
    public void requestM00000063(String mtngId, String filePath) {
        TasClientManager.getInstance().sendM00000063(mtngId, filePath, 0);
    }

    public void requestM00000063(String mtngId, String filePath, int page) {
        TasClientManager.getInstance().sendM00000063(mtngId, filePath, page, 0);
    }

    public void requestM00000063(String mtngId, String filePath, String docGubnCd) {
        TasClientManager.getInstance().sendM00000063(mtngId, filePath, docGubnCd);
    }

    /**
     * Stores the anchor view and page, loads that page's memo into the viewer and toggles it. Any
     * exception is logged and swallowed, so a failure leaves the popup as it was.
     */
    public void showToggleMemoPopup(View parent, String mtngId, String attcFileId, int currentPage) {
        synchronized (lockObj) {
            try {
                this.parent = parent;
                this.currentPage = currentPage;

                MemoData memoData = memoPageDataManager.getPageData(currentPage);
                memoPopupViewer.setMemoDataNUIRefresh(memoData);
                memoPopupViewer.showToggleMemo(parent);
            } catch (Exception except) {
                LogUtil.d(TAG, "showToggleMemoPopup, exception : " + except.toString());

            }
        }
    }

    /**
     * Same steps as the toggle variant, except it always shows the popup and lets exceptions
     * propagate to the caller.
     */
    public void showMemoPopup(View parent, String mtngId, String attcFileId, int currentPage) {
        synchronized (lockObj) {
            this.parent = parent;
            this.currentPage = currentPage;

            MemoData memoData = memoPageDataManager.getPageData(currentPage);
            memoPopupViewer.setMemoDataNUIRefresh(memoData);
            memoPopupViewer.showMemo(parent);
        }
    }

    public void forceUpdateMemoPopup() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, usually the main thread. The force-refresh command is broadcast 100 ms later,
        // not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateMain.getInstance().updateRun(TAG, MemoConstant.UiUpdateCommand.MEMO_POPUP_VIEWER_FORCE_REFRESH, null);
            }
        }, 100);
    }

    public void updateMemoPopup() {
        memoPopupViewer.update();
    }

    public void dismissMemoPopup() {
        memoPopupViewer.dismissMemo();
    }

    public void refreshMemoPopup(String mtngId, String attcFileId, int currentPage) {
        // Returns without touching the viewer when the identifiers do not match the cached memo
        // set, so page changes in another document leave the popup alone.
        if (memoPageDataManager.isSameMemo(mtngId, attcFileId) == false) {
            return;
        }

        this.currentPage = currentPage;

        MemoData memoData = memoPageDataManager.getPageData(currentPage);
        memoPopupViewer.setMemoDataNUIRefresh(memoData);
    }

    public void refreshOffMemoPopup(String mtngId, String attcFileId, int currentPage) {
        if (memoPageDataManager.isSameMemo(mtngId, attcFileId) == false) {
            return;
        }

        this.currentPage = currentPage;

        MemoData memoData = memoPageDataManager.getPageData(currentPage);
        memoPopupViewer.setMemoDataNUIRefresh(memoData);
    }

    public void showMemoPopupEditer(MemoData memoData) {
        // A new editor is created each time, so isShowingMemoPopupEditer and performClickOkButton
        // always act on the most recently shown one.
        memoPopupEditer = new MemoPopupEditer(context);

        memoPopupEditer.setMemoDataNUIRefresh(memoData);
        memoPopupEditer.show();
    }

    public boolean isShowingMemoPopupEditer() {
        return memoPopupEditer.isShowing();
    }

    public void performClickOkButton() {
        memoPopupEditer.performClickOkButton();
    }

    @Override
    public void update(int command, ArrayList<Object> updateObj) {
        switch (command) {
            // Load response, handled under lockObj: the whole cache is cleared, then keyed by
            // docGubnCd when mtngId is "0" and by mtngId otherwise, then filled with the all-page
            // values followed by each page entry.
            case 100000063: {
                synchronized (lockObj) {
                    LogUtil.d(TAG, "M00000063");

                    ArrayList<ResponseM00000063.SubList> memoDataList = new ArrayList<>();

                    UpdateData updateData = new UpdateData(updateObj);

                    String mtngId = updateData.getStringItem("mtngId", "");
                    String attcFileId = updateData.getStringItem("attcFileId", "");
                    // The response page is read but not kept; the broadcast further down reports
                    // currentPage instead.
                    updateData.getIntItem("page", -1);
                    String messageAll = updateData.getStringItem("messageAll", "");
                    String regDateAll = updateData.getStringItem("regDateAll", "");
                    String metaAll = updateData.getStringItem("metaAll", "");
                    String docGubnCd = updateData.getStringItem("docGubnCd", "");
                    // Unchecked cast; the empty list passed as the default leaves the loop below
                    // with nothing to do when no list is present.
                    memoDataList = (ArrayList<ResponseM00000063.SubList>) updateData.getObjectItem("list", memoDataList);

                    memoPageDataManager.clear();
                    if ("0".equals(mtngId)) {
                        memoPageDataManager.setDefaultData(docGubnCd, attcFileId);
                    } else {
                        memoPageDataManager.setDefaultData(mtngId, attcFileId);
                    }
                    memoPageDataManager.setMemoAllPageData(messageAll, regDateAll, metaAll);

                    for (ResponseM00000063.SubList item : memoDataList) {
                        // item.meta must be non-null here, because length() is called on it for
                        // logging.
                        LogUtil.d(TAG, "[" + TAG + "] M00000063 memoData meta length:" + item.meta.length() + ", item.page:" + item.page + ", attcFileId:" + attcFileId);
                        memoPageDataManager.setMemoPageData(item.page, item.message, item.regDate, item.meta);
                    }


                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mtngId", mtngId);
                    map.put("attcFileId", attcFileId);
                    map.put("docGubnCd", docGubnCd);
                    // Observers receive the page last shown through this controller, not a page
                    // taken from the response.
                    map.put("page", currentPage);
                    ArrayList<Object> param = new ArrayList<>();
                    param.add(map);

                    UpdateMain.getInstance().updateRun(TAG, MemoConstant.UiUpdateCommand.MEMO_LOAD_COMPLETED, param);
                }
            }
            break;

            // Save response, handled without lockObj. The same "0" rule chooses the key, and the
            // cache changes only when it matches the current memo set.
            case 100000064: {
                LogUtil.d(TAG, "M00000064");

                ArrayList<ResponseM00000064.SubList> memoDataList = new ArrayList<>();

                UpdateData updateData = new UpdateData(updateObj);

                String mtngId = updateData.getStringItem("mtngId", "");
                String attcFileId = updateData.getStringItem("attcFileId", "");
                String messageAll = updateData.getStringItem("messageAll", "");
                String regDateAll = updateData.getStringItem("regDateAll", "");
                String metaAll = updateData.getStringItem("metaAll", "");
                String docGubnCd = updateData.getStringItem("docGubnCd", "");
                memoDataList = (ArrayList<ResponseM00000064.SubList>) updateData.getObjectItem("list", memoDataList);
                updateData.getShortItem("status", (short) 0);

                boolean isSameData;
                if ("0".equals(mtngId)) {
                    isSameData = memoPageDataManager.isSameMemo(docGubnCd, attcFileId);
                } else {
                    isSameData = memoPageDataManager.isSameMemo(mtngId, attcFileId);
                }

                LogUtil.d(TAG, "isSameMemo:" + isSameData);
                if (isSameData) {
                    // An empty regDateAll means only per-page results came back, and they are
                    // merged into the existing pages. Otherwise every page entry is dropped and
                    // the all-page values are replaced.
                    if (TextUtils.isEmpty(regDateAll)) {
                        for (ResponseM00000064.SubList item : memoDataList) {
                            LogUtil.d(TAG, "[" + TAG + "] 000064 memoData meta length:" + item.meta.length() + ", item.page:" + item.page + ", attcFileId:" + attcFileId);
                            memoPageDataManager.setMemoPageData(item.page, item.message, item.regDate, item.meta);
                        }
                    } else {
                        memoPageDataManager.clearPageData();
                        memoPageDataManager.setMemoAllPageData(messageAll, regDateAll, metaAll);
                    }
                }

                // Sent whether or not the cache matched, so observers learn of every save
                // completion.
                UpdateMain.getInstance().updateRun(TAG, MemoConstant.UiUpdateCommand.MEMO_SAVE_COMPLETED, null);
            }
            break;
        }

    }

	public void requestM00000064(boolean b, MemoData memoData) {

	}
}
