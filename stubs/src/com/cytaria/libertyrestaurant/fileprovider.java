// Stand-in for the FileProvider class module (the type of starter._provider, named fileprovider here), written from
// its caller leggimessaggi: File.Copy(..., _provider._sharedfolder, name), then _provider._getfileuri(name) as the
// notification sound. The shared folder is <files dir>/shared; the Uri is content://<package>.provider/shared/<name>.
package com.cytaria.libertyrestaurant;

import android.net.Uri;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import java.io.File;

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
}
