package com.zoho.reports.sql.constants;

/**
 * Constants for one named query: the SQL template, a runnable sample of it, result column indexes
 * with their keys, and argument names with their types. It returns the columns involved in each
 * relation with STATUS = 1 within one database, and flags whether each column is on the child
 * side.
 */
public class ZDBGETALLINVOLVEDCOLINGIVENRELIDANDCHECKIFCHILDCOL
{
	/**
	 * QUERY_NAME: ZDBGetAllInvolvedColInGivenRelIdAndCheckIfChildCol
	 * TEMPLATE_QUERY: select relInfo.ID as relId ,relColInfo.ColumnID as colId ,case when colDet.TABLE_ID = relInfo.CHILD_TABLE then 'true' else 'false' end  isChildColumn, null as lookupConstraint,zdbCol.Subtype Subtype from ZDBTableRelInfo as relInfo inner join ZDBRelColInfo as relColInfo on relInfo.ID = relColInfo.RelationID and relInfo.STATUS = 1 inner join ColumnDetails as colDet on relColInfo.ColumnID = colDet.COLUMN_ID inner join ZDBColumn as zdbCol on zdbCol.ID = colDet.COLUMN_ID inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID where zdbObj.DBID = ${DBID:LONG} union select relInfo.ID as relId,fkColDef.FK_LOCAL_COL_ID ,'true' , fkDef.FK_CONSTRAINT,zdbCol.Subtype from ZDBTableRelInfo as relInfo inner join FKColumnDefinition as fkColDef on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID and relInfo.STATUS = 1 inner join FKDefinition as fkDef on fkDef.FK_CONSTRAINT_ID= fkColDef.FK_CONSTRAINT_ID inner join ZDBColumn as zdbCol on zdbCol.ID = fkColDef.FK_REF_COL_ID inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID where  zdbObj.DBID = ${DBID:LONG} union select relInfo.ID as relID,zdbCol.REFERREDCOL ,'false' ,fkDef.FK_CONSTRAINT,zdbCol.Subtype from ZDBTableRelInfo as relInfo inner join FKColumnDefinition as fkColDef on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID and relInfo.STATUS = 1 inner join FKDefinition as fkDef on fkDef.FK_CONSTRAINT_ID = fkColDef.FK_CONSTRAINT_ID inner join ZDBColumn as zdbCol on fkColDef.FK_LOCAL_COL_ID = zdbCol.ID inner join ZDBDBObject as zdbObj on zdbObj.ID = zdbCol.PARENTVIEWID where zdbObj.DBID = ${DBID:LONG}
	 * REQUIRED_ARG_NAME: DBID
	 * REQUIRED_ARG_TYPE: LONG
	 **/
	public static final String QUERY_NAME = "ZDBGetAllInvolvedColInGivenRelIdAndCheckIfChildCol";

