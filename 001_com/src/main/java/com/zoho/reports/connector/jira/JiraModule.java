/*
 * Base for connector modules that turn API response records into CSV files. Construction loads the
 * module's default columns and attributes. processAllFields builds the field info map, the
 * matching-column list and an empty custom-field map, and insCustomFields then fills that map from
 * the account's custom fields. setModuleData must supply the record array before writeDataToCSV
 * flattens it row by row, either directly or through a nested path, resolving each cell by a
 * comma-separated key path with per-field fallbacks.
 */
package com.zoho.reports.connector.jira;

import com.adventnet.persistence.ZDBPackageAccessUtil;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.metadata.ZDBUserDefinedTypeAPI;
import com.adventnet.zoho.db.util.ZDBFileUtil;
import com.zoho.reports.connector.ConnectorColumnModification;
import com.zoho.reports.connector.ConnectorModuleInfo;
import com.zoho.reports.connector.JSONDefaultLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.csv.CSVPrinter;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public abstract class JiraModule extends ConnectorModuleInfo {

	private static final Logger LOGGER = Logger.getLogger(JiraModule.class.getName());
	public JIRAConnector conn;
	public String isParent;
	public List<String> subModules = null;
	/**
	 * Comma-separated key path from each record to an array of nested rows; empty means each
	 * record is one row.
	 */
	public String nestedPath;
	/**
	 * Keyed by display name, so a later custom field with the same name replaces an earlier one;
	 * null until processAllFields runs.
	 */
	public Map<String, CustomField> customFields;
	private ArrayList<String> matchCols; //NOTE:Need to reset this whenever processAllFields() method is called.
	private JSONArray moduleData;

	private JiraModule(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception {
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}

	public JiraModule(JIRAConnector conn, Object[] connModInfoDet, ZDBRequest req) throws Exception {

		// The default columns looked up by element 4 of connModInfoDet serve both as the
		// user-selected field names (their key set) and as the complete field definitions.
		this(conn.getDBInfo().getDBID(), new ArrayList<String>(JIRAConnUtil.modVsDefaultCols.get(connModInfoDet[4]).keySet()), connModInfoDet, JIRAConnUtil.modVsDefaultCols.get(connModInfoDet[4]), req);

		this.conn = conn;

		isParent = getAttribute("isParent");
		// An empty attribute gives null rather than a one-element list holding "".
		subModules = getAttribute("subModules").equals("") ? null : Arrays.asList(getAttribute("subModules").split(","));
		nestedPath = getAttribute("nestedResponseKey");

	}

	public int writeDataToCSV(String modDir, JIRADataFactory dataFactory, String accessToken, String service) throws Exception {

		File file = ZDBFileUtil.createNewFile(modDir, getModuleString() + System.currentTimeMillis() + ".csv");
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		CSVPrinter csvOut = new CSVPrinter(bw);

		// Both parseRow variants iterate the same getFieldInfoList(0) list, so each data row's
		// cells follow header order.
		csvOut.println((String[]) getFieldInfoList(0).toArray(new String[0]));

		if (!"".equals(nestedPath))
		{
			parseRow(moduleData, csvOut, nestedPath, service);
		}
		else
		{
			parseRow(moduleData, csvOut, service);
		}
		bw.close();
		return 0;
	}

	/**
	 * Example: path "users,items" on {"users":{"items":[...]}} returns the array. A missing key
	 * yields null, and once res is not a JSONObject the remaining keys leave it unchanged. An
	 * empty path returns res as given.
	 */
	public Object getObjFromPath(Object res, String path) {
		String[] subObjs = path.split(",");
		for (String subOb : subObjs)
		{
			if (subObjs.length == 1 && subOb.equals(""))
			{
				break;
			}

			if (res instanceof JSONObject)
			{
				res = ((JSONObject) res).get(subOb);
			}
		}
		return res;
	}

	public void parseRow(JSONArray modData, CSVPrinter csvOut, String service) throws Exception {

		for (Object data : modData)
		{

			for (Object field : getFieldInfoList(0))
			{
				// With hasCustomFields "true", every field goes through parseCustomFields, which
				// falls back to parseField for names that are not custom fields.
				if (getAttribute("hasCustomFields").equals("true"))
				{
					parseCustomFields(field.toString(), data, csvOut, service);
					continue;
				}
				parseField(field, csvOut, data);
			}
			csvOut.println("");
		}

	}

	public void parseRow(JSONArray modData, CSVPrinter csvOut, String nestedPath, String service) throws Exception {

		for (Object data : modData)
		{

			// Fields whose isLine attribute is true are resolved once against the outer record and
			// repeated on each of its nested rows.
			Map<String, Object> commonElements = new HashMap();
			for (Object field : getFieldInfoList(0))
			{
				String flag = getFieldAttribute(field.toString(), "isLine");
				if (flag != null && Boolean.parseBoolean(flag))
				{
					commonElements.put(field.toString(), getObjFromPath(data, getFieldAttribute(field.toString(), "path")));
				}
			}
			data = getObjFromPath(data, nestedPath);
			// A record without the nested array produces no rows instead of failing the cast
			// below.
			data = (data == null) ? new JSONArray() : data;

			for (Object rowData : (JSONArray) data)
			{

				for (Object field : getFieldInfoList(0))
				{
					if (commonElements.containsKey(field.toString()))
					{
						csvOut.print((String) commonElements.get(field.toString()));
						continue;
					}
					parseField(field, csvOut, rowData);
				}
				csvOut.println("");
			}
		}

	}

	public void parseCustomFields(String field, Object rowData, CSVPrinter csvOut, String service) //called from parseRow
	{
		// If the lookup or formatting throws, nothing is printed for this cell.
		try
		{
			String[] fieldNames = customFields.keySet().toArray(new String[0]);

			if (Arrays.asList(fieldNames).contains(field))
			{
				CustomField cf = customFields.get(field);
				// The value is read from the record's "fields" object by the custom field's id,
				// not its display name, then formatted by parseCustomFieldValue for its type.
				String value = JIRAConnUtil.parseCustomFieldValue(JIRAConnUtil.getFieldFromJO((JSONObject) JIRAConnUtil.getFieldFromJO(rowData, "fields"), cf.fieldId), cf, service);

				if (cf.typeId == ZDBUserDefinedTypeAPI.PLAIN.longValue())
				{
					csvOut.print(value);
				}
				else
				{
					csvOut.print(value);
				}
			}
			else
			{
				parseField(field, csvOut, rowData);
			}
		}
		catch (Exception e)
		{
		}
	}

	public void parseField(Object field, CSVPrinter csvOut, Object data) {

		try
		{
			// A field with no definition gets path "", which returns the whole record.
			Object value = this.getObjFromPath(data, getFieldAttribute(field.toString(), "path"));
			if (value == null)
			{
				// onNull is "" when not defined, so a missing value prints as an empty cell.
				value = getFieldAttribute(field.toString(), "onNull");
			}

			// An empty JSON array renders as "[]" and is blanked; -1 is also blanked, but only in
			// the "Work Ratio" column.
			if (value.toString().equals("[]") || ((field.toString().equals("Work Ratio") && value.toString().equals("-1"))))
			{
				value = "";
			}

			csvOut.print(String.valueOf(value));
		}
		catch (Exception e)
		{
		}

	}

	private String getAttribute(String attr) throws Exception {
		// Module details are looked up by element 4 of the module info array; a missing attribute
		// returns "".
		String attributeVal = JIRAConnUtil.modidVsDetails.get(this.getModInfoDets()[4]).getStringVal(attr, "");
		attributeVal = (attributeVal == null) ? "" : attributeVal;
		return attributeVal;
	}

	private String getFieldAttribute(String fieldName, String fieldAttribute) throws Exception {
		String tmp = null;
		// A field absent from completeModFields, such as a custom field added only to
		// completeFieldsMap, gets "" for every attribute.
		if (((LinkedHashMap) this.completeModFields).get(fieldName) != null)
		{
			tmp = ((JSONDefaultLoader.Field) ((LinkedHashMap) this.completeModFields).get(fieldName)).getStringVal(fieldAttribute, "");
		}
		return (tmp == null) ? "" : tmp;
	}

	/**
	 * Requires processAllFields to have run, since customFields is created there; running
	 * processAllFields again empties it.
	 */
	public void insCustomFields(String accessToken) throws Exception {

		JSONArray fieldsArray = JIRAConnUtil.getCustomFields(req, this.conn, accessToken);

		for (Object field : fieldsArray)
		{

			JSONObject fieldJson = (JSONObject) field;
			if (Boolean.parseBoolean(String.valueOf(JIRAConnUtil.getFieldFromJO(fieldJson, "custom"))))
			{
				String type = (String) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(fieldJson, "schema"), "type");
				// For array fields the element type is used, so an array of "user" items maps like
				// a single "user" and is stored as PLAIN.
				type = type.equals("array") ? (String) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(fieldJson, "schema"), "items") : type;
				String displayName = (String) JIRAConnUtil.getFieldFromJO(fieldJson, "name");

				//These fields are not added as custom fields
				if (displayName.equals("Sprint") || displayName.equals("Satisfaction") || displayName.equals("Approvals") || type.equals("sd-servicelevelagreement"))
				{
					continue;
				}

				String fieldId = (String) JIRAConnUtil.getFieldFromJO(fieldJson, "id");
				Long typeId = getTypeId(type);

				// Types outside getTypeId's list are not registered as custom fields.
				if(typeId == null) //for unhandled fields
				{
					continue;
				}

				CustomField cf = new CustomField(this.getModuleInfoId(), fieldId, displayName, type, typeId);
				// Stored under the display name, which parseCustomFields matches against field
				// names, while the two column collections updated below use fieldId.
				customFields.put(displayName, cf);

			}

		}
		addCfsTocompleteFieldsMap();
		addCfsToUsrSelFields();

	}

	public void setModuleData(JIRADataFactory df) throws Exception {

		String respObj = getAttribute("responseKey");

		// The factory object under this module's responseKey attribute must be a JSONArray, or the
		// cast fails.
		this.moduleData = (JSONArray) df.getObjFromFactory(respObj);
	}

	public void setModuleData(JSONArray data) /* This is to set moduleData when response source for the module is direct and not through factory. */ {
		this.moduleData = data;
	}

	private Long getTypeId(String type) {
		switch (type)
		{
			case "string":
			case "any":
			case "user":
			case "option":
				return ZDBUserDefinedTypeAPI.PLAIN;
			case "datetime":
			case "date":
				return ZDBUserDefinedTypeAPI.DATE;
			case "number":
				return ZDBUserDefinedTypeAPI.DECIMAL_NUMBER;
			case "sd-customerrequesttype":
				return ZDBUserDefinedTypeAPI.POSITIVE_NUMBER;
			default:
				return null;
		}

	}

	/*
	Collects the ids of both inward and outward linked issues.
	 */
	public List<String> getLinkedIssues(Object obj) throws Exception {

		// An empty-string input returns a one-element list holding ""; otherwise each link
		// contributes its inward id, then its outward id, when present.
		List<String> linkedIssues = new ArrayList();
		//Empty issue links field
		if (obj.toString().equals(""))
		{
			linkedIssues.add(obj.toString());
			return linkedIssues;
		}

		JSONArray linksJson = (JSONArray) obj;
		for (Object link : linksJson)
		{
			JSONObject jsonLink = (JSONObject) link;
			String inwardIssue = (String) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(jsonLink, "inwardIssue"), "id");
			String outwardIssue = (String) JIRAConnUtil.getFieldFromJO(JIRAConnUtil.getFieldFromJO(jsonLink, "outwardIssue"), "id");

			if (inwardIssue != null && inwardIssue.length() > 0)
			{
				linkedIssues.add(inwardIssue);
			}
			if (outwardIssue != null && outwardIssue.length() > 0)
			{
				linkedIssues.add(outwardIssue);
			}

		}
		return linkedIssues;
	}

	@Override
	public void processAllFields() throws Exception {
		// matchCols and customFields are both rebuilt on every call, so custom fields must be
		// loaded again afterwards with insCustomFields.
		this.matchCols = new ArrayList(); /*RESET HERE*/

		for (String field : ((LinkedHashMap<String, JSONDefaultLoader.Field>) this.completeModFields).keySet())
		{
			JSONDefaultLoader.Field fieldInfo = (JSONDefaultLoader.Field) ((LinkedHashMap) this.completeModFields).get(field);
			JIRAConnFieldInfo jiraFieldInfo = new JIRAConnFieldInfo(fieldInfo);
			boolean matchCol = fieldInfo.getBooleanVal("isMatchingCol", false);

			if (matchCol)
			{
				matchCols.add(fieldInfo.getStringVal("displayName"));
			}

			this.completeFieldsMap.put(field, jiraFieldInfo);
		}

		loadCustomFields();
	}

	public void addCfsToUsrSelFields() {

		if (!this.customFields.isEmpty())
		{
			// Removing each id before adding it moves it to the end of usrSelFields without
			// duplicating it when this runs more than once.
			for (CustomField cf : this.customFields.values())
			{
				this.usrSelFields.remove(cf.fieldId);
			}
			for (CustomField cf : this.customFields.values())
			{
				this.usrSelFields.add(cf.fieldId);
			}
		}

	}

	public void addCfsTocompleteFieldsMap() throws Exception {
		for (CustomField cf : this.customFields.values())
		{
			JIRAConnFieldInfo jiraFieldInfo = new JIRAConnFieldInfo(cf);
			completeFieldsMap.put(cf.fieldId, jiraFieldInfo);
		}
	}

	private void loadCustomFields() throws Exception {
		this.customFields = new HashMap<>();

	}

	public void doColumnModification() throws Exception {
		LOGGER.log(Level.INFO, "Modifying columns for module : {0}", new Object[]
			{
				this.getModuleString()
			});
		final long objId = this.getObjId();
		// Column deletion runs before modification, both inside one invokeInTransaction callback
		// that returns true.
		final ConnectorColumnModification cm = new ConnectorColumnModification(objId, req, this.getFieldsMapForColMod(), null);
		ZDBPackageAccessUtil.invokeInTransaction(new ZDBPackageAccessUtil.InvokeInsideTransaction() {
			@Override
			public boolean executeCode(Object callBackData) throws Exception {
				cm.doDelColProcess();
				cm.doModColProcess();
				return true;
			}
		}, null);
	}

	/**
	 * matchCols is null until processAllFields runs, so that must be called first.
	 */
	public String[] getMatchCols() {
		String[] cols = new String[matchCols.size()];
		cols = matchCols.toArray(cols);
		return cols;
	}
}
