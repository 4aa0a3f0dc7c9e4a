/*
 * Stand-in for the bundle (suite) platform library, which is not part of this program:
 * the calls the platform makes on a service's handler (ZRZohoBundleHandler).
 */
package com.adventnet.zoho.bundle.bean;

import com.adventnet.zoho.bundle.action.ZohoBundleAccount;
import com.adventnet.zoho.bundle.action.ZohoBundleAccountMember;
import com.adventnet.zoho.bundle.action.ZohoBundleException;
import com.adventnet.zoho.bundle.util.ZohoBundleUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state and declares 26 abstract methods, so a concrete handler must implement every one
 * of them.
 */
public abstract class ZohoBundleHandler
{
	/**
	 * Admins and members come as two separate lists of ZohoBundleAccountMember, each member
	 * carrying only a zuid, and the answer is a JSONObject rather than a boolean.
	 */
	public abstract JSONObject createAccount(ZohoBundleAccount zAccount, List<ZohoBundleAccountMember> admins, List<ZohoBundleAccountMember> members, JSONObject params) throws ZohoBundleException;

	public abstract boolean updateAccount(long zid, ZohoBundleAccount zoa, JSONObject params) throws ZohoBundleException;

	public abstract boolean deleteMember(long zid, long zuid, JSONObject obj) throws ZohoBundleException;

	public abstract boolean confirmInvitation(long inviterZid, long inviteeZUID, String emailId, JSONObject params) throws ZohoBundleException;

	public abstract boolean deleteInvitation(long zid, String emailId) throws ZohoBundleException;

	public abstract boolean changeDomainName(long zid, String emailDomainName, JSONObject params) throws ZohoBundleException;

	public abstract boolean isDomainExists(String emailDomainName, JSONObject params) throws ZohoBundleException;

	public abstract boolean changeInvitationStatus(long zid, String[] emailIds, boolean enable, JSONObject params) throws ZohoBundleException;

	/**
	 * Takes boxed Long[] zuids, whose elements may be null, while changeInvitationStatus takes
	 * String[] e-mail ids.
	 */
	public abstract boolean changeMemberStatus(long zid, Long[] zuIds, boolean enable, JSONObject params) throws ZohoBundleException;

	public abstract boolean changeOwner(long soid, ZohoBundleAccountMember newOwner, JSONObject params) throws ZohoBundleException;

	public abstract boolean isServiceAdmin(long zid, long zuid) throws ZohoBundleException;

	public abstract boolean isInvitedMember(long inviterZid, String emailId) throws ZohoBundleException;

	public abstract boolean updateMembers(long zid, List<ZohoBundleAccountMember> members, JSONObject params) throws ZohoBundleException;

	public abstract boolean updatePendingMember(long soid, String firstName, String lastName, String emailId, ZohoBundleAccountMember newOwner, JSONObject params) throws ZohoBundleException;

	public abstract boolean handleSubscriptionChange(long bundleOrgId, JSONArray changeArray, JSONObject params) throws ZohoBundleException;

	/**
	 * Keys are Long, and a Long key is found by equals only with a Long, so get with an Integer
	 * returns null.
	 */
	public abstract Map<Long, List<JSONObject>> getUsedAccounts(Long[] zuIds, JSONObject params) throws ZohoBundleException;

	public abstract JSONObject getAccountInfo(long soId, String action, JSONObject params) throws ZohoBundleException;

	public abstract JSONObject handleNotification(long bundleZuid, String action, JSONObject dataJSON) throws ZohoBundleException;

	public abstract boolean updateAccountInfo(long bundleZuid, String action, JSONObject dataJSON) throws ZohoBundleException;

	/**
	 * Overloaded with the String[] form below; the two differ only in the last array's type, so a
	 * call passing a bare null there does not compile without a cast.
	 */
	public abstract List<JSONObject> getMembersInfo(long soId, String action, JSONObject params, Long[] membersAttribute) throws ZohoBundleException;

	public abstract List<JSONObject> getMembersInfo(long adminZuid, String action, JSONObject params, String[] membersAttribute) throws ZohoBundleException;

	/**
	 * The only method here without a throws clause, so an implementation cannot report a
	 * ZohoBundleException error code such as UNSUPPORTED_OPERATION from it.
	 */
	public abstract int getServiceOrgType(int orgType, long zid);

	public abstract List<JSONObject> updateMembersInfo(long soId, String action, List<JSONObject> membersInfo) throws ZohoBundleException;

	public abstract JSONObject processServiceMessage(long soId, String action, JSONObject params) throws ZohoBundleException;

	/**
	 * Keys come from ZohoBundleUtil.Action (ACCOUNT, MEMBER, INVITATION) and list values from
	 * ZohoBundleUtil.Operation (CREATE, UPDATE, DELETE).
	 */
	public abstract Map<ZohoBundleUtil.Action, List<ZohoBundleUtil.Operation>> getUnauthCallActions() throws ZohoBundleException;

	public abstract List<JSONObject> getApplicationProperties(long soid, String[] properties, JSONObject params) throws ZohoBundleException;
}
