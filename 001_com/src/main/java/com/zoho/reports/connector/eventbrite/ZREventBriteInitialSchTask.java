/*
 * Scheduler task that runs the first import for one Eventbrite connection. It reads the connection
 * id from the schedule variables and builds an internal-thread request under the current security
 * user. It then hands that request to a new connector's initialProcess. Failures in the connector
 * are logged against that request and rethrown so the scheduler still sees them.
 */
package com.zoho.reports.connector.eventbrite;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestInternalThreadImpl;
import com.adventnet.zoho.db.common.newscheduler.TaskContext;
import com.adventnet.zoho.db.common.newscheduler.ZRTask;
import com.adventnet.zoho.db.framework.server.scheduler.ZDBSchedulerUtil;
import com.adventnet.zoho.db.qa.RequestLogUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.zoho.reports.connector.ConnectorConstants;

public class ZREventBriteInitialSchTask extends ZRTask implements ConnectorConstants,ZREventBriteConstants
{
	@Override
	public void executeTask(TaskContext taskContext) throws Exception
	{
		// A non-numeric variable value makes parseLong throw here, before any request exists, so
		// that failure is not logged through RequestLogUtil.
		Long connDBInfoId=Long.parseLong(ZDBSchedulerUtil.getVarValueForSchedule(taskContext,"EVENTBRITEINITIALCONNDBID")); //NO I18N
		String emailId=ZDBSecurityAPI.getEmailId();
		ZDBRequest req=new ZDBRequestInternalThreadImpl(ZDBSecurityAPI.getFullName(),emailId,"ZREventBriteInitialSchTask",ZDBSecurityAPI.getZUID()); //NO I18N
		// The ZUID and connection id are added to the request's log parameters so later log lines
		// can be tied to this connection.
		RequestLogUtil.addToAddtnlLogParams(req,":: ZUID ::"+ZDBSecurityAPI.getZUID() + ":: CONNDBINFOID ::" + connDBInfoId); //NO I18N
		try
		{
			ZREventBriteConnector conn=new ZREventBriteConnector(connDBInfoId, req);
			conn.initialProcess(req);
		} 
		catch (Exception ex) 
		{
			RequestLogUtil.logException(req,ex,true);
			throw ex;
		}
	}
}
