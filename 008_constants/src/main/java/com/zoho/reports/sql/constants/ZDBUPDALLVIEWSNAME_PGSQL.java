/*
 * Holds a PostgreSQL statement that rewrites the display names of chosen objects in one database.
 * The statement removes every '$$' from each name and may append a caller-supplied suffix in
 * parentheses. TEMPLATE_QUERY has ${NAME:TYPE} placeholders, and ARGS pairs each placeholder name
 * with its declared type. DUMMY_QUERY is the same text with each placeholder replaced by a fixed
 * sample of that type.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDALLVIEWSNAME_PGSQL{

    public static final String QUERY_NAME = "ZDBUpdAllViewsName_pgsql" ;

    /**
     * Worked example: with DISPLAYNAME 'Sales$$' and CONCATSTRING 'Copy', the stripped name is
     * 'Sales'. The combined length is 9, which is not over 100, so the result is 'Sales (Copy)'.
     * With an empty CONCATSTRING the result is just 'Sales'. Only rows with STATUS = 1 whose ID
     * and TYPE fall in the two given lists are touched.
     */
    public static final String TEMPLATE_QUERY = "update ZDBDBObject " +
"set DISPLAYNAME = case when '${CONCATSTRING}' = ''  " +
"then replace(DISPLAYNAME, '$$', '') else  " + 
"case when length(concat(replace(DISPLAYNAME, '$$', ''), '${CONCATSTRING}')) > 100   " + 
"then concat(replace(DISPLAYNAME, '$$', ''), concat(concat(' (', substring('${CONCATSTRING}', 0, 98 - length(concat(replace(DISPLAYNAME, '$$', ''), '${CONCATSTRING}'))), ')')))   " + 
"else concat(replace(DISPLAYNAME, '$$', ''), concat(' (',concat('${CONCATSTRING}', ')')))  " + 
"end " + 
"end " +
"where DBID = ${DBID:LONG} AND STATUS = 1 AND ID IN (${OBJS:OBJECT_ARRAY}) AND TYPE in (${TYPES:OBJECT_ARRAY})";

    /**
     * The OBJECT_ARRAY lists become "1","2","3", and the LONG becomes 1.
     */
    public static final String DUMMY_QUERY = "update ZDBDBObject " +
"set DISPLAYNAME = case when 'UNVALIDATED_CONCATSTRING' = ''  " +
"then replace(DISPLAYNAME, '$$', '') else  " + 
"case when length(concat(replace(DISPLAYNAME, '$$', ''), 'UNVALIDATED_CONCATSTRING')) > 100   " + 
"then concat(replace(DISPLAYNAME, '$$', ''), concat(concat(' (', substring('UNVALIDATED_CONCATSTRING', 0, 98 - length(concat(replace(DISPLAYNAME, '$$', ''), 'UNVALIDATED_CONCATSTRING'))), ')')))   " + 
"else concat(replace(DISPLAYNAME, '$$', ''), concat(' (',concat('UNVALIDATED_CONCATSTRING', ')')))  " + 
"end " + 
"end " +
"where DBID = 1 AND STATUS = 1 AND ID IN (\"1\",\"2\",\"3\") AND TYPE in (\"1\",\"2\",\"3\")";

    public static class ARGS{

        public static final String CONCATSTRING = "CONCATSTRING";
        /**
         * The type is NOT_DEFINED, and the dummy query fills this placeholder as
         * UNVALIDATED_CONCATSTRING instead of a typed sample.
         */
        public static final String CONCATSTRING_TYPE = "NOT_DEFINED";
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
        public static final String OBJS = "OBJS";
        public static final String OBJS_TYPE = "OBJECT_ARRAY";
        public static final String TYPES = "TYPES";
        public static final String TYPES_TYPE = "OBJECT_ARRAY";


    }

};
