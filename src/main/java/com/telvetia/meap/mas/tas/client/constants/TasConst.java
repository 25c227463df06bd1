/*
 * Timeout values for the client, all in milliseconds.
 */
package com.telvetia.meap.mas.tas.client.constants;

public class TasConst {

    public static class Timeout {
        public static final long CONNECTION_TIMEOUT_MILLIS = 60000;
        public static final long WRITE_TIMEOUT_MILLIS = 5000;               // 버퍼에 적절히 쓰기 위한 제한 시간
        public static final long READ_TIMEOUT_MILLIS = 30000;
        public static final long READ_IDLE_TIMEOUT_MILLIS = 10000;
        public static final long WRITE_IDLE_TIMEOUT_MILLIS = 10000;         // 버퍼에 메시지가 쓰이지 않는 시간 동안(= write() 메소드를 호출하지 않는 시간 동안)
        /**
         * Zero is kept here as the all-idle limit.
         */
        public static final long ALL_IDLE_TIMEOUT_MILLIS = 0;
    }

}
