package com.pelridor.pump.ppm.solution.offline;

import android.os.Environment;

/**
 * Database 관련 상수값들을 가지고 있는 Class<br>
 */
public class DatabaseConst {
    /**
     * 임시 파일이 저장되는 경로
     */
    public static String TEMP_SAVE_PATH = null;
    
    static {
        // Resolved once when the class loads, so the path keeps whatever external storage root the
        // platform reports at that moment; the trailing slash lets callers append a file name
        // directly.
        TEMP_SAVE_PATH  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/TMM/Temp/";
    }

    /***********************************************************************************************
     * COLUMN NAME CONSTANTS
     **********************************************************************************************/

    public static final class MEMO_INFO {
        /** DB Column Name - [메모ID] */
        public static String COLUMN_NAME_MEMO_ID                = "memoId";
        /** DB Column Name - [메모종류] */
        public static String COLUMN_NAME_TYPE                   = "type";
        /** DB Column Name - [노트ID] */
        public static String COLUMN_NAME_NOTE_ID                = "noteId";
        /** DB Column Name - [노트제목] */
        public static String COLUMN_NAME_NOTE_TITLE             = "noteTitle";
        /** DB Column Name - [전체페이지] */
        public static String COLUMN_NAME_TOTAL_PAGE             = "totalPage";
        /** DB Column Name - [회의ID] */
        public static String COLUMN_NAME_MEETING_ID             = "mtngId";
        /** DB Column - [회의명] */
        public static String COLUMN_NAME_MEETING_TITLE          = "mtngTitle";
        /** DB Column - [회의색상] */
        public static String COLUMN_NAME_MEETING_COLOR          = "mtngGubunColor";

        /** DB Column - [메모정보업데이트여부] */
        public static String COLUMN_NAME_MEMO_UPDATE            = "metaUpdateYN";
        /** DB Column - [메모생성날짜] */
        public static String COLUMN_NAME_CREAGE_DATE            = "createDate";
        /** DB Column - [메모업데이트날짜] */
        public static String COLUMN_NAME_UPDATE_DATE            = "updateDate";

        /** 메모정보 Table */
        public static String TABLE_NAME = "PPM_MEMO_INFO";
        /**
         * Positions follow the column order of the PPM_MEMO_INFO CREATE TABLE statement, so a
         * cursor over "SELECT *" can be read by index; adding or reordering a column there shifts
         * every index from that point on.
         */
        public static final int INDEX_MEMO_ID           = 0;
        public static final int INDEX_TYPE              = 1;
        public static final int INDEX_NOTE_ID           = 2;
        public static final int INDEX_NOTE_TITLE        = 3;
        public static final int INDEX_TOTAL_PAGE        = 4;
        public static final int INDEX_MEETING_ID        = 5;
        public static final int INDEX_MEETING_TITLE     = 6;
        public static final int INDEX_MEETING_COLOR     = 7;
        public static final int INDEX_MEMO_UPDATE       = 8;
        public static final int INDEX_CREATE_DATE       = 9;
        public static final int INDEX_UPDATE_DATE       = 10;
    }

    /**
     * MEMO_WRITE_INFO rows belong to a MEMO_INFO row through memoId, and the schema deletes them
     * by cascade when that memo row is deleted.
     */
    public static final class MEMO_WRITE_INFO {
        /** DB Column - [메모정보 ID] */
        public static String COLUMN_MEMO_WRITE_ID       = "mw_id";
        /** DB Column - [메모ID] */
        public static String COLUMN_MEMO_ID             = "memoId";
        /** DB Column - [Write 페이지번호] */
        public static String COLUMN_MEMO_WRITE_PAGE     = "writePage";
        /** DB Column - [Write 정보] */
        public static String COLUMN_MEMO_WRITE_INFO     = "writeInfo";
        /** DB Column - [서버동기화 필요여부] */
        public static String COLUMN_MEMO_WRITE_NEED_SYNC_YN = "needSyncYN";

        /** 메모의 WRITE 정보 Table Name */
        public static String TABLE_NAME = "PPM_MEMO_WRITE_INFO";
        /**
         * Indexes match the column order in the PPM_MEMO_WRITE_INFO CREATE TABLE statement;
         * position 4 is the needSyncYN column even though the constant is named
         * INDEX_MEMO_WRITE_UPDATE.
         */
        public static final int INDEX_MEMO_WRITE_ID     = 0;
        public static final int INDEX_MEMO_ID           = 1;
        public static final int INDEX_MEMO_WRITE_PAGE   = 2;
        public static final int INDEX_MEMO_WRITE_INFO   = 3;
        public static final int INDEX_MEMO_WRITE_UPDATE = 4;
    }
    
    
    /**
     * Broadcast Receiver Action 정보
     */
    public static class broadcast {
        /**
         * Action 정보
         */
        public static class action {
            /** 
             * Local DB 요청 (저장/삭제) Action
             */
            public static final String BROADCAST_DATABASE_UPDATER_SERVICE = "com.telvetia.tmm.offline.action.request.database.process";
        }
    }
}
