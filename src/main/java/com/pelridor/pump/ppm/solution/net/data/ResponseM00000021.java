/*
 * Response holder for one page view: status, main and file ids, file name and path, origin and
 * zoom kept as strings, security flag, presenter id and meeting status.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000021 {
	
	public short status;
	
	public String mainId;
	
	public int page;
	
	public String attcFileId;
	
	public String attcFileName;
	
	public String attcFileAbstPath;
	
	// 원점
	public String originX;
	public String originY;
	
	// 줌 배율
	public String zoomFactor;
	public boolean securityYn;
	
	public String presenterId;

	public String mtngStatus;
	
}
