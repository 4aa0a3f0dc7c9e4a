/*
 * Holds an insert that stores a table name and a column name against a DBID and NODEID in
 * ColDBPartitioningCustomer; COLDBDELETEPARTITIONINGDATA removes these rows.
 */
package com.zoho.reports.sql.constants;

public class COLDBADDPARTITIONINGDATA
{
    public static class ARGS
    {
		/**
		 * Arguments are bound by name, not position: they are listed here as T_NAME, COL_NAME,
		 * DBID, NODEID, while the values clause takes DBID first.
		 */
		public static final String T_NAME = "T_NAME";
		public static final String T_NAME_TYPE = "STRING";
		public static final String COL_NAME = "COL_NAME";
		public static final String COL_NAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
		public static final String NODEID = "NODEID";
		public static final String NODEID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBAddPartitioningData";

    /**
     * STRING arguments sit inside single quotes, so each value lands as an SQL string literal,
     * while the LONG values are written bare.
     */
    public static final String TEMPLATE_QUERY = "insert into ColDBPartitioningCustomer(DBID,TABLENAME,COLUMNNAME,NODEID) values(${DBID:LONG},'${T_NAME:STRING}','${COL_NAME:STRING}',${NODEID:LONG})";

	public static final String DUMMY_QUERY = "insert into ColDBPartitioningCustomer(DBID,TABLENAME,COLUMNNAME,NODEID) values(1,'STRING_T_NAME','STRING_COL_NAME',1)";

    
}
