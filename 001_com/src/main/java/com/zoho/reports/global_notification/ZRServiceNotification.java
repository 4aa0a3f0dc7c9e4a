/*
 * Builds a service announcement whose metadata carries the message, read flags, ids and the
 * product's name and support mail id as sender, and saves it as one row per chosen audience.
 * Static helpers then work on stored announcements by id: list them with schedule details,
 * disable, enable, remove, change the text, mark one read for a user, read a user's must-read ids
 * and move an announcement to a new schedule. Every query goes through an RptSQLAdapter on
 * ZDBSecurityAPI.SHAREINFONAMESPACEZSOID, and each write runs inside
 * ZDBPackageAccessUtil.invokeInNewTransaction. Throughout, a stored schedule id of -1 means the
 * announcement has no schedule.
 */
package com.zoho.reports.global_notification;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.schedule.ZDBMailScheduleController;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRServiceNotification extends ZRAbstractNotification {
	private static final Logger LOGGER = Logger.getLogger(ZRServiceNotification.class.getName());

	/**
	 * messageId must be non-null because toString is called on it, and it is kept as a string that
	 * saveServiceNotification parses back into a Long.
	 */
	public ZRServiceNotification(JSONObject message, Long createdTime, boolean isRead, boolean mustRead, Long messageId)
			 throws Exception {
		super(createdTime, isRead, 7);

		metaData.put("messageId", messageId.toString());
		metaData.put("message", message);
		// Round-tripping through toString and parseLong stores a primitive long under "time", not
		// the Long object.
		metaData.put("time", Long.parseLong(createdTime.toString()));
		metaData.put("isRead", isRead);
		metaData.put("mustRead", mustRead);
		metaData.put("type", 7);
		// The sender fields come from the domain's product name and support mail id, not from the
		// user who creates the announcement.
		metaData.put("fromDisplayName", ZDBDomainAPI.getProductName());
		metaData.put("fromEmail", ZDBDomainAPI.getSupportMailId());
	}

	@Override
	public void push(Set<Long> recipients, String domainName) throws Exception {

	}

	/**
	 * All four id-list strings must be non-null, because saveServiceNotification calls isEmpty on
	 * each one.
	 */
	public void pushAnnouncement(Long timeInterval, Long instanceId, boolean forAll, boolean forOwnedORG, boolean forTrailUsers,
			String planIDList, String emailIDList, String zuIDList, String conIDList) throws Exception {
		saveServiceNotification(timeInterval, instanceId, forAll, forOwnedORG, forTrailUsers, planIDList, emailIDList, zuIDList, conIDList);
	}

	/**
	 * Adds one ten-column row per audience that is chosen. Every row is the same except for its
	 * fixed code and id-list column. With forAll true, planIDList "11,12" and every other flag
	 * false or list empty, two rows result: code 1001 with "" and code 3003 with ",11,12,". If
	 * nothing is chosen, rows stays empty and the update is still issued with it.
	 */
	void saveServiceNotification(Long timeInterval, Long instanceId, boolean forAll, boolean forOwnedORG, boolean forTrailUsers,
			String planIDList, String emailIDList, String zuIDList, String conIDList) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();

		// The message is written back as its JSON text, mustRead becomes 1 or 0, and messageId is
		// parsed from the string that the constructor stored.
		String message = metaData.get("message").toString();
		int mustRead = Boolean.parseBoolean(metaData.get("mustRead").toString()) ? 1 : 0;
		Long messageId = Long.parseLong(metaData.get("messageId").toString());

		// A single timestamp fills both the third and the last column of every row.
		long createdTime = getTime();
		String createdBy = ZDBSecurityAPI.getEmailId();

		if(forAll) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 1001, "", mustRead, timeInterval, instanceId, createdTime });
		}

		if(forOwnedORG) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 2002, "", mustRead, timeInterval, instanceId, createdTime });
		}

		if(forTrailUsers) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 6006, "", mustRead, timeInterval, instanceId, createdTime });
		}

		// The list goes in with a leading and a trailing comma, so each id in the stored string
		// sits between two commas.
		if(!planIDList.isEmpty()) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 3003, ","+planIDList+",", mustRead, timeInterval, instanceId, createdTime });
		}

		if(!emailIDList.isEmpty()) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 4004, ","+emailIDList+",", mustRead, timeInterval, instanceId, createdTime });
		}

		if(!zuIDList.isEmpty()) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 5005, ","+zuIDList+",", mustRead, timeInterval, instanceId, createdTime });
		}

		if(!conIDList.isEmpty()) {
			rows.add(new Object[] { messageId, message, createdTime, createdBy, 7007, ","+conIDList+",", mustRead, timeInterval, instanceId, createdTime });
		}

		// All rows are passed to the ZRSaveServiceNotification template as one NOTIFICATION list
		// and written in a single update.
		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			String sql = SQLQueryAPI.getSQLString("ZRSaveServiceNotification", new Object[][] { { "NOTIFICATION", rows } });
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);
	}

	/**
	 * Maps every fetched row to JSON by column position 0 to 10. toString is called on columns 0
	 * to 5, 8 and 10 as they stand, so those columns must not be null. Columns 6 and 7 fall back
	 * to "#" and column 9 falls back to "" when null.
	 */
	public static JSONArray getServiceNotifications(ZDBRequest req) throws Exception {
		ArrayList<Object[]> res = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZRServiceNotificationFullFetch"),
				new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
		JSONArray arr = new JSONArray();

		for (Object[] row : res) {
			JSONObject jsObj = new JSONObject();
			jsObj.put("message", row[0].toString());
			jsObj.put("createdinfo", row[1].toString());
			jsObj.put("type", row[2].toString());
			jsObj.put("toidlist", row[3].toString());
			jsObj.put("mustreadstatus", row[4].toString());
			jsObj.put("status", row[5].toString());
			jsObj.put("modifiedinfo", row[6] == null ? "#" : row[6].toString());
			jsObj.put("deletedinfo", row[7] == null ? "#" : row[7].toString());

			Long sId = Long.parseLong(row[8].toString());

			boolean is_scheduled = false;
			String usrReadableSchPer = "";
			String nextScheduleTime = "";
			boolean sched_status = false;

			// Only a real schedule id is looked up in the scheduler. With sId -1 the output keeps
			// is_scheduled false, repinfo "", nextscheduletime "" and sched_status "Disabled".
			if (sId != -1L) {
				is_scheduled = true;
				nextScheduleTime = ZDBSchedulerUtil.getNextFetchTime(sId).toString();
				TaskContext tc = TaskContext.getTaskContextObj(sId);
				String repInfo = tc.getRepetitionName();
				// The repetition name becomes readable text for this request, using the fixed
				// "IST" zone string.
				usrReadableSchPer = ZDBMailScheduleController.getUserReadableSchedulePeriod(req, repInfo, "IST");
				sched_status = tc.getJobStatus();
			}

			jsObj.put("is_scheduled", is_scheduled);
			jsObj.put("scheduleid", sId.toString());
			jsObj.put("repinfo", usrReadableSchPer);
			jsObj.put("lastscheduletime", row[9] == null ? "" : row[9].toString());
			jsObj.put("nextscheduletime", nextScheduleTime);
			jsObj.put("sched_status", sched_status ? "Enabled" : "Disabled");
			jsObj.put("announcementid", row[10].toString());

			arr.put(jsObj);
		}
		return arr;
	}

	/**
	 * The deletion time and the deleter's email are captured before the transaction. The schedule
	 * is turned off only after the update call returns.
	 */
	public static void disableServiceNotification(long annmtId) throws Exception {
		Long deletedTime = System.currentTimeMillis();
		String deletedBy = ZDBSecurityAPI.getEmailId();

		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			SQLQueryAPI.executeUpdate(
					SQLQueryAPI.getSQLString("ZRDisableServiceNotification", new Object[][] { { "ID", annmtId}, {"DELETEDBY", deletedBy}, {"DELETEDTIME", deletedTime}}),
					new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);

		enableOrDisableAnnouncementSchedule(annmtId, false);
	}

	/**
	 * Runs the ZREnableServiceNotification update and then switches the linked schedule back on,
	 * if there is one.
	 */
	public static void enableServiceNotification(long annmtId) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZREnableServiceNotification", new Object[][] { { "ID", annmtId } }),
					new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);

		enableOrDisableAnnouncementSchedule(annmtId, true);
	}

	/**
	 * The lookup must return a value, since toString is called on it. An id of -1 leaves the
	 * scheduler untouched.
	 */
	public static void enableOrDisableAnnouncementSchedule(long annmtId, boolean isEnable) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRGetAnnouncementScheduleID", new Object[][] { { "ID", annmtId } });
		Object obj = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));

		Long sId = Long.parseLong(obj.toString());
		if (sId != -1L) {
			ZDBSchedulerUtil.enableOrDisableSchedule(sId, isEnable);
		}
	}

	public static void removeServiceNotification(long annmtId) throws Exception {
		// Logs the acting ZUID before the removal is written.
		LOGGER.log(Level.INFO, "Announcement " + annmtId + " deleted by User ZUID : " + ZDBSecurityAPI.getZUID());

		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			SQLQueryAPI.executeUpdate(SQLQueryAPI.getSQLString("ZRRemoveServiceNotification", new Object[][] { { "ID", annmtId } }),
					new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);
	}

	public static void updateServiceNotification(long annmtId, String newMessage) throws Exception {
		// The log line contains the full new message text.
		LOGGER.log(Level.INFO,
				"Announcement " + annmtId + " is updated to " + newMessage + " modified by User ZUID : " + ZDBSecurityAPI.getZUID());

		long lastModifiedTime = System.currentTimeMillis();
		String lastModifiedBy = ZDBSecurityAPI.getEmailId();

		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			String sql = SQLQueryAPI.getSQLString("ZRUpdateServiceNotification",
					new Object[][] { { "ID", annmtId }, { "NEWMESSAGE", newMessage }, { "LASTMODIFIEDTIME", lastModifiedTime },
							{ "LASTMODIFIEDBY", lastModifiedBy } });
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);
	}

	/**
	 * Writes the row (zuId, 0, "#messageId#") with the ZRSetMRAnnouncementRead template, which
	 * also gets the bare messageId. For messageId 42 the third value is "#42#".
	 */
	public static void setMustReadAnnouncementRead(long zuId, long messageId) throws Exception {
		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			List<Object[]> row = new ArrayList<Object[]>();
			row.add(new Object[] { zuId, 0, "#" + messageId + "#" });

			String sql = SQLQueryAPI.getSQLString("ZRSetMRAnnouncementRead", new Object[][] { { "ROW", row }, { "MESSAGEID", messageId } }, true);
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);
	}

	public static String getMustReadAnnouncementIDs(long zuId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZRGetMRAnnouncementIDs", new Object[][] { { "ZUID", zuId } });
		Object res = SQLQueryAPI.getFirstValue(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
		// Returns "" when the query yields null, so callers always get a string.
		return res == null ? "" : res.toString();
	}

	/**
	 * Reuses the existing task's ANNMTSCHVAR input and passes it to updateSchedule with the new
	 * repetition and time zone. The announcement rows are then repointed from the old schedule id
	 * to the id that updateSchedule returns.
	 */
	public static void updateAnnouncementSchedulePeriod(long sId, String repInfo, String timeZone) throws Exception {
		TaskContext tc = TaskContext.getTaskContextObj(sId);
		HashMap<String, String> hm = tc.getZRDefTaskInputsVarValMap();

		final String schVar = hm.get("ANNMTSCHVAR");
		final String schVarType = "java.lang.String";
		// The schedule is always saved as enabled, whatever state it had before.
		final boolean schedStatus = true;
		// The three entries are the task name, the implementing class and the input variable name.
		final String[] MAIL_SCHEDULE_TASK_DETAILS = { "ZRScheduleAnnouncement", "com.zoho.reports.global_notification.ZRScheduleAnnouncement", "ANNMTSCHVAR", };

		ZDBPackageAccessUtil.invokeInNewTransaction((callBackData) -> {
			Long instanceId = ZDBSchedulerUtil.updateSchedule(schVar, schVarType, repInfo, MAIL_SCHEDULE_TASK_DETAILS, schedStatus,
					ZDBSecurityAPI.getZUID(), timeZone);
			String sql = SQLQueryAPI.getSQLString("ZRUpdateAnnouncementSchedulePeriod", new Object[][] { { "OLDSID", sId }, { "NEWSID", instanceId } });
			SQLQueryAPI.executeUpdate(sql, new RptSQLAdapter(ZDBSecurityAPI.SHAREINFONAMESPACEZSOID));
			return true;
		}, null);
	}
}
