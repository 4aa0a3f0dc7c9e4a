/*
 * Holds per-module download state for the connector. processAllFields wraps each column descriptor
 * in a field-info object. Downloaded rows go into CSV temp files under the module directory, and a
 * new file with its own header is started once maxRowsPerFile rows are counted. Callers must set
 * the directory with addModDir before the first getFileWriter and call IncRowCount per row, or
 * rollover never triggers. The class also tracks download status and lists of downloaded entity
 * ids, kept separately for full or incremental fetch and for deletion.
 */
package com.zoho.reports.connector.twitterads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

public class ZRTwitterAdsModuleInfo extends ConnectorModuleInfo implements ZRTwitterAdsConstants
{

    /**
     * Current temp file, its underlying writer and the CSV printer over it; setFileWriter replaces
     * all three together.
     */
    File newFile = null;
    Writer fw = null;
    CSVPrinter writer = null;
    String module;
    File modDir; 
    /**
     * Column order of the current file; writeDataHeader rebuilds it and getFieldDispName appends
     * to it.
     */
    public ArrayList<String> fieldsOrderList;
    public int downloadStatus;
    /**
     * Rows counted for the current file; IncRowCount raises it and closeWriters resets it to 0.
     */
    public int rowcount;
    public boolean isIncFech;
    public boolean isDownloaded;
    /**
     * Static and public, so one value is shared by every instance.
     */
    public static int maxRowsPerFile = 100000;
    public String entityLevel;
    public ArrayList<String> parentMods;
    /**
     * Each element may be a single id or a comma-joined batch added by addDownloadedEntities.
     */
    public ArrayList<String> fullFetchEntitiesDownloaded;
    public ArrayList<String> entitiesDownloaded;
    public ArrayList<String> entitiesToBeDeleted;
    public boolean isFullFetch;
    private static final Logger LOGGER = Logger.getLogger(ZRTwitterAdsModuleInfo.class.getName());

    public ZRTwitterAdsModuleInfo(final ZDBRequest req, final long dbId, LinkedHashMap<String, JSONObject> fieldDet, ArrayList<String> usrSelFields, int mode, Object[] moduleInfoDetails,String module) throws Exception {
    	super(dbId, usrSelFields, moduleInfoDetails,fieldDet, req);
        this.module = module;
        this.fieldsOrderList = new ArrayList<String>();
        this.isIncFech = false;
        this.isDownloaded = false;
        this.isFullFetch = false;
        this.downloadStatus = this.getModuleStatus();
        // A module whose stored status is 100 or 800 starts in incremental-fetch mode.
        if(this.downloadStatus == 100 || this.downloadStatus == 800){
            this.isIncFech = true;
        }
        this.rowcount = 0;
    }
    
    
    @Override
    public void processAllFields() throws Exception
    {
        // Iteration follows the insertion order of the descriptors.
        final Iterator<String> ite = ((LinkedHashMap<String, JSONObject>)super.completeModFields).keySet().iterator();
        while (ite.hasNext())
        {
            final String field = ite.next();
            final JSONObject fieldInfo = ((HashMap<String, JSONObject>)super.completeModFields).get(field);
            final ZRTwitterAdsFieldInfo twadsFieldInfo = new ZRTwitterAdsFieldInfo(fieldInfo);
            super.completeFieldsMap.put(field, twadsFieldInfo);
        }
    }

    public String getFieldDispName(final String fieldName) throws Exception {
    	// Each hit appends to fieldsOrderList, so repeated calls record duplicates; unknown names
    	// return null and are not recorded.
    	final ConnectorFieldInfo zcf = super.completeFieldsMap.get(fieldName);
        if (zcf != null) {
            fieldsOrderList.add(fieldName);
            return zcf.getZRDisplayName();
        }
        return null;
    }

    public CSVPrinter getFileWriter() throws Exception {
    	// For example, with the default limit, once IncRowCount has run 100000 times the next call
    	// opens a new file, writes a fresh header and starts counting from 0 again.
    	if ( rowcount >= maxRowsPerFile  || writer == null ){
            setFileWriter();
        }
        return writer;
    }
    public void setFileWriter() throws Exception {
        // This is set whenever a file is opened, even if no data rows follow.
        isDownloaded = true;
        // Closes the previous file before a new one is opened and resets rowcount.
        closeWriters();
        // File.createTempFile needs a prefix of at least three characters, so module must be at
        // least two characters long. A null modDir falls back to the default temp directory.
        newFile = File.createTempFile(module + "_", ".csv", modDir);
        fw = new FileWriter(newFile);
        writer = new CSVPrinter(fw);
        writeDataHeader();
    }
    
