/*
 * Response holder pairing a file type with an array of file entries.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000008 {
	
	public String fileType;
	
    public MeetingDetailInfoFile[] list;

}
