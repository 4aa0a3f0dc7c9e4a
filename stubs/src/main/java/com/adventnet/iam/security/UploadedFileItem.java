// Stand-in for the sign-in service's security library (not served by any registry): a file of a multipart upload, saved on disk.
package com.adventnet.iam.security;

import java.io.File;

public class UploadedFileItem
{
	private final File uploadedFile;

	public UploadedFileItem(File uploadedFile)
	{
		this.uploadedFile = uploadedFile;
	}

	public File getUploadedFile()
	{
		return uploadedFile;
	}
}
