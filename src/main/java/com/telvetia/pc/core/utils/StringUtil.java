package com.telvetia.pc.core.utils;

import android.telephony.PhoneNumberUtils;
import android.text.Html;

import java.text.DecimalFormat;

import org.apache.commons.lang.ArrayUtils;

/**
 * <pre>
 * StringUtil
 * Comment: 문자열 포함 여부를 Check 하고, 원하는 방식에 맞게 문자열을 처리하는 함수 집합
 * History :
 * </pre>
 * 
 */
public class StringUtil {
	
	private StringUtil() {
		
	}
	
	/**
	 * <pre>
	 * addDash
	 * Comment: 전화번호에 맞는 패턴으로 변환
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// addDash
	//--------------------------------------------------------------------------
	public static String addDash(String str) {
		// 공백 제거
		str = str.replaceAll(" ", "");

		// '-'가 포함되어 있으면 제거
		if (str.contains("-")) {
			str = str.replace("-", "");
		}

		// 숫자일 경우에만 전화번호 패턴 적용
		if (str.compareTo("") == 0) {
			str = "";
		} else if (!isNum(str)) {
			// 숫자가 아니면 그냥 문자열 반환
			str = str;
		} else {
			// Formatting is applied only to all-digit input, so anything else is returned with its
			// spaces and dashes already stripped.
			str = PhoneNumberUtils.formatNumber(str);
		}
		
		return str;
	}

	
	/**
	 * <pre>
	 * getBold
	 * Comment: 한 단어를 Bold 처리
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getBold
	//--------------------------------------------------------------------------
	public static String getBold(String str) {
		// Wrapping in bold tags and converting back to plain text drops the markup, so the result
		// carries no styling and any HTML in str is also removed.
		return Html.fromHtml("<b>"+str+"</b>").toString();
	}
	
	
	/**
	 * <pre>
	 * getInt
	 * Comment: 문자열이 존재하면 해당 값을 int로 반환
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getInt
	//--------------------------------------------------------------------------
	public static int getInt(String str) {
		int val = 0;
		try {
			// Null, "null" and "" all give 0, as does any unparsable or out-of-int-range text,
			// because the exception is swallowed.
			if (str != null && !str.equals("null") && !str.equals("")) {
				val = Integer.parseInt(str);
			}
		} catch (Exception e) {}
		
		return val;
	}

	
	/**
	 * <pre>
	 * getFloat
	 * Comment: 문자열이 존재하면 해당 값을 float으로 반환
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getFloat
	//--------------------------------------------------------------------------
	public static float getFloat(String str) {
		float val = 0;
		try {
			// Same fallback as getInt: null, "null", "" or unparsable text gives 0.
			if (str != null && !str.equals("null") && !str.equals("")) {
				val = Float.parseFloat(str);
			}
		} catch (Exception e) {}
		
		return val;		
	}
	

	/**
	 * <pre>
	 * getDouble
	 * Comment: 문자열이 존재하면 해당 값을 double로 반환
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getDouble
	//--------------------------------------------------------------------------
	public static double getDouble(String str) {
		double val = 0;

		try {
			// Same fallback as getInt: null, "null", "" or unparsable text gives 0.
			if (str != null && !str.equals("null") && !str.equals("")) {
				val = Double.parseDouble(str);
			}
		} catch (Exception e) {}
		
		return val;		
	}	

	
	/**
	 * <pre>
	 * getBoolean
	 * Comment: 문자열(숫자형태) 을 Boolean 값으로 반환
	 * History :
	 * </pre>
	 * 
	 * @param str 1 or Y 면 true, 나머지는 false
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getBoolean
	//--------------------------------------------------------------------------
	public static boolean getBoolean(String str) {
		
		// The match is exact and case-sensitive; "y", "true" or null all give false.
		if( "1".equals(str) || "Y".equals(str) ) return true;
			
		return false;
	}	
	
	
	/**
	 * <pre>
	 * nullToBlank
	 * Comment: null 또는 "null" 일 경우 공백으로 변환
	 * History :
	 * </pre>
	 * 
	 * @param orish String original string
	 * @return String
	 */
	//--------------------------------------------------------------------------
	// nullToBlank
	//--------------------------------------------------------------------------
	public static String nullToBlank(String orish) {
		String retVal = "";
		try {
			// Only the literal lowercase "null" is mapped to blank; other spellings pass through.
			if (null == orish || orish.equals("null")) {
				retVal = "";
			} else {
				retVal = orish;
			}
		} catch (Exception e) {
			retVal = "";
		}
		
		return retVal;
	}

	
	/**
	 * <pre>
	 * nullToBlankTrim
	 * Comment: null 또는 "null" 일 경우 공백으로 변환 + 좌우 공백 제거
	 * History :
	 * </pre>
	 * 
	 * @param orish String original string
	 * @return String trim
	 */
	//--------------------------------------------------------------------------
	// nullToBlankTrim
	//--------------------------------------------------------------------------
	public static String nullToBlankTrim(String orish) {
		return nullToBlank(orish).trim();
	}
	
	
	/**
	 * <pre>
	 * isBlank
	 * Comment: 공백 문자열 여부 확인
	 * History :
	 * </pre>
	 * 
	 * @param orish String original string
	 * @return boolean
	 */
	//--------------------------------------------------------------------------
	// isBlank
	//--------------------------------------------------------------------------
	public static boolean isBlank(String orish) {
		String s = nullToBlankTrim(orish);
			s = s.replaceAll("\r", "");
			s = s.replaceAll("\n", "");
			// The literal "&nbsp;" entity is also treated as blank, so HTML-derived text holding
			// only such entities counts as empty.
			s = s.replaceAll("&nbsp;", "");

		if (!s.equals("")) {
			return false;
		}

		return true;

	} 


