/*
 * Holds a file's note data grouped per page, with sticky-message items, and turns those pages into
 * MemoWriteInfoItem records.
 */
package com.pelridor.pump.ppm.solution.net.data;

import com.pelridor.pump.ppm.solution.ui.memo.record.MemoWriteInfoItem;

import java.util.ArrayList;

public class ResponseM00000059 {

	public class POSTIT_ITEM {
		public int msgId;
		public int memoBGColor;
		public int messageColor;
		public int messageSize;
		public int memoXpoint;
		public int memoYpoint;
		public String message;
	}
	public class META_ITEM {
		public int page;
		public String meta;
		public String noteContent;
		public ArrayList<POSTIT_ITEM> list;
	}

	public String attcFileId;
	public String noteId;
	public ArrayList<META_ITEM> list;

	/**
	 * Returns a new list with one MemoWriteInfoItem per page, in the same order, copying meta,
	 * page and noteContent; POSTIT_ITEM lists are not carried over, and a null list throws
	 * NullPointerException.
	 */
	public ArrayList<MemoWriteInfoItem> getMetaList() {
		ArrayList<MemoWriteInfoItem> data = new ArrayList<MemoWriteInfoItem>();
		for (META_ITEM item:list) {
			MemoWriteInfoItem dataItem = new MemoWriteInfoItem();
			dataItem.writeInfo = item.meta;
			dataItem.writePage = item.page;
			dataItem.noteContent = item.noteContent;
			data.add(dataItem);
		}
		return data;
	}

}
