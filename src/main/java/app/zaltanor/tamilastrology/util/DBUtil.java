package app.zaltanor.tamilastrology.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.zaltanor.tamilastrology.classes.DataBeans;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The calendar database: one row a day, built from the calendar.sql asset by createDB on the first
 * start.
 */
public class DBUtil extends SQLiteOpenHelper {
    private static final String DB_NAME = "tamilcalendar.db";
    private static final String ASSET = "calendar.sql";
    private static final String COLUMNS = "n_date, n_year, festival, langday, langyear, langmonth, engmonthtamil, "
            + "tamilmonthFullDate, n_event, nneram, gneram, inauspicioustime, panchagam, rahu_tithiimages, "
            + "day_auspicious, muthrtham, yogam";

    private final Context context;

    public DBUtil(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills the database from the asset unless the calendar table is already there. */
    public void createDB() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name='calendar'") > 0) {
            close();
            return;
        }
        StringBuilder sql = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sql.append(line).append('\n');
            }
        }
        db.beginTransaction();
        try {
            for (String statement : sql.toString().split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /**
     * The days of a month in date order. The month is zero-based, with or without a leading zero;
     * 12 to 23 stand for the months of the year after a December, so they are read as month - 12.
     */
    public List<DataBeans> getAllDaysInMonthAndFestivalAuspiciousHoliday(String month, int year, boolean flag) {
        return query("n_month = ? AND n_year = ?", monthArgs(month, year));
    }

    /** The days of a month, as above, that have a festival or a fasting day. */
    public List<DataBeans> getAllFestivals(String month, int year, boolean flag) {
        return query("n_month = ? AND n_year = ? AND (n_event <> '' OR day_auspicious <> '')", monthArgs(month, year));
    }

    /** The day of a "dd-MM-yyyy" date, or null when the data lacks it. */
    public DataBeans getDay(String date) {
        List<DataBeans> days = query("n_date = ?", new String[]{date});
        return days.isEmpty() ? null : days.get(0);
    }

    /** The Tamil date of a "dd-MM-yyyy" date, or null when the data lacks it. */
    public String getTodayTamilDate(String date) {
        DataBeans day = getDay(date);
        if (day == null) {
            return null;
        }
        return day.getLangmonth() + " " + day.getEngmonthtamil() + ", " + day.getLangyear() + " - " + day.getLangday();
    }

    /** A list whose first bean carries the highest year of the data. */
    public List<DataBeans> getMaxYearInDB() {
        List<DataBeans> years = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(n_year) FROM calendar", null)) {
            while (cursor.moveToNext()) {
                DataBeans bean = new DataBeans();
                bean.setN_year(cursor.getInt(0));
                years.add(bean);
            }
        } finally {
            close();
        }
        return years;
    }

    private static String[] monthArgs(String month, int year) {
        int monthNumber = Integer.parseInt(month) % 12 + 1;
        return new String[]{String.valueOf(monthNumber), String.valueOf(year)};
    }

    private List<DataBeans> query(String where, String[] args) {
        List<DataBeans> days = new ArrayList<>();
        String sql = "SELECT " + COLUMNS + " FROM calendar WHERE " + where + " ORDER BY n_day";
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                DataBeans bean = new DataBeans();
                bean.setN_date(c.getString(0));
                bean.setN_year(c.getInt(1));
                bean.setFestival(c.getString(2));
                bean.setLangday(c.getString(3));
                bean.setLangyear(c.getString(4));
                bean.setLangmonth(c.getString(5));
                bean.setEngmonthtamil(c.getString(6));
                bean.setTamilmonthFullDate(c.getString(7));
                bean.setN_event(c.getString(8));
                bean.setNneram(c.getString(9));
                bean.setGneram(c.getString(10));
                bean.setInauspicioustime(c.getString(11));
                bean.setPanchagam(c.getString(12));
                bean.setRahu_tithiimages(c.getString(13));
                bean.setDay_auspicious(c.getString(14));
                bean.setMuthrtham(c.getString(15));
                bean.setYogam(c.getString(16));
                days.add(bean);
            }
        } finally {
            close();
        }
        return days;
    }
}
