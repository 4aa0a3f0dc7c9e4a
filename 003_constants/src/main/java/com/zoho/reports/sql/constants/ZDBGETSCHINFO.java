/*
 * Holds the SQL text, bind-argument names and result-column positions for one read that joins a
 * mail schedule row to its task-input row by INSTANCE_ID. A caller fills the typed
 * ${INSTANCE_ID:LONG} placeholder with the value named in ARGS, runs the query, and reads each row
 * by the int positions or KEY strings below. Because both joins are inner, a schedule with no
 * matching task-input row returns no rows.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETSCHINFO {
    public static final String QUERY_NAME = "ZDBGetSchInfo";

    /**
     * The placeholder form is ${NAME:TYPE}, where NAME matches ARGS.INSTANCE_ID and TYPE matches
     * ARGS.INSTANCE_ID_TYPE.
     */
    public static final String TEMPLATE_QUERY = "select zms.SCHEDULENAME, zti.REPETITION_NAME,zti.TIMEZONE,zms.ZUID,zms.ZAID,zms.EMAILCRITERIA from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.INSTANCE_ID=${INSTANCE_ID:LONG}" ;
    /**
     * Same statement as the template with the LONG placeholder replaced by the literal 1.
     */
    public static final String DUMMY_QUERY = "select zms.SCHEDULENAME, zti.REPETITION_NAME,zti.TIMEZONE,zms.ZUID,zms.ZAID,zms.EMAILCRITERIA from ZDBMailSchedule zms inner join ZR_Task_Input zti on zms.INSTANCE_ID=zti.INSTANCE_ID where zti.INSTANCE_ID=1" ;

    public static class ARGS
    {
        public static final String INSTANCE_ID ="INSTANCE_ID";
        public static final String INSTANCE_ID_TYPE ="LONG";
    }

    /**
     * Each int is the zero-based position of a column in the select list, and each KEY is the
     * table alias and column name joined by an underscore, so zti.TIMEZONE is position 2 with key
     * "zti_TIMEZONE".
     */
    public static final int zms_SCHEDULENAME = 0;
    public static final String zms_SCHEDULENAME_KEY = "zms_SCHEDULENAME";
    public static final int zti_REPETITION_NAME = 1;
    public static final String zti_REPETITION_NAME_KEY = "zti_REPETITION_NAME";
    public static final int zti_TIMEZONE = 2;
    public static final String zti_TIMEZONE_KEY = "zti_TIMEZONE";
    public static final int zms_ZUID = 3;
    public static final String zms_ZUID_KEY = "zms_ZUID";
    public static final int zms_ZAID = 4;
    public static final String zms_ZAID_KEY = "zms_ZAID";
    public static final int zms_EMAILCRITERIA = 5;
    public static final String zms_EMAILCRITERIA_KEY = "zms_EMAILCRITERIA";
}
