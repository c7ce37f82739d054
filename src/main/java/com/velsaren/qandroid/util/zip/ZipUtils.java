/*
 * Extracts a zip, read from an asset or from a file, into a destination folder, creating folders
 * as needed and overwriting files of the same name. Both public methods pass their stream to the
 * private unzip, which closes it when it is done.
 */
package com.velsaren.qandroid.util.zip;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the web package zips.
 */
public class ZipUtils {

	/** Unpacks the asset assetName into folder dest. */
	public static void unZip(Context context, String assetName, String dest) throws IOException {
		unzip(context.getAssets().open(assetName), dest);
	}

	/** Unpacks the zip file src into folder dest. */
	public static void unzip(String src, String dest) throws IOException {
		unzip(new FileInputStream(src), dest);
	}

	private static void unzip(InputStream in, String dest) throws IOException {
		File root = new File(dest);
		root.mkdirs();
		// The trailing separator keeps a sibling such as "dest2" from counting as inside "dest".
		String rootPath = root.getCanonicalPath() + File.separator;
		ZipInputStream zip = new ZipInputStream(in);
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(root, entry.getName());
				// An entry name such as "../x" resolves outside dest and stops extraction with an
				// IOException; entries written before it remain.
				if (!(file.getCanonicalPath() + File.separator).startsWith(rootPath)) {
					throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					// Files may arrive before their folder entries, so their parents are created
					// here.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int len;
					try {
						// read returns -1 at the end of the current entry, not of the whole
						// archive.
						while ((len = zip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}
}
