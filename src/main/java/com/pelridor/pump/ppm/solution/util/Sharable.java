/*
 * Carries an object through a Parcel inside one process by keeping it in a static map and writing
 * only a long key. writeToParcel takes the next key under the class lock and stores the object.
 * createFromParcel reads the key and removes the entry, so each written parcel can be unpacked
 * once; a second read gets null and a warning.
 */
package com.pelridor.pump.ppm.solution.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Sharable implements Parcelable {

	private static final String TAG = Sharable.class.getSimpleName();

	public Sharable(Object obj) {
		this.obj = obj;
	}

	public Sharable(Parcel in) {
		readFromParcel(in);
	}

	public Object obj() {
		return obj;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		long key;
		synchronized (Sharable.class) {
			key = hashKey;
			hashKey++;
		}
		dest.writeLong(key);
		put(key, obj);
	}

	@SuppressWarnings("unused")
	private void readFromParcel(Parcel in) {
		long key = in.readLong();
		obj = get(key);
		if (obj == null) {
			LogUtil.w(TAG, "No Sharable Object!");
		}
	}

	public static final Creator<Sharable> CREATOR = new Creator<Sharable>() {
		public Sharable createFromParcel(Parcel in) {
			return new Sharable(in);
		}

		public Sharable[] newArray(int size) {
			return new Sharable[size];
		}
	};

	/**
	 * Counter shared by every instance, so each write gets its own key.
	 */
	private static long hashKey = 0L;
	private static final Map<Long, Object> map = new ConcurrentHashMap<Long, Object>();

	private static synchronized void put(long key, Object obj) {
		map.put(key, obj);
	}

	private static synchronized Object get(long key) {
		Object obj = map.remove(key);
		return obj;
	}

	private Object obj;
}
