/*
 * Names an SQL insert that records a sheet upload audit row with its id, creator, object, sheet id
 * and timestamps. Each ${NAME:TYPE} placeholder in the template is filled by the caller using the
 * matching ARGS name and type.
 */
package com.zoho.reports.sql.constants;

public class ZRZSHEETUPLOADAUDIT{

    public static final String QUERY_NAME ="ZRZSheetUploadAudit";

    /**
     * The ZUID argument fills the CREATED_ZUID column. SHEETID sits inside single quotes, so the
     * substituted text becomes a quoted string literal rather than a number.
     */
    public static final String TEMPLATE_QUERY ="insert into ZRZSheetUpload(ID,CREATED_ZUID,OBJID,CREATED_TIME,MODIFIED_TIME,SHEETID) values (${ID:LONG},${ZUID:LONG},${OBJID:LONG},${CREATED_TIME:LONG},${MODIFIED_TIME:LONG},'${SHEETID:STRING}')";

    public static final String DUMMY_QUERY ="insert into ZRZSheetUpload(ID,CREATED_ZUID,OBJID,CREATED_TIME,MODIFIED_TIME,SHEETID) values (1,1,1,1,1,'STRING_SHEETID')";

        /**
         * Each argument name matches a placeholder name in the template. Its _TYPE value is the
         * type that follows the colon there.
         */
        public static class ARGS {
        public static final String MODIFIED_TIME ="MODIFIED_TIME";
        public static final String MODIFIED_TIME_TYPE ="LONG";
        public static final String CREATED_TIME ="CREATED_TIME";
        public static final String CREATED_TIME_TYPE ="LONG";
        public static final String SHEETID ="SHEETID";
        public static final String SHEETID_TYPE ="STRING";
        public static final String OBJID ="OBJID";
        public static final String OBJID_TYPE ="LONG";
        public static final String ID ="ID";
        public static final String ID_TYPE ="LONG";
        public static final String ZUID ="ZUID";
        public static final String ZUID_TYPE ="LONG";
    }
}
