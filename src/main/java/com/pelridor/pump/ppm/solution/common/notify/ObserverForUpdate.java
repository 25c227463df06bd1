package com.pelridor.pump.ppm.solution.common.notify;

import java.util.ArrayList;

/**
 * Implemented by components that need the data sent out through UpdateMain.
 */
public interface ObserverForUpdate {

	/********************************
	 * UIUpdate 객체가 notify하는 경우 자신을 등록한 component응.
	 * 특정 component에서 data를 받을 필요가 있을때 implements하는 interface.
	 * 
	 *********************************/

	public void update(int iWhereTo, ArrayList<Object> aData);

}
