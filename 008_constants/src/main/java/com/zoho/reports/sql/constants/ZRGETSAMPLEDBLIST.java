/*
 * Defines an argument-free query that reads every row of FeaturedSamplesDBInfo and returns seven
 * columns. They are the connector key, database id, object ids, ISENABLED, owner id,
 * DATECOLUMNUPDATENEEDED and domain list. Both query strings are identical, and ARGS has no
 * members.
 */
package com.zoho.reports.sql.constants;

public class ZRGETSAMPLEDBLIST
{
    public static final String QUERY_NAME = "ZRGetSampleDBList";
    public static final String TEMPLATE_QUERY = "select CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST from FeaturedSamplesDBInfo";
    public static final String DUMMY_QUERY = "select CONNECTORKEY,DBID,OBJIDS,ISENABLED,OWNER_ZUID,DATECOLUMNUPDATENEEDED,DOMAINLIST from FeaturedSamplesDBInfo";

    public static final int CONNECTORKEY=0;
    public static final String CONNECTORKEY_KEY="CONNECTORKEY";
    public static final int DBID=1;
    public static final String DBID_KEY="DBID";
    public static final int OBJIDS=2;
    public static final String OBJIDS_KEY="OBJIDS";
    public static final int ISENABLED=3;
    public static final String ISENABLED_KEY="ISENABLED";
    public static final int OWNER_ZUID=4;
    public static final String OWNER_ZUID_KEY="OWNER_ZUID";
    /**
     * Indexes follow the select order, so DATECOLUMNUPDATENEEDED, the sixth column, is 5, and
     * DOMAINLIST, the seventh, is 6.
     */
    public static final int DATECOLUMNUPDATENEEDED=5;
    public static final String DATECOLUMNUPDATENEEDED_KEY="DATECOLUMNUPDATENEEDED";
    public static final int DOMAINLIST=6;
    public static final String DOMAINLIST_KEY="DOMAINLIST";

    public static class ARGS
    {

    }
}
