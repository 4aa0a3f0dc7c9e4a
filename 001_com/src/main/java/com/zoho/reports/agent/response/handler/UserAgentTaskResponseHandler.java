package com.zoho.reports.agent.response.handler;

import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponseHandler;

/**
 * For tasks a user waits on (sample data, table list, system tasks): the response is kept in the
 * task response cache, where ZRAgentUtil.waitForResponseFromAgent and TaskResponseNotifier read it.
 */
public class UserAgentTaskResponseHandler implements AgentTaskResponseHandler
{
	@Override
	public void processAgentTaskResponse(AgentTaskResponse agentTaskResponse) throws Exception
	{
		APIFactoryProvider.getZRGeneralUtil().getAgentTaskResponseCache().put(agentTaskResponse);
	}
}
