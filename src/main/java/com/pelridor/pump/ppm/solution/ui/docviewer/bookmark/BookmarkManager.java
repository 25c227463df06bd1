/*
 * Keeps one process-wide, in-memory list of bookmarks. addBookmark inserts a copy of an item or
 * updates the stored item with the same id, and loadBookmark returns the first stored item whose
 * id matches. The holder class creates the instance on the first getInstance call, and the
 * constructor starts it with an empty list.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.bookmark;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class BookmarkManager {
	private ArrayList<BookmarkItem> bookmarkGroup;

	// singleton의 생성자는 반드시 private이어야 한다.
	private BookmarkManager() {
		initManager();
	}

	private static class SingletonHolder {
		public static final BookmarkManager INSTANCE = new BookmarkManager();
	}

	public static BookmarkManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private void initManager() {
		this.reset();
	}

	public void reset() {
		LogUtil.d("jdoe", "bookmark reset");

		// The list object is reused and cleared, so any reference to it held earlier sees it
		// emptied.
		if (this.bookmarkGroup == null)
			this.bookmarkGroup = new ArrayList<BookmarkItem>();
		else
			this.bookmarkGroup.clear();
	}

	/**
	 * 북마크를 추가한다.
	 */
	public void addBookmark(BookmarkItem _bookmarkItem) {
		try {
			// getInstance() is this same object, so the lookup runs on this list. Keeping at most
			// one item per id means loadBookmark's first match is the only match.
			BookmarkItem result = getInstance().loadBookmark(_bookmarkItem.id);

			if (result == null) {
				// A copy is stored so that later changes to the caller's item do not reach the
				// list.
				this.bookmarkGroup.add(new BookmarkItem(_bookmarkItem));
			} else {
				// An existing entry is updated in place and keeps its id.
				result.bookmarkPage = _bookmarkItem.bookmarkPage;
				result.originX = new String(_bookmarkItem.originX);
				result.originY = new String(_bookmarkItem.originY);
				result.zoomFactor = new String(_bookmarkItem.zoomFactor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BookmarkItem loadBookmark(final String _id) {
		try {
			for (BookmarkItem item : this.bookmarkGroup) {
				// StringUtils.equals is null-safe, so a null _id matches an item whose id is null.
				// The item returned is the live stored object, so changing it changes the list.
				if (StringUtils.equals(_id, item.id)) {
					return item;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
