/*
 * Holds one named SQL read that returns, for the desktop file row keyed by CONNDBINFOID, its
 * encrypted file path, file id, owner id, last successful sync time, QBDMETADATADFSID and last
 * request time. Index constants give each column's position in the select list, and _KEY strings
 * give its label.
 */
package com.zoho.reports.sql.constants;

//@formatter:off

public class ZDBGETQBDESKTOPCONNDETAILS {

	public static final String QUERY_NAME = "ZDBGetQBDesktopConnDetails";

	public static final String TEMPLATE_QUERY = "select ENCRYPTED_FILEPATH, FILEID, OWNERID, LASTSYNCSUCCESSTIME , QBDMETADATADFSID, LASTREQUESTTIME"
				+ " from  QBDesktopDBInfo where CONNDBINFOID = ${CONNDBINFOID:LONG}";

	/**
	 * DUMMY_QUERY is TEMPLATE_QUERY with the argument written as the literal 1. Any change to the
	 * column list or table has to be made in both strings.
	 */
	public static final String DUMMY_QUERY = "select ENCRYPTED_FILEPATH, FILEID, OWNERID, LASTSYNCSUCCESSTIME , QBDMETADATADFSID, LASTREQUESTTIME"
				+ " from  QBDesktopDBInfo where CONNDBINFOID = 1";

	public static final int ENCRYPTED_FILEPATH = 0;

	public static final String ENCRYPTED_FILEPATH_KEY = "ENCRYPTED_FILEPATH";

	public static final int FILEID = 1;

	public static final String FILEID_KEY = "FILEID";

	public static final int OWNERID = 2;

	public static final String OWNERID_KEY = "OWNERID";

	public static final int LASTSYNCSUCCESSTIME = 3;

	public static final String LASTSYNCSUCCESSTIME_KEY = "LASTSYNCSUCCESSTIME";

	public static final int QBDMETADATADFSID = 4;

	public static final String QBDMETADATADFSID_KEY = "QBDMETADATADFSID";

	/**
	 * LASTREQUESTTIME is the sixth selected column, so its index is 5. Adding a column means
	 * extending this numbering.
	 */
	public static final int LASTREQUESTTIME = 5;

	public static final String LASTREQUESTTIME_KEY = "LASTREQUESTTIME";

	public static class ARGS {

		public static final String CONNDBINFOID = "CONNDBINFOID"; //number argument

		public static final String CONNDBINFOID_TYPE = "LONG";
	}

}
//@formatter:on
