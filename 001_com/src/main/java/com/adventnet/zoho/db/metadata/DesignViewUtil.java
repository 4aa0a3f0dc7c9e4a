package com.adventnet.zoho.db.metadata;

/**
 * Comparisons of column subtypes for design changes.
 */
public class DesignViewUtil implements ZDBMetaDataConstants
{
	/** Whether both subtypes are stored in the same database type, so the column need not be altered. */
	public static Boolean isSameMysqlType(Long oldSubType, Long newSubType) throws Exception
	{
		String oldType = ZDBUserDefinedTypeAPI.getDataTypeForSubType(oldSubType);
		return oldType != null && oldType.equalsIgnoreCase(ZDBUserDefinedTypeAPI.getDataTypeForSubType(newSubType));
	}

	/** Whether every value of the old subtype is a valid value of the new one. */
	public static Boolean isSubsetDataType(Long oldSubType, Long newSubType)
	{
		if(oldSubType.equals(newSubType) || PLAIN.equals(newSubType) || MULTI_LINE.equals(newSubType))
		{
			return !MULTI_LINE.equals(oldSubType) || MULTI_LINE.equals(newSubType);
		}
		if(POSITIVE_NUMBER.equals(oldSubType) || AUTO_NUMBER.equals(oldSubType))
		{
			return NUMBER.equals(newSubType) || DECIMAL_NUMBER.equals(newSubType) || CURRENCY.equals(newSubType) || PERCENT.equals(newSubType);
		}
		if(NUMBER.equals(oldSubType))
		{
			return DECIMAL_NUMBER.equals(newSubType) || CURRENCY.equals(newSubType) || PERCENT.equals(newSubType);
		}
		if(DECIMAL_NUMBER.equals(oldSubType) || CURRENCY.equals(oldSubType) || PERCENT.equals(oldSubType))
		{
			return DECIMAL_NUMBER.equals(newSubType) || CURRENCY.equals(newSubType) || PERCENT.equals(newSubType);
		}
		return false;
	}
}
