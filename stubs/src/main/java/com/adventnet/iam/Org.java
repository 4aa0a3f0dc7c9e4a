// Stand-in for the sign-in service's client library (not served by any registry): an org (account) of the directory.
package com.adventnet.iam;

public class Org
{
	private final String zaid;

	Org(String zaid)
	{
		this.zaid = zaid;
	}

	/** The org's contact (its admin): org.&lt;zaid&gt;.contact, else the first org admin of the org. */
	public long getOrgContact()
	{
		String contact = IAMDirectory.get().getProperty("org." + zaid + ".contact");
		if (contact != null) {
			return Long.parseLong(contact.trim());
		}
		for (String key : IAMDirectory.get().stringPropertyNames()) {
			if (key.startsWith("user.") && key.endsWith(".zaid") && zaid.equals(IAMDirectory.get().getProperty(key))) {
				User u = new User(Long.parseLong(key.substring(5, key.length() - 5)));
				if (u.isOrgAdmin()) {
					return u.getZUID();
				}
			}
		}
		return -1;
	}
}
