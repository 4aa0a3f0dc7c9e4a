package com.adventnet.zoho.db.importutil;

/**
 * Constants of importing data from mail attachments.
 */
public class ZDBImportMailAttachmentConstants
{
	/** Data space shared by all imports from mail attachments. */
	public static final String IFMA_COMMON_SPACE_USER = "zrifmacommonspace";
}
