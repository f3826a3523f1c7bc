/*
 * Copies the bundled poi.db asset into the app's database directory in 8 KB chunks, but only when
 * forced or when no file is there yet. It is a Callable, so it can be passed to
 * TaskRunner.executeAsync, and an I/O failure reaches the caller as a thrown exception, never as a
 * false result.
 */
package prisavel.net.mapsv3_java;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Copies the POI database shipped in the assets to the app's database folder, where
 * MapsApplication's Room database opens it. A forced copy overwrites the file; otherwise it is
 * copied only when missing.
 */
public class AssetCopyingTask implements Callable<Boolean> {
    static final String POI_DATABASE = "poi.db";
    private final Context context;
    private final boolean force;

    public AssetCopyingTask(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    @Override
    public Boolean call() throws Exception {
        File target = context.getDatabasePath(POI_DATABASE);
        if (force || !target.exists()) {
            // The databases folder may not exist before Room has opened any database, and
            // FileOutputStream would fail without it; the result of mkdirs is ignored.
            target.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(POI_DATABASE);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
        return true;
    }
}
