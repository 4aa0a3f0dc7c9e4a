package com.zoho.reports.sql.constants;

/**
 * Makes a must-read announcement unread again for everyone: removes its '#id#' token (ID) from MUSTREADMSGIDS, leaving the '#' separator (ZRScheduleAnnouncement).
 */
public class ZRREMOVEANNOUNCEMENTID
{
	public static final String QUERY_NAME = "ZRRemoveAnnouncementID";
	public static final String TEMPLATE_QUERY = "update ZRNotificationsAccessedTime set MUSTREADMSGIDS = REPLACE(MUSTREADMSGIDS,'${ID:STRING}','#') where LOCATE('${ID:STRING}',MUSTREADMSGIDS) > 0";
	public static final String DUMMY_QUERY = "update ZRNotificationsAccessedTime set MUSTREADMSGIDS = REPLACE(MUSTREADMSGIDS,'#1#','#') where LOCATE('#1#',MUSTREADMSGIDS) > 0";

	public static class ARGS
	{
		public static final String ID = "ID";
		public static final String ID_TYPE = "STRING";
	}
}
