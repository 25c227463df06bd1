/*
 * Progress callback for one frame, where total is the full frame length in bytes and done is the
 * number handled so far; TasClientDecoder calls onMessageReceived with these values.
 */
package com.pelridor.meap.mas.tas.client.handler;

import com.pelridor.meap.mas.tas.bean.platform.PlatformHeader;

public interface TasProgressListener {

	public void onMessageReceived(PlatformHeader platformHeader, int total, int done);
	public void onMessageSent(PlatformHeader platformHeader, int total, int done);
	
}
