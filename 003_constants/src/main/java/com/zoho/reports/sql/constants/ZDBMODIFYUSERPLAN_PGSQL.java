/*
 * Holds one PostgreSQL upsert on ZDBUserPlan as a text template, along with its argument table.
 * The template inserts a full plan row for a user. When a row with the same USER_ZUID already
 * exists, it overwrites every other column of that row instead. Each ${NAME:TYPE} placeholder
 * names an entry in ARGS, whose NAME and NAME_TYPE constants give the key and the type tag written
 * inside the braces. Adding or dropping a column means changing the column list, the VALUES list,
 * the SET list, both query strings and ARGS together.
 */
package com.zoho.reports.sql.constants;

public class ZDBMODIFYUSERPLAN_PGSQL {
	/**
	 * Key that identifies this statement; the _pgsql suffix goes with the ON CONFLICT clause,
	 * which is PostgreSQL syntax.
	 */
	public static final String QUERY_NAME = "ZDBModifyUserPlan_pgsql";
	/**
	 * The 28 columns and 28 VALUES entries pair up by position, so reordering one list without the
	 * other writes values into the wrong columns. The SET list repeats 27 of the placeholders and
	 * leaves out USER_ZUID, the conflict key, so an existing row keeps its key while everything
	 * else is replaced. PostgreSQL accepts ON CONFLICT (USER_ZUID) only when that column carries a
	 * unique index or constraint. The template puts single quotes around PROFILEID itself, while
	 * the two QUOTED_STRING placeholders appear bare.
	 */
	public static final String TEMPLATE_QUERY = "INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH,MULTIPLEADMIN,ZSOID) VALUES (${PLANID:LONG}, '${PROFILEID:STRING}', ${DBCOUNT:LONG}, ${ROWCOUNT:LONG}, ${USRCOUNT:LONG}, ${QTCOUNT:LONG}, ${SCHIMPORT:LONG}, ${DBOWNER:BOOLEAN}, ${REBRAND:BOOLEAN}, ${BACKUP:BOOLEAN}, ${NEXTBILLDATE:QUOTED_STRING}, ${SUBSCRIPTION:QUOTED_STRING}, ${SHOWMGEQTPAGE:BOOLEAN}, ${USER_ZUID:LONG}, ${API_UNITS:LONG}, ${API_FREQ_LIMITS:LONG},${MAILSCHCOUNT:LONG}, ${REPORTSCOUNT:LONG}, ${DBGROUP:BOOLEAN}, ${PVTLINK:BOOLEAN}, ${SLIDESHOW:BOOLEAN}, ${LIVECHAT:BOOLEAN}, ${IMPORT_FROM_EMAIL:BOOLEAN}, ${AUDITLOG:BOOLEAN}, ${ALERTSCHCOUNT:LONG},${SNAPSHOTSCHCOUNT:LONG}, ${MULTIPLEADMIN:BOOLEAN}, ${ZSOID:LONG}) ON CONFLICT (USER_ZUID) DO UPDATE SET PLANID=${PLANID:LONG}, PROFILEID='${PROFILEID:STRING}', ALLOWED_NO_OF_DB=${DBCOUNT:LONG}, ALLOWED_NO_OF_ROWS=${ROWCOUNT:LONG}, ALLOWED_NO_OF_USERS=${USRCOUNT:LONG}, ALLOWED_NO_OF_QT=${QTCOUNT:LONG}, SCHEDULED_IMPORT=${SCHIMPORT:LONG}, MULTIPLEDBOWNER=${DBOWNER:BOOLEAN}, REBRANDED=${REBRAND:BOOLEAN}, BACKUP=${BACKUP:BOOLEAN}, NEXT_BILLING_DATE=${NEXTBILLDATE:QUOTED_STRING}, SUBSCRIPTION=${SUBSCRIPTION:QUOTED_STRING}, SHOWMGEQTPAGE=${SHOWMGEQTPAGE:BOOLEAN}, ALLOWED_API_UNITS=${API_UNITS:LONG}, API_FREQ_LIMITS=${API_FREQ_LIMITS:LONG},ALLOWED_NO_OF_MAIL_SCH=${MAILSCHCOUNT:LONG}, ALLOWED_NO_OF_REPORTS= ${REPORTSCOUNT:LONG}, DBGROUP=${DBGROUP:BOOLEAN}, PVTLINK=${PVTLINK:BOOLEAN}, SLIDESHOW=${SLIDESHOW:BOOLEAN}, LIVECHAT=${LIVECHAT:BOOLEAN}, IMPORT_FROM_EMAIL=${IMPORT_FROM_EMAIL:BOOLEAN} , AUDITLOG=${AUDITLOG:BOOLEAN}, ALLOWED_NO_OF_ALERT_SCH=${ALERTSCHCOUNT:LONG}, ALLOWED_NO_OF_SNAPSHOT_SCH=${SNAPSHOTSCHCOUNT:LONG},  MULTIPLEADMIN=${MULTIPLEADMIN:BOOLEAN}, ZSOID=${ZSOID:LONG}";
	/**
	 * The same statement with fixed literals: 1 for each LONG, true for each BOOLEAN,
	 * 'STRING_PROFILEID' for the STRING and a triple-quoted literal for each QUOTED_STRING,
	 * keeping the template's column and value order.
	 */
	public static final String DUMMY_QUERY = "INSERT INTO ZDBUserPlan(PLANID, PROFILEID, ALLOWED_NO_OF_DB, ALLOWED_NO_OF_ROWS, ALLOWED_NO_OF_USERS, ALLOWED_NO_OF_QT, SCHEDULED_IMPORT, MULTIPLEDBOWNER, REBRANDED, BACKUP, NEXT_BILLING_DATE, SUBSCRIPTION, SHOWMGEQTPAGE, USER_ZUID, ALLOWED_API_UNITS, API_FREQ_LIMITS,ALLOWED_NO_OF_MAIL_SCH, ALLOWED_NO_OF_REPORTS, DBGROUP, PVTLINK, SLIDESHOW, LIVECHAT,IMPORT_FROM_EMAIL, AUDITLOG, ALLOWED_NO_OF_ALERT_SCH,ALLOWED_NO_OF_SNAPSHOT_SCH,MULTIPLEADMIN,ZSOID) VALUES (1, 'STRING_PROFILEID', 1, 1, 1, 1, 1, true, true, true, '''QUOTED_STRING_NEXTBILLDATE''', '''QUOTED_STRING_SUBSCRIPTION''', true, 1, 1, 1,1, 1, true, true, true, true, true, true, 1,1, true, 1) ON CONFLICT (USER_ZUID) DO UPDATE SET PLANID=1, PROFILEID='STRING_PROFILEID', ALLOWED_NO_OF_DB=1, ALLOWED_NO_OF_ROWS=1, ALLOWED_NO_OF_USERS=1, ALLOWED_NO_OF_QT=1, SCHEDULED_IMPORT=1, MULTIPLEDBOWNER=true, REBRANDED=true, BACKUP=true, NEXT_BILLING_DATE='''QUOTED_STRING_NEXTBILLDATE''', SUBSCRIPTION='''QUOTED_STRING_SUBSCRIPTION''', SHOWMGEQTPAGE=true, ALLOWED_API_UNITS=1, API_FREQ_LIMITS=1,ALLOWED_NO_OF_MAIL_SCH=1, ALLOWED_NO_OF_REPORTS= 1, DBGROUP=true, PVTLINK=true, SLIDESHOW=true, LIVECHAT=true, IMPORT_FROM_EMAIL=true , AUDITLOG=true, ALLOWED_NO_OF_ALERT_SCH=1, ALLOWED_NO_OF_SNAPSHOT_SCH=1,  MULTIPLEADMIN=true, ZSOID=1";
	
