package com.pelridor.pump.ppm.solution.offline;

import android.content.Context;

import com.pelridor.pump.ppm.solution.util.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Local DB 관리를 위한 DatabseHelper Class<br>
 * 테이블 생성 및 관리<br>
 * 테이블 간략소개<br>
 * - 첨부파일(문서) 정보 Table : PPM_DOC_INFO<br>
 * - 메타정보 Table : PPM_DOC_WRITE_INFO, PPM_DOC_POSTIT_INFO<br>
 * - 노트제작(일반) 정보 Table : PPM_MEMO_INFO, PPM_MEMO_WRITE_INFO
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /** Database 버전 */
    private static final int DATABASE_VERSION = 3;
    
    /** Database 이름 */
    public static final String DATABASE_NAME = "PPMDocInfo.db";
    
    /** 오픈된 Database */
    private SQLiteDatabase mSqliteDatabase = null;
    
    /** instance 변수 */
    private static DatabaseHelper mInstance = null;
    
    /**
     * Neither of these two static fields is read or written anywhere in this class.
     */
    private static DatabaseHelper dB = null;
    
    private static SQLiteDatabase db = null;

    /** Number of beginTransaction calls that joined the current transaction */
    private int mTransactionDepth = 0;

    /**
     * Synchronized so that two threads calling at the same time cannot open two helpers on the
     * same file; the first caller's Context is kept for the process lifetime, and later Context
     * arguments are ignored.
     */
    public synchronized static DatabaseHelper getInstance(Context context){
        if (mInstance == null) {
            mInstance = new DatabaseHelper(context);
        }
        return mInstance;
    }
    
    /**
     * Returns the connection opened in the constructor instead of opening one per call, so every
     * caller shares one connection and one transaction state.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        // 인스턴스 호출시 오픈된 Database 를 매번 리턴함
        return mSqliteDatabase;
    }
    
    
    /**
     * Constructor
     * @param context
     */
    public DatabaseHelper(Context context) {
        // Passing DATABASE_VERSION here means that when the file on disk has an older version, the
        // library runs onUpgrade while the connection is first opened, which happens in the
        // constructor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // database 사용전에 비밀번호 전달
        mSqliteDatabase = super.getWritableDatabase("DB_PASSWORD_PLACEHOLDER");
    }
    
    /**
     * 인스턴스 클래스에서 우선 Open 한 Database 가 닫히는 것을 막기 위해 Override 함
     */
    @Override
    public void close() {
        // Left empty on purpose so that callers using the usual open/close pattern cannot close
        // the shared connection; after this call isOpen() still returns true.
        LogUtil.e(TAG, "***** DatabaseHelper close() ! *****");
    }
    
    /* (non-Javadoc)
     * @see net.sqlcipher.database.SQLiteOpenHelper#onCreate(net.sqlcipher.database.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Database 가 없을 경우 최초로 생성될때 한번 호출됨
        LogUtil.e(TAG, "***** createTables > create table start.");
        // Statements run in array order, and each index must come after its table. PPM_DOC_INFO
        // and PPM_MEMO_INFO are created before the tables whose REFERENCES clauses point at them.
        final String CREATE_TABLES[] = new String[] {

            // 1. 문서정보 Table 및 Index 생성
                "CREATE TABLE " + DOCBOX_File.TABLE_NAME + " ( "
                   + DOCBOX_File.COLUMN_NAME_FILE_ID + " TEXT PRIMARY KEY,"
                   + DOCBOX_File.COLUMN_NAME_FILE_NAME + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_SIZE + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_TOTAL_PAGE + " INTEGER,"
                   + DOCBOX_File.COLUMN_NAME_FILE_PATH + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_CATEGORY + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_MEET_ID + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_MEET_TITLE + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_USER_NAME + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_YN + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_DELETE_YN + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_MODIFY_YN + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_NEED_SYNC_YN + " TEXT DEFAULT 'N',"
                   + DOCBOX_File.COLUMN_NAME_FILE_DOWNLOAD_DATE + " TEXT,"
                   + DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE + " TEXT"
                   + ")",
                "CREATE INDEX FILE_TABLE_INDEX_0 ON "+ DOCBOX_File.TABLE_NAME +" ( "+ DOCBOX_File.COLUMN_NAME_FILE_ID +" )",
                "CREATE INDEX FILE_TABLE_INDEX_1 ON "+ DOCBOX_File.TABLE_NAME +" ( "+ DOCBOX_File.COLUMN_NAME_CATEGORY +" )",
                "CREATE INDEX FILE_TABLE_INDEX_3 ON "+ DOCBOX_File.TABLE_NAME +" ( "+ DOCBOX_File.COLUMN_NAME_FILE_MODIFY_DATE +" )",

            // 2. 메타정보(노트제작) Table 및 Index 생성
                "CREATE TABLE " + DOCBOX_Write.TABLE_NAME + " ( "
                   + DOCBOX_Write.COLUMN_NAME_DW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                   + DOCBOX_Write.COLUMN_NAME_FILE_ID + " TEXT REFERENCES " + DOCBOX_File.TABLE_NAME + "(" + DOCBOX_File.COLUMN_NAME_FILE_ID + ") ON DELETE CASCADE,"
                   + DOCBOX_Write.COLUMN_NAME_PAGE_NO + " INTEGER,"
                   + DOCBOX_Write.COLUMN_NAME_DATA + " TEXT,"
                   + DOCBOX_Write.COLUMN_NAME_NEED_SYNC_YN + " TEXT DEFAULT 'N'"
                   + ")",
                "CREATE INDEX META_TABLE_INDEX_0 ON "+ DOCBOX_Write.TABLE_NAME +" ( "+ DOCBOX_Write.COLUMN_NAME_FILE_ID +" )",

            // 3. 메타정보(포스트 잇) Table 및 Index 생성
                "CREATE TABLE " + DOCBOX_Postit.TABLE_NAME + " ( "
                   + DOCBOX_Postit.COLUMN_NAME_DP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                   + DOCBOX_Postit.COLUMN_NAME_FILE_ID + " TEXT REFERENCES " + DOCBOX_File.TABLE_NAME + "(" + DOCBOX_File.COLUMN_NAME_FILE_ID + ") ON DELETE CASCADE,"
                   + DOCBOX_Postit.COLUMN_NAME_PAGE_NO + " INTEGER,"
                   + DOCBOX_Postit.COLUMN_NAME_DATA + " TEXT"
                   + ")",
                "CREATE INDEX MEMO_TABLE_INDEX_0 ON "+ DOCBOX_Postit.TABLE_NAME +" ( "+ DOCBOX_Write.COLUMN_NAME_FILE_ID +" )",

            // 4. 메모(일반) 정보 Table 및 Index 생성
                "CREATE TABLE " + DatabaseConst.MEMO_INFO.TABLE_NAME + " ( "
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_ID + " TEXT PRIMARY KEY,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_TYPE + " TEXT NOT NULL,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_ID + " TEXT,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_NOTE_TITLE + " TEXT NOT NULL,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_TOTAL_PAGE + " INTEGER NOT NULL,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_ID + " TEXT,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_TITLE + " TEXT,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEETING_COLOR + " TEXT,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_UPDATE + " TEXT NOT NULL DEFAULT 'Y',"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_CREAGE_DATE + " TEXT NOT NULL,"
                   + DatabaseConst.MEMO_INFO.COLUMN_NAME_UPDATE_DATE + " TEXT NOT NULL"
                   + ")",
                "CREATE INDEX doc_memo_type_idx ON "+ DatabaseConst.MEMO_INFO.TABLE_NAME +" ( "+ DatabaseConst.MEMO_INFO.COLUMN_NAME_TYPE +" )",
                "CREATE INDEX doc_memo_updateDate_idx ON "+ DatabaseConst.MEMO_INFO.TABLE_NAME +" ( "+ DatabaseConst.MEMO_INFO.COLUMN_NAME_UPDATE_DATE +" )",

            // 5. 메모(일반) Write 정보 Table 및 Index 생성
                "CREATE TABLE " + DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME + " ( "
                   + DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                   + DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID + " TEXT REFERENCES " + DatabaseConst.MEMO_INFO.TABLE_NAME + "(" + DatabaseConst.MEMO_INFO.COLUMN_NAME_MEMO_ID + ") ON DELETE CASCADE,"
                   + DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE + " INTEGER NOT NULL,"
                   + DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_INFO + " TEXT NOT NULL,"
                   + DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_NEED_SYNC_YN + " TEXT NOT NULL"
                   + ")",
                "CREATE INDEX doc_memo_write_memoId_idx ON "+ DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME +" ( "+ DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_ID +" )",
                "CREATE INDEX doc_memo_write_writePage_idx ON "+ DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME +" ( "+ DatabaseConst.MEMO_WRITE_INFO.COLUMN_MEMO_WRITE_PAGE +" )",
        };

        // Nothing catches errors inside the loop, so a failing statement throws out of onCreate
        // and stops the rest from running.
        for (int i = 0; i < CREATE_TABLES.length; i++) db.execSQL(CREATE_TABLES[i]);
        LogUtil.e(TAG, "***** createTables > create table end.");
    }

    /* (non-Javadoc)
     * @see net.sqlcipher.database.SQLiteOpenHelper#onUpgrade(net.sqlcipher.database.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Database 업그레이드 시 모든 테이블을 Drop 후 재생성
        LogUtil.e(TAG, "***** upgradeTables > upgrade table start.");

        // Every upgrade drops every table, whatever oldVersion and newVersion are, so all local
        // documents, memos and unsynced rows are lost; needSyncYN flags do not survive an upgrade.
        final String UPGRADE_TABLES[] = new String[] {
                "DROP TABLE IF EXISTS "+ DOCBOX_File.TABLE_NAME,// Drop The DOC FILES TABLES
                "DROP TABLE IF EXISTS "+ DOCBOX_Write.TABLE_NAME,// Drop META INFO TABLES
                "DROP TABLE IF EXISTS "+ DOCBOX_Postit.TABLE_NAME,// Drop POSTIT INFO TABLES
                "DROP TABLE IF EXISTS "+ DatabaseConst.MEMO_INFO.TABLE_NAME,                       // 일반메모정보
                "DROP TABLE IF EXISTS "+ DatabaseConst.MEMO_WRITE_INFO.TABLE_NAME,                  // 일반메모(write)정보
        };

        // The loop drops parent tables before their child tables; because of IF EXISTS, a table
        // that is already missing does not stop the loop.
        for(int i = 0; i< UPGRADE_TABLES.length; i++) {
            db.execSQL(UPGRADE_TABLES[i]);
        }

        // Rebuilds the full current schema after the drops, so onCreate must always describe the
        // newest layout.
        onCreate(db);
        LogUtil.e(TAG, "***** upgradeTables > upgrade table end.");
    }

    /**
     * Returns false only when no connection was ever assigned; because close() is overridden to do
     * nothing, closing through this helper never makes it false.
     */
    public boolean isOpen() {
        if (mSqliteDatabase == null) {
            return false;
        }
        else {
            return mSqliteDatabase.isOpen();
        }
    }

    /**
     * Starts a transaction only when none is active, so nested calls join the outer transaction
     * instead of nesting; exceptions are logged and swallowed, so callers cannot tell whether the
     * transaction began.
     */
    public void beginTransaction() {
        try {
            if (mSqliteDatabase != null) {
                if (!mSqliteDatabase.inTransaction()) {
                    mSqliteDatabase.beginTransaction();
                    mTransactionDepth = 0;
                }
                mTransactionDepth++;
            }
            LogUtil.e(TAG, "***** DatabaseHelper beginTransaction ! *****");
        } catch(Exception e) {
            LogUtil.ex(TAG, e);
        }
    }

    /**
     * Has no effect outside a transaction; inside one, it marks the whole current transaction to
     * commit at endTransaction.
     */
    public void setTransactionSuccessful() {
        try {
            if(mSqliteDatabase != null && mSqliteDatabase.inTransaction()) {
                mSqliteDatabase.setTransactionSuccessful();
            }
            LogUtil.e(TAG, "***** DatabaseHelper setTransactionSuccessful ! *****");
        } catch (Exception e) {
            LogUtil.ex(TAG, e);
        }
    }

    /**
     * Ends the transaction when the outermost caller ends it, committing only when
     * setTransactionSuccessful was called since it began and rolling back otherwise; calling it
     * with no active transaction does nothing. Returns false when ending it failed.
     */
    public boolean endTransaction() {
        try {
            if (mSqliteDatabase != null && mSqliteDatabase.inTransaction() && --mTransactionDepth <= 0) {
                mTransactionDepth = 0;
                mSqliteDatabase.endTransaction();
            }
            LogUtil.e(TAG, "***** DatabaseHelper endTransaction ! *****");
        } catch (Exception e) {
            LogUtil.ex(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * The file id column refers to PPM_DOC_INFO with ON DELETE CASCADE, and dp_id is assigned by
     * AUTOINCREMENT.
     */
    public static final class DOCBOX_Postit {
        /** DB Column Name - [문서ID] */
        public static String COLUMN_NAME_FILE_ID                = "attcFileId";
        /** DB Column Name - [페이지번호] */
        public static String COLUMN_NAME_PAGE_NO                = "postitPage";
        /** DB Column Name - [포스트 잇 정보] */
        public static String COLUMN_NAME_DATA                   = "postitInfo";
        /** DB Column Name - [ID] */
        public static String COLUMN_NAME_DP_ID                  = "dp_id";
        
        /** DB Table Name - [포스트 잇 정보] */
        public static String TABLE_NAME = "PPM_DOC_POSTIT_INFO";
    }

    /**
     * Shares the attcFileId, writePage and writeInfo names with other tables, so queries that join
     * tables need those columns qualified by table name.
     */
    public static final class DOCBOX_Write {
        /** DB Column Name - [문서ID] */
        public static String COLUMN_NAME_FILE_ID                = "attcFileId";
        /** DB Column Name - [페이지번호] */
        public static String COLUMN_NAME_PAGE_NO                = "writePage";
        /** DB Column Name - [메타정보] */
        public static String COLUMN_NAME_DATA                   = "writeInfo";
        /** DB Column Name - [ID] */
        public static String COLUMN_NAME_DW_ID                  = "dw_id";
        /** 내부 DB Column Name - [동기화_여부] */
        public static String COLUMN_NAME_NEED_SYNC_YN           = "needSyncYN";

        /** DB Table Name - [문서 Write 정보] */
        public static String TABLE_NAME = "PPM_DOC_WRITE_INFO";
    }

    /**
     * Column names mtngId, metaUpdateYN, createDate, updateDate and needSyncYN also appear in
     * other tables; the spelling "totlaPage" is the real column name stored in the database files,
     * so changing the string breaks existing data unless the tables are rebuilt.
     */
    public static final class DOCBOX_File {
        /** DB Column Name - [문서ID] */
        public static String COLUMN_NAME_FILE_ID                = "attcFileId";
        /** DB Column Name - [사용자명] */
        public static String COLUMN_NAME_FILE_USER_NAME         = "mainUserName";
        /** DB Column Name - [파일명] */
        public static String COLUMN_NAME_FILE_NAME              = "attcFileName";
        /** DB Column Name - [파일크기] */
        public static String COLUMN_NAME_FILE_SIZE              = "attcFileSize";
        /** DB Column Name - [전체페이지] */
        public static String COLUMN_NAME_FILE_TOTAL_PAGE        = "totlaPage";
        /** DB Column Name - [파일위치] */
        public static String COLUMN_NAME_FILE_PATH              = "attcFilePath";
        /** DB Column Name - [분류] */
        public static String COLUMN_NAME_CATEGORY               = "localDocGubunCd";
        /** DB Column Name - [회의ID] */
        public static String COLUMN_NAME_MEET_ID                = "mtngId";
        /** DB Column - [회의명] */
        public static String COLUMN_NAME_MEET_TITLE             = "mtngTitl";
        /** DB Column Name - [문서다운로드여부] */
        public static String COLUMN_NAME_FILE_DOWNLOAD_YN       = "attcFileDownYN";
        /** DB Column Name - [파일삭제여부] */
        public static String COLUMN_NAME_FILE_DELETE_YN         = "attcFileDeleteYN";
        /** DB Column Name - [문서메타업데이트여부] */
        public static String COLUMN_NAME_FILE_MODIFY_YN         = "metaUpdateYN";
        /** DB Column Name - [문서다운로드날짜] */
        public static String COLUMN_NAME_FILE_DOWNLOAD_DATE     = "createDate";
        /** DB Column Name - [문서메타업데이트날짜] */
        public static String COLUMN_NAME_FILE_MODIFY_DATE       = "updateDate";
        /** 내부 DB Column Name - [동기화_여부] */
        public static String COLUMN_NAME_NEED_SYNC_YN           = "needSyncYN";

        /** DB Table Name - [문서정보] */
        public static String TABLE_NAME = "PPM_DOC_INFO";
    }
}
