/*
 * Reuses the month tabs of VirathaNatkalTabsBasic but swaps in each tab's list. It reads every day
 * of the month from the local table, keeps those marked as muhurtham, and filters them further by
 * the static subTask.
 */
package app.zaltanor.tamilastrology.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.adaptor.AdapterListMonthlyMarriageDate;
import app.zaltanor.tamilastrology.classes.DataBeans;
import app.zaltanor.tamilastrology.util.DBUtil;
import app.zaltanor.tamilastrology.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Twelve month tabs, each listing that month's muhurtham days. subTask "sunday" keeps the Sundays,
 * "valarPirai" the days in valarpirai, "all" every muhurtham day.
 */
public class MugurthamTabsBasic extends VirathaNatkalTabsBasic {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.mugurtha_natkal);
    }

    @Override
    RecyclerView.Adapter getMonthAdapter(Context context, List<DataBeans> festivalDays, int month, int year) {
        List<DataBeans> muhurthamDays = new ArrayList<>();
        for (DataBeans day : new DBUtil(context).getAllDaysInMonthAndFestivalAuspiciousHoliday("" + month, year, false)) {
            // The "Y".equals form treats a null flag as not muhurtham rather than throwing.
            if ("Y".equals(day.getMuthrtham()) && keeps(day)) {
                muhurthamDays.add(day);
            }
        }
        return new AdapterListMonthlyMarriageDate(context, muhurthamDays);
    }

    private boolean keeps(DataBeans day) {
        if ("sunday".equals(subTask)) {
            Calendar calendar = Calendar.getInstance();
            try {
                // Dates must be in the form dd-MM-yyyy, for example "05-03-2021". A date that
                // fails to parse is recorded and the day is dropped.
                calendar.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(day.getN_date()));
            } catch (ParseException e) {
                crashlytics.recordException(e);
                return false;
            }
            return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        }
        if ("valarPirai".equals(subTask)) {
            // Only the first element of the parsed tithi images is compared.
            return "valarpirai".equals(Util.getTithiimagesJson(day.getRahu_tithiimages())[0]);
        }
        // Any other subTask value, including null, keeps every muhurtham day.
        return true;
    }
}
