package com.adventnet.zoho.db.framework.server.factory;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainMap;

/**
 * The mail side of the server: the sender of system mails and whether an SMTP server is set.
 */
public class ZRMailAPI
{
	/** The sender of system mails: the support mail id of the domain. */
	public String getSupportMailId(ZDBDomainMap dm, ZDBRequest req)
	{
		return dm.getSupportMailId(req);
	}

	public boolean isMailConfigured()
	{
		String host = ZDBGlobalSettings.get("mail.smtp.host", null);
		return host != null && !host.trim().isEmpty();
	}
}
