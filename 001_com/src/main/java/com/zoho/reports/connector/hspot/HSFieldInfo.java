/*
 * Maps one HubSpot property (HSUtil.HSProperty) to a report column definition. The constructor
 * copies the key flag and the lookup links. processFieldInfo, called through the base class, then
 * derives the unique name, a display name capped at 95 characters, the column type, and fixed
 * number and date formats. A property of unknown type either fails with an error or is only
 * logged, depending on a per-user setting.
 */
package com.zoho.reports.connector.hspot;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.google.common.base.Ascii;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HSFieldInfo extends ConnectorFieldInfo{

	public boolean isKey = false;
	private static final Logger LOGGER = Logger.getLogger(HSFieldInfo.class.getName());
	private  ZDBRequest req;
	public HSFieldInfo(HSUtil.HSProperty colInfo,ZDBRequest req) throws Exception {
		super(colInfo);
		this.isKey = colInfo.isKey();
		this.isLookUpCol = colInfo.isLookup;
		this.parentColumn = colInfo.parentColumn;
		this.parentTable = colInfo.parentTable;
		this.req = req;
	}

	@Override
	public void processFieldInfo() throws Exception {
		HSUtil.HSProperty hsProperty = (HSUtil.HSProperty)colInfo;
		isKey = hsProperty.isKey();
		connUniqueName = hsProperty.getName();
		// Guava's truncate counts the "..." within the 95-character limit, so a 120-character
		// label becomes its first 92 characters plus "...".
		zrDisplayName = Ascii.truncate(hsProperty.getLabel(), 95, "...");

		// The currency flag takes priority over the property's own type, and the format comes from
		// the property's currency code.
		if (hsProperty.isCurrency) {
			zrColumnType = ZDBUserDefinedTypeAPI.CURRENCY;
			currencyFormat = ConnectorUtil.getCurrencyFormat(hsProperty.getCurrency());
		} else {
			if (hsProperty.getType() != ZDBUserDefinedTypeAPI.INVALIDTYPE) {
				// The contacts property annualrevenue is always made a plain column, whatever type
				// it reports.
				if (HSConstants.MODULE_CONTACT.equalsIgnoreCase(hsProperty.getModuleId()) && "annualrevenue".equals(connUniqueName)) {
					zrColumnType = ZDBUserDefinedTypeAPI.PLAIN;
				} else {
					zrColumnType = hsProperty.getType();
				}
				// Geo columns also carry the property's geo role.
				if(zrColumnType == ZDBUserDefinedTypeAPI.GEO){
					zrGeoRole = hsProperty.getGeoRole();
				}
			} else {
				// When the per-user setting is off, an unknown type fails with
				// HUBSPOT_UNKNOWN_DATATYPE. When it is on, the type is only logged and
				// zrColumnType is left as it was.
				if(!ZDBGlobalSettings.isNewImplmn(req.getZUID(),"hubspot.nothrow.datatype.err")) {
					LOGGER.log(Level.INFO, "Unknown datatype encountered : " + hsProperty.getName() + " - " + hsProperty.getType());
					throw new ZDBException(HSErrorCodes.HUBSPOT_UNKNOWN_DATATYPE,null,null);
				}else{
					LOGGER.log(Level.INFO, "Unknown datatype encountered : " + hsProperty.getName() + " - " + hsProperty.getType());
				}
			}
		}

		// These formats are set for every column, whatever its type.
		decimalPlace = 2;
		csvDateFormat = "dd/MM/yyyy HH:mm:ss";
		displayDateFormat = "dd/MM/yyyy HH:mm:ss";
		isNegativeSign = true;
	}
	
	public long getColumnType() {
		return this.zrColumnType;
	}

}
