/*
 * Works out which update package an agent should download and returns its URL in the "headerurl"
 * response header. A one-shot flag stored under the agent's ID plus "UPDATEREDISKEY" is read and
 * deleted first. Then, only for t=updateprobe, a setting name is built from the platform, the bit
 * size and that flag, and it is looked up in global settings before a static properties file.
 */
package com.zoho.reports.agent.servlet.requestprocessor;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.redis.RedisConstants;
import com.zoho.bi.serverframework.redis.command.RedisAPI;
import com.zoho.sas.container.AppResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends the agent the download URL of its update package in the "headerurl" header.
 */
public class AgentAutoUpdateHandler implements AgentServletRequestProcessor
{
	public static final Logger LOGGER = Logger.getLogger(AgentAutoUpdateHandler.class.getName());

	@Override
	public void processRequest(HttpServletRequest request , HttpServletResponse response) {
		String fileType  = request.getParameter("t");
		// The key is the raw agentUniqueID parameter with a fixed suffix, so a missing parameter
		// yields the key "nullUPDATEREDISKEY".
		String redisKey = request.getParameter("agentUniqueID")+"UPDATEREDISKEY";
		String actionType = RedisAPI.get(RedisConstants.GENERAL, redisKey);
		String update = "_update";
		if(actionType != null){
			if(actionType.equals("ADMINACTION")){
				update = update+"_admin";
			}
			// The flag is deleted whenever it exists, even when t is not updateprobe, so later
			// requests see no flag until one is stored again.
			RedisAPI.del(RedisConstants.GENERAL, redisKey);
		}
		HashMap<String,String> agentOSMaping = new HashMap<>();
		agentOSMaping.put("0", "['exe.win','_win']");
		agentOSMaping.put("1", "['bin.lin','_lin']");
		agentOSMaping.put("2", "['dmg.mac','_mac']");
		// Worked example: platform=0, bitsize=x64 and flag ADMINACTION give "exe.win" + ".64" +
		// "_update_admin" = "exe.win.64_update_admin"; an unknown platform leaves only
		// ".64_update".
		if("updateprobe".equalsIgnoreCase(fileType))
		{
			String bitsizestr = request.getParameter("bitsize");
			String platformstr = request.getParameter("platform");
			String downloadurlname = ".32";
			// Any bitsize containing "64" picks ".64"; a missing bitsize or any other value keeps
			// ".32".
			if(bitsizestr != null && bitsizestr.indexOf("64") >= 0){
				downloadurlname =".64";
			}
			if(platformstr != null && agentOSMaping.get(platformstr) != null) {
				JSONArray osJson;
				try {
					osJson = new JSONArray(agentOSMaping.get(platformstr));
					downloadurlname = osJson.getString(0) + downloadurlname;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			downloadurlname += update;
			LOGGER.log(Level.INFO, "Poller Upgrade : downloadurlname : {0} agentid : {1}", new Object[] { downloadurlname, request.getParameter("agentUniqueID") });
			Properties props = new Properties();
			try
			{
				props.load(new FileInputStream(AppResources.getProperty("server.home") + File.separator + "conf" + File.separator + "ZRAgent" + File.separator + "staticurls.properties"));
			}
			catch(FileNotFoundException e)
			{
				LOGGER.log(Level.INFO, "Exception while fetching staticurl properties file during databridge update", e);
			}
			catch(IOException e)
			{
				LOGGER.log(Level.INFO, "Exception while reading staticurl properties file during databridge update", e);
			}
			// A value from global settings wins; otherwise the properties file is used, and it
			// stays empty if loading failed, which leaves no URL.
			String url = (ZDBGlobalSettings.get(downloadurlname, null) !=null) ? ZDBGlobalSettings.get(downloadurlname, null) : props.getProperty(downloadurlname);
			response.setHeader("headerurl", url);
		}
	}

}
