// Stand-in for the vivo SDK's resource-by-name helper (com.vivo.unionsdk.ResourceHelper); the SDK is
// not served by any registry. Names are looked up in the app's own resources; the context is the one
// of the first parent inflated into, as every caller inflates before it looks anything else up.
// The vivo_* resources are not among the app's resources: their ids read 0 and loading them throws.
package com.vivo.unionsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ResourceHelper {
    private static Context context;

    public static View inflate(String layoutName, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext().getApplicationContext();
        }
        return LayoutInflater.from(parent.getContext()).inflate(getResourceId(layoutName, "layout"), parent, false);
    }

    public static int getResourceId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(String name) {
        return getResourceId(name, "string");
    }

    public static Drawable getDrawable(String name) {
        return context.getResources().getDrawable(getResourceId(name, "drawable"));
    }

    public static int getColor(String name) {
        return context.getResources().getColor(getResourceId(name, "color"));
    }

    public static int getDimensionPixelSize(String name) {
        return context.getResources().getDimensionPixelSize(getResourceId(name, "dimen"));
    }
}
