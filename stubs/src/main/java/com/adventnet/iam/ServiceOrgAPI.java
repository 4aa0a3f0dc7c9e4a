// Stand-in for the sign-in service's client library (not served by any registry): service orgs and their members from the directory (serviceorg.&lt;zsoid&gt;.name, .createdby, .member.&lt;zuid&gt;).
package com.adventnet.iam;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrgAPI
{
	/** The service org the user created, or null. */
	public ServiceOrg getServiceOrg(int orgType, long zuid) throws IAMException
	{
		for (long zsoid : IAMDirectory.serviceOrgsOf(zuid)) {
			ServiceOrg org = new ServiceOrg(zsoid);
			if (org.getCreatedBy() == zuid) {
				return org;
			}
		}
		return null;
	}

	/** The user's membership of the service org, or null when not a member. */
	public ServiceOrgMember getMember(int orgType, long zsoid, long zuid) throws IAMException
	{
		String role = IAMDirectory.get().getProperty("serviceorg." + zsoid + ".member." + zuid);
		return role == null ? null : new ServiceOrgMember(role.trim());
	}

	/** Adds the user to the service org; role 1 makes an admin. */
	public void addMember(int orgType, Long zsoid, Long zuid, int role) throws IAMException
	{
		IAMDirectory.set("serviceorg." + zsoid + ".member." + zuid, role == 1 ? "admin" : "member");
	}

	/** Makes the members active or inactive, keeping admins admins. */
	public void updateMembersStatus(int orgType, Long zsoid, Long[] zuids, boolean active) throws IAMException
	{
		for (Long zuid : zuids) {
			ServiceOrgMember member = getMember(orgType, zsoid, zuid);
			if (member != null) {
				IAMDirectory.set("serviceorg." + zsoid + ".member." + zuid, active ? (member.isAdmin() ? "admin" : "member") : "inactive");
			}
		}
	}

	/** Removes the service org and its memberships from the directory. */
	public void closeServiceOrg(int orgType, Long zsoid) throws IAMException
	{
		for (String key : IAMDirectory.get().stringPropertyNames()) {
			if (key.startsWith("serviceorg." + zsoid + ".")) {
				IAMDirectory.set(key, null);
			}
		}
	}

	/** A new service org of the user, who becomes its admin. */
	public ServiceOrg createServiceOrg(int orgType, long zuid, String orgName) throws IAMException
	{
		long zsoid = Long.parseLong(IAMDirectory.get().getProperty("serviceorg.first.id", "1000"));
		for (String key : IAMDirectory.get().stringPropertyNames()) {
			if (key.startsWith("serviceorg.") && key.endsWith(".createdby")) {
				zsoid = Math.max(zsoid, Long.parseLong(key.substring(11, key.length() - 10)) + 1);
			}
		}
		IAMDirectory.set("serviceorg." + zsoid + ".name", orgName);
		IAMDirectory.set("serviceorg." + zsoid + ".createdby", String.valueOf(zuid));
		IAMDirectory.set("serviceorg." + zsoid + ".member." + zuid, "admin");
		return new ServiceOrg(zsoid);
	}

	/** The service org, or null when the directory has none with this id. */
	public ServiceOrg getServiceOrgById(int orgType, long zsoid) throws IAMException
	{
		return IAMDirectory.get().getProperty("serviceorg." + zsoid + ".createdby") == null ? null : new ServiceOrg(zsoid);
	}

	/** The service orgs the user is a member of. */
	public List<ServiceOrg> getServiceOrgs(int orgType, long zuid) throws IAMException
	{
		List<ServiceOrg> orgs = new ArrayList<ServiceOrg>();
		for (long zsoid : IAMDirectory.serviceOrgsOf(zuid)) {
			orgs.add(new ServiceOrg(zsoid));
		}
		return orgs;
	}

	/** Makes the user the creator and an admin of the service org. */
	public void changeOwner(int orgType, Long zsoid, Long newOwnerZuid) throws IAMException
	{
		IAMDirectory.set("serviceorg." + zsoid + ".createdby", String.valueOf(newOwnerZuid));
		IAMDirectory.set("serviceorg." + zsoid + ".member." + newOwnerZuid, "admin");
	}
}
