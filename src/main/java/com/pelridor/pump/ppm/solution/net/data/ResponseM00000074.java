/*
 * Carries one page of meeting minutes entries, each with ids, title, content and author details,
 * together with paging counters and sort and search strings.
 */
package com.pelridor.pump.ppm.solution.net.data;

import java.util.ArrayList;

public class ResponseM00000074 {

	public class LIST_ITEM {
		public String minutesId;
		public String mtngId;
		public String mtngTitl;					// 회의 제목
		public String minutesContent;
		public String minutesRegDate;
		public String minutesRegUserName;
	}
	public int listPerPage;
	public int startPage;
	public int totalRow;
	public int totalPage;
	public String sortType;
	public String sortAscDesc;
	public String searchString;
	public ArrayList<LIST_ITEM> list;
}
