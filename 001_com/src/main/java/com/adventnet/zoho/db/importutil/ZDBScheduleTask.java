package com.adventnet.zoho.db.importutil;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.domain.ZDBDomainMap;

/**
 * The texts of the mails sent when scheduled imports fail: the greeting and the lead, the link to
 * the workspace and the subject.
 */
public class ZDBScheduleTask
{
	private String workspaceURL;

	/** Works out the address of the workspace on the domain it is served from, for the links of the mail. */
	public String getServerDomainURL(Long dbId, ZDBRequest req, ZDBDomainMap dm)
	{
		workspaceURL = dm.getServerURL(req) + "/workspace/" + dbId;
		return workspaceURL;
	}

	/** The lead of the mail: the import failed warnCount times in a row (the last warning says it is now stopped). */
	public String getWarnMailPrefix(int warnCount, ZDBRequest req) throws Exception
	{
		return I18NAPI.get(req).f("zrpt.importutil.sch_task.warn_prefix", String.valueOf(warnCount)) + "\n\n";
	}

	/** The close of the mail for imports through a Databridge agent: the link to the workspace and the agent's settings. */
	public String getWarnMailSuffixForAgentConn(ZDBRequest req, ZDBDomainMap dm) throws Exception
	{
		return "<br><br>" + I18NAPI.get(req).f("zrpt.importutil.sch_task.warn_suffix_agent", "<a href=\"" + workspaceURL + "\">" + workspaceURL + "</a>", dm.getSupportMailId(req));
	}

	public String getWarnMailSubForCloudDB(ZDBRequest req, ZDBDomainMap dm) throws Exception
	{
		return I18NAPI.get(req).f("zrpt.importutil.sch_task.warn_subject", dm.getProductName(req));
	}
}
