/*
 * Lists ZDBUserList rows for one OWNER_ZUID, narrowed by three caller-built criteria fragments
 * appended after the owner condition.
 */
package com.zoho.reports.sql.constants;

public class ZRUSERSLISTBYFILTER{
	public static final String QUERY_NAME="ZRUsersListByFilter";
	/**
	 * Each UNVALIDATED_CRITERIA slot is pasted in as raw SQL text separated only by spaces, so
	 * each fragment must begin with its own connective. The dummy fills all three with and 1=1.
	 */
	public static final String TEMPLATE_QUERY="SELECT EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID FROM ZDBUserList WHERE OWNER_ZUID=${OWNER_ZUID:LONG} ${ROLE_CRITERIA:UNVALIDATED_CRITERIA} ${TYPE_CRITERIA:UNVALIDATED_CRITERIA} ${STATUS_CRITERIA:UNVALIDATED_CRITERIA}";
	public static final String DUMMY_QUERY="SELECT EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID, ID, ZSOID FROM ZDBUserList WHERE OWNER_ZUID=1 and 1=1 and 1=1 and 1=1";
	/**
	 * Indexes 0 to 6 follow the select-list order EMAILID, STATUS, OWNER_ZUID, USER_ZUID, ZAID,
	 * ID, ZSOID. Reordering the columns means renumbering these.
	 */
	public static final int EMAILID=0;
	public static final String EMAILID_KEY="EMAILID";
	public static final int STATUS=1;
	public static final String STATUS_KEY="STATUS";
	public static final int OWNER_ZUID=2;
	public static final String OWNER_ZUID_KEY="OWNER_ZUID";
	public static final int USER_ZUID=3;
	public static final String USER_ZUID_KEY="USER_ZUID";
	public static final int ZAID=4;
	public static final String ZAID_KEY="ZAID";
	public static final int ID=5;
	public static final String ID_KEY="ID";
	public static final int ZSOID=6;
	public static final String ZSOID_KEY="ZSOID";
	public static class ARGS{
		public static final String STATUS_CRITERIA="STATUS_CRITERIA";
		public static final String STATUS_CRITERIA_TYPE="STRING";
		/**
		 * This OWNER_ZUID is a bind key, separate from the result index OWNER_ZUID above.
		 */
		public static final String OWNER_ZUID="OWNER_ZUID";
		public static final String OWNER_ZUID_TYPE="LONG";
		public static final String ROLE_CRITERIA="ROLE_CRITERIA";
		public static final String ROLE_CRITERIA_TYPE="STRING";
		public static final String TYPE_CRITERIA="TYPE_CRITERIA";
		public static final String TYPE_CRITERIA_TYPE="STRING";
	}
}
