/*
 * Holds the PostgreSQL form of the matching-row delete. DELETE ... USING removes TABLENAME rows
 * whose COLUMNNAME equals TEMPCOLNAME in some TEMPTABLENAME row.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECORDQRY_PGSQL {

    public static final String QUERY_NAME="ZDBDeleteRecordQry_pgsql";
    /**
     * Unlike the backtick-quoted form, the temp column name goes in unquoted here, and the
     * temporary table's rows are left in place.
     */
    public static final String TEMPLATE_QUERY="Delete from ${TABLENAME:STRING} using ${TEMPTABLENAME:STRING} where ${TEMPTABLENAME:STRING}.${TEMPCOLNAME:STRING} =  ${TABLENAME:STRING}.${COLUMNNAME:STRING}";
    public static final String DUMMY_QUERY="Delete from STRING_TABLENAME using STRING_TEMPTABLENAME where STRING_TEMPTABLENAME.STRING_TEMPCOLNAME =  STRING_TABLENAME.STRING_COLUMNNAME";
    public static class ARGS {     
        public static final String TABLENAME="TABLENAME";
        public static final String TABLENAME_TYPE="STRING";
        public static final String COLUMNNAME="COLUMNNAME";
        public static final String COLUMNNAME_TYPE="STRING";
        public static final String TEMPCOLNAME="TEMPCOLNAME";
        public static final String TEMPCOLNAME_TYPE="STRING";
        public static final String TEMPTABLENAME="TEMPTABLENAME";
        public static final String TEMPTABLENAME_TYPE="STRING";

    }
}
