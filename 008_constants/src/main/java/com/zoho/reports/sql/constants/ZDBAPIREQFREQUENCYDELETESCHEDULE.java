/*
 * Holds a cleanup delete on ZDBAPIReqFrequency that takes one LONG argument, TIME_FRAME.
 */
package com.zoho.reports.sql.constants;

/**
 * 
 * Query-name : ZDBAPIReqFrequencyDeleteSchedule
 */


public class ZDBAPIREQFREQUENCYDELETESCHEDULE
{
	public static final String QUERY_NAME = "ZDBAPIReqFrequencyDeleteSchedule";
		
	/**
	 * The CASE picks the condition per row. An owner with no ZDBDeleteUserDataAudit row loses
	 * entries whose REQTIMESTAMP is at or below TIME_FRAME, so TIME_FRAME 1000 removes a 900 entry
	 * and keeps 1100. An owner with an audit row loses all entries only when CAN_DELETE is 1,
	 * whatever the timestamp.
	 */
	public static final String TEMPLATE_QUERY = "delete af from ZDBAPIReqFrequency af left join ZDBDeleteUserDataAudit ua on af.OZUID=ua.USER_ZUID where case when ua.USER_ZUID is null then af.REQTIMESTAMP <= ${TIME_FRAME:LONG} else ua.CAN_DELETE = 1 end";

	public static final String DUMMY_QUERY = "delete af from ZDBAPIReqFrequency af left join ZDBDeleteUserDataAudit ua on af.OZUID=ua.USER_ZUID where case when ua.USER_ZUID is null then af.REQTIMESTAMP <= 1 else ua.CAN_DELETE = 1 end";

	public static class ARGS{
				

		public static final String TIME_FRAME = "TIME_FRAME";

		public static final String TIME_FRAME_TYPE = "LONG";

		
	}
}
