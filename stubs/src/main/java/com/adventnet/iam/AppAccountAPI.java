// Stand-in for the sign-in service's client library (not served by any registry): members of app accounts, from the directory (appaccount.<zaaid>.member.<zuid>=<zarid>).
package com.adventnet.iam;

import com.zoho.accounts.AccountsProto;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AppAccountAPI
{
	/** Members from the 1-based position "from" to "to" (all from "from" when to is negative), by user id. */
	public List<AccountsProto.Account.AppAccount.AppAccountService.AccountMember> getAccountMembers(int orgType, Long zaaid, String serviceName, int status, int from, int to) throws IAMException
	{
		List<AccountsProto.Account.AppAccount.AppAccountService.AccountMember> result = new ArrayList<AccountsProto.Account.AppAccount.AppAccountService.AccountMember>();
		int pos = 0;
		for (java.util.Map.Entry<Long, String> e : members(zaaid).entrySet()) {
			pos++;
			if (pos >= from && (to < 0 || pos <= to)) {
				result.add(new AccountsProto.Account.AppAccount.AppAccountService.AccountMember(String.valueOf(e.getKey()), e.getValue()));
			}
		}
		return result;
	}

	public long getAccountMemeberCount(int orgType, Long zaaid, String serviceName, int status) throws IAMException
	{
		return members(zaaid).size();
	}

	/** The app account, or null when it has no members in the directory. */
	public AccountsProto.Account.AppAccount getAppAccount(int orgType, Long zaaid) throws IAMException
	{
		return members(zaaid).isEmpty() ? null : new AccountsProto.Account.AppAccount();
	}

	private static TreeMap<Long, String> members(Long zaaid)
	{
		TreeMap<Long, String> members = new TreeMap<Long, String>();
		String prefix = "appaccount." + zaaid + ".member.";
		for (String key : IAMDirectory.get().stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				members.put(Long.parseLong(key.substring(prefix.length())), IAMDirectory.get().getProperty(key).trim());
			}
		}
		return members;
	}
}
