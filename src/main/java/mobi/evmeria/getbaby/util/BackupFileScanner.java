/*
 * Finds backup files in the backup directory and describes each with name, size, path, version and
 * time. The version and time come from the header object at the start of each file. Files whose
 * header can't be read, or whose size, time or version is 0, are left out. The rest are sorted
 * newest first.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;

import mobi.evmeria.getbaby.obj.BackupFileInfo;

import org.json.JSONObject;

/**
 * 扫描所有备份文件
 */
public class BackupFileScanner
{
    private Context context;

    public BackupFileScanner(Context tContext)
    {
        context = tContext;
    }

    /**
     * Returns an empty list when the directory is missing or holds no matching files, since list()
     * then yields null or an empty array.
     */
    public ArrayList listBackups(boolean auto)
    {
        ArrayList arrayList = new ArrayList();
        File backupDir = new File(FileUtils.getBackupDir(context));
        String[] backupFiles = backupDir.list(new BackupFileFilter(this, auto));
        if ((backupFiles != null) && (backupFiles.length != 0))
        {
            for (int i = 0; i < backupFiles.length; i++)
            {
                BackupFileInfo backupFileInfo = new BackupFileInfo();
                File tempFile = new File(FileUtils.getBackupDir(context), backupFiles[i]);
                backupFileInfo.setName(tempFile.getName());
                backupFileInfo.setSize(tempFile.length());
                backupFileInfo.setPath(tempFile.getAbsolutePath());
                // A file whose header can't be read is skipped and does not stop the scan.
                if (!readBackupInfo(backupFileInfo, tempFile)) continue;
                // A missing header key reads as 0 here, so such a file is dropped, as is an empty
                // file.
                if (backupFileInfo.getSize() != 0L && backupFileInfo.getTime() != 0L && backupFileInfo.getVersion() != 0) {
                    arrayList.add(backupFileInfo);
                }
            }
            // Sorts newest first by the backup_time from each header.
            Collections.sort(arrayList, new BackupTimeComparator(this));
        }
        return arrayList;
    }

    /**
     * Reads only the first object, the JSON header written by BackupWriter.writeHeader, and undoes
     * it with the same xorDecode used when writing. It returns true only when the header parsed.
     * On any Exception or Error the file is reported via AnalyticsUtils and false is returned.
     * Streams are closed in finally whether or not reading succeeded.
     */
    private boolean readBackupInfo(BackupFileInfo backupFile, File target) {
        boolean result = false;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
			fileInputStream = new FileInputStream(target);
			objectInputStream = openBackupStream(fileInputStream);
			String temp = FileUtils.xorDecode(objectInputStream.readObject().toString());
			JSONObject obj = new JSONObject(temp);
			// Absent keys default to 0 instead of throwing, leaving listBackups to reject the
			// file.
			int backVer = obj.optInt("backup_version", 0);
			long backTime = obj.optLong("backup_time", 0L);
			backupFile.setVersion(backVer);
			backupFile.setTime(backTime);
			result = true;
		} catch (Exception ex) {
            AnalyticsUtils.logException(context, "BackupFilesUtils/readBackupInfo/exception", ex, false);
			ex.printStackTrace();
		}catch (Error error) {
            AnalyticsUtils.logException(context, "BackupFilesUtils/readBackupInfo/error", error, false);
			error.printStackTrace();
		} finally {
            try {
                if (objectInputStream != null) {
					objectInputStream.close();
				}
                if (fileInputStream != null) {
					fileInputStream.close();
				}
            } catch (Exception except) {
                AnalyticsUtils.logException(context, "BackupFilesUtils/readBackupInfo/exception", except, false);
                except.printStackTrace();
            } catch (Error error) {
                AnalyticsUtils.logException(context, "BackupFilesUtils/readBackupInfo/error", error, false);
                error.printStackTrace();
            }
        }
		return result;
	}

    /**
     * Backup files only hold strings, so no class descriptors are resolved.
     */
    static ObjectInputStream openBackupStream(InputStream in) throws IOException {
        // Strings written with writeObject are read without a class lookup, so they pass. Any
        // other serialized object fails with InvalidClassException, which readBackupInfo catches
        // and turns into false.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                throw new InvalidClassException(desc.getName(), "unexpected class in backup file");
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("proxy", "unexpected class in backup file");
            }
        };
    }
}
