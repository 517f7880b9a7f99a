/*
 * Turns paired array resources into grid data: one array of drawables and one of names each for
 * the rasi grid and the home grid. getDrawables copies each entry's resource id out of a
 * TypedArray into a list, so an image list and its names array line up only if the two resources
 * have the same length and order.
 */
package app.zaltanor.tamilastrology.util;

import android.content.Context;
import android.content.res.TypedArray;

import app.zaltanor.tamilastrology.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The images and names of the grids, read from array resources.
 */
public class DataGenerator {

    public static List<Integer> gettwelveRasiImg(Context context) {
        return getDrawables(context, R.array.rasi_images);
    }

    public static String[] getStringsRasiName(Context context) {
        return context.getResources().getStringArray(R.array.rasi_names);
    }

    public static List<Integer> gettHomeImg(Context context) {
        return getDrawables(context, R.array.home_images);
    }

    public static String[] gettHomeTitle(Context context) {
        return context.getResources().getStringArray(R.array.home_titles);
    }

    private static List<Integer> getDrawables(Context context, int arrayId) {
        List<Integer> items = new ArrayList<>();
        TypedArray drawables = context.getResources().obtainTypedArray(arrayId);
        for (int i = 0; i < drawables.length(); i++) {
            // An entry that is not a resource reference yields the default, -1.
            items.add(drawables.getResourceId(i, -1));
        }
        // The ids are already copied, so the TypedArray can be recycled before the list is
        // returned.
        drawables.recycle();
        return items;
    }
}
