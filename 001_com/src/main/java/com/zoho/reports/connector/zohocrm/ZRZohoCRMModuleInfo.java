/*
 * Builds the CRM module's field list from the metadata passed as completeModFields and rewrites
 * CSV headers with the chosen fields' display names. processAllFields indexes the metadata by API
 * name and adds a synthetic Id field. It then creates one ZRZohoCRMFieldInfo per requested column,
 * filling completeFieldsMap and rebuilding usrSelFields in the requested order.
 * writeProperHeaderToFile reads those two collections, so it gives the expected header only after
 * processAllFields has run.
 */
package com.zoho.reports.connector.zohocrm;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.util.ZDBGeneralUtil;
import com.zoho.reports.connector.ConnectorFieldInfo;
import com.zoho.reports.connector.ConnectorModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZohoCRMModuleInfo extends ConnectorModuleInfo{
	
	private static final Logger LOGGER = Logger.getLogger(ZRZohoCRMModuleInfo.class.getName());
	
	public ZRZohoCRMModuleInfo(long dbId, ArrayList<String> usrSelFields, Object[] connModInfoDet, Object completeModFields, ZDBRequest req) throws Exception {
		super(dbId, usrSelFields, connModInfoDet, completeModFields, req);
	}
	
	@Override
	public void processAllFields() throws Exception{
		
		// completeModFields must be a map keyed 0 to 3: the column name array, metadata JSON
		// holding a fields array, a module id used only in logs, and the org locale, which
		// defaults to en_US when absent.
		HashMap<Integer,Object> colNameTypeMap = (HashMap<Integer,Object>)this.completeModFields;
		String[] colNameList = (String[])colNameTypeMap.get(0);
		JSONObject fieldMetdataInfo = (JSONObject)colNameTypeMap.get(1);
		String modId = (String)colNameTypeMap.get(2);
		String orgLocale = (String)(colNameTypeMap.get(3) != null ? colNameTypeMap.get(3) : "en_US");
		HashMap<String, JSONObject> fieldMap = new HashMap<String, JSONObject>();
		JSONArray fieldsArr = fieldMetdataInfo.getJSONArray("fields");
		for(int i= 0; i < fieldsArr.length(); i++){
			JSONObject fieldObj = fieldsArr.getJSONObject(i);
			String apiName = fieldObj.getString("api_name");
			// Every field carries the org locale so ZRZohoCRMFieldInfo can derive currency
			// separators from it.
			fieldObj.put("zrcurrencylocale",orgLocale);
			fieldMap.put(apiName, fieldObj);
			
		}
		
		// Id is added after the loop, so it replaces any metadata field also named Id, and it is
		// always typed bigint.
		JSONObject idObj = new JSONObject();
		idObj.put("api_name", "Id");
		idObj.put("field_label", "Id");
		idObj.put("data_type", "bigint");
		idObj.put("zrcurrencylocale",orgLocale);
		
		fieldMap.put("Id", idObj);
		
		// The selection is rebuilt from colNameList: names the metadata lacks are logged and
		// dropped, and a name listed twice is added twice.
		this.usrSelFields.clear();
		for (String colName : colNameList) {
			JSONObject jsonObj = fieldMap.get(colName);
			if(jsonObj == null) {
				LOGGER.log(Level.INFO, "COLNAME not found: "+modId+"   "+colName);
				continue;
			}
			ZRZohoCRMFieldInfo fieldInfo = new ZRZohoCRMFieldInfo(jsonObj);
			this.completeFieldsMap.put(fieldInfo.getConnUniqueName(), fieldInfo);
			this.usrSelFields.add(fieldInfo.getConnUniqueName());
		}
		
		
	}
	
	/**
	 * <PRE>
	 * This method will write the display names of the selected fields as the header line of every file in the directory.
	 * 
	 * </PRE>
	 * @throws Exception 
	 */
	public void writeProperHeaderToFile(File crmModDir) throws Exception{
		ArrayList<String> correctDispNames = new ArrayList<String>();
		// Selected names without a field entry are skipped, so the header can have fewer columns
		// than the selection.
		for(int i=0; i< this.getSelectedFields().size(); i++){
			ConnectorFieldInfo fieldInfo = (ConnectorFieldInfo) this.completeFieldsMap.get(this.getSelectedFields().get(i));
			if(fieldInfo != null){
				correctDispNames.add(fieldInfo.getZRDisplayName());
			}
				
		}
		
		// listFiles returns null for a path that is not a readable directory, which fails here; an
		// empty file makes lines.set(0) throw because there is no first line to replace.
		for(File file : crmModDir.listFiles()){
			List<String> lines = FileUtils.readLines(file);
				// Names are joined as CSV with a double quote as the quote character; readLines
				// and writeLines use the platform default charset.
				lines.set(0 , ZDBGeneralUtil.getListAsCSV(correctDispNames, '"', true));
			FileUtils.writeLines(file,lines);
		}
		
	}
	

	


	/**
	 * Names the module by its CRM module id, which getModuleString then returns.
	 */
	public void setLabel(String label)
	{
		moduleString = label;
	}
}
