/*
 * Holds the parameters of a paged list request: identifier strings, a set of string search
 * filters, objectId, and the paging values currentPage, rows and isSearch. Every field is public
 * and mutable. The copy constructor lets a caller snapshot a request before changing filters or
 * the page, and toString concatenates every field for logging.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.data;

/**
 * @explain ClassName : EdmDocListRequester.java 
 */
public class EdmDocListRequester {
	public String					userIdnfr;
	public String					mtngId;
	public String					mtngType;
	public String					docId;
	
	// 검색조건
	public String					searchOption;
	public String					searchValue;
	public String					fromDate;
	public String					toDate;
	public String					searchStatus;
	public String					searchFormat;
	public String					workflowStatus;
	public String					activityType;
	public String					uSubFolderCount;
	public String					searchDescend;
	public String					listCallFolderChecked;
	public String					showFolderYn;
	
	public String					objectId;
	
	// 페이징
	public int						currentPage;
	public int						rows;
	public boolean					isSearch;
	
	/**
	 * Leaves strings null, ints 0 and isSearch false; callers fill the public fields directly.
	 */
	public EdmDocListRequester() {
		
	}
	
	/**
	 * 복사
	 * @param requester
	 */
	public EdmDocListRequester(EdmDocListRequester requester) {
		// Copies all twenty fields one by one, so requester must not be null. Strings are shared
		// but immutable, so assigning new values on the copy never alters the source. A field
		// added to the class needs a line here and in toString, or copies and logs will drop it.
		userIdnfr               = requester.userIdnfr;
		mtngId                  = requester.mtngId;
		mtngType                = requester.mtngType;
		docId                   = requester.docId;
		
		// 검색조건
		searchOption            = requester.searchOption;
		searchValue             = requester.searchValue;
		fromDate                = requester.fromDate;
		toDate                  = requester.toDate;
		searchStatus            = requester.searchStatus;
		searchFormat            = requester.searchFormat;
		workflowStatus          = requester.workflowStatus;
		activityType            = requester.activityType;
		uSubFolderCount         = requester.uSubFolderCount;
		searchDescend           = requester.searchDescend;
		listCallFolderChecked   = requester.listCallFolderChecked;
		showFolderYn            = requester.showFolderYn;
		
		objectId                = requester.objectId;
		
		// 페이징
		currentPage             = requester.currentPage;
		rows                    = requester.rows;
		isSearch                = requester.isSearch;
	}

	@Override
	public String toString() {
		// super.toString() adds the Object class name and hash code, so two copies with equal
		// fields still print differently.
		return "EdmDocListRequester ( "
		        + super.toString()
		        + "    userIdnfr = " + this.userIdnfr
		        + "    mtngId = " + this.mtngId
		        + "    mtngType = " + this.mtngType
		        + "    docId = " + this.docId
		        + "    searchOption = " + this.searchOption
		        + "    searchValue = " + this.searchValue
		        + "    fromDate = " + this.fromDate
		        + "    toDate = " + this.toDate
		        + "    searchStatus = " + this.searchStatus
		        + "    searchFormat = " + this.searchFormat
		        + "    workflowStatus = " + this.workflowStatus
		        + "    activityType = " + this.activityType
		        + "    uSubFolderCount = " + this.uSubFolderCount
		        + "    searchDescend = " + this.searchDescend
		        + "    listCallFolderChecked = " + this.listCallFolderChecked
		        + "    showFolderYn = " + this.showFolderYn
		        + "    objectId = " + this.objectId
		        + "    currentPage = " + this.currentPage
		        + "    rows = " + this.rows
		        + "    isSearch = " + this.isSearch
		        + "     )";
	}
}