	/**
	 * Argument keys and type tags for the template, one pair per distinct placeholder. Every key
	 * except USER_ZUID appears twice in the template, once under VALUES and once under SET, so a
	 * single supplied value fills both spots.
	 */
	public static class ARGS {
		/**
		 * Fills ALLOWED_NO_OF_ROWS; several keys differ from their column names, as DBCOUNT,
		 * USRCOUNT and QTCOUNT fill ALLOWED_NO_OF_DB, ALLOWED_NO_OF_USERS and ALLOWED_NO_OF_QT.
		 */
		public static final String ROWCOUNT = "ROWCOUNT";
		public static final String ROWCOUNT_TYPE = "LONG";

		/**
		 * Fills NEXT_BILLING_DATE; together with SUBSCRIPTION it is one of only two QUOTED_STRING
		 * arguments.
		 */
		public static final String NEXTBILLDATE = "NEXTBILLDATE";
		public static final String NEXTBILLDATE_TYPE = "QUOTED_STRING";

		public static final String ZSOID = "ZSOID";
		public static final String ZSOID_TYPE = "LONG";

		public static final String PROFILEID = "PROFILEID";
		public static final String PROFILEID_TYPE = "STRING";

		/**
		 * Fills SCHEDULED_IMPORT and is typed LONG, so it takes a number rather than true or
		 * false.
		 */
		public static final String SCHIMPORT = "SCHIMPORT";
		public static final String SCHIMPORT_TYPE = "LONG";

