package com.telvetia.meap.mas.tas.common.bean;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values of one message part (platform header, header or body). Names keep the order in
 * which they were first set; an absent name reads as null.
 */
public class TasBean {

	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public TasBean() {
	}

	public void setValue(String name, Object value) {
		params.put(name, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(String name) {
		return (T) params.get(name);
	}

	/**
	 * A stored number is converted to the wrapper type asked for (for example an Integer read as
	 * Short); any other value is cast.
	 */
	public <T> T getValue(String name, Class<T> clazz) {
		Object value = params.get(name);
		if (value instanceof Number && !clazz.isInstance(value)) {
			Number number = (Number) value;
			if (clazz == Short.class) {
				return clazz.cast(Short.valueOf(number.shortValue()));
			} else if (clazz == Integer.class) {
				return clazz.cast(Integer.valueOf(number.intValue()));
			} else if (clazz == Long.class) {
				return clazz.cast(Long.valueOf(number.longValue()));
			} else if (clazz == Float.class) {
				return clazz.cast(Float.valueOf(number.floatValue()));
			} else if (clazz == Double.class) {
				return clazz.cast(Double.valueOf(number.doubleValue()));
			} else if (clazz == Byte.class) {
				return clazz.cast(Byte.valueOf(number.byteValue()));
			}
		}
		return clazz.cast(value);
	}

	public Collection<String> getParamNames() {
		return params.keySet();
	}

	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
