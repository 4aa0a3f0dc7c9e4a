// Stand-in for the sign-in service's client library (not served by any registry): looks users up in the directory.
package com.adventnet.iam;

public class UserAPI
{
	/** The user, or null when the directory has none with this id. */
	public User getUser(long zuid) throws IAMException
	{
		return IAMDirectory.user(zuid);
	}

	/** The user with this e-mail address, or null. */
	public User getUser(String email) throws IAMException
	{
		return IAMDirectory.userByEmail(email);
	}

	public UserEmail getPrimaryEmail(long zuid) throws IAMException
	{
		User user = IAMDirectory.user(zuid);
		if (user == null) {
			throw new IAMException("No user " + zuid);
		}
		return new UserEmail(user.getPrimaryEmail());
	}

	/** A property kept for the user (directory key user.&lt;zuid&gt;.prop.&lt;name&gt;), or null when none is set. */
	public String getUserProperty(long zuid, String propName) throws IAMException
	{
		return IAMDirectory.get().getProperty("user." + zuid + ".prop." + propName);
	}

	/** Whether a photo file for the user lies in the directory set by "iam.user.photo.dir". */
	public boolean isUserPhotoExist(long zuid) throws IAMException
	{
		String dir = com.zoho.sas.container.AppResources.getProperty("iam.user.photo.dir");
		return dir != null && new java.io.File(dir, zuid + ".jpg").isFile();
	}
}
