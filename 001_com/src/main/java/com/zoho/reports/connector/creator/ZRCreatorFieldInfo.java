/*
 * Turns one field's JSON description into column settings: unique name, display name, column type,
 * date patterns, currency format, parent reference, geo role and decimal places. processFieldInfo
 * requires the keys formcompid, displayname and type. It reads islookupfield, refformid and
 * dateformat only when they are present, and requires currencydisp only for currency columns.
 * Order matters: the column type is set first, a geo role can then override it, and decimal places
 * depend on the final type.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZRCreatorFieldInfo extends ConnectorFieldInfo implements ConnectorConstants,ZRCreatorConstants,ZRGeocodingConstants {

	public ZRCreatorFieldInfo(JSONObject colInfo) throws Exception {
		super(colInfo);
	}

	@Override
	public void processFieldInfo() throws Exception {
		this.connUniqueName = ((JSONObject) this.colInfo).getString("formcompid");
		
		// A field whose unique name is "ID" keeps "ID" as its display name without trimming.
		zrDisplayName = CREATOR_MODULE_PK.equals(connUniqueName) ? CREATOR_MODULE_PK :  trimZRDisplayName(((JSONObject) this.colInfo).getString("displayname"));

		int creatorDataType = ((JSONObject) this.colInfo).getInt("type");
		
		// A field is a lookup only when the flag is present and true and its type is dropdown or
		// radio; a flagged checkbox is not a lookup.
		this.isLookUpCol = ((JSONObject) this.colInfo).has("islookupfield") && ((JSONObject) this.colInfo).getBoolean("islookupfield") && (creatorDataType == ZRCreatorConstants.CREATOR_SUBTYPE_DROPDOWN || creatorDataType == ZRCreatorConstants.CREATOR_SUBTYPE_RADIO);
		
		// Lookup and default fields become NUMBER whatever their type; other types go through
		// getZRType, which throws for unmapped codes.
		this.zrColumnType = (!isLookUpCol && !ZRCreatorUtil.isDefaultField(connUniqueName) ? getZRType(creatorDataType): ZDBUserDefinedTypeAPI.NUMBER);
		
		this.isDateColumn = zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE) || zrColumnType.equals(ZDBUserDefinedTypeAPI.DATE_AS_DATE);
		
		// currencydisp is read only for currency columns, and getString throws if it is missing
		// there.
		String currencyType = zrColumnType.equals(ZDBMetaDataConstants.CURRENCY) ? ((JSONObject)this.colInfo).getString("currencydisp") : null ;

		this.currencyFormat = ConnectorUtil.getCurrencyFormat(currencyType);
		
		// Only DATE uses the date-only pattern for CSV values; every other type uses the date-time
		// pattern.
		this.csvDateFormat = creatorDataType == CREATOR_SUBTYPE_DATE ? CREATOR_DATEONLY_FORMAT : CREATOR_DATETIME_FORMAT;
		
		this.displayDateFormat = getDispDateFormat(creatorDataType);

		this.isTimeZoneChange = creatorDataType == CREATOR_SUBTYPE_DATETIME ? true : false;
		
		this.parentTable = ((JSONObject) this.colInfo).has("refformid") ? ((JSONObject) this.colInfo).getString("refformid") : null;
	
		this.parentColumn = CREATOR_MODULE_PK;
		
		this.zrGeoRole = ZRCreatorUtil.getGeoRole(((JSONObject) this.colInfo));
		// A geo role of 6 or 7 gives GEO_NUM, any other role except -1 gives GEO, and -1 keeps the
		// type set above.
		zrColumnType = zrGeoRole != -1  ? ((zrGeoRole == 6 || zrGeoRole == 7)  ? ZDBUserDefinedTypeAPI.GEO_NUM : ZDBUserDefinedTypeAPI.GEO) : zrColumnType;

		// NUMBER fields get 0 places, GEO_NUM columns 6 and everything else 2; the NUMBER check
		// comes first.
		decimalPlace = (creatorDataType == CREATOR_SUBTYPE_NUMBER) ? 0 : zrColumnType == ZDBUserDefinedTypeAPI.GEO_NUM ? 6 : 2;
	}

	private String trimZRDisplayName(String zrDisplayName) {
		// A 120-character or 100-character name becomes its first 95 characters; a 99-character
		// name is left unchanged.
		if(zrDisplayName.length() >= 100){
			zrDisplayName = zrDisplayName.substring(0, 95);
		}
		return zrDisplayName;
	}
	
	private Long getZRType(int dataType) {
		if(ZRCreatorUtil.CREATOR_VS_ZR_DATATYPE_MAP.containsKey(dataType)){
			return ZRCreatorUtil.CREATOR_VS_ZR_DATATYPE_MAP.get(dataType);
		}
		
		throw new ZDBException(ZRCreatorErrorCodes.CREATOR_UNKNOWN_DATATYPE, null, null, "Creator Datatype : " + dataType);
	}

	/**
	 * A "dateformat" of "dd/MM/yyyy" stays as it is for DATE but becomes "dd/MM/yyyy HH:mm:ss" for
	 * other types; without the key, the default patterns are used.
	 */
	private String getDispDateFormat(int creatorDataType) throws JSONException {
		String zcDispDateFormat = ((JSONObject) this.colInfo).has("dateformat") ? ((JSONObject) this.colInfo).getString("dateformat") : null;
		if(zcDispDateFormat == null){
			return creatorDataType == CREATOR_SUBTYPE_DATE ? CREATOR_DATEONLY_FORMAT : CREATOR_DATETIME_FORMAT ;
		}
		return creatorDataType == CREATOR_SUBTYPE_DATE ? zcDispDateFormat : zcDispDateFormat + " " + CREATOR_TIME_FORMAT;
	}
	
}
