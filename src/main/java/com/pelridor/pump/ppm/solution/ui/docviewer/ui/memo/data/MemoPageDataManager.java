/*
 * Keeps the memos of one document, identified by a meeting id and a file id, and answers which
 * memo applies to a given page. Memos arrive either per page, keyed by page index in pageData, or
 * as a single whole-document memo kept under key 0 in allPageData. getPageData prefers the page's
 * own memo and falls back to the whole-document one. setDefaultData must run before getPageData,
 * since every result copies both ids. clear resets the ids and both maps, while clearPageData
 * drops only the per-page memos.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.pelridor.pump.ppm.solution.util.LogUtil;

/**
 * 메모 데이터 manager
 * */
public class MemoPageDataManager {
    
    // 디버깅 tag
    private static final String TAG = "MemoPageDataManager";
    
    // 전체 페이지 데이터 index
    private static final int ALL_PAGE_DATA_INDEX = 0;
    
    /**
     * 미팅 Id
     *
     * @see #setDefaultData(String meetingId, String fileId)
     * */
    public String meetingId;
    
    /**
     * 파일 Id
     *
     * @see #setDefaultData(String meetingId, String fileId)
     * */
    public String fileId;
    
    /**
     * 개별 페이지 데이터
     *
     * @see #setMemoPageData(int page, String data, String regDate, String meta)
     * @see #setMemoAllPageData(String data, String regDate, String meta)
     * */
    public SparseArray<DataPerPage> pageData;

    /**
     * 전체 페이지 데이터
     *
     * @see #setMemoPageData(int page, String data, String regDate, String meta)
     * @see #setMemoAllPageData(String data, String regDate, String meta)
     * */
    public SparseArray<DataPerPage> allPageData;


    /**
     * Both maps start empty, so hasMemoData is false until one of the setters runs.
     */
    public MemoPageDataManager() {
        this.pageData = new SparseArray<DataPerPage>();
        this.allPageData = new SparseArray<DataPerPage>();
    }


    /**
     * 기본 데이터를 설정한다.
     * 
     * @param meetingId 미팅 id 
     * @param fileId 파일 Id
     * */
    public void setDefaultData(String meetingId, String fileId) {
        // Copies the ids into new String objects, so a null argument throws here.
        this.meetingId = new String(meetingId);
        this.fileId = new String(fileId);

        LogUtil.d(TAG, "setDefaultData meetingId:" + meetingId + ", fileId:" + fileId);
    }

    /**
     * 미팅 Id 반환
     *
     * @return meeting Id
     * */
    public String getMeetingId() {
        return this.meetingId;
    }
    
    /**
     * 파일 Id 반환
     *
     * @return file Id
     * */
    public String getFileId() {
        return this.fileId;
    }


    /**
     * 요청한 미팅, 파일 정보가 현재 데이터와 일치한지를 비교
     * 
     * @param meetingId 미팅 id
     * @param fileId 파일 id
     * @return 두 정보가 모두 일치한다면 TRUE, 아니면 FALSE
     * */
    public boolean isSameMemo(String meetingId, String fileId) {
        // TextUtils.equals treats two nulls as equal, so a manager whose ids were never set
        // matches a request with null ids. After clear, the ids are empty strings and match only
        // empty strings.
        boolean isSame = (TextUtils.equals(this.meetingId, meetingId) && TextUtils.equals(this.fileId, fileId));
        LogUtil.d(TAG, "isSameMemo:" + isSame + ", meetingId:" + meetingId + ", fileId:" + fileId);
        return isSame;
    }


    /**
     * 문서의 개별 페이지에 대한 데이터를 설정한다.
     * 
     * @param page 페이지 index
     * @param data 메모 정보
     * @param regDate 등록 날짜
     * @param meta 기타 데이터 정보
     * 
     * @see #setDefaultData(String, String)
     * */
    public void setMemoPageData(int page, String data, String regDate, String meta) {
        LogUtil.d(TAG, "setMemoPageData page:" + page + ", data:" + data + ", meta:" + meta);
        
        // The setters below turn null text, date or meta into empty strings, so a stored memo
        // never holds null.
        DataPerPage dataPerPage = new DataPerPage();
        dataPerPage.setData(data);
        dataPerPage.setRegDate(regDate);
        dataPerPage.setMeta(meta);

        // SparseArray.append replaces an existing entry for the same key. Setting page 3 twice
        // therefore keeps only the second memo.
        this.pageData.append(page, dataPerPage);
    }
    
    /**
     * 문서의 모든 페이지에 대한 데이터를 설정한다.
     * 
     * @param data 메모 정보
     * @param regDate 등록 날짜
     * @param meta 기타 데이터 정보
     * 
     * @see #setDefaultData(String, String)
     * */
    public void setMemoAllPageData(String data, String regDate, String meta) {
        LogUtil.d(TAG, "setMemoAllPageData data:" + data + ", meta:" + meta);

        DataPerPage dataPerPage = new DataPerPage();
        dataPerPage.setData(data);
        dataPerPage.setRegDate(regDate);
        dataPerPage.setMeta(meta);

        // The key is always 0, so there is at most one whole-document memo, and a later call
        // overwrites the earlier one.
        this.allPageData.append(ALL_PAGE_DATA_INDEX, dataPerPage);
    }

