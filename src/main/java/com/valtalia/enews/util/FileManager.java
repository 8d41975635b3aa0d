/*
 * Lazily creates one shared FileManager that maps relative locations to absolute paths under the
 * app's external files directory, with a parallel temp/ subtree for temporary copies. The base
 * directory is resolved once and cached in appDir, either by initialize when external storage is
 * mounted or on the first path lookup through the resource manager's context.
 */
package com.valtalia.enews.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {

    private static final String TAG = "FileManager";
    private String appDir=null;

    private static FileManager mFileManager;
    private FileManager(){
    }

    public static synchronized FileManager getInstance(){
        if (mFileManager==null){
            mFileManager=new FileManager();
        }
        return mFileManager;
    }

    public void initialize(Context applicationContext){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            appDir = getAppDirPath();
        }
    }

    /**
     * Returns the cached base with a trailing slash, so getPath can append a relative location
     * directly.
     */
    private String getAppDirPath() {
        if (appDir == null) {
            Context context = CCIeNewsAndroidResourceManager.getInstance().getContextWeakReference().get();
            // Null when external storage is not available.
            File sdcard = context.getExternalFilesDir(null);
            if (sdcard != null) {
                appDir = sdcard.getAbsolutePath() + "/";
            }
        }
        return appDir;

    }

    public boolean hasSDCard(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public String getPath(String location) {
        return getAppDirPath() + location;
    }

    public File getFile(String location) {
        return new File(getPath(location));
    }

    public String getTempPath(String location) {
        return getPath("temp/" + location);
    }

    public File getTempFile(File file) {
        // Strips the base prefix to mirror the file under temp/: base /d/ and file
        // /d/issues/a.json give /d/temp/issues/a.json; the file must lie under the base.
        return new File(getTempPath(file.getPath().substring(getAppDirPath().length())));
    }

    public void delete(String location) {
        delete(getFile(location));
        // Also delete temp files.
        deleteTemp(location);
    }

    public void delete(File file) {
        // Deletes children depth-first because File.delete fails on a non-empty directory.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                delete(f);
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    public void deleteTemp(String location) {
        delete(new File(getTempPath(location)));
    }
}
