/*
 * Carries a request payload of three public identifier strings plus a list of file maps. Callers
 * set userIdnfr, mtngId and mtngType directly and fill list through setList, which turns
 * AttachedFile records into id to "name.ext" entries. toString prints every field for logging.
 */
package com.pelridor.pump.ppm.solution.ui.filebox.data;

import com.pelridor.pump.ppm.solution.ui.filebox.records.AttachedFile;
import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @explain ClassName : AddEdmDocRequester.java 
 */
public class AddEdmDocRequester {
	public String										userIdnfr;
	public String										mtngId;
	public String										mtngType;
	public ArrayList<Map<String, String>>				list;
	
	/**
	 * Rebuilds list on each call. Every file goes into one shared map keyed by id, so list ends
	 * with a single map, or with none for null or empty input. Files sharing an id overwrite each
	 * other: two files with id "a" leave one entry.
	 */
	public void setList(ArrayList<AttachedFile> attachedList) {
		if (list==null)
			list = new ArrayList<Map<String, String>>();
		list.clear();
		if (attachedList!=null && attachedList.size()>0) {
			LogUtil.d("edmProtocal", "requestAddEdmDoc, 43, begin ==========================");
			Map<String, String> map = new HashMap<String, String>();
			for(AttachedFile item : attachedList) {
				LogUtil.d("edmProtocal", "requestAddEdmDoc, 43, item.id=" + item.id + ", item.name.ext=" + item.name+"."+item.ext);
				map.put(item.id, item.name+"."+item.ext);
			}
			list.add(map);
		}
		LogUtil.d("edmProtocal", "requestAddEdmDoc, 43, end ==========================");
	}

	@Override
	public String toString() {
		return "AddEdmDocRequester ( "
		        + super.toString()
		        + "    userIdnfr = " + this.userIdnfr
		        + "    mtngId = " + this.mtngId
		        + "    mtngType = " + this.mtngType
		        + "    objectId = " + this.list.toString()
		        + "     )";
	}
}
