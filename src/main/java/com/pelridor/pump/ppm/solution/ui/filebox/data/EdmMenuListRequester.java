/*
 * Holds six public string parameters for a request: four identifier strings plus nodeKey and
 * parentNodeKey. It has an empty constructor, a copy constructor and a toString that lists every
 * field for logging.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.data;

/**
 * @explain ClassName : EdmMenuListRequester.java 
 */
public class EdmMenuListRequester {
	public String				userIdnfr;
	public String				mtngId;
	public String				mtngType;
	public String				docId;
	public String				nodeKey;
	public String				parentNodeKey;
	
	public EdmMenuListRequester() {
		
	}
	
	/**
	 * 복사
	 * 
	 * @param requester
	 */
	public EdmMenuListRequester(EdmMenuListRequester requester) {
		// Copies all six fields from requester, which must be non-null; later assignments on
		// either object do not affect the other.
		userIdnfr           = requester.userIdnfr;
		mtngId              = requester.mtngId;
		mtngType            = requester.mtngType;
		docId               = requester.docId;
		
		nodeKey             = requester.nodeKey;
		parentNodeKey       = requester.parentNodeKey;
	}

	@Override
	public String toString() {
		return "EdmMenuListRequester ( "
		        + super.toString()
		        + "    userIdnfr = " + this.userIdnfr
		        + "    mtngId = " + this.mtngId
		        + "    mtngType = " + this.mtngType
		        + "    docId = " + this.docId
		        + "    nodeKey = " + this.nodeKey
		        + "    parentNodeKey = " + this.parentNodeKey
		        + "     )";
	}
}
