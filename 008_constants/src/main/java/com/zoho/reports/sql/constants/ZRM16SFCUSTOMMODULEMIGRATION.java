/*
 * Holds a fixed query with no arguments that lists connector database info IDs.
 */
package com.zoho.reports.sql.constants;

public class ZRM16SFCUSTOMMODULEMIGRATION  {
    public static final String QUERY_NAME = "ZRM16SFCustomModuleMigration";
    /**
     * Only rows with CONNECTOR 0 and MIGRATIONSTATUS 0 are returned. The single result column is
     * at index 0.
     */
    public static final String TEMPLATE_QUERY="SELECT CONNDBINFOID FROM ConnectorDBInfo WHERE CONNECTOR = 0 AND MIGRATIONSTATUS = 0";
public static final String DUMMY_QUERY="SELECT CONNDBINFOID FROM ConnectorDBInfo WHERE CONNECTOR = 0 AND MIGRATIONSTATUS = 0";
public static final int CONNDBINFOID = 0;
    public static final String CONNDBINFOID_KEY = "CONNDBINFOID";
public static class ARGS{
}
}
