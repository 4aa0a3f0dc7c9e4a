/*
 * Finds which mail schedules reference given objects through their email options, returning each
 * matching option value with its schedule instance. The OBJIDS marker takes an OBJECT_ARRAY, and
 * the two index/key pairs locate PROPVAL and INSTANCE_ID in each row.
 */
package com.zoho.reports.sql.constants;

public class FETCHDELETEDOBJINSTIDINOPTS {

	public static final String QUERY_NAME = "FetchDeletedObjInstIdInOpts";

	/**
	 * Only options named OBJID on non-temporary schedules count, so one object ID referenced by
	 * three such schedules gives three rows with the same PROPVAL.
	 */
	public static final String TEMPLATE_QUERY = "select emailOpts.PROPVAL, emailOpts.INSTANCE_ID from ZDBScheduleEmailOpts emailOpts inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = emailOpts.INSTANCE_ID  where emailOpts.PROPNAME = 'OBJID' and emailOpts.PROPVAL in (${OBJIDS:OBJECT_ARRAY}) and mailSch.IS_TEMPORARY_SCH = false";

	public static final String DUMMY_QUERY = "select emailOpts.PROPVAL, emailOpts.INSTANCE_ID from ZDBScheduleEmailOpts emailOpts inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = emailOpts.INSTANCE_ID  where emailOpts.PROPNAME = 'OBJID' and emailOpts.PROPVAL in (\"1\",\"2\",\"3\") and mailSch.IS_TEMPORARY_SCH = false";

	public static class ARGS {
        
        public static final String OBJIDS_TYPE = "OBJECT_ARRAY";

        public static final String OBJIDS = "OBJIDS";
    }

	public static final int emailOpts_PROPVAL = 0;

	public static final String emailOpts_PROPVAL_KEY = "emailOpts_PROPVAL";

	public static final int emailOpts_INSTANCE_ID = 1;

	public static final String emailOpts_INSTANCE_ID_KEY = "emailOpts_INSTANCE_ID";
}
