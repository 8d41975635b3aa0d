/*
 * A background task that fetches the portal's offline.zip, sending the stored ETag so that an
 * unchanged archive returns "not modified". A fresh archive is unpacked into a temp folder, which
 * then replaces the "offline" folder, and its ETag is stored. Not-modified and failed results are
 * only logged.
 */
package com.valtalia.enews.protocol.http;

import android.os.AsyncTask;
import android.util.Log;

import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OfflineDownloader extends AsyncTask<Void, Void, Void> {

	private static final int BUFFER_SIZE = 8192;

	private HttpFileDownloader httpFileDownloader;
	private String portalUrl;

	/**
	 * OfflineDownloader constructor.
	 * @param portalUrl base URL the offline archive is downloaded from
	 */
	public OfflineDownloader(String portalUrl) {
		this.portalUrl = portalUrl;
		this.httpFileDownloader = new HttpFileDownloader();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// portalUrl is joined as is, so it must end with a path separator.
		String url = portalUrl + "offline.zip";
		File file = FileManager.getInstance().getFile("offline.zip");
		// The five-argument get uses direct mode, so any earlier offline.zip is deleted before the
		// request. With an empty header map, only the provider's refresh path adds auth headers.
		HttpFileDownloader.Result result = this.httpFileDownloader.get(portalUrl, url, InternalURLHandler.getOfflineETag(), Collections.<String, String>emptyMap(), file);
		if (result instanceof HttpFileDownloader.SuccesResult) {
			HttpFileDownloader.SuccesResult succesResult = (HttpFileDownloader.SuccesResult) result;
			// Unzipping to temp folder
			File offlineFolder = FileManager.getInstance().getFile("offline");
			File offlineTmpFolder = FileManager.getInstance().getTempFile(offlineFolder);
			// Clears leftovers from an earlier failed run before unpacking.
			FileManager.getInstance().delete(offlineTmpFolder);
			try {
				unzip(file, offlineTmpFolder.getParent());
				// Replacement of "offline" folder
				FileManager.getInstance().delete(offlineFolder);
				offlineTmpFolder.renameTo(offlineFolder);
				// Stored only after the swap, so a failed unzip leaves the old ETag and the
				// archive is fetched again next time.
				InternalURLHandler.storeOfflineETag(succesResult.eTag);
			} catch (IOException e) {
				Log.e(getClass().toString(), "Offline.zip unzipping failed", e);
				FileManager.getInstance().delete(offlineTmpFolder);
			}
		} else if (result instanceof HttpFileDownloader.NotModifiedResult) {
			Log.i(getClass().toString(), "Offline.zip not modified");
		} else if (result instanceof HttpFileDownloader.FailedResult) {
			HttpFileDownloader.FailedResult failedResult = (HttpFileDownloader.FailedResult) result;
			Log.i(getClass().toString(), "Offline.zip download failed: " + failedResult.message);
		}

		return null;
	}

	private void unzip(File zipfile, String directory) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		// Canonical paths resolve "..", so an entry such as "../x" falls outside basePath and
		// aborts the unzip.
		String basePath = new File(directory).getCanonicalPath();
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipfile));
		ZipEntry ze = zis.getNextEntry();
		while (ze != null) {
			String fileName = ze.getName();
			File newFile = new File(directory + File.separator + fileName);
			String newPath = newFile.getCanonicalPath();
			if (!newPath.equals(basePath) && !newPath.startsWith(basePath + File.separator)) {
				zis.close();
				throw new IOException("Zip entry is outside of the target directory: " + fileName);
			}
			// Creates parents for entries whose directory entries come later or are absent.
			newFile.getParentFile().mkdirs();
			if (!ze.isDirectory()) {
				FileOutputStream fos = new FileOutputStream(newFile);
				try {
					int len;
					len = 0;
					int amt = BUFFER_SIZE;
					// Same fill-then-write loop as the HTTP download: full blocks are written
					// inside the loop, and the remainder is written once the entry ends.
					while ((len = zis.read(buffer, BUFFER_SIZE - amt, amt)) > -1) {
						amt -= len;
						if (amt == 0) {
							fos.write(buffer, 0, BUFFER_SIZE);
							amt = BUFFER_SIZE;
						}
					}
					fos.write(buffer, 0, BUFFER_SIZE - amt);
				} finally {
					fos.close();
				}
			} else {
				newFile.mkdirs();
			}
			// Closes the current entry before the next one is read.
			zis.closeEntry();
			ze = zis.getNextEntry();
		}
		zis.close();
	}

}
