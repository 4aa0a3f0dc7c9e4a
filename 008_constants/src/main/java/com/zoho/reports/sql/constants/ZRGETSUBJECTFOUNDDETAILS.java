/*
 * Holds a named query that returns the database name and object display name for every object
 * recorded as holding a request's found data, restricted to databases of one owner. ARGS lists the
 * two LONG placeholders.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSUBJECTFOUNDDETAILS
{
	public static final String QUERY_NAME = "ZRGetSubjectFoundDetails";
	
	/**
	 * locate returns the 1-based position of the object id's text inside datafoundtables, or 0
	 * when it is absent. For example, id 12 in "5,12" gives 3, so that object joins.
	 */
	public static final String TEMPLATE_QUERY = "select d.NAME, o.DISPLAYNAME from ZRSARRequestProcessedStatus s join ZDBDBObject o on "+
	"locate(o.id, s.datafoundtables)>0 join ZDBDatabase d on d.id= o.dbid where s.REQID=${REQID:LONG} and d.OWNER_ZUID"+
	" = ${OWNER_ZUID:LONG}";
	
	public static final String DUMMY_QUERY = "select d.NAME, o.DISPLAYNAME from ZRSARRequestProcessedStatus s join ZDBDBObject o on"+
	" locate(o.id, s.datafoundtables)>0 join ZDBDatabase d on d.id= o.dbid where s.REQID=1 and d.OWNER_ZUID = 1";
	
	public static final int d_NAME = 0;
	public static final String d_NAME_KEY = "d_NAME";
	
	public static final int o_DISPLAYNAME = 1;
	public static final String o_DISPLAYNAME_KEY = "o_DISPLAYNAME";
	
	public static class ARGS
	{
		public static final String OWNER_ZUID = "OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE = "LONG";
		public static final String REQID = "REQID";
		public static final String REQID_TYPE = "LONG";
	}
}
