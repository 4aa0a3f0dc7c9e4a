/*
 * Handles user-level agent actions as JSON over HTTP. POST dispatches on TASK: it enables,
 * disables or deletes each id in AGENTIDS, updates one agent after pinging it, renames an agent,
 * starts a new task, or sends a sample data collection task for a file data source. Every POST
 * outcome ends in a single JSON reply, with ZDBException, ZRAgentAPIException and all other
 * exceptions each mapped to an error status. GET lists the caller's installed and shared agents,
 * returns one agent's details with a build type, or counts enabled agents. Each GET branch writes
 * its own reply.
 */
package com.zoho.reports.agent.servlet;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.common.ZDBRequestHttpImpl;
import com.adventnet.zoho.db.framework.server.factory.APIFactoryProvider;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.security.ZDBServiceOrgAPI;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zoho.agent.task.intrface.AgentTask;
import com.zoho.reports.agent.ZRAgent;
import com.zoho.reports.agent.ZRAgentAPI;
import com.zoho.reports.agent.ZRAgentAPIException;
import com.zoho.reports.agent.ZRAgentConstants;
import com.zoho.reports.agent.ZRAgentDBTaskAPI;
import com.zoho.reports.agent.task.ZROPAgentTaskHandler;
import com.zoho.reports.agent.util.ZRAgentUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * Servlet which lists out the actions a user can perform on agents
 */
