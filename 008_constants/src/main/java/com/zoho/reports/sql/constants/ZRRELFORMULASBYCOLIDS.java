/*
 * Finds the active formula columns that depend on any of the given column ids through either of
 * two routes to a relation, and returns each formula id once.
 */
package com.zoho.reports.sql.constants;

public class ZRRELFORMULASBYCOLIDS {
	public static final String QUERY_NAME = "ZRRelFormulasByColIds";
	/**
	 * The first branch links formula to relation to ZDBRelColInfo and matches the relation's
	 * ColumnID. The second follows the relation's constraint into the foreign-key column
	 * definitions and matches FK_LOCAL_COL_ID. UNION drops duplicates, so a formula reached by
	 * both routes appears once. The token type comes from ARGS.COLIDS_TYPE, and both parts are
	 * compile-time constants, so the template stays a constant string. The same COLIDS value fills
	 * both IN lists and needs at least one id for valid SQL.
	 */
	public static final String TEMPLATE_QUERY = "select distinct(fc.ID) "
			+ " from ZDBFormulaColumn fc "
			+ " inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " inner join ZDBRelColInfo rci on rci.RelationID=rf.ID "
			+ " where "
			+ " rci.ColumnID IN "
			+ " ( "
			+ "${COLIDS:" +ARGS.COLIDS_TYPE +"} "
			+ ") "
			+ "  and fc.STATUS = 1  "
			+ " union  "
			+ " select distinct(fc.ID) "
			+ " from ZDBFormulaColumn fc "
			+ " inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " inner join ConstraintDefinition cd on cd.CONSTRAINT_ID=rf.CONSTRAINT_ID "
			+ " inner join FKDefinition fk on fk.FK_CONSTRAINT_ID=cd.CONSTRAINT_ID "
			+ " inner join FKColumnDefinition fkc on  "
			+ " fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
			+ " where fkc.FK_LOCAL_COL_ID IN ( "
			+ "${COLIDS:" +ARGS.COLIDS_TYPE +"} "
			+ ")  and fc.STATUS = 1";
	public static final String DUMMY_QUERY = "select distinct(fc.ID) "
			+ " from ZDBFormulaColumn fc "
			+ " inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " inner join ZDBRelColInfo rci on rci.RelationID=rf.ID "
			+ " where "
			+ " rci.ColumnID IN "
			+ " ( "
			+ "1,2,3 "
			+ ") "
			+ "  and fc.STATUS = 1  "
			+ " union  "
			+ " select distinct(fc.ID) "
			+ " from ZDBFormulaColumn fc "
			+ " inner join ZDBInvFormulaRels fcrel on fc.ID=fcrel.FORMULA_ID "
			+ " inner join ZDBTableRelInfo rf on rf.ID=fcrel.RELATIONID "
			+ " inner join ConstraintDefinition cd on cd.CONSTRAINT_ID=rf.CONSTRAINT_ID "
			+ " inner join FKDefinition fk on fk.FK_CONSTRAINT_ID=cd.CONSTRAINT_ID "
			+ " inner join FKColumnDefinition fkc on  "
			+ " fkc.FK_CONSTRAINT_ID=fk.FK_CONSTRAINT_ID "
			+ " where fkc.FK_LOCAL_COL_ID IN ( "
			+ "1,2,3 "
			+ ")  and fc.STATUS = 1";
	/**
	 * The single result column is the formula id at position 0, under key fc_ID.
	 */
	public static final int fc_ID = 0;
	public static final String fc_ID_KEY = "fc_ID";
	
	public static class ARGS{
		public static final String COLIDS = "COLIDS";
		/**
		 * NUMBER_ARRAY is the type spliced into both template tokens.
		 */
		public static final String COLIDS_TYPE = "NUMBER_ARRAY";
	}
}
