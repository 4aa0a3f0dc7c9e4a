/*
 * Holds a delete that removes the ColDBPartitioningCustomer entries for one table of one database,
 * undoing COLDBADDPARTITIONINGDATA.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETEPARTITIONINGDATA
{
    public static class ARGS
    {
		public static final String T_NAME = "T_NAME";
		public static final String T_NAME_TYPE = "STRING";
		public static final String DBID = "DBID";
		public static final String DBID_TYPE = "LONG";
    }

    public static final String QUERY_NAME = "ColDBDeletePartitioningData";

    /**
     * COLUMNNAME and NODEID are not in the condition, so every row for that DBID and table is
     * removed, whatever column or node it names.
     */
    public static final String TEMPLATE_QUERY = "delete from ColDBPartitioningCustomer where DBID=${DBID:LONG} and TABLENAME='${T_NAME:STRING}'";

	public static final String DUMMY_QUERY = "delete from ColDBPartitioningCustomer where DBID=1 and TABLENAME='STRING_T_NAME'";

    
}
