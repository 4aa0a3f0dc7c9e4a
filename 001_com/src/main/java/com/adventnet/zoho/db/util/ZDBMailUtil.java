/*
 * Speaks SMTP directly over a plain socket. Each public send overload fills in defaults and ends
 * in the thirteen-argument send, which gathers the recipients, opens one connection and walks the
 * protocol steps in order: greeting, HELO, MAIL FROM, one RCPT TO per recipient, DATA, the
 * message, the ending dot and QUIT. command writes a line and expect checks the numbered reply;
 * any other code throws, so one refused recipient aborts the whole mail. The message is built as
 * MIME, with a base64 body and encoded-word headers, so non-ASCII text survives the transfer.
 */
package com.adventnet.zoho.db.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.adventnet.zoho.db.common.ZDBGlobalSettings;

/**
 * Sends the product's mails over SMTP to the mail server the settings name (mail.smtp.host,
 * mail.smtp.port, default localhost:25). Addresses may be comma separated lists.
 */
public class ZDBMailUtil
{
	private static final Logger LOGGER = Logger.getLogger(ZDBMailUtil.class.getName());

	public static void send(String subject, String body, String toAddress, String fromAddress, String mailType, String domainName, Long zsoid) throws Exception
	{
		// fromAddress is also passed as the reply-to address; the mail is HTML and has no display
		// name, bcc or cc.
		send(subject, body, toAddress, fromAddress, fromAddress, true, true, null, null, mailType, domainName, null, zsoid);
	}

	public static void send(String subject, String body, String toAddress, String replyTo, String fromAddress, boolean isHtml, boolean isUserMail, String eMailSuffix, String mailType, String domainName, Long zsoid) throws Exception
	{
		send(subject, body, toAddress, replyTo, fromAddress, isHtml, isUserMail, eMailSuffix, null, mailType, domainName, null, zsoid);
	}

	public static void send(String subject, String body, String toAddress, String replyTo, String fromAddress, boolean isHtml, boolean isUserMail, String eMailSuffix, String[] bccList, String mailType, String domainName, Long zsoid) throws Exception
	{
		send(subject, body, toAddress, replyTo, fromAddress, isHtml, isUserMail, eMailSuffix, bccList, mailType, domainName, null, zsoid);
	}

