/*
 * Carries a downloaded memo document: file and meeting details, a raw byte array, and per-page
 * WRITE_ITEM entries, each holding a meta string and a MemoDataFromRemote list.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000051 {

	public class WRITE_ITEM {
		public int page;
		public String meta;				// "300,300/500,400/"
		public ArrayList<MemoDataFromRemote> list;
	}
	public String downloadUuid;
	public int totalPage;				// 메모가 몇쪽에 있는지
	public String attcFileName;			// 문서 이름
	public String attcFileId;			// 문서 아이디
	public String mtngId;				// 회의 아이디
	public ArrayList<WRITE_ITEM> list;
	public byte[] data;					// 메모 이미지
	public String mainUserName;
	public String mtngTitl;
	public String attcFileRegDate;
	public String attcFileSize;

}
