/*
 * Holds the SQL that finds the mail schedules, with their email criteria, whose criteria involve
 * any of a given set of column ids.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETINVOLVEDINSTIDANDEMAILCRITFORCOLIDS {
    public static final String QUERY_NAME = "ZDBGetInvolvedInstIdAndEmailCritForColIds";
    /**
     * The inner join yields one row per matching criteria column. A schedule that involves two of
     * the given columns therefore comes back twice, and schedules with no criteria columns never
     * appear.
     */
    public static final String TEMPLATE_QUERY = "select mailSch.INSTANCE_ID, mailSch.EMAILCRITERIA from ZDBMailSchedule mailSch " +
        "       inner join ZDBEmailCriteriaColumns emailCritCol on emailCritCol.INSTANCE_ID = mailSch.INSTANCE_ID " +
        "       where emailCritCol.INVOLVEDCOLUMN in (${COLIDS:NUMBER_ARRAY})";
    public static final String DUMMY_QUERY ="select mailSch.INSTANCE_ID, mailSch.EMAILCRITERIA from ZDBMailSchedule mailSch " +
        "       inner join ZDBEmailCriteriaColumns emailCritCol on emailCritCol.INSTANCE_ID = mailSch.INSTANCE_ID " +
        "       where emailCritCol.INVOLVEDCOLUMN in (1,2,3)";

    /**
     * The mailSch prefix on both keys comes from the qualified select columns.
     */
    public static final int mailSch_INSTANCE_ID = 0;
    public static final String mailSch_INSTANCE_ID_KEY = "mailSch_INSTANCE_ID";

    public static final int mailSch_EMAILCRITERIA = 1;
    public static final String mailSch_EMAILCRITERIA_KEY = "mailSch_EMAILCRITERIA";

    /**
     * COLIDS is a NUMBER_ARRAY filling the IN list; DUMMY_QUERY shows it as 1,2,3.
     */
    public static class ARGS{
        public static final String COLIDS = "COLIDS";
        public static final String COLIDS_TYPE = "NUMBER_ARRAY";

    }
}
