/*
 * Response holder with an apply flag, one flag per weekday, and start and end times kept as
 * strings.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000020 {
	
	public boolean applyYn;
	
	public boolean monYn;
	
	public boolean tueYn;
	
	public boolean wedYn;
	
	public boolean thurYn;
	
	public boolean friYn;
	
	public boolean satYn;
	
	public boolean sunYn;
	
	public String starttime;
	
	public String endtime;

}
