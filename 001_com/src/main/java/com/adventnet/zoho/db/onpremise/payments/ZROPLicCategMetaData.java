package com.adventnet.zoho.db.onpremise.payments;

/**
 * The counted categories of the on-premise licence. Each compares a slot of the usage array
 * (ZROPLicenseUtil.getUserResourcesInfo, with the scheduled imports at 13) with a slot of the
 * licence's plan array (filled from the ZROP module, see ZROPLicenseUtil.getZropLicParamMap).
 */
public enum ZROPLicCategMetaData
{
    ROWS(0, 3, true),
    USERS(1, 5, false),
    DATABASES(2, 1, true),
    MAIL_SCHEDULES(4, 26, true),
    REPORTS(5, 28, true),
    ALERTS(6, 42, true),
    SNAPSHOT_SCHEDULES(7, 44, true),
    SCHEDULED_IMPORTS(13, 16, true);

    private final int usedCountObjectIndex;
    private final int allowedCountObjectIndex;
    private final boolean enableForUser;

    ZROPLicCategMetaData(int usedCountObjectIndex, int allowedCountObjectIndex, boolean enableForUser)
    {
        this.usedCountObjectIndex = usedCountObjectIndex;
        this.allowedCountObjectIndex = allowedCountObjectIndex;
        this.enableForUser = enableForUser;
    }

    public int getUsedCountObjectIndex()
    {
        return usedCountObjectIndex;
    }

    public int getAllowedCountObjectIndex()
    {
        return allowedCountObjectIndex;
    }

    public String getDisplayNameI18NKey()
    {
        return "zrop.license." + name().toLowerCase();
    }

    public String getDescriptionI18NKey()
    {
        return "zrop.license." + name().toLowerCase() + ".desc";
    }

    public boolean isEnabled()
    {
        return true;
    }

    public boolean canCheckForViolation()
    {
        return true;
    }

    public boolean isEnableForUser()
    {
        return enableForUser;
    }
}
