/*
 * Provides one shared line store for floating memos. getInstance builds it lazily with
 * double-checked locking on a volatile field, and the constructor calls init so the store is ready
 * to use.
 */
package com.pelridor.pump.ppm.solution.widget.docview.addon.line;

public class FloatingMemoLineDataManager extends LineDataBase {
	private static volatile FloatingMemoLineDataManager  instance ;

	private FloatingMemoLineDataManager (){
		super();
		init();
	}

	public static FloatingMemoLineDataManager getInstance(){
		if (instance == null) {
			synchronized (FloatingMemoLineDataManager.class) {
				if (instance == null) {
					instance = new FloatingMemoLineDataManager();
				}
			}
		}

		return instance;
	}
}
