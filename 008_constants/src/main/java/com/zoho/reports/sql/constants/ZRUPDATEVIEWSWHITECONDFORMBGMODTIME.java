/*
 * Holds a template that writes one MODTIME value into the four modification-time columns of
 * ZDBDBObject rows. Those rows are reached through a chain of inner joins ending at ZAFormatTable
 * entries whose BGCOLOR is '#FFFFFF'.
 */
package com.zoho.reports.sql.constants;

public class ZRUPDATEVIEWSWHITECONDFORMBGMODTIME
{
	public static final String QUERY_NAME = "ZRUpdateViewsWhiteCondFormBgModTime";
static public class ARGS
{
static public final String MODTIME = "MODTIME";
static public final String MODTIME_TYPE = "LONG";
	
}
/**
 * The joins link ZDBDBObject to ZAViewColInst by view id, then to ZACondFormat, ZAConditionList
 * and ZAFormatTable. An object with no complete matching chain is left unchanged, and all four
 * time columns use the same MODTIME placeholder.
 */
public static final String TEMPLATE_QUERY = "UPDATE ZDBDBObject zdbdb "+
"INNER JOIN ZAViewColInst vci ON zdbdb.ID = vci.VIEWID"+
" INNER JOIN ZACondFormat cf ON vci.ID = cf.DATA_AXIS"+
" INNER JOIN ZAConditionList cl ON cf.ID = cl.COND_ID"+
" INNER JOIN ZAFormatTable ft ON ft.FORMATID = cl.FORMATID"+
" SETzdbdb.LASTCONFIGMODTIME = ${MODTIME:LONG}, zdbdb.LASTMODIFIEDTIME = ${MODTIME:LONG}, zdbdb.LASTDESIGNMODTIME = ${MODTIME:LONG}, zdbdb.LASTDATAMODTIME = ${MODTIME:LONG}"+
"WHERE ft.BGCOLOR = '#FFFFFF'";
public static final String DUMMY_QUERY = "UPDATE ZDBDBObject zdbdb "+
"INNER JOIN ZAViewColInst vci ON zdbdb.ID = vci.VIEWID"+
" INNER JOIN ZACondFormat cf ON vci.ID = cf.DATA_AXIS"+
" INNER JOIN ZAConditionList cl ON cf.ID = cl.COND_ID"+
" INNER JOIN ZAFormatTable ft ON ft.FORMATID = cl.FORMATID"+
" SETzdbdb.LASTCONFIGMODTIME = 1, zdbdb.LASTMODIFIEDTIME = 1, zdbdb.LASTDESIGNMODTIME = 1, zdbdb.LASTDATAMODTIME = 1"+
" WHERE ft.BGCOLOR = '#FFFFFF'";
}
