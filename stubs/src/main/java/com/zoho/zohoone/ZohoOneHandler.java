// Stand-in for the suite host's plug-in library (not served by any registry; the suite host is not part of this server): what a service implements for the suite host to call.
package com.zoho.zohoone;

import com.zoho.zohoone.vo.ZohoOneAccountMember;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZohoOneHandler
{
	public abstract boolean changeOwner(long createdBySoid, ZohoOneAccountMember newOwner, JSONObject params) throws ZohoOneException;

	public abstract boolean isServiceAdmin(long zid, long zuid) throws ZohoOneException;

	public abstract boolean updateMembers(long zid, List<ZohoOneAccountMember> members, JSONObject params) throws ZohoOneException;

	public abstract boolean handleSubscriptionChange(long zid, JSONArray changeArray, JSONObject params) throws ZohoOneException;

	public abstract JSONObject handleNotification(long zId, String action, JSONObject dataJSON) throws ZohoOneException;

	public abstract boolean updateAccountInfo(long zuId, String action, JSONObject dataJSON) throws ZohoOneException;

	public abstract List<JSONObject> getMembersInfo(long zid, String action, JSONObject params, Long[] zuids) throws ZohoOneException;

	public abstract List<JSONObject> updateMembersInfo(long adminZuid, String action, List<JSONObject> params) throws ZohoOneException;

	public abstract JSONObject processServiceMessage(long zuid, String action, JSONObject params) throws ZohoOneException;

	public abstract Map<ZohoOneUtil.Action, List<ZohoOneUtil.Operation>> getUnauthCallActions() throws ZohoOneException;
}
