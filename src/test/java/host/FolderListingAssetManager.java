package host;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Host fix for Robolectric 4.18.1: its AssetManager.list(dir) names every file below dir by its
 * path ("00/bg.png") where Android names the entries of dir itself ("00"). Registered in
 * robolectric.properties, it gives the app Android's answer.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class FolderListingAssetManager extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        return names == null ? null
                : Arrays.stream(names).map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
    }
}
