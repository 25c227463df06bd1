/*
 * Holds shared constants: two string action identifiers and one integer message code, all public
 * static final so other classes read them without an instance.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.common;

/**
 * @explain ClassName : FileBoxConst.java 
 */
public class FileBoxConst {
	public static final String				ACTION_MSG_DOC_ADD_AFTER_EXIT							= "com.pump.ppm.solution.ui.filebox.MSG_DOC_ADD_AFTER_EXIT";
	public static final String				ACTION_MSG_ERROR_END_MEETING_NO_ADD_DOC					= "com.pump.ppm.solution.ui.filebox.ACTION_MSG_ERROR_END_MEETING_NO_ADD_DOC";

	public static final int					MAIL_WHAT_SELECTED_COUNT								= 2001;
}
