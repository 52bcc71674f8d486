/*
 * Orders BackupFileInfo entries by backup time, newest first.
 */
package mobi.evmeria.getbaby.util;

import java.util.Comparator;

import mobi.evmeria.getbaby.obj.BackupFileInfo;

class BackupTimeComparator
  implements Comparator
{
  final BackupFileScanner scanner;

  BackupTimeComparator(BackupFileScanner scanner)
  {
    this.scanner = scanner;
  }

  public int compare(Object first, Object second)
  {
    return compareByTime((BackupFileInfo)first, (BackupFileInfo)second);
  }

  // Newest backup first
  public int compareByTime(BackupFileInfo first, BackupFileInfo second)
  {
    // The arguments are swapped to sort in descending order. For times 100 and 200, compare(100,
    // 200) is positive, so 200 sorts first.
    return Long.valueOf(second.getTime()).compareTo(Long.valueOf(first.getTime()));
  }
}
