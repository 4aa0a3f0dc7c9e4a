/*
 * Returns every dfsid linked to one objid in zdbdfstodbobject, one row per link. The lower-case
 * names in the SQL are mirrored in the dfsid result constants.
 */
package com.zoho.reports.sql.constants;

public class ZDBDFSIDFETCHERFROMOBJID {

	public static final String QUERY_NAME = "ZDBDfsIdFetcherFromObjId";
	public static final String TEMPLATE_QUERY = "select dfsid from zdbdfstodbobject where objid=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select dfsid from zdbdfstodbobject where objid=1";

	public static final int dfsid = 000;
	public static final String dfsid_KEY = "dfsid";

	public static class ARGS {
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}


}
