package com.adventnet.zoho.db.security;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.adventnet.iam.IAMProxy;
import com.adventnet.iam.ServiceOrgMember;
import com.adventnet.iam.User;
import com.adventnet.zoho.bundle.action.ZohoBundleOrg;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;
import com.zoho.zohoone.vo.ZohoOneOrg;

/**
 * Contacts of the users a workspace can be shared with.
 */
public class ZDBContactsAPI
{
	/**
	 * The users of the suite org (Zoho One, CreatorPlus or CRMPlus) a service org belongs to, as the
	 * suite lists them: user_type ("pending" until the user joined, else "active"), user_status (0 for
	 * an inactive member) and the e-mail (email_id and req_email_id, or the list emails for CRMPlus).
	 * Membership is read from the sign-in service's service org.
	 */
	public static class ZohoSuiteOrgContacts
	{
		/** The suite users among the given e-mail addresses; an address with no user is left out. */
		public static JSONArray getZOneOrgContacts(ZohoOneOrg zoOrg, Long soid, List emailIds, ZDBRequest req) throws Exception
		{
			JSONArray users = new JSONArray();
			for(Object email : emailIds)
			{
				User user = IAMProxy.getInstance().getUserAPI().getUser((String) email);
				if(user != null)
				{
					JSONObject contact = contact(user, soid);
					contact.put("email_id", (String) email);
					contact.put("req_email_id", (String) email);
					users.put(contact);
				}
			}
			return users;
		}

		/** The active users of the service org (ZDBUserList.ZSOID), each with its e-mail in emails. */
		public static JSONArray getCRMPlusOrgContacts(ZohoBundleOrg zBundleOrg, Long soid, ZDBRequest req) throws Exception
		{
			JSONArray users = new JSONArray();
			ArrayList<Object[]> rows = SQLQueryAPI.getAsListOfArray(SQLQueryAPI.getSQLString("ZAOrgActiveUsers", new Object[][]{{"ZSOID", soid}}), new RptSQLAdapter());
			for(Object[] row : rows)
			{
				User user = IAMProxy.getInstance().getUserAPI().getUser((String) row[1]);
				JSONObject contact = user == null ? new JSONObject().put("user_type", "pending").put("user_status", 1) : contact(user, soid);
				contact.put("emails", new JSONArray().put(new JSONObject().put("email_id", (String) row[1])));
				users.put(contact);
			}
			return users;
		}

		private static JSONObject contact(User user, Long soid) throws Exception
		{
			ServiceOrgMember member = ZDBServiceOrgAPI.getServiceOrgAPiInstance().getMember(ZDBServiceOrgAPI.ZREPORT_ORG_TYPE, soid, user.getZUID());
			JSONObject contact = new JSONObject();
			contact.put("user_type", member == null ? "pending" : "active");
			contact.put("user_status", member != null && !member.isActive() ? 0 : 1);
			return contact;
		}
	}
}
