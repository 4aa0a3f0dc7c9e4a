/*
 * Holds one existence check that returns the constant 1 for each active relation linking any of
 * the given tables. The relation's parent or child object must have TYPE 6, and both objects must
 * have STATUS 1. An empty result means no such relation.
 */
package com.zoho.reports.sql.constants;

public class COLDBQUERYTABLELOOKUPCHECK{
	public final static String QUERY_NAME="ColDBQueryTableLookupCheck";
	/**
	 * TABLEIDS appears twice, so the same list is matched against both PARENT_TABLE and
	 * CHILD_TABLE. The dummy fills both places with 1,2,3.
	 */
	public final static String TEMPLATE_QUERY="select 1  from ZDBTableRelInfo rel inner join ZDBTable par on rel.PARENT_TABLE=par.ID and rel.STATUS = 1  inner join ZDBTable child on rel.CHILD_TABLE=child.ID inner join ZDBDBObject parObj on par.OBJID=parObj.ID inner join ZDBDBObject childObj on childObj.ID=child.OBJID where parObj.STATUS=1 and childObj.STATUS=1 and (rel.PARENT_TABLE in (${TABLEIDS:NUMBER_ARRAY}) or rel.CHILD_TABLE in (${TABLEIDS:NUMBER_ARRAY})) and (parObj.TYPE=6 or childObj.TYPE=6)";
	public final static String DUMMY_QUERY="select 1  from ZDBTableRelInfo rel inner join ZDBTable par on rel.PARENT_TABLE=par.ID and rel.STATUS = 1  inner join ZDBTable child on rel.CHILD_TABLE=child.ID inner join ZDBDBObject parObj on par.OBJID=parObj.ID inner join ZDBDBObject childObj on childObj.ID=child.OBJID where parObj.STATUS=1 and childObj.STATUS=1 and (rel.PARENT_TABLE in (1,2,3) or rel.CHILD_TABLE in (1,2,3)) and (parObj.TYPE=6 or childObj.TYPE=6)";
	/**
	 * The selected literal 1 has no column name, so its position and key are named NUMERIC_1.
	 */
	public final static int NUMERIC_1=0;
	public final static String NUMERIC_1_KEY="NUMERIC_1";
	public static class ARGS{
	public final static String TABLEIDS="TABLEIDS";
	public final static String TABLEIDS_TYPE="NUMBER_ARRAY";
	}
}
