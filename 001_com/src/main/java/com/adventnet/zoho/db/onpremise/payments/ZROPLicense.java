/*
 * Builds and caches one license object from the Wield license's ZROP module properties, turning
 * them into a 100-slot user plan array, and exposes edition, type, expiry and AMS details read
 * live from Wield. getInstance creates the object lazily and validates it at once. Validation
 * recomputes usage-versus-allowance categories from ZROPLicenseUtil and ZDBPaymentAPI data, sets a
 * shared violation flag, and mails the admin about expiry, violation or near expiry, with
 * per-instance flags that stop a mail from repeating on every validation. invalidate drops the
 * cached object and records a plan-configuration modification time, so the next getInstance
 * rebuilds it. Nested classes carry category usage counts, add-on switches, expiry-state
 * thresholds, expiry messages and HTML-escaped detail rows.
 */
package com.adventnet.zoho.db.onpremise.payments;

import com.adventnet.iam.IAMUtil;
import com.adventnet.tools.prevalent.Wield;
import com.adventnet.zoho.db.common.ZDBRequest;
import com.adventnet.zoho.db.domain.ZDBDomainAPI;
import com.adventnet.zoho.db.i18n.I18NAPI;
import com.adventnet.zoho.db.i18n.I18NMap;
import com.adventnet.zoho.db.onpremise.qa.ZROPInitialSetup;
import com.adventnet.zoho.db.onpremise.server.mail.OPMailUtil;
import com.adventnet.zoho.db.security.ZDBSecurityAPI;
import com.adventnet.zoho.db.util.ZDBMailUtil;
import com.adventnet.zoho.db.util.ZDBUtil;
import com.adventnet.zoho.payments.ZDBPaymentAPI;
import com.adventnet.zoho.payments.ZDBPricingConstants;
import com.google.gson.JsonObject;
import com.zoho.reports.framework.query.SQLQueryAPI;
import com.zoho.reports.integ.RptSQLAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds the single on-premise license instance built from the Wield license properties.
 * <p>Usage : ZROPLicense.getInstance() to get the local instance,
 * ZROPLicense.invalidate() to drop it and mark the plan configuration as modified.
 */
public final class ZROPLicense implements ZDBPricingConstants,ZROPLicenseConstants
{
    /**
     * Cached instance returned by getInstance; invalidate sets it back to null so the next
     * getInstance call rebuilds it from the current license.
     */
    private static ZROPLicense  zropLicense      = null;
    /**
     * Plan array filled by the constructor from the ZROP module properties; getUserPlan hands out
     * this same array rather than a copy.
     */
    private Object[]            userPlan         = null;
    /**
     * Plan details fetched lazily from ZDBPaymentAPI; getLicenseCategories and getLicenseAddons
     * read allowed counts and add-on switches from it by index.
     */
    private Object[]            userPlanDet      = null;
    /**
     * Result of the last getLicenseCategoriesForApplication run; isLicenseViolated() returns this
     * stored value without recomputing it.
     */
    private boolean             isLicenseViolated        = false;
    private static Logger       logger           = Logger.getLogger(ZROPLicenseUtil.class.getName());
    private Map<String,ZROPLicenseCategory>    licCategObjs;
    private Map<String,ZROPLicenseAddon>       licAddons;
    /**
     * Mail flags that keep validateLicense from resending the same notice; the violation and
     * expiry flags are cleared again once their condition no longer holds.
     */
    private boolean             licVioMailSent      = false;
    private boolean             licExpMailSent      = false;
    /**
     * Set once the near-expiry mail goes out; within this class it is only ever set to true, so
     * that mail goes out at most once per instance.
     */
    private boolean             licAbtToExpMailSent  = false;
    /**
     * Last successfully read old-license properties; getOldLicenseProperties keeps this value when
     * a later read fails.
     */
    private Properties          oldLicenseProperties = null;
	
	/**
	 * Lazily creates and validates the instance. The field is assigned before validateLicense runs
	 * because validation builds a ZROPLicenseExpiryState, whose constructor calls getInstance
	 * again and must get this instance back instead of recursing.
	 */
	public static ZROPLicense getInstance()
	{
		if(zropLicense==null)
		{
			try {
                // When setup is initialized but no user session exists, the instance is still
                // built and validated, then ZROPLicenseUtil.createZropLicInstUsingZDBTemplateLogin
                // is called.
                if(ZROPInitialSetup.isInitialized() && IAMUtil.getCurrentUser() == null) {
                    logger.log(Level.INFO,"To create a zrop license instance i need an user session.Hence i am using zdbtemplate user to create a zrop instance.");
                    zropLicense = new ZROPLicense(); 
                    zropLicense.validateLicense();
                    ZROPLicenseUtil.createZropLicInstUsingZDBTemplateLogin();
                }else {
                    zropLicense = new ZROPLicense();
                    zropLicense.validateLicense();
                    logger.log(Level.INFO,"zropLicense instance created by " + (IAMUtil.getCurrentUser() != null ? IAMUtil.getCurrentUser().getFirstName() : null) + " \n" + zropLicense);
                }
            } catch (ZROPLicenseException exp) {
                exp.printStackTrace();
            }
			
		}
		
		return zropLicense;
	}
	
	/**
	 * Clears the cached instance first, so it stays cleared even if the update below fails.
	 */
	protected static void invalidate()
	{
		zropLicense = null;
        try
        {
            // Stamps MODTIME on the ZROPPlanConfigModified update with the current time in
            // milliseconds, for the current user's service org.
            SQLQueryAPI.executeUpdate("ZROPPlanConfigModified", new Object[][]{{ "MODTIME", System.currentTimeMillis()}}, new RptSQLAdapter(ZDBUtil.getCurrentUserSerOrgId()));            	
        }
        catch(Exception ex)
        {
            // Failures are only printed; invalidate gives the caller no sign that the timestamp
            // was not written.
            ex.printStackTrace();
        }
	}
	
