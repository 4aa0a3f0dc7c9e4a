package com.zoho.reports.sql.constants;

/**
 * Reads the add-on rows for one user, keeping only rows whose QUANTITY is above 0. Each row has 24
 * columns, and the constants below map every column to its position and key. The caller binds ZUID
 * and reads any column by index or by name.
 */
public class ZDBGETUSERADDONDETAILS {
    public static final String QUERY_NAME = "ZDBGetUserAddOnDetails";

    /**
     * Every selected column is unqualified, so each key equals the bare column name. The order of
     * this select list fixes the numbers below: moving or adding a column here means renumbering
     * every constant after it.
     */
    public static final String TEMPLATE_QUERY = "SELECT ADDONID, PROFILEID, ADDON_NO_OF_DB, ADDON_NO_OF_ROWS, ADDON_NO_OF_USERS, ADDON_NO_OF_QT, REBRANDED, BACKUP, SCHEDULED_IMPORT, MULTIPLEDBOWNER, QUANTITY, ADDONPLANID, ADDON_API_UNITS,ADDON_NO_OF_MAIL_SCH, ADDON_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ADDON_NO_OF_ALERT_SCH, ADDON_NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN  FROM ZDBUserAddOns WHERE USER_ZUID = ${ZUID:LONG} AND QUANTITY > 0" ;
    /**
     * The same as the template, with ZUID bound to 1.
     */
    public static final String DUMMY_QUERY = "SELECT ADDONID, PROFILEID, ADDON_NO_OF_DB, ADDON_NO_OF_ROWS, ADDON_NO_OF_USERS, ADDON_NO_OF_QT, REBRANDED, BACKUP, SCHEDULED_IMPORT, MULTIPLEDBOWNER, QUANTITY, ADDONPLANID, ADDON_API_UNITS,ADDON_NO_OF_MAIL_SCH, ADDON_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT, IMPORT_FROM_EMAIL, AUDITLOG, ADDON_NO_OF_ALERT_SCH, ADDON_NO_OF_SNAPSHOT_SCH ,MULTIPLEADMIN  FROM ZDBUserAddOns WHERE USER_ZUID = 1 AND QUANTITY > 0" ;

    public static class ARGS
    {
        /**
         * ZUID is the argument name, and it binds to the USER_ZUID column.
         */
        public static final String ZUID ="ZUID";
        public static final String ZUID_TYPE ="LONG";
    }

    /**
     * Positions start at 0, so ADDONID is the first column.
     */
    public static final int ADDONID = 0;
    public static final String ADDONID_KEY = "ADDONID";
    public static final int PROFILEID = 1;
    public static final String PROFILEID_KEY = "PROFILEID";
    /**
     * The four ADDON_NO_OF_* values at positions 2 to 5 come out in the order DB, ROWS, USERS, QT.
     */
    public static final int ADDON_NO_OF_DB = 2;
    public static final String ADDON_NO_OF_DB_KEY = "ADDON_NO_OF_DB";
    public static final int ADDON_NO_OF_ROWS = 3;
    public static final String ADDON_NO_OF_ROWS_KEY = "ADDON_NO_OF_ROWS";
    public static final int ADDON_NO_OF_USERS = 4;
    public static final String ADDON_NO_OF_USERS_KEY = "ADDON_NO_OF_USERS";
    public static final int ADDON_NO_OF_QT = 5;
    public static final String ADDON_NO_OF_QT_KEY = "ADDON_NO_OF_QT";
    /**
     * Positions 6 through 9 follow the select list order: REBRANDED, BACKUP, SCHEDULED_IMPORT,
     * MULTIPLEDBOWNER.
     */
    public static final int REBRANDED = 6;
    public static final String REBRANDED_KEY = "REBRANDED";
    public static final int BACKUP = 7;
    public static final String BACKUP_KEY = "BACKUP";
    public static final int SCHEDULED_IMPORT = 8;
    public static final String SCHEDULED_IMPORT_KEY = "SCHEDULED_IMPORT";
    public static final int MULTIPLEDBOWNER = 9;
    public static final String MULTIPLEDBOWNER_KEY = "MULTIPLEDBOWNER";
    /**
     * Because of the QUANTITY > 0 filter, this value is positive in every returned row.
     */
    public static final int QUANTITY = 10;
    public static final String QUANTITY_KEY = "QUANTITY";
    public static final int ADDONPLANID = 11;
    public static final String ADDONPLANID_KEY = "ADDONPLANID";
    /**
     * ADDON_API_UNITS at 12 and ADDON_NO_OF_MAIL_SCH at 13 are separated only by a comma in the
     * select list, and they keep this order.
     */
    public static final int ADDON_API_UNITS = 12;
    public static final String ADDON_API_UNITS_KEY = "ADDON_API_UNITS";
    public static final int ADDON_NO_OF_MAIL_SCH = 13;
    public static final String ADDON_NO_OF_MAIL_SCH_KEY = "ADDON_NO_OF_MAIL_SCH";
    public static final int ADDON_NO_OF_REPORTS = 14;
    public static final String ADDON_NO_OF_REPORTS_KEY = "ADDON_NO_OF_REPORTS";
    /**
     * Positions 15 through 20 follow the select list order: DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT,
     * IMPORT_FROM_EMAIL, AUDITLOG.
     */
    public static final int DBGROUP = 15;
    public static final String DBGROUP_KEY = "DBGROUP";
    public static final int PVTLINK = 16;
    public static final String PVTLINK_KEY = "PVTLINK";
    public static final int SLIDESHOW = 17;
    public static final String SLIDESHOW_KEY = "SLIDESHOW";
    public static final int LIVECHAT = 18;
    public static final String LIVECHAT_KEY = "LIVECHAT";
    public static final int IMPORT_FROM_EMAIL = 19;
    public static final String IMPORT_FROM_EMAIL_KEY = "IMPORT_FROM_EMAIL";
    public static final int AUDITLOG = 20;
    public static final String AUDITLOG_KEY = "AUDITLOG";
    public static final int ADDON_NO_OF_ALERT_SCH = 21;
    public static final String ADDON_NO_OF_ALERT_SCH_KEY = "ADDON_NO_OF_ALERT_SCH";
    public static final int ADDON_NO_OF_SNAPSHOT_SCH = 22;
    public static final String ADDON_NO_OF_SNAPSHOT_SCH_KEY = "ADDON_NO_OF_SNAPSHOT_SCH";
    /**
     * MULTIPLEADMIN is the last selected column, so 23 is the highest valid index and a row has 24
     * values.
     */
    public static final int MULTIPLEADMIN = 23;
    public static final String MULTIPLEADMIN_KEY = "MULTIPLEADMIN";
}
