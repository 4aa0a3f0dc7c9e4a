/*
 * Holds the named insert for a QBDesktopDBInfo row, which stores a file id, owner id and encrypted
 * file path under a CONNDBINFOID.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSQBDESKTOPDBINFO query
 */
public class ZDBINSQBDESKTOPDBINFO {
	
	public static final String QUERY_NAME="ZDBInsQBDesktopDBInfo";
	/**
	 * The column list and the values list must keep the same order: CONNDBINFOID, FILEID, OWNERID,
	 * ENCRYPTED_FILEPATH.
	 */
	public static final String TEMPLATE_QUERY="insert into QBDesktopDBInfo(CONNDBINFOID,FILEID,OWNERID,ENCRYPTED_FILEPATH)values (${CONNDBINFOID:LONG},'${FILEID:STRING}','${OWNERID:STRING}','${ENCRYPTED_FILEPATH:STRING}')";
	public static final String DUMMY_QUERY="insert into QBDesktopDBInfo(CONNDBINFOID,FILEID,OWNERID,ENCRYPTED_FILEPATH)values (1,'STRING_FILEID','STRING_OWNERID','STRING_ENCRYPTED_FILEPATH')";

	public static class ARGS{
		/**
		 * Each ARGS name equals a placeholder name in the template, and each _TYPE value equals
		 * the type after its colon.
		 */
		public static final String OWNERID="OWNERID";
		public static final String OWNERID_TYPE="STRING";
		public static final String CONNDBINFOID="CONNDBINFOID";
		public static final String CONNDBINFOID_TYPE="LONG";
		public static final String ENCRYPTED_FILEPATH="ENCRYPTED_FILEPATH";
		public static final String ENCRYPTED_FILEPATH_TYPE="STRING";
		public static final String FILEID="FILEID";
		public static final String FILEID_TYPE="STRING";
	}
}