    public void writeDataHeader() throws Exception
    {
        // The header has one column per user-selected field in usrSelFields order, and
        // fieldsOrderList is rebuilt to match the new file.
        fieldsOrderList = new ArrayList<String>();
        for(String usrSelField : usrSelFields)
        {
            fieldsOrderList.add(usrSelField);
            this.writer.print(usrSelField);    
        }
        this.writer.println();
    }

    public void addModDir(File modDir){
        this.modDir = modDir;
    }
    public File getModDir(){
        return this.modDir;
    }

    public void closeWriters() throws Exception
    {
        // Only the underlying writer is closed, and rowcount is reset even when no file was ever
        // opened.
        if(this.fw != null){
            try
            {
                this.fw.close();
            }
            catch (Exception e)
            {
                // If the close fails, the exception is rethrown before rowcount is reset.
                LOGGER.log(Level.INFO,"Exception while closing the writers trace {0} for module {1}",new Object[]{e.getMessage(),getModuleInfoId()});
                throw e;
            }
        }
        this.rowcount=0;
    }
    public void flushWriters() throws Exception
    {
        if(this.fw != null){
            try
            {
                this.fw.flush();
            }
            catch (Exception e)
            {
                LOGGER.log(Level.INFO,"Exception while closing the writers trace {0} for module {1}",new Object[]{e.getMessage(),getModuleInfoId()});
                throw e;
            }
        }
    }
    public void setDownloadStatus(int status){
        this.downloadStatus = status;
    }

    public int getDownloadSatus(){
        return this.downloadStatus ;
    }
    public void IncRowCount(){
        this.rowcount +=1;
    }


    void setEntityLevel(String entLevel)
    {
    	this.entityLevel = entLevel;
    }

    void addParentMods(ArrayList<String> parentMods){
    	this.parentMods = parentMods;
    }

    void assignDownloadedEntities(ArrayList<String> entIds,boolean isFullFetchorIncFetch)
    {
    	if(isFullFetchorIncFetch)
    	{
    		// The caller's list is stored by reference and replaces any earlier list.
    		fullFetchEntitiesDownloaded = entIds;
    	}
    	else
    	{
    		entitiesDownloaded = entIds;	
    	}    	
    }

    void addDownloadedEntities(ArrayList<String> entIdsList,boolean isFullFetchorIncFetch)
    {	
    	if(isFullFetchorIncFetch)
    	{
    	  // The list is created on first use. The whole batch becomes one element, so ["a","b"]
    	  // adds "a,b".
    	  fullFetchEntitiesDownloaded = fullFetchEntitiesDownloaded == null ? new ArrayList<String> () : fullFetchEntitiesDownloaded;
	      fullFetchEntitiesDownloaded.add(String.join(",",entIdsList));
    	}
    	else
    	{
    	  entitiesDownloaded = entitiesDownloaded == null ? new ArrayList<String> () : entitiesDownloaded;
	      entitiesDownloaded.add(String.join(",", entIdsList));
    	}	    	
    }

    ArrayList<String> getEntitiesToBeDeleted() throws Exception
    {
    	return this.entitiesToBeDeleted;
    }

    void setEntitiesDownloaded(ArrayList<String> entitiesToBeDeleted) throws Exception
    {	
    	// This stores the list that getEntitiesToBeDeleted returns.
    	this.entitiesToBeDeleted = entitiesToBeDeleted;
    }

    ArrayList<String> getDownloadedEntities(int entLimit,boolean isFullFetchorIncFetch)
    {
    	// Regroups the stored elements into comma-joined strings of entLimit elements each. For
    	// example, [a,b,c,d,e] with entLimit 2 gives "a,b", "c,d", "e". A null or empty list gives
    	// an empty result. entLimit must be positive, since 0 makes the modulo throw.
    	ArrayList<String> corressEntity =  isFullFetchorIncFetch ? fullFetchEntitiesDownloaded : entitiesDownloaded;
	    ArrayList<String> downloadedEntites = new ArrayList<String>();
	    int i=0;
	    String entities = "";
	    while(corressEntity!=null && i < corressEntity.size()){
	        entities = entities+(("".equals(entities)) ? "" : ",")+corressEntity.get(i);
	        if((i+1)%entLimit == 0 || (i+1) == corressEntity.size() ){
	            downloadedEntites.add(entities);
	            entities="";
	        }
	        i++;
	    }
	    return downloadedEntites; 
    }

}
