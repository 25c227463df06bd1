package com.pelridor.pump.ppm.solution.common.notify;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the observer list and sends each update to every observer in it.
 */
public abstract class UIUpdater {

	/* UIUpdater class 기능
	 Execute의 args:
	 strWho: 업데이트를 하려는 UIUpdater를 create한active name을
	 iWhereTo: 해당UIUpdater에 사용되는 predefined int 값
	 data: argument 객체들의 resizable array
	 */

	/* Observer list를 가지고 add / delete 관리! */

	private CopyOnWriteArrayList<ObserverForUpdate> observers = new CopyOnWriteArrayList<ObserverForUpdate>();

	/**
	 * Nothing stops the same observer being added twice, and then it gets every update twice.
	 */
	public void addOV(ObserverForUpdate ev) {
		observers.add(ev);
	}

	public void deleteOV(ObserverForUpdate ev) {
		observers.remove(ev);
	}
	
	public void clearOv() {
		if (observers != null) {
			observers.clear();
		}
	}

	public abstract void execute(String strWho, int iWhereTo,
								 ArrayList<Object> data);

	public abstract boolean getUpdateStatus();

	/**
	 * The copy-on-write list lets an observer remove itself inside update without breaking this
	 * loop. A removal during the loop takes effect from the next notify.
	 */
	public void notifyOV(int iWhereTo, ArrayList<Object> data) {

		// UIUpdate 상속 class에서 data 처리 후 observer로 등록된 class에 update 함수 call.

		for (ObserverForUpdate ov : observers) {
			ov.update(iWhereTo, data);
		}
	}
}
