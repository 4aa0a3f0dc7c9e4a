/*
 * Holds the SQL for the query named by QUERY_NAME, which lists the object display name and
 * schedule name for each mail schedule in one DBID whose email criteria refer to one variable.
 * ARGS gives each placeholder's name and type. TEMPLATE_QUERY holds the placeholders, and
 * DUMMY_QUERY is the same text filled with sample values. The int and _KEY constants locate the
 * two result columns.
 */
package com.zoho.reports.sql.constants;

public class ZDBGETVIEWSWITHVARINEMAILCRITERIA {
        public static final String QUERY_NAME = "ZDBGetViewsWithVarInEmailCriteria";
        public static class ARGS{
                public static final String DBID = "DBID";
                public static final String DBID_TYPE = "LONG";
                public static final String VARID = "VARID";
                public static final String VARID_TYPE = "LONG";
                
        }
        /**
         * Both obj.STATUS and mailSch.STATUS must equal 1. An object attached to several matching
         * schedules yields one row per schedule, and no DISTINCT is applied.
         */
        public static final String TEMPLATE_QUERY = "select obj.DISPLAYNAME, mailSch.SCHEDULENAME from ZDBDBObject obj    inner join ZDBMailScheduleObjects mailSchObj on mailSchObj.OBJID = obj.ID and obj.STATUS = 1    inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = mailSchObj.INSTANCE_ID and mailSch.STATUS = 1    inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID    where emailCritRef.VARIABLE_ID = ${VARID:LONG} and mailSch.DBID = ${DBID:LONG}";
        /**
         * Each ${NAME:LONG} placeholder becomes the literal 1, so this text is valid SQL without
         * any arguments.
         */
        public static final String DUMMY_QUERY = "select obj.DISPLAYNAME, mailSch.SCHEDULENAME from ZDBDBObject obj    inner join ZDBMailScheduleObjects mailSchObj on mailSchObj.OBJID = obj.ID and obj.STATUS = 1    inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = mailSchObj.INSTANCE_ID and mailSch.STATUS = 1    inner join ZDBEmailCritVariableRefDets emailCritRef on emailCritRef.INSTANCE_ID = mailSch.INSTANCE_ID    where emailCritRef.VARIABLE_ID = 1 and mailSch.DBID = 1";
        /**
         * Positions are zero-based and follow the select list order. Each _KEY joins the table
         * alias and column with an underscore, e.g. obj and DISPLAYNAME give obj_DISPLAYNAME.
         */
        public static final int obj_DISPLAYNAME = 0;
        public static final String obj_DISPLAYNAME_KEY = "obj_DISPLAYNAME";
        public static final int mailSch_SCHEDULENAME = 1;
        public static final String mailSch_SCHEDULENAME_KEY = "mailSch_SCHEDULENAME";
        
}
