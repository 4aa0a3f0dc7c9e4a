/*
 * Holds a named SELECT that lists the live objects of type 0 or 6 in one ZDBDatabase. Each row
 * carries the object's owner, its latest modification time, any backup record and any stored user
 * query. A filled sample and constants giving each result column's position and key sit alongside.
 * Rows come back ordered by TYPE, so all type 0 objects come before type 6.
 */
package com.zoho.reports.sql.constants;

public class ZDBDBOBJECTFORBACKUPTABLELEVEL
{
    public static final String QUERY_NAME="ZDBDBObjectForBackupTableLevel";
    /**
     * Both left joins keep an object that has no backup or query-table row; its bkp and qt columns
     * are then null, and COALESCE turns a missing backup time into -1. greatest picks the largest
     * of the three times, so 5, 9 and 7 give 9. An object with two ZDBBackupObjectsInfo rows
     * appears twice.
     */
    public static final String TEMPLATE_QUERY="select obj.ID, obj.DISPLAYNAME, zdb.OWNER_ZUID, obj.TYPE, "
    +"greatest(obj.LASTDESIGNMODTIME, obj.LASTDATAMODTIME, obj.LASTDDLMODTIME), "
    +"COALESCE(bkp.CREATEDTIME, -1), bkp.DISPLAYNAME, qt.USERQUERY "
    +"from ZDBDatabase zdb inner join ZDBDBObject obj on zdb.ID = obj.DBID "
    +"left join ZDBBackupObjectsInfo bkp on obj.ID=bkp.OBJID "
    +"left join ZDBQueryTable qt on qt.ID = obj.ID "
    +"where obj.DBID=${DBID:LONG} and obj.STATUS=1 and obj.TYPE IN (0,6) ORDER BY obj.TYPE";
    /**
     * DBID is filled with the sample value 1; the rest of the statement matches TEMPLATE_QUERY.
     */
    public static final String DUMMY_QUERY="select obj.ID, obj.DISPLAYNAME, zdb.OWNER_ZUID, obj.TYPE, "
    +"greatest(obj.LASTDESIGNMODTIME, obj.LASTDATAMODTIME, obj.LASTDDLMODTIME), "
    +"COALESCE(bkp.CREATEDTIME, -1), bkp.DISPLAYNAME, qt.USERQUERY "
    +"from ZDBDatabase zdb inner join ZDBDBObject obj on zdb.ID = obj.DBID "
    +"left join ZDBBackupObjectsInfo bkp on obj.ID=bkp.OBJID "
    +"left join ZDBQueryTable qt on qt.ID = obj.ID "
    +"where obj.DBID=1 and obj.STATUS=1 and obj.TYPE IN (0,6) ORDER BY obj.TYPE";
    public static class ARGS
    {
        public static final String DBID="DBID";
        public static final String DBID_TYPE="LONG";

    }
    /**
     * Each int is the zero-based position of an expression in the select list. Each _KEY is that
     * expression with dots, brackets, commas and spaces turned into underscores.
     */
    public static final int obj_ID=0;
    public static final String obj_ID_KEY="obj_ID";
    public static final int obj_DISPLAYNAME=1;
    public static final String obj_DISPLAYNAME_KEY="obj_DISPLAYNAME";
    public static final int zdb_OWNER_ZUID=2;
    public static final String zdb_OWNER_ZUID_KEY="zdb_OWNER_ZUID";
    public static final int obj_TYPE=3;
    public static final String obj_TYPE_KEY="obj_TYPE";
    public static final int greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME=4;
    public static final String greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME_KEY="greatest_obj_LASTDESIGNMODTIME_obj_LASTDATAMODTIME_obj_LASTDDLMODTIME";
    /**
     * The minus sign of -1 is dropped from the key, so COALESCE(bkp.CREATEDTIME, -1) becomes
     * COALESCE_bkp_CREATEDTIME_1.
     */
    public static final int COALESCE_bkp_CREATEDTIME_1=5;
    public static final String COALESCE_bkp_CREATEDTIME_1_KEY="COALESCE_bkp_CREATEDTIME_1";
    public static final int bkp_DISPLAYNAME=6;
    public static final String bkp_DISPLAYNAME_KEY="bkp_DISPLAYNAME";
    public static final int qt_USERQUERY=7;
    public static final String qt_USERQUERY_KEY="qt_USERQUERY";
    
}
