/*
 * Removes a user's REBRAND_LOGO entry from ZDBDFSToUser, keyed by the zuid passed as
 * NEW_OWNER_ZUID.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELETEENTIRESFROMZDBDFSTOUSER {
	
	public static final String QUERY_NAME = "ZDBDeleteEntiresFromZDBDFSToUser";
	/**
	 * The KEY literal is fixed, so the user's rows under other keys stay.
	 */
	public static final String TEMPLATE_QUERY = "delete from ZDBDFSToUser where USER_ZUID=${NEW_OWNER_ZUID:LONG} and ZDBDFSToUser.KEY='REBRAND_LOGO'" ;

	public static final String DUMMY_QUERY = "delete from ZDBDFSToUser where USER_ZUID=1 and ZDBDFSToUser.KEY='REBRAND_LOGO'" ;

	public static class ARGS
	{
		public static final String  NEW_OWNER_ZUID="NEW_OWNER_ZUID";
		public static final String  NEW_OWNER_ZUID_TYPE="LONG";
	}
}
