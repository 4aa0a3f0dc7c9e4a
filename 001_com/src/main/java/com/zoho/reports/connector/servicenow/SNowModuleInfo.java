/*
 * Builds per-module field metadata and records column mappings. processAllFields walks the
 * user-selected field names in order and resolves each one from SNowUtil's standard field
 * catalogue for the module, or else from the module's custom field details. Each resolved
 * attribute map becomes an SNowFieldInfo, stored both in completeFieldsMap and in the ordered
 * snModFields list. updateColDetailsInfoInDB reads completeFieldsMap, which processAllFields
 * fills, matches fields to existing column ids by display name, and inserts the pairs in one
 * batch.
 */
package com.zoho.reports.connector.servicenow;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.importutil.ImportDataController;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.JSONDefaultLoader;
import com.zoho.reports.framework.query.SQLQueryAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SNowModuleInfo extends ConnectorModuleInfo {

    private static final Logger LOGGER = Logger.getLogger(SNowModuleInfo.class.getName());

    public SNowModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception {
        super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
    }

    LinkedList<SNowFieldInfo> snModFields;

    /**
     * Holder passed in as completeModFields: the module definition, the latest standard field
     * details and the custom field details, each keyed by field name. processAllFields casts to
     * this type, so any other object fails there.
     */
    static class SNowModuleCurrentInfo {
        public SNowModuleCurrentInfo(JSONDefaultLoader.Module module, HashMap<String, Object[]> fieldsLatestDet, HashMap<String, Object[]> customFieldsDet) {
            moduleElement = module;
            fieldsLatestInfo = fieldsLatestDet;
            customFieldsInfo = customFieldsDet;
        }

        JSONDefaultLoader.Module moduleElement;
        HashMap<String, Object[]> fieldsLatestInfo = null;
        HashMap<String, Object[]> customFieldsInfo = null;
    }

    @Override
    public void processAllFields() throws Exception {
        SNowModuleCurrentInfo currentInfo = (SNowModuleCurrentInfo) this.completeModFields;
        JSONDefaultLoader.Module module = currentInfo.moduleElement;
        HashMap<String, Object[]> fieldsLatestInfo = currentInfo.fieldsLatestInfo;
        HashMap<String, Object[]> customFieldsInfo = currentInfo.customFieldsInfo;
        String modName = module.getStringVal("name");
        this.snModFields = new LinkedList<>();
        // If the module name is absent from allFieldsInfo, fields is null and the first lookup
        // throws; the catch below logs that and rethrows.
        LinkedHashMap<String, JSONDefaultLoader.Field> fields = SNowUtil.allFieldsInfo.get(modName);
        for (String field : usrSelFields) {
            try {
                JSONDefaultLoader.Field fieldInfo = fields.get(field);
                SNowFieldInfo sff = null;
                HashMap<String, Object> fieldHashMap = null;
                if (fieldInfo != null) {
                    fieldHashMap = SNowUtil.getFieldHashMapFromNodeMap(field, fieldInfo, fieldsLatestInfo);
                } else if (customFieldsInfo != null) {
                    fieldHashMap = new HashMap<>();
                    Object[] cfieldAttr = customFieldsInfo.get(field);
                    if (cfieldAttr != null) {
                        // A custom entry holds the display name at index 0 and the source data
                        // type at index 1. The data type also picks the column subtype and the
                        // date format.
                        String snowDataType = (String) cfieldAttr[1];
                        fieldHashMap.put("zrDisplayName", cfieldAttr[0]);
                        fieldHashMap.put("zrColumnType", SNowUtil.getZDBSubType(snowDataType));
                        fieldHashMap.put("isLookUpCol", Boolean.parseBoolean("false"));
                        fieldHashMap.put("isCustomField", "true");
                        fieldHashMap.put("dateFormat", SNowUtil.getDateFormat(snowDataType));
                        fieldHashMap.put("snowDType", snowDataType);
                    } else {
                        // The map stays empty here, so the size check below drops the field
                        // instead of building it.
                        LOGGER.log(Level.SEVERE, "#SNOW ERR***SYNC FAILURE WOULD HAPPEN as it seems the field: {0} has been deleted from ServiceNow.", field);
                    }
                }
                if (fieldHashMap != null && fieldHashMap.size() > 0) {
                    sff = new SNowFieldInfo(fieldHashMap, field);
                }
                if (sff != null) {
                    // snModFields keeps the order in which the user selected the fields, while the
                    // map allows lookup by field name.
                    this.completeFieldsMap.put(field, sff);
                    this.snModFields.add(sff);
                }
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "#snowerr problem in processing the field: {0}", field);
                // Rethrowing stops the loop, so one bad field fails the whole module instead of
                // yielding a partial field list.
                throw ex;
            }
        }
    }

    public HashMap<String, ConnectorFieldInfo> getCompleteFieldsMap() {
        return this.completeFieldsMap;
    }

    public LinkedList<SNowFieldInfo> getSnModFields() {
        return snModFields;
    }

    @Override
    public void updateColDetailsInfoInDB() throws Exception {
        ArrayList<Object[]> colDetInfo = new ArrayList<>();
        ArrayList<Object[]> vc = ImportDataController.getColumnInfo(this.getObjId(), req);
        for (int i = 0; i < usrSelFields.size(); i++) {
            String uniqueName = (String) usrSelFields.get(i);
            ConnectorFieldInfo cfi = completeFieldsMap.get(uniqueName);
            // A field that failed to resolve, or whose display name matches no existing column,
            // adds no row. Each row holds the column id and the field's unique name.
            if (cfi != null && cfi.getZRDisplayName() != null) {
                Object[] colDetArr = new Object[2];
                Long colId = (Long) ConnectorUtil.getZDBColumnDet(cfi.getZRDisplayName(), vc, 0);
                if (colId != null) {
                    colDetArr[0] = colId;
                    colDetArr[1] = uniqueName;
                    colDetInfo.add(colDetArr);
                }
            }
        }
        // The insert runs only when at least one pair was found, and then as a single batched
        // update.
        if (colDetInfo.size() > 0) {
            SQLQueryAPI.executeUpdate("ZDBInsertSFColDetails", new Object[][]{{"COLINFO", colDetInfo}}, null, true);
        }
    }

    @Override
    public String toString() {
        return "SNowModuleInfo{" +
                "snModFields=" + snModFields +
                '}';
    }
}
