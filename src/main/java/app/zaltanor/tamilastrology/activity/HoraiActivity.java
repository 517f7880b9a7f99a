package app.zaltanor.tamilastrology.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.zaltanor.tamilastrology.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Today's horai: 24 one-hour slots from 06:00, the planets following in the order of horai_planets
 * (Sun, Venus, Mercury, Moon, Saturn, Jupiter, Mars) from the lord of the weekday.
 */
public class HoraiActivity extends BaseActivity {
    /** The index in horai_planets of each weekday's lord, Sunday first. */
    private static final int[] WEEKDAY_LORD = {0, 3, 6, 2, 5, 1, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_list);
        ((TextView) findViewById(R.id.listTitle)).setText(R.string.graha_horai);

        String[] planets = getResources().getStringArray(R.array.horai_planets);
        int lord = WEEKDAY_LORD[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        List<String> rows = new ArrayList<>();
        for (int slot = 0; slot < 24; slot++) {
            int hour = (6 + slot) % 24;
            rows.add(String.format("%02d:00 - %02d:00   %s", hour, (hour + 1) % 24, planets[(lord + slot) % planets.length]));
        }
        showList(rows);
    }
}
