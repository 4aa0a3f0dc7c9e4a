/*
 * Uses the same chain as the active database list, but drops any database that has a
 * ZDBDataBaseProps row with key zdb.rel.shortestpath and value 'true'.
 */
package com.zoho.reports.sql.constants;

public class ZR3M124ACTIVENONMIGRATEDDBIDLIST
{


	/**
	 * The property filter sits in the join condition rather than the where clause. Databases
	 * without that row therefore survive the left join, and the t5.DBID is null test keeps only
	 * them. A row with any value other than 'true' counts as absent.
	 */
	public static final String TEMPLATE_QUERY = "select t4.ID from ZDBTableRelInfo t1 inner join ZDBTable t2 on t1.PARENT_TABLE=t2.ID inner join ZDBDBObject t3 on t2.OBJID=t3.ID inner join ZDBDatabase t4 on t3.DBID=t4.ID left join ZDBDataBaseProps t5 on t4.ID=t5.DBID and t5.PROPKEY='zdb.rel.shortestpath' and t5.PROPVALUE='true' where t4.status = 1 and t1.status = 1 and t5.DBID is null group by 1";
	public static final String DUMMY_QUERY = "select t4.ID from ZDBTableRelInfo t1 inner join ZDBTable t2 on t1.PARENT_TABLE=t2.ID inner join ZDBDBObject t3 on t2.OBJID=t3.ID inner join ZDBDatabase t4 on t3.DBID=t4.ID left join ZDBDataBaseProps t5 on t4.ID=t5.DBID and t5.PROPKEY='zdb.rel.shortestpath' and t5.PROPVALUE='true' where t4.status = 1 and t1.status = 1 and t5.DBID is null group by 1";

	public static class ARGS
	{
	}

	public static final String QUERY_NAME = "ZR3M124ActiveNonMigratedDBIDList";

	public static final int t4_ID = 0;

	public static final String t4_ID_KEY = "t4_ID";


}