public class AgentManagementServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(AgentManagementServlet.class.getName());
       
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException  {
    	JsonObject resultJson = new JsonObject();
    	ZDBRequest zdbRequest = new ZDBRequestHttpImpl(req);
    	I18NMap i18n = I18NAPI.get(zdbRequest);
    	String task = zdbRequest.getParam("TASK");
    	try {
	    	if("ENABLE_AGENT".equals(task)) {
	    		// Ids are processed in request order. If one throws, the agents already handled
	    		// stay changed, the rest are skipped, and the reply reports an error. A missing
	    		// AGENTIDS parameter fails in the loop and is reported by the generic catch.
	    		String [] agentIds = zdbRequest.getParameterValues("AGENTIDS");
	    		for(String agentId : agentIds) {
	    			ZRAgentAPI.enableAgent(Long.parseLong(agentId), zdbRequest);
	    		}
	    		resultJson.addProperty("message", i18n.g("zr.agent.mgmt.enable.success"));
	    	}
	    	else if("DISABLE_AGENT".equals(task)) {
	    		String [] agentIds = zdbRequest.getParameterValues("AGENTIDS");
	    		for(String agentId : agentIds) {
	    			ZRAgentAPI.disableAgent(Long.parseLong(agentId), zdbRequest);
	    		}
	    		resultJson.addProperty("message", i18n.g("zr.agent.mgmt.disable.success"));
	    	}
	    	else if("UPDATE_AGENT".equals(task)) {
	    		String [] agentIds = zdbRequest.getParameterValues("AGENTIDS");
	    		// Only the first id is used; any further ids in AGENTIDS are ignored.
	    		String agentId = agentIds[0];
	    		// The update is attempted only when the ping returns true. Otherwise the reply
	    		// carries an error status and the unreachable-agent message, and nothing is
	    		// changed.
	    		if(ZRAgentAPI.pingAgent(Long.valueOf(agentId), zdbRequest)) {
	    			ZRAgentAPI.updateAgent(Long.parseLong(agentId), zdbRequest);
	    			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.update.success"));
	    		} else {
	    			resultJson.addProperty("status", "error");
	    			resultJson.addProperty("message", i18n.g("zrpt.error.reaching.agent"));
	    		}
	    	}
	    	else if("DELETE_AGENT".equals(task)) {
	    		String [] agentIds = zdbRequest.getParameterValues("AGENTIDS");
	    		for(String agentId : agentIds) {
	    			ZRAgentAPI.deleteAgent(Long.parseLong(agentId), zdbRequest);
	    		}
	    		resultJson.addProperty("message", i18n.g("zr.agent.mgmt.delete.success"));
	    	}
	    	else if("SAVE_AGENT_DETAIL".equals(task)) {
				String agentId = zdbRequest.getParameter("AGENTID");
				ZRAgentAPI.updateAgentDetail(Long.parseLong(agentId), zdbRequest.getParameter("DISPLAYNAME"), zdbRequest);
				resultJson.addProperty("message", i18n.g("zr.agent.mgmt.edit.success"));
			}
	    	else if("CONFIGURE_NEW_TASK".equals(task)) {
	    		String agentId = zdbRequest.getParameter("AGENTID");
				AgentTask agentTask = null;
				ZRAgentUtil.createEmptyDB(agentTask,ZRAgentAPI.getAgentObj(Long.valueOf(agentId)).getHostName(), zdbRequest);
				APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler().sendAgentTask(agentTask);
				resultJson.addProperty("UNIQUEID", agentTask.getTaskId());
	    	}
	    	else if("SAMPLE_FILE_TASK".equals(task)) {
	    		try {
	    			// For this task AGENTID is read from inside the AGENTTASK JSON rather than
	    			// from a request parameter, and ownership is checked before anything is sent.
	    			String connDetails = req.getParameter("AGENTTASK");
	    			String taskId = null;
	    			JSONObject dataSource = new JSONObject(connDetails);
	    			Long agentId = Long.parseLong(dataSource.getString("AGENTID"));
	    			ZRAgentAPI.validateAgentOwnerOrAnalyticsAdmin(agentId, zdbRequest);
	    			// The file module is built from the same data source as the task, and the id
	    			// returned by the send is the UNIQUEID in the reply.
	    			taskId = ZRAgentDBTaskAPI.sendSampleDataCollectionFromFileTask(-1l, dataSource, ZRAgentDBTaskAPI.creatFileModuleForSampleCollection(dataSource));
	    			resultJson.addProperty("UNIQUEID", taskId);
	    		}
	    		catch(Exception e){
	    			e.printStackTrace();
	    			resultJson.addProperty("status", "error");
	    		}
	    	}
	    	else {
	    		// This exception is thrown inside the try block, so the generic catch turns an
	    		// unknown task into a JSON error reply instead of propagating it.
	    		throw new ServletException(i18n.g("zr.agent.mgmt.operation.failure"));
	    	}
    	}
    	catch (ZDBException ze) {
    		resultJson.addProperty("status", "error");
			// A ZDBException supplies its own client-facing message; the other two handlers use
			// the generic localized failure text.
			resultJson.addProperty("message", ze.getMsgForClient(zdbRequest));
			resultJson.addProperty("Exception caused:", ze.getMessage());
			LOGGER.log(Level.INFO,"Exception occured in Agent management servlet",ze);
		}
    	catch (ZRAgentAPIException ze) {
			resultJson.addProperty("status", "error");
			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.operation.failure"));
			resultJson.addProperty("Exception caused:", ze.getMessage());
			LOGGER.log(Level.INFO,"Exception occured in Agent management servlet",ze);
        }
    	catch (Exception ze) {
    		resultJson.addProperty("status", "error");
			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.operation.failure"));
			resultJson.addProperty("Exception caused:", ze.getMessage());
			LOGGER.log(Level.INFO,"Exception occured in Agent management servlet",ze);
        }
    	// The reply is written once, after whichever branch or handler ran, with type text/json.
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
         	if ("ZR_AGENT_LIST".equals(task)) {
         		try {
	            	List<ZRAgent> agentList = new ArrayList<ZRAgent>();
	         		// Both list tasks use the ZUID from the request, not a parameter, so users see
	         		// only their own installed agents and the agents shared with them.
	         		Long zuId = zdbRequest.getZUID();
	         		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
	         		// Agents are gathered only when the lookup does not return -9753; otherwise
	         		// the list stays empty and the reply shows zero agents.
	         		if(zsoId != -9753) {
	         			agentList.addAll(ZRAgentAPI.getInstalledAgent(zuId));
	         			// The installed and shared lists are concatenated without removing
	         			// duplicates, so an agent returned by both calls appears twice and is
	         			// counted twice.
	         			agentList.addAll(ZRAgentAPI.getSharedAgent(zuId));
	         		}
					JSONArray jsonArray = ZRAgentUtil.getJSONArray(agentList);
					resultJson.addProperty("message", jsonArray.toString());
					resultJson.addProperty("NoOfAgents", agentList.size());
					resp.setContentType("text/json");
					resp.getWriter().println(resultJson);
         		}
         		catch(Exception e ) {
         			// Failures in this branch are only printed. If one occurs before the write,
         			// the response body is left empty and the outer handler is not reached.
         			e.printStackTrace();
         		}
         	}
         	else if ("GET_AGENT_DETAIL".equals(task)) {
		 		ZRAgent agent = ZRAgentAPI.getAgentObj(Long.parseLong(zdbRequest.getParameter("AGENTID")));
		 		// The build type is ONPREMISE when the configured agent task handler is a
		 		// ZROPAgentTaskHandler, and CLOUD otherwise.
		 		String buildType = APIFactoryProvider.getZRGeneralUtil().getAgentTaskHandler() instanceof ZROPAgentTaskHandler ? "ONPREMISE" : "CLOUD";
		 		// The whole agent object is serialized with Gson's default settings, so each
		 		// non-static, non-transient field appears in the message.
		 		resultJson.addProperty("message", new Gson().toJson(agent));
		 		resultJson.addProperty("BUILD", buildType);
		 		resp.setContentType("text/json");
		 		resp.getWriter().println(resultJson);
         	}
         	else if ("ZR_NO_ACTIVE_AGENT_LIST".equals(task)) {
         		try {
	            	List<ZRAgent> agentList = new ArrayList<ZRAgent>();
	            	int activeAgent = 0;
	         		Long zuId = zdbRequest.getZUID();
	         		Long zsoId = ZDBServiceOrgAPI.getIfZsoIdExist(zuId);
	         		if(zsoId != -9753) {
	         			agentList.addAll(ZRAgentAPI.getInstalledAgent(zuId));
	         			agentList.addAll(ZRAgentAPI.getSharedAgent(zuId));
		            	for(int i=0; i<agentList.size(); i++) {
		            		ZRAgent agent = agentList.get(i);
		            		// Only ENABLED agents are counted: two enabled agents and one disabled
		            		// agent give NoOfAgents 2.
		            		if(agent.getStatus() == ZRAgentConstants.AgentStatus.ENABLED) {
		            			activeAgent++;
		            		}
		            	}
	         		}
					resultJson.addProperty("NoOfAgents", activeAgent);
					resp.setContentType("text/json");
					resp.getWriter().println(resultJson);
         		}
         		catch(Exception e ) {
         			e.printStackTrace();
         		}
         	}
         	else {
         		// An unknown GET task is caught just below and answered with an error reply.
         		throw new ServletException(i18n.g("zr.agent.mgmt.operation.failure"));
         	}
         }
         catch (Exception e){
         	resultJson.addProperty("status", "error");
			resultJson.addProperty("message", i18n.g("zr.agent.mgmt.operation.failure"));
			// This reports the exception's cause, which becomes the string "null" when there is
			// none.
			resultJson.addProperty("Exception caused:", String.valueOf(e.getCause()));
         	e.printStackTrace();
			resp.setContentType("text/json");
			resp.getWriter().println(resultJson);
         }
    }
    
}
