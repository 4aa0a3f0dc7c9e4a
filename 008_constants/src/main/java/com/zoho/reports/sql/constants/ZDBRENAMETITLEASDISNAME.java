/*
 * Writes DISPNAME into the chart.title string property of a view through a parameterised UPDATE.
 * The property row is reached through ZAPropInstance and ZAPropertySet, matching the set's VIEWID
 * to OBJID, and ARGS lists the two slots the template takes.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMETITLEASDISNAME
{
	public static final String QUERY_NAME = "ZDBRenameTitleAsDisName";
	/**
	 * The joins limit the change to property rows whose instance belongs to a property set of that
	 * view, so every matching chart.title row of that view is updated.
	 */
	public static final String TEMPLATE_QUERY = "update ZAStringProp zasp  inner join ZAPropInstance zapi on  zasp.INSTID = zapi.SURROGATEKEY  inner join ZAPropertySet zaps on  zaps.PROPSETID = zapi.PROPSETID  set  zasp.PROPVALUE='${DISPNAME:STRING}'   where zaps.VIEWID = ${OBJID:LONG} and zasp.PROPNAME='chart.title'";
	public static final String DUMMY_QUERY = "update ZAStringProp zasp  inner join ZAPropInstance zapi on  zasp.INSTID = zapi.SURROGATEKEY  inner join ZAPropertySet zaps on  zaps.PROPSETID = zapi.PROPSETID  set  zasp.PROPVALUE='STRING_DISPNAME'   where zaps.VIEWID = 1 and zasp.PROPNAME='chart.title'";
	public static class ARGS
	{
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
