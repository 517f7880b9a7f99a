/*
 * Keeps AdapterListBasic's date line and replaces only the detail line with the muhurtham label,
 * followed by the day's langmonth and engmonthtamil.
 */
package app.zaltanor.tamilastrology.adaptor;

import android.content.Context;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.classes.DataBeans;

import java.util.List;

/**
 * The muhurtham days of a month, each with its Tamil date.
 */
public class AdapterListMonthlyMarriageDate extends AdapterListBasic {

    public AdapterListMonthlyMarriageDate(Context context, List<DataBeans> days) {
        super(context, days);
    }

    @Override
    String getDetail(DataBeans day) {
        return context.getString(R.string.subhamuhurtham) + " - " + day.getLangmonth() + " " + day.getEngmonthtamil();
    }
}
