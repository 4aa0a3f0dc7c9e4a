/*
 * Holds the field metadata for one Twitter insights module and writes the fetched rows to a
 * temporary CSV file. processAllFields wraps each field definition in a ZRTwitterInsFieldInfo
 * keyed by field name. getFieldInfoList and getCallTypes then read those objects in selected-field
 * order. getFileWriter creates the CSV printer lazily in the directory set by addModDir, and each
 * new file starts with a header row of display names. Flags record whether the module was
 * downloaded or already imported.
 */
package com.zoho.reports.connector.twitterinsights;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.connector.twitter.ZRTwitterConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.csv.CSVPrinter;

public class ZRTwitterInsModuleInfo extends ConnectorModuleInfo implements ZRTwitterConstants{
	
	File newFile = null;
	Writer fw = null;
    CSVPrinter writer = null;
	
    String module;
    File modDir;
    public int downloadStatus;
    public boolean isDownloaded = false;
    public boolean isAlreadyImported = false;
    public String apiResetTimeKeyForMod;
    public ZRTwitterInsModuleInfo(ZDBRequest req,long dbId,LinkedHashMap<String/*No I18n*/,JSONDefaultLoader.Field> fieldMapAll,ArrayList<String/*No I18n*/> usrSelFields,int mode,Object[] modDetArr,String module, String resetTimekeyForMod) throws Exception {
        super(dbId,usrSelFields,modDetArr,fieldMapAll,req);
        this.module = module;
        this.apiResetTimeKeyForMod = resetTimekeyForMod;
        // The download status is read from the superclass once, at construction, after module and
        // reset key are set.
        this.downloadStatus = getModuleStatus();
	}
    
    public boolean getAlreadyImportedStatus() {
        return isAlreadyImported;
    }
    
    public void setAlreadyImportedStatus(boolean status) {
        isAlreadyImported = status;
    }
    
    public boolean getModDownloadStatus(){
		return isDownloaded;
    }
    
    public void setModDownloadStatus(boolean status){
   	 this.isDownloaded = status;
    }
	@Override
	public void processAllFields() throws Exception{
		// Keys come back in the LinkedHashMap's insertion order, so fields are wrapped in their
		// definition order; the cast requires completeModFields to be a LinkedHashMap.
		Iterator<String> ite = ((LinkedHashMap<String, JSONDefaultLoader.Field>) completeModFields).keySet().iterator();
		while(ite.hasNext()){
			String field = ite.next();
        	JSONDefaultLoader.Field fieldInfo = ((HashMap<String, JSONDefaultLoader.Field>) completeModFields).get(field);
			ZRTwitterInsFieldInfo twitterInsFieldInfo = new ZRTwitterInsFieldInfo(fieldInfo, field);
          	completeFieldsMap.put(field,twitterInsFieldInfo);
        }
	}
	

	@Override
	public ArrayList getFieldInfoList(int infoDet) {
		ArrayList list=new ArrayList();
		for(int i=0;i<getSelectedFields().size();i++){
			ZRTwitterInsFieldInfo info=(ZRTwitterInsFieldInfo)completeFieldsMap.get(getSelectedFields().get(i));
			if(info!=null){
				if(0 == infoDet){
					list.add(info.getZRDisplayName());
				}else if(1 == infoDet){
					list.add(info.getZRColumnType());
				}else if(2 == infoDet){
					list.add(info.getCurrencyFormat());
				}else if(3 == infoDet){
					list.add(info.getCRMConfig());
				}else if (4 == infoDet){
					list.add(info.getGeoRole());
				}
			}
		}
		return list;
	}
	
	public ArrayList getCallTypes() throws Exception{
		ArrayList list = new ArrayList();
		for(int i=0;i<getSelectedFields().size();i++){
			ZRTwitterInsFieldInfo info=(ZRTwitterInsFieldInfo)completeFieldsMap.get(getSelectedFields().get(i));
			// One entry per selected field, in selection order.
			list.add(info.getZRCallType());
		}
		return list;
	}
	
	public String getFieldDispName(String fieldName) throws Exception{
		ConnectorFieldInfo zcf = completeFieldsMap.get(fieldName);
		if(zcf != null) {
			return zcf.getZRDisplayName();
		}
		return null;
	}
	
	public CSVPrinter getFileWriter() throws Exception{
		if(writer==null){
		    setFileWriter();
		}
		return writer;
	}
	
	public void setFileWriter() throws Exception{
        // The previous FileWriter is closed before a new temp file replaces it, so repeated calls
        // do not leave the old stream open.
        closeWriters();
	    // The name starts with the module name and an underscore and ends in .csv; when modDir is
	    // null, File.createTempFile uses the default temporary directory.
	    newFile = File.createTempFile(module+"_", ".csv", modDir);
        fw = new FileWriter(newFile);
		writer = new CSVPrinter(fw);
        writeDataHeader();
	}
	
	public void writeDataHeader() throws Exception{	
		// One header cell per entry of usrSelFields, in that order, each holding the field's
		// display name; println then ends the header record.
		for(int i = 0; i < usrSelFields.size(); i++)
		{
			writer.print(getFieldDispName(usrSelFields.get(i)));
		}
		writer.println();
	}
	
	public void addModDir(File modDir) {
       this.modDir = modDir;
	}
	
	public File getModDir() {
		return modDir;
	}
	
	public void closeWriters(){
		// Close errors are printed and swallowed, so cleanup does not throw to the caller.
		if(fw!=null){
			try {
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getAPIResetTimeKeyForModule(){
		return this.apiResetTimeKeyForMod;
	}

}
