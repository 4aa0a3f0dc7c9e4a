package com.zoho.reports.plugin;

import com.adventnet.iam.IAMUtil;
import com.adventnet.iam.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The identity-provider side of the plugin's SAML sign-in: reads the AuthnRequest and answers the
 * assertion consumer service with a signed response for the signed-in user.
 */
public class SAMLUtil implements SAMLConstants
{
	private static final Logger LOGGER = Logger.getLogger(SAMLUtil.class.getName());

	private static final String PROTOCOL_NS = "urn:oasis:names:tc:SAML:2.0:protocol";
	private static final String ASSERTION_NS = "urn:oasis:names:tc:SAML:2.0:assertion";

	public static String htmlEscape(String value)
	{
		if(value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for(char c : value.toCharArray())
		{
			switch(c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Base64 and, for the redirect binding, raw deflate. */
	public static String decodeSAMLRequest(String samlRequest) throws IOException
	{
		byte[] decoded = Base64.getMimeDecoder().decode(samlRequest);
		try(InputStream in = new InflaterInputStream(new ByteArrayInputStream(decoded), new Inflater(true)))
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
		catch(java.util.zip.ZipException e)
		{
			// POST binding: the request is not deflated
			return new String(decoded, StandardCharsets.UTF_8);
		}
	}

	public static Document getAsDocument(String xml)
	{
		try
		{
			return newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Asserts emailId to the consumer only when it is the user signed in to this server; anyone
	 * else is refused.
	 */
	public static void sendSAMLResponse(HttpServletRequest request, HttpServletResponse response, String emailId, String requestId, String acsUrl) throws Exception
	{
		User user = IAMUtil.getCurrentUser();
		if(user == null || emailId == null || !emailId.equalsIgnoreCase(user.getPrimaryEmail()))
		{
			LOGGER.log(Level.WARNING, "SAML response refused for {0}: not the signed-in user", emailId);
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			throw new SecurityException("SAML identity not authenticated");
		}
		String samlResponse = Base64.getEncoder().encodeToString(buildSignedResponse(user.getPrimaryEmail(), requestId, acsUrl).getBytes(StandardCharsets.UTF_8));
		Object relayState = request.getAttribute("RelayState");
		response.setContentType("text/html;charset=UTF-8");
		StringBuilder form = new StringBuilder();
		form.append("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"").append(htmlEscape(acsUrl)).append("\">");
		form.append("<input type=\"hidden\" name=\"SAMLResponse\" value=\"").append(samlResponse).append("\"/>");
		if(relayState != null)
		{
			form.append("<input type=\"hidden\" name=\"RelayState\" value=\"").append(relayState).append("\"/>");
		}
		form.append("<noscript><input type=\"submit\" value=\"Continue\"/></noscript></form></body></html>");
		response.getWriter().print(form);
	}

	private static String buildSignedResponse(String emailId, String requestId, String acsUrl) throws Exception
	{
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		String issueInstant = utc.format(new Date(now));
		String notOnOrAfter = utc.format(new Date(now + 5 * 60 * 1000L));

		Document doc = newDocumentBuilder().newDocument();
		Element resp = doc.createElementNS(PROTOCOL_NS, "samlp:Response");
		String responseId = "_" + UUID.randomUUID();
		resp.setAttribute("ID", responseId);
		resp.setIdAttribute("ID", true);
		resp.setAttribute("Version", "2.0");
		resp.setAttribute("IssueInstant", issueInstant);
		resp.setAttribute("Destination", acsUrl);
		resp.setAttribute("InResponseTo", requestId);
		doc.appendChild(resp);
		Element issuer = doc.createElementNS(ASSERTION_NS, "saml:Issuer");
		issuer.setTextContent(SAML_ISSUER);
		resp.appendChild(issuer);
		Element status = doc.createElementNS(PROTOCOL_NS, "samlp:Status");
		Element statusCode = doc.createElementNS(PROTOCOL_NS, "samlp:StatusCode");
		statusCode.setAttribute("Value", "urn:oasis:names:tc:SAML:2.0:status:Success");
		status.appendChild(statusCode);
		resp.appendChild(status);

		Element assertion = doc.createElementNS(ASSERTION_NS, "saml:Assertion");
		assertion.setAttribute("ID", "_" + UUID.randomUUID());
		assertion.setAttribute("Version", "2.0");
		assertion.setAttribute("IssueInstant", issueInstant);
		Element aIssuer = doc.createElementNS(ASSERTION_NS, "saml:Issuer");
		aIssuer.setTextContent(SAML_ISSUER);
		assertion.appendChild(aIssuer);
		Element subject = doc.createElementNS(ASSERTION_NS, "saml:Subject");
		Element nameId = doc.createElementNS(ASSERTION_NS, "saml:NameID");
		nameId.setAttribute("Format", "urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
		nameId.setTextContent(emailId);
		subject.appendChild(nameId);
		Element confirmation = doc.createElementNS(ASSERTION_NS, "saml:SubjectConfirmation");
		confirmation.setAttribute("Method", "urn:oasis:names:tc:SAML:2.0:cm:bearer");
		Element confirmationData = doc.createElementNS(ASSERTION_NS, "saml:SubjectConfirmationData");
		confirmationData.setAttribute("InResponseTo", requestId);
		confirmationData.setAttribute("NotOnOrAfter", notOnOrAfter);
		confirmationData.setAttribute("Recipient", acsUrl);
		confirmation.appendChild(confirmationData);
		subject.appendChild(confirmation);
		assertion.appendChild(subject);
		Element conditions = doc.createElementNS(ASSERTION_NS, "saml:Conditions");
		conditions.setAttribute("NotBefore", issueInstant);
		conditions.setAttribute("NotOnOrAfter", notOnOrAfter);
		assertion.appendChild(conditions);
		Element authn = doc.createElementNS(ASSERTION_NS, "saml:AuthnStatement");
		authn.setAttribute("AuthnInstant", issueInstant);
		Element authnContext = doc.createElementNS(ASSERTION_NS, "saml:AuthnContext");
		Element classRef = doc.createElementNS(ASSERTION_NS, "saml:AuthnContextClassRef");
		classRef.setTextContent("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");
		authnContext.appendChild(classRef);
		authn.appendChild(authnContext);
		assertion.appendChild(authn);
		resp.appendChild(assertion);

		sign(resp, responseId, issuer);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	/** Enveloped RSA-SHA256 signature of the response, placed after its Issuer. */
	private static void sign(Element resp, String responseId, Element issuer) throws Exception
	{
		PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readPem(PRIVATE_KEY_FILE)));
		X509Certificate cert;
		try(InputStream in = new FileInputStream(PUBLIC_KEY_FILE))
		{
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		Reference ref = fac.newReference("#" + responseId, fac.newDigestMethod(DigestMethod.SHA256, null),
				java.util.Arrays.asList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
						fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)), null, null);
		SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(cert))));
		DOMSignContext dsc = new DOMSignContext(privateKey, resp, issuer.getNextSibling());
		fac.newXMLSignature(si, ki).sign(dsc);
	}

	private static byte[] readPem(String file) throws IOException
	{
		String pem = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.US_ASCII);
		return Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", "").trim());
	}

	private static DocumentBuilder newDocumentBuilder() throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return dbf.newDocumentBuilder();
	}
}
