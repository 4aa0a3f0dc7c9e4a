/*
 * Defines a query that maps a ZDBTable id, passed as ${TABLEID:LONG}, to the DISPLAYNAME of its
 * ZDBDBObject by joining on OBJID.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETTABLEDISPNAMEFROMTABID
{
	public static final String QUERY_NAME = "ZDBGetTableDispNameFromTabID";
	/**
	 * There is no STATUS or TYPE filter, so the name is returned whatever state the object is in.
	 */
	public static final String TEMPLATE_QUERY = "select obj.DISPLAYNAME from ZDBDBObject obj join ZDBTable t on obj.ID=t.OBJID where t.ID=${TABLEID:LONG}";
	public static final String DUMMY_QUERY = "select obj.DISPLAYNAME from ZDBDBObject obj join ZDBTable t on obj.ID=t.OBJID where t.ID=1";
	
	public static final int obj_DISPLAYNAME = 0;
	public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
	public static class ARGS {
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
