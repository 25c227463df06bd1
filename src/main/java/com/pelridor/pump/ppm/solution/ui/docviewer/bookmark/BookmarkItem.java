/*
 * Holds one bookmark: an id, a 1-based page, and zoom and origin values stored as strings. It
 * defaults to page 1 with "0" for the zoom and both origins.
 */
package com.pelridor.pump.ppm.solution.ui.docviewer.bookmark;

public class BookmarkItem {
	public String id = "";
	public int bookmarkPage = 1;

	public String zoomFactor = "0";
	public String originX = "0";
	public String originY = "0";

	public BookmarkItem() {
	}

	/**
	 * Copies each field; the Strings are immutable, so sharing them with _src is harmless.
	 */
	public BookmarkItem(BookmarkItem _src) {
		this.id = _src.id;
		this.bookmarkPage = _src.bookmarkPage;
		this.zoomFactor = _src.zoomFactor;
		this.originX = _src.originX;
		this.originY = _src.originY;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("BookmarkItem ( ").append(super.toString()).append("    ").append("id = ").append(this.id).append("    ").append("bookmarkPage = ").append(this.bookmarkPage)
				.append("    ").append("zoomFactor = ").append(this.zoomFactor).append("    ").append("originX = ").append(this.originX).append("    ").append("originY = ").append(this.originY)
				.append("    ").append(" )");

		return sb.toString();
	}
}
