/*
 * Names a MySQL insert into ZDBViewColumn that changes only VIEWINDEX for rows already present;
 * the VALUES argument supplies row tuples for the fifteen listed columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWINFO 
{
public static class ARGS
{
public static final String VALUES = "VALUES";
public static final String VALUES_TYPE = "OBJECT_2D_ARRAY";
}
public static final String QUERY_NAME = "ZDBUpdateViewInfo";
/**
 * For example, if a row clashing on a unique key holds WIDTH 100, sending WIDTH 200 with VIEWINDEX
 * 3 leaves WIDTH at 100 and sets VIEWINDEX to 3.
 */
public static final String TEMPLATE_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values ${VALUES:OBJECT_2D_ARRAY} on duplicate key update VIEWINDEX=values(VIEWINDEX)";
public static final String DUMMY_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values (1,'one'),(2,'two') on duplicate key update VIEWINDEX=values(VIEWINDEX)";
}
