/*
 * Per-sync store and audit for an OpManager sync. It keeps fetched objects by key for reuse
 * between modules, times each API call made through it, and counts calls in total and per module.
 * The start time is taken in the constructor, so getDataAudit reports the time since the factory
 * was created. Device and business-view totals come from the list sizes given when those lists are
 * saved.
 */
package com.zoho.reports.connector.opm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class OPMDataFactory implements OPMConstants{

	private static final Logger LOGGER = Logger.getLogger(OPMDataFactory.class.getName());
	
	private Long syncStartTime;
	private Map<String,Object> objectFactory;
	private Map<String, Integer> totalAPICount;
	private List<String> slowRequests;
	private Map<String, Map<String, Integer>> moduleWiseAPICount;
	private Long deviceCount;
	private Long bvCount;
	
	public OPMDataFactory() {
		this.objectFactory = new HashMap<String,Object>();
		totalAPICount = new HashMap<String, Integer>();
		slowRequests = new ArrayList<String>();
		moduleWiseAPICount = new HashMap<>();
		deviceCount = 0L;
		bvCount = 0L;
		syncStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Saving under OPM_DEVICES_LIST or OPM_BV_LIST needs a List, or the cast throws. Saving under
	 * the same key again replaces the object and resets the count to the new size.
	 */
	public void saveObjToFactory(String key, Object object){
		this.objectFactory.put(key, object);
		if(key.equals(OPM_DEVICES_LIST)) {
			this.deviceCount = (long) ((List<Object>) object).size();
		} else if(key.equals(OPM_BV_LIST)) {
			this.bvCount = (long) ((List<Object>) object).size();
		}
	}
	
	public Object getObjFromFactory(String key){
		return this.objectFactory.get(key);
	}
	
	/**
	 * After this, saveObjToFactory and getObjFromFactory throw NullPointerException. The counters
	 * and getDataAudit keep working.
	 */
	public void removeDataFromFactory(){
		this.objectFactory = null;
	}
	
	/**
	 * Only the OPMUtil call is timed. A slow call is recorded as module + "_" + the last path
	 * segment with its slash, e.g. "Alarms_/listAlarms". If OPMUtil throws, neither a slow entry
	 * nor a count is added.
	 */
	public Object getAPIResponse(String moduleString, String api, Map<String, String> params, ConnectorDBInfo dbInfo, boolean isGetReq) throws Exception {
		long startTime = System.currentTimeMillis();
		Object response = OPMUtil.getAPIResponse(dbInfo.getClientName(), api, params, isGetReq);
		long endTime = System.currentTimeMillis();
		long timeTaken = endTime - startTime;
		long warningTime = getAPIReqWarningTime();
		if(timeTaken > warningTime) {
			slowRequests.add(moduleString + "_" + api.substring(api.lastIndexOf("/")));
			LOGGER.warning("OPMDataFactory has recorded a slow api request : " + api + ". Time taken : " + timeTaken + ". Warning Time : "  + warningTime);
		}
		this.addModuleAPICount(moduleString, api);
		return response;
	}
	
	private void addModuleAPICount(String module, String api) {
		// "/api/json/v2/device/listDevices" becomes "v2_listDevices", while
		// "/api/json/device/listDevices" stays "listDevices", so the two versions are counted
		// apart. The test matches "v2" anywhere in the path.
		String trimmedAPI = api.substring(api.lastIndexOf("/")+1);
		if(api.contains("v2")) {
			trimmedAPI = "v2_" + trimmedAPI;
		}
		totalAPICount.merge(trimmedAPI, 1, Integer::sum);
		moduleWiseAPICount.computeIfAbsent(module, val -> new HashMap<>()).merge(trimmedAPI, 1, Integer::sum);
		
	}

	public long getAPIReqWarningTime() {
		// The setting is read on every call, with a default of 10000 ms, so a change takes effect
		// for the next request.
		return Long.parseLong(ZDBGlobalSettings.get("conn.opm.api.warning.time", "10000"));  //milliseconds
	}
	
	public String getDataAudit() {
		StringBuilder dataAudit = new StringBuilder("#############################API Audit for OPM Sync#############################");
		dataAudit.append("\nTime taken: ").append(convertDurToFormattedTimeStr((System.currentTimeMillis() - syncStartTime)/1000));
		dataAudit.append("\nTotal devices: ").append(this.deviceCount);
		dataAudit.append("\nTotal business views: ").append(this.bvCount);
		// Braces and ", " separators become line breaks, so "{listAlarms=2, listDevices=1}" is
		// shown as "\nlistAlarms=2\nlistDevices=1\n".
		dataAudit.append("\nTotal triggered APIs: ").append(this.totalAPICount.toString().replaceAll("\\{|}|, ", "\n"));
		dataAudit.append("\nModule wise count of triggered APIs: ").append(this.moduleWiseAPICount.toString().replaceAll("},", "},\n\n"));
		if(!(this.slowRequests.isEmpty())) {
			dataAudit.append("\nTotal slow API requests: ").append(this.slowRequests.toString().replaceAll("\\[|]|, ", "\n"));
		}
		dataAudit.append("\n#############################API Audit for OPM Sync#############################");
		return dataAudit.toString();
	}
	
	public static String convertDurToFormattedTimeStr(long seconds) {
		long hours;
        long minutes;
        long remSeconds;
        String convertedString;

        hours =  seconds / 3600;
        // When hours is 0, seconds is below 3600, so seconds / 60 gives the same result as the
        // modulo form. For example, 3725 gives 1 hr, 2 min, 5 s, printed as "1 hrs 2 mins 5 secs".
        // An input of 0 returns an empty string.
        minutes = hours != 0 ? (seconds % 3600) / 60 : seconds / 60;
        remSeconds = seconds % 60;

        convertedString = hours != 0 ? hours + " hrs " : "";
        convertedString += minutes != 0 ? minutes + " mins " : "";
        convertedString += remSeconds != 0 ? remSeconds + " secs" : "";
        return convertedString;
	}
}
