// Stand-in for the licence-file reader of the on-premise build (the licensing platform is not served by any registry).
// It reads no licence and grants nothing: it always answers an expired free licence of the Professional edition with
// small finite limits in its "ZROP" module, no evaluation days left, an evaluation expiry in the past and no AMS.
package com.adventnet.tools.prevalent;

import java.util.Properties;

public class Wield
{
	private static final Wield INSTANCE = new Wield();

	private final Properties zropModule = new Properties();

	private Wield()
	{
		zropModule.setProperty("USERS", "1");
		zropModule.setProperty("DATABASES", "1");
		zropModule.setProperty("ROWS", "10000");
		zropModule.setProperty("REPORTS", "10");
		zropModule.setProperty("MAIL_SCHEDULES", "0");
		zropModule.setProperty("ALERTS", "0");
		zropModule.setProperty("SNAPSHOT_SCHEDULES", "0");
		zropModule.setProperty("SCHEDULED_IMPORTS", "0");
		zropModule.setProperty("API_UNITS", "0");
		zropModule.setProperty("UP_DASHBOARD_VIEWERS", "0");
		zropModule.setProperty("REBRANDING", "false");
		zropModule.setProperty("BACKUP", "false");
		zropModule.setProperty("PVTLINK", "false");
		zropModule.setProperty("AUDITLOG", "false");
		zropModule.setProperty("MULTIPLE_ADMIN", "false");
		zropModule.setProperty("PUBLISH_USER", "false");
		zropModule.setProperty("IS_MULTI_LANG", "false");
	}

	public static Wield getInstance()
	{
		return INSTANCE;
	}

	/** The edition of the licence. */
	public String getLicenseTypeString()
	{
		return "Professional";
	}

	/** The licence type: F is the free licence, which on the Professional edition reads as expired. */
	public String getUserType()
	{
		return "F";
	}

	/** The limits and add-ons of a module of the licence; only "ZROP" is present. A copy, so callers cannot raise them. */
	public Properties getModuleProperties(String module)
	{
		return "ZROP".equals(module) ? (Properties) zropModule.clone() : null;
	}

	public long getEvaluationDays()
	{
		return 0L;
	}

	/** The end of the evaluation, as month-day-year: long past. */
	public String getEvaluationExpiryDate()
	{
		return "01-01-2000";
	}

	public String getCompanyName()
	{
		return "";
	}

	/** No annual maintenance is licensed. */
	public String getAMSExpiry()
	{
		return null;
	}
}
