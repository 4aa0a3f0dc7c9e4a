/*
 * Serves administrative actions on agents as JSON over HTTP. POST builds one system task from TASK
 * for the agent named by AGENTID and attaches the user response handler. It then checks that the
 * caller owns the agent or is an analytics admin, sends the task through the shared agent task
 * handler and returns the task id. GET answers lookups: the installed agents for a user id or
 * email, user details, agent logs and a log download link. A ZDBException in POST propagates;
 * other failures become a JSON error status with a localized message.
 */
package com.zoho.reports.agent.servlet;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.OrgAPI;
import com.adventnet.iam.User;
import com.adventnet.iam.UserAPI;
import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.google.gson.JsonObject;
import com.zoho.agent.system.task.AgentSystemTask;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.response.handler.UserAgentTaskResponseHandler;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/***
 * Servlet which lists out the administrative actions that can be performed on agents
 */
public class AgentAdminTools extends HttpServlet{

	private static final long serialVersionUID = 1L;
	/**
	 * The IAM user API is fetched once per class load and shared by every request.
	 */
	private static UserAPI userAPI = IAMProxy.getInstance().getUserAPI();
	private static OrgAPI orgAPI = IAMProxy.getInstance().getOrgAPI();
	private static final Logger LOGGER = Logger.getLogger(AgentAdminTools.class.getName());
	
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException ,ZDBException {
		JsonObject resultJson = new JsonObject();
    	ZDBRequest zdbRequest = new ZDBRequestHttpImpl(req);
    	I18NMap i18n = I18NAPI.get(zdbRequest);
    	String task = zdbRequest.getParam("TASK");
    	AgentSystemTask agentSystemTask = null;
    	// AGENTID is parsed before the try block, so a missing or non-numeric value throws
    	// NumberFormatException out of doPost instead of producing the JSON error reply.
    	Long agentId = Long.parseLong(zdbRequest.getParameter("AGENTID"));
    	try {
	    	// Only the two MODIFY tasks carry a parameter: AGENTTASKPARAM supplies the thread pool
	    	// size here, or the status update time below, under the key the system task reads.
	    	if("MODIFY_THREAD_POOL".equals(task)) {
	    		Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("THREAD_SIZE", zdbRequest.getParam("AGENTTASKPARAM"));
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.MODIFY_THREADPOOL);					
				agentSystemTask.setSystemTaskParams(paramMap);
	    	}
			else if("MODIFY_STATUS_UPDATE_TIME".equals(task)) {
	    		Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("STATUS_TIME", zdbRequest.getParam("AGENTTASKPARAM"));
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.MODIFY_STATUS_UPDATE_TIME);					
				agentSystemTask.setSystemTaskParams(paramMap);
			}
			else if("RESTART_AGENT".equals(task)) {
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.RESTART);
			}
			else if("SHUTDOWN_AGENT".equals(task)) {
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.DISABLE_AGENT_SERVICE);
			}
			else if("UPGRADE_AGENT".equals(task)) {
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.INITIATE_AGENT_UPGRADE);
			}
			else if("DOWNLOAD_AGENT_LOGS".equals(task)) {
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.DOWNLOAD_LOGS);
			}
			else if("TEST_WMS".equals(task)) {
				agentSystemTask = new AgentSystemTask(agentId, AgentSystemTask.SystemTask.TESTWMS);
			}
			// If TASK matches none of the branches, agentSystemTask is still null here, and the
			// resulting NullPointerException is reported by the generic catch as an error status.
			agentSystemTask.setAgentTaskResponseHandler(UserAgentTaskResponseHandler.class.getCanonicalName());
			// The ownership check runs after the task is built but before it is sent, so a
			// rejected caller's task never reaches the agent.
			ZRAgentAPI.validateAgentOwnerOrAnalyticsAdmin(agentId, zdbRequest);
			APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(agentSystemTask);
			// The message property carries the task id rather than readable text.
			resultJson.addProperty("message", agentSystemTask.getTaskId());
			resultJson.addProperty("status", "success");
			// After an upgrade task is sent, a marker with value ADMINACTION is stored under the
			// agent id followed by UPDATEREDISKEY. Its expiry comes from the same setting as agent
			// responses, 7200 by default.
			if ("UPGRADE_AGENT".equals(task)) {
				int expireTime = Integer.parseInt(ZDBGlobalSettings.get("zr.databridge.wait.time.all", "7200"));
				RedisAPI.setExpire(RedisConstants.GENERAL, (agentId + "UPDATEREDISKEY"), "ADMINACTION", expireTime);
			}
    	}
    	catch (ZDBException ze) {
    		// ZDBException is rethrown unchanged, so it leaves the servlet without a JSON body
    		// being written.
    		throw ze;
    	}
		catch (Exception ze) {
			resultJson.addProperty("status", "error");
			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.operation.failure"));
			// The property name includes the colon and space literally, so clients must read it
			// under that exact name.
			resultJson.addProperty("Exception caused:", ze.getMessage());
			ze.printStackTrace();
        }
		// The reply is written with type text/json whether the task succeeded or failed.
		resp.setContentType("text/json");
        resp.getWriter().println(resultJson);
    }
	
	@Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    	 JsonObject resultJson = new JsonObject();
    	 ZDBRequest zdbRequest = new ZDBRequestHttpImpl(req);
    	 String task = zdbRequest.getParam("TASK");
         I18NMap i18n = I18NAPI.get(new ZDBRequestHttpImpl(req));
         try {
         	if ("ZR_AGENT_LIST_ZUID".equals(task)) {
         		try {
	            	List<ZRAgent> agentList = new ArrayList<ZRAgent>();
	        		Long zuid = null;
	         		// A positive ZUID parameter selects that user. If ZUID is missing, zero or
	         		// negative, the signed-in user is used. A non-numeric value throws, is only
	         		// printed below, and leaves the reply without a message.
	         		if(zdbRequest.getParam("ZUID") != null && Long.parseLong(zdbRequest.getParam("ZUID")) > 0) {
	            		zuid = Long.parseLong(zdbRequest.getParam("ZUID"));
	            	} else {
	            		zuid = IAMUtil.getCurrentUser().getZUID();
	            	}
	            	agentList.addAll(ZRAgentAPI.getInstalledAgent(zuid));
					ZRAgentUtil.getJSONArray(agentList);
					resultJson.addProperty("message", ZRAgentUtil.getJSONArray(agentList).toString());
         		}
         		catch(Exception e ) {
         			e.printStackTrace();
         		}
         	}
         	else if ("ZR_AGENT_LIST_EMAILID".equals(task)) {
         		try {
	            	List<ZRAgent> agentList = new ArrayList<ZRAgent>();
	        		String emailId = zdbRequest.getParam("EMAILID");
	            	// Any failure here, including the email lookup, is only printed, so the reply
	            	// then carries neither a message nor a status.
	            	agentList.addAll(ZRAgentAPI.getInstalledAgent(userAPI.getUser(emailId).getZUID()));
					resultJson.addProperty("message", ZRAgentUtil.getJSONArray(agentList).toString());
         		}
         		catch(Exception e ) {
         			e.printStackTrace();
         		}
         	}
         	else if ("GET_USER_DETAIL".equals(task)) {
         		try {
	             	User user = null;
	             	String emailID = zdbRequest.getParameter("EMAILID");
	         		// The user is chosen in this order: a positive ZUID first, then a non-empty
	         		// EMAILID, then the signed-in user.
	         		if(zdbRequest.getParameter("ZUID") != null && Long.parseLong(zdbRequest.getParameter("ZUID")) > 0) {
	         			user = IAMProxy.getInstance().getUserAPI().getUser(Long.parseLong(zdbRequest.getParameter("ZUID")));
	         		} else if(emailID != null && !emailID.isEmpty()) {
	         			user = IAMProxy.getInstance().getUserAPI().getUser(emailID);
	         		} else {
	         			user = IAMUtil.getCurrentUser();
	         		}
	         		if(user == null) {
	         			// A null user is turned into an exception whose localized text becomes the
	         			// message property in the catch below.
	         			throw new Exception(i18n.g("zr.agent.agent.user.null"));
	         		}
	 				resultJson.addProperty("EMAILID", user.getPrimaryEmail());
	 				resultJson.addProperty("USERNAME", user.getLoginName());
	 				resultJson.addProperty("ZUID", user.getZUID());
         		}
         		catch(Exception e ) {
         			e.printStackTrace();
         			resultJson.addProperty("message", e.getMessage());
         		}
         	}
         	else if ("VIEW_AGENT_LOGS".equals(task)) {
         		// This branch and the download-link branch have no inner catch, so their failures
         		// reach the outer handler and produce an error status.
         		String toSend = ZRAgentUtil.getAgentLogsAsMap(Long.parseLong(req.getParameter("AGENTID")));
         		resultJson.addProperty("message", toSend);
         	}
         	else if ("GET_LOG_FILE_DOWNLOAD_LINK".equals(task)) {
         		String downloadURL = ZRAgentUtil.getLogsDownloadLink(Long.parseLong(req.getParameter("AGENTID")));
         		if(downloadURL!=null) {
         			resultJson.addProperty("message", downloadURL);
         		}
         		else {
         			// A null link is replaced by an empty string, so this task's reply always has
         			// a message property.
         			resultJson.addProperty("message", "");
         		}
         	}
         }
         catch (Exception e){
         	resultJson.addProperty("status", "error");
			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.operation.failure"));
			// Unlike POST, this reports the exception's cause, which becomes the string "null"
			// when there is none.
			resultJson.addProperty("Exception caused:", String.valueOf(e.getCause()));
         	e.printStackTrace();
         }
         resp.setContentType("text/json");
         resp.getWriter().println(resultJson);
      }
    	
}