    /**
     * 문서의 개별 페이지에 대한  데이터를 반환한다.
     * 
     * @param page 페이지 index
     * 
     * @return 문서의 개별 페이지에 대한 데이터
     * */
    public MemoData getPageData(int page) {
        // A fresh MemoData is built on each call, so changing the result never changes what is
        // stored here.
        MemoData memoData = new MemoData();

        LogUtil.d(TAG, "getPageData page:" + page);
        // These copies throw outside the try block if setDefaultData never ran and the ids are
        // still null.
        memoData.meetingId = new String(this.meetingId);
        memoData.fileId = new String(this.fileId);
        memoData.page = page;
        memoData.data = "";
        memoData.regDate = "";
        memoData.meta = "";

        try {
            // Example: with memos for page 2 and for the whole document, page 2 returns its own
            // text, while page 5 returns the whole-document text.
            if (hasPageData(page)) {
                DataPerPage pageData = this.pageData.get(page);
                memoData.data = pageData.data;
                memoData.regDate = pageData.regDate;
                memoData.meta = pageData.meta;
            } else if (hasAllPageData()) {
                DataPerPage allPageData = this.allPageData.get(ALL_PAGE_DATA_INDEX);
                memoData.data = allPageData.data;
                memoData.regDate = allPageData.regDate;
                memoData.meta = allPageData.meta;
            } else {
                // Neither kind of memo exists, so the result keeps empty text, date and meta.
                memoData.data = "";
                memoData.regDate = "";
                memoData.meta = "";
            }
        } catch(Exception ex) {
            // A failure is only logged, and the partly filled result is still returned.
            LogUtil.d(TAG, "getPageData ex:" + ex.toString());
        }
        
        return memoData;
    }

    
    /**
     * 메모 데이터 존재 유무
     * 
     * @return 페이지 데이터나 전페 페이지 데이터가 존재할 경우 TRUE, 아니면 FALSE
     * */
    public boolean hasMemoData() {
        // True if any page has a memo, not only the page being shown.
        return hasPageData() || hasAllPageData();
    }
    
    
    /**
     * 개별 페이지 데이터 존재 유무
     * 
     * @param page 페이지 index
     * @return 개별 페이지 데이터가 존재할 경우 TRUE, 아니면 FALSE
     * */
    private boolean hasPageData(int page) {
        boolean has = false;
        
        // The null default makes a page with no entry read as absent.
        DataPerPage dataPerPage = this.pageData.get(page, null);
        if(dataPerPage != null)
            has = true;
        
        return has;
    }

    /**
     * 개별 페이지 데이터 존재 유무
     *
     * @return 개별 페이지 데이터가 존재할 경우 TRUE, 아니면 FALSE
     * */
    private boolean hasPageData() {
        return this.pageData.size() > 0;
    }

    
    /**
     * 문서의 전체 페이지에 대한 데이터 존재 유무
     * 
     * @return 전체 페이지 데이터가 존재할 경우 TRUE, 아니면 FALSE
     * */
    private boolean hasAllPageData() {
        boolean has = false;

        DataPerPage dataPerPage = this.allPageData.get(ALL_PAGE_DATA_INDEX, null);
        if(dataPerPage != null)
            has = true;

        return has;
    }


    /**
     * 개별 페이지 데이터를 초기화 한다.
     * */
    public void clearPageData() {
        // The ids and the whole-document memo stay in place, so getPageData falls back to the
        // whole-document memo afterwards.
        this.pageData.clear();
    }
    
    
    /**
     * 멤버 변수들 초기화 한다.
     * */
    public void clear() {
        // The ids become empty strings rather than null, so getPageData still works after clear
        // and returns empty memos.
        this.meetingId = "";
        this.fileId = "";
        this.pageData.clear();
        this.allPageData.clear();
    }



    /**
     * 개별 페이지의 데이터
     * */
    private final class DataPerPage {
        /**
         * Holds the text, date and meta of one stored memo, each starting as an empty string.
         */
        public String data;
        public String regDate;
        public String meta;
        
        public DataPerPage() {
            this.data = "";
            this.regDate = "";
            this.meta = "";
        }
        
        
        /**
         * 메모 정보 설정
         * 
         * @param data 추가된 메모 정보
         * */
        public void setData(String data) {
            LogUtil.d(TAG, "DataPerPage setData:" + data);

            // Null and empty input both become an empty string, so the copy below never throws.
            if(TextUtils.isEmpty(data))
                data = "";

            this.data = new String(data);
        }
        
        
        /**
         * meta 데이터 설정
         * 
         * @param meta 추가된 meta 정보
         * */
        public void setMeta(String meta) {
            LogUtil.d(TAG, "DataPerPage setMeta:" + meta);

            if(TextUtils.isEmpty(meta))
                meta = "";

            this.meta = new String(meta);
        }


        /**
         * 등록 날짜 설정
         * 
         * @param regDate 등록 날짜
         * */
        public void setRegDate(String regDate) {
            LogUtil.d(TAG, "setRegDate regDate:" + regDate);
            
            // Same null handling as setData and setMeta.
            if (TextUtils.isEmpty(regDate))
                regDate = "";

            this.regDate = new String(regDate);
        }
        
    }
}
