/*
 * Maps a ZDBTable id to its database id by joining the table's OBJID to ZDBDBObject, keeping the
 * match only when the object's STATUS is 1. The LONG argument is TABLEID, and the result is keyed
 * zdbobj_DBID at position 0.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETDBIDFROMTABLEID {
	public static final String QUERY_NAME = "ZDBGetDBIDFromTableId";

	public static final String TEMPLATE_QUERY = "select zdbobj.DBID from ZDBDBObject zdbobj inner join ZDBTable zdbtab on zdbobj.ID=zdbtab.OBJID where zdbtab.ID= ${TABLEID:LONG} and zdbobj.STATUS=1";

	public static final String DUMMY_QUERY = "select zdbobj.DBID from ZDBDBObject zdbobj inner join ZDBTable zdbtab on zdbobj.ID=zdbtab.OBJID where zdbtab.ID= 1 and zdbobj.STATUS=1";

	public static class ARGS {
		public static final String TABLEID = "TABLEID"; 
		public static final String TABLEID_TYPE= "LONG"; 
	}

	public static final int zdbobj_DBID = 0;
	public static final String zdbobj_DBID_KEY = "zdbobj_DBID";

}
