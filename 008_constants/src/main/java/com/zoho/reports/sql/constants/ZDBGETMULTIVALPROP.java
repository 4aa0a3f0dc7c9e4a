/*
 * Describes a query that returns every ZAMultiValueProp column for rows whose instance belongs to
 * the given PROPSETID, matched through ZAPropInstance.SURROGATEKEY. Because the join is inner,
 * instances with no multi-value rows add nothing.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETMULTIVALPROP
{
	public static final String QUERY_NAME = "ZDBGetMultiValProp";
	public static final String TEMPLATE_QUERY = "select mul.* from ZAMultiValueProp mul inner join ZAPropInstance inst on mul.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}";
	public static final String DUMMY_QUERY = "select mul.* from ZAMultiValueProp mul inner join ZAPropInstance inst on mul.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1";
	public static final int mul = 0;
	public static final String mul_KEY = "mul";

	public static class ARGS
	{
		public static final String PROPSETID = "PROPSETID";
		public static final String PROPSETID_TYPE = "LONG";
	}
}
