/*
 * Names a query whose ARGS class is empty, so it takes no arguments and its template and dummy
 * text are the same.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEVIEWSWHITECONDFORMBGCOLOR
{
	public static final String QUERY_NAME = "ZRUpdateViewsWhiteCondFormBgColor";
static public class ARGS
{
	
}
public static final String TEMPLATE_QUERY = "UPDATE ZAFormatTableSETBGCOLOR = -1WHERE BGCOLOR = '#FFFFFF'";
public static final String DUMMY_QUERY = "UPDATE ZAFormatTableSETBGCOLOR = -1WHERE BGCOLOR = '#FFFFFF'";
}
