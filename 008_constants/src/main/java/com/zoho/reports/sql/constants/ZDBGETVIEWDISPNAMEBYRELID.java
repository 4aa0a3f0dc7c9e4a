/*
 * Holds a query that returns the DISPLAYNAME of each ZDBDBObject linked through ZDBRelatedLookup
 * to the given RELINFO_ID, with REL_ID bound from ARGS.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWDISPNAMEBYRELID
{
	public static final String QUERY_NAME = "ZDBGetViewDispNameByRelId";
	/**
	 * The inner join drops lookup rows with no matching object, and STATUS=1 filters further, so
	 * the result can be empty or hold several names.
	 */
	public static final String TEMPLATE_QUERY = "select ZDBDBObject.DISPLAYNAME from ZDBRelatedLookup inner join ZDBDBObject on ZDBRelatedLookup.ID=ZDBDBObject.ID where ZDBRelatedLookup.RELINFO_ID=${REL_ID:LONG} and ZDBDBObject.STATUS=1";
	
	public static final String DUMMY_QUERY = "select ZDBDBObject.DISPLAYNAME from ZDBRelatedLookup inner join ZDBDBObject on ZDBRelatedLookup.ID=ZDBDBObject.ID where ZDBRelatedLookup.RELINFO_ID=1 and ZDBDBObject.STATUS=1";

	public static class ARGS
	{
		public static final String REL_ID = "REL_ID";
		public static final String REL_ID_TYPE = "LONG";
	}
	
	public static final int ZDBDBObject_DISPLAYNAME = 0;
	public static final String ZDBDBObject_DISPLAYNAME_KEY = "ZDBDBObject_DISPLAYNAME";
}