	/**
	 * Returns the flag from the last category scan without rescanning or sending mail.
	 */
	public boolean isLicenseViolated()
	{
        return isLicenseViolated(false);
	}

    /**
     * Runs the full check: rescans categories, updates the violation flag and sends any due
     * notification mails.
     */
    public void validateLicense()
    {
        isLicenseViolated(true);
    }

    /**
     * With validate false this only returns the stored flag. With true it rescans usage, then
     * sends mails in order: expiry first, marking the violation mail as sent too, so an expired
     * license gets no separate violation mail.
     */
    private boolean isLicenseViolated(boolean validate){
        I18NMap i18n = I18NAPI.get(null, null, null, null);
        // Building the expiry state calls getEvaluationDaysLeft; getDaysLeft clamps negative day
        // counts to 0, so an overdue trial also counts as at most one day left.
        ZROPLicenseExpiryState licExpState = new ZROPLicenseExpiryState();
        Long daysToExp = licExpState.getDaysLeft();
        String body = "";
        if(validate){
            // Recomputes categories and the isLicenseViolated field before any of the flag tests
            // below read them.
            getLicenseCategoriesForApplication();
            try{
                if(isLicenseExpired() && !licExpMailSent){
                    body = i18n.f("zrop.license.expiry.message",ZDBDomainAPI.getProductName(), ZDBDomainAPI.getSupportMailId());
                    sendLicenseExpiryMail(body);
                    licExpMailSent = true;
                    licVioMailSent = true;
                }
                if(isLicenseViolated && !licVioMailSent){
                    sendLicenseViolationMail();
                    licVioMailSent = true;
                }
                // Clears the mail flags once their condition has gone, so a later violation or
                // expiry is mailed again.
                if(!isLicenseViolated){
                    licVioMailSent = false;
                }
                if(!isLicenseExpired()){
                    licExpMailSent = false;
                }
                // The near-expiry mail fires when one day or less is left (0 or 1 after clamping)
                // or exactly ten days are left. For example, 10 days sends the x-days text with 10
                // filled in, and 1 day sends the general warning text.
                if ((daysToExp <= 1 || daysToExp == 10) && !licAbtToExpMailSent) {
                    if(daysToExp <= 1){
                        body = i18n.f("zrop.license.mail.warningmsg",ZDBDomainAPI.getProductName(), ZDBDomainAPI.getSalesMailId());
                    }else{
                        body = i18n.f("zrop.license.mail.warningmsg.xdays", ZDBDomainAPI.getProductName(), ZDBDomainAPI.getSalesMailId(),
                                daysToExp);
                    }
                    sendLicenseExpiryMail(body);
                    licAbtToExpMailSent = true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return isLicenseViolated;
    }

	/**
	 * Builds the user plan from the ZROP module properties of the license.
	 */
	private ZROPLicense() throws ZROPLicenseException
    {
        
		// Any failure here, including a NumberFormatException from a non-numeric property, is
		// wrapped as a ZROPLicenseException with reason OTHER.
		try
        {
			// Slots not set below, or not present in the module properties, stay null.
			userPlan = new Object[100];
			userPlan[0] = 11701L;
            userPlan[13] = "-1";
			Wield wield = Wield.getInstance();
			if(wield == null)
				throw new InstantiationException("Could not instantiate ZDBOnPremiseLicense as wield object is null");
			if(wield.getUserType() == null)
				throw new InstantiationException("Could not instantiate ZDBOnPremiseLicense as user type is null from the wield object");
			// Wield must provide a user type and a ZROP module; otherwise construction fails and
			// getInstance returns null.
			if(wield.getModuleProperties("ZROP") == null)
				throw new InstantiationException("Could not instantiate ZDBOnPremiseLicense as ZROP component and it's module properties are missing");

            Properties zropCompProperties = wield.getModuleProperties("ZROP");
            
            // ZROPLicenseUtil.getZropLicParamMap gives, for each parameter, its property key,
            // target slot and data type; keys absent from the properties are skipped.
            for(Map.Entry<String, ZropParamDetails> entry : ZROPLicenseUtil.getZropLicParamMap().entrySet())
            {
                ZropParamDetails paramDetails = entry.getValue();
                
                if(zropCompProperties.containsKey(paramDetails.getZropParam()))
					{
						String compValStr = zropCompProperties.getProperty(paramDetails.getZropParam());
						// The value "unlimited" becomes "1000000" for Long and Integer parameters
						// and "false" for Boolean ones; other values go to the parsers unchanged.
						// 1000000 is the count that ZROPLicenseCategory treats as unlimited.
						compValStr =  (compValStr != null && ( paramDetails.getDataType() == DataType.Long || paramDetails.getDataType() == DataType.Integer ) 
                                && "unlimited".equalsIgnoreCase(compValStr)) ? "1000000" : 
                            (compValStr != null && paramDetails.getDataType() == DataType.Boolean && "unlimited".equalsIgnoreCase(compValStr)) ? "false" : compValStr;
							// Boolean.parseBoolean treats anything other than "true" (any case) as
							// false, while the Integer and Long parsers throw on non-numeric text.
							if(paramDetails.getDataType() == DataType.Boolean)
						    {
							    userPlan[paramDetails.getObjArrayIndex()] = Boolean.parseBoolean(compValStr);
						    }
							if(paramDetails.getDataType() == DataType.Integer)
						    {
							    userPlan[paramDetails.getObjArrayIndex()] = Integer.valueOf(compValStr);
						    }
							if(paramDetails.getDataType() == DataType.Long)
						    {
							    userPlan[paramDetails.getObjArrayIndex()] = Long.valueOf(compValStr);
						    }
							
					}
            }
			
            // Slots 14 and 7 are set after the property loop, so these values replace anything the
            // loop wrote there.
            userPlan[14] = getExpiryDate() ;
            userPlan[7] = 1000000;
			
		}
        catch(Exception e)
        {
			throw new ZROPLicenseException(ZROPReason.OTHER, e);
        } 
        
       }
	
	public Object[] getUserPlan() 
    {
        // Slot 22 is stamped with the current time on every call, and callers share the same
        // array.
        userPlan[22] = System.currentTimeMillis();
		return userPlan;
	}

    /**
     * Fetched once for the current ZUID and then reused; if the fetch fails the field stays null
     * and the next call tries again.
     */
    public Object[] getUserPlanDetails()
    {
        if(userPlanDet == null)
        {
            long zuId = ZDBSecurityAPI.getZUID();
            try
            {
                userPlanDet = (Object[]) ZDBPaymentAPI.getUserPlanAsArray(zuId, null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return userPlanDet;
    }

	public Edition getEdition()
	{
        // Edition.valueOf throws if Wield's license type string does not match an Edition
        // constant.
        return Edition.valueOf(Wield.getInstance().getLicenseTypeString());
    }

	public LicenseType getLicenseType()
    {
        // The type from Wield's user type is replaced by E when the LicenseDetails module marks
        // the license user type as "Extended".
        LicenseType toReturn = LicenseType.valueOf(Wield.getInstance().getUserType());
        if(Wield.getInstance().getModuleProperties("LicenseDetails") != null 
                && "Extended".equals(Wield.getInstance().getModuleProperties("LicenseDetails").getProperty("licenseusertype")))
        {
            toReturn = LicenseType.E;
        }
        return toReturn;
	}
	
    public String getLicenseID()
    {
        Properties licenseDetails = Wield.getInstance().getModuleProperties("LicenseDetails");
        // Falls back to "0" when the LicenseDetails module or its LicenseID key is missing.
        String toReturn =licenseDetails != null && licenseDetails.containsKey("LicenseID") ? licenseDetails.getProperty("LicenseID") : "0";
        return toReturn;
    }
    
    public long getEvaluationDaysLeft()
    {
        // Perpetual and expired licenses report a fixed 1000 days, which ZROPLicenseExpiryState
        // maps to Clear. Professional uses Wield's evaluation days, and any other edition uses the
        // trial end time from ZROPLicenseUtil.
        return isPerpetualLicense() || isLicenseExpired() ? 1000 : getEdition().equals(Edition.Professional) ? Wield.getInstance().getEvaluationDays() : getExpiryDaysLeftForFreeEd();
    }
	
    public String getCustomerName()
    {
        return Wield.getInstance().getCompanyName();
    }
    
    public String getLicenseVersion()
    {
        // Resolves conf/build_info.properties one directory above the process working directory.
        String filename = System.getProperty("user.dir") + File.separator +".."+File.separator+"conf"+File.separator+"build_info.properties";
        Properties buildProps = new Properties();
        try
        {
            buildProps.load(new FileInputStream(new File(filename)));
        }
        catch(Exception e)
        {
          e.printStackTrace();   
        }
        // Returns "-" when the file cannot be read or has no BUILDNUMBER entry.
        return buildProps != null && buildProps.getProperty("BUILDNUMBER")!= null ? buildProps.getProperty("BUILDNUMBER") : "-";
    }

    /**
     * Appends a renewal-link paragraph (skipped on OEM builds) and the usage note with server URL
     * and product name to the given body, then mails it to the admin address.
     */
    public void sendLicenseExpiryMail(String body) throws Exception
    {
        I18NMap i18n = I18NAPI.get(null, null, null, null);
        String productName = ZDBDomainAPI.getProductName();
        String serverUrl = ZDBUtil.getServerPath(true);
        String adminAddress = OPMailUtil.getAdminEmailId();
        String subject = i18n.g("zrop.license.expiry.subject");

            if(!ZDBUtil.IS_OP_OEM){
                body = body + i18n.f("zrop.license.mail.warningmsgeval", i18n.g("zrop.links.js.license_renewal"));
            }
            body = body + i18n.f("zrop.license.exceed.note", serverUrl, productName);

        // Send failures are printed and swallowed, so callers such as validateLicense still mark
        // the mail as sent.
        try{

            ZDBMailUtil.send(subject, body, adminAddress, null, adminAddress, true,true,null,null,null,null);
            logger.log(Level.INFO, "License Expired Notification mail sent to the Admin user Successfully");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rescans categories (which also refreshes the violation flag), lists every enabled, violated
     * category as an HTML table row with allowed and used counts, and mails the admin only when at
     * least one row was added.
     */
    public void sendLicenseViolationMail() throws Exception
    {
        I18NMap i18n = I18NAPI.get(null, null, null, null);
        String productName = ZDBDomainAPI.getProductName();
        String serverUrl = ZDBUtil.getServerPath(true);
        String sub = i18n.g("zrop.license.exceed.subject");
        String body = i18n.f("zrop.license.exceed.message", productName);
        Map<String, ZROPLicenseCategory> category = getLicenseCategoriesForApplication();
        String tabularCol = "<table width=\"600\" border=\"4\" align=\"center\"><tr>" +
                " <th style=\"color:white;background-color:grey\">"+ i18n.g("zrop.license.components") +"</th>" +
                "<th style=\"color:white;background-color:grey\">"+ i18n.g("zrop.license.allowedusage") +"</th>" +
                "<th style=\"color:white;background-color:grey\">"+ i18n.g("zrop.license.usedcount") + "</th></tr>";
        int totalViolatedObjs = 0;
        for(ZROPLicenseCategory licCategObj : category.values()){
            if(licCategObj.isEnabled() && licCategObj.isViolated()){
                tabularCol += "<tr>" +
                "<td align=center>"+i18n.g(licCategObj.getDisplayNameI18NKey())+"</td>" +
               "<td align=center>"+licCategObj.getLicenseCount()+"</td>" +
               "<td style=\"color:red\" align=center>"+licCategObj.getUsedCount()+"</td>" +
                    "</tr>";
                totalViolatedObjs++;
            }
        }
        tabularCol += "</table>";
        body = body + tabularCol + "\n\n\n\n" + i18n.f("zrop.license.exceed.note",serverUrl,productName);
        String adminAddress = OPMailUtil.getAdminEmailId();
        try{
            if(totalViolatedObjs > 0)
                ZDBMailUtil.send(sub,body,adminAddress,null,adminAddress, true,true, null,null,null,null);
            // When called from isLicenseViolated, the caller sets this flag back to true after
            // this method returns; a direct call leaves it false.
            licVioMailSent = false;
            logger.log(Level.INFO, "Usage Exceed Notification mail to the Admin user Successfully");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	public String getExpiryDate()
	{
		return getExpiryDate("EEE, MMM dd, yyyy", Locale.ENGLISH);
	}

	public boolean isAMSAllowed()
	{
        // True when Wield reports any AMS expiry value, including "never".
        return Wield.getInstance().getAMSExpiry() != null;
	}

	public String getAMSExpiryDate()
	{
		return getAMSExpiryDate("EEE, MMM dd, yyyy", Locale.ENGLISH);
	}

    public String getPrimaryEmail()
    {
        Properties licenseDetails = Wield.getInstance().getModuleProperties("LicenseDetails");
        return licenseDetails != null && licenseDetails.getProperty("PrimaryContact") != null ? licenseDetails.getProperty("PrimaryContact") : "";
    }

	/**
	 * Returns "Not Supported" without an AMS module or expiry, the i18n key "zrop.license.never"
	 * for a "never" expiry, and otherwise the date reformatted with the given pattern and locale.
	 */
	public String getAMSExpiryDate(String pattern, Locale locale)
	{
        String toReturn = "Not Supported";
        if(Wield.getInstance().getModuleProperties("AMS") != null && Wield.getInstance().getAMSExpiry() != null) 
        {
            String amsExpiryDate = Wield.getInstance().getAMSExpiry();
            if(amsExpiryDate != null && !amsExpiryDate.isEmpty())
            {
				if("never".equalsIgnoreCase(amsExpiryDate))
                {
					toReturn = "zrop.license.never";
                }
				else
				{
					toReturn = getDateToDisplay(amsExpiryDate, pattern, locale);
				}
			}
		}
        return toReturn;
	}

    /**
     * Expired means a type F license on the Professional edition.
     */
    public boolean isLicenseExpired()
    {
        return getLicenseType() == LicenseType.F && getEdition() == Edition.Professional;
    }
    
	/**
	 * Returns i18n keys instead of dates in two cases: "zrop.license.never" for perpetual licenses
	 * and "zrop.license.expired" for expired ones. Perpetual needs type R and expired needs type
	 * F, so the two never both hold.
	 */
	public String getExpiryDate(String pattern, Locale locale)
	{
        String toReturn = "zrop.license.never";
        if(!isPerpetualLicense() && !isLicenseExpired())
		{
            // Professional uses Wield's evaluation expiry text. Other editions use the trial end
            // date as "MM dd yyyy", which getDateToDisplay splits on spaces.
            String expiryDate = getEdition().equals(Edition.Professional) ? Wield.getInstance().getEvaluationExpiryDate() : getExpiryDateForFreeEd().toString();
            
            if(expiryDate != null && !"never".equalsIgnoreCase(expiryDate)){
                toReturn = getDateToDisplay(expiryDate, pattern, locale);
            }
            return toReturn;
        }
        return isPerpetualLicense() ? toReturn : "zrop.license.expired";
	}

    /**
     * Expired takes precedence over violated. The violated check uses the stored flag, so it
     * reflects the last category scan.
     */
    public LicenseState getLicenseState()
    {
        LicenseState licState = LicenseState.Stable;
        if(isLicenseExpired())
        {
            licState = LicenseState.Expired;
        }
        else if(isLicenseViolated())
        {
            licState = LicenseState.Violated;
        }
        
        return licState;
    }

	public boolean isMultiLanguageSupported()
	{
		boolean toReturn = false;
        // A missing IS_MULTI_LANG property means false, and Boolean.valueOf treats any value other
        // than "true" (any case) as false.
        if(Wield.getInstance().getModuleProperties("ZROP").getProperty("IS_MULTI_LANG") != null)
        {
            toReturn = Boolean.valueOf(Wield.getInstance().getModuleProperties("ZROP").getProperty("IS_MULTI_LANG"));
		}
		return toReturn;
	}

	public boolean isSDPSupported(){
		return true;
	}

	public boolean isSCPSupported(){
		return true;
	}

    /**
     * Accepts day, month and year tokens separated by "-" or by spaces; null or "never" gives
     * null. Fewer than three tokens throws ArrayIndexOutOfBoundsException.
     */
    private String getDateToDisplay(String date, String pattern, Locale locale)
    {
        String toReturn = null;
		if(date != null && !"never".equalsIgnoreCase(date))
		{
            String[] tokens = date.indexOf("-") != -1 ? date.split("-") : date.split(" ");
			// The tokens are rejoined as "a/b/c" for the Date(String) constructor, which reads
			// that form as month/day/year. For example, "MM dd yyyy" from getExpiryDateForFreeEd
			// becomes "MM/dd/yyyy".
			String dateStr = tokens[0].trim()+"/"+tokens[1].trim()+"/"+tokens[2].trim();
			Date dt = new Date(dateStr);
		    SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		    toReturn = sdf.format(dt);
		}
        return toReturn;
    }
    

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(":::::::::::::::ZROP License Details::::::::::::");
        // The flag is printed before getLicenseCategoriesForApplication runs below, so it shows
        // the earlier scan while the categories shown come from a fresh scan that also updates the
        // flag.
        builder.append(":::::  LICENSE VIOLATED: "+isLicenseViolated()+" ::::::::::");
        builder.append("\n --------------------Details------------------ \n");
        builder.append(getLicenseDetails());
        builder.append("\n --------------------License Categories------------------ \n");
        builder.append(getLicenseCategoriesForApplication());
        builder.append("\n --------------------Addons------------------ \n");
        builder.append(getLicenseAddons());
        builder.append("\n::::::::::::::::::::::::::::::::::::::::::::::::");
        return builder.toString();
	}

	/**
	 * Every row object is built up front, but the ordered map keeps only the rows whose condition
	 * holds. Expiry date and version always appear; customer name only for issued licenses; email
	 * only when set; edition and type only when not expired; evaluation days only when not
	 * perpetual.
	 */
	public Map<String, ZROPLicDetailComp> getLicenseDetails()
    {
        Map<String, ZROPLicDetailComp> toReturn = new LinkedHashMap<>();
        ZROPLicDetailComp custName = new ZROPLicDetailComp("CUSTOMER NAME", "zropt.license.customer.name", getCustomerName(),false);
        ZROPLicDetailComp edition = new ZROPLicDetailComp("EDITION", "zropt.license.edition", getEdition().getI18nKey(),true);
        ZROPLicDetailComp licenseType = new ZROPLicDetailComp("LICENSE TYPE", "zropt.license.type", getLicenseType().getI18nKey(),true);
        // The expiry value is flagged as an i18n key whenever isNeverExpiredLicense is true.
        ZROPLicDetailComp expiryDate = new ZROPLicDetailComp("EXPIRY DATE", "zropt.license.expiry.date", getExpiryDate(), isNeverExpiredLicense());
        ZROPLicDetailComp evalDaysLeft = new ZROPLicDetailComp("EVALUATION DAYS  LEFT","zropt.license.eval.days.left", Long.valueOf(getEvaluationDaysLeft()).toString(),false);
        ZROPLicDetailComp amsExpiryDate = new ZROPLicDetailComp("AMS EXPIRY DATE", "zropt.license.ams.expiry.date", getAMSExpiryDate(),false);
        ZROPLicDetailComp version = new ZROPLicDetailComp("VERSION", "zropt.license.version", getLicenseVersion(),false);
        boolean isPluginCheck = ZROPLicenseUtil.getIsPluginEnabled();
        ZROPLicDetailComp isPlugin = new ZROPLicDetailComp("ISPLUGIN", "zropt.license.isplugin", String.valueOf(isPluginCheck),false);
        String allowedConns = ZROPLicenseUtil.getAllowedConnectors();
        ZROPLicDetailComp allowedConnectors = new ZROPLicDetailComp("ALLOWEDCONNECTORS","zropt.license.allowedconnectors",allowedConns,false);

        if(isIssuedLicense()){
            toReturn.put(custName.getName(), custName);
        }
        if(!getPrimaryEmail().isEmpty()){
            ZROPLicDetailComp primaryContact = new ZROPLicDetailComp("EMAIL",
                    "zropt.license.primarycontact", getPrimaryEmail(), false);
            toReturn.put(primaryContact.getName(), primaryContact);
        }
        if(!isLicenseExpired()){
            toReturn.put(edition.getName(), edition);
            toReturn.put(licenseType.getName(), licenseType);
        }
        if(!isPerpetualLicense()){
            toReturn.put(evalDaysLeft.getName(), evalDaysLeft);
        }
        
        toReturn.put(expiryDate.getName(), expiryDate);
        toReturn.put(version.getName(), version);

        // The plugin flag row appears only on APLUS builds, and the allowed-connectors row only
        // when the plugin is enabled.
        if(ZDBUtil.IS_APLUS_BUILD){
            toReturn.put(isPlugin.getName(),isPlugin);
        }
        
        if(isPluginCheck){
            toReturn.put(allowedConnectors.getName(),allowedConnectors);
        }
		return toReturn;
	}

    /**
     * Perpetual requires both a "never" evaluation expiry and type R, while isNeverExpiredLicense
     * accepts either a "never" expiry or type F.
     */
    public boolean isPerpetualLicense()
    {
        return "never".equalsIgnoreCase(Wield.getInstance().getEvaluationExpiryDate()) && getLicenseType() == LicenseType.R;
    }
    
    public boolean isNeverExpiredLicense()
    {
        return "never".equalsIgnoreCase(Wield.getInstance().getEvaluationExpiryDate()) || getLicenseType() == LicenseType.F;
    }

	public boolean isIssuedLicense(){
		return getLicenseType() == LicenseType.R || getLicenseType() == LicenseType.E;
	}

	/**
	 * Rebuilds categories for ZUID -1 and recomputes the shared violation flag. The flag becomes
	 * true at the first category that allows violation checking and is over its allowance, and the
	 * loop stops there.
	 */
	public Map<String, ZROPLicenseCategory> getLicenseCategoriesForApplication()
	{
	    licCategObjs = getLicenseCategories(-1L);
	    isLicenseViolated = false;
        for(ZROPLicenseCategory licCateg : licCategObjs.values())
        {
            if(licCateg.canCheckForViolation() && licCateg.isViolated())
            {
                logger.log(Level.SEVERE, "Violated License category : "  + licCateg);
                isLicenseViolated = true;
                break;
            }
        }
        return licCategObjs;
    }
	
	public Map<String, ZROPLicenseCategory> getLicenseCategories(Long zuId)
	{
		Map<String, ZROPLicenseCategory> licenseCategories = new LinkedHashMap<>();
		try
		{
			// If the plan details are null or a slot has an unexpected type, the exception is
			// caught below and the categories built so far are returned.
			Object[] userPlanDet = getUserPlanDetails();
            Object[] usageReport = ZROPLicenseUtil.getUserResourcesInfo(zuId);
        	// The usage array is copied into one seven slots longer, so that slot indices from
        	// getdbObjTypetoIndexMap beyond the usage report still fit.
        	Object[] currentUserDet = new Object[usageReport.length+7];
    	    System.arraycopy(usageReport,0, currentUserDet, 0, usageReport.length);
    	    Map<Integer,Integer> dbObjToIndexMap = ZROPLicenseUtil.getdbObjTypetoIndexMap();
    	    ArrayList<Object[]> dbObjDetails =  ZROPLicenseUtil.getObjectTypeUsage(zuId);
    	    // Each object-type usage row is [type id, count]; rows whose type id is not in the
    	    // index map are ignored.
    	    for(Object[] reports : dbObjDetails){
    	        if(dbObjToIndexMap.containsKey((Integer)reports[0])){
    	        currentUserDet[dbObjToIndexMap.get((Integer)reports[0])] = (Long)reports[1];
    	        }
    	    }
    	    currentUserDet[13] = ZROPLicenseUtil.getSchImpcount(zuId);

			for(ZROPLicCategMetaData licCategMetaData : ZROPLicCategMetaData.values())
            {
			    long usedCount;
			    
			    // A null used count counts as 0, and Long or Integer values are widened to long.
			    if(currentUserDet[licCategMetaData.getUsedCountObjectIndex()]== null)
			    {
			        usedCount = 0;
			    }
			    else
			    {
			        usedCount = (currentUserDet[licCategMetaData.getUsedCountObjectIndex()] instanceof Long)? (Long)currentUserDet[licCategMetaData.getUsedCountObjectIndex()] : ((Integer)currentUserDet[licCategMetaData.getUsedCountObjectIndex()]).longValue();
                }
                // An allowed-count index of -1 means the category has no allowance slot, so its
                // license count is 0.
                long licenseCount =licCategMetaData.getAllowedCountObjectIndex() != -1 ? ((userPlanDet[licCategMetaData.getAllowedCountObjectIndex()] instanceof Long) ? ((Long)userPlanDet[licCategMetaData.getAllowedCountObjectIndex()]) : ((Integer)userPlanDet[licCategMetaData.getAllowedCountObjectIndex()]).longValue()) : 0;
				ZROPLicenseCategory licCategObj = new ZROPLicenseCategory(licCategMetaData.toString(),licCategMetaData.getDisplayNameI18NKey(), licenseCount, usedCount, licCategMetaData.isEnabled(), 
								        																licCategMetaData.canCheckForViolation(),licCategMetaData.isEnableForUser());
				licCategObj.setDescription(licCategMetaData.getDescriptionI18NKey());
				licenseCategories.put(licCategObj.getName(), licCategObj);
			}

			if(ZROPLicenseUtil.isPublishUserLicense()){
			    // The publish-user allowance comes from UP_DASHBOARD_VIEWERS, with "unlimited"
			    // mapped to 1000000 so isViolated never flags it; its used count is the current
			    // publish session count.
			    ZROPLicenseCategory publishUserCategory = new ZROPLicenseCategory("PublishUser","zrop.license.publishuser", Long.parseLong(Wield.getInstance().getModuleProperties("ZROP").getProperty("UP_DASHBOARD_VIEWERS").equalsIgnoreCase("unlimited") ? "1000000" : Wield.getInstance().getModuleProperties("ZROP").getProperty("UP_DASHBOARD_VIEWERS")),ZROPLicenseUtil.getUsedPublishSessionCount(),true,true,false);
    		    licenseCategories.put(publishUserCategory.getName(),publishUserCategory);
            }
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return licenseCategories;
	}

	/**
	 * Rebuilds the add-on map on each call: one entry per ZROPLicAddonMetaData constant, switched
	 * by the Boolean in its plan-detail slot, plus a multi-language entry. A null slot throws on
	 * unboxing and leaves the map partly filled.
	 */
	public Map<String, ZROPLicenseAddon> getLicenseAddons()
	{
		licAddons = new LinkedHashMap<>();
		try
		{
			Object[] userPlanDet = getUserPlanDetails();
			for(ZROPLicAddonMetaData licAddon : ZROPLicAddonMetaData.values())
			{
				ZROPLicenseAddon licAddonObj = new ZROPLicenseAddon(licAddon.toString(),licAddon.getDisplayNameI18NKey(),(Boolean)userPlanDet[licAddon.getAllowedCountObjectIndex()]);
				licAddonObj.setDescription(licAddon.getDescriptionI18NKey());
				licAddons.put(licAddonObj.getName(), licAddonObj);
			}
			ZROPLicenseAddon licAddonObj = new ZROPLicenseAddon("IS_MULTI_LANG","zrop.license.multilanguagesupported",isMultiLanguageSupported());
			licAddons.put(licAddonObj.getName(), licAddonObj);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return licAddons;
	}

    private String getExpiryDateForFreeEd()
    {
        long trialEndTime = ZROPLicenseUtil.getTrialEndTime(getEdition());
        // Uses the default time zone and a space-separated pattern, matching the space split in
        // getDateToDisplay.
        DateFormat formatter = new SimpleDateFormat("MM dd yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(trialEndTime);
        String dateFormat = formatter.format(calendar.getTime());
        return dateFormat;
    }

    public int getExpiryDaysLeftForFreeEd()
    {
        try
        {
            long currentTime = System.currentTimeMillis();
            long trialEndTime = ZROPLicenseUtil.getTrialEndTime(getEdition());
            Date currentDate = new Date(currentTime);
            Date trialEndDate = new Date(trialEndTime);
            // whole days between now and the end of the trial
            int days = (int) ((trialEndDate.getTime() - currentDate.getTime()) / 86400000L);
            return days;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Lookup failures report 0 days, which ZROPLicenseExpiryState treats as VeryCritical.
            return 0;
        }
    }

    public ZROPLicenseExpiryState getLicenseExpiryState()
    {
        return new ZROPLicenseExpiryState();
    }
	
    /**
     * Shared base that requires a non-empty name and display-name i18n key; the description is
     * optional and stays null unless set.
     */
    private static abstract class ZROPAbstractObject
    {
        String name;
        String displayNameI18NKey;
        String description;

        public ZROPAbstractObject(String name, String displayNameI18NKey) throws InstantiationException
        {
            if(name == null || name.isEmpty() || displayNameI18NKey == null || displayNameI18NKey.isEmpty())
            {
                throw new InstantiationException("Invalid name or displayName i18n key  passed for instantiation");
            }
            
            this.name = name;
            this.displayNameI18NKey = displayNameI18NKey;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getName()
        {
            return name;
        }

        public String getDisplayNameI18NKey()
        {
            return displayNameI18NKey;
        }
        
        public String toString()
        {
            return " name : " + name ;
        }
    }


    /**
     * Named on/off switch for one licensed add-on.
     */
    public static class ZROPLicenseAddon extends ZROPAbstractObject
    {
        boolean enabled =false;


        public ZROPLicenseAddon(String name, String displayNameI18NKey,boolean isEnabled) throws
                InstantiationException {
            super(name, displayNameI18NKey);
            this.enabled = isEnabled;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }
        
        public String toString()
        {
            return super.toString() + " , enabled : " + enabled + "\n";
        }
    }

    /**
     * Allowed versus used count for one licensed resource. An allowed count of 1000000 means
     * unlimited.
     */
    public static class ZROPLicenseCategory extends ZROPAbstractObject
    {
        long                    licenseCount;
        long                    usedCount;
        boolean                 isEnabled;
        boolean                 isEnabledForUser;
        boolean                 canCheckForViolation;

        public ZROPLicenseCategory(String name,String displayNameI18NKey, long allowedCount, long usedCount, boolean isEnabled, boolean canCheckForViolation, boolean isEnabledForUser) throws InstantiationException
        {
            super(name,displayNameI18NKey);
            this.licenseCount = allowedCount;
            this.usedCount = usedCount;
            this.isEnabled = isEnabled;
            this.isEnabledForUser = isEnabledForUser;
            this.canCheckForViolation = canCheckForViolation;
        }
        
        public boolean isEnabledForUser()
        {
            return isEnabledForUser;
        }

        public boolean canCheckForViolation()
        {
            return canCheckForViolation;
        }
        /**
         * This constructor leaves the allowed count at 0 and all flags false, so any used count
         * above 0 makes isViolated true.
         */
        public ZROPLicenseCategory(String name,String displayNameI18NKey,  long usedCount) throws InstantiationException
        {
            super(name,displayNameI18NKey);
            this.usedCount = usedCount;
        }

        public String getLicenseCountForView()
        {
            // Returns the count as text, or the "zrop.license.unlimited" i18n key for the 1000000
            // marker.
            return getLicenseCount() != 1000000L ? String.valueOf(getLicenseCount()) : "zrop.license.unlimited";
        }

        public long getLicenseCount()
        {
            return licenseCount;
        }

        public void setLicenseCount(int licenseCount)
        {
            this.licenseCount = licenseCount;
        }

        public long getUsedCount()
        {
            return usedCount;
        }

        public void setUsedCount(int usedCount)
        {
            this.usedCount = usedCount;
        }

        public boolean isEnabled()
        {
            return isEnabled;
        }

        /**
         * Usage equal to the allowance is not a violation; only going over it is. For example, 5
         * of 5 is fine and 6 of 5 is violated.
         */
        public boolean isViolated()
        {
            if(getLicenseCount() == 1000000L)
            {
                return false;
            }

            return  getUsedCount() > getLicenseCount();
        }
        
        /**
         * Display name is localized through the request's i18n map, while name and counts are raw
         * values.
         */
        public JsonObject getJsonObject(ZDBRequest zdbRequest)
        {
            I18NMap i18n = I18NAPI.get(zdbRequest);
            JsonObject toReturn = new JsonObject();
            toReturn.addProperty("name", getName());
            toReturn.addProperty("licenseCount", getLicenseCount());
            toReturn.addProperty("usedCount", getUsedCount());
            toReturn.addProperty("displayName",i18n.g(getDisplayNameI18NKey()));
            return toReturn;
        }

        public String toString()
        {
            return super.toString() + ", licenseCount :" + licenseCount + ", usedCount : " + usedCount + "\n";
        }

    }

    /**
     * Name and used count with no allowance, for usage-only reporting.
     */
    public static class ZROPUserUsageReportCategory extends ZROPAbstractObject
    {
        long                    usedCount;
        public ZROPUserUsageReportCategory(String name,
                String displayNameI18NKey,long usedCount) throws InstantiationException
        {
            super(name, displayNameI18NKey);
            this.usedCount = usedCount;
        }

        public long getUsedCount()
        {
            return usedCount;
        }

        public void setUsedCount(int usedCount)
        {
            this.usedCount = usedCount;
        }

        public String toString()
        {
            return super.toString() + ", usedCount : " + usedCount + "\n";
        }
    }

    /**
     * Takes a snapshot of days left at construction, via getInstance and getEvaluationDaysLeft.
     */
    public static class ZROPLicenseExpiryState{
        ExpiryState state = ExpiryState.Clear;
        Long daysLeft;
        public ZROPLicenseExpiryState(){
            long daysLeft = ZROPLicense.getInstance().getEvaluationDaysLeft();
            this.daysLeft = daysLeft;
            // The checks run in order, so 0 is VeryCritical; 15–30 is Reminder, 7–14 Warning, 1–6
            // and negatives Critical, and above 30 stays Clear (e.g. the fixed 1000 days).
            if(daysLeft == 0){
                state = ExpiryState.VeryCritical;
            }else if(daysLeft <= 30 && daysLeft >=15){
                state = ExpiryState.Reminder;
            }else if(daysLeft < 15 && daysLeft >= 7){
                state = ExpiryState.Warning;
            }else if(daysLeft < 7){
                state = ExpiryState.Critical;
            }
        }

        public ExpiryState getState(){
            return this.state;
        }

        public Long getDaysLeft(){
            return daysLeft >= 0 ? daysLeft : 0;
        }
    }

    public LicenseExpiryMessage getLicenseExpiryMessage(){
        // Re-reads the old license file through getOldLicenseProperties on each call.
        // Edition.valueOf and LicenseType.valueOf throw if the stored oldEdition or oldLicType
        // values are missing or unknown.
        Properties oldLicInfoProperties = zropLicense.getOldLicenseProperties();
        if(oldLicInfoProperties != null){
            Edition edition = Edition.valueOf(oldLicInfoProperties.getProperty("oldEdition"));
            LicenseType licType = LicenseType.valueOf(oldLicInfoProperties.getProperty("oldLicType"));
            return new LicenseExpiryMessage(edition, licType);
        }else{
            return new LicenseExpiryMessage();
        }
    }

    public Properties getOldLicenseProperties(){
        try{

            // Reads OLD_LICENSE_PROPERTIES on each call; on failure the previous successfully read
            // properties, or null, are returned.
            oldLicenseProperties = ZROPLicenseUtil.readFileAsProperties(new File(OLD_LICENSE_PROPERTIES));
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return oldLicenseProperties;
    }

    /**
     * Fixed language "en" and country "IN", with a null third element.
     */
    public String[] getDefaultLocaleInfo(){
        String lang = "en";
        String countryCode = "IN";
        return new String[]{lang,countryCode,null};
    }

    /**
     * Chooses expiry message and note i18n keys for an edition and license type; the no-argument
     * form uses the default messages.
     */
    public static class LicenseExpiryMessage{
        ExpiryMessageForEdition expiryMessageForEdition;
        LicenseType licType;
        public LicenseExpiryMessage(){
            expiryMessageForEdition = ExpiryMessageForEdition.Default;
        }
        public LicenseExpiryMessage(Edition edition, LicenseType licenseType){
            this.licType = licenseType;
            // Only Professional and Personal editions get an edition-specific message.
            if(edition.equals(Edition.Professional)){
                expiryMessageForEdition = ExpiryMessageForEdition.Professional;
            }else if(edition.equals(Edition.Personal)){
                expiryMessageForEdition = ExpiryMessageForEdition.Personal;
            }
        }

        public ExpiryMessageForEdition getExpiryMsgObj(){
            return expiryMessageForEdition;
        }

        public String getExpiredMessage(){
            return expiryMessageForEdition != ExpiryMessageForEdition.Default ? expiryMessageForEdition.getMsgI18NKey(licType) : expiryMessageForEdition.getDefaultMsgKey();
        }

        public String getNoteMsg(){
            return expiryMessageForEdition != ExpiryMessageForEdition.Default ? expiryMessageForEdition.getNote(licType) : expiryMessageForEdition.getDefaultNote();
        }

        /**
         * Null, T and E license types get the extension request key, F gets the free-license key,
         * and every other type gets the renewal key.
         */
        public String getRequestLicMessage(){
            if( licType == null || licType == LicenseType.T || licType == LicenseType.E){
                return "zrop.license.request.ext";
            }else if (licType == LicenseType.F){
                return "zrop.license.request.free";
            }
            return "zrop.license.request.renewal";
        }
    }

    /**
     * One labeled row of license details. The value is HTML-escaped when the row is built, so
     * getValue returns escaped text; isValueI18NKey marks values that are i18n keys rather than
     * display text.
     */
    public static class ZROPLicDetailComp{
        String name;
        String nameI18NKey;
        String value;
        boolean isValueI18NKey;

        public ZROPLicDetailComp(String name,String nameI18NKey,String value, boolean isValueI18NKey){
            this.name = name;
            this.nameI18NKey = nameI18NKey;
            this.value = StringEscapeUtils.escapeHtml(value);
            this.isValueI18NKey = isValueI18NKey;
        }

        public String getName() {
            return name;
        }

        public String getNameI18NKey() {
            return nameI18NKey;
        }

        public String getValue() {
            return value;
        }

        public boolean isValueI18NKey() {
            return isValueI18NKey;
        }

        public String toString(){
            return " name : " + name + ", value : " + value + "\n";
        }
    }

}
