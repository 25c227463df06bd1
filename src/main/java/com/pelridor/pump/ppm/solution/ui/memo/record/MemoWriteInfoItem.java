/*
 * The entry type kept in MemoFileItem's write-info list, carrying one page's written data under a
 * memoId and page number.
 */
package com.pelridor.pump.ppm.solution.ui.memo.record;

import java.io.Serializable;

public class MemoWriteInfoItem implements Serializable 
{
	private static final long serialVersionUID = 6554520776049485666L;

	public int mw_id;
	public String memoId;
	public int writePage;
	public String writeInfo;
	public String noteContent;
	/**
	 * Starts as "N" for the no-argument constructor; the four-argument constructor replaces it
	 * with whatever value it is given.
	 */
	public String needSyncYN = "N";

	public MemoWriteInfoItem()
	{

	}

	public MemoWriteInfoItem(String memoId, int writePage, String writeInfo, String needSyncYN)
	{
		this.memoId = memoId;
		this.writePage = writePage;
		this.writeInfo = writeInfo;
		this.needSyncYN = needSyncYN;
	}
}
