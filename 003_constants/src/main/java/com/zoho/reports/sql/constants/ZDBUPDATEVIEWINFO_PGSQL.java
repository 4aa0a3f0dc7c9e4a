/*
 * Names the PostgreSQL form of the ZDBViewColumn insert. On a clash over (VIEWID,COLUMNID) it
 * updates only VIEWINDEX from EXCLUDED and keeps the stored values of the other fourteen columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWINFO_PGSQL 
{
public static class ARGS
{
public static final String VALUES = "VALUES";
public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
}
public static final String QUERY_NAME = "ZDBUpdateViewInfo_pgsql";
/**
 * Two rows with the same VIEWID and COLUMNID in one batch make PostgreSQL reject the statement.
 */
public static final String TEMPLATE_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values ${VALUES:OBJECT_2D_ARRAY} ON CONFLICT (VIEWID,COLUMNID) DO UPDATE SET VIEWINDEX=EXCLUDED.VIEWINDEX";
public static final String DUMMY_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values (1,'one'),(2,'two') ON CONFLICT (VIEWID,COLUMNID) DO UPDATE SET VIEWINDEX=EXCLUDED.VIEWINDEX";
}
