/*
 * Lists the IDs of databases with status 1 that own at least one relation row of status 1. The
 * inner joins run from the relation to its parent table, then its object, then its database. Group
 * by 1 collapses repeats, so each ID appears once even when a database has many relations.
 */
package com.zoho.reports.sql.constants;

public class ZR3M124ACTIVEDBIDLIST
{


	public static final String TEMPLATE_QUERY = "select t4.ID from ZDBTableRelInfo t1 inner join ZDBTable t2 on t1.PARENT_TABLE=t2.ID inner join ZDBDBObject t3 on t2.OBJID=t3.ID inner join ZDBDatabase t4 on t3.DBID=t4.ID where t4.status = 1 and t1.status = 1 group by 1";
	public static final String DUMMY_QUERY = "select t4.ID from ZDBTableRelInfo t1 inner join ZDBTable t2 on t1.PARENT_TABLE=t2.ID inner join ZDBDBObject t3 on t2.OBJID=t3.ID inner join ZDBDatabase t4 on t3.DBID=t4.ID where t4.status = 1 and t1.status = 1 group by 1";

	public static class ARGS
	{
	}

	public static final String QUERY_NAME = "ZR3M124ActiveDBIDList";

	public static final int t4_ID = 0;

	public static final String t4_ID_KEY = "t4_ID";


}
