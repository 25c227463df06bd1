/*
 * Holds keypad and input settings as mutable static fields with defaults, split into input
 * behaviour and UI layout groups. No instance is needed, so a change made anywhere is seen by
 * every later reader in the process.
 */
package com.pelridor.pump.ppm.solution.ui.login;

public class CommonOption {
//-------------------------------------------------------------
    // Fuction

    public static Boolean option_func_useCancel = false;      // 취소 버튼 사용 여부

    public static Boolean option_func_useClear = false;       // clear 버튼 사용 여부

    public static Boolean option_func_useCursor = false;      // Cursor

    public static Boolean option_func_useAutoFocus = false;   // Auto Focus 사용 여부

    public static Boolean option_func_useTalkBack = false;    // 접근성 사용(TalkBack)

    /**
     * Input type codes are distinct small ints that are matched against inputType; only one of
     * them is in effect at a time.
     */
    public final static int INPUT_TYPE_TEXT = 0x0000;         // 입력문자열
    public final static int INPUT_TYPE_PASSWORD = 0x0001;     // 입력형태 password
    public final static int INPUT_TYPE_MASKING_PASSWORD = 0x0002; // 입력형태 muilti mask

    /**
     * Starts as plain text; set it to INPUT_TYPE_MASKING_PASSWORD for maskingDelayTime to matter.
     */
    public static int inputType = INPUT_TYPE_TEXT;     // 입력타입 (Text or Password)

    public static int maskingDelayTime = 1;            // 멀티마스킹 딜레이 ( default : 1sec - Zero : Always hide )


    // 최소 자리수
    public static int inputMinLength = 4;

    // 최대 자리수 - 최소 자리수보다 같거나 커야 한다.
    public static int inputNumOTPMaxLength = 6;
    /**
     * The OTP field and the plain numeric field have separate maximums, 6 and 4; both must stay at
     * or above inputMinLength, which is 4 by default.
     */
    public static int inputNumMaxLength = 4;

//-------------------------------------------------------------
    // UI

    // Keypad Orientation
    public static Boolean option_ui_useRotate = false;          // Rotate Use

    public static Boolean option_ui_useCustomDummy = false;     // dymmy Use

    public static Boolean option_ui_useButtonEffect = false;    // Button Effect Use

    // Main Background Use
    public static Boolean option_ui_useInputBoxImage = false;	// 테마 배경을 사용할 것이면 true, 아니면 false

    /**
     * A fractional ratio, so the default 0.8 gives the keypad less height than the 1.0 noted for
     * landscape.
     */
    public static float keypadHeight = 0.8f;                    //(1.0: landscape) Change NumPad Ratio

    public static float buttonMargin = 1.2f;                    // 버턴 사이의 마진
}
