/*
 * Provides the shared line store for ordinary lines. It is a separate instance from the floating
 * memo store, and getInstance creates it lazily with double-checked locking on the CommonCommand
 * class object.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

import com.pelridor.pump.ppm.solution.widget.docview.addon.line.command.CommonCommand;

public class LineDataManager extends LineDataBase {
	private static volatile LineDataManager  instance ;
	
	private LineDataManager (){
		super();
		init();
	}
	
	public static LineDataManager getInstance(){
		if (instance == null) {
			synchronized (CommonCommand.class) {
				if (instance == null) {
					instance = new LineDataManager();
				}
			}
		}
		
		return instance;
	}
}
