/*
 * Connects the reporting database to a remote form-based application service. It fetches
 * application, form and field metadata as JSON over HTTP GET, maps the service's field type codes
 * to local column types, and writes record and deleted-record CSV exports to local files. Each
 * metadata fetch follows the same path: a URL builder, then connectCreatorViaGet, whose
 * handleResponse turns timeouts and non-200 statuses into ZDBException codes, then handleJSONResp,
 * which turns error payloads into further codes. createTables copies a configured sample table
 * once per selected form or subform and names each copy after its source. CSVFileWriter keeps
 * header state across calls, so a file that is fed several batches gets its header row only once.
 */
package com.zoho.reports.connector.creator;

import com.adventnet.zoho.db.common.ZDBException;
import com.adventnet.zoho.db.common.ZDBGlobalSettings;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.data.SQLQueryColConstants;
import com.adventnet.zoho.db.data.ZDBNavigation;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.metadata.ViewConfig;
import com.adventnet.zoho.db.metadata.ZDBCacheAPI;
import com.adventnet.zoho.db.metadata.ZDBMetaDataConstants;
import com.adventnet.zoho.za.zrmaps.geocoder.ZRGeocodingConstants;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;
import com.zoho.reports.connector.TargetURL;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.framework.template.TemplateVisitor;
import com.zoho.reports.framework.template.ZDBCopyReportHandler;
import com.zoho.reports.framework.template.ZDBCopyReportUtil;
import com.zoho.reports.framework.template.ZDBTemplateCreator;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVStrategy;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRCreatorUtil implements ZRCreatorConstants, ConnectorConstants, SQLQueryColConstants, ZDBMetaDataConstants, ZRCreatorErrorCodes, ZRGeocodingConstants {

	private static final Logger LOGGER = Logger.getLogger(ZRCreatorUtil.class.getName());

	// Creator field type code to Zoho Reports data type
	public static final Map<Integer, Long> CREATOR_VS_ZR_DATATYPE_MAP;
	static {
		// Codes missing from this table, such as 25, 28 to 30 and anything above 31 except 137 and
		// 138, have no local type, and checkIfValidFieldToShow hides fields whose type is not a
		// key here.
		HashMap<Integer, Long> CREATOR_VS_ZR_DATATYPE_MAP_UNM = new HashMap<>();
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(0, URL);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(1, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(2, MULTI_LINE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(3, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(4, MULTI_LINE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(5, NUMBER);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(6, DECIMAL_NUMBER);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(7, PERCENT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(8, CURRENCY);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(9, NUMBER);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(10, DATE_AS_DATE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(11, DATE_AS_DATE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(12, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(13, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(14, MULTI_LINE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(15, MULTI_LINE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(16, BOOLEAN);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(17, URL);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(18, URL);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(19, URL);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(20, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(21, MULTI_LINE);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(22, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(23, NUMBER);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(24, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(26, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(27, PLAINTEXT);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(31, NUMBER);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(137, URL);
		CREATOR_VS_ZR_DATATYPE_MAP_UNM.put(138, URL);
		CREATOR_VS_ZR_DATATYPE_MAP = Collections.unmodifiableMap(CREATOR_VS_ZR_DATATYPE_MAP_UNM);
	}

	/**
	 * The key is the column's existing type, and the array lists the new types it may take without
	 * being counted as a change. The relation is one-way: PLAINTEXT accepts MULTI_LINE, but
	 * MULTI_LINE has no entry, so it accepts nothing else.
	 */
	public static final Map<Long, Long[]> COMPATIBLE_DATATYPES;
	static {
		HashMap<Long, Long[]> COMPATIBLE_DATATYPES_TEMP = new HashMap<>();
		COMPATIBLE_DATATYPES_TEMP.put(PLAINTEXT,new Long[]{MULTI_LINE});
		COMPATIBLE_DATATYPES_TEMP.put(EMAIL,new Long[]{PLAINTEXT});
		COMPATIBLE_DATATYPES_TEMP.put(NUMBER,new Long[]{DECIMAL_NUMBER,PERCENT,CURRENCY});
		COMPATIBLE_DATATYPES_TEMP.put(PERCENT,new Long[]{DECIMAL_NUMBER,CURRENCY});
		COMPATIBLE_DATATYPES_TEMP.put(CURRENCY,new Long[]{DECIMAL_NUMBER,PERCENT});
		COMPATIBLE_DATATYPES_TEMP.put(DECIMAL_NUMBER,new Long[]{PERCENT,CURRENCY});
		COMPATIBLE_DATATYPES = Collections.unmodifiableMap(COMPATIBLE_DATATYPES_TEMP);
	}

	public static long getSampleTblObjId() {
		// A missing or non-numeric setting makes Long.parseLong throw NumberFormatException, so
		// createTables fails before it copies anything.
		return Long.parseLong(ZDBGlobalSettings.get("zr.creator.sample.objid"));
	}

	public static boolean isCompatibleDatatype(Long newColType, Long existColType) {
		// Equal types always pass. Otherwise the existing type must list the new one. For example,
		// NUMBER to DECIMAL_NUMBER passes because NUMBER lists DECIMAL_NUMBER, while
		// DECIMAL_NUMBER to NUMBER fails because DECIMAL_NUMBER lists only PERCENT and CURRENCY.
		if(!newColType.equals(existColType)) {
			if(!COMPATIBLE_DATATYPES.containsKey(existColType) || !Arrays.asList(COMPATIBLE_DATATYPES.get(existColType)).contains(newColType)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isDefaultField(String fieldId) {
		// These two ids are treated as system columns. checkIfValidFieldToShow leaves them out of
		// the field lists shown to the client.
		if("ID".equals(fieldId) || "PARENT_ID".equals(fieldId)) {
			return true;
		}
		return false;
	}

	public static boolean isOldModelConnector(long connDBInfoId) {
		String oldModelConnectors = ZDBGlobalSettings.get("creator.oldmodel.connectors","");
		// This is a plain substring test on the comma-free decimal form of the id inside the
		// configured string, which defaults to empty.
		if(oldModelConnectors.indexOf(connDBInfoId+"") != -1) {
			return true;
		}
		return false;
	}
	
	public static int getGeoRole(JSONObject obj) throws Exception {
		
		// The order of the checks decides the result when several keys are present. An object with
		// both country and state_province returns 2, because state_province is tested before
		// country. An object with none of the six keys returns -1.
		if(obj.has("district_city")) {
			return 4;
		}
		else if(obj.has("state_province")) {
			return 2;
		}
		else if(obj.has("postal_code")) {
			return 5;
		}
		
		else if(obj.has("country")) {
			return 1;
		}
		else if(obj.has("latitude")) {
			return 6;
		}
		else if(obj.has("longitude")) {
			return 7;
		}
		return 	-1;
	}


	public static HashMap<String,Long> createTables(ZDBRequest req, long destDBId, ArrayList<String> selViewIds, HashMap<String, JSONObject> viewIdvsDetsMap, long folderId, HashMap<String, ZRCreatorConnector.SubFormFieldInfo> subFormIdVsFieldDetsMap) throws Exception {
		// Every selected view gets a copy of the same sample table object, taken from the sample
		// table's database and placed in destDBId. The visitor and handler are built once and
		// shared by all the copies.
		long sampleTblObjId = getSampleTblObjId();
		ViewConfig vc = ZDBCacheAPI.getConfig(sampleTblObjId, req);
		HashMap<String,Long> viewIdvsObjIdMap = new HashMap<>();

		TemplateVisitor visitor = ZDBCopyReportUtil.getVisitor(destDBId, req);
		ZDBCopyReportHandler handler = new ZDBCopyReportHandler(vc.getDBID(), destDBId, req);
		ZDBTemplateCreator tc = new ZDBTemplateCreator(vc.getDBID(), destDBId, req, visitor, Boolean.TRUE, handler);
		for (String viewId : selViewIds) {
			// The copy is made before it is renamed, so each new object starts with the sample's
			// name until renameObjWithProperSuffix replaces it.
			long destViewId = tc.copyZDBObject(sampleTblObjId);
			//renaming
			String viewName = getProperDispTableName(viewId,subFormIdVsFieldDetsMap, viewIdvsDetsMap);
			ConnectorUtil.renameObjWithProperSuffix(req, viewName, destDBId, destViewId);
			// A folderId of -1 means the copy stays where copyZDBObject put it.
			if(folderId != -1) {
				ZDBNavigation.moveTo(destViewId, folderId, req);
			}
			// If selViewIds holds a view id twice, two tables are created and the map keeps only
			// the second object id.
			viewIdvsObjIdMap.put(viewId, destViewId);
		}
		return viewIdvsObjIdMap;
	}

	public static String getProperDispTableName(String viewId, HashMap<String, ZRCreatorConnector.SubFormFieldInfo> subFormIdVsFieldDetsMap, HashMap<String, JSONObject> viewIdvsDetsMap) throws JSONException {
		// Form ids are keys of viewIdvsDetsMap, so any other id is treated as a subform field id.
		// Its name is built from the parent form and the subform label; for example, parent form
		// "Orders" and subform "Items" give "Orders_Items".
		if(viewIdvsDetsMap.containsKey(viewId)) {
			return viewIdvsDetsMap.get(viewId).getString("componentname");
		}
		ZRCreatorConnector.SubFormFieldInfo sfFieldInfo = subFormIdVsFieldDetsMap.get(viewId);
		String parFormName = viewIdvsDetsMap.get(sfFieldInfo.parentFormId).getString("componentname");
		return parFormName+"_"+sfFieldInfo.subFormDetails.getString("displayname");
	}

	public static long handleFolder(long dbId, ZDBRequest req, String folderName, String desc) throws Exception {
		// The folder is looked up by exact name in the database, and a new one is created only
		// when the query returns no id. Repeated calls with the same name therefore reuse one
		// folder.
		String sql = SQLQueryAPI.getSQLString("ZDBGetFolderInDB", new Object[][]{{"DBID",dbId},{"FOLDERNAME",folderName}});
		Long folderId = (Long)SQLQueryAPI.getFirstValue(sql,null);
		if(folderId == null) {
			folderId = ConnectorUtil.createFolderAndGetFolderId(dbId, req, folderName, desc);
		}
		return folderId;
	}

	public static boolean isViewNameModified(String zcViewName, String zrDispName) {
		// The name counts as unchanged when it equals the remote name or contains that name
		// followed by a hyphen. With "Orders", "Orders" and "Orders-2" count as unchanged, while
		// "Sales" counts as modified.
		if(!zcViewName.equals(zrDispName) && zrDispName.indexOf(zcViewName+"-") == -1) {
			return true;
		}
		return false;
	}

	public static JSONObject getCurAppDets(String appId, ZDBRequest req, boolean isISC) throws Exception {
		JSONArray apps = getAllApps(req, isISC);
		// This is a linear scan over every application the user can see. It returns null when no
		// application_id matches.
		for (int i = 0; i < apps.length(); i++) {
			JSONObject obj = apps.getJSONObject(i);
			if(obj.getString("application_id").equals(appId)) {
				return obj;
			}
		}
		return null;
	}

	public static JSONArray getAllApps(ZDBRequest req, boolean isISC) throws Exception {
		JSONArray personalApps = getPersonalApps(req, isISC);
		return personalApps;
	}

	public static JSONArray getPersonalApps(ZDBRequest req, boolean isISC) throws Exception {
		TargetURL url = getAppsFetchURL("allapplications");
		connectCreatorViaGet(url, isISC, req);
		String resp = url.getResponseAsString();
		JSONObject apps_resp = handleJSONResp(resp);
		JSONArray apps = apps_resp.getJSONArray("applications");
		// space_name is read once from the response root and copied into every application entry,
		// so callers can read it from each entry.
		String spaceName = apps_resp.getString("space_name");
		
		for (int i = 0; i < apps.length(); i++) {
			JSONObject appDets = apps.getJSONObject(i);
			appDets.put("space_name",spaceName);
			appDets.put("application_id",appDets.getString("application_id"));
		}
		
		return apps;
	}

	public static JSONArray getSharedApps(ZDBRequest req, boolean isISC) throws Exception {
		TargetURL url = getAppsFetchURL("sharedapplications");
		connectCreatorViaGet(url, isISC, req);
		String resp = url.getResponseAsString();
		JSONObject apps_resp = handleJSONResp(resp);
		// Only the first element of the applications array is read. Any application lists under
		// later elements are not returned.
		JSONArray apps = apps_resp.getJSONObject("application_list").getJSONArray("applications")
				.getJSONObject(0).getJSONArray("application");
		return apps;
	}

	public static JSONArray rmvAlreadyImpAppsInDB(long dbId, JSONArray apps) throws Exception {
		List<Long> impApps = getCreatorAppsForDB(dbId);
		// When the database has no imported applications, the input array itself is returned, not
		// a copy.
		if(impApps == null || impApps.isEmpty()) {
			return apps;
		}
		JSONArray appsToShow = new JSONArray();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject obj = apps.getJSONObject(i);
			// application_id is stored as a string but compared as a Long. A non-numeric id makes
			// parseLong throw.
			Long appId = Long.parseLong(obj.getString("application_id"));
			if(!impApps.contains(appId)) {
				appsToShow.put(obj);
			}
		}
		return appsToShow;
	}

	public static JSONObject getFormNFieldDetsForClientAPI(String appId, ZDBRequest req, String ownerName, boolean isISC) throws Exception {
		// Element 1 of the returned array is the field map and element 2 is the form details map,
		// as built by getViewsNFieldsForApp.
		HashMap<String, JSONArray> viewFieldsMap = (HashMap<String, JSONArray>) getViewsNFieldsForApp(appId, req, ownerName, isISC)[1];
		HashMap<String, JSONObject> viewIdvsDetsMap = (HashMap<String, JSONObject>) getViewsNFieldsForApp(appId, req, ownerName, isISC)[2];
		JSONObject appDetails = new JSONObject();
		JSONArray modulesArr = new JSONArray();
		// Each form becomes one module. Because the map is a HashMap, the modules come out in no
		// fixed order.
		for (Map.Entry<String, JSONObject> e : viewIdvsDetsMap.entrySet()) {
			String formId = e.getKey();
			JSONObject modResp = e.getValue();
			JSONObject modDets = new JSONObject();
			modDets.put("name", modResp.getString("componentid"));
			modDets.put("displayLabel", modResp.getString("componentname"));
			modDets.put("mandatory", false);

			JSONArray fieldArr = viewFieldsMap.get(formId);
			JSONArray fieldsJSON = new JSONArray();
			for (int i = 0; i < fieldArr.length(); i++) {
				JSONObject field = fieldArr.getJSONObject(i);
				if(checkIfValidFieldToShow(field)) {
					String fieldId = field.getString("formcompid");
					String displayName = field.getString("displayname");
					// Type 21 marks a subform field. It is emitted as a nested module whose
					// sub_fields carry parentMod set to the subform's own field id.
					boolean isSubFormFld = field.getInt("type") == 21;
					JSONObject fieldJSON = new JSONObject();
					fieldJSON.put("id", fieldId);
					fieldJSON.put("displayLabel",  displayName);
					fieldJSON.put("type",field.getInt("type"));
					fieldJSON.put("isMandatory",false);

					if (isSubFormFld) {
						JSONArray subFormFields = field.getJSONArray("subformfields");
						JSONArray orderedFields = getOrderedFields(subFormFields);
						JSONArray subFormFieldsArray = new JSONArray();
						for (int k = 0; k < orderedFields.length(); k++) {
							JSONObject subFormField = orderedFields.getJSONObject(k);
							JSONObject subFormFieldsJSON = new JSONObject();
							if(checkIfValidFieldToShow(subFormField)) {
								subFormFieldsJSON.put("id", subFormField.getString("formcompid"));
								subFormFieldsJSON.put("displayLabel",subFormField.get("displayname"));
								subFormFieldsJSON.put("type", subFormField.get("type"));
								subFormFieldsJSON.put("isMandatory",false);

								subFormFieldsJSON.put("parentMod",fieldId);
								subFormFieldsJSON.put("isModule",false);
								subFormFieldsArray.put(subFormFieldsJSON);
							}
						}
						fieldJSON.put("sub_fields", subFormFieldsArray);
						fieldJSON.put("isModule",true);
						// Top-level fields, whether or not they are subforms, get the marker
						// "NotParentMod" instead of a parent id.
						fieldJSON.put("parentMod","NotParentMod");
					} else {
						fieldJSON.put("parentMod","NotParentMod");
						fieldJSON.put("isModule",false);
					}

					fieldsJSON.put(fieldJSON);
				}
			}

			modDets.put("fields",fieldsJSON);
			modulesArr.put(modDets);
		}
		appDetails.put("modules", modulesArr);
		return appDetails;
	}

	private static boolean checkIfValidFieldToShow(JSONObject field) throws Exception {
		// Custom-action fields and types 24 and 20 are rejected before the map lookup, even though
		// 20 and 24 are keys of the type map.
		if ((field.has("customaction") && field.getBoolean("customaction")) || (field.getInt("type") == 24)
				|| (field.getInt("type") == 20)) {
			return false;
		}
		String fieldId = field.getString("formcompid");
		boolean isValidDatatype = CREATOR_VS_ZR_DATATYPE_MAP.containsKey(field.getInt("type"));
		if (!isDefaultField(fieldId) && isValidDatatype) {
			return true;
		}
		return false;
	}

	public static Object[] getViewsNFieldsForApp(String appId, ZDBRequest req, String ownerName, boolean isISC) throws Exception {
		JSONArray views = getViewsForApp(appId, req, ownerName, isISC);
		JSONArray views_org = new JSONArray();
		HashMap<String, JSONArray> viewFieldsMap = new HashMap<>();
		HashMap<String, JSONObject> viewIdvsDetsMap = new HashMap<>();
		for (int i = 0; i < views.length(); i++) {
			// Index 0 of the form list is skipped, so the first entry never becomes a view. Each
			// remaining view costs one extra HTTP request to fetch its fields.
			if(i != 0) {
				String viewId =views.getJSONObject(i).getString("componentid");
				views_org.put(views.getJSONObject(i));
				viewIdvsDetsMap.put(viewId, views.getJSONObject(i));
				viewFieldsMap.put(viewId, getViewFields(appId, viewId, req, ownerName, isISC));
			}
		}
		// The positions are fixed and callers cast by index: 0 is the form list without the
		// skipped entry, 1 maps view id to ordered fields, and 2 maps view id to its JSON details.
		return new Object[]{views_org, viewFieldsMap, viewIdvsDetsMap};
	}

	public static HashMap<String, JSONObject> getViewIdvsDetsMap(String appId, ZDBRequest req, String ownerName, boolean isISC) throws Exception {
		JSONArray views = getViewsForApp(appId, req, ownerName, isISC);
		HashMap<String, JSONObject> viewIdvsDetsMap = new HashMap<>();
		for (int i = 0; i < views.length(); i++) {
			// Skips index 0 exactly as getViewsNFieldsForApp does, so both methods return the same
			// set of view ids for an application.
			if(i != 0) {
				String viewId =views.getJSONObject(i).getString("componentid");
				viewIdvsDetsMap.put(viewId, views.getJSONObject(i));
			}
		}
		return viewIdvsDetsMap;
	}


	public static JSONArray getViewsForApp(String appId, ZDBRequest req, String ownerName, boolean isISC) throws Exception {
		TargetURL url = getViewsFetchURL(appId, ownerName);
		connectCreatorViaGet(url, isISC, req);
		String resp = url.getResponseAsString();
		JSONObject views_resp = handleJSONResp(resp);
		// The form list is taken from the second element of the "application-name" array. A
		// response without that shape throws JSONException.
		JSONArray views = views_resp.getJSONArray("application-name").getJSONObject(1).getJSONArray("formList");
		return views;
	}

	public static JSONArray getViewFields(String appId, String viewId, ZDBRequest req, String ownerName, boolean isISC) throws Exception {
		TargetURL url = getFieldsFetchURL(appId, viewId, ownerName);
		connectCreatorViaGet(url, isISC, req);
		String resp = url.getResponseAsString();
		JSONObject fields_resp = handleJSONResp(resp);

		// An absent "fields" array is passed on as null to getOrderedFields.
		JSONArray fields = fields_resp.getJSONObject("response").has("fields")
				? fields_resp.getJSONObject("response").getJSONArray("fields") : null;

		JSONArray orderedFields = getOrderedFields(fields);

		return orderedFields;
	}

	public static JSONArray getOrderedFields(JSONArray fields) {
		JSONArray allFields = new JSONArray();
		JSONArray systemFields = new JSONArray();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			int type = field.getInt("type");
			// Fields of type 30 or 29 are containers. Their subfields are added in place, with no
			// sequence check, and the container itself is dropped.
			if(type == 30 || type == 29) {
				JSONArray subFields = field.getJSONArray("subfields");
				for (int j = 0; j < subFields.length(); j++) {
					allFields.put(subFields.getJSONObject(j));
				}
			}
			else {
				// optInt gives 0 when sequencenumber is missing, so only explicitly negative
				// numbers go to the end. For example, fields A(1), S(-1), B(2) come out as A, B,
				// S.
				if(field.optInt("sequencenumber") < 0) {
					systemFields.put(field);
				}
				else
				{
					allFields.put(field);
				}
			}
		}
		// System fields are appended after all other fields, keeping their original relative
		// order.
		for (int i = 0; i < systemFields.length(); i++) {
			allFields.put(systemFields.getJSONObject(i));
		}
		return allFields;
	}

	public static LinkedHashMap<String, JSONObject> getFieldMapFromFieldDets(JSONArray fields, String zcDateFormat) throws JSONException {
		LinkedHashMap<String, JSONObject> fieldsMap = new LinkedHashMap<>();
		for (int i = 0; i < fields.length(); i++) {
			JSONObject field = fields.getJSONObject(i);
			// A field is kept unless customaction is present and true. Kept field objects are
			// changed in place by adding dateformat.
			if (!field.has("customaction") || !field.getBoolean("customaction")) {
				String fieldId = field.getString("formcompid");
				field.put("dateformat", zcDateFormat);
				// A repeated formcompid replaces the earlier object but keeps the earlier position
				// in iteration order.
				fieldsMap.put(fieldId, field);
			}
		}
		return fieldsMap;
	}

	public static class CSVFileWriter {
		BufferedWriter bw = null;
		/**
		 * Stays true until a header row is written. It is reset only by setWriter, so later
		 * writeToFile calls into the same file append rows without a second header.
		 */
		boolean writeHeaders = true;
		ZRCreatorViewInfo zcv = null;
		CSVPrinter writer = null;
		/**
		 * The number of lines read by the most recent writeToFile call. isDone reads it.
		 */
		int count = 0;

		public CSVFileWriter(File file, ZRCreatorViewInfo zcv) throws IOException {
			createNewWriterInst(file);
			this.zcv = zcv;
		}

		public void setWriter(File file) throws IOException {
			// The previous file is closed before the new writer replaces it, and writeHeaders is
			// reset so the new file gets its own header row.
			end();
			createNewWriterInst(file);
			this.writeHeaders = true;
		}

		private void createNewWriterInst(File file) throws IOException {
			bw = new BufferedWriter(new FileWriter(file));
			writer = new CSVPrinter(bw);
			// The same default strategy is used for the parser in writeToFile, so values are
			// re-quoted the way they were read.
			writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
		}

		public void writeToFile(InputStream is) throws IOException {
			count = 0;
			BufferedReader br = null;
			CSVParser csv = null;
			try {
				br = new BufferedReader(new InputStreamReader(is));
				csv = new CSVParser(br, CSVStrategy.DEFAULT_STRATEGY);
				String curLine[];
				while ((curLine = csv.getLine()) != null) {
					
					// If the very first cell of the stream is 2944, the service reported an error
					// instead of data. It is raised as CREATOR_CSV_EMPTY_RECORDS with the code and
					// the message from the second cell.
					if(count == 0 && curLine[0].equals(2944+"")) {
						LOGGER.log(Level.INFO,"Creator empty CSV for ObjId : "+this.zcv.getObjId()+", FormId : "+this.zcv.getModuleString()+", Error Code = "+curLine[0]+", Error msg = "+curLine[1]);
						throw new ZDBException(ZRCreatorErrorCodes.CREATOR_CSV_EMPTY_RECORDS,null,(JSONObject)null,"Error Code = "+curLine[0]+", Error msg = "+curLine[1]);
					}
					count++;
					if (count < 3) {
						LOGGER.log(Level.INFO,"Creator CSV line "+count+" for ObjId : "+this.zcv.getObjId()+", ViewId : "+this.zcv.getModuleString()+"\n "+Arrays.toString(curLine));
						if (writeHeaders && count == 2) {
							writeHeaders(curLine);
						}
						continue;
					}
					printValues(curLine);
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		private void throwErrIfNoDataPresent(String[] firstRow) {
		}

		private void printValues(String[] values) throws IOException {
			// Each value is printed as one CSV cell, and println then ends the record, so the row
			// keeps the same number of cells as the source line.
			for (int i = 0; i < values.length; i++) {
				String val = values[i];
				writer.print(val);
			}
			writer.println();
		}

		public void writeHeaders(String[] headers) throws IOException {
			writeHeaders = false;
			for (int i = 0; i < headers.length; i++) {	
				// Header ids are trimmed before lookup, because getFieldDispName is keyed by field
				// id.
				String header = headers[i].trim();

				writer.print(zcv.getFieldDispName(header));
			}
			writer.println();
		}

		public void end() {
			// Closing bw also ends the output of the CSVPrinter, which writes through it. Failures
			// are printed and not rethrown.
			if (bw != null) {
				try {
					bw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public boolean isDone() {
			// The count includes the two leading non-data lines. A batch that reached 1003 lines
			// reports false, and a shorter batch reports true.
			return count < 1003;
		}
	}

	public static void writeDelRowCSVFile(String appId, String viewId, String ownerName, String lastFetchTime, File file, ZDBRequest req, String subFormId) throws Exception {
		try {
			TargetURL url = getDeletedRecordsURL(appId, viewId, ownerName, lastFetchTime, subFormId);
			// The deleted-records fetch always uses ISC authentication, whatever the caller's mode
			// is.
			connectCreatorViaGet(url, true, req);
			BufferedReader br = null;
			BufferedWriter fw = null;
			CSVPrinter writer = null;
			file.createNewFile();
			try {
				br = new BufferedReader(new InputStreamReader(url.getResponseStream()));
				fw = new BufferedWriter(new FileWriter(file));
				writer = new CSVPrinter(fw);
				writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
				boolean isFirst = true;
				String curLine;
				// The response is copied line by line as raw text, not parsed as CSV. Only the
				// first line is checked for the leading 2944 error code.
				while ((curLine = br.readLine()) != null) {
					if(isFirst && curLine.split(",")[0].equals(2944+"")) {
						throw new ZDBException(CREATOR_CSV_EMPTY_RECORDS, null, (JSONObject)null, "Error Message :"+curLine);
					}
					isFirst = false;
					// A line that is exactly "ID" is renamed to "DELETEDIDS"; every other line is
					// written unchanged.
					writer.println(curLine.equals("ID")?"DELETEDIDS":curLine);
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (ZDBException ex) {
			// An empty result is not an error here. Any partial file is removed and the method
			// returns normally, so callers can test file.exists(). All other ZDBException codes
			// are rethrown.
			if (ex.isInstanceOf(CREATOR_CSV_EMPTY_RECORDS)) {
				if(file.exists()) {
					file.delete();
				}
				return;
			}
			throw ex;
		}
	}

	public static void writeColHeaderAlone(ZDBRequest req, File file, ZRCreatorViewInfo viewInfo) throws Exception {
		BufferedWriter fw = null;
		CSVPrinter writer = null;
		try {
			fw = new BufferedWriter(new FileWriter(file));
			writer = new CSVPrinter(fw);
			writer.setStrategy(CSVStrategy.DEFAULT_STRATEGY);
			// Writes one header row in the order of usrSelFields and skips fields that have no
			// display name, so the result matches the header that CSVFileWriter would write for an
			// empty export.
			for (Iterator<String> ite = viewInfo.usrSelFields.iterator(); ite.hasNext();) {
				String fieldDispName = viewInfo.getFieldDispName(ite.next());
				if(fieldDispName != null) {
					writer.print(fieldDispName);
				}
			}
			writer.println();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static JSONObject handleJSONResp(String resp) {
		JSONObject obj = null;
		LOGGER.log(Level.INFO, "Creator response : " + resp);
		try {
			obj = new JSONObject(resp);
			// Error checks run in order: errorcode 2954 gives CREATOR_NO_DEFAULT_WORKSPACE, then
			// an errorlist whose first code is 2952 gives CREATOR_INACTIVE_USER, and any other
			// errorlist gives CREATOR_UNHANDLED_ERROR.
			if (obj.has("errorcode") && obj.getInt("errorcode") == 2954) {
				throw new ZDBException(CREATOR_NO_DEFAULT_WORKSPACE, null, (JSONObject)null, resp);
			}
			if (obj.has("errorlist")) {
				JSONArray err = obj.getJSONArray("errorlist").getJSONObject(0).getJSONArray("error");
				if (err.getInt(0) == 2952) {
					throw new ZDBException(CREATOR_INACTIVE_USER, null, (JSONObject)null, resp);
				}
				throw new ZDBException(CREATOR_UNHANDLED_ERROR, null, (JSONObject)null, resp);
			}
		} catch (JSONException ex) {
			// A body that is not valid JSON, such as an HTML error page, is reported as
			// CREATOR_CONNECTIVITY_ERROR with the raw response.
			throw new ZDBException(CREATOR_CONNECTIVITY_ERROR, null, (JSONObject)null, resp);
		}
		return obj;
	}

	public static void connectCreatorViaGet(TargetURL url, boolean isISC, ZDBRequest req) throws Exception {
		try {
			url.addHeader("User-Agent", "ZohoReports", false, false);
			LOGGER.log(Level.INFO, "Creator URL for ZUID " + req.getZUID() + " : " + url.getURLForLogging());
			Object[] zdbISCObj = null;
			if (isISC) {
				// The ISC object is read from the request only in ISC mode. Otherwise null is
				// passed, and appendISCAuth gets isISC as false.
				zdbISCObj = (Object[]) req.getAttribute("ZCISCOBJ");
			}
			url.appendISCAuth(isISC, zdbISCObj, req);
			// A read that times out throws SocketTimeoutException, which is converted below into
			// CREATOR_CONNECTION_TIMEOUT.
			url.setReadTimeOut(30000);
			int status = url.execute();
			// handleResponse runs before any caller reads the body, so a caller that gets past
			// this line can treat the body as a success response.
			handleResponse(url, status);
		} catch (SocketTimeoutException ex) {
			throw new ZDBException(CREATOR_CONNECTION_TIMEOUT, null, (JSONObject)null, null, ex);
		}
	}

	public static void handleResponse(TargetURL url, int status) throws IOException {
		if (status != 200) {
			// The body is read here only to build the log message, which puts the response and the
			// status between "##" markers.
			String resp = url.getResponseAsString();
			String messageToLog = "##Response##" + resp + "##Status##" + status;
			// Status 2944 is mapped to the empty-records error that the CSV readers also raise.
			// Every other non-200 status becomes CREATOR_UNHANDLED_ERROR.
			if (status == 2944) {
				throw new ZDBException(CREATOR_CSV_EMPTY_RECORDS, null, (JSONObject)null, messageToLog);
			}
			throw new ZDBException(CREATOR_UNHANDLED_ERROR, null, (JSONObject)null, messageToLog);
		}
	}
	
	public static String getBaseURL() {
		String creatorHost = ZDBGlobalSettings.get("zr.creator.host");
		String baseUrl = "http://" + creatorHost + "/";
		return baseUrl;
	}

	public static TargetURL getAppsFetchURL(String appMethod) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "ZIGetallapps.do", TargetURL.Method.GET);
		// Both the personal and the shared fetch build this same request. appMethod does not
		// change the endpoint or the parameters.
		url.addParam("isnewdashboard", "true", false, true, false);
		url.addParam("type", "json", false, true, false);
		return url;
	}

	public static TargetURL getViewsFetchURL(String appId, String ownerName) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "ZIGetformslist.do", TargetURL.Method.GET);
		url.addParam("appid", appId, false, true, false);
		url.addParam("type", "json", false, true, false);
		url.addParam("zc_ownername", ownerName, false, true, false);
		url.addParam("enablecompid", "true", false, true, false);
		return url;
	}

	public static TargetURL getFieldsFetchURL(String appId, String viewId, String ownerName) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "ZIGetformmeta.do", TargetURL.Method.GET);
		url.addParam("appid", appId, false, true, false);
		url.addParam("formid", viewId, false, true, false);
		url.addParam("type", "json", false, true, false);
		url.addParam("sharedBy", ownerName, false, true, false);
		url.addParam("enablecompid", "true", false, true, false);
		url.addParam("metaData", "complete", false, true, false);
		return url;
	}

	public static TargetURL getViewDataFetchURL(String appId, String formId, String ownerName, String lastFetchTime, String selFields, String subFormId) throws Exception {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "ZIGetFormRecords.do", TargetURL.Method.GET);
		url.addParam("appid", appId, false, true, false);
		url.addParam("formid", formId, false, true, false);
		url.addParam("sharedBy", ownerName, false, true, false);
		url.addParam("formcompId", selFields, false, true, false);
		url.addParam("type", "csv", false, true, false);
		// subformcompid and modifiedTimeCriteria are added only when given, so a null
		// lastFetchTime asks for all records and not just changed ones.
		if(subFormId != null) {
			url.addParam("subformcompid", subFormId, false, true, false);
		}
		if (lastFetchTime != null) {
			url.addParam("modifiedTimeCriteria", lastFetchTime, false, true, false);
		}
		url.addParam("displayValueForMultiSelect", "true", false, true, false);
		// The record options are sent as one JSON string parameter,
		// {"optServiceID":true,"optDisplayValueForMultiSelect":true}.
		JSONObject recordProperties = new JSONObject();
		recordProperties.put("optServiceID", true);
		recordProperties.put("optDisplayValueForMultiSelect", true);
		url.addParam("recordProperties", recordProperties.toString(), false, true, false);
		return url;
	}

	public static TargetURL getDeletedRecordsURL(String appId, String viewId, String ownerName, String lastFetchTime, String subFormId) {
		String baseURL = getBaseURL();
		TargetURL url = new TargetURL(baseURL + "ZIDeletedRecords.do", TargetURL.Method.GET);
		url.addParam("appid", appId, false, true, false);
		url.addParam("formid", viewId, false, true, false);
		url.addParam("sharedBy", ownerName, false, true, false);
		url.addParam("type", "csv", false, true, false);
		// Unlike the data fetch, startdate is added whether or not lastFetchTime is null.
		url.addParam("startdate", lastFetchTime, false, true, false);
		if(subFormId != null) {
			url.addParam("subformcompid", subFormId, false, true, false);
		}
		return url;
	}

	public static String getGMTTimeString(long lastFetchTime) throws Exception {
		// Converts a millisecond timestamp into the service's "dd-MMM-yyyy HH:mm:ss" text in GMT,
		// as expected by the time criteria of the fetch URLs.
		return ConnectorUtil.getGMTTimeStringForConn("dd-MMM-yyyy HH:mm:ss", lastFetchTime, ConnectorService.CREATOR.getService());
	}

	public static String getModuleStatus(ZDBRequest req, int status) {
		String str = null;
		switch (status) {
		// Status -1 and any status not listed return null. Statuses 200 and 300 share one message.
		case -1:
			break;
		case 0:
			str = I18NAPI.getValForRequest(req, "zrpt.zpinteg.mod_to_be_initiated");
			break;
		case 100:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_initfetch_success");
			break;
		case 200:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
			break;
		case 300:
			str = I18NAPI.getValForRequest(req, "zrpt.conn.mod_sync_success");
			break;
		}
		return str;
	}

	public static List<Long> getCreatorAppsForDB(long dbId) throws Exception {
		String sql = SQLQueryAPI.getSQLString("ZDBGetCreatorAppsForDB", new Object[][]{{"DBID", dbId}});
		// The ids are read from the first result column of the query.
		return SQLQueryAPI.getAsList(sql, 1, new RptSQLAdapter(dbId));
	}

	public static void insertCreatorConnInfo(long connDBInfoId, long appId) throws Exception {
		SQLQueryAPI.executeUpdate("ZDBInsCreatorConnInfo", new Object[][]{{"CONNDBINFOID", connDBInfoId}, {"APPLICATIONID", appId}}, null);
	}

	public static ArrayList<Object[]> getAllImpFormsInDB(long dbId) throws Exception {
		String qry = SQLQueryAPI.getSQLString("ZDBGetCreatorImpFormsInDB", new Object[][]{{"DBID", dbId}});
		// Each array is one result row of imported forms for the database, in the query's column
		// order.
		return SQLQueryAPI.getAsListOfArray(qry, new RptSQLAdapter(dbId));
	}
}
