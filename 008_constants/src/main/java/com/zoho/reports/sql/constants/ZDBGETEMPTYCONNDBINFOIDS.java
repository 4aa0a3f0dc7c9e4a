/*
 * Finds ConnectorDBInfo IDs that have no ConnectorModuleInfo row, using a left join and keeping
 * the rows where the joined ID is null. ARGS is empty, so both query strings are identical.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETEMPTYCONNDBINFOIDS {
    public static class ARGS {
    }
    public static final String QUERY_NAME = "ZDBGetEmptyConnDBInfoIDs";
    public static final String TEMPLATE_QUERY = "select a.CONNDBINFOID from ConnectorDBInfo a left join ConnectorModuleInfo b on a.CONNDBINFOID = b.CONNDBINFOID where b.CONNDBINFOID is null";
    public static final String DUMMY_QUERY = "select a.CONNDBINFOID from ConnectorDBInfo a left join ConnectorModuleInfo b on a.CONNDBINFOID = b.CONNDBINFOID where b.CONNDBINFOID is null";
    public static final int a_CONNDBINFOID = 0;
    public static final String a_CONNDBINFOID_KEY = "a_CONNDBINFOID";
}
