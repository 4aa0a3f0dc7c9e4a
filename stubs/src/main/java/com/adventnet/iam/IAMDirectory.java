// Stand-in for the sign-in service's client library (not served by any registry): the users, tickets and service orgs it knows, from a properties file (setting "iam.users.file", else conf/iam-users.properties under server.home).
package com.adventnet.iam;

import com.zoho.sas.container.AppResources;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keys: user.&lt;zuid&gt;.{email,firstname,lastname,zaid,timezone,language,status,orgadmin,clientportal,password}
 * (password as SHA-256 hex), user.&lt;zuid&gt;.prop.&lt;name&gt; (user properties), ticket.&lt;ticket&gt;=&lt;zuid&gt;, serviceorg.&lt;zsoid&gt;.createdby=&lt;zuid&gt;,
 * serviceorg.&lt;zsoid&gt;.member.&lt;zuid&gt;=admin|member|inactive, org.&lt;zaid&gt;.contact=&lt;zuid&gt;.
 */
public class IAMDirectory
{
	private static final Logger LOGGER = Logger.getLogger(IAMDirectory.class.getName());
	private static Properties props;
	private static long loaded = -1;

	static File file()
	{
		String path = AppResources.getProperty("iam.users.file");
		if (path == null) {
			path = System.getProperty("server.home", ".") + File.separator + "conf" + File.separator + "iam-users.properties";
		}
		return new File(path);
	}

	/** The directory, read again when its file has changed. */
	public static synchronized Properties get()
	{
		File f = file();
		if (props == null || f.lastModified() != loaded) {
			Properties p = new Properties();
			if (f.isFile()) {
				try (InputStream in = new FileInputStream(f)) {
					p.load(in);
				} catch (Exception e) {
					LOGGER.log(Level.WARNING, "Cannot read the user directory " + f, e);
				}
			}
			props = p;
			loaded = f.lastModified();
		}
		return props;
	}

	/** Sets (null: removes) one entry and writes the file. */
	public static synchronized void set(String key, String value) throws IAMException
	{
		Properties p = get();
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		File f = file();
		try (OutputStream out = new FileOutputStream(f)) {
			p.store(out, "users, tickets and service orgs of the sign-in stand-in");
		} catch (Exception e) {
			throw new IAMException("Cannot write the user directory " + f + ": " + e.getMessage());
		}
		loaded = f.lastModified();
	}

	static User user(long zuid)
	{
		return get().getProperty("user." + zuid + ".email") == null ? null : new User(zuid);
	}

	static User userByEmail(String email)
	{
		for (String key : get().stringPropertyNames()) {
			if (key.startsWith("user.") && key.endsWith(".email") && get().getProperty(key).equalsIgnoreCase(email)) {
				return new User(Long.parseLong(key.substring(5, key.length() - 6)));
			}
		}
		return null;
	}

	/** The user a ticket names, or null for an unknown ticket. */
	static User userByTicket(String ticket)
	{
		String zuid = ticket == null ? null : get().getProperty("ticket." + ticket);
		return zuid == null ? null : user(Long.parseLong(zuid.trim()));
	}

	static List<Long> serviceOrgsOf(long zuid)
	{
		List<Long> orgs = new ArrayList<Long>();
		for (String key : get().stringPropertyNames()) {
			if (key.startsWith("serviceorg.") && key.endsWith(".member." + zuid)) {
				orgs.add(Long.parseLong(key.substring(11, key.indexOf(".member."))));
			}
		}
		return orgs;
	}
}
