/*
 * Reports sent and received message progress as a count against a total, with received progress
 * also carrying the message's PlatformHeader.
 */
package com.telvetia.meap.mas.tas.client.listener;

import com.telvetia.meap.mas.tas.common.bean.platform.PlatformHeader;

public interface TasProgressListener {

	void onMessageSent(int progress, int total);
	void onMessageReceived(PlatformHeader header, int progress, int total);
}
