package com.zoho.reports.sql.constants;

/**
 * Holds the SQL template that adds an AutoMaterializationConfiguration row with FLAG 0 and STATUS
 * 1 for a ZUID, ID and TYPEID.
 */
public class COLDBUPDATEAUTOMATERIALIZATIONEXCLUDED{
    public static final String QUERY_NAME="ColDBUpdateAutoMaterializationExcluded";
	/**
	 * There is no conflict clause, so a row clashing with a unique key makes the insert fail
	 * instead of updating.
	 */
	public static final String TEMPLATE_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, FLAG, STATUS) values (${ZUID:LONG},${ID:LONG}, ${TYPEID:LONG}, 0,1)";
	public static final String DUMMY_QUERY="INSERT INTO AutoMaterializationConfiguration (ZUID, ID, TYPE_ID, FLAG, STATUS) values (1,1, 1, 0,1)";
public static class ARGS{
public static final String TYPEID="TYPEID";
public static final String TYPEID_TYPE="LONG";
public static final String ID="ID";
public static final String ID_TYPE="LONG";
public static final String ZUID="ZUID";
public static final String ZUID_TYPE="LONG";
}
}
