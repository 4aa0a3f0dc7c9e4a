/*
 * Describes a query that reads only the WHATTO and VUDTBLOBJID properties of one schedule instance
 * from ZDBScheduleEmailOpts.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMULTITABLESCHPROP
{
	public static final String QUERY_NAME = "ZDBGetMultiTableSchProp";
	/**
	 * Ordering by PROPNAME puts the VUDTBLOBJID rows before the WHATTO rows, since V sorts before
	 * W.
	 */
	public static final String TEMPLATE_QUERY = "select PROPNAME,PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=${INSTANCE_ID:LONG} and (PROPNAME in ('WHATTO','VUDTBLOBJID')) order by PROPNAME";
	public static final String DUMMY_QUERY = "select PROPNAME,PROPVAL from ZDBScheduleEmailOpts where INSTANCE_ID=1 and (PROPNAME in ('WHATTO','VUDTBLOBJID')) order by PROPNAME";
	public static final int PROPNAME = 0;
	public static final String PROPNAME_KEY = "PROPNAME";
	public static final int PROPVAL = 1;
	public static final String PROPVAL_KEY = "PROPVAL";

	public static class ARGS
	{
		public static final String INSTANCE_ID = "INSTANCE_ID";
		public static final String INSTANCE_ID_TYPE = "LONG";
	}
}