	/**
	 * <pre>
	 * isNum
	 * Comment: 숫자값 여부 확인
	 * History :
	 * </pre>
	 * 
	 * @param orish
	 * @return
	 */
	//--------------------------------------------------------------------------
	// isNum
	//--------------------------------------------------------------------------
	public static boolean isNum(String orish){
		// Blank input, including null and the string "null", is never numeric.
		if(isBlank(orish)){
			return false;
		}else{
			// Surrounding whitespace is ignored, so " 12 " counts as numeric.
			char[] chars = orish.trim().toCharArray();
			int charLength = chars.length;
			if (charLength > 0) {
				// chars 문자열 0 ~ 9 와 비교 
				for (int i = 0; i < charLength; i++) {
					char c = chars[i];
					// Only ASCII '0' to '9' pass, so signs, decimal points and other digit scripts
					// make the value non-numeric.
					if(c < 48 || c > 57 ){
						return false;
					}
				}
				return true;
			}		
		}
		return false;
	}

	
	/**
	 * <pre>
	 * nullOrBlankToZero
	 * Comment: Null or empty 값을 숫자 0 으로 변환
	 * History :
	 * </pre>
	 * 
	 * @param str
	 * @return
	 */
	//--------------------------------------------------------------------------
	// nullOrBlankToZero
	//--------------------------------------------------------------------------
	public static String nullOrBlankToZero(String str) {
		// A whitespace-only string also counts as blank and becomes "0"; any other text, numeric
		// or not, is returned unchanged.
		if(str == null || isBlank(str)) {
			return "0";
		}
		
		return str;
	}
	
	
	/**
	 * <pre>
	 * numberFormat
	 * Comment: 숫자에 콤마(,) 형식을 적용
	 * History :
	 * </pre>
	 * 
	 * @param number
	 * @return
	 */
	//--------------------------------------------------------------------------
	// numberFromat
	//--------------------------------------------------------------------------
	public static String numberFormat(long number) {
		// Grouping uses the default locale's separator, for example 1234567 gives "1,234,567"
		// where the separator is a comma.
		DecimalFormat df = new DecimalFormat("#,###");
        return df.format(number);
	}
	
	
	/**
	 * <pre>
	 * numberFormat
	 * Comment: 숫자에 콤마(,) 형식을 적용
	 * History :
	 * </pre>
	 * 
	 * @param number
	 * @return
	 */
	//--------------------------------------------------------------------------
	// numberFormat
	//--------------------------------------------------------------------------
	public static String numberFormat(float number) {
		// At most two fraction digits are kept, for example 1234.567 gives "1,234.57", and
		// trailing zeros are dropped.
		DecimalFormat df = new DecimalFormat("#,###.##");
		return df.format(number);
	}	
	
	
	/**
	 * <pre>
	 * setPostfixLen
	 * Comment: text 자리수 만큼 채움 (text<space>) 후,
	 *          길이만큼 추출하여 좌측 정렬		
	 * History :
	 * </pre>
	 * 
	 * @param text
	 * @param maxLength
	 * @param split
	 * @return
	 */
	//--------------------------------------------------------------------------
	// setPostfixLen
	//--------------------------------------------------------------------------	
	public static String setPostfixLen(String text, int maxLength, String split) {
		String result = text;
		
		try {
	    	String space = "";
	        // A null text throws here and the catch returns the null text unchanged.
	        byte[] byResult = text.getBytes();
	        
	        int len = maxLength;
	        
	        // Lengths here are counted in bytes of the platform default charset, not in
	        // characters, so multibyte text fills fewer visible columns than maxLength.
	        if(len <= byResult.length) {
	        	// Cutting at a byte count can split a multibyte character, so the tail of the
	        	// result may be a replacement character. With maxLength equal to the byte length
	        	// the text comes back unchanged.
	        	result = new String(ArrayUtils.subarray(byResult,0,len));
	        }
	        else {
	            // Only the missing byte count is padded; for example, 3 bytes with maxLength 8
	            // adds 5 spaces.
	            len = len - byResult.length;
	            
	            for(int i=len; i>0; i--) {
	                space += " ";
	            }
	            
	            result = text + space;
	        }
		} catch (Exception e) {}
		
        return result;
	}
	
	
	/**
	 * <pre>
	 * getYNString
	 * Comment: 입력받은 Boolean 값을 Y, N으로 변환하여 반환
	 * History :
	 * </pre>
	 * 
	 * @return
	 */
	//--------------------------------------------------------------------------
	// getYNString
	//--------------------------------------------------------------------------	
	public static String getYNString(boolean _bool) {
		String result = "N";
		
		if(_bool) result = "Y";
		
		return result;
	}	

}
