/*
 * Shared constants for the Zoho People connector, implemented by the DB info, field info and
 * scheduled task classes so they can use the names unqualified. The subtype codes are matched
 * against a field's integer "type". The module status codes are compared with each module's stored
 * status to decide whether a scheduled fetch may run. The index constants pick slots from the
 * stored connection detail row.
 */
package com.zoho.reports.connector.zohopeople;

public interface ZRZPeopleConstants {
    public String ZPEOPLE_API_SCOPES[] = new String[]{"employee.READ","forms.READ","integration.READ"};
    /**
     * ZRZPeopleFieldInfo skips fields of the subform code and always turns the lookup code into a
     * number column.
     */
    public int PEOPLE_SUBTYPE_SINGLELINE = 1;
    public int PEOPLE_SUBTYPE_MULTILINE = 3;
    public int PEOPLE_SUBTYPE_EMAIL = 4;
    public int PEOPLE_SUBTYPE_NUMBER = 5;
    public int PEOPLE_SUBTYPE_CURRENCY = 6;
    public int PEOPLE_SUBTYPE_PHONE_NUMBER = 8;
    public int PEOPLE_SUBTYPE_CHECKBOX = 9;
    public int PEOPLE_SUBTYPE_DATE = 10;
    public int PEOPLE_SUBTYPE_MULTISELECT = 13;
    public int PEOPLE_SUBTYPE_FORMULA = 15;
    public int PEOPLE_SUBTYPE_DECIMAL = 19;
    public int PEOPLE_SUBTYPE_URL = 21;
    public int PEOPLE_SUBTYPE_DATETIME = 22;
    public int PEOPLE_SUBTYPE_PICKLIST = 25;
    public int PEOPLE_SUBTYPE_LOOKUP = 26;
    public int PEOPLE_SUBTYPE_BLOODGROUP = 27;
    public int PEOPLE_SUBTYPE_GENDER = 28;
    public int PEOPLE_SUBTYPE_COUNTRY = 29;
    public int PEOPLE_SUBTYPE_AUTONUMBER = 30;
    public int PEOPLE_SUBTYPE_SUBFORM = 31;
    public int PEOPLE_SUBTYPE_STATE = 32;
    public int PEOPLE_SUBTYPE_TIMEZONE = 33;
    public String ZPEOPLE_SAMPLE_TABLE_OBJID_KEY = "zr.people.sample.objid";
    String[] PEOPLE_ATTENDANCE_MATCH_COL = {"EMPLOYEE","FROM"};
    String PEOPLE_ATTENDANCE_SUMMARY_REPORT = "Attendance_Summary_Report";
    String PEOPLE_MODULE_PK = "ID";
    String PEOPLE_SUBFORM_PARENT_ID = "PARENT_ID";
    int INITIAL_COUNT = 0;
    int ZOHO_PEOPLE_SUCCESS_RESP = 1;
    int ZOHO_PEOPLE_FAILURE_RESP = 0;
    /**
     * The status codes rise in order, and isnewModule treats any value below MOD_INITIAL_SUCCESS
     * (400) as not yet fully fetched, so new codes must keep their place on this scale.
     */
    int MOD_NOT_INITIATE_STATUS=0;
    int MOD_REQUESTED_STATUS=100;
    int MOD_NOTIFIED_STATUS = 200;
    int MOD_INITIAL_FAILURE=300;
    int MOD_INITIAL_SUCCESS=400;
    int MOD_SYNC_REQUESTED=600;
    int MOD_SYNC_NOTIFIED = 700;
    int MOD_NEW_COL_INITIATE=800;
    int MOD_NEW_COL_NOTIFIED = 850;
    int MOD_SYNC_SUCCESS=900;
    int MOD_SYNC_ERROR_STATUS=950;
    String INITIAL_SCH_VAR_NAME="ZPPLINITIALDBID";
    String SYNC_SCH_VAR_NAME="ZPPLSYNCDBID";
    String SYNC_SCHNOW_VAR_NAME="ZPPLSYNCNOWDBID";
    String SYNC_MONITOR_VAR_NAME="ZPPLSYNCMONITORDBID";
    String NEW_COL_VAR_NAME="ZPPLNEWCOLCONNDBID";
    /**
     * Date-only fields show PEOPLE_DATEONLY_FORMAT and other date columns show
     * PEOPLE_DATETIME_FORMAT; date-time fields append PEOPLE_TIME_FORMAT to their own CSV date
     * format.
     */
    String PEOPLE_DATETIME_FORMAT = "dd-MMM-yyyy HH:mm:ss";
    String PEOPLE_DATEONLY_FORMAT = "dd-MMM-yyyy";
    String PEOPLE_TIME_FORMAT = "HH:mm:ss";
    String PEOPLE_PK_COLUMN_NAME = "ID";
    String PEOPLE_CREATED_BY = "Created By";
    String PEOPLE_CREATED_TIME = "Created Time";
    String PEOPLE_MODIFIED_BY = "Modified By";
    String PEOPLE_MODIFIED_TIME = "Modified Time";
    String PEOPLE_APPROVAL_STATUS = "Approval Status";
    /**
     * Positions in connDBInfoDetails read by ZRZPeopleDBInfo; the refresh token slot holds
     * encrypted text.
     */
    int ORGID_INDEX = 0;
    int ORG_DATEFORMAT = 1;
    int OAUTH_REFRESHTOKEN = 2;
    String CONN_CREATED_STATUS_TO_PEOPLE_TEAM = "Created";
    String CONN_RESTORED_STATUS_TO_PEOPLE_TEAM = "Restored";
    String CONN_DELETED_STATUS_TO_PEOPLE_TEAM = "Deleted";
    int FORMS_COUNT_PER_ITTERATION = 20;
}
