// Stand-in for the FileProvider class module (the type of starter._provider, named fileprovider here), written from
// its caller leggimessaggi: File.Copy(..., _provider._sharedfolder, name), then _provider._getfileuri(name) as the
// notification sound. The shared folder is <files dir>/shared; the Uri is content://<package>.provider/shared/<name>,
// served read-only by the provider Files that the manifest registers under that authority.
package com.cytaria.libertyrestaurant;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileNotFoundException;

public class fileprovider extends B4AClass.ImplB4AClass {
    public String _sharedfolder = sharedFolder();

    public String _initialize(BA _ba) {
        ba = _ba;
        _sharedfolder = sharedFolder();
        return "";
    }

    public Object _getfileuri(String fileName) {
        return new Uri.Builder().scheme("content").authority(BA.applicationContext.getPackageName() + ".provider")
                .appendPath("shared").appendPath(fileName).build();
    }

    private static String sharedFolder() {
        if (BA.applicationContext == null)
            return "";
        File f = new File(BA.applicationContext.getFilesDir(), "shared");
        f.mkdirs();
        return f.getAbsolutePath();
    }

    /** Serves the files of the shared folder, read-only, to whoever is given their Uri (the notification's sound). */
    public static class Files extends ContentProvider {
        public boolean onCreate() { return true; }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = new File(new File(getContext().getFilesDir(), "shared"), uri.getLastPathSegment());
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) { return uri.getPath().endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream"; }
        /**
         * query gives null in this stub, while androidx FileProvider answers with a cursor holding
         * the file's display name and size. getType here knows only .mp3, and openFile always
         * opens read-only whatever mode is asked.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
