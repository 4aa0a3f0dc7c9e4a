/*
 * Builds one disk-usage summary row per owner ZUID and CREATEDBYSERVICE pair and inserts it into
 * ZDBUserDiskSize. The derived table A uses UNION ALL to combine two sources of
 * mysql.UserTableSize rows for the current database(). The first is the physical tables behind
 * ZDBDBObject rows of TYPE 0 or 6, reached through ZDBTable and TableDetails by table name. The
 * second is tables named SRL_ followed by a database ID, with OBJID, TYPE and STATUS left NULL.
 * The outer query then groups A and aggregates it.
 */
package com.zoho.reports.sql.constants;

public class POPULATEZDBUSERDISKSIZETABLE {	


public static final String QUERY_NAME = "PopulateZDBUserDiskSizeTable";
/**
 * The INSERT names no columns, so the select list order must match ZDBUserDiskSize's column order.
 * The inner joins drop objects that have no size row. TOTALSIZE adds only rows with a non-null
 * TYPE, so SRL rows count toward SRLTABLESIZE alone. For example, take one database with a STATUS
 * 1 TYPE 0 table of 100, a STATUS 0 TYPE 6 table of 30 and an SRL table of 20. This gives DBCOUNT
 * 1 and TOTALSIZE 130. It also gives TOTALLIVETABLESIZE 100, TOTALLIVEQUERYTABLESIZE 0,
 * TOTALDELETEDTABLESSIZE 30, TOTALLIVETABLES 1, TOTALDELETEDTABLES 1 and SRLTABLESIZE 20.
 */
public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserDiskSize (select A.ZUID, A.CREATEDBYSERVICE, count(DISTINCT A.DBID) DBCOUNT, max(A.UPDATEDTIME) LASTUPDATEDTIME, sum(case when A.TYPE is not NULL then A.SIZE else 0 end) TOTALSIZE, sum(case when A.TYPE=0 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVETABLESIZE, sum(case when A.TYPE=6 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVEQUERYTABLESIZE, sum(case when A.STATUS=0 then A.SIZE else 0 end) TOTALDELETEDTABLESSIZE, count(distinct(case when A.TYPE=0 and A.STATUS=1 then A.OBJID end)) TOTALLIVETABLES, count(distinct(case when A.TYPE=6 and A.STATUS=1 then A.OBJID end)) TOTALLIVEQUERYTABLES, count(distinct(case when A.STATUS=0 then A.OBJID end)) TOTALDELETEDTABLES, sum(case when A.OBJID is NULL then A.SIZE else 0 end) SRLTABLESIZE from ( Select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, zdbo.ID OBJID, zdbo.TYPE TYPE, zdbo.STATUS, uts.updatedtime UPDATEDTIME, uts.SIZE SIZE from ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID and zdbo.TYPE in (0,6) inner join ZDBTable zt on zt.OBJID=zdbo.ID inner join TableDetails td on zt.ID=td.TABLE_ID inner join mysql.UserTableSize uts on uts.dbname=database() and uts.tablename = td.TABLE_NAME UNION ALL select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, NULL, NULL, NULL, u.updatedtime UPDATEDTIME, u.SIZE SIZE  from mysql.UserTableSize u join ZDBDatabase zdb on u.dbname=database() and u.tablename = concat('SRL_',zdb.ID)) A group by A.ZUID, A.CREATEDBYSERVICE)";


public static final String DUMMY_QUERY = "INSERT INTO ZDBUserDiskSize (select A.ZUID, A.CREATEDBYSERVICE, count(DISTINCT A.DBID) DBCOUNT, max(A.UPDATEDTIME) LASTUPDATEDTIME, sum(case when A.TYPE is not NULL then A.SIZE else 0 end) TOTALSIZE, sum(case when A.TYPE=0 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVETABLESIZE, sum(case when A.TYPE=6 and A.STATUS=1 then A.SIZE else 0 end) TOTALLIVEQUERYTABLESIZE, sum(case when A.STATUS=0 then A.SIZE else 0 end) TOTALDELETEDTABLESSIZE, count(distinct(case when A.TYPE=0 and A.STATUS=1 then A.OBJID end)) TOTALLIVETABLES, count(distinct(case when A.TYPE=6 and A.STATUS=1 then A.OBJID end)) TOTALLIVEQUERYTABLES, count(distinct(case when A.STATUS=0 then A.OBJID end)) TOTALDELETEDTABLES, sum(case when A.OBJID is NULL then A.SIZE else 0 end) SRLTABLESIZE from ( Select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, zdbo.ID OBJID, zdbo.TYPE TYPE, zdbo.STATUS, uts.updatedtime UPDATEDTIME, uts.SIZE SIZE from ZDBDatabase zdb inner join ZDBDBObject zdbo on zdb.ID=zdbo.DBID and zdbo.TYPE in (0,6) inner join ZDBTable zt on zt.OBJID=zdbo.ID inner join TableDetails td on zt.ID=td.TABLE_ID inner join mysql.UserTableSize uts on uts.dbname=database() and uts.tablename = td.TABLE_NAME UNION ALL select zdb.OWNER_ZUID ZUID, zdb.CREATEDBYSERVICE CREATEDBYSERVICE, zdb.ID DBID, NULL, NULL, NULL, u.updatedtime UPDATEDTIME, u.SIZE SIZE  from mysql.UserTableSize u join ZDBDatabase zdb on u.dbname=database() and u.tablename = concat('SRL_',zdb.ID)) A group by A.ZUID, A.CREATEDBYSERVICE)";

public static class ARGS {}
}
