/*
 * Holds the state of one module's download: its field definitions, the CSV files it writes, a row
 * count and the request ids to retry. processAllFields wraps each raw field JSON in a field info
 * object keyed by field name, and getFieldInfoList reads those objects in the order kept in
 * fieldsOrderList. Rows go through getFileWriter, which opens a new temp CSV with a header of the
 * user-selected fields when no writer exists yet or rowcount has reached maxRowsPerFile. Callers
 * count rows with IncRowCount. addModDir sets the directory the temp files are created in.
 */
package com.zoho.reports.connector.bingads;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

public class ZRBingAdsModuleInfo extends ConnectorModuleInfo implements ZRBingAdsConstants{
	
	/**
	 * The current output file, its FileWriter and the CSV printer over it; setFileWriter replaces
	 * all three together.
	 */
	File newFile = null;
	Writer fw = null;
	CSVPrinter writer = null;
	String module;
	File modDir;
	/**
	 * Column order of the current file: writeDataHeader resets it to the user-selected fields, and
	 * getFieldDispName appends to it.
	 */
	public ArrayList<String> fieldsOrderList = new ArrayList<String>();
	public int downloadStatus;
	/**
	 * Rows written to the current file; closeWriters sets it back to 0.
	 */
	public int rowcount;
	public boolean isIncFech = false;
	public boolean isDownloaded = false;
	/**
	 * Static, so the limit is shared by every instance; with 100000, the call to getFileWriter
	 * after the 100000th IncRowCount starts a new file.
	 */
	public static int maxRowsPerFile = 100000;
	public ArrayList<String> requestsToBeRetried = new ArrayList<String>();
	
	public ZRBingAdsModuleInfo(ZDBRequest req,long dbId,LinkedHashMap<String, JSONObject> allFields, ArrayList<String> usrSelFields,int infoId,Object[] modDetails,String module) throws  Exception{
		super(dbId,usrSelFields,modDetails,allFields,req);
		this.module = module;
		this.downloadStatus = getModuleStatus();
		// statuses after which only incremental fetching is needed
		if(downloadStatus == 100 || downloadStatus == 800){
			this.isIncFech = true;
		}
		rowcount = 0;
	}

	@Override
	public void processAllFields() throws Exception {
		// Iterates the keys of a LinkedHashMap, so fields are wrapped in insertion order; the
		// HashMap cast below holds because LinkedHashMap extends HashMap.
		Set<String> keys = ((LinkedHashMap) completeModFields).keySet();
		Iterator<String> ite = keys.iterator();
		while(ite.hasNext()){
			String field = ite.next();
			JSONObject fieldInfo = (JSONObject) ((HashMap) completeModFields).get(field);
			ZRBingAdsFieldInfo fbadsinfo = new ZRBingAdsFieldInfo(fieldInfo);
			this.completeFieldsMap.put(field, fbadsinfo);
		}
	}

	@Override
	public ArrayList getFieldInfoList(int infoId) {
		ArrayList list = new ArrayList();
		for(int i=0;i<fieldsOrderList.size();i++){
			ConnectorFieldInfo info = getFieldInfo(fieldsOrderList.get(i));
			if(0 == infoId){	
				list.add(info == null ? "NewUnknownCol" : info.getZRDisplayName());
			}else if(1 == infoId){
				list.add(info == null ? -2 : info.getZRColumnType());
			}else if(2 == infoId){
				list.add(info == null ? ZDBSheetFormat.DEFAULT_CURRENCY_INFO : info.getCurrencyFormat());
			}else if(3 == infoId){
				list.add(info == null ? new Object[7] : info.getCRMConfig());
			}else if(4 == infoId){
				list.add(info == null ? -1 : info.getGeoRole());
			}
		}
		return list;
	}

	/**
	 * Unknown fields return null and are not recorded; a known field is appended to
	 * fieldsOrderList on every call, so asking twice records it twice.
	 */
	public String getFieldDispName(String fieldName) throws Exception {	
		ConnectorFieldInfo zcf = this.completeFieldsMap.get(fieldName);
		if(zcf!= null){
			fieldsOrderList.add(fieldName);
			return zcf.getZRDisplayName();
		}else{
			return null;
		}
	}
	
	public CSVPrinter getFileWriter() throws Exception{
		// With the default limit, rowcount reaches 100000 after that many IncRowCount calls, and
		// this call rolls over to a new file.
		if(rowcount >= maxRowsPerFile || writer == null){
			setFileWriter();
		}
		return writer;
	}
	
	public void setFileWriter() throws Exception{
		isDownloaded = true;
		// closeWriters also resets rowcount to 0, which stops the rollover from repeating on the
		// next call.
		closeWriters();   //If repeated invocation to setFileWriter
		// Names the file with the module plus "_" and a ".csv" suffix; when modDir is null,
		// File.createTempFile uses the system temp directory.
		newFile = File.createTempFile(module+"_", ".csv", modDir);
		fw = new FileWriter(newFile);
		writer = new CSVPrinter(fw);
		writeDataHeader();
	}
	
	public void writeDataHeader() throws Exception {
		// Builds a new list instead of clearing the old one, so a list passed in earlier through
		// setFieldOrderList is not changed.
		this.fieldsOrderList = new ArrayList<String>();
		for(int i=0;i<usrSelFields.size();i++){
			fieldsOrderList.add(usrSelFields.get(i));
			writer.print(usrSelFields.get(i));
		}
		writer.println();
	}

	public void addModDir(File modDir){
		this.modDir = modDir;
	}
	
	public void setModDownloaded(){
		isDownloaded = true;
	}
	
	public File getModDir(){
		return modDir;
	}
	
	/**
	 * Close errors are printed, not thrown, so a rollover still goes on to open the next file.
	 */
	public void closeWriters(){
		if(fw != null){
			try {
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.rowcount = 0;
	}
	
	public void flushWriters(){
		if(fw != null){
			try {
				fw.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setDownloadStatus(int status) {
		this.downloadStatus = status;
	}

	public int getDownloadSatus() {
		return this.downloadStatus;
	}
	
	public void IncRowCount() {
		this.rowcount++;
	}
	
	public void setFieldOrderList(ArrayList<String> fieldsOrderList){
		this.fieldsOrderList = fieldsOrderList;
	}

	/**
	 * Ignores duplicates, so each request id appears at most once.
	 */
	public void addReqToBeRetried(String reqId) throws Exception {
		if(!requestsToBeRetried.contains(reqId)){
			requestsToBeRetried.add(reqId);
		}
	}

	/**
	 * Returns the live list, and changes made by the caller affect this object.
	 */
	public ArrayList<String> getReqToBeRetried() throws Exception {
		return requestsToBeRetried;
	}
}
