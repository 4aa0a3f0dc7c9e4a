/*
 * Names a MySQL upsert that writes display settings for many ZDBViewColumn rows in one statement.
 * Its single argument fills the VALUES list. Rows already present are overwritten column by column
 * instead of making the insert fail on the duplicate key. ZDBUPDATEVIEWCOLS_PGSQL carries the same
 * statement for PostgreSQL.
 */
package com.zoho.reports.sql.constants;

public class ZDBUPDATEVIEWCOLS 
{
public static class ARGS
{
public static final String UPDATEINFO = "UPDATEINFO";
/**
 * The slot sits where the VALUES row list goes, so each inner row must supply all 23 listed
 * columns in the order they are listed.
 */
public static final String UPDATEINFO_TYPE = "OBJECT_2D_ARRAY";
}
public static final String QUERY_NAME = "ZDBUpdateViewCols";
/**
 * On a duplicate key every listed column, VIEWID and COLUMNID included, takes the incoming value,
 * so only columns outside the list keep what was stored. MySQL fires this clause on a clash with
 * any unique key of the table, not just one chosen key.
 */
public static final String TEMPLATE_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALIGNMENT,DECIMALPLACES,DECIMALSEPSYMBOL,THOUSANDSEPSYMBOL, SHOWSYMBOL,SHOWNEGATIVESIGN,DATEFORMAT,USERLOCALE,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values ${UPDATEINFO:OBJECT_2D_ARRAY} on duplicate key  update VIEWID=values(VIEWID),COLUMNID=values(COLUMNID),WIDTH=values(WIDTH), VIEWINDEX=values(VIEWINDEX),VISIBLE=values(VISIBLE),SORTORDER=values(SORTORDER), SORTINDEX=values(SORTINDEX),GROUPED=values(GROUPED),SECTION=values(SECTION), ALIGNMENT=values(ALIGNMENT),DECIMALPLACES=values(DECIMALPLACES),DECIMALSEPSYMBOL=values(DECIMALSEPSYMBOL), THOUSANDSEPSYMBOL=values(THOUSANDSEPSYMBOL),SHOWSYMBOL=values(SHOWSYMBOL), SHOWNEGATIVESIGN=values(SHOWNEGATIVESIGN),DATEFORMAT=values(DATEFORMAT),USERLOCALE=values(USERLOCALE),ALTTEXT=values(ALTTEXT),UNITS=values(UNITS),DISPLAY_URL_AS=values(DISPLAY_URL_AS),IMG_HEIGHT=values(IMG_HEIGHT),IMG_WIDTH=values(IMG_WIDTH),IS_USR_DEF_IMG_SIZE=values(IS_USR_DEF_IMG_SIZE)";
public static final String DUMMY_QUERY = "insert into ZDBViewColumn (VIEWID,COLUMNID,WIDTH,VIEWINDEX,VISIBLE, SORTORDER,SORTINDEX,GROUPED,SECTION,ALIGNMENT,DECIMALPLACES,DECIMALSEPSYMBOL,THOUSANDSEPSYMBOL, SHOWSYMBOL,SHOWNEGATIVESIGN,DATEFORMAT,USERLOCALE,ALTTEXT,UNITS,DISPLAY_URL_AS,IMG_HEIGHT,IMG_WIDTH,IS_USR_DEF_IMG_SIZE) values (1,'one'),(2,'two') on duplicate key  update VIEWID=values(VIEWID),COLUMNID=values(COLUMNID),WIDTH=values(WIDTH), VIEWINDEX=values(VIEWINDEX),VISIBLE=values(VISIBLE),SORTORDER=values(SORTORDER), SORTINDEX=values(SORTINDEX),GROUPED=values(GROUPED),SECTION=values(SECTION), ALIGNMENT=values(ALIGNMENT),DECIMALPLACES=values(DECIMALPLACES),DECIMALSEPSYMBOL=values(DECIMALSEPSYMBOL), THOUSANDSEPSYMBOL=values(THOUSANDSEPSYMBOL),SHOWSYMBOL=values(SHOWSYMBOL), SHOWNEGATIVESIGN=values(SHOWNEGATIVESIGN),DATEFORMAT=values(DATEFORMAT),USERLOCALE=values(USERLOCALE),ALTTEXT=values(ALTTEXT),UNITS=values(UNITS),DISPLAY_URL_AS=values(DISPLAY_URL_AS),IMG_HEIGHT=values(IMG_HEIGHT),IMG_WIDTH=values(IMG_WIDTH),IS_USR_DEF_IMG_SIZE=values(IS_USR_DEF_IMG_SIZE)";
}
