/*
 * Turns one JSONDefaultLoader.Field definition into connector column metadata. The display name
 * also serves as the unique name, the type comes from "type", and date columns take both their CSV
 * and display formats from "dateFormat". Every column gets the default currency format.
 */
package com.zoho.reports.connector.apm;

import com.adventnet.zoho.db.data.ZDBSheetFormat;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.Objects;

public class APMFieldInfo extends ConnectorFieldInfo implements APMConstants, IntegDefaultsConstants {
    public APMFieldInfo(Object colInfo) throws Exception {
        super(colInfo);
    }

    @Override
    public void processFieldInfo() throws Exception {
        JSONDefaultLoader.Field fieldInfo=(JSONDefaultLoader.Field)this.colInfo;
        this.zrDisplayName= fieldInfo.getStringVal("displayName");
        // Because the unique name is the display name, two fields with the same display name
        // cannot be told apart.
        this.connUniqueName=this.zrDisplayName;
        this.zrColumnType= fieldInfo.getLongVal("type");
        this.isDateColumn=Boolean.FALSE;
        // Only date-typed columns set a date format; all other columns keep isDateColumn false.
        if(Objects.equals(this.zrColumnType, ZDBUserDefinedTypeAPI.DATE)){
            this.isDateColumn=true;
            this.csvDateFormat= fieldInfo.getStringVal("dateFormat");
            this.displayDateFormat= fieldInfo.getStringVal("dateFormat");
        }
        this.currencyFormat= ZDBSheetFormat.DEFAULT_CURRENCY_INFO;


    }
}
