package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

/**
 * Document list response with its parent, its tree path and paging.
 */
public class ResponseM00000053 {

	/**
	 * Not static, so it needs an outer instance, as the other inner item classes do.
	 */
	public class LIST_ITEM {
		public String attcFileConvCompYn;
		public String attcFileConvSuccYn;			// 첨부문서 변환 성공 여부
		public String attcFileId;
		public String attcFileUrl;
		public String attcFileName;
		public String mtngId;
		public String meetingType;
		public String campBoardId;		//B: 게시판
		public String docId;
		public String docTypeCd;
		public String openYn;
		public String noteYn;
		public String campBoardSubject;		// 제목
		public String campBoardTypeCd;		// BIZ030001 : 공시문서, 30002 : 보고문서
		public String attcFileRegDate;
		public String attcFileSize;
		public String delProcDate;
		public String attcFileShareYn;
		public String attcFileShare;
	}
	/**
	 * The parent is the root when this is "1"; otherwise it holds an ordinary id string.
	 */
	public String parentDocId;		// "1" 1이면 부모입니다. 1이 아닌 경우 string
	public String parentDocName;	// 부모 문서의 이름
	public String treePath;			// 문서의 계층구조  BIZ010103=부서문서, BIZ040001=예약문서
	public int totalPage;
	public int curPage;
	public ArrayList<LIST_ITEM> list;
}
