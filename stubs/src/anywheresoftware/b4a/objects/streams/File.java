// Stand-in for the B4A runtime's streams.File and File.OutputStreamWrapper, written from their callers: db copies
// lrest*.sqlite from the assets into getDirInternal(); i18n/xml2map, LoadBitmap & co. read assets through
// getDirAssets(); leggimessaggi copies an asset into the provider folder; clog appends to a log in
// getDirInternalCache() (Size, Delete, OpenOutput(append), WriteBytes/Flush/Close).
// getDirAssets() is a marker, not a path: Exists on it reads the app's assets through the AssetManager; OpenInput (so
// Copy too) is only ever given getDirAssets() and always reads the assets.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().getPath(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().getPath(); }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir)) return new java.io.File(dir, fileName).exists();
        try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The dir argument is ignored in this stub, so every call, Copy's included, reads the app's
     * assets. B4A's File.OpenInput opens the named file in any folder and reads the assets only
     * for DirAssets.
     */
    public static InputStream OpenInput(String dir, String fileName) throws IOException {
        return BA.applicationContext.getAssets().open(fileName);
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = OpenInput(dirSource, fileSource);
             OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }

    public static boolean Delete(String dir, String fileName) { return new java.io.File(dir, fileName).delete(); }

    /** 0 for a missing file. */
    public static long Size(String dir, String fileName) { return new java.io.File(dir, fileName).length(); }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] data, int start, int length) throws IOException { getObject().write(data, start, length); }
        public void Flush() throws IOException { getObject().flush(); }
        public void Close() throws IOException { getObject().close(); }
    }
}
