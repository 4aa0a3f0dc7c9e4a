/*
 * Holds the named template that deletes the ZDBQueryTblRefInfo row whose ID equals the LONG
 * argument VIEWID, along with its sample form where VIEWID is 1.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEQUERYTBLREFINFO {

    public static final String QUERY_NAME="ZDBDeleteQueryTblRefInfo";
    public static final String TEMPLATE_QUERY="delete from ZDBQueryTblRefInfo where ID=${VIEWID:LONG}";
    public static final String DUMMY_QUERY="delete from ZDBQueryTblRefInfo where ID=1";
    public static class ARGS {     
        public static final String VIEWID="VIEWID";
        public static final String VIEWID_TYPE="LONG";

    }
}
