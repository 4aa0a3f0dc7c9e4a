/*
 * Deletes ZDBRelatedDBObject rows whose ID equals the LONG OBJID, and an OBJID that matches no row
 * leaves the table unchanged.
 */
package com.zoho.reports.sql.constants;

public class ZDBDELRELOBJBYVIEWID
{

public static final String QUERY_NAME = "ZDBDelRelObjByViewId";

public static final String TEMPLATE_QUERY = "delete from ZDBRelatedDBObject where ID=${OBJID:LONG}";

public static class ARGS
{
    public static final String OBJID = "OBJID";
    public static final String OBJID_TYPE = "LONG";
}

public static final String DUMMY_QUERY = "delete from ZDBRelatedDBObject where ID=1";

}
