/*
 * Lists id and name of active formula columns whose relation, itself STATUS 1, touches any of the
 * given column ids. The match can come directly through ZDBRelColInfo or through the relation's
 * foreign-key local column. Results are limited to formulas whose referenced parent view object
 * has STATUS 1.
 */
package com.zoho.reports.sql.constants;

public class ZRRELFORMULASBYLOOKUP {
	public static final String QUERY_NAME = "ZRRelFormulasByLookUp";
	/**
	 * The relation status check sits in the inner join's ON clause, so it filters like a WHERE
	 * term. Although dbObj is left joined, requiring dbObj.STATUS=1 in WHERE rejects the NULL
	 * rows, so formulas with no ZDBFCRef to an active object are dropped. The ${COLIDS} tokens
	 * carry no type suffix and appear twice, and a column matching either OR branch qualifies.
	 * DISTINCT over id and name plus ORDER BY fc.ID gives each id and name pair once, in ascending
	 * id order. The string ends with a semicolon.
	 */
	public static final String TEMPLATE_QUERY ="select distinct fc.ID,fc.COLUMNNAME from ZDBFormulaColumn fc  "
			+ "inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " and rf.STATUS = 1  "
			+ " left join ZDBRelColInfo rci on rci.RelationID=rf.ID "
			+ " left join ZDBColumn zc on zc.ID=rci.ColumnID "
			+ " left join ColumnDetails cdb on cdb.COLUMN_ID=zc.ID "
			+ " left join ConstraintDefinition cd on cd.CONSTRAINT_ID=rf.CONSTRAINT_ID "
			+ " left join FKDefinition fk on fk.FK_CONSTRAINT_ID=cd.CONSTRAINT_ID "
			+ " left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
			+ " left join ColumnDetails cdt on  cdt.COLUMN_ID=fkc.FK_LOCAL_COL_ID "
			+ " left join ZDBFCRef fcr on fcr.FORMULA_ID=fc.ID "
			+ " left join ZDBDBObject dbObj on fcr.PARENTVIEWID=dbObj.ID "
			+ " where ( fkc.FK_LOCAL_COL_ID IN ("+"${COLIDS})"
			+ " OR zc.ID IN ("+"${COLIDS}) ) and dbObj.STATUS=1 and fc.STATUS = 1  order by fc.ID;";
	public static final String DUMMY_QUERY ="select distinct fc.ID,fc.COLUMNNAME from ZDBFormulaColumn fc  "
			+ "inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " and rf.STATUS = 1  "
			+ " left join ZDBRelColInfo rci on rci.RelationID=rf.ID "
			+ " left join ZDBColumn zc on zc.ID=rci.ColumnID "
			+ " left join ColumnDetails cdb on cdb.COLUMN_ID=zc.ID "
			+ " left join ConstraintDefinition cd on cd.CONSTRAINT_ID=rf.CONSTRAINT_ID "
			+ " left join FKDefinition fk on fk.FK_CONSTRAINT_ID=cd.CONSTRAINT_ID "
			+ " left join FKColumnDefinition fkc on fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
			+ " left join ColumnDetails cdt on  cdt.COLUMN_ID=fkc.FK_LOCAL_COL_ID "
			+ " left join ZDBFCRef fcr on fcr.FORMULA_ID=fc.ID "
			+ " left join ZDBDBObject dbObj on fcr.PARENTVIEWID=dbObj.ID "
			+ " where ( fkc.FK_LOCAL_COL_ID IN (UNVALIDATED_COLIDS) "
			+ "OR zc.ID IN (UNVALIDATED_COLIDS) ) and dbObj.STATUS=1 and fc.STATUS = 1  order by fc.ID;";
	
	/**
	 * Column positions follow the select order: id, then name.
	 */
	public static final int fc_ID = 0;
	public static final String fc_ID_KEY = "fc_ID";
	public static final int fc_COLUMNNAME = 1;
	public static final String fc_COLUMNNAME_KEY = "fc_COLUMNNAME";
	
	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		/**
		 * NOT_DEFINED matches the untyped ${COLIDS} token in the template.
		 */
		public static final String COLIDS_TYPE = "NOT_DEFINED";
		
	}
}
