/*
 * Holds the SQL for the query named by QUERY_NAME, which lists object display names and schedule
 * names for mail schedules whose email criteria refer to a variable. The filters are VARID, DBID
 * and ZAID. ARGS names the three placeholders and their types. TEMPLATE_QUERY carries them,
 * DUMMY_QUERY fills them with samples, and the int and _KEY pairs locate the two result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSWITHVARINEMAILCRITERIAFORDOMAIN {
        public static final String QUERY_NAME = "ZDBGetViewsWithVarInEmailCriteriaForDomain";
        public static class ARGS{
                public static final String DBID = "DBID";
                public static final String DBID_TYPE = "LONG";
                public static final String VARID = "VARID";
                public static final String VARID_TYPE = "LONG";
                /**
                 * ZAID is the only STRING argument here. Its placeholder sits inside single quotes
                 * in the template, while the LONG placeholders are bare.
                 */
                public static final String ZAID = "ZAID";
                public static final String ZAID_TYPE = "STRING";
                
        }
        /**
         * This is the same join as ZDBGetViewsWithVarInEmailCriteria plus a ZAID filter. The
         * filter uses like, so a value with no % or _ matches only that exact text, and those two
         * characters act as wildcards.
         */
        public static final String TEMPLATE_QUERY = "select obj.DISPLAYNAME, mailSch.SCHEDULENAME from ZDBDBObject obj    inner join ZDBMailScheduleObjects mailSchObj on mailSchObj.OBJID = obj.ID and obj.STATUS = 1    inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = mailSchObj.INSTANCE_ID and mailSch.STATUS = 1    inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID    where emailCritRef.VARIABLE_ID = ${VARID:LONG} and mailSch.DBID = ${DBID:LONG} and mailSch.ZAID like '${ZAID:STRING}'";
        /**
         * STRING placeholders become STRING_ followed by the argument name inside the original
         * quotes. For example, ZAID becomes 'STRING_ZAID', and the LONG placeholders become 1.
         */
        public static final String DUMMY_QUERY = "select obj.DISPLAYNAME, mailSch.SCHEDULENAME from ZDBDBObject obj    inner join ZDBMailScheduleObjects mailSchObj on mailSchObj.OBJID = obj.ID and obj.STATUS = 1    inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = mailSchObj.INSTANCE_ID and mailSch.STATUS = 1    inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID    where emailCritRef.VARIABLE_ID = 1 and mailSch.DBID = 1 and mailSch.ZAID like 'STRING_ZAID'";
        public static final int obj_DISPLAYNAME = 0;
        public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
        public static final int mailSch_SCHEDULENAME = 1;
        public static final String mailSch_SCHEDULENAME_KEY = "mailSch_SCHEDULENAME";
        
}
