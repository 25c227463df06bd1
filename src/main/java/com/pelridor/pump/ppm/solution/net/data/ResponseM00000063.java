/*
 * Carries memo data for a file in a meeting: whole-document meta, date and message strings, plus
 * per-page SubList entries holding the same three values.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000063 {

	public final class SubList {
		public int page;
		public String meta;
		public String regDate;
		public String message;
	}
	public String attcFileId;			// 문서아이디
	public String mtngId;				// 회의 아이디
	public String docGubnCd;			// 문서코드(ATTC_FILE_BIZ080)
	public int page;
	public String metaAll;
	public String regDateAll;
	public String messageAll;

	public ArrayList<SubList> list;

}
