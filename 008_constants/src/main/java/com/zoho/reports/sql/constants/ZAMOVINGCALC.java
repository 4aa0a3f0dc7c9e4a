/*
 * Names a SQL query that returns every ZAMovingCalc column for rows whose VIEWCOLID belongs to a
 * ZAViewColInst of the view given by ${OBJID:LONG}, the argument ARGS names.
 */
package com.zoho.reports.sql.constants;

public class ZAMOVINGCALC
{

	public static final String QUERY_NAME = "ZAMovingCalc";
	public static final String TEMPLATE_QUERY = "select mv.* from ZAMovingCalc mv inner join ZAViewColInst vci on vci.ID=mv.VIEWCOLID where vci.VIEWID=${OBJID:LONG}";
	public static final String DUMMY_QUERY = "select mv.* from ZAMovingCalc mv inner join ZAViewColInst vci on vci.ID=mv.VIEWCOLID where vci.VIEWID=1";

	public static class ARGS
	{
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}

	public static final int mv = 0;
	public static final String mv_KEY = "mv";

}
