/*
 * Holds one SQL delete that clears SyncThreadConfiguration rows for a single node, together with
 * its query name and parameter description.
 */
package com.zoho.reports.sql.constants;

public class COLDBDELETESYNCTHREADCONF {
public static final String QUERY_NAME = "ColDBDeleteSyncThreadConf";
/**
 * The placeholder pairs the ARGS.NODEID name with ARGS.NODEID_TYPE.
 */
public static final String TEMPLATE_QUERY = "DELETE FROM SyncThreadConfiguration WHERE NODEID=${NODEID:LONG}";

public static final String DUMMY_QUERY = "DELETE FROM SyncThreadConfiguration WHERE NODEID=1";
 public static class ARGS 
             { 
 public static final String  NODEID = "NODEID";
 public static final String  NODEID_TYPE = "LONG";
             }
}
