/*
 * PostgreSQL variant of the MODTIME update for objects linked to '#FFFFFF' condition formats,
 * taking one LONG argument.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEVIEWSWHITECONDFORMBGMODTIME_PGSQL
{
	public static final String QUERY_NAME = "ZRUpdateViewsWhiteCondFormBgModTime_pgsql";
static public class ARGS
{
static public final String MODTIME = "MODTIME";
static public final String MODTIME_TYPE = "LONG";
	
}
/**
 * UPDATE ... FROM lists the joined tables and moves the join conditions into WHERE, so four
 * equalities link zdbdb through vci, cf and cl to ft. An object matched by several chains receives
 * the same MODTIME value whichever chain applies.
 */
public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject AS zdbdb"+
" SETLASTCONFIGMODTIME = ${MODTIME:LONG}, LASTMODIFIEDTIME = ${MODTIME:LONG}, LASTDESIGNMODTIME = ${MODTIME:LONG}, LASTDATAMODTIME = ${MODTIME:LONG}"+
"FROMZAViewColInst AS vci, ZACondFormat AS cf, ZAConditionList AS cl, ZAFormatTable AS ft"+
" WHERE zdbdb.ID = vci.VIEWID"+
" AND vci.ID = cf.DATA_AXIS"+
" AND cf.ID = cl.COND_ID"+
" AND cl.FORMATID = ft.FORMATID"+
" AND ft.BGCOLOR = '#FFFFFF'";
public static final String DUMMY_QUERY = "UPDATE ZDBDBObject AS zdbdb"+
" SETLASTCONFIGMODTIME = 1, LASTMODIFIEDTIME = 1, LASTDESIGNMODTIME = 1, LASTDATAMODTIME = 1"+
" FROMZAViewColInst AS vci, ZACondFormat AS cf, ZAConditionList AS cl, ZAFormatTable AS ft"+
" WHERE zdbdb.ID = vci.VIEWID"+
" AND vci.ID = cf.DATA_AXIS"+
" AND cf.ID = cl.COND_ID"+
" AND cl.FORMATID = ft.FORMATID"+
" AND ft.BGCOLOR = '#FFFFFF'";
}
