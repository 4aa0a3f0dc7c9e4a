// Stand-in for the sign-in service's client library (not served by any registry): a user of the directory.
package com.adventnet.iam;

import java.util.ArrayList;
import java.util.List;

public class User
{
	private final long zuid;

	User(long zuid)
	{
		this.zuid = zuid;
	}

	private String prop(String name)
	{
		return IAMDirectory.get().getProperty("user." + zuid + "." + name);
	}

	public long getZUID()
	{
		return zuid;
	}

	public String getZaid()
	{
		return prop("zaid");
	}

	public String getPrimaryEmail()
	{
		return prop("email");
	}

	public String getLoginName()
	{
		return prop("email");
	}

	public List<String> getEmailIds()
	{
		List<String> ids = new ArrayList<String>();
		ids.add(getPrimaryEmail());
		return ids;
	}

	public boolean containsEmail(String email)
	{
		return email != null && email.equalsIgnoreCase(getPrimaryEmail());
	}

	public String getFirstName()
	{
		return prop("firstname");
	}

	public String getLastName()
	{
		return prop("lastname");
	}

	public String getFullName()
	{
		String first = getFirstName();
		String last = getLastName();
		String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
		return name.isEmpty() ? getPrimaryEmail() : name;
	}

	public String getDisplayName()
	{
		return getFullName();
	}

	public String getTimezone()
	{
		String tz = prop("timezone");
		return tz == null ? java.util.TimeZone.getDefault().getID() : tz;
	}

	public String getLanguage()
	{
		String lang = prop("language");
		return lang == null ? "en" : lang;
	}

	/** 1 for an active user. */
	public int getUserStatus()
	{
		String status = prop("status");
		return status == null ? 1 : Integer.parseInt(status.trim());
	}

	public boolean isClosed()
	{
		return getUserStatus() != 1;
	}

	public boolean isOrgAdmin()
	{
		return Boolean.parseBoolean(prop("orgadmin"));
	}

	public String getMobile()
	{
		return prop("mobile");
	}

	/** The user's org id: the zaid as a number, -1 when none. */
	public long getZOID()
	{
		String zaid = getZaid();
		return zaid == null ? -1 : Long.parseLong(zaid.trim());
	}

	public boolean isPartnerAdmin()
	{
		return Boolean.parseBoolean(prop("partneradmin"));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof User && ((User) o).zuid == zuid;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(zuid);
	}

	public boolean isClientPortalUser()
	{
		return Boolean.parseBoolean(prop("clientportal"));
	}
}
