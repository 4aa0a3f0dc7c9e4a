/*
 * Holds one named SQL template that lists the STATUS 1 objects of TYPE 0 or 6 in a single
 * database, with any backup record and query text, plus the position and key of each of its eight
 * result columns. ORDER BY obj.TYPE returns all TYPE 0 rows before the TYPE 6 rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTFORBACKUPTABLELEVEL{
	 public static class ARGS 
    {
        /**
         * Fills the obj.DBID filter; because ZDBDatabase is inner-joined on that id, an unknown
         * DBID returns no rows.
         */
        public static final String DBID = "DBID";
        public static final String DBID_TYPE = "LONG";
    }public static final String QUERY_NAME = "ZDBDBObjectForBackupTableLevel";public static final String TEMPLATE_QUERY = "select obj.ID, obj.DISPLAYNAME, zdb.ZSOID, obj.TYPE, greatest(obj.LASTDESIGNMODTIME, obj.LASTDATAMODTIME, obj.LASTDDLMODTIME), COALESCE(bkp.CREATEDTIME, -1), bkp.DISPLAYNAME, qt.USERQUERY from ZDBDatabase zdb inner join ZDBDBObject obj on zdb.ID = obj.DBID left join ZDBBackupObjectsInfo bkp on obj.ID=bkp.OBJID left join ZDBQueryTable qt on qt.ID = obj.ID where obj.DBID=${DBID:LONG} and obj.STATUS=1 and obj.TYPE IN (0,6) ORDER BY obj.TYPE";public static final String DUMMY_QUERY = "select obj.ID, obj.DISPLAYNAME, zdb.ZSOID, obj.TYPE, greatest(obj.LASTDESIGNMODTIME, obj.LASTDATAMODTIME, obj.LASTDDLMODTIME), COALESCE(bkp.CREATEDTIME, -1), bkp.DISPLAYNAME, qt.USERQUERY from ZDBDatabase zdb inner join ZDBDBObject obj on zdb.ID = obj.DBID left join ZDBBackupObjectsInfo bkp on obj.ID=bkp.OBJID left join ZDBQueryTable qt on qt.ID = obj.ID where obj.DBID=1 and obj.STATUS=1 and obj.TYPE IN (0,6) ORDER BY obj.TYPE";public static final int obj_ID = 0;public static final String obj_ID_KEY = "obj_ID";
/**
 * Each int is a zero-based select-list position and each _KEY string names it; obj_ID, above, is
 * column 0.
 */
public static final int obj_DISPLAYNAME = 1;public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
public static final int zdb_ZSOID = 2;public static final String zdb_ZSOID_KEY = "zdb_ZSOID";
public static final int obj_TYPE = 3;public static final String obj_TYPE_KEY = "obj_TYPE";
/**
 * Column 4 holds the largest of the three modification times, e.g. 300 for design 100, data 300
 * and DDL 200.
 */
public static final int greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME = 4;public static final String greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME_KEY = "greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME";
/**
 * Column 5 is -1 when no ZDBBackupObjectsInfo row matches, and bkp_DISPLAYNAME is then null;
 * qt_USERQUERY is null when the object has no ZDBQueryTable row.
 */
public static final int COALESCE_bkp_CREATEDTIME_1 = 5;public static final String COALESCE_bkp_CREATEDTIME_1_KEY = "COALESCE_bkp_CREATEDTIME_1";
public static final int bkp_DISPLAYNAME = 6;public static final String bkp_DISPLAYNAME_KEY = "bkp_DISPLAYNAME";
public static final int qt_USERQUERY = 7;public static final String qt_USERQUERY_KEY = "qt_USERQUERY";}
