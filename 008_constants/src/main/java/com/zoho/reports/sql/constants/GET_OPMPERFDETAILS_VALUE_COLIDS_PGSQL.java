/*
 * Holds a named SQL template that finds the Column_Id of the ColumnDetails column displayed as
 * 'Value' in the table of the ZDBDBObject named 'OPM Performance Details'. The search is limited
 * to databases linked to the given connector.
 */
package com.zoho.reports.sql.constants;

public class GET_OPMPERFDETAILS_VALUE_COLIDS_PGSQL {
	public static final String QUERY_NAME = "Get_OPMPerfDetails_Value_ColIds_pgsql";
	/**
	 * The subquery keeps a DBId only when its ConnectorDBInfo row has DeleteStatus=0 and its
	 * ZDBDatabase has Status=1. One connector ID can therefore yield one Column_Id for each
	 * qualifying database.
	 */
	public static final String TEMPLATE_QUERY = "SELECT cd.Column_Id from ColumnDetails cd " +
											"   JOIN ZDBTable zdbt on (cd.Table_Id=zdbt.Id and cd.Display_Name='Value') " +
											"   JOIN ZDBDBObject zdbobj on (zdbt.ObjId=zdbobj.Id and zdbobj.DisplayName='OPM Performance Details') " +
											"   WHERE zdbobj.DBId in (select cdi.DBId from ConnectorDBInfo cdi " +
											"       JOIN ZDBDatabase zdb on zdb.Id=cdi.DBId " +
											"       WHERE cdi.Connector=${OPMCONNECTORID:LONG} and cdi.DeleteStatus=0 and zdb.Status=1)";
	public static final String DUMMY_QUERY = "SELECT cd.Column_Id from ColumnDetails cd " +
											"   JOIN ZDBTable zdbt on (cd.Table_Id=zdbt.Id and cd.Display_Name='Value') " +
											"   JOIN ZDBDBObject zdbobj on (zdbt.ObjId=zdbobj.Id and zdbobj.DisplayName='OPM Performance Details') " +
											"   WHERE zdbobj.DBId in (select cdi.DBId from ConnectorDBInfo cdi " +
											"       JOIN ZDBDatabase zdb on zdb.Id=cdi.DBId " +
											"       WHERE cdi.Connector=1 and cdi.DeleteStatus=0 and zdb.Status=1)";
	public static final int cd_Column_Id = 0;
	public static final String cd_Column_Id_KEY = "cd_Column_Id";
	
	public static class ARGS{
		public static final String OPMCONNECTORID = "OPMCONNECTORID";
		public static final String OPMCONNECTORID_TYPE = "LONG";
		
		}
}
