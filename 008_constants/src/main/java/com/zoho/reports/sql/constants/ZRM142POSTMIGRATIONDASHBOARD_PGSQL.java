/*
 * Holds the same excludeDashUF to applyDashUF copy as the other class, written in PostgreSQL
 * syntax.
 */
package com.zoho.reports.sql.constants;

public class ZRM142POSTMIGRATIONDASHBOARD_PGSQL  {
    public static final String QUERY_NAME = "ZRM142PostMigrationDashboard_pgsql";
    /**
     * ON CONFLICT DO NOTHING skips rows that would break a unique constraint, so a rerun adds
     * nothing instead of failing.
     */
    public static final String TEMPLATE_QUERY="insert into ZRDViewProp (select ID,'applyDashUF',CASE WHEN PROPVALUE=1 THEN 0 ELSE 1 END from ZRDViewProp where PROPNAME ='excludeDashUF') ON CONFLICT DO NOTHING";
public static final String DUMMY_QUERY="insert into ZRDViewProp (select ID,'applyDashUF',CASE WHEN PROPVALUE=1 THEN 0 ELSE 1 END from ZRDViewProp where PROPNAME ='excludeDashUF') ON CONFLICT DO NOTHING";
public static class ARGS{
}
}
