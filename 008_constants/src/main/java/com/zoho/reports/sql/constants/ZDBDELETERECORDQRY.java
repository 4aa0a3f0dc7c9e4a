/*
 * Holds a template that deletes rows of table TABLENAME matching a temporary table. A row is
 * removed when its COLUMNNAME value equals TEMPCOLNAME in some TEMPTABLENAME row. All four
 * arguments are STRING names placed into the SQL text.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETERECORDQRY {

    public static final String QUERY_NAME="ZDBDeleteRecordQry";
    /**
     * Only TABLENAME rows are deleted; the temporary table just supplies the keys, and its column
     * name is backtick-quoted.
     */
    public static final String TEMPLATE_QUERY="Delete ${TABLENAME:STRING}.* from ${TABLENAME:STRING} inner join ${TEMPTABLENAME:STRING} where ${TEMPTABLENAME:STRING}.`${TEMPCOLNAME:STRING}` =  ${TABLENAME:STRING}.${COLUMNNAME:STRING}";
    public static final String DUMMY_QUERY="Delete STRING_TABLENAME.* from STRING_TABLENAME inner join STRING_TEMPTABLENAME where STRING_TEMPTABLENAME.`STRING_TEMPCOLNAME` =  STRING_TABLENAME.STRING_COLUMNNAME";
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
