package com.zoho.bi.serverframework.db;

import com.adventnet.zoho.db.sas.DBServerIpCred;
import com.zoho.reports.integ.RptSlaveAdapter;

/**
 * An adapter on a database server reached by its own credentials rather than through a workspace,
 * as for killing a connection on that server.
 */
public class PhysicalAdapter extends RptSlaveAdapter
{
	public PhysicalAdapter(DBServerIpCred cred)
	{
		super(cred);
	}
}
