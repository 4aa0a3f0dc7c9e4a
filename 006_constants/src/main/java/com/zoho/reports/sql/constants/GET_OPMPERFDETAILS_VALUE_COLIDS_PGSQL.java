/*
 * Holds one named PostgreSQL query that returns the Table_Id and Column_Id of each column
 * displayed as 'Value' in tables under the 'OPM Performance Details' object. Only databases that
 * ConnectorDBInfo lists for the given service name with DeleteStatus 0, and whose ZDBDatabase
 * Status is 1, count. TEMPLATE_QUERY carries a typed placeholder that ARGS names, and the int
 * constants give positions in each result row.
 */
package com.zoho.reports.sql.constants;

public class GET_OPMPERFDETAILS_VALUE_COLIDS_PGSQL
{
	public static final String QUERY_NAME = "Get_OPMPerfDetails_Value_ColIds_pgsql";
	
	/**
	 * The single ${SERVICENAME:STRING} placeholder sits inside single quotes, so the substituted
	 * text ends up as a SQL string literal.
	 */
	public static final String TEMPLATE_QUERY = "SELECT cd.Table_Id, cd.Column_Id from ColumnDetails cd    JOIN ZDBTable zdbt on (cd.Table_Id=zdbt.Id and cd.Display_Name='Value')    JOIN ZDBDBObject zdbobj on (zdbt.ObjId=zdbobj.Id and zdbobj.DisplayName='OPM Performance Details')    WHERE zdbobj.DBId in (select cdi.DBId from ConnectorDBInfo cdi        JOIN ZDBDatabase zdb on zdb.Id=cdi.DBId        WHERE cdi.ServiceName='${SERVICENAME:STRING}' and cdi.DeleteStatus=0 and zdb.Status=1)";
	
	/**
	 * The SQL is the same, except the placeholder is filled with the literal STRING_SERVICENAME.
	 */
	public static final String DUMMY_QUERY = "SELECT cd.Table_Id, cd.Column_Id from ColumnDetails cd    JOIN ZDBTable zdbt on (cd.Table_Id=zdbt.Id and cd.Display_Name='Value')    JOIN ZDBDBObject zdbobj on (zdbt.ObjId=zdbobj.Id and zdbobj.DisplayName='OPM Performance Details')    WHERE zdbobj.DBId in (select cdi.DBId from ConnectorDBInfo cdi        JOIN ZDBDatabase zdb on zdb.Id=cdi.DBId        WHERE cdi.ServiceName='STRING_SERVICENAME' and cdi.DeleteStatus=0 and zdb.Status=1)"; 
	
	public static class ARGS
	{
		public static final String SERVICENAME = "SERVICENAME";
		public static final String SERVICENAME_TYPE = "STRING";
	};
	
	/**
	 * This is the zero-based position of cd.Table_Id in the select list. The _KEY string joins the
	 * alias and the column name with an underscore.
	 */
	public static final int cd_Table_Id = 0;
	public static final String cd_Table_Id_KEY = "cd_Table_Id";
	
	public static final int cd_Column_Id = 1;
	public static final String cd_Column_Id_KEY = "cd_Column_Id";
};
