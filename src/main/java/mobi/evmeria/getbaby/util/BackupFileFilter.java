/*
 * Selects backup file names by suffix. In auto mode only ".auto.baby" names match; otherwise every
 * ".baby" name matches, including ".auto.baby" ones.
 */
package mobi.evmeria.getbaby.util;

import java.io.File;
import java.io.FilenameFilter;

class BackupFileFilter implements FilenameFilter {
    private boolean auto;
    private BackupFileScanner scanner;

    BackupFileFilter(BackupFileScanner tScanner, boolean tAuto) {
        scanner = tScanner;
        auto = tAuto;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(auto ? ".auto.baby" : ".baby");
    }
}
