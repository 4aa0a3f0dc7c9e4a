/*
 * Builds the page-specific CRM Plus UI configuration for a request and stores it as request
 * attributes, then turns chosen attributes back into one JSON string. handleUIChanges reads the
 * user, service-org, DB-owner and Zia flags once, picks a local ZRCRMPlusUI class by the
 * LANDINGPAGE attribute, and calls all six interface methods. Each non-null result goes into a
 * "crmplus_" attribute. getUIContAsJSON is meant to run afterwards with those attribute names, and
 * it keys each value by the text after the last underscore.
 */
package com.zoho.db.zohoone;

import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.sas.ZDBSecurityProvider;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZRCRMPlusUIModel {

	/**
	 * Contract each landing-page class fills in; a null return means handleUIChanges sets no
	 * attribute for that part, while getServcieAdminSOID feeds "crmplus_currentservicesoid".
	 */
	interface ZRCRMPlusUI {
		public JSONObject getModule() throws JSONException;

		public JSONObject getDepartment() throws JSONException, Exception;

		public JSONObject getNotification() throws JSONException, Exception;

		public JSONObject getOption() throws JSONException, Exception;

		public Long getServcieAdminSOID();

		public JSONObject getOptionActions() throws JSONException, Exception;
	}

	/**
	 * Method to handle the CRM Plus UI Components
	 * 
	 * @param request
	 * @throws JSONException
	 * @throws Exception
	 */
	public static void handleUIChanges(ZDBRequest request) throws JSONException, Exception {
		I18NMap i18n = I18NAPI.get(request);
		ZRCRMPlusUI crmplusUI = null;

		long zuid = request.getZUID();

		boolean isZohoSuiteUserActive = ZohoSuiteHandlerUtil.isZohoSuiteUserActive(zuid);
		boolean isZohoSuiteUserTrialExpired = ZRSuite.isSuiteOrgUserExpiredByZuId(zuid);
		// Resource access needs an active suite user whose trial has not expired: active=true,
		// expired=false gives true; an inactive user gives false without looking at expiry.
		boolean canZohoSuiteUserAccessResource = (isZohoSuiteUserActive) ? !isZohoSuiteUserTrialExpired : false;

		// The attribute must already hold a Long; it is unboxed here, and the resolved creator
		// zuid is later compared with the caller's zuid to decide whether "adddepartment" appears.
		long serviceAdminZsoid = (Long) request.getAttribute("CRMPLUS_REPORTS_ADMIN_SOID");
		long serviceAdminZuid = ZohoSuiteHandlerUtil.getZRServiceOrgCreatedBy(serviceAdminZsoid);

		Long dbId = request.getOptionalLongParam("DBID");
		// Without a DBID parameter the caller is treated as a non-owner, which hides owner-only
		// modules and the Zia chat bar.
		boolean isDBOwner = (dbId != null) ? ZDBSecurityAPI.isDBOwner(dbId, request) : false;
		boolean isZiaEnabled = ZDBSecurityProvider.isAllowedNLPUser(request);

		// The switch needs this attribute set, because switching on a null String throws
		// NullPointerException.
		String landingPage = (String) request.getAttribute("LANDINGPAGE");

		// UI definition based on landing page

		switch (landingPage) {
		case "ZDBPricing": {
			// Settings (pricing) page publishes only the service admin SOID; every JSON part is
			// null, so no module, option, department, action or notification attribute is set.
			class ZRCRMPlusUISettingsPage implements ZRCRMPlusUI {

				@Override
				public JSONObject getModule() {
					return null;
				}

				@Override
				public JSONObject getDepartment() {
					return null;
				}

				@Override
				public JSONObject getNotification() {
					return null;
				}

				@Override
				public JSONObject getOption() throws JSONException, Exception {
					return null;
				}

				@Override
				public Long getServcieAdminSOID() {
					return serviceAdminZsoid;
				}

				@Override
				public JSONObject getOptionActions() throws JSONException, Exception {
					return null;
				}
			}
			crmplusUI = new ZRCRMPlusUISettingsPage();
			break;
		}
		case "ZDBHome": {
			// Local classes read the enclosing method's effectively final locals (i18n, access
			// flags, zuids) directly, so those values are fixed for the whole request.
			class ZRCRMPlusUIHomePage implements ZRCRMPlusUI {

				@Override
				public JSONObject getModule() throws JSONException {
					JSONObject module = new JSONObject();
					JSONArray listArr = new JSONArray();
					// "createws" is offered only when the suite user may access resources, and it
					// is placed first in the list when present.
					if (canZohoSuiteUserAccessResource) {
						constructJSON("createws", "zrpt.home.js.createreportdb", listArr);
					}
					constructJSON("workspaces", "zrpt.pricing.currentplan.js.database", listArr);
					constructJSON("dashboards", "zrpt.metadata.constant.js.dashboards", listArr);
					constructJSON("recentitems", "zrpt.home.js.recentitem", listArr);

					module.put("list", listArr);
					return module;
				}

				/**
				 * Appends {key, label} with the label localized through i18n.g and returns the
				 * same array, so callers can ignore the result and keep using listArr.
				 */
				private JSONArray constructJSON(String key, String label, JSONArray arr) throws JSONException {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("key", key);
					jsonObj.put("label", i18n.g(label));
					return arr.put(jsonObj);
				}

				@Override
				public JSONObject getDepartment() throws JSONException, Exception {
					JSONObject keyObj = null;
					keyObj = new JSONObject();
					// "adddepartment" appears only for a suite user with access who is also the
					// creator of the service org.
					if (canZohoSuiteUserAccessResource && serviceAdminZuid == zuid) {
						keyObj.put("adddepartment", i18n.g("zrpt.crmplus.createdatabase"));
					}
					JSONObject curDBDepartment = new JSONObject();
					curDBDepartment.put("label", i18n.g("zrpt.userdata.variable.db"));
					// The home page has no specific DB, so the current department gets a generic
					// localized label and an empty key.
					curDBDepartment.put("key", "");
					keyObj.put("currentdepartment", curDBDepartment);
					return keyObj;
				}

				@Override
				public JSONObject getNotification() throws JSONException, Exception {
					JSONObject notification = new JSONObject();
					notification.put("general", true);
					return notification;
				}

				@Override
				public JSONObject getOption() throws JSONException, Exception {
					JSONObject option = new JSONObject();
					JSONArray listArr = new JSONArray();
					// Option keys are the i18n keys themselves; getOptionActions uses the same
					// strings as keys, so the client can match each menu entry to its link action.
					constructJSON("zrpt.login.whatsnew", "zrpt.login.whatsnew", listArr);
					constructJSON("zrpt.common.trysampledbs.js.new", "zrpt.common.trysampledbs.js.new", listArr);
					constructJSON("zrpt.common.trypublicdbs.js.new", "zrpt.common.trypublicdbs.js.new", listArr);

					option.put("list", listArr);
					return option;
				}

				@Override
				public Long getServcieAdminSOID() {
					return serviceAdminZsoid;
				}

				@Override
				public JSONObject getOptionActions() throws JSONException, Exception {
					JSONObject optionActions = new JSONObject();
					JSONObject actObj = null;

					actObj = new JSONObject();
					actObj.put("isLink", true);
					actObj.put("href", "/reports/workspace/public");
					actObj.put("target", "_blank");
					optionActions.put("zrpt.common.trypublicdbs.js.new", actObj);

					actObj = new JSONObject();
					actObj.put("isLink", true);
					actObj.put("href", "/reports/workspace/sample");
					actObj.put("target", "_blank");
					optionActions.put("zrpt.common.trysampledbs.js.new", actObj);

					actObj = new JSONObject();
					actObj.put("isLink", true);
					// The What's New link is read from the i18n bundle, so its href can differ by
					// locale, while the public and sample links are fixed paths.
					actObj.put("href", i18n.g("zrpt.links.js.whatsnew"));
					actObj.put("target", "_blank");
					optionActions.put("zrpt.login.whatsnew", actObj);
					return optionActions;

				}

			}
			crmplusUI = new ZRCRMPlusUIHomePage();
			break;
		}
		case "ZDBDataSheetView": {
			// Datasheet view is tied to one DB: its modules, department and chat bar depend on
			// that DB and on ownership.
			class ZRCRMPlusUIDataSheetViewPage implements ZRCRMPlusUI {

				@Override
				public JSONObject getModule() throws JSONException {
					JSONObject module = new JSONObject();
					JSONArray listArr = new JSONArray();
					JSONObject keyObj = null;
					constructJSON("explorer", "zrpt.common.toolbar.js.explorer", listArr);
					// Owners get "datasources" and "configurations" after "explorer"; non-owners
					// see only the explorer.
					if (isDBOwner) {
						constructJSON("datasources", "zrpt.conn.js.datasources.title", listArr);
						constructJSON("configurations", "zrpt.crmplus.js.configurations", listArr);
					}
					module.put("list", listArr);
					return module;
				}

				private JSONArray constructJSON(String key, String label, JSONArray arr) throws JSONException {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("key", key);
					jsonObj.put("label", i18n.g(label));
					return arr.put(jsonObj);
				}

				@Override
				public JSONObject getDepartment() throws JSONException, Exception {
					JSONObject keyObj = null;
					keyObj = new JSONObject();
					if (canZohoSuiteUserAccessResource && serviceAdminZuid == zuid) {
						keyObj.put("adddepartment", i18n.g("zrpt.crmplus.createdatabase"));
					}
					JSONObject curDBDepartment = new JSONObject();
					// Here DBID is a required parameter and this local String dbId shadows the
					// outer optional Long; the DBNAME attribute must be set, since it is trimmed
					// without a null check.
					String dbName = ((String) request.getAttribute("DBNAME")).trim();
					String dbId = request.getRequiredParam("DBID");
					curDBDepartment.put("label", dbName);
					curDBDepartment.put("key", dbId);
					keyObj.put("currentdepartment", curDBDepartment);
					return keyObj;
				}

				@Override
				public JSONObject getNotification() throws JSONException, Exception {
					JSONObject notification = new JSONObject();
					notification.put("general", true);
					// The chat bar entry is added only when the caller owns the DB and is an
					// allowed NLP (Zia) user; otherwise only "general" is set.
					if (isDBOwner && isZiaEnabled) {
						JSONObject chatBar = new JSONObject();
						chatBar.put("ziachatbot", true);
						notification.put("InChatBar", chatBar);
					}
					return notification;
				}

				@Override
				public JSONObject getOption() throws JSONException, Exception {
					JSONObject option = new JSONObject();
					JSONArray listArr = new JSONArray();
					constructJSON("zrpt.login.whatsnew", "zrpt.login.whatsnew", listArr);
					constructJSON("zrpt.common.trysampledbs.js.new", "zrpt.common.trysampledbs.js.new", listArr);
					constructJSON("zrpt.common.trypublicdbs.js.new", "zrpt.common.trypublicdbs.js.new", listArr);

					option.put("list", listArr);
					return option;
				}

				@Override
				public Long getServcieAdminSOID() {
					return serviceAdminZsoid;
				}

				@Override
				public JSONObject getOptionActions() throws JSONException, Exception {
					JSONObject optionActions = new JSONObject();
					JSONObject actObj = null;

					actObj = new JSONObject();
					actObj.put("isLink", true);
					actObj.put("href", "/reports/workspace/public");
					actObj.put("target", "_blank");
					optionActions.put("zrpt.common.trypublicdbs.js.new", actObj);

					actObj = new JSONObject();
					actObj.put("isLink", true);
					actObj.put("href", "/reports/workspace/sample");
					actObj.put("target", "_blank");
					optionActions.put("zrpt.common.trysampledbs.js.new", actObj);

					actObj = new JSONObject();
					actObj.put("isLink", true);
					actObj.put("href", i18n.g("zrpt.links.js.whatsnew"));
					actObj.put("target", "_blank");
					optionActions.put("zrpt.login.whatsnew", actObj);

					return optionActions;
				}

			}
			crmplusUI = new ZRCRMPlusUIDataSheetViewPage();
			break;
		}
		case "ErrorPage": {
			// Error page behaves like the settings page: only the service admin SOID is published.
			class ZRCRMPlusUIErrorPage implements ZRCRMPlusUI {

				@Override
				public JSONObject getModule() {
					return null;
				}

				@Override
				public JSONObject getDepartment() {
					return null;
				}

				@Override
				public JSONObject getNotification() {
					return null;
				}

				@Override
				public JSONObject getOption() throws JSONException, Exception {
					return null;
				}

				@Override
				public Long getServcieAdminSOID() {
					return serviceAdminZsoid;
				}

				@Override
				public JSONObject getOptionActions() throws JSONException, Exception {
					return null;
				}

			}
			crmplusUI = new ZRCRMPlusUIErrorPage();
			break;
		}
		default:
			break;
		}

		// All six parts are computed before any attribute is set, so an exception in any of them
		// leaves none of this page's attributes on the request.
		JSONObject module = crmplusUI.getModule();
		JSONObject department = crmplusUI.getDepartment();
		JSONObject option = crmplusUI.getOption();
		JSONObject notification = crmplusUI.getNotification();
		Long serviceAdminSOID = crmplusUI.getServcieAdminSOID();
		JSONObject optionActions = crmplusUI.getOptionActions();
		if (module != null) {
			request.setAttribute("crmplus_module", module);
		}
		if (option != null) {
			request.setAttribute("crmplus_option", option);
		}
		if (department != null) {
			request.setAttribute("crmplus_department", department);
		}
		if (serviceAdminSOID != null) {
			request.setAttribute("crmplus_currentservicesoid", serviceAdminSOID);
		}
		if (optionActions != null) {
			request.setAttribute("crmplus_optionActions", optionActions);
		}
		if (notification != null) {
			request.setAttribute("crmplus_notifications", notification);
		}
		// Search availability is set to false on every page, whatever the landing page.
		request.setAttribute("crmplus_isSearchAvailable", Boolean.FALSE);

	}

	/**
	 * Collects the named request attributes into one JSON object; for example "crmplus_module"
	 * becomes key "module", and a name without an underscore keeps its full text because
	 * lastIndexOf gives -1 and the substring starts at 0.
	 */
	public static String getUIContAsJSON(ZDBRequest request, String... uiInitCnt) throws JSONException, Exception {
		JSONObject uiJson = new JSONObject();

		for (String uiContName : uiInitCnt) {
			Object json = request.getAttribute(uiContName);
			String uiName = uiContName.substring(uiContName.lastIndexOf("_") + 1);
			// Only JSONObject, JSONArray, Boolean and Long values are copied; absent attributes or
			// other types are skipped, and two names with the same suffix leave the later value in
			// place.
			if (json instanceof JSONObject) {
				JSONObject jsonObj = (JSONObject) json;
				uiJson.put(uiName, jsonObj);
			} else if (json instanceof JSONArray) {
				JSONArray jsonArr = (JSONArray) json;
				uiJson.put(uiName, jsonArr);
			} else if (json instanceof Boolean) {
				Boolean val = (Boolean) json;
				uiJson.put(uiName, val);
			} else if (json instanceof Long) {
				Long val = (Long) json;
				uiJson.put(uiName, val);
			}
		}

		return uiJson.toString();
	}

}
