/*
 * Keeps the CSV output state for one LinkedIn Ads module during a download. processAllFields turns
 * the module's JSON field map into ZRLinkedinAdsFieldInfo objects. The CSV writer methods then
 * produce temp files in modDir with a header row of display names, and start a new file once
 * rowcount reaches maxRowsPerFile. The caller must set modDir through addModDir, build the field
 * infos before the first header is written, and call IncRowCount for every data row so the
 * rollover check works. Download status and the downloaded flag are kept here for the caller to
 * read.
 */
package com.zoho.reports.connector.linkedinads;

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

public class ZRLinkedinAdsModuleInfo extends ConnectorModuleInfo implements ZRLinkedinAdsConstants {

    File newFile = null;
    Writer fw = null;
    CSVPrinter writer=null;
    String module;
    File modDir;
    public ArrayList<String> fieldsOrderList = new ArrayList<String>();
    public int downloadStatus;
    public int rowcount;
    public boolean isDownloaded = false;
    /**
     * Static and shared by all instances; once a file holds 100000 rows, the next getFileWriter
     * call starts a new file.
     */
    public static int maxRowsPerFile = 100000;
    public ArrayList<String> requestsToBeRetried = new ArrayList<String>();

    private static final Logger LOGGER = Logger.getLogger(ZRLinkedinAdsModuleInfo.class.getName());

    public ZRLinkedinAdsModuleInfo(ZDBRequest req,long dbId, LinkedHashMap<String, JSONObject> fieldMapAll, ArrayList<String> usrSelFields, int mode, Object[] modDetArr,String module)throws Exception {
        super(dbId,usrSelFields,modDetArr,fieldMapAll,req);
        this.module = module;
        // The download status starts from the base class's module status.
        downloadStatus = getModuleStatus();
        rowcount=0;
    }


    public void processAllFields() throws Exception {

        // completeModFields is assumed to be a LinkedHashMap, which keeps the field order from the
        // defaults.
        Iterator<String> ite = ((LinkedHashMap<String,JSONObject>)completeModFields).keySet().iterator();
        while(ite.hasNext()){
            String field = ite.next();
            JSONObject fieldInfo = ((HashMap<String,JSONObject>)completeModFields).get(field);
            ZRLinkedinAdsFieldInfo linkedinAdsinfo = new ZRLinkedinAdsFieldInfo(fieldInfo);
            completeFieldsMap.put(field,linkedinAdsinfo);
        }
    }

    /**
     * Returns trimmed call types in selection order and skips selected fields that have no field
     * info.
     */
    public ArrayList getCallType(){
        ArrayList list = new ArrayList();
        for(int i=0;i<(getSelectedFields()).size();i++){
            ZRLinkedinAdsFieldInfo info = (ZRLinkedinAdsFieldInfo) completeFieldsMap.get((getSelectedFields()).get(i));
            if(info != null){
                list.add(info.getZRCallType());
            }
        }
        return list;
    }

    /**
     * Returns null for unknown fields, and then nothing is added to fieldsOrderList.
     */
    public String getFieldDispName(String fieldName) throws Exception {
        ConnectorFieldInfo zcf = completeFieldsMap.get(fieldName);
        if(zcf != null){
            fieldsOrderList.add(fieldName);
            return zcf.getZRDisplayName();
        }
        return null;
    }

    public CSVPrinter getFileWriter() throws Exception {
        // A new file is opened on first use or when the current file has reached the row limit.
        if(rowcount >= maxRowsPerFile || writer==null) {
            setFileWriter();
        }
        return writer;
    }

    public void setFileWriter() throws Exception {
        // Closing first also resets rowcount to 0, so the new file starts its count from zero.
        closeWriters();
        // If modDir was never set, it is null and createTempFile uses the default temp directory.
        newFile = File.createTempFile(module+"_", ".csv", modDir);
        fw= new FileWriter(newFile);
        writer = new CSVPrinter(fw);
        writeDataHeader();
    }

    public void writeDataHeader() throws Exception{
        // The order list is rebuilt with each header, so it matches the columns of the newest
        // file.
        fieldsOrderList = new ArrayList<String>();
        for(int i=0; i<usrSelFields.size(); i++) {
            fieldsOrderList.add(usrSelFields.get(i));
            writer.print(getFieldDispName(usrSelFields.get(i)));
        }
        writer.println();
    }


    public void addModDir(File modDir){
        this.modDir = modDir;
    }

    public void setModDownloaded(){
        this.isDownloaded = true;
    }

    public File getModDir(){
        return modDir;
    }

    public void closeWriters(){
        if(fw != null){
            try {
                fw.close();
            }
            catch (Exception e){
                LOGGER.log(Level.INFO," Linkedin Ads closeWriters {0}",e);
            }
        }
        // The row count is reset even when there is no open writer or the close fails.
        rowcount=0;
    }

    public void flushWriters(){
        if(fw != null){
            try {
                fw.flush();
            }
            catch (Exception e){
                LOGGER.log(Level.INFO,"Linkedin Ads flushWriters {0} ",e);
            }
        }
    }

    public void setDownloadStatus(int status){
        this.downloadStatus = status;
    }

    public int getDownloadSatus(){
        return this.downloadStatus;
    }

    /**
     * Must be called once per data row written, because getFileWriter rolls over based on this
     * count.
     */
    public void IncRowCount(){ rowcount++; }
}
