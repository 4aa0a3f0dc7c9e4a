/*
 * Deletes ZDBRelatedLookup rows whose ID equals the LONG OBJID, and an OBJID that matches no row
 * leaves the table unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRELLOOKUPBYVIEWID
{

public static final String QUERY_NAME = "ZDBDelRelLookUpByViewId";

public static final String TEMPLATE_QUERY = "delete from ZDBRelatedLookup where ID=${OBJID:LONG}";

public static class ARGS
{
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "delete from ZDBRelatedLookup where ID=1";

}