		public static final String SHOWMGEQTPAGE = "SHOWMGEQTPAGE";
		public static final String SHOWMGEQTPAGE_TYPE = "BOOLEAN";

		public static final String MULTIPLEADMIN = "MULTIPLEADMIN";
		public static final String MULTIPLEADMIN_TYPE = "BOOLEAN";

		public static final String USRCOUNT = "USRCOUNT";
		public static final String USRCOUNT_TYPE = "LONG";

		/**
		 * Fills USER_ZUID, and only under VALUES; as the ON CONFLICT target it decides whether the
		 * statement inserts a new row or updates the row already held for this value.
		 */
		public static final String USER_ZUID = "USER_ZUID";
		public static final String USER_ZUID_TYPE = "LONG";

		/**
		 * Fills REBRANDED, just as DBOWNER below fills MULTIPLEDBOWNER.
		 */
		public static final String REBRAND = "REBRAND";
		public static final String REBRAND_TYPE = "BOOLEAN";

		public static final String BACKUP = "BACKUP";
		public static final String BACKUP_TYPE = "BOOLEAN";

		public static final String PLANID = "PLANID";
		public static final String PLANID_TYPE = "LONG";

		/**
		 * Fills ALLOWED_API_UNITS, whereas API_FREQ_LIMITS keeps the same name as its column.
		 */
		public static final String API_UNITS = "API_UNITS";
		public static final String API_UNITS_TYPE = "LONG";

		/**
		 * Fills ALLOWED_NO_OF_MAIL_SCH; ALERTSCHCOUNT, SNAPSHOTSCHCOUNT and REPORTSCOUNT likewise
		 * fill ALLOWED_NO_OF_ALERT_SCH, ALLOWED_NO_OF_SNAPSHOT_SCH and ALLOWED_NO_OF_REPORTS.
		 */
		public static final String MAILSCHCOUNT = "MAILSCHCOUNT";
		public static final String MAILSCHCOUNT_TYPE = "LONG";

		public static final String AUDITLOG = "AUDITLOG";
		public static final String AUDITLOG_TYPE = "BOOLEAN";

		public static final String DBOWNER = "DBOWNER";
		public static final String DBOWNER_TYPE = "BOOLEAN";

		public static final String SNAPSHOTSCHCOUNT = "SNAPSHOTSCHCOUNT";
		public static final String SNAPSHOTSCHCOUNT_TYPE = "LONG";

		public static final String SLIDESHOW = "SLIDESHOW";
		public static final String SLIDESHOW_TYPE = "BOOLEAN";

		public static final String ALERTSCHCOUNT = "ALERTSCHCOUNT";
		public static final String ALERTSCHCOUNT_TYPE = "LONG";

		public static final String SUBSCRIPTION = "SUBSCRIPTION";
		public static final String SUBSCRIPTION_TYPE = "QUOTED_STRING";

		public static final String LIVECHAT = "LIVECHAT";
		public static final String LIVECHAT_TYPE = "BOOLEAN";

		public static final String QTCOUNT = "QTCOUNT";
		public static final String QTCOUNT_TYPE = "LONG";

		public static final String DBCOUNT = "DBCOUNT";
		public static final String DBCOUNT_TYPE = "LONG";

		public static final String API_FREQ_LIMITS = "API_FREQ_LIMITS";
		public static final String API_FREQ_LIMITS_TYPE = "LONG";

		public static final String REPORTSCOUNT = "REPORTSCOUNT";
		public static final String REPORTSCOUNT_TYPE = "LONG";

		public static final String DBGROUP = "DBGROUP";
		public static final String DBGROUP_TYPE = "BOOLEAN";

		public static final String IMPORT_FROM_EMAIL = "IMPORT_FROM_EMAIL";
		public static final String IMPORT_FROM_EMAIL_TYPE = "BOOLEAN";

		public static final String PVTLINK = "PVTLINK";
		public static final String PVTLINK_TYPE = "BOOLEAN";
	}
}
