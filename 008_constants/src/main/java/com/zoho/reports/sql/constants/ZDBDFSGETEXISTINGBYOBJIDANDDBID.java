/*
 * Tests for one exact link in ZDBDFSToDBObject that matches DFSID, DBID and OBJID together,
 * returning that DFSID or no row. Unlike ZDBDFSGetExistingByOBJID, it reads the link table alone,
 * so no ZDBDFSFileConfig row is needed.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSGETEXISTINGBYOBJIDANDDBID {

	public static final String QUERY_NAME = "ZDBDFSGetExistingByOBJIDAndDBID";
	public static final String TEMPLATE_QUERY = "select DFSID from  ZDBDFSToDBObject where DFSID=${ZFSID:LONG} and DBID=${DBID:LONG} and OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select DFSID from  ZDBDFSToDBObject where DFSID=1 and DBID=1 and OBJID=1";

	public static final int DFSID = 000;
	public static final String DFSID_KEY = "DFSID";

	public static class ARGS {
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String ZFSID = "ZFSID";
		public static final String ZFSID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
