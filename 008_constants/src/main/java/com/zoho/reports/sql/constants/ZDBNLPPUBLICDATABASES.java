/*
 * Lists the public shared databases among DBIDS that pass two criteria, newest first by
 * CREATEDTIME, returning id, name, creation time, description and owner.
 */
package com.zoho.reports.sql.constants;

public class ZDBNLPPUBLICDATABASES {

    public static final String QUERY_NAME = "ZDBNLPPublicDatabases";

    /**
     * Each criterion sits in its own parentheses so an OR inside it stays local; spliced bare, "a
     * or b" would split the AND chain and let some rows skip the ISPUBLIC or DBIDS check. DBIDS is
     * an OBJECT_ARRAY, which the literal form shows as quoted items ("1","2","3") rather than bare
     * numbers.
     */
    public static final String TEMPLATE_QUERY = "select zdbd.ID, zdbd.NAME, zdbd.CREATEDTIME,zdbd.DESCRIPTION,zdbd.OWNER_ZUID  from ZDBSharedDatabase zdbd  where zdbd.ID in (${DBIDS:OBJECT_ARRAY}) and (${SCRITERIA:UNVALIDATED_CRITERIA}) and (${SERVICECRITERIA:UNVALIDATED_CRITERIA}) and zdbd.ISPUBLIC=true order by zdbd.CREATEDTIME DESC";

    public static final String DUMMY_QUERY = "select zdbd.ID, zdbd.NAME, zdbd.CREATEDTIME,zdbd.DESCRIPTION,zdbd.OWNER_ZUID  from ZDBSharedDatabase zdbd  where zdbd.ID in (\"1\",\"2\",\"3\") and (1=1) and (1=1) and zdbd.ISPUBLIC=true order by zdbd.CREATEDTIME DESC";

    /**
     * Indexes 0 to 4 follow the select list; each key is the alias, an underscore and the column
     * name.
     */
    public static final int zdbd_ID = 0;
    public static final String zdbd_ID_KEY = "zdbd_ID";

    public static final int zdbd_NAME = 1;
    public static final String zdbd_NAME_KEY = "zdbd_NAME";

    public static final int zdbd_CREATEDTIME = 2;
    public static final String zdbd_CREATEDTIME_KEY = "zdbd_CREATEDTIME";

    public static final int zdbd_DESCRIPTION = 3;
    public static final String zdbd_DESCRIPTION_KEY = "zdbd_DESCRIPTION";

    public static final int zdbd_OWNER_ZUID = 4;
    public static final String zdbd_OWNER_ZUID_KEY = "zdbd_OWNER_ZUID";

    public static class ARGS {
        public static final String SERVICECRITERIA = "SERVICECRITERIA";
        public static final String SERVICECRITERIA_TYPE = "STRING";

        public static final String DBIDS = "DBIDS";
        public static final String DBIDS_TYPE = "OBJECT_ARRAY";

        public static final String SCRITERIA = "SCRITERIA";
        public static final String SCRITERIA_TYPE = "STRING";
    }
}
