/*
 * Holds a SELECT that narrows RELIDS to the relation ids having exactly two rows in ZDBRelColInfo,
 * plus the index and key of its single result column.
 */
package com.zoho.reports.sql.constants;

public class ZDBELIMINATELOOKUPSWITHDELETEDCOLUMNS {
	public static final String QUERY_NAME = "ZDBEliminateLookupsWithDeletedColumns";
	/**
	 * For RELIDS (1,2), where relation 1 has two rows and relation 2 has one, only 1 is returned;
	 * a relation with three rows is dropped as well.
	 */
	public static final String TEMPLATE_QUERY="select distinct(RelationID) from ZDBRelColInfo where RelationID in (${RELIDS:NUMBER_ARRAY}) group by RelationID having count(RelationID) =2"; 
	public static final String DUMMY_QUERY="select distinct(RelationID) from ZDBRelColInfo where RelationID in (1,2,3) group by RelationID having count(RelationID) =2"; 
	public static class ARGS{
		public static final String RELIDS = "RELIDS";
		public static final String RELIDS_TYPE = "NUMBER_ARRAY";
	}

	/**
	 * RelationID is the only selected column, so its index is 0.
	 */
	public static final int RelationID = 0;
	public static final String RelationID_KEY = "RelationID";
}
