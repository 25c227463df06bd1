package com.pelridor.pump.ppm.solution.common.notify;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import java.util.ArrayList;

/********************************
 * UpdateMain.java UI업데이트 접속점.
 * 
 * 
 *
 *********************************/
public class UpdateMain {

	/* Singleton으로 하나의 entry point를 가지도록 ex) get the updater();
	 * 이 은 따라서 정의된 Interface를 사용해서 UIUpdate class를 달리해서 (상속) 새로 사용가능하게 하기위함.
	 * 현재는 PPMUIUpdate class만 정의 되어 있으나, Linked list로 UIUpdate별로 한 개의 observers CopyOnWriteArrayList를 가지게 변경 가능.
	 * 하나의 UIUpdate class는 이와 같으니 그리고 나중에 바꿀 수 있게를 기본으로 따름. */
	
	private static final String TAG = UpdateMain.class.getSimpleName();
    /**
     * A single updater for the whole app, so every observer gets every update whatever its
     * iWhereTo.
     */
    private UIUpdater			mUpdater = new PPMUIUpdate();

	private UpdateMain() {
	}

	/**
	 * Holder idiom: the instance is made lazily and thread-safely on the first getInstance call.
	 */
	private static final class SingletonHolder {
		static final UpdateMain instance = new UpdateMain();
	}

	public static UpdateMain getInstance() {
		return SingletonHolder.instance;
	}

	/* 정의된 UIUpdate(entry point)에 notify. */
	public void updateRun(String strWho, int iWhereTo, ArrayList<Object> data)
    {
		if (data != null)
		{
			// Only the logging skips a null list. It is still passed on to the observers.
			LogUtil.d(TAG, "strWho = " + strWho + " / iWhereTo = " + iWhereTo + " / data = " + data.toString());
		}

		this.mUpdater.execute(strWho, iWhereTo, data);
	}
	
	/* 정의된 UIUpdate(tab)에 update receiver 등록.add. */
	public void updateAdd(ObserverForUpdate ov)
	{
		LogUtil.i(TAG, "updateAdd = " + ov.toString());
		
		this.mUpdater.addOV(ov);
	}
	
	/* 정의된 UIUpdate(tab)에 update receiver 등록해지.delete. */
	public void updateDel(ObserverForUpdate ov)
	{
		// ov must not be null, because toString is called before it is removed.
		LogUtil.i(TAG, "updateDel = " + ov.toString());
		
		this.mUpdater.deleteOV(ov);
	}

	public void updateClear(){
		LogUtil.i(TAG, "updateClear");

		this.mUpdater.clearOv();
	}
}
