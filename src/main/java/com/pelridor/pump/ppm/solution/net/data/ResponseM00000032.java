/*
 * Response holder for one page of chat entries with current and total page numbers.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000032 {

	public int curPage;

	public int totalPage;
	
	public ChatListData[] list;
}
