/*
 * Checks whether a given file config is linked to a given object. It returns zf.ID only when the
 * ZDBDFSFileConfig row with id ZFSID has a ZDBDFSToDBObject link whose OBJID matches, and no row
 * otherwise. ZFSID binds to zf.ID, not to a column of that name.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSGETEXISTINGBYOBJID {

	public static final String QUERY_NAME = "ZDBDFSGetExistingByOBJID";
	public static final String TEMPLATE_QUERY = "select zf.ID from ZDBDFSFileConfig zf inner join   ZDBDFSToDBObject dfsobj on zf.ID=dfsobj.DFSID where zf.ID=${ZFSID:LONG} and dfsobj.OBJID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select zf.ID from ZDBDFSFileConfig zf inner join   ZDBDFSToDBObject dfsobj on zf.ID=dfsobj.DFSID where zf.ID=1 and dfsobj.OBJID=1";

	public static final int zf_ID = 000;
	public static final String zf_ID_KEY = "zf_ID";

	public static class ARGS {
		public static final String ZFSID = "ZFSID";
		public static final String ZFSID_TYPE = "LONG";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
