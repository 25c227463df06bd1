/*
 * Tracks one shared-data exchange for a page: the meeting and attached file it belongs to, and
 * whether it is untouched, requested or answered. The copy constructor copies all three fields.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.data;

public class SharedDataItem {
	
	private static final String TAG = "SharedDataItem";
	
	public String mMeetingId;
	public String mAttachedFileId;
	public int mStatus;

	public static class Status {
		public static final int NOTHING = -1000;
		public static final int REQUEST = 1000;
		public static final int RESPONSE = 2000;
	}

	public SharedDataItem() {
		mMeetingId = "";
		mAttachedFileId = "";
		mStatus = Status.NOTHING;
	}

	public SharedDataItem(SharedDataItem item) {
		mMeetingId = item.mMeetingId;
		mAttachedFileId = item.mAttachedFileId;
		mStatus = item.mStatus;
	}

}
