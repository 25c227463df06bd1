/*
 * Holds one memo as a plain mutable record of meeting id, file id, page index, memo text,
 * registration date and meta text. MemoPageDataManager.getPageData builds these, and
 * MemoPopupEditer copies one, edits its text and sends it on.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.ui.memo.data;

/**
 * 개별 메모 정보 데이터 클래스
 * */
public class MemoData {
    /**
     * 미팅 Id
     * */
    public String meetingId;
    
    /**
     * 파일 Id
     * */
    public String fileId;
    
    /**
     * 페이지 index
     * */
    public int page;
    
    /**
     * 메모 text data
     * */
    public String data;
    
    /**
     * 등록 날짜
     * */
    public String regDate;

    /**
     * 기타 meta data
     * */
    public String meta;


    /**
     * Every string starts empty rather than null, so any field can be read or concatenated right
     * after construction.
     */
    public MemoData() {
        this.meetingId = "";
        this.fileId = "";
        this.page = 0;
        this.data = "";
        this.regDate = "";
        this.meta = "";
    }
    

    /**
     * 전달 인자 객체를 바탕으로 내부 데이터를 초기화 한다.
     * 
     * @param srcMemoData 메모 데이터 객체
     * */
    public MemoData(MemoData srcMemoData) {
        // Each string is copied into a new String object, so a null field in the source makes this
        // constructor throw.
        this.meetingId = new String(srcMemoData.meetingId);
        this.fileId = new String(srcMemoData.fileId);
        this.page = srcMemoData.page;
        this.data = new String(srcMemoData.data);
        this.regDate = new String(srcMemoData.regDate);
        this.meta = new String(srcMemoData.meta);
    }


    /**
     * 내부 데이터를 스트링 객체로 반환한다.
     * 
     * @return 데이터 객체의 스트링 정보
     * */
    @Override
    public String toString() {
        return "MemoData ( meetingId = " + this.meetingId +
                "    fileId = " + this.fileId +
                "    page = " + this.page +
                "    data = " + this.data +
                "    regDate = " + this.regDate +
                "    meta = " + this.meta +
                "     )";
    }
}
