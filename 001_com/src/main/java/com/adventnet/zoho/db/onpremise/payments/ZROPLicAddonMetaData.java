package com.adventnet.zoho.db.onpremise.payments;

/**
 * The add-ons of the on-premise licence: each is on when its slot of the licence's plan array
 * (filled from the ZROP module, see ZROPLicenseUtil.getZropLicParamMap) is true.
 */
public enum ZROPLicAddonMetaData
{
    REBRANDING(9),
    BACKUP(11),
    PVTLINK(32),
    AUDITLOG(40),
    MULTIPLE_ADMIN(46),
    PUBLISH_USER(48);

    private final int allowedCountObjectIndex;

    ZROPLicAddonMetaData(int allowedCountObjectIndex)
    {
        this.allowedCountObjectIndex = allowedCountObjectIndex;
    }

    public int getAllowedCountObjectIndex()
    {
        return allowedCountObjectIndex;
    }

    public String getDisplayNameI18NKey()
    {
        return "zrop.license.addon." + name().toLowerCase();
    }

    public String getDescriptionI18NKey()
    {
        return "zrop.license.addon." + name().toLowerCase() + ".desc";
    }
}
