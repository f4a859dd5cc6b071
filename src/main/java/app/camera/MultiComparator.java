/*
 * One Comparator whose ordering is chosen by an int kind. Sizes compare by pixel area, option
 * entries and keyed report entries by key, byte arrays by length and then content, and files by a
 * fixed name prefix or by full name in reverse. The casts depend on kind, so other element types
 * throw ClassCastException.
 */
package app.camera;

import android.util.Size;

import app.camera.core.OptionEntries;
import app.camera.core.OptionEntry;
import app.report.KeyedReportEntry;
import app.report.ReportEntry;
import app.report.storage.FileDeleter;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int i) {
        this.kind = i;
    }

    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                Size a = (Size) o1;
                Size b = (Size) o2;
                // Area is computed in long so large dimensions cannot overflow, and signum brings
                // the result back into int range. For example, 1920x1080 against 1280x720 gives
                // 2073600 − 921600, which is positive, so the result is 1.
                return Long.signum((((long) a.getWidth()) * ((long) a.getHeight())) - (((long) b.getWidth()) * ((long) b.getHeight())));
            case 1:
                OptionEntry a2 = (OptionEntry) o1;
                OptionEntry b2 = (OptionEntry) o2;
                MultiComparator multiComparator = OptionEntries.KEY_ORDER;
                return a2.key.compareTo(b2.key);
            case 2:
                byte[] a3 = (byte[]) o1;
                byte[] b3 = (byte[]) o2;
                // Shorter arrays sort first whatever their content. Only equal-length arrays are
                // compared element by element, using signed bytes, so 0x80 (−128) sorts before
                // 0x01.
                if (a3.length != b3.length) {
                    return a3.length - b3.length;
                }
                for (int i = 0; i < a3.length; i++) {
                    byte b4 = a3[i];
                    byte b5 = b3[i];
                    if (b4 != b5) {
                        return b4 - b5;
                    }
                }
                return 0;
            case 3:
                ReportEntry entry1 = (ReportEntry) o1;
                ReportEntry entry2 = (ReportEntry) o2;
                KeyedReportEntry keyedEntry = (KeyedReportEntry) entry1;
                return keyedEntry.key.compareTo(((KeyedReportEntry) entry2).key);
            case 4:
                File a4 = (File) o1;
                File b6 = (File) o2;
                Charset charset = FileDeleter.charset;
                int i2 = FileDeleter.prefixLength;
                // Only the first prefixLength characters of each name are compared, and equal
                // prefixes return 0. A name shorter than prefixLength throws
                // StringIndexOutOfBoundsException.
                return a4.getName().substring(0, i2).compareTo(b6.getName().substring(0, i2));
            default:
                File a5 = (File) o1;
                File b7 = (File) o2;
                Charset charset2 = FileDeleter.charset;
                // The operands are swapped, which gives descending order by full file name.
                return b7.getName().compareTo(a5.getName());
        }
    }
}
