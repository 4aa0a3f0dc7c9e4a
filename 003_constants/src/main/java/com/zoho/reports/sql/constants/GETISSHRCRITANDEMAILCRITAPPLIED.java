/*
 * Describes a join of ZDBScheduleEmailOpts to ZDBMailSchedule on INSTANCE_ID that returns the
 * APPLYSHARECRITERIA option value and the schedule's EMAILCRITERIA for one instance.
 */
package com.zoho.reports.sql.constants;

public class GETISSHRCRITANDEMAILCRITAPPLIED { public static class ARGS {
	public static final String INSTANCE_ID = "INSTANCE_ID";
	public static final String INSTANCE_ID_TYPE = "LONG";
}
	public static final String QUERY_NAME = "GetIsShrCritAndEmailCritApplied";
	/**
	 * The LIKE pattern has no wildcards, so it matches only that property name; as an inner join,
	 * an instance without that option row yields no result. The runs of spaces are part of the
	 * string.
	 */
	public static final String TEMPLATE_QUERY = "select emailOpt.PROPVAL, mailSch.EMAILCRITERIA from ZDBScheduleEmailOpts emailOpt        inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = emailOpt.INSTANCE_ID        where emailOpt.PROPNAME like 'APPLYSHARECRITERIA' and mailSch.INSTANCE_ID=${INSTANCE_ID:LONG}";
	public static final String DUMMY_QUERY = "select emailOpt.PROPVAL, mailSch.EMAILCRITERIA from ZDBScheduleEmailOpts emailOpt        inner join ZDBMailSchedule mailSch on mailSch.INSTANCE_ID = emailOpt.INSTANCE_ID        where emailOpt.PROPNAME like 'APPLYSHARECRITERIA' and mailSch.INSTANCE_ID=1";
	/**
	 * Keys join the table alias and column with an underscore, as in emailOpt_PROPVAL.
	 */
	public static final int emailOpt_PROPVAL = 0;
	public static final String emailOpt_PROPVAL_KEY = "emailOpt_PROPVAL";
	public static final int mailSch_EMAILCRITERIA = 1;
	public static final String mailSch_EMAILCRITERIA_KEY = "mailSch_EMAILCRITERIA";
}
