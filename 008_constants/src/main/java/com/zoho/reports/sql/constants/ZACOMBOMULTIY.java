/*
 * Holds the named query that returns VCID and COMBOTYPE for each ZAComboMultiY row. A row is
 * included when its VCID matches the ID of a ZAViewColInst row belonging to view OBJID. The inner
 * join drops entries with no matching column instance.
 */
package com.zoho.reports.sql.constants;

public class ZACOMBOMULTIY
{
	public static final String QUERY_NAME = "ZAComboMultiY";
	public static final String TEMPLATE_QUERY = "select zacm.VCID, zacm.COMBOTYPE from ZAComboMultiY zacm inner join ZAViewColInst vci on vci.ID=zacm.VCID where vci.VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select zacm.VCID, zacm.COMBOTYPE from ZAComboMultiY zacm inner join ZAViewColInst vci on vci.ID=zacm.VCID where vci.VIEWID=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG"; 
	}

	/**
	 * zacm_VCID is at position 0 and zacm_COMBOTYPE at position 1. The SQL alias zacm becomes the
	 * key prefix.
	 */
	public static final int zacm_VCID = 0;
	public static final String zacm_VCID_KEY = "zacm_VCID";

	public static final int zacm_COMBOTYPE = 1;
	public static final String zacm_COMBOTYPE_KEY = "zacm_COMBOTYPE";

}
