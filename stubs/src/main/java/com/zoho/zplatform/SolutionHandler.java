// Stand-in for the solutions platform's plug-in library (not served by any registry; the platform host is not part of this server): what a service implements for the platform to call for a solution's account.
package com.zoho.zplatform;

import com.zoho.accounts.AccountsProto;
import java.util.List;
import org.json.JSONObject;

public abstract class SolutionHandler
{
	public abstract String createAccount(JSONObject params) throws SolutionException;

	public abstract String manageUser(JSONObject params) throws SolutionException;

	public abstract String handleSubscriptionChange(JSONObject params) throws SolutionException;

	public abstract boolean isServiceAdmin(long zsoid, long zuid) throws SolutionException;

	public abstract List<AccountsProto.Account.AppAccount.AppAccountService.AccountMember> getAppAccountMembers() throws SolutionException;

	public abstract boolean checkUserExists(String email, String zaaid) throws SolutionException;

	public abstract String updateMemberStatus() throws SolutionException;
}
