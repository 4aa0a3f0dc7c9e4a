/*
 * Deletes the ZRDatabaseUserList rows whose USERID matches a ZDBUserList row owned by OWNER_ZUID,
 * using the PostgreSQL DELETE ... USING join; the ZDBUserList rows themselves are kept.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEFROMDATABASEUSERLIST_PGSQL{
	 public static class ARGS 
    {
        public static final String OWNER_ZUID = "OWNER_ZUID";
        public static final String OWNER_ZUID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDeleteFromDatabaseUserList_pgsql";public static final String TEMPLATE_QUERY = "delete from ZRDatabaseUserList using ZDBUserList where  ZDBUserList.ID = USERID and ZDBUserList.OWNER_ZUID=${OWNER_ZUID:LONG}";public static final String DUMMY_QUERY = "delete from ZRDatabaseUserList using ZDBUserList where  ZDBUserList.ID = USERID and ZDBUserList.OWNER_ZUID=1";}
