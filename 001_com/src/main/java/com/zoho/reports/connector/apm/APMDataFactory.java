/*
 * Collects the bookkeeping for one APM sync run and renders it as a text audit. getResponseAsObj
 * times each API call made through APMUtil, records calls slower than the configured threshold,
 * and then counts the call both overall and per module. saveObjToFactory stores shared objects
 * under string keys and also records monitor and monitor-group totals for two keys. getDataAudit
 * reads all of this state together with the time elapsed since construction.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.zoho.reports.connector.ConnectorDBInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class APMDataFactory implements APMConstants {
    private static final Logger LOGGER = Logger.getLogger(APMDataFactory.class.getName());
    /**
     * Set once in the constructor, so the audit's elapsed time runs from object creation to the
     * getDataAudit call.
     */
    private Long syncStartTime;
    private Map<String,Object> objectFactory=new HashMap<>();
    private Map<String,Integer> totalAPICount=new HashMap<>();
    private List<String> slowRequests=new ArrayList<>();
    private Map<String,Map<String,Integer>> moduleWiseAPICount=new HashMap<>();
    private Long monitorsCount=0L;
    private Long monitorGroupsCount=0L;


    public APMDataFactory() {
        this.syncStartTime=System.currentTimeMillis();
    }

    public void saveObjToFactory(String key, Object object) {
        objectFactory.put(key,object);
        // For these two keys the stored object must be a List, or the cast throws
        // ClassCastException; the count reflects the most recent save.
        if(key.equals("MONITORSLIST")){
            this.monitorsCount= (long) ((List<?>) object).size();
        }else if(key.equals("MGLIST")){
            this.monitorGroupsCount=(long) ((List<?>) object).size();
        }
    }
    public Object getObjFromFactory(String key){
        return objectFactory.get(key);
    }
    public void removeDataFromFactory(){
        objectFactory=null;
    }

    public Object getResponseAsObj(String moduleString, String api, Map<String, String> params, ConnectorDBInfo dbInfo,boolean isGetReq,boolean getResultAsResp) throws Exception {
        long startTime=System.currentTimeMillis();
        Object response = APMUtil.getResponseAsObj(dbInfo.getClientName(), api, params,isGetReq,getResultAsResp);
        long endTime=System.currentTimeMillis();
        long timeTaken=endTime-startTime;
        long warningTime=getAPIReqWarningTime();
        if(timeTaken>warningTime){
            // The slow-request label keeps the leading slash, e.g. module "Monitors" and api
            // "/json/ListMonitor" give "Monitors_/ListMonitor".
            this.slowRequests.add(moduleString+ "_"+api.substring(api.lastIndexOf("/")));
            LOGGER.warning("APMDataFactory has recorded a slow api request : "+ api+ ". Time taken : "+ timeTaken+ ". Warning Time : "+ warningTime);
        }
        addModuleAPICount(moduleString,api);
        return response;
    }

    private void addModuleAPICount(String module,String api) {
         // The API is reduced to its last path segment, e.g. "/json/ListMonitor" becomes
         // "ListMonitor"; with no slash, lastIndexOf gives -1 and the whole string is kept.
         String trimmedAPI=api.substring(api.lastIndexOf("/")+1);
         this.totalAPICount.merge(trimmedAPI,1,Integer::sum);
        // A child module such as "Mon_Attr" is counted under its parent "Mon" twice: once as
        // "ListMonitor" and once with the child suffix as "ListMonitor_Attr".
        if (module.contains("_")) { //For child modules
            String trimmedModule = module.substring(0, module.lastIndexOf("_"));
            this.moduleWiseAPICount.computeIfAbsent(trimmedModule, val -> new HashMap<>()).merge(trimmedAPI, 1, Integer::sum);
            this.moduleWiseAPICount.computeIfAbsent(trimmedModule, val -> new HashMap<>()).merge(trimmedAPI+module.substring(module.lastIndexOf("_")), 1, Integer::sum);
        }else{
            this.moduleWiseAPICount.computeIfAbsent(module,val -> new HashMap<>()).merge(trimmedAPI,1,Integer::sum);
        }
    }

    private void checkAPICountLimitForModule(String module, String api) {
    }


    public long getAPIReqWarningTime(){
        // The threshold is in milliseconds and is re-read on every call, with a default of 10000;
        // a non-numeric setting throws NumberFormatException.
        return Long.parseLong(ZDBGlobalSettings.get("conn.apm.api.warning.time","10000")); //getting warning time for an api request
    }

    public String getDataAudit(){
        StringBuilder dataAudit=new StringBuilder("#############################API Audit for APM Sync#############################");
        // Elapsed milliseconds are divided by 1000 with integer division, so fractions of a second
        // are dropped.
        dataAudit.append("\nTime taken: ").append(convertDurToFormattedTimeStr((System.currentTimeMillis()-this.syncStartTime)/1000));
        dataAudit.append("\nTotal monitors: ").append(monitorsCount);
        dataAudit.append("\nTotal monitor groups: ").append(monitorGroupsCount);
        // Braces and ", " separators become newlines, so each "api=count" pair lands on its own
        // line.
        dataAudit.append("\nTotal triggered APIs: ").append(this.totalAPICount.toString().replaceAll("\\{|}|, " ,"\n"));
        // Only the boundaries between modules get blank lines; counts inside a module stay on one
        // line.
        dataAudit.append("\nModule wise count of triggered APIs: ").append(this.moduleWiseAPICount.toString().replaceAll("},","},\n\n"));
        if(!this.slowRequests.isEmpty()){
            dataAudit.append("\nTotal slow API requests: ").append(this.slowRequests.toString().replaceAll("\\[|]|, ","\n"));
        }
        dataAudit.append("\n#############################API Audit for APM Sync#############################");
        return dataAudit.toString();
    }

    public static String convertDurToFormattedTimeStr(long seconds) {
        long hours = seconds / 3600;
        // For example, 3725 seconds give "1 hrs 2 mins 5 secs" and 120 give "2 mins ". Zero parts
        // are omitted, so 0 seconds yield an empty string.
        long minutes = hours != 0 ? (seconds % 3600) / 60 : seconds / 60;
        long remSeconds = seconds % 60;
        String convertedString = hours != 0 ? hours + " hrs " : "";
        convertedString += minutes != 0 ? minutes + " mins " : "";
        convertedString += remSeconds != 0 ? remSeconds + " secs" : "";
        return convertedString;
    }

}
