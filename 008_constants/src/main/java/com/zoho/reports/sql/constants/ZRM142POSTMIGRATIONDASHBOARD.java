/*
 * Holds a fixed insert with no arguments. The _PGSQL class holds the same insert in another form.
 */
package com.zoho.reports.sql.constants;

public class ZRM142POSTMIGRATIONDASHBOARD  {
    public static final String QUERY_NAME = "ZRM142PostMigrationDashboard";
    /**
     * Each excludeDashUF row gains an applyDashUF twin with the inverted value: PROPVALUE 1 gives
     * 0, and anything else gives 1.
     */
    public static final String TEMPLATE_QUERY="Insert INTO ZRDViewProp select ID,'applyDashUF',CASE WHEN PROPVALUE=1 THEN 0 ELSE 1 END from ZRDViewProp where PROPNAME like 'excludeDashUF'";
public static final String DUMMY_QUERY="Insert INTO ZRDViewProp select ID,'applyDashUF',CASE WHEN PROPVALUE=1 THEN 0 ELSE 1 END from ZRDViewProp where PROPNAME like 'excludeDashUF'";
public static class ARGS{
}
}
