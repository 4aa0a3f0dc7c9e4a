/*
 * Holds a fixed PostgreSQL-style UPDATE ... FROM that copies ColumnDetails.Display_Name into
 * ConnColDetails.FieldName wherever the two differ. It touches only columns of objects in
 * databases whose ConnectorDBInfo service is 'apm' or 'opm'. The query takes no arguments, so ARGS
 * is empty and both query strings are identical.
 */
package com.zoho.reports.sql.constants;

public class UPDATEITOMCONNCOLDETAILS
{
	public static final String QUERY_NAME = "UpdateITOMConnColDetails";
	
	/**
	 * The Display_Name!=FieldName test skips rows that already match. Column_ID=ColumnID ties each
	 * ConnColDetails row to its ColumnDetails row.
	 */
	public static final String TEMPLATE_QUERY = "UPDATE ConnColDetails SET FieldName=Display_Name FROM ColumnDetails where Column_ID=ColumnID and Display_Name!=FieldName and Column_ID in(SELECT ID FROM ZDBColumn where ParentViewID in (SELECT ID FROM ZDBDBObject where DBID in (SELECT DBID FROM ConnectorDBInfo where ServiceName in ('apm', 'opm'))));";
	
	public static final String DUMMY_QUERY = "UPDATE ConnColDetails SET FieldName=Display_Name FROM ColumnDetails where Column_ID=ColumnID and Display_Name!=FieldName and Column_ID in(SELECT ID FROM ZDBColumn where ParentViewID in (SELECT ID FROM ZDBDBObject where DBID in (SELECT DBID FROM ConnectorDBInfo where ServiceName in ('apm', 'opm'))));"; 
	
	public static class ARGS
	{
	};
};
