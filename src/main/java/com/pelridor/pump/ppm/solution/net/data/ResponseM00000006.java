/*
 * Plain response holder for one person's profile fields plus an image as raw bytes.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000006 {
	public int userIdnfr;

	public String name;

	public String deptName;

	public String email;

	public String position;

	public String sawonNo;

	public String phoneNumber;

	public String officeTel;

	public byte[] image;
}
