package com.zoho.reports.sql.constants;

/**
 *  This Class contains the details about the query named GetIntegScheduleIds
 */
public class GETINTEGSCHEDULEIDS
{

    /**
     * This contains the name of the query.
     */
    public static final String QUERY_NAME = "GetIntegScheduleIds";
    /**
     * This contains the Query template of the query.
     */
    public static final String TEMPLATE_QUERY = "Select zti.INSTANCE_ID,zdti.VARIABLE_NAME "
                                                +          "from ZR_Task_Input zti "
                                                +          "inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID "
                                                +          "where zdti.VARIABLE_VALUE = '${DBID:LONG}' and "
                                                + "zdti.VARIABLE_NAME in ('CRMSYNDBID','CRMIMMDBID','CRMSYNCMONITORDBID','CRMINITIALDBID','ZPINITIALDBID','ZPSYNCDBID','ZPSYNCMONITORDBID','CRMSYNCINFO','CRMSYNNOWDBID','CRM_NEWMODULE_COPY_DBID','CRM_NEWMODULE_DBID','SFINITIALDBID','SFSYNCDBID' ," +
                                                          "'GANALSYNCDBID', 'GADSCHEDULE_DETAILS','ZENDESKINITIALDBID','ZENDESKSYNCDBID','ZENDESKINCFETCHDBID')";
    /**
     * This contains the Dummy Query of the query.
     */
    public static final String DUMMY_QUERY = "Select zti.INSTANCE_ID,zdti.VARIABLE_NAME "
                                            +          "from ZR_Task_Input zti "
                                            +          "inner join ZR_Default_Task_Input zdti on zti.INSTANCE_ID = zdti.INSTANCE_ID "
                                            + "where zdti.VARIABLE_VALUE = '1' and "
                                            + "zdti.VARIABLE_NAME in ('CRMSYNDBID','CRMIMMDBID','CRMSYNCMONITORDBID','CRMINITIALDBID','ZPINITIALDBID','ZPSYNCDBID','ZPSYNCMONITORDBID','CRMSYNCINFO','CRMSYNNOWDBID','CRM_NEWMODULE_COPY_DBID','CRM_NEWMODULE_DBID','SFINITIALDBID','SFSYNCDBID' ," +
                                                     "'GANALSYNCDBID', 'GADSCHEDULE_DETAILS','ZENDESKINITIALDBID','ZENDESKSYNCDBID','ZENDESKINCFETCHDBID')";
    /**
     * The INDEX for the column zti.INSTANCE_ID in the select query.
     */
    public static final int zti_INSTANCE_ID = 0;
    /**
     * The displayName of the column zti.INSTANCE_ID.
     */
    public static final  String zti_INSTANCE_ID_KEY = "zti_INSTANCE_ID";
    /**
     * The INDEX for the column zdti.VARIABLE_NAME in the select query.
     */
    public static final int zdti_VARIABLE_NAME = 1;
    /**
     * The displayName of the column zdti.VARIABLE_NAME.
     */
    public static final  String zdti_VARIABLE_NAME_KEY = "zdti_VARIABLE_NAME";
    /**
     * This class contains the name of the arguments used in the query GetIntegScheduleIds
     */
    public static class ARGS {
        /**
         * This contains the name of the argument DBID used in the query GetIntegScheduleIds
         */
        public static final String DBID = "DBID";
        /**
         * This contains the type name of the argument DBID used in the query GetIntegScheduleIds
         */
        public static final String DBID_TYPE = "LONG";

    }
}
