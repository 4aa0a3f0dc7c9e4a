/*
 * Registered under the _pgsql query name, with the same template and sample text as
 * ZDBDeleteEntiresFromZDBDFSToUser.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEENTIRESFROMZDBDFSTOUSER_PGSQL {
	
	public static final String QUERY_NAME = "ZDBDeleteEntiresFromZDBDFSToUser_pgsql";
	/**
	 * Only the REBRAND_LOGO row of the given NEW_OWNER_ZUID matches; rows under other keys stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToUser where USER_ZUID=${NEW_OWNER_ZUID:LONG} and ZDBDFSToUser.KEY='REBRAND_LOGO'" ;

	public static final String DUMMY_QUERY = "delete from ZDBDFSToUser where USER_ZUID=1 and ZDBDFSToUser.KEY='REBRAND_LOGO'" ;

	public static class ARGS
	{
		public static final String  NEW_OWNER_ZUID="NEW_OWNER_ZUID";
		public static final String  NEW_OWNER_ZUID_TYPE="LONG";
	}
}
