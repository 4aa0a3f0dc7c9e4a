/*
 * Turns one field definition into column metadata. colInfo is a two-element list of the field's
 * unique name and its JSONDefaultLoader.Field, and processFieldInfo copies the display name,
 * column type and subtype from it. It also adds date formats for date columns and a geo role for
 * geo columns.
 */
package com.zoho.reports.connector.fbpages;

import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.IntegDefaultsConstants;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.util.List;

public class FBPagesFieldInfo extends ConnectorFieldInfo implements FBPagesConstants, IntegDefaultsConstants {

	private String fieldCall;

	public FBPagesFieldInfo(Object colInfo) throws Exception {
		super(colInfo);
	}

	@Override
	public void processFieldInfo() throws Exception {
		// Index 0 must hold the unique name and index 1 the Field; any other shape fails with a
		// cast or index exception.
		List<?> ci = (List<?>)this.colInfo;
		JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) ci.get(1);
		this.connUniqueName = (String) ci.get(0);
		this.zrDisplayName = fieldInfo.getStringVal("displayName");
		this.zrColumnType = fieldInfo.getLongVal("type");
		this.fieldCall = fieldInfo.getStringVal("subType");
		if (this.zrColumnType == ZDBUserDefinedTypeAPI.DATE_AS_DATE) {
			this.isDateColumn = true;
			// Parsing and display use the same dateFormat value.
			this.csvDateFormat = fieldInfo.getStringVal("dateFormat");
			this.displayDateFormat = fieldInfo.getStringVal("dateFormat");
		}
		if (this.zrColumnType == ZDBUserDefinedTypeAPI.GEO) {
			this.zrGeoRole = fieldInfo.getLongVal("geoRole").intValue();
		}
	}

	public String getFieldCall() {
		return this.fieldCall;
	}
}
