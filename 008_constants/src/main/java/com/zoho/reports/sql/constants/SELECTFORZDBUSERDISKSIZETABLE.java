/*
 * Holds a parameterless query that totals table disk usage from mysql.UserTableSize per owner ZUID
 * and CREATEDBYSERVICE, with constants giving each result column's position and key. The derived
 * table A merges sizes of object-backed tables with sizes of tables named SRL_ plus the database
 * ID. The outer select then splits those sizes and counts into live, live query, deleted and SRL
 * buckets.
 */
package com.zoho.reports.sql.constants;

public class SELECTFORZDBUSERDISKSIZETABLE
{
	public static final String QUERY_NAME = "SelectForZDBUserDiskSizeTable";
	/**
	 * The first UNION ALL branch yields one row per sized table of objects with TYPE 0 or 6; the
	 * second yields SRL_ tables with NULL OBJID, TYPE and STATUS, so they count only toward
	 * SRLTABLESIZE, DBCOUNT and LASTUPDATEDTIME. Inner joins drop databases with no size row.
	 * count(distinct case ...) ignores the NULLs from unmatched cases. Example: one database with
	 * a live TYPE 0 table of 100, a STATUS 0 table of 40 and an SRL_ table of 10 gives DBCOUNT 1,
	 * TOTALSIZE 140, TOTALLIVETABLESIZE 100, TOTALDELETEDTABLESSIZE 40, SRLTABLESIZE 10, one live
	 * and one deleted table.
	 */
	public static final String TEMPLATE_QUERY = "select A.ZUID, A.CREATEDBYSERVICE, count(DISTINCT A.DBID) DBCOUNT, max(A.UPDATEDTIME) LASTUPDATEDTIME, sum(case when A.TYPE is not NULL then A.SIZE else 0 end) TOTALSIZE, sum(case when A.TYPE=0 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVETABLESIZE, sum(case when A.TYPE=6 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVEQUERYTABLESIZE, sum(case when A.STATUS=0 then A.SIZE else 0 end) TOTALDELETEDTABLESSIZE, count(distinct(case when A.TYPE=0 and A.STATUS=1 then A.OBJID end)) TOTALLIVETABLES, count(distinct(case when A.TYPE=6 and A.STATUS=1 then A.OBJID end)) TOTALLIVEQUERYTABLES, count(distinct(case when A.STATUS=0 then A.OBJID end)) TOTALDELETEDTABLES, sum(case when A.OBJID is NULL then A.SIZE else 0 end) SRLTABLESIZE from ( Select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, zdbo.ID OBJID, zdbo.TYPE TYPE, zdbo.STATUS, uts.updatedtime UPDATEDTIME, uts.SIZE SIZE from ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID and zdbo.TYPE in (0,6) inner join ZDBTable zt on zt.OBJID=zdbo.ID inner join TableDetails td on zt.ID=td.TABLE_ID inner join mysql.UserTableSize uts on uts.dbname=database() and uts.tablename = td.TABLE_NAME UNION ALL select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, NULL, NULL, NULL, u.updatedtime UPDATEDTIME, u.SIZE SIZE  from mysql.UserTableSize u join ZDBDatabase zdb on u.dbname=database() and u.tablename = concat('SRL_',zdb.ID)) A group by A.ZUID, A.CREATEDBYSERVICE";
	/**
	 * With no placeholders, the dummy is the template verbatim.
	 */
	public static final String DUMMY_QUERY = "select A.ZUID, A.CREATEDBYSERVICE, count(DISTINCT A.DBID) DBCOUNT, max(A.UPDATEDTIME) LASTUPDATEDTIME, sum(case when A.TYPE is not NULL then A.SIZE else 0 end) TOTALSIZE, sum(case when A.TYPE=0 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVETABLESIZE, sum(case when A.TYPE=6 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVEQUERYTABLESIZE, sum(case when A.STATUS=0 then A.SIZE else 0 end) TOTALDELETEDTABLESSIZE, count(distinct(case when A.TYPE=0 and A.STATUS=1 then A.OBJID end)) TOTALLIVETABLES, count(distinct(case when A.TYPE=6 and A.STATUS=1 then A.OBJID end)) TOTALLIVEQUERYTABLES, count(distinct(case when A.STATUS=0 then A.OBJID end)) TOTALDELETEDTABLES, sum(case when A.OBJID is NULL then A.SIZE else 0 end) SRLTABLESIZE from ( Select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, zdbo.ID OBJID, zdbo.TYPE TYPE, zdbo.STATUS, uts.updatedtime UPDATEDTIME, uts.SIZE SIZE from ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID and zdbo.TYPE in (0,6) inner join ZDBTable zt on zt.OBJID=zdbo.ID inner join TableDetails td on zt.ID=td.TABLE_ID inner join mysql.UserTableSize uts on uts.dbname=database() and uts.tablename = td.TABLE_NAME UNION ALL select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, NULL, NULL, NULL, u.updatedtime UPDATEDTIME, u.SIZE SIZE  from mysql.UserTableSize u join ZDBDatabase zdb on u.dbname=database() and u.tablename = concat('SRL_',zdb.ID)) A group by A.ZUID, A.CREATEDBYSERVICE";
	/** The ARGS for SelectForZDBUserDiskSizeTable template query which contains all the variables and their dataTypes**/
	public static class ARGS
	{
	}
	// key for row0
	public static final int A_ZUID = 0;
	/**
	 * Positions follow the select list from 0 to 11; the first two keys turn the A.ZUID and
	 * A.CREATEDBYSERVICE column names into A_ZUID and A_CREATEDBYSERVICE, while the rest use the
	 * aliases.
	 */
	public static final String A_ZUID_KEY = "A_ZUID";
	public static final int A_CREATEDBYSERVICE = 1;
	public static final String A_CREATEDBYSERVICE_KEY = "A_CREATEDBYSERVICE";
	public static final int DBCOUNT = 2;
	public static final String DBCOUNT_KEY = "DBCOUNT";
	public static final int LASTUPDATEDTIME = 3;
	public static final String LASTUPDATEDTIME_KEY = "LASTUPDATEDTIME";
	/**
	 * TOTALSIZE counts only rows with a non-null TYPE, so it leaves out SRL_ tables; adding
	 * SRLTABLESIZE gives the sum over both branches.
	 */
	public static final int TOTALSIZE = 4;
	public static final String TOTALSIZE_KEY = "TOTALSIZE";
	public static final int TOTALLIVETABLESIZE = 5;
	public static final String TOTALLIVETABLESIZE_KEY = "TOTALLIVETABLESIZE";
	public static final int TOTALLIVEQUERYTABLESIZE = 6;
	public static final String TOTALLIVEQUERYTABLESIZE_KEY = "TOTALLIVEQUERYTABLESIZE";
	public static final int TOTALDELETEDTABLESSIZE = 7;
	public static final String TOTALDELETEDTABLESSIZE_KEY = "TOTALDELETEDTABLESSIZE";
	public static final int TOTALLIVETABLES = 8;
	public static final String TOTALLIVETABLES_KEY = "TOTALLIVETABLES";
	public static final int TOTALLIVEQUERYTABLES = 9;
	public static final String TOTALLIVEQUERYTABLES_KEY = "TOTALLIVEQUERYTABLES";
	public static final int TOTALDELETEDTABLES = 10;
	public static final String TOTALDELETEDTABLES_KEY = "TOTALDELETEDTABLES";
	public static final int SRLTABLESIZE = 11;
	public static final String SRLTABLESIZE_KEY = "SRLTABLESIZE";
}
