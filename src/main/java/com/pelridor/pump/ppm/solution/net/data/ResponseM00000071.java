/*
 * Carries a meeting's dates and status, the server's current time and three period values, all as
 * strings.
 */
package com.pelridor.pump.ppm.solution.net.data;

public class ResponseM00000071 {

	public String mtngId;
	public String mtngStartDate;
	public String mtngEndDate;
	public String mtngRestartDate;
	public String mtngStatus;

	public String serverNowDate;
	public String startLapsePeriod;
	public String endRemainPeriod;
	public String restartLapsePeriod;
}
