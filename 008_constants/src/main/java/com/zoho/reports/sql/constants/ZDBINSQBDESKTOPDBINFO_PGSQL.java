/*
 * Holds a named insert into QBDesktopDBInfo, with a QUERY_NAME ending in _pgsql. It writes
 * FILEPATH as a fixed literal and takes the stored path only through ENCRYPTED_FILEPATH.
 */
package com.zoho.reports.sql.constants;

/**
 * ZDBINSQBDESKTOPDBINFO_PGSQL query
 */
public class ZDBINSQBDESKTOPDBINFO_PGSQL {
	
	public static final String QUERY_NAME="ZDBInsQBDesktopDBInfo_pgsql";
	/**
	 * FILEPATH has no placeholder and no ARGS entry, so callers cannot set it through this query.
	 * DUMMY_QUERY fills it with the same literal.
	 */
	public static final String TEMPLATE_QUERY="insert into QBDesktopDBInfo(CONNDBINFOID,FILEID,FILEPATH,OWNERID,ENCRYPTED_FILEPATH)values (${CONNDBINFOID:LONG},'${FILEID:STRING}','','${OWNERID:STRING}','${ENCRYPTED_FILEPATH:STRING}')";
	public static final String DUMMY_QUERY="insert into QBDesktopDBInfo(CONNDBINFOID,FILEID,FILEPATH,OWNERID,ENCRYPTED_FILEPATH)values (1,'STRING_FILEID','','STRING_OWNERID','STRING_ENCRYPTED_FILEPATH')";

	public static class ARGS{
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
