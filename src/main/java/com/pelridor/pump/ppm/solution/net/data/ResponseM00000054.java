/*
 * A smaller memo download response: a download key, page count, file id, per-page WRITE_ITEM
 * entries and raw bytes.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000054 {

	public class WRITE_ITEM {
		public int page;
		public String meta;				// "300,300/500,400/"
		public ArrayList<MemoDataFromRemote> list;
	}
	public String downloadUuid;				// 고유키
	public int totalPage;				// 메모가 몇쪽에 있는지
	public String attcFileId;			// 문서 아이디
	public ArrayList<WRITE_ITEM> list;
	public byte[] data;					// 메모 이미지


}