	/**
	 * Three selects joined by UNION, so exact duplicate rows across branches appear once. Result
	 * column names come from the first branch's aliases, which is why the later branches leave
	 * columns unaliased or spell relID differently. The ${DBID:LONG} placeholder appears three
	 * times, and every branch must get the same value. The first branch always yields a null
	 * lookupConstraint. In the second branch the listed column is the local foreign key column,
	 * flagged 'true', but Subtype and the database filter come from the referenced column. In the
	 * third branch the listed column is the local column's REFERREDCOL, flagged 'false'.
	 */
	public static final String TEMPLATE_QUERY = "select relInfo.ID as relId ,relColInfo.ColumnID as colId ,case when colDet.TABLE_ID = relInfo.CHILD_TABLE then 'true' else 'false' end  isChildColumn, null as lookupConstraint,zdbCol.Subtype Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join ZDBRelColInfo as relColInfo on relInfo.ID = relColInfo.RelationID and relInfo.STATUS = 1"
			+ " inner join ColumnDetails as colDet on relColInfo.ColumnID = colDet.COLUMN_ID"
			+ " inner join ZDBColumn as zdbCol on zdbCol.ID = colDet.COLUMN_ID"
			+ " inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID"
			+ " where zdbObj.DBID = ${DBID:LONG}"
			+ " union"
			+ " select relInfo.ID as relId,fkColDef.FK_LOCAL_COL_ID ,'true' , fkDef.FK_CONSTRAINT,zdbCol.Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join FKColumnDefinition as fkColDef"
			+ " on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID"
			+ " and relInfo.STATUS = 1"
			+ " inner join FKDefinition as fkDef"
			+ " on fkDef.FK_CONSTRAINT_ID= fkColDef.FK_CONSTRAINT_ID"
			+ " inner join ZDBColumn as zdbCol on zdbCol.ID = fkColDef.FK_REF_COL_ID"
			+ " inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID"
			+ " where  zdbObj.DBID = ${DBID:LONG}"
			+ " union"
			+ " select relInfo.ID as relID,zdbCol.REFERREDCOL ,'false' ,fkDef.FK_CONSTRAINT,zdbCol.Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join FKColumnDefinition as fkColDef on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID"
			+ " and relInfo.STATUS = 1"
			+ " inner join FKDefinition as fkDef on fkDef.FK_CONSTRAINT_ID = fkColDef.FK_CONSTRAINT_ID"
			+ " inner join ZDBColumn as zdbCol on fkColDef.FK_LOCAL_COL_ID = zdbCol.ID"
			+ " inner join ZDBDBObject as zdbObj on zdbObj.ID = zdbCol.PARENTVIEWID"
			+ " where zdbObj.DBID = ${DBID:LONG}"
			;
	/**
	 * Same text as TEMPLATE_QUERY with each DBID placeholder replaced by 1, so it can run without
	 * arguments. Keep it in step with the template.
	 */
	public static final String DUMMY_QUERY            =  "select relInfo.ID as relId ,relColInfo.ColumnID as colId ,case when colDet.TABLE_ID = relInfo.CHILD_TABLE then 'true' else 'false' end  isChildColumn, null as lookupConstraint,zdbCol.Subtype Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join ZDBRelColInfo as relColInfo on relInfo.ID = relColInfo.RelationID and relInfo.STATUS = 1"
			+ " inner join ColumnDetails as colDet on relColInfo.ColumnID = colDet.COLUMN_ID"
			+ " inner join ZDBColumn as zdbCol on zdbCol.ID = colDet.COLUMN_ID"
			+ " inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID"
			+ " where zdbObj.DBID = 1"
			+ " union"
			+ " select relInfo.ID as relId,fkColDef.FK_LOCAL_COL_ID ,'true' , fkDef.FK_CONSTRAINT,zdbCol.Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join FKColumnDefinition as fkColDef"
			+ " on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID"
			+ " and relInfo.STATUS = 1"
			+ " inner join FKDefinition as fkDef"
			+ " on fkDef.FK_CONSTRAINT_ID= fkColDef.FK_CONSTRAINT_ID"
			+ " inner join ZDBColumn as zdbCol on zdbCol.ID = fkColDef.FK_REF_COL_ID"
			+ " inner join ZDBDBObject as zdbObj on zdbCol.PARENTVIEWID = zdbObj.ID"
			+ " where  zdbObj.DBID = 1"
			+ " union"
			+ " select relInfo.ID as relID,zdbCol.REFERREDCOL ,'false' ,fkDef.FK_CONSTRAINT,zdbCol.Subtype"
			+ " from ZDBTableRelInfo as relInfo"
			+ " inner join FKColumnDefinition as fkColDef on fkColDef.FK_CONSTRAINT_ID = relInfo.CONSTRAINT_ID"
			+ " and relInfo.STATUS = 1"
			+ " inner join FKDefinition as fkDef on fkDef.FK_CONSTRAINT_ID = fkColDef.FK_CONSTRAINT_ID"
			+ " inner join ZDBColumn as zdbCol on fkColDef.FK_LOCAL_COL_ID = zdbCol.ID"
			+ " inner join ZDBDBObject as zdbObj on zdbObj.ID = zdbCol.PARENTVIEWID"
			+ " where zdbObj.DBID = 1";

	/**
	 * Index for relId field
	 **/
	public static final int relId= 0;
	/**
	 * Each index is the column's position in the select list, counted from 0. Reordering the
	 * select lists in any branch changes every index after that point.
	 */
	public static final String relId_KEY= "relId";

	/**
	 * Index for colId field
	 **/
	public static final int colId= 1;
	public static final String colId_KEY= "colId";

	/**
	 * Index for isChildColumn field
	 **/
	public static final int isChildColumn= 2;
	/**
	 * The value is the string 'true' or 'false', not a boolean.
	 */
	public static final String isChildColumn_KEY= "isChildColumn";

	/**
	 * Index for lookupConstraint field
	 **/
	public static final int lookupConstraint= 3;
	/**
	 * The value is null for rows from the first branch.
	 */
	public static final String lookupConstraint_KEY= "lookupConstraint";

	/**
	 * Index for Subtype field
	 **/
	public static final int Subtype= 4;
	public static final String Subtype_KEY= "Subtype";

	/**
	 * Args for ZDBGETALLINVOLVEDCOLINGIVENRELIDANDCHECKIFCHILDCOL
	 **/
	public static class ARGS
	{
		/**
		 * Every ${DBID:LONG} placeholder in the template is filled from this one name.
		 */
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";

	}



}
