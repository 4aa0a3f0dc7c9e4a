package com.zoho.reports.agent.task;

import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tasks for the agents of this (on-premise) server. An agent polls the server (TaskDataReceiver,
 * ZRAgentStatusCheck), so a task waits here until its agent next asks for its tasks.
 */
public class ZROPAgentTaskHandler
{
	private static final Logger LOGGER = Logger.getLogger(ZROPAgentTaskHandler.class.getName());

	private final Map<Long, Queue<AgentTask>> pendingTasks = new ConcurrentHashMap<Long, Queue<AgentTask>>();

	/** Queues the task for its agent; throws when the agent may not take it. */
	public void sendAgentTask(AgentTask agentTask)
	{
		ZRAgent agent = ZRAgentAPI.getAgentObj(agentTask.getAgentId());
		ZRAgentUtil.checkTaskCanbeSentAndThrowException(agent, agentTask);
		pendingTasks.computeIfAbsent(agentTask.getAgentId(), id -> new ConcurrentLinkedQueue<AgentTask>()).add(agentTask);
		LOGGER.log(Level.INFO, "Task {0} queued for agent {1}", new Object[]{agentTask.getTaskId(), agentTask.getAgentId()});
	}

	/** Takes the tasks that wait for the agent, in the order they were sent. */
	public List<AgentTask> getFailedAgentTasks(long agentID)
	{
		List<AgentTask> tasks = new ArrayList<AgentTask>();
		Queue<AgentTask> queue = pendingTasks.get(agentID);
		if(queue != null)
		{
			AgentTask task;
			while((task = queue.poll()) != null)
			{
				tasks.add(task);
			}
		}
		return tasks;
	}
}