	/**
	 * Sends one mail. eMailSuffix, when given, is the sender's display name.
	 */
	public static void send(String subject, String body, String toAddress, String replyTo, String fromAddress, boolean isHtml, boolean isUserMail, String eMailSuffix, String[] bccList, String mailType, String domainName, String[] ccList, Long zsoid) throws Exception
	{
		// A null sender falls back to the setting mail.from.address.
		String from = fromAddress != null ? fromAddress : ZDBGlobalSettings.get("mail.from.address", "noreply@localhost");
		List<String> to = split(toAddress);
		List<String> cc = new ArrayList<String>();
		// all collects every RCPT TO address, but only to and cc are written as headers later, so
		// bcc addresses receive the mail without appearing in it.
		List<String> all = new ArrayList<String>(to);
		if(ccList != null)
		{
			for(String c : ccList)
			{
				cc.addAll(split(c));
			}
			all.addAll(cc);
		}
		if(bccList != null)
		{
			for(String b : bccList)
			{
				all.addAll(split(b));
			}
		}
		// With no recipient at all, nothing is sent and no error is raised. Mail with only bcc
		// addresses is still sent, with an empty To header.
		if(all.isEmpty())
		{
			LOGGER.log(Level.INFO, "Mail {0} has no recipient", subject);
			return;
		}
		String host = ZDBGlobalSettings.get("mail.smtp.host", "localhost");
		int port = Integer.parseInt(ZDBGlobalSettings.get("mail.smtp.port", "25"));
		try(Socket socket = new Socket(host, port))
		{
			// The read timeout makes a silent server end in a SocketTimeoutException out of expect
			// instead of hanging.
			socket.setSoTimeout(Integer.parseInt(ZDBGlobalSettings.get("mail.smtp.timeout", "30000")));
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			// The server speaks first, with 220, before any command is sent; each later step must
			// succeed before the next one goes out.
			expect(in, 220);
			command(out, in, "HELO " + ZDBGeneralUtil.hostInstanceName, 250);
			command(out, in, "MAIL FROM:<" + from + ">", 250);
			for(String r : all)
			{
				command(out, in, "RCPT TO:<" + r + ">", 250);
			}
			command(out, in, "DATA", 354);
			StringBuilder msg = new StringBuilder();
			msg.append("Date: ").append(new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n");
			// The display name is sent as a UTF-8 base64 encoded word, so "Sales" becomes
			// "=?UTF-8?B?U2FsZXM=?= <from>". Without a display name the bare address is used.
			msg.append("From: ").append(eMailSuffix != null && !eMailSuffix.isEmpty() ? "=?UTF-8?B?" + b64(eMailSuffix) + "?= <" + from + ">" : from).append("\r\n");
			msg.append("To: ").append(String.join(", ", to)).append("\r\n");
			if(!cc.isEmpty())
			{
				msg.append("Cc: ").append(String.join(", ", cc)).append("\r\n");
			}
			if(replyTo != null)
			{
				msg.append("Reply-To: ").append(replyTo).append("\r\n");
			}
			// The whole subject is one encoded word with no splitting, and a null subject is sent
			// as empty.
			msg.append("Subject: =?UTF-8?B?").append(b64(subject == null ? "" : subject)).append("?=\r\n");
			if(mailType != null)
			{
				msg.append("X-Mail-Type: ").append(mailType).append("\r\n");
			}
			msg.append("MIME-Version: 1.0\r\n");
			msg.append("Content-Type: text/").append(isHtml ? "html" : "plain").append("; charset=UTF-8\r\n");
			msg.append("Content-Transfer-Encoding: base64\r\n\r\n");
			// The MIME encoder wraps base64 at 76 characters with CRLF, which keeps lines within
			// SMTP limits. Base64 text never starts a line with a dot, so the body needs no
			// dot-stuffing before the ending dot line.
			msg.append(Base64.getMimeEncoder().encodeToString((body == null ? "" : body).getBytes(StandardCharsets.UTF_8))).append("\r\n");
			// The message is written without a flush; the next command call flushes it together
			// with the "." that ends DATA.
			out.write(msg.toString());
			command(out, in, ".", 250);
			command(out, in, "QUIT", 221);
		}
		// This is logged only after QUIT succeeds and the socket is closed; any failed step throws
		// past it.
		LOGGER.log(Level.INFO, "Mail {0} sent to {1} (domain {2}, org {3})", new Object[]{subject, all, domainName, zsoid});
	}

	private static String b64(String s)
	{
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	private static List<String> split(String addresses)
	{
		List<String> list = new ArrayList<String>();
		if(addresses != null)
		{
			// Commas and semicolons both separate addresses and blank parts are dropped, so "a@x;
			// ,b@y" gives [a@x, b@y].
			for(String a : addresses.split("[,;]"))
			{
				if(!a.trim().isEmpty())
				{
					list.add(a.trim());
				}
			}
		}
		return list;
	}

	private static void command(Writer out, BufferedReader in, String cmd, int code) throws Exception
	{
		out.write(cmd + "\r\n");
		out.flush();
		expect(in, code);
	}

	private static void expect(BufferedReader in, int code) throws Exception
	{
		String line;
		// A reply may span several lines whose fourth character is '-', as in "250-SIZE". Lines
		// are read until one without that mark, and only the code of that last line is checked.
		do
		{
			line = in.readLine();
			if(line == null)
			{
				throw new java.io.IOException("Mail server closed the connection");
			}
		}
		while(line.length() > 3 && line.charAt(3) == '-');
		// Any other code, including a temporary 4xx refusal, throws, and nothing is retried.
		if(!line.startsWith(String.valueOf(code)))
		{
			throw new java.io.IOException("Mail server answered " + line);
		}
	}
}
