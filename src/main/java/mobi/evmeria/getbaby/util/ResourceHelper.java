/*
 * Hands back the resources of whatever context it is given.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {

    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
