// Stand-in for the on-premise launcher's file utilities (not served by any registry): copies and deletes files and folders.
package com.zoho.servicelauncher.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class Util
{
	public static void copyFile(String src, String dest) throws IOException
	{
		Path to = new File(dest).toPath();
		Files.createDirectories(to.getParent());
		Files.copy(new File(src).toPath(), to, StandardCopyOption.REPLACE_EXISTING);
	}

	/** Copies an image, writing it in the given format (e.g. PNG, JPG, GIF). */
	public static void copyImgFile(String src, String dest, String format) throws IOException
	{
		BufferedImage img = ImageIO.read(new File(src));
		if (img == null) {
			throw new IOException("Not an image: " + src);
		}
		if (!"PNG".equalsIgnoreCase(format) && img.getColorModel().hasAlpha()) {
			BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(img, 0, 0, java.awt.Color.WHITE, null);
			img = rgb;
		}
		File to = new File(dest);
		to.getParentFile().mkdirs();
		if (!ImageIO.write(img, format, to)) {
			throw new IOException("Cannot write images as " + format);
		}
	}

	public static void copyFolder(String src, String dest) throws IOException
	{
		Path from = new File(src).toPath();
		Path to = new File(dest).toPath();
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	public static void deleteFile(String path) throws IOException
	{
		Path p = new File(path).toPath();
		if (!Files.exists(p)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(p)) {
			for (Path x : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(x);
			}
		}
	}
}
