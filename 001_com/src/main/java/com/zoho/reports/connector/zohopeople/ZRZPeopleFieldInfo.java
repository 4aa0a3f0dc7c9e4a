/*
 * Turns one Zoho People field description, a JSON object, into the column settings the connector
 * uses: unique name, display name, column type, date and currency formats, and lookup parent.
 * processFieldInfo reads these keys and maps the People type code to a column type through
 * ZRZPeopleUtil.PEOPLE_VS_ZR_DATATYPE_MAP.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONObject;

public class ZRZPeopleFieldInfo extends ConnectorFieldInfo implements ZRZPeopleConstants{
    public ZRZPeopleFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        int peopleDataType = ((JSONObject)colInfo).getInt("type");
        if(peopleDataType == PEOPLE_SUBTYPE_SUBFORM){// subform fields are not processed as columns
            return;
        }
        // System fields are keyed by label name and other fields by id; isSystemField is read as a
        // string, so any text other than "true" in any case counts as false.
        connUniqueName = (Boolean.parseBoolean(((JSONObject)colInfo).getString("isSystemField"))) ? ((JSONObject)colInfo).getString("label_name"):((JSONObject)colInfo).getString("id");
        zrDisplayName = trimZRDisplayName(((JSONObject)colInfo).getString("display_name"));
        isLookUpCol = (peopleDataType == PEOPLE_SUBTYPE_LOOKUP);

        // Lookup columns always become numbers, bypassing the type map, matching the ID column set
        // as parentColumn below.
        zrColumnType = (isLookUpCol) ? ZDBUserDefinedTypeAPI.NUMBER : getZRType(peopleDataType);
        isDateColumn = (this.zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE) || this.zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE));
        String currencyType = zrColumnType.equals(ZDBMetaDataConstants.CURRENCY) ? ((JSONObject)colInfo).getString("currencyCode") : null;
        currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
        if (isDateColumn) {
            // For CSV parsing, date-time fields append HH:mm:ss to the field's own dateformat, so
            // dd/MM/yyyy becomes dd/MM/yyyy HH:mm:ss; other date fields use dateformat unchanged.
            displayDateFormat = (peopleDataType == PEOPLE_SUBTYPE_DATE) ? PEOPLE_DATEONLY_FORMAT : PEOPLE_DATETIME_FORMAT;
            csvDateFormat = (peopleDataType == PEOPLE_SUBTYPE_DATETIME) ? ((JSONObject)colInfo).getString("dateformat") + " " + PEOPLE_TIME_FORMAT : ((JSONObject)colInfo).getString("dateformat");
        }

        parentTable = (((JSONObject)colInfo).has("referredFormId")) ? ((JSONObject)colInfo).getString("referredFormId") : null;
        parentColumn = PEOPLE_PK_COLUMN_NAME;
    }

    private String trimZRDisplayName(String zrDisplayName){
        // Names of 100 characters or more are cut to their first 95; a 99-character name is kept
        // whole.
        if(zrDisplayName.length()>=100) zrDisplayName = zrDisplayName.substring(0,95);
        return zrDisplayName;
    }

    private Long getZRType(int dataType) {
        if (ZRZPeopleUtil.PEOPLE_VS_ZR_DATATYPE_MAP.containsKey(dataType)) {
            return ZRZPeopleUtil.PEOPLE_VS_ZR_DATATYPE_MAP.get(dataType);
        }
        // An unmapped type code stops processing of this field with an unknown-datatype error that
        // names the code.
        throw new ZDBException(ZRZPeopleErrorCodes.ZOHO_PEOPLE_UNKNOWN_DATATYPE, null, null, "People Datatype : " + dataType);
    }
}
