package com.pelridor.pump.ppm.solution.ui.filebox.records;

/**
 * @explain ClassName : FileItem.java 
 */
public class FileItem {
	public String id;
	public String name;		// 파일 명
	public String order;		// 화면에 표시될 순서
	public String type             = "TREE";
	public String key              = "";		// 파일 경로(server)
	public String parent_key       = "";	// 상위 폴더 key
	public String full_key         = "";		// 폴더의 전체 key
	public String full_path        = "";		// 폴더의 전체 경로
	/**
	 * Starts at -2 until a real depth is assigned.
	 */
	public int depth               = -2;
	/**
	 * Defaults to true, so a node counts as expandable until its children are known.
	 */
	public boolean hasChildren = true;
	// take full File Box when using depth limit
	public boolean isLimitDepth = false; 
		
	public FileItem() {
		
	}
}
