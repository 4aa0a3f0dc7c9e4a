// Stand-in for the sign-in service's client library (not served by any registry): the user of the current request, kept per thread; a request's ticket names its user, an unknown ticket or none leaves it anonymous.
package com.adventnet.iam;

import javax.servlet.http.HttpServletRequest;

public class IAMUtil
{
	private static final ThreadLocal<User> USER = new ThreadLocal<User>();
	private static final ThreadLocal<String> TICKET = new ThreadLocal<String>();
	private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

	/**
	 * Takes the request the thread now serves: its ticket (request parameter or cookie named by the
	 * setting "iam.ticket.name", default "ticket") names the current user. Null ends the request.
	 */
	public static void setCurrentRequest(HttpServletRequest request)
	{
		REQUEST.remove();
		USER.remove();
		TICKET.remove();
		if (request == null) {
			return;
		}
		REQUEST.set(request);
		String name = com.zoho.sas.container.AppResources.getProperty("iam.ticket.name", "ticket");
		String ticket = request.getParameter(name);
		if (ticket == null && request.getCookies() != null) {
			for (javax.servlet.http.Cookie c : request.getCookies()) {
				if (name.equals(c.getName())) {
					ticket = c.getValue();
				}
			}
		}
		User user = IAMDirectory.userByTicket(ticket);
		if (user != null && !user.isClosed()) {
			USER.set(user);
			TICKET.set(ticket);
		}
	}

	public static HttpServletRequest getCurrentRequest()
	{
		return REQUEST.get();
	}

	/** The signed-in user, null when anonymous. */
	public static User getCurrentUser()
	{
		return USER.get();
	}

	public static void setCurrentUser(User user)
	{
		if (user == null) {
			USER.remove();
		} else {
			USER.set(user);
		}
	}

	/** The ticket the current request signed in with, null when none. */
	public static String getCurrentTicket()
	{
		return TICKET.get();
	}

	/** The org of the current user, null when anonymous or when the user has none. */
	public static Org getCurrentUserOrg()
	{
		User user = USER.get();
		return user == null || user.getZaid() == null ? null : new Org(user.getZaid());
	}

	/** The directory is read from its file again on the next look-up. */
	public static void clearTicketCache(HttpServletRequest request, String serviceName)
	{
		IAMDirectory.get();
	}
}
