package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;

import app.zaltanor.tamilastrology.classes.DataBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * The fasting days among the given days, each with its day_auspicious. A subTask other than null or
 * "all" keeps only the days whose day_auspicious names it, e.g. "Ekadashi".
 */
public class AdapterListViratham extends AdapterListBasic {

    public AdapterListViratham(Context context, List<DataBeans> days, String subTask) {
        super(context, fastingDays(days, subTask));
    }

    private static List<DataBeans> fastingDays(List<DataBeans> days, String subTask) {
        List<DataBeans> kept = new ArrayList<>();
        for (DataBeans day : days) {
            String auspicious = day.getDay_auspicious();
            if (auspicious != null && !auspicious.isEmpty()
                    && (subTask == null || subTask.equals("all") || auspicious.contains(subTask))) {
                kept.add(day);
            }
        }
        return kept;
    }

    @Override
    String getDetail(DataBeans day) {
        return day.getDay_auspicious();
    }
}
