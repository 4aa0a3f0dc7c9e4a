/*
 * Finds each ZDBQueryTable flagged NEEDS_REFRESH together with its ZDBDBObject's DBID, keeping
 * only objects with STATUS 1. The inner join drops query tables that have no object row.
 */
package com.zoho.reports.sql.constants;

public class QUERYTABLESTOREFRESH {	


public static final String QUERY_NAME = "QueryTablesToRefresh";
public static final String TEMPLATE_QUERY = "select qt.ID, obj.DBID  from ZDBQueryTable qt join ZDBDBObject obj on qt.ID = obj.ID  where qt.NEEDS_REFRESH=true and obj.STATUS = 1";


public static final String DUMMY_QUERY = "select qt.ID, obj.DBID  from ZDBQueryTable qt join ZDBDBObject obj on qt.ID = obj.ID  where qt.NEEDS_REFRESH=true and obj.STATUS = 1";


/**
 * Result keys carry the table alias as a prefix, so qt.ID is read as qt_ID at 0 and obj.DBID as
 * obj_DBID at 1.
 */
public static final int qt_ID = 0; 
public static final String qt_ID_KEY = "qt_ID"; 

public static final int obj_DBID = 1; 
public static final String obj_DBID_KEY = "obj_DBID"; 

public static class ARGS {}
}
