/*
 * Supplies the People connector's scheduler task details and builds the organisation list and
 * form/field tree used during connector setup. getOrgList and getOrgDetails both obtain a refresh
 * token, exchange it for a one-hour access token, call ZRZPeopleUtil fetchers, and revoke the
 * internal refresh token in their finally blocks whether or not the call failed. getOrgDetails
 * pages through the portal's forms, turns each form into a module with its selectable fields, and
 * groups the modules by tab into categories. A single shared instance is exposed through
 * getInstance.
 */
package com.zoho.reports.connector.zohopeople;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.zoho.reports.connector.ConnectorCommonInfo;
import com.zoho.reports.connector.ConnectorConstants;
import com.zoho.reports.connector.ConnectorDBInfo;
import com.zoho.reports.connector.ConnectorService;
import com.zoho.reports.connector.ConnectorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZRZPeopleCommonInfo extends ConnectorCommonInfo implements ConnectorConstants, ZRZPeopleConstants
{
    /**
     * Each array holds, in order, a task name, a fully qualified task class name and an id label;
     * the sync trigger and sync-now arrays name the same task class.
     */
    public static final String ZPEOPLE_INITIAL_SCH_MONITOR_DETS[] = {"ZPeopleInitialSchTask","com.zoho.reports.connector.zohopeople.ZRZPeopleInitialSchTask", "ZPPLINITIALDBID"};
    public static final String ZPEOPLE_SYNC_SCH_TRIGGER_DETS[] = {"ZPeopleSyncTriggerTask" ,"com.zoho.reports.connector.zohopeople.ZRZPeopleSyncTriggerTask","ZPPLSYNCDBID"};
    public static final String ZPEOPLE_SYNCNOW_SCH_DETS[] = {"ZPeopleSyncNowSchTask" ,"com.zoho.reports.connector.zohopeople.ZRZPeopleSyncTriggerTask", "ZPPLSYNCNOWDBID"};
    public static final String ZPEOPLE_SYNC_SCH_MONITOR_DETS[] = {"ZPeopleSyncMonitorTask", "com.zoho.reports.connector.zohopeople.ZRZPeopleSyncSchTask", "ZPPLSYNCMONITORDBID"};
    public static final String ZPEOPLE_NEW_COL_SCH_DETAILS[] = {"ZPeopleNewColSchDetails", "com.zoho.reports.connector.zohopeople.ZRZPeopleNewColMonitorTask", "ZPPLNEWCOLCONNDBID"};
    
    private static final Logger LOGGER = Logger.getLogger(ZRZPeopleCommonInfo.class.getName());
    
    /**
     * Created eagerly at class load and returned by getInstance, although the public constructor
     * still lets other instances be made.
     */
    private static ZRZPeopleCommonInfo zrzPeopleCommonInfo = new ZRZPeopleCommonInfo();
    
    public ZRZPeopleCommonInfo()
    {
        super(ConnectorService.ZOHOPEOPLE.getGroup());
    }
    
    public static ConnectorCommonInfo getInstance()
    {
        return zrzPeopleCommonInfo;
    }
    
    @Override
    public String[] getInitialFetchSchDetails() 
    {
        return ZPEOPLE_INITIAL_SCH_MONITOR_DETS;
    }
    
    @Override
    public String[] getSyncFetchSchDetails() 
    {
        return ZPEOPLE_SYNC_SCH_TRIGGER_DETS;
    }
    
    @Override
    public String[] getSyncNowSchDetails() 
    {
        return ZPEOPLE_SYNCNOW_SCH_DETS;
    }
    
    public String[] getNewColMonitorDetails()
    {
        return ZPEOPLE_NEW_COL_SCH_DETAILS;
    }

    @Override
    public ConnectorDBInfo getConnectorDBInfo(long connectorDBInfoId,ZDBRequest req) throws Exception 
    {
        return new ZRZPeopleDBInfo(connectorDBInfoId,req);
    }

    
    @Override
    public String getClientNameMsg(ZDBRequest req)
    {
        return I18NAPI.g(req, "zr.org.js.orgname");
    }

    @Override
    public JSONObject getOrgList(ZDBRequest req, String service) throws Exception {
    	try {
    		String serviceName = ZRZPeopleUtil.getZPeopleServiceName();
    		// No connector DB info id is passed here, matching the new-setup branch of
    		// getOrgDetails.
    		String oauthRefToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, getConsumerKey(service), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), null);
    		// The refresh token is stored on the request under REFRESHTOKEN, and the finally block
    		// passes this same request to revokeInternalRefTokenAndSkipOnError.
    		req.setAttribute("REFRESHTOKEN", oauthRefToken); //No I18N
    		String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, req.getZUID(), serviceName, getConsumerKey(service), oauthRefToken);
    		JSONArray portals = ZRZPeopleUtil.getAllOrganizations(req,userOAuthToken);
    		JSONObject portalsObj = new JSONObject();
    		portalsObj.put("portals", portals);//No I18N
    		return portalsObj;
    	}catch (Exception e) {
			LOGGER.log(Level.SEVERE, "GetOrgList Error -> ", e);
			// The exception is rethrown after logging so callers still see it, and the finally
			// block still runs.
			throw e;
    	}
         finally {
            ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
        }
    }

	@Override
	public JSONObject getOrgDetails(ZDBRequest req, String service, Long dbId, Long connDBInfoId, String portalId) throws Exception {
		try {
			String oauthToken = null;
			JSONArray disabledFormslist = new JSONArray();
			JSONObject orgDetails = new JSONObject();
			JSONArray categoriesArray = new JSONArray();
			HashMap<String,JSONObject> categories = new HashMap<String, JSONObject>();
			String serviceName = ZRZPeopleUtil.getZPeopleServiceName();
			// Only an existing connector with no portal given takes its portal id from the
			// connector and ties the token lookup to connDBInfoId; every other case, including a
			// given portal with a connDBInfoId, fetches a token without a connector id and stores
			// it on the request.
			if(connDBInfoId != null && portalId == null) {
				ZRZPeopleConnector zpc = new ZRZPeopleConnector(connDBInfoId,req);
				portalId = zpc.getUniqueClientId();
				oauthToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, getConsumerKey(service), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), connDBInfoId);
			}else {
				oauthToken = ZRZPeopleUtil.getOAuthRefreshTokenForUser(req, getConsumerKey(service), serviceName, ConnectorUtil.getFullOAuthAPIScopes(ZRZPeopleConstants.ZPEOPLE_API_SCOPES, serviceName), req.getZUID(), null);
				req.setAttribute("REFRESHTOKEN", oauthToken); //No I18N
				
			}
			String userOAuthToken = ZRZPeopleUtil.getOneHourValidOAuthToken(req, req.getZUID(), serviceName, getConsumerKey(service), oauthToken);
			JSONArray forms;
			// t is the 1-based page number sent to getFormsList.
			int t = 1;
			// forms are fetched page by page; a full page of 20 means more may follow
			do {
				forms = ZRZPeopleUtil.getFormsList(req,portalId,userOAuthToken, t);
				for (int i = 0; i < forms.length(); i++) {
					JSONArray modules = new JSONArray();
					JSONObject formObject = new JSONObject();
					JSONObject moduleJson = new JSONObject();
					// These flags arrive as strings, so Boolean.parseBoolean treats anything but a
					// case-insensitive "true" as false.
					boolean isVisible = Boolean.parseBoolean(forms.getJSONObject(i).getString("isVisible")); //NO I18N
					boolean isCustom = Boolean.parseBoolean(forms.getJSONObject(i).getString("iscustom"));  //NO I18N
					// Custom forms are keyed by componentId and standard forms by formLinkName;
					// this value becomes the module name and the disabled-list entry.
					String formlink_name =  isCustom ?forms.getJSONObject(i).getString("componentId"): forms.getJSONObject(i).getString("formLinkName");  //NO I18N
					String tabId = forms.getJSONObject(i).getString("tabId"); // NO I18N
					String tabname = forms.getJSONObject(i).getString("tabName"); // NO I18N
					if(!isVisible) {
						disabledFormslist.put(formlink_name);
					}
					JSONArray formfields = new JSONArray();
					JSONArray fields = forms.getJSONObject(i).getJSONArray("fields");
					formObject.put("displayName", tabname);  //NO I18N
					moduleJson.put("name", formlink_name);    //NO I18N
					moduleJson.put("displayLabel", forms.getJSONObject(i).getString("displayName"));  //NO I18N
					// A module is mandatory only when it is a standard, visible form with at least
					// one field.
					moduleJson.put("mandatory", isCustom || fields.length() <= 0 || !isVisible ? false : true);  //NO I18N
					moduleJson.put("disable_selection", (!isVisible));  //NO I18N
					for (int j = 0; j < fields.length(); j++) {
						JSONObject field = fields.getJSONObject(j);
						JSONObject fieldObject = new JSONObject();
						String displayName = field.getString("display_name"); // NO I18N
						// Type 31 is treated as a subform: its disabled state comes from isVisible
						// instead of isdisabled, it is never a system field, and it is always
						// keyed by id.
						boolean isSubFormFld = (field.getInt("type") == 31); // No I18N
						boolean isDisabled = isSubFormFld ? (!(Boolean.parseBoolean(field.getString("isVisible")))) : Boolean.parseBoolean(field.getString("isdisabled"));  //NO I18N
						boolean isSysField = isSubFormFld ? false : Boolean.parseBoolean(field.getString("isSystemField")); //NO I18N
						// System fields on ordinary forms are keyed by label_name and all others
						// by id.
						String field_id = (!isSubFormFld && isSysField) ?field.getString("label_name"): field.getString("id"); 
						// Fields whose type is not in PEOPLE_VS_ZR_DATATYPE_MAP are left out, and
						// for a subform field this also leaves out all of its sub-fields.
						boolean isValidDatatype = ZRZPeopleUtil.PEOPLE_VS_ZR_DATATYPE_MAP.containsKey(field.getInt("type")); // NO I18N
						if(isValidDatatype) {
							fieldObject.put("id", field_id); //NO I18N
							fieldObject.put("displayLabel", displayName); //NO I18N
							fieldObject.put("type", (field.getInt("type"))); //NO I18N
							fieldObject.put("isMandatory", isSysField && !isDisabled); //NO I18N
							fieldObject.put("disable_selection", isDisabled); //NO I18N
	
							if(isSubFormFld) {
								JSONArray subFormFields = field.getJSONArray("subformfields"); // No I18N
								JSONArray subFormsfieldsArray = new JSONArray();
								for (int k = 0; k< subFormFields.length(); k++) {
									JSONObject subFormField = subFormFields.getJSONObject(k);
									// Sub-field flags are cast as JSON booleans rather than parsed
									// from strings, so a non-Boolean value makes this cast throw.
									boolean isSysTemField = (boolean)subFormField.get("isSystemField");
									JSONObject subFormFieldsObject = new JSONObject();
									subFormFieldsObject.put("id", (isSysTemField ? subFormField.get("label_name") : subFormField.get("id"))); //No I18N
									subFormFieldsObject.put("displayLabel", (subFormField.get("display_name"))); //NO I18N
									subFormFieldsObject.put("type", (subFormField.get("type"))); //NO I18N
									subFormFieldsObject.put("isMandatory", isSysTemField); //NO I18N
									// Each sub-field points back to its subform's field_id, while
									// top-level fields carry the literal NotParentMod.
									subFormFieldsObject.put("parentMod", field_id); // No I18N
									subFormsfieldsArray.put(subFormFieldsObject);
								}
								fieldObject.put("sub_fields", subFormsfieldsArray);
								fieldObject.put("isModule", true);
							}else {
								fieldObject.put("parentMod", "NotParentMod"); //NO I18N
								fieldObject.put("isModule", false); //NO I18N
							}
							formfields.put(fieldObject);
						}
					}
					moduleJson.put("fields", formfields);   // No I18N
					// Modules are grouped by tabId: the existing modules array is extended in
					// place and the entry is replaced by a new object carrying this form's
					// tabName, so two forms in one tab end as one category holding both modules.
					if(categories.keySet().contains(tabId))
					{
						JSONObject category = categories.get(tabId);
						modules = category.getJSONArray("modules");
						modules.put(moduleJson);
						formObject.put("modules", modules);
						categories.put(tabId, formObject);
					}else
					{
						modules.put(moduleJson);
						formObject.put("modules", modules);
						categories.put(tabId, formObject);
					}
				}
				t++;
			}while (forms.length() == 20);
			// HashMap iteration order is unspecified, so the categories come out in no guaranteed
			// order.
			Iterator itr = categories.keySet().iterator(); 
			while(itr.hasNext())
			{
				String catId = (String) itr.next();
				categoriesArray.put(categories.get(catId));
			}
			orgDetails.put("categories", categoriesArray);
			return orgDetails;
		}catch (Exception e) {
			LOGGER.log(Level.SEVERE, "GetOrgDetails Error -> ", e);
			throw e;
		}finally {
			ConnectorUtil.revokeInternalRefTokenAndSkipOnError(req);
		}
	}

    @Override
    public void checkIfUserCanSetup(ZDBRequest req, String service, Long connId, String module , String clientID) throws Exception {
        // The check is made with "portal" as the client type and connId is not used; clientID is
        // concatenated into a string, so a null becomes "null".
        ConnectorUtil.checkIfUserCanSetup(req,service,"portal",module,clientID+""); // No I18N
    }
}
