/*
 * Holds a query listing objects tied to one table id, either through ZDBRelatedDBObject or through
 * ZDBView, along with their display names. Left joins keep objects found in only one of the two
 * tables. Each coalesce takes the ZDBRelatedDBObject value when it is present and otherwise falls
 * back to the ZDBView value.
 */
package com.zoho.reports.sql.constants;

public class GETCHILDOBJIDS {

	public static final String QUERY_NAME  = "GetChildObjIds";
	public static final String TEMPLATE_QUERY  = "select coalesce( zro.ID, zdbv.ID), coalesce(zro.TABLEOBJID,zdbv.PARENTID), zdbo.DISPLAYNAME from ZDBDBObject zdbo left join ZDBRelatedDBObject zro on zro.ID=zdbo.ID left join ZDBView zdbv on zdbo.ID=zdbv.ID where zdbv.PARENTID=${TABLEID:LONG} or zro.TABLEOBJID=${TABLEID:LONG} and zdbo.STATUS=true";
	public static final String DUMMY_QUERY = "select coalesce( zro.ID, zdbv.ID), coalesce(zro.TABLEOBJID,zdbv.PARENTID), zdbo.DISPLAYNAME from ZDBDBObject zdbo left join ZDBRelatedDBObject zro on zro.ID=zdbo.ID left join ZDBView zdbv on zdbo.ID=zdbv.ID where zdbv.PARENTID=1 or zro.TABLEOBJID=1 and zdbo.STATUS=true";

	/**
	 * An unaliased coalesce expression gets a key built from the function name and its arguments,
	 * joined by underscores.
	 */
	public static final int   coalesce_zro_ID_zdbv_ID = 0; 
	public static final String coalesce_zro_ID_zdbv_ID_KEY  = "coalesce_zro_ID_zdbv_ID";

	public static final int   coalesce_zro_TABLEOBJID_zdbv_PARENTID = 1; 
	public static final String coalesce_zro_TABLEOBJID_zdbv_PARENTID_KEY  = "coalesce_zro_TABLEOBJID_zdbv_PARENTID";

	public static final int   zdbo_DISPLAYNAME = 2; 
	public static final String zdbo_DISPLAYNAME_KEY  = "zdbo_DISPLAYNAME";

	public static class ARGS {
		/**
		 * TABLEID appears twice in the template, and both tokens take this same LONG value.
		 */
		public static final String TABLEID = "TABLEID";
		public static final String TABLEID_TYPE = "LONG";
	}
}
