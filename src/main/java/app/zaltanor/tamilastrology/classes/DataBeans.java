/*
 * Holds one calendar day as read row by row by DBUtil.query, and is handed unchanged to the list
 * and grid adapters. It implements Serializable with only String and int fields, so
 * MonthlyDaysGridAdapter can put a whole bean into an Intent extra for the daily calendar. Getters
 * and setters are plain field access with no checks, so any field may be null.
 */
package app.zaltanor.tamilastrology.classes;

import java.io.Serializable;

/**
 * One day of the calendar as stored in the database. The JSON columns (n_event, nneram, gneram,
 * inauspicioustime, panchagam, rahu_tithiimages) are read through Util.
 */
public class DataBeans implements Serializable {
    /**
     * Stored as "dd-MM-yyyy"; DBUtil.getDay matches it exactly, and MonthlyDaysGridAdapter parses
     * its first two characters as the day of the month.
     */
    private String n_date;
    /**
     * Read with Cursor.getInt, so a null column becomes 0.
     */
    private int n_year;
    private String festival;
    /**
     * Shown after n_date in list rows, and last in DBUtil.getTodayTamilDate, which builds
     * "langmonth engmonthtamil, langyear - langday".
     */
    private String langday;
    private String langyear;
    private String langmonth;
    /**
     * The Tamil date that the month grid shows under each day number.
     */
    private String engmonthtamil;
    private String tamilmonthFullDate;
    private String n_event;
    private String nneram;
    private String gneram;
    private String inauspicioustime;
    private String panchagam;
    private String rahu_tithiimages;
    /**
     * AdapterListViratham keeps only days where this is non-empty and, for a specific subTask,
     * contains it. DBUtil.getAllFestivals keeps days where this or n_event is not the empty
     * string.
     */
    private String day_auspicious;
    private String muthrtham;
    private String yogam;
    /**
     * DBUtil's query selects no matching column, so beans loaded there leave this null.
     */
    private String sunRiseSet;
    /**
     * DBUtil.query never sets this. AdapterListBasic shows it as the detail line, so it reads null
     * unless a caller sets it after loading.
     */
    private String processedAuspicious;

    public String getN_date() {
        return n_date;
    }

    public void setN_date(String n_date) {
        this.n_date = n_date;
    }

    public int getN_year() {
        return n_year;
    }

    public void setN_year(int n_year) {
        this.n_year = n_year;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getLangday() {
        return langday;
    }

    public void setLangday(String langday) {
        this.langday = langday;
    }

    public String getLangyear() {
        return langyear;
    }

    public void setLangyear(String langyear) {
        this.langyear = langyear;
    }

    public String getLangmonth() {
        return langmonth;
    }

    public void setLangmonth(String langmonth) {
        this.langmonth = langmonth;
    }

    public String getEngmonthtamil() {
        return engmonthtamil;
    }

    public void setEngmonthtamil(String engmonthtamil) {
        this.engmonthtamil = engmonthtamil;
    }

    public String getTamilmonthFullDate() {
        return tamilmonthFullDate;
    }

    public void setTamilmonthFullDate(String tamilmonthFullDate) {
        this.tamilmonthFullDate = tamilmonthFullDate;
    }

    public String getN_event() {
        return n_event;
    }

    public void setN_event(String n_event) {
        this.n_event = n_event;
    }

    public String getNneram() {
        return nneram;
    }

    public void setNneram(String nneram) {
        this.nneram = nneram;
    }

    public String getGneram() {
        return gneram;
    }

    public void setGneram(String gneram) {
        this.gneram = gneram;
    }

    public String getInauspicioustime() {
        return inauspicioustime;
    }

    public void setInauspicioustime(String inauspicioustime) {
        this.inauspicioustime = inauspicioustime;
    }

    public String getPanchagam() {
        return panchagam;
    }

    public void setPanchagam(String panchagam) {
        this.panchagam = panchagam;
    }

    public String getRahu_tithiimages() {
        return rahu_tithiimages;
    }

    public void setRahu_tithiimages(String rahu_tithiimages) {
        this.rahu_tithiimages = rahu_tithiimages;
    }

    public String getDay_auspicious() {
        return day_auspicious;
    }

    public void setDay_auspicious(String day_auspicious) {
        this.day_auspicious = day_auspicious;
    }

    public String getMuthrtham() {
        return muthrtham;
    }

    public void setMuthrtham(String muthrtham) {
        this.muthrtham = muthrtham;
    }

    public String getYogam() {
        return yogam;
    }

    public void setYogam(String yogam) {
        this.yogam = yogam;
    }

    public String getSunRiseSet() {
        return sunRiseSet;
    }

    public void setSunRiseSet(String sunRiseSet) {
        this.sunRiseSet = sunRiseSet;
    }

    public String getProcessedAuspicious() {
        return processedAuspicious;
    }

    public void setProcessedAuspicious(String processedAuspicious) {
        this.processedAuspicious = processedAuspicious;
    }
}
