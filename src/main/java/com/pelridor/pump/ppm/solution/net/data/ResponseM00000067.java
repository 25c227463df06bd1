/*
 * Carries a file's thumbnail entries with page count, start index and image URL.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000067 {

	public String attcFileId;
	public String startIdx;
	public int totalPage;
	public String imageUrl;
	public ThumbnailDataInfo[] list;
}
