/*
 * Holds the SQL that lists drill-down links in a database whose source column and drill column
 * belong to different objects, with display names and ids for both sides, plus positions, keys and
 * the DBID placeholder. Aliases ending in c follow zrd.COLUMN_ID, and aliases ending in p follow
 * zrd.DRILL_COLID. Each side goes through ZDBColumn, ZDBView, ZDBDBObject and ColumnDetails. Every
 * join is inner, so a missing link at any step drops the row.
 */
package com.zoho.reports.sql.constants;

public class ZDBDRILLTABDET
{
public static final String QUERY_NAME="ZDBDrillTabDet";
/**
 * Columns and objects must have STATUS=1 here, not merely a non-zero STATUS. In the ZDBDatabase
 * join AND binds tighter than OR, so db.STATUS=1 is tested only together with the drill-column
 * object's DBID; a row whose source object's DBID equals DBID matches without it. The dbobjp.ID !=
 * dbobjc.ID test keeps only links that cross objects, for example a column in object 5 drilling
 * into a column in object 8.
 */
public static final String TEMPLATE_QUERY="select zrd.ID ,     zrd.COLUMN_ID  , zrd.OPERATION , cdc.DISPLAY_NAME , dbobjc.DISPLAYNAME , dbobjc.ID ,      zrd.DRILL_COLID, zrd.DRILLCOL_OPERATION, cdp.DISPLAY_NAME, dbobjp.DISPLAYNAME, dbobjp.ID, zrd.VIEWID from  ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1 inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1 inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID  inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID    inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID   inner join ZDBDatabase db on db.ID=dbobjc.DBID OR db.ID=dbobjp.DBID and db.STATUS=1  where dbobjp.ID != dbobjc.ID  and db.ID=${DBID:LONG}";
public static final String DUMMY_QUERY="select zrd.ID ,     zrd.COLUMN_ID  , zrd.OPERATION , cdc.DISPLAY_NAME , dbobjc.DISPLAYNAME , dbobjc.ID ,      zrd.DRILL_COLID, zrd.DRILLCOL_OPERATION, cdp.DISPLAY_NAME, dbobjp.DISPLAYNAME, dbobjp.ID, zrd.VIEWID from  ZDBDrillDown zrd  inner join ZDBColumn zdcc on zdcc.ID=zrd.COLUMN_ID and zdcc.STATUS=1 inner join ZDBView zvc on zvc.ID=zdcc.PARENTVIEWID    inner join ZDBDBObject dbobjc on dbobjc.ID=zvc.ID and dbobjc.STATUS=1 inner join ColumnDetails cdc on cdc.COLUMN_ID=zdcc.ID  inner join ZDBColumn zdcp on zdcp.ID=zrd.DRILL_COLID and zdcp.STATUS=1 inner join ZDBView zvp on zvp.ID=zdcp.PARENTVIEWID    inner join ZDBDBObject dbobjp on dbobjp.ID=zvp.ID and dbobjp.STATUS=1 inner join ColumnDetails cdp on cdp.COLUMN_ID=zdcp.ID   inner join ZDBDatabase db on db.ID=dbobjc.DBID OR db.ID=dbobjp.DBID and db.STATUS=1  where dbobjp.ID != dbobjc.ID  and db.ID=1";
/**
 * Positions 0 to 11 follow the select list. The two DISPLAY_NAME columns, and the two object ID
 * and DISPLAYNAME columns, are told apart only by their alias prefixes.
 */
public static final int zrd_ID=0;
public static final String zrd_ID_KEY="zrd_ID";
public static final int zrd_COLUMN_ID=1;
public static final String zrd_COLUMN_ID_KEY="zrd_COLUMN_ID";
public static final int zrd_OPERATION=2;
public static final String zrd_OPERATION_KEY="zrd_OPERATION";
public static final int cdc_DISPLAY_NAME=3;
public static final String cdc_DISPLAY_NAME_KEY="cdc_DISPLAY_NAME";
public static final int dbobjc_DISPLAYNAME=4;
public static final String dbobjc_DISPLAYNAME_KEY="dbobjc_DISPLAYNAME";
public static final int dbobjc_ID=5;
public static final String dbobjc_ID_KEY="dbobjc_ID";
public static final int zrd_DRILL_COLID=6;
public static final String zrd_DRILL_COLID_KEY="zrd_DRILL_COLID";
public static final int zrd_DRILLCOL_OPERATION=7;
public static final String zrd_DRILLCOL_OPERATION_KEY="zrd_DRILLCOL_OPERATION";
public static final int cdp_DISPLAY_NAME=8;
public static final String cdp_DISPLAY_NAME_KEY="cdp_DISPLAY_NAME";
public static final int dbobjp_DISPLAYNAME=9;
public static final String dbobjp_DISPLAYNAME_KEY="dbobjp_DISPLAYNAME";
public static final int dbobjp_ID=10;
public static final String dbobjp_ID_KEY="dbobjp_ID";
public static final int zrd_VIEWID=11;
public static final String zrd_VIEWID_KEY="zrd_VIEWID";

public static class ARGS
{
public static final String DBID="DBID";
public static final String DBID_TYPE="LONG";
}
}
