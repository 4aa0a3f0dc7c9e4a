/*
 * Holds a query that returns query tables to be saved again: their id, CONVQUERY text and DBID.
 * Each row is a query table whose object has STATUS 1 and whose QTSTATUSFLAG is not 2, and which
 * refers through TABLEOBJID to a query table picked by an inner subquery.
 */
package com.zoho.reports.sql.constants;

public class GETALLCHILDQUERYTABLESTORESAVE {
	public static final String QUERY_NAME = "GetAllChildQueryTablesToReSave";
	/**
	 * The first branch's subquery takes query tables that reference a column with SUBTYPE 9 in an
	 * object of TYPE 0. The second branch takes those that reference any column with SUBTYPE 22,
	 * with no object-type check. UNION merges both and drops duplicate rows.
	 */
	public static final String TEMPLATE_QUERY = "select distinct ref1.ID,qt.CONVQUERY,obj1.DBID from ZDBQueryTblRefInfo ref1 join ZDBQueryTable qt on qt.ID = ref1.ID join ZDBDBObject obj1 on obj1.ID = qt.ID where obj1.STATUS=1 and qt.QTSTATUSFLAG !=2 and ref1.TABLEOBJID in (  select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBColumn zc on ref.COLUMNID = zc.ID join ZDBDBObject obj on ref.TABLEOBJID = obj.ID  join ZDBQueryTable qt on qt.ID = ref.ID where qt.QTSTATUSFLAG !=2 and obj.TYPE =0 and zc.SUBTYPE = 9) union select distinct ref1.ID,qt.CONVQUERY,obj1.DBID from ZDBQueryTblRefInfo ref1 join ZDBQueryTable qt on qt.ID = ref1.ID join ZDBDBObject obj1 on obj1.ID = qt.ID where obj1.STATUS=1 and  qt.QTSTATUSFLAG !=2 and ref1.TABLEOBJID in ( select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBColumn zc on ref.COLUMNID = zc.ID join ZDBQueryTable qt on qt.ID = ref.ID  where qt.QTSTATUSFLAG!=2 and zc.SUBTYPE = 22)";
	/**
	 * There are no placeholders, so this text is identical to the template.
	 */
	public static final String DUMMY_QUERY = "select distinct ref1.ID,qt.CONVQUERY,obj1.DBID from ZDBQueryTblRefInfo ref1 join ZDBQueryTable qt on qt.ID = ref1.ID join ZDBDBObject obj1 on obj1.ID = qt.ID where obj1.STATUS=1 and qt.QTSTATUSFLAG !=2 and ref1.TABLEOBJID in (  select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBColumn zc on ref.COLUMNID = zc.ID join ZDBDBObject obj on ref.TABLEOBJID = obj.ID  join ZDBQueryTable qt on qt.ID = ref.ID where qt.QTSTATUSFLAG !=2 and obj.TYPE =0 and zc.SUBTYPE = 9) union select distinct ref1.ID,qt.CONVQUERY,obj1.DBID from ZDBQueryTblRefInfo ref1 join ZDBQueryTable qt on qt.ID = ref1.ID join ZDBDBObject obj1 on obj1.ID = qt.ID where obj1.STATUS=1 and  qt.QTSTATUSFLAG !=2 and ref1.TABLEOBJID in ( select distinct ref.ID from ZDBQueryTblRefInfo ref join ZDBColumn zc on ref.COLUMNID = zc.ID join ZDBQueryTable qt on qt.ID = ref.ID  where qt.QTSTATUSFLAG!=2 and zc.SUBTYPE = 22)";
	/**
	 * Result positions follow the select order: ID at 0, CONVQUERY at 1 and DBID at 2.
	 */
	public static final int ref1_ID =  0;
	public static final String ref1_ID_KEY =  "ref1_ID";
	public static final int qt_CONVQUERY =  1;
	public static final String qt_CONVQUERY_KEY =  "qt_CONVQUERY";
	public static final int obj1_DBID =  2;
	public static final String obj1_DBID_KEY =  "obj1_DBID";
	/**
	 * Empty because the query is fully literal.
	 */
	public static class ARGS {
	}
}
