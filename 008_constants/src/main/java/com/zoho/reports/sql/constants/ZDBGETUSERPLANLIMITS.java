/*
 * Reads the base limits stored on one user's ZDBUserPlan row, with no join to ZDBUserAddOns and no
 * aggregation, so the values returned exclude add-ons. Keys here are bare column names, since the
 * query uses no table alias or function, and indexes run from 0 to 14 in SELECT order.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETUSERPLANLIMITS {
public static final String QUERY_NAME = "ZDBGetUserPlanLimits";
/**
 * Takes the same ZUID LONG argument as ZDBGETUSERPLANLIMITATIONS. A user with no plan row gives an
 * empty result rather than a row of NULLs.
 */
public static final String TEMPLATE_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH, ALLOWED_NO_OF_SNAPSHOT_SCH FROM ZDBUserPlan WHERE USER_ZUID=${ZUID:LONG}";
public static final String DUMMY_QUERY = "SELECT PLANID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH, ALLOWED_NO_OF_SNAPSHOT_SCH FROM ZDBUserPlan WHERE USER_ZUID=1";
/**
 * Indexes differ from ZDBGETUSERPLANLIMITATIONS for the same column; for example,
 * ALLOWED_NO_OF_ROWS is 2 here but 3 there. Indexes must therefore come from the class that built
 * the query.
 */
public static final int PLANID = 0;
public static final String PLANID_KEY = "PLANID";
public static final int ALLOWED_NO_OF_DB = 1;
public static final String ALLOWED_NO_OF_DB_KEY = "ALLOWED_NO_OF_DB";
public static final int ALLOWED_NO_OF_ROWS = 2;
public static final String ALLOWED_NO_OF_ROWS_KEY = "ALLOWED_NO_OF_ROWS";
public static final int ALLOWED_NO_OF_USERS = 3;
public static final String ALLOWED_NO_OF_USERS_KEY = "ALLOWED_NO_OF_USERS";
public static final int ALLOWED_NO_OF_QT = 4;
public static final String ALLOWED_NO_OF_QT_KEY = "ALLOWED_NO_OF_QT";
public static final int ALLOWED_NO_OF_MAIL_SCH = 5;
public static final String ALLOWED_NO_OF_MAIL_SCH_KEY = "ALLOWED_NO_OF_MAIL_SCH";
public static final int ALLOWED_NO_OF_REPORTS = 6;
public static final String ALLOWED_NO_OF_REPORTS_KEY = "ALLOWED_NO_OF_REPORTS";
/**
 * From index 7 on, the columns are selected without an alias, so their keys lack the zp_ prefix
 * they carry in ZDBGETUSERPLANLIMITATIONS; DBGROUP here corresponds to zp_DBGROUP there.
 */
public static final int DBGROUP = 7;
public static final String DBGROUP_KEY = "DBGROUP";
public static final int PVTLINK = 8;
public static final String PVTLINK_KEY = "PVTLINK";
public static final int SLIDESHOW = 9;
public static final String SLIDESHOW_KEY = "SLIDESHOW";
public static final int LIVECHAT = 10;
public static final String LIVECHAT_KEY = "LIVECHAT";
public static final int IMPORT_FROM_EMAIL = 11;
public static final String IMPORT_FROM_EMAIL_KEY = "IMPORT_FROM_EMAIL";
public static final int AUDITLOG = 12;
public static final String AUDITLOG_KEY = "AUDITLOG";
public static final int ALLOWED_NO_OF_ALERT_SCH = 13;
public static final String ALLOWED_NO_OF_ALERT_SCH_KEY = "ALLOWED_NO_OF_ALERT_SCH";
public static final int ALLOWED_NO_OF_SNAPSHOT_SCH = 14;
public static final String ALLOWED_NO_OF_SNAPSHOT_SCH_KEY = "ALLOWED_NO_OF_SNAPSHOT_SCH";

public static class ARGS
{
	public static final String ZUID = "ZUID";
	public static final String ZUID_TYPE = "LONG";
}
}
