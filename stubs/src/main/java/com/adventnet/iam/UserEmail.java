// Stand-in for the sign-in service's client library (not served by any registry): one e-mail address of a user.
package com.adventnet.iam;

public class UserEmail
{
	private final String emailId;

	public UserEmail(String emailId)
	{
		this.emailId = emailId;
	}

	public String getEmailId()
	{
		return emailId;
	}
}
