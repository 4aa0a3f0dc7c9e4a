/*
 * Holds one module's selected fields and streams its rows into a series of temporary CSV files.
 * processAllFields turns each JSON field description into a ZRFBAdsFieldInfo. getFileWriter opens
 * a new file on first use, or once rowcount reaches maxRowsPerFile. Each file starts with a header
 * whose rebuilt fieldsOrderList then drives getFieldInfoList. Callers set the directory with
 * addModDir before the first write, otherwise createTempFile falls back to the system temp
 * directory. They must also call IncRowCount for every row, or the files never roll over.
 */
package com.zoho.reports.connector.fbads;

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

import org.apache.commons.csv.CSVPrinter;
import org.json.JSONObject;

public class ZRFBAdsModuleInfo extends ConnectorModuleInfo implements ZRFBAdsConstants {
    File newFile = null;
    Writer fw = null;
    CSVPrinter writer = null;
    String module;
    File modDir;
    /**
     * Field ids in the order their header columns were written. writeDataHeader resets and refills
     * it each time a file is opened, so it lists only fields that have a field info.
     */
    public ArrayList<String> fieldsOrderList = new ArrayList<String>();
    public int downloadStatus;
    public int rowcount;
    public boolean isIncFech = false, isDownloaded = false;
    /**
     * Static, so a change applies to every module instance. With 100000, the next getFileWriter
     * call after the 100000th counted row opens a new file.
     */
    public static int maxRowsPerFile = 100000;

    public ZRFBAdsModuleInfo(ZDBRequest req, long dbId, LinkedHashMap<String, JSONObject> fieldMapAll,
            ArrayList<String> usrSelFields, int mode, Object[] modDetArr, String module) throws Exception {
        super(dbId, usrSelFields, modDetArr, fieldMapAll, req);
        this.module = module;
        // The status is read once, at construction. 100 and 800 are the two
        // incremental-fetch-in-progress codes.
        this.downloadStatus = getModuleStatus();
        if (downloadStatus == 100 || downloadStatus == 800) {
            isIncFech = true;
        }
        this.rowcount = 0;
    }

    @Override
    public void processAllFields() throws Exception {
        // Keys are walked in insertion order, and completeModFields must really be a LinkedHashMap
        // for this cast to succeed.
        Iterator ite = ((LinkedHashMap) completeModFields).keySet().iterator();
        while (ite.hasNext()) {
            String field = ite.next().toString();
            JSONObject fieldInfo = (JSONObject) ((HashMap) completeModFields).get(field);
            ConnectorFieldInfo fbadsinfo = new ZRFBAdsFieldInfo(fieldInfo);
            completeFieldsMap.put(field, fbadsinfo);
        }
    }

    @Override
    public ArrayList getFieldInfoList(int infoDet) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < fieldsOrderList.size(); i++) {
            ConnectorFieldInfo info = getFieldInfo(fieldsOrderList.get(i));
            if (0 == infoDet) {
                list.add(info == null ? "NewUnknownCol" : info.getZRDisplayName());
            } else if (1 == infoDet) {
                list.add(info == null ? (long) -2 : info.getZRColumnType());
            } else if (2 == infoDet) {
                list.add(info == null ? ZDBSheetFormat.DEFAULT_CURRENCY_INFO : info.getCurrencyFormat());
            } else if (3 == infoDet) {
                list.add(info == null ? new Object[7] : info.getCRMConfig());
            }
        }
        return list;
    }

    /**
     * Besides returning the name, a found field is appended to fieldsOrderList, so calling this
     * outside writeDataHeader adds columns to the order. An unknown id returns null and is not
     * appended.
     */
    public String getFieldDispName(String fieldName) throws Exception {
        ConnectorFieldInfo zcf = completeFieldsMap.get(fieldName);
        if (zcf != null) {
            this.fieldsOrderList.add(fieldName);
            return zcf.getZRDisplayName();
        }
        return null;
    }

    public CSVPrinter getFileWriter() throws Exception {
        // Example: with rowcount 100000 and maxRowsPerFile 100000, a fresh file opens, and
        // closeWriters resets rowcount to 0 during that setup.
        if (rowcount >= ZRFBAdsModuleInfo.maxRowsPerFile || writer == null) {
            setFileWriter();
        }
        return writer;
    }

    public void setFileWriter() throws Exception {
        this.isDownloaded = true;
        closeWriters();
        // createTempFile puts a generated part between the module prefix and ".csv", so repeated
        // rollovers in one directory do not overwrite each other.
        newFile = File.createTempFile(module + "_", ".csv", modDir);
        fw = new FileWriter(newFile);
        writer = new CSVPrinter(fw);
        // The header is written right after the file opens, so each file begins with its column
        // names and fieldsOrderList matches that file.
        writeDataHeader();
    }

    public void writeDataHeader() throws Exception {
        this.fieldsOrderList = new ArrayList<String>();
        // Columns follow the order of usrSelFields. Ids without a field info are skipped in both
        // the header and fieldsOrderList.
        for (int i = 0; i < this.usrSelFields.size(); i++) {
            String dispName = getFieldDispName(this.usrSelFields.get(i));
            if (dispName != null) {
                writer.print(dispName);
            }
        }
        writer.println();
    }

    public void addModDir(File modDir) {
        this.modDir = modDir;
    }

    public File getModDir() {
        return modDir;
    }

    public void closeWriters() {
        if (fw != null) {
            try {
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Resetting rowcount here is what starts the count fresh for the next file.
        rowcount = 0;
    }

    @Override
    public LinkedHashMap<String, Object[]> getFieldsMapForColMod() {
        LinkedHashMap<String, Object[]> fieldDetsMap = new LinkedHashMap<String, Object[]>();
        for (int i = 0; i < this.getSelectedFields().size(); i++) {
            String fieldId = (String) this.getSelectedFields().get(i);
            ConnectorFieldInfo info = completeFieldsMap.get(fieldId);
            if (info != null) {
                fieldDetsMap.put(fieldId, new Object[] { info.getZRDisplayName(), info.getZRColumnType(),
                        info.getGeoRole(), ((ZRFBAdsFieldInfo) info).isDataTypeChangeAllowed });
            }
        }
        return fieldDetsMap;
    }

    public void flushWriters() {
        if (fw != null) {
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

    /**
     * Must be called once per written row, since getFileWriter's rollover check depends on this
     * count.
     */
    public void IncRowCount() {
        rowcount++;
    }

}
