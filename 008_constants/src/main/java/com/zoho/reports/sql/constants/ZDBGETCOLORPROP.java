package com.zoho.reports.sql.constants;

/**
 * Query Name : ZDBGetColorProp;
 * Query Description : get the color properties of the given property set.
 * Query (Template query) : select clr.* from ZAColorProp clr inner join ZAPropInstance inst on clr.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}
 * Query (Dummy query) : select clr.* from ZAColorProp clr inner join ZAPropInstance inst on clr.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1
**/
public class ZDBGETCOLORPROP
{
	public static final String QUERY_NAME = "ZDBGetColorProp";
	/**
	 * clr.* returns every column of ZAColorProp, one row per matching property instance.
	 */
	public static final String TEMPLATE_QUERY = "select clr.* from ZAColorProp clr inner join ZAPropInstance inst on clr.INSTID = inst.SURROGATEKEY where inst.PROPSETID=${PROPSETID:LONG}";
	public static final String DUMMY_QUERY = "select clr.* from ZAColorProp clr inner join ZAPropInstance inst on clr.INSTID = inst.SURROGATEKEY where inst.PROPSETID=1";
	/**
	 * The whole star projection is represented by this one constant, so the actual column count
	 * depends on ZAColorProp's definition.
	 */
	public static final int clr=0;
	public static final String clr_KEY="clr";
	public static class ARGS
	{
		public static final String PROPSETID="PROPSETID";
		public static final String PROPSETID_TYPE="LONG";
	}
	
}
