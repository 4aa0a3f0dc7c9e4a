/*
 * Deletes the ZRDatabaseUserList rows whose USERID points to a ZDBUserList row owned by
 * OWNER_ZUID; delete zdbul.* restricts the removal to that table, so ZDBUserList rows stay.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEFROMDATABASEUSERLIST{
	 public static class ARGS 
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteFromDatabaseUserList";public static final String TEMPLATE_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID=${OWNER_ZUID:LONG}";public static final String DUMMY_QUERY = "delete zdbul.* from ZRDatabaseUserList zdbul inner join ZDBUserList zul on zul.ID = zdbul.USERID where zul.OWNER_ZUID=1";}
