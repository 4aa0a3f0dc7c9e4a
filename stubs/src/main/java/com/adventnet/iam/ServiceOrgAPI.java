// Stand-in for the sign-in service's client library (not served by any registry): service orgs and their members from the directory (serviceorg.&lt;zsoid&gt;.createdby, serviceorg.&lt;zsoid&gt;.member.&lt;zuid&gt;).
package com.adventnet.iam;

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
}
