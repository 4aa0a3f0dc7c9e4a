/*
 * PostgreSQL form of the chart.title rename, with the same DISPNAME and OBJID slots, written as
 * UPDATE ... FROM because PostgreSQL does not accept the join-style UPDATE used in the sibling
 * class.
 */
package com.zoho.reports.sql.constants;

public class ZDBRENAMETITLEASDISNAME_PGSQL
{
	public static final String QUERY_NAME = "ZDBRenameTitleAsDisName_pgsql";
	/**
	 * The ZAStringProp row is tied to its instance by INSTID = zapi.SURROGATEKEY in the WHERE
	 * clause, which takes the place of the ON clause in the other form.
	 */
	public static final String TEMPLATE_QUERY = "update ZAStringProp set PROPVALUE='${DISPNAME:STRING}' from  ZAPropInstance zapi join ZAPropertySet zaps on zaps.PROPSETID = zapi.PROPSETID where INSTID = zapi.SURROGATEKEY and zaps.VIEWID = ${OBJID:LONG} and PROPNAME='chart.title'";
	public static final String DUMMY_QUERY = "update ZAStringProp set PROPVALUE='STRING_DISPNAME' from  ZAPropInstance zapi join ZAPropertySet zaps on zaps.PROPSETID = zapi.PROPSETID where INSTID = zapi.SURROGATEKEY and zaps.VIEWID = 1 and PROPNAME='chart.title'";
	public static class ARGS
	{
		public static final String DISPNAME = "DISPNAME";
		public static final String DISPNAME_TYPE = "STRING";
		public static final String OBJID = "OBJID";
		public static final String OBJID_TYPE = "LONG";
	}
}
