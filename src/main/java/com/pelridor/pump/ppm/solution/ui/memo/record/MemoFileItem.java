/*
 * Holds one memo file's record: ids, titles, page count, meeting fields, timestamp strings and a
 * list of MemoWriteInfoItem entries that is built lazily. Callers fill it through the
 * constructors, through setItemby0057 from a server MEMO_ITEM, or by writing fields directly. They
 * then stamp it with generateMemoId and generateUpdateDate, which use "yyyyMMddHHmmss" local-time
 * strings.
 */
package com.pelridor.pump.ppm.solution.ui.memo.record;

import com.pelridor.pump.ppm.solution.net.data.ResponseM00000057;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MemoFileItem implements Serializable
{
	private static final long serialVersionUID = 4803461927999352545L;

	public String memoId;
	public String type;
	public String noteId;
	public String noteTitle;
	public int totalPage;
	public String mtngId;
	public String mtngTitle;
	public String mtngGubunColor;
	public String metaUpdateYN;
	public String createDate;
	public String updateDate;
	/**
	 * Stays null until setMetaItem adds the first entry, so getMetaItem can return null, and
	 * getMetaSize reports 0 in that case.
	 */
	public ArrayList<MemoWriteInfoItem> mWriteInfoList = null;

	public MemoFileItem()
	{
	}

	public MemoFileItem(String memoId, String type, String noteId, String noteTitle, int totalPage, String mtngId,
						String mtngTitle, String mtngGubunColor, String metaUpdateYN, String create_date, String update_date)
	{
		this.memoId = memoId;
		this.type = type;
		this.noteId = noteId;
		this.noteTitle = noteTitle;
		this.totalPage = totalPage;
		this.mtngId = mtngId;
		this.mtngTitle = mtngTitle;
		this.mtngGubunColor = mtngGubunColor;
		this.metaUpdateYN = metaUpdateYN;
		this.createDate = create_date;
		this.updateDate = update_date;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public String getUpdateDate()
	{
		return updateDate;
	}

	/**
	 * Keeps an existing non-empty id; otherwise builds "M" plus the current local time to the
	 * second, so two items given ids within the same second get the same id.
	 */
	public String generateMemoId()
	{
		if (this.memoId == null || this.memoId.isEmpty() == true)
		{
			long now = System.currentTimeMillis();
			Date date = new Date(now);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			this.memoId = "M" + simpleDateFormat.format(date);
		}
		return this.memoId;
	}

	public void generateUpdateDate()
	{
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		this.updateDate = simpleDateFormat.format(date);

		// On the first stamp createDate is blank, so it takes the same value as updateDate; later
		// calls change only updateDate.
		if (this.createDate == null || this.createDate.isEmpty() == true)
			this.createDate = this.updateDate;
	}

	public void setItemby0057(ResponseM00000057.MEMO_ITEM item)
	{
		this.noteId = item.noteId;
		this.totalPage = item.totalPage;
		this.mtngId = item.mtngId;
		this.mtngTitle = item.mtngTitle;
		this.noteTitle = item.noteTitle;
		this.createDate = item.regDate;
		// Puts the same "M" prefix that generateMemoId uses in front of regDate, replacing any
		// earlier memoId.
		this.memoId = "M" + item.regDate;

		// A non-empty meeting id selects type "03"; a null or empty one selects "02".
		if(item.mtngId != null && !item.mtngId.isEmpty())
			this.type = "03";
		else
			this.type = "02";
	}

	public void setMetaItem(MemoWriteInfoItem item)
	{
		if(mWriteInfoList == null)
			mWriteInfoList = new ArrayList<MemoWriteInfoItem> ();

		mWriteInfoList.add(item);
	}

	public ArrayList<MemoWriteInfoItem> getMetaItem()
	{
		return mWriteInfoList;
	}

	public int getMetaSize()
	{
		if(mWriteInfoList != null)
			return mWriteInfoList.size();
		else
			return 0;
	}
}
