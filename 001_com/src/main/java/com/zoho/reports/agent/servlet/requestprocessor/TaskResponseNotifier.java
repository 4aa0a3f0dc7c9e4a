/*
 * Lets a caller poll for the outcome of a task sent to an agent, identified by the uniqueId
 * parameter. The action parameter picks one of two cache lookups. Each fills a JSON object with
 * "result" and, once an answer is known, "status", and that object is printed as the body at the
 * end. Pending answers and lookup errors both give the result "notyet" with no status, and an
 * unknown action gives an error status with a client message.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.google.gson.JsonObject;
import com.zoho.agent.task.FailureTaskResponse;
import com.zoho.agent.task.intrface.AgentTaskResponse;
import com.zoho.reports.agent.ZRAgentAPIErrorCodes;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * 
 * Looks up the response (success or failure) for tasks sent to the agent
 * and writes it back to the caller as JSON.
 *
 */

public class TaskResponseNotifier implements AgentServletRequestProcessor {

	private static Logger logger = Logger.getLogger(TaskResponseNotifier.class.getName());
	
	@Override
	public void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JsonObject resultJson = new JsonObject();
		String action = request.getParameter("action");
		AgentTaskResponse taskResponse = null;
		ZDBRequest req = new ZDBRequestHttpImpl(request);
		logger.log(Level.INFO,"TaskResponseNotifier called with action:"+action);
		try {
			// A missing action throws NullPointerException here; it is not a ZDBException, so it
			// leaves the method before anything is printed.
			if(action.equals("gettaskresponse")) {
				String taskId = request.getParameter("uniqueId");
				logger.log(Level.INFO,"Searching for tasks with uniqueId"+taskId);
				response.setContentType("text/json");
				String result = null;
				try {
					taskResponse = APIFactoryProvider.getZRGeneralUtil().getAgentTaskResponseCache().getAgentTaskResponse(taskId);
					if(taskResponse != null) {
						if(taskResponse.getStatus() != AgentTaskResponse.Status.FAILURE){
							result = taskResponse.getResponse().toString();
							resultJson.addProperty("status", "success");
							resultJson.addProperty("result", result);
						}else {
							// Any status other than FAILURE counts as success. A FAILURE response
							// is cast to FailureTaskResponse, and a ClassCastException from a
							// different type ends up in the catch below as "notyet".
							FailureTaskResponse failureTaskResponse = (FailureTaskResponse) taskResponse;
							String message= ZRAgentUtil.getI18nValueReplacedString(req, failureTaskResponse.getI18nKey(), failureTaskResponse.getValsToReplace());
							// The reason is nested as a JSON string inside the outer JSON, for
							// example {"result":"{\"reason\":\"...\"}","status":"error"}.
							resultJson.addProperty("result", new JSONObject().put("reason", message).toString());
							resultJson.addProperty("status","error");
						}			
					}
					// Result is still unset here only when the cache returned null, meaning the
					// task has not answered yet.
					if(resultJson.get("result") == null) {
						resultJson.addProperty("result", "notyet");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					resultJson.addProperty("result", "notyet");
				}
			 }else if(action.equals("getsampletaskresponse")) {
				String taskId = request.getParameter("uniqueId");
				logger.log(Level.INFO,"Searching for tasks with uniqueId"+taskId);
				response.setContentType("text/json");
				String result = null;
				try {
					taskResponse =  APIFactoryProvider.getZRGeneralUtil().getAgentTaskResponseCache().checkAgentTaskResponse(taskId);
					if(taskResponse != null) {
						if(taskResponse.getStatus() != AgentTaskResponse.Status.FAILURE){
							result = taskResponse.getResponse().toString();
							resultJson.addProperty("status", "success");
							// Unlike gettaskresponse, success here returns the task ID itself
							// rather than the agent's response; the response string only serves to
							// mark result as set.
							resultJson.addProperty("result",taskId);
						}else {
							FailureTaskResponse failureTaskResponse = (FailureTaskResponse) taskResponse;
							String message= ZRAgentUtil.getI18nValueReplacedString(req, failureTaskResponse.getI18nKey(), failureTaskResponse.getValsToReplace());
							result = new JSONObject().put("reason",message).toString();
							resultJson.addProperty("result", result);
							resultJson.addProperty("status","error");
						}			
					}
					// This checks the local string rather than the JSON; both branches above set
					// it, so only a null lookup gives "notyet".
					if(result == null) {
						resultJson.addProperty("result", "notyet");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					resultJson.addProperty("result", "notyet");
				}
			}else {
					// Unknown actions are routed to the catch below so they share its error
					// output.
					throw new ZDBException(ZRAgentAPIErrorCodes.INVALID_TASK, null, null);
			}
		} catch (ZDBException e) {
			e.printStackTrace();
			resultJson.addProperty("result",e.getMsgForClient(new ZDBRequestHttpImpl(request)));
			resultJson.addProperty("status","error");
		}
		response.getWriter().print(resultJson);
	}

}
