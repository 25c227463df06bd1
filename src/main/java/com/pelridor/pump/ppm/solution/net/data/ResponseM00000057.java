package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

/**
 * Memo list (M00000057): one page of the user's memo files.
 */
public class ResponseM00000057 {

	public class MEMO_ITEM {
		public String noteId;				// 메모 아이디
		public int totalPage;				// 메모 페이지 수
		public String mtngId;				// 회의 아이디 (없으면 개인 메모)
		public String mtngTitle;			// 회의 제목
		public String noteTitle;			// 메모 제목
		public String regDate;				// 등록 일시
	}
	public int curPage;
	public int totalPage;
	public ArrayList<MEMO_ITEM> list;
}
