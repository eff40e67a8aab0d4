package com.altatra.omnis.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * This class will attempt to fetch Android resources without having to 
 * specify the R class.
 */
public class ResourceRelay {

    // fetch android resources without explicit R class
    public static Resources getResources(Context ctx) {
        return ctx.getResources();
    }
    
    /**
     * Returns 0 when no resource of that name and type exists in the app package, because
     * getIdentifier does not throw.
     */
    public static int getID(Context ctx, String resourceName, String resourceType) {
        Resources res = ctx.getResources();
        int id = res.getIdentifier(resourceName, resourceType, ctx.getPackageName());
        return id;
    }

    public static String getString(Context ctx, String stringName) {
        String str;
        Resources res = ctx.getResources();
        try {
            int id = res.getIdentifier(stringName, "string", ctx.getPackageName());
            // An unknown name gives id 0, which makes getString throw NotFoundException; the
            // caller then gets a placeholder naming the missing string.
            str = res.getString(id);
        } catch (Resources.NotFoundException exc) {
            str = "STRING_NOT_FOUND(" + stringName + ")";
        }
        return str;
    }
}
