package com.pelridor.pump.ppm.solution.util;

/**
 * The app's string helpers; those that com.telvetia.pc.core.utils.StringUtil already has are
 * handed on to it.
 */
public class StringUtil {

	private StringUtil() {
	}

	public static boolean isBlank(String str) {
		return com.telvetia.pc.core.utils.StringUtil.isBlank(str);
	}

	public static String numberFormat(long number) {
		return com.telvetia.pc.core.utils.StringUtil.numberFormat(number);
	}

	public static String numberFormat(float number) {
		return com.telvetia.pc.core.utils.StringUtil.numberFormat(number);
	}

	/**
	 * The int value of str; 0 for null, "null", "" or text that is not an int.
	 */
	public static int toNumber(String str) {
		return com.telvetia.pc.core.utils.StringUtil.getInt(str);
	}

	/**
	 * True when str is not empty and holds only lowercase letters a-z and digits 0-9.
	 */
	public static boolean isLowerAlphanumeric(String str) {
		return str != null && str.matches("[a-z0-9]+");
	}
}
