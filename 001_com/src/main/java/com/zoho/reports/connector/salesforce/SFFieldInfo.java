/*
 * Maps one Salesforce partner-API Field onto the connector framework's column settings: name,
 * label, column type, date formats, number formatting and lookup links. The nested FieldInfo pairs
 * the Field with a module map, and the base constructor receives that holder. processFieldInfo
 * later casts colInfo back to FieldInfo, so colInfo must be one. getParentModName searches the
 * module map by value to resolve which module a lookup field points to.
 */
package com.zoho.reports.connector.salesforce;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.sforce.soap.partner.Field;
import com.sforce.soap.partner.FieldType;
import com.zoho.reports.connector.ConnectorFieldInfo;

import java.util.HashMap;
import java.util.Map;

public class SFFieldInfo extends ConnectorFieldInfo {
    Field field;

    public static class FieldInfo {
        Field field;
        /**
         * Its keys are what getParentModName returns as parent module names; its values are
         * compared against the Field's reference targets.
         */
        Map<String,String> sf_module_map=new HashMap<String,String>();
        public FieldInfo(Field field,Map<String,String> sf_module_map){
            this.field = field;
            this.sf_module_map=sf_module_map;
        }
    }

    private FieldType sfType = null;
    public SFFieldInfo(FieldInfo field) throws Exception {
        super(field);
    }
    @Override
    public void processFieldInfo() {
        FieldInfo fieldInfo = (FieldInfo)colInfo;
        field = fieldInfo.field;
        // field is set here, and getName relies on it, so getName only works after this method has
        // run.
        connUniqueName = fieldInfo.field.getName();
        sfType = field.getType();
        zrDisplayName = field.getLabel();
        // Salesforce types with no entry in SF_DATA_TYPE_MAP fall back to a plain column.
        zrColumnType = SFUtil.SF_DATA_TYPE_MAP.get(sfType);
        if (zrColumnType == null) {
            zrColumnType = ZDBUserDefinedTypeAPI.PLAIN;
        }
        // Date and datetime fields are both date columns, but only datetime keeps a time part and
        // is marked for timezone change. A date field gets yyyy-MM-dd for both CSV and display. A
        // datetime field gets milliseconds in the CSV format but not in the display format.
        if (FieldType.datetime.equals(sfType) || FieldType.date.equals(sfType)) {
            isDateColumn = true;
        } else {
            isDateColumn = false;
        }
        currencyFormat = ZDBSheetFormat.DEFAULT_CURRENCY_INFO;
        if (FieldType.datetime.equals(sfType)) {
            csvDateFormat = "yyyy-MM-dd HH:mm:ss.S";
        } else {
            csvDateFormat = "yyyy-MM-dd";
        }
        if (FieldType.datetime.equals(sfType)) {
            displayDateFormat = "yyyy-MM-dd HH:mm:ss";
        } else {
            displayDateFormat = "yyyy-MM-dd";
        }
        decimalPlace = 2;
        isNegativeSign = true;
        if (FieldType.datetime.equals(sfType)) {
            isTimeZoneChange = Boolean.TRUE;
        } else {
            isTimeZoneChange = Boolean.FALSE;
        }
        // Reference fields become lookups, except WhoId and WhatId (compared case-insensitively).
        // Lookups are hidden, and the parent column is the parent name plus " ID", for example
        // Account gives "Account ID". getParentModName can clear isLookUpCol when the field has no
        // reference targets.
        isLookUpCol = FieldType.reference.equals(sfType) && !"WhoId".equalsIgnoreCase(getName()) && !"WhatId".equalsIgnoreCase(getName());
        if (isLookUpCol) {
            isColumnVisible = Boolean.FALSE;
            parentTable = getParentModName(fieldInfo.sf_module_map);
            parentColumn = parentTable + " ID";
        }
    }


    public String getName() {
        return field.getName();
    }

    /**
     * Walks the reference targets in order and returns, for the first target found among the map's
     * values, the key of a matching entry. If no target matches, the first target is returned
     * unchanged, and with no targets the result is null. For example, targets [User, Group] and
     * map {Users=User} give Users.
     */
    public String getParentModName(Map<String,String> sf_module_map) {
        String parentMod = null;
        if (field.getReferenceTo().length == 0) {
            isLookUpCol = false;
        } else {
            parentMod = field.getReferenceTo()[0];
            for(int i=0 ;i<field.getReferenceTo().length;i++) {
                if (sf_module_map.containsValue(field.getReferenceTo()[i])) {
                    for (Map.Entry<String, String> entry:sf_module_map.entrySet()) {
                        if( entry.getValue().equals(field.getReferenceTo()[i])){
                            parentMod=entry.getKey();
                            break;
                        }
                    }
                    if(parentMod!=null){
                        return parentMod;
                    }
                }
            }
        }
        return parentMod;
    }
}
