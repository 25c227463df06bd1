/*
 * Carries a status plus whole-document meta, date and message strings for a file in a meeting, and
 * per-page SubList entries that each add a boolean result.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000064 {

	public final class SubList {
		public int page;
		public String meta;
		public String regDate;
		public String message;
		public boolean result;
	}
	public short status;
	public String attcFileId;			// 문서아이디
	public String mtngId;				// 회의 아이디
	public String docGubnCd;			// 문서코드(ATTC_FILE_BIZ080)
	public String metaAll;
	public String regDateAll;
	public String messageAll;
	public ArrayList<SubList> list;
}
