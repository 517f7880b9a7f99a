/*
 * Collects birth details for one paid horoscope report, or for a male and female pair when a
 * marriage-matching type is chosen. It then takes payment through Razorpay Checkout and reports
 * the order to a backend over HTTPS. onCreate splits the selected service string into type,
 * summary, detail and price, shapes the form for that type, and starts a background task that
 * builds a transaction id and requests an order id for it. The date and time pickers fill string
 * fields that the submit handler validates; a second background task then posts the lead and an
 * email message while the Checkout sheet opens at once. The payment callbacks post the outcome and
 * show a dialog. Nearly all state lives in instance fields shared by the UI thread, AsyncTask
 * threads and OkHttp callback threads.
 */
package app.zaltanor.tamilastrology.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;

import app.zaltanor.tamilastrology.MainActivity;
import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.adaptor.CalIconDataAdapter;
import app.zaltanor.tamilastrology.adaptor.CityAutoSuggestAdapter;
import app.zaltanor.tamilastrology.util.Util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PaidHoroscopeActivity extends BaseActivity implements PaymentResultListener {

    /**
     * One Crashlytics instance shared by every catch block and every network failure callback in
     * this class.
     */
    static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Set by MTaskBeforeSubmit when the activity is created, using constructZaltanorTransactionId,
     * and later sent with both the order request and the lead. It stays null until that background
     * task has run.
     */
    String zaltanorTransactionId = null;
    /**
     * Filled from the raw body of the order-generation response on an OkHttp thread. loadRazorPay
     * reads it as order_id, so Checkout gets whatever value is present at submit time, null
     * included.
     */
    String razorpayOrderId = null;

    /**
     * Reassigned to the default preferences on every storePhoneNumber call, which keeps the phone
     * number under the key phoneGlobal.
     */
    public static SharedPreferences sharedPref ;

    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Request code passed with the storage permission request in openPDF.
     */
    private static final int REQUEST = 112;
    private Handler handler;
    private CityAutoSuggestAdapter autoSuggestAdapter;
    AppCompatAutoCompleteTextView autoCompleteTextView = null;
    Activity activityClass;
    String panjangamCalDateFormat,femalePanjangamCalDateFormat;
    public static CalIconDataAdapter dba;
    TextView dateTextView;
    TextView resultTime, femaleresultTime, femaleresult;
    TextView errorTextView;
    TextView countryFemaleNameLab;
    EditText femaleName;
    TextView label_male_dob, label_timeMaleMarriage;

    Switch isIndiaSwitch = null;
    Switch isIndiaSwitchFemale = null;
    /**
     * Reused by onBackPressed for every MainActivity launch, so each press overwrites the same
     * main_called_from_screen key in this one bundle.
     */
    Bundle bundle = new Bundle();

    TextView indiaBorn, cityNameLab, maleDetailLabel, marriageMaleName;
    Button btn_date, btn_time_male, btn_date_female, btn_time_female;
    Spinner maleSpinner, femalSpinner, timeZOneSearchableSpinner;
    ArrayAdapter<String> timeDataAdapter;
    EditText name, countryFemaleName, cityName, femalecityName, namePhone;
    TextView countryNameLab, sampleReport, countryName;
    /**
     * amountGlobal holds the price string from the service selection, in whole rupees as
     * displayed. The order request multiplies it by 100, while the Checkout options receive it
     * unchanged. namePhoneVar stays null until the first submit reads the phone field.
     */
    String nameVar, femaleNameVar, amountGlobal, namePhoneVar, cityNameStr;
    String maleCountryName = "India", femaleCountryName = "India";

    String femaleCityNameStr;

    LinearLayout femaleMarriageLineLayout;
    TextView femaleLabel, nameLabel;
    TextView horosscopeTypeDetail;
    TextView horosscopeTypePrice, horosscopeTypePriceDummy;
    /**
     * price, summary and detail come from fields 3, 1 and 2 of the "~~"-separated selection.
     * horoscopeType starts empty and is replaced by field 0.
     */
    String price, summary, detail, horoscopeType = "";
    String maleDayOfMonthStr, maleMonthOfMonthStr, maleYearStr;
    String femaleDayOfMonthStr, femaleMonthOfMonthStr, femaleYearStr;
    /**
     * maleTime and femaleTime hold the 24-hour picker result as "hour,minute" without padding, for
     * example "9,5". They stay null until a time is picked, and validation relies on that null.
     */
    String maleTime = null, femaleTime = null, horoscopeDetailSelectedFromInventory = null;
    String[] maleTimeSplit, femaleTimeSplit;
    /**
     * Set to "NO" when the matching switch is turned off and back to "India" when it is on. They
     * are sent as bornInIndia in the lead request.
     */
    String bornInIndia = "India", femaleBornInIndia = "India";

    TextView selectedText;

    View betweenFemaleMaleSection;
    /**
     * Builds the form for the chosen service. Missing extras, a missing astroDetailSelected value
     * or a failing Checkout preload each show a toast and go back to MainActivity. Otherwise
     * exactly one of three layout branches runs, and then the order-id task starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_horoscope);

        Intent intent = getIntent();
        activityClass = this;
        // Checkout is preloaded before any view is bound. If the preload throws, the method
        // returns at once, so none of the listeners or fields below are set up.
        try {
            Checkout.preload(getApplicationContext());
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
            crashlytics.recordException(e);
            redirectToMainActivity();
            return;
        }

        dba = new CalIconDataAdapter(this);

        isIndiaSwitch = findViewById(R.id.isIndiaSwitch);
        isIndiaSwitchFemale = findViewById(R.id.isIndiaSwitchFemale);

        dateTextView = findViewById(R.id.result);
        betweenFemaleMaleSection = findViewById(R.id.betweenFemaleMaleSection);
        btn_date = findViewById(R.id.btn_date);
        btn_date_female = findViewById(R.id.btn_date_female);
        btn_time_female = findViewById(R.id.btn_time_female);
        btn_time_male = findViewById(R.id.btn_time_male);
        femaleMarriageLineLayout = findViewById(R.id.femaleMarriageLineLayout);
        femaleLabel = findViewById(R.id.femaleLabel);
        nameLabel = findViewById(R.id.nameLabel);
        countryNameLab = findViewById(R.id.countryNameLab);
        countryFemaleNameLab = findViewById(R.id.countryFemaleNameLab);
        countryName = findViewById(R.id.countryName);
        countryFemaleName = findViewById(R.id.countryFemaleName);
        horosscopeTypeDetail = findViewById(R.id.horosscopeTypeDetail);
        horosscopeTypePrice = findViewById(R.id.horosscopeTypePrice);
        horosscopeTypePriceDummy = findViewById(R.id.horosscopeTypePriceDummy);
        sampleReport = findViewById(R.id.sampleReport);
        cityName = findViewById(R.id.cityName);
        femalecityName = findViewById(R.id.femalecityName);
        errorTextView = findViewById(R.id.errorTextView);

        cityNameLab = findViewById(R.id.cityNameLab);
        maleDetailLabel = findViewById(R.id.maleDetailLabel);
        label_male_dob = findViewById(R.id.label_male_dob);
        label_timeMaleMarriage = findViewById(R.id.timeMaleMarriageLabel);
        indiaBorn = findViewById(R.id.indiaBorn);
        timeZOneSearchableSpinner = findViewById(R.id.timeZOneSearchableSpinner);
        name = findViewById(R.id.name);
        femaleName = findViewById(R.id.femaleName);
        namePhone = findViewById(R.id.phoneNumberWhatsAppValue);

        // Turning the male switch on hides the country field and sets both country names to India;
        // turning it off shows the field and sets both to "NO". validatePaidHoroscope later
        // replaces maleCountryName with the typed text whenever the switch is off.
        isIndiaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {

                if (flag) {
                    countryNameLab.setVisibility(View.GONE);
                    countryName.setVisibility(View.GONE);
                    bornInIndia = "India";
                    maleCountryName = "India";
                    femaleCountryName = "India";
                } else {
                    countryNameLab.setVisibility(View.VISIBLE);
                    countryName.setVisibility(View.VISIBLE);
                    bornInIndia = "NO";
                    maleCountryName = "NO";
                    femaleCountryName = "NO";
                }
            }
        });

        // Mirrors the male switch for the female country field and femaleBornInIndia. It also
        // resets both country names, so whichever switch changed last decides them until
        // validatePaidHoroscope reads the fields.
        isIndiaSwitchFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {

                if (flag) {
                    countryFemaleNameLab.setVisibility(View.GONE);
                    countryFemaleName.setVisibility(View.GONE);
                    femaleBornInIndia = "India";
                    maleCountryName = "India";
                    femaleCountryName = "India";
                } else {
                    countryFemaleNameLab.setVisibility(View.VISIBLE);
                    countryFemaleName.setVisibility(View.VISIBLE);
                    femaleBornInIndia = "NO";
                    maleCountryName = "NO";
                    femaleCountryName = "NO";
                }
            }
        });

        // Preventing keyboard automatic popup
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Bundle paidHoroscopeBundle = intent.getExtras();
        if(paidHoroscopeBundle!=null) {
            //horoscopeType types = thirumanaPorutham for Marriage Porutham.
            horoscopeType = paidHoroscopeBundle.getString("horoscopeType");
            // When present, this value overwrites the horoscopeType extra read just above with its
            // own field 0.
            horoscopeDetailSelectedFromInventory = paidHoroscopeBundle.getString("astroDetailSelected");

            if(horoscopeDetailSelectedFromInventory!=null){
                // The value must split into at least four parts on "~~", as in
                // "type~~summary~~detail~~499". With fewer parts the array indexing below throws
                // ArrayIndexOutOfBoundsException.
                String[] astroInventory = horoscopeDetailSelectedFromInventory.split("~~");
                horoscopeType = astroInventory[0];
                summary = astroInventory[1];
                detail = astroInventory[2];
                price = astroInventory[3];
            }else {
                Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
                redirectToMainActivity();
                return;
            }
            System.out.println("Alex horoscopeDetailSelectedFromInventory"+horoscopeDetailSelectedFromInventory);

            // Three branches shape the form. lifetimePrediction and the fallback hide the female
            // section, while a type equal to horoscopeTypeMarriage or containing thirumanaPorutham
            // shows it. Every branch sets amountGlobal to price.
            if(horoscopeDetailSelectedFromInventory!=null && horoscopeType!=null && horoscopeType.equals("lifetimePrediction")) {
                femaleLabel.setVisibility(View.GONE);
                femaleMarriageLineLayout.setVisibility(View.GONE);

                // The sample report link is stored as the view's tag so openPDF can read it back.
                // The PDF file name is the horoscope type.
                sampleReport.setTag("https://reports.example/SamplePDF/"+horoscopeType+".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2, 0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                horosscopeTypePrice.setText("Offer Price: "+"\u20B9" +price);
                // The struck-through figure is the price plus 300, so "499" is shown as (₹799).
                // price must parse as an int, or Integer.parseInt throws NumberFormatException and
                // creation fails.
                horosscopeTypePriceDummy.setText("(\u20B9" +(Integer.parseInt(price)+300)+")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                maleDetailLabel.setText(Util.getStringResourceByName("detail",this.getApplicationContext()));
                // The Html.fromHtml overload that takes flags exists only from API 24, so older
                // devices use the single-argument form. In both cases the summary is bold and the
                // detail follows on a new line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail));
                }

                label_timeMaleMarriage.setText(Util.getStringResourceByName("time",this.getApplicationContext()));
                label_male_dob.setText(Util.getStringResourceByName("dobMarriage", this.getApplicationContext()));
                indiaBorn.setText(Util.getStringResourceByName("indiaBornMarriage", this.getApplicationContext()));
                cityNameLab.setText(Util.getStringResourceByName("cityMarriage", this.getApplicationContext()));
                betweenFemaleMaleSection.setVisibility(View.GONE);

                amountGlobal = price;
            } else if(horoscopeDetailSelectedFromInventory!=null && horoscopeType!=null && (horoscopeType.equals("horoscopeTypeMarriage") || horoscopeType.contains("thirumanaPorutham"))) {
                //Marriage Porutham section.
                //Change the name from name to marriage male name.
                nameLabel.setText(R.string.marriageMaleName);

                // The female name, date, time and city inputs become visible only in this branch,
                // which matches the female checks that validate applies to marriage types.
                femaleLabel.setVisibility(View.VISIBLE);
                femaleMarriageLineLayout.setVisibility(View.VISIBLE);

                sampleReport.setTag("https://reports.example/SamplePDF/"+horoscopeType+".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2, 0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                horosscopeTypePrice.setText("Offer Price: "+"\u20B9" +price);
                horosscopeTypePriceDummy.setText("(\u20B9" +(Integer.parseInt(price)+300)+")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                maleDetailLabel.setText(R.string.marriageMale);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail));
                }

                betweenFemaleMaleSection.setVisibility(View.VISIBLE);
                amountGlobal = price;
            } else {
                // Any other horoscope type
                femaleLabel.setVisibility(View.GONE);
                // Fallback for every other type: the same layout and labels as lifetimePrediction,
                // except that a trailing space follows the offer price.
                femaleMarriageLineLayout.setVisibility(View.GONE);
                sampleReport.setTag("https://reports.example/SamplePDF/"+horoscopeType+".pdf");
                sampleReport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pdf2, 0, 0, 0);

                horosscopeTypeDetail.setText(detail);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail, Html.FROM_HTML_MODE_COMPACT));
                }else{
                    horosscopeTypeDetail.setText(Html.fromHtml("<b>"+summary+"</b>"+"<br>"+detail));
                }
                horosscopeTypePrice.setText("Offer Price: "+"\u20B9" +price+" ");
                horosscopeTypePriceDummy.setText("(\u20B9" +(Integer.parseInt(price)+300)+")");
                horosscopeTypePriceDummy.setPaintFlags(horosscopeTypePriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                maleDetailLabel.setText(Util.getStringResourceByName("detail",this.getApplicationContext()));
                label_timeMaleMarriage.setText(Util.getStringResourceByName("time", this.getApplicationContext()));
                label_male_dob.setText(Util.getStringResourceByName("dobMarriage", this.getApplicationContext()));
                indiaBorn.setText(Util.getStringResourceByName("indiaBornMarriage", this.getApplicationContext()));
                cityNameLab.setText(Util.getStringResourceByName("cityMarriage", this.getApplicationContext()));
                betweenFemaleMaleSection.setVisibility(View.GONE);
                amountGlobal = price;
            }

            // Started only after amountGlobal is set, because the task reads that field on a
            // background thread when it requests the order.
            new MTaskBeforeSubmit().execute();

        }else {
            Toast.makeText(getApplicationContext(), "Please select the service again. Thanks.", Toast.LENGTH_LONG).show();
            redirectToMainActivity();
        }
    }

    /**
     * finish() does not end this method, so the MainActivity launch below still happens. The
     * activity closes once control returns to the framework.
     */
    void redirectToMainActivity(){
        Intent mainIntent =  new Intent(this, MainActivity.class);

        finish();
        // start the activity connect to the specified class
        startActivity(mainIntent);
    }

    /**
     * Up navigation is routed into the custom back handling below.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return  true;
    }

    /**
     * super.onBackPressed is not called, so this activity is not finished here; MainActivity is
     * started on top of it instead. The extra main_called_from_screen is Paid when this screen was
     * opened with paid_called_from_screen equal to Paid, and Main in every other case, null
     * included.
     */
    @Override
    public void onBackPressed() {
        String paidHoroscopeBundle = getIntent().getStringExtra("paid_called_from_screen");
        if (paidHoroscopeBundle != null && paidHoroscopeBundle.equals("Paid")) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            bundle.putString("main_called_from_screen", "Paid");
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        } else {
            Intent mainIntent =  new Intent(this, MainActivity.class);
            bundle.putString("main_called_from_screen","Main");
            mainIntent.putExtras(bundle);
            startActivity(mainIntent);
        }
    }

    public static boolean isValidPhone(String s)
    {
        Pattern p = Pattern.compile("^[6-9]\\d{10}$");
        Matcher m = p.matcher(s);
        return (m.find() && m.group().equals(s));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, focusing that view and
     * setting its error text from two string resources. Non-marriage callers pass "DontValidate"
     * for every female argument; that value is non-empty, so those checks pass. The female time
     * arrives as the raw "hour,minute" string, not as its split.
     */
    public boolean validate(String nameVar, String namePhoneVar, String maleDayOfMonthStr, String maleMonthOfMonthStr,
                            String maleYearStr, String[] maleTimeSplit, String cityNameStr, String femaleNameStr, String femaleDay, String femaleMonth,
                            String femaleYear, String femaleTimeSplit, String femaleCityNameStr) {

        if (nameVar == null || (nameVar != null && nameVar.isEmpty())) {
            name.requestFocus();
            name.setError(Util.getStringResourceByName("name",this.getApplicationContext())+" " + Util.getStringResourceByName("mandatory",this.getApplicationContext()));
            return false;
        }

        if (femaleNameStr == null || (femaleNameStr != null && femaleNameStr.isEmpty())) {
            femaleName.requestFocus();
            femaleName.setError(Util.getStringResourceByName("femaleName",this.getApplicationContext())+" " + Util.getStringResourceByName("mandatory",this.getApplicationContext()));
            return false;
        }

        if (namePhoneVar == null || (namePhoneVar != null && namePhoneVar.isEmpty())) {
            namePhone.requestFocus();
            namePhone.setError(Util.getStringResourceByName("phoneNumber",this.getApplicationContext())+" " + Util.getStringResourceByName("mandatory",this.getApplicationContext()));
            return false;
        }

        // Only the day string is tested for the date, because onDateSet sets day, month and year
        // together. The time check fails while no time has been picked and maleTimeSplit is still
        // null. Once "14,7" is split into ["14","7"], the first element is non-empty and the check
        // passes.
        if (maleDayOfMonthStr == null || (maleDayOfMonthStr != null && maleDayOfMonthStr.isEmpty())) {
            btn_date.requestFocus();
            btn_date.setError(Util.getStringResourceByName("dobMarriage",this.getApplicationContext())+" " + Util.getStringResourceByName("invalid",this.getApplicationContext()));
            return false;
        }

        // Male time Validation
        if (maleTimeSplit == null || (maleTimeSplit!= null && maleTimeSplit.length > 0 && maleTimeSplit[0].isEmpty())) {
            btn_time_male.requestFocus();
            btn_time_male.setError(Util.getStringResourceByName("timeMaleMarriage",this.getApplicationContext())+" " + Util.getStringResourceByName("invalid",this.getApplicationContext()));
            return false;
        }

        if (cityNameStr == null || (cityNameStr != null && cityNameStr.isEmpty())) {
            cityName.requestFocus();
            cityName.setError(Util.getStringResourceByName("cityMarriage",this.getApplicationContext())+" " + Util.getStringResourceByName("mandatory",this.getApplicationContext()));
            return false;
        }

        // The female date and time fail only while nothing has been picked, because
        // femaleDayOfMonthStr and femaleTime stay null until their pickers fire.
        if (femaleDay == null || (femaleDay != null && femaleDay.isEmpty())) {
            btn_date_female.requestFocus();
            btn_date_female.setError(Util.getStringResourceByName("dobFemaleMarriage",this.getApplicationContext())+" "+Util.getStringResourceByName("invalid",this.getApplicationContext()));
            return false;
        }

        // female time Validation
        if (femaleTimeSplit == null || (femaleTimeSplit!= null && femaleTimeSplit.isEmpty())) {
            btn_time_female.requestFocus();
            btn_time_female.setError(Util.getStringResourceByName("dobFemaleMarriage",this.getApplicationContext())+" "+Util.getStringResourceByName("invalid",this.getApplicationContext()));
            return false;
        }

        if (femaleCityNameStr == null || (femaleCityNameStr != null && femaleCityNameStr.isEmpty())) {
            femalecityName.requestFocus();
            femalecityName.setError(Util.getStringResourceByName("cityMarriage",this.getApplicationContext())+" " + Util.getStringResourceByName("invalid",this.getApplicationContext()));
            return false;
        }

        return true;
    }

    /**
     * Returns true without checking when the OS is below API 23 or when context or permissions is
     * null. Otherwise it returns false as soon as any one permission is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        // If Android OS is < M then all permission are granted by default. checking Android OS is 23 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The URL is the view's tag turned into a string by concatenation. On API 23 to 32 without
     * storage write permission, it only asks for the permission and returns without opening
     * anything, so the user has to tap again after granting it. Otherwise it opens a Custom Tab
     * and falls back to a plain ACTION_VIEW intent if that launch throws.
     */
    public void openPDF(View v) {
        String url =""+ v.getTag();
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // Checks if the Android OS is 23+ (M+) and below 33, where storage write permission can still
        // be granted, before requesting permissions and then open the URL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
            } else {
                try {
                    customTabsIntent.launchUrl(v.getContext(), Uri.parse(url));
                } catch (Exception exception) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        } else {
            try {
                customTabsIntent.launchUrl(v.getContext(), Uri.parse(url));
            } catch (Exception exception) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        }
    }

    private void hideKeyBoad(){
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            crashlytics.recordException(e);
        }
    }

    /**
     * Work starts only after validatePaidHoroscope passes. MTask posts the lead, the email and the
     * phone number in the background, while loadRazorPay opens Checkout at once on the UI thread,
     * so neither waits for the other.
     */
    public void btnSubmitOnclick(View v) throws IOException {

        boolean isvalid = validatePaidHoroscope();
        if(isvalid){
            new MTask().execute();
            loadRazorPay(null);
        }
    }

    /**
     * Builds the plain-text lead body from the current fields. maleTimeSplit must have two
     * elements; with maleTime "14,7" the line reads "dobTime: 14  7". The female block is added
     * only when horoscopeType equals exactly horoscopeTypeMarriage or thirumanaPorutham, whereas
     * validation uses a contains test.
     */
    private String constructMsgEmailBodyWithCompleteDetail(String zaltanorTrans, String newline) {
        String msgBody = "Name: " + nameVar + newline+
                "Horoscope Type: "+horoscopeType+newline+
                "dob: "+ maleDayOfMonthStr+"/"+maleMonthOfMonthStr+"/"+maleYearStr+"(DD/MM/YYYY)"+newline+
                "dobTime: "+ maleTimeSplit[0] +"  "+maleTimeSplit[1]+newline+
                "bornInIndia: "+ bornInIndia+newline+
                "country: "+ maleCountryName+newline+
                "city: "+ cityNameStr + newline;


        if (horoscopeType.equals("horoscopeTypeMarriage") || horoscopeType.equals("thirumanaPorutham")){
            // Male and Female seperator.
            msgBody = msgBody + newline+ "Female Detail:"+newline +
                    "Female Name: " + femaleNameVar + newline+
                    "Female DOB: "+ femaleDayOfMonthStr+"/"+femaleMonthOfMonthStr+"/"+femaleYearStr+"(DD/MM/YYYY)"+newline+
                    "Female DobTime: "+ femaleTimeSplit[0] +"  "+femaleTimeSplit[1]+newline+
                    "Female Country: "+ femaleCountryName+newline+
                    "Female City: "+ femaleCityNameStr + newline;
        }

        return msgBody;
    }


    /**
     * Formats the current local time with the pattern yyMMddhhmmssMs: two-digit year, month, day,
     * hour on the 12-hour clock, minute and second, followed by the month and the second again
     * without padding. For example, month 3 and second 9 make the id end in "0939".
     */
    private String constructZaltanorTransactionId(){
        Date dateNow = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmssMs");
        return formatter.format(dateNow);

    }

    /**
     * Writes with commit, which blocks until the write finishes. Both callers are background
     * tasks, so the write runs off the UI thread.
     */
    public void storePhoneNumber(String phoneNumber){
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("phoneGlobal", phoneNumber);
        editor.commit();
    }

    /**
     * Copies the current input text into the shared fields that the lead, the email and Checkout
     * read later. The time splits are refreshed only when a time has been picked, so a value from
     * an earlier submit carries over. On success it hides errorTextView.
     */
    private boolean validatePaidHoroscope() {

        nameVar = name.getText().toString();
        femaleNameVar = femaleName.getText().toString();
        namePhoneVar = namePhone.getText().toString();
        cityNameStr = cityName.getText().toString();
        femaleCityNameStr = femalecityName.getText().toString();

        // While a switch is on, its country is forced to India; otherwise the typed text is used
        // as it is, even when empty.
        if(countryName!=null && countryName.getText()!=null){
            maleCountryName = isIndiaSwitch.isChecked() ? "India" : countryName.getText().toString();
        }

        if(countryFemaleName!=null && countryFemaleName.getText()!=null){
            femaleCountryName = isIndiaSwitchFemale.isChecked() ? "India" : countryFemaleName.getText().toString();
        }

        if (maleTime != null) {
            maleTimeSplit = maleTime.split(",");
        }

        if (femaleTime != null) {
            femaleTimeSplit = femaleTime.split(",");
        }

        // Types containing neither "Marriage" nor "thirumanaPorutham" validate only the male
        // fields and pass "DontValidate" placeholders for the rest. The else branch covers every
        // other type, so the final return false is reached only when marriage validation fails.
        if (!horoscopeType.contains("Marriage") && !horoscopeType.contains("thirumanaPorutham")) {
            if(validate(nameVar, namePhoneVar, maleDayOfMonthStr, maleMonthOfMonthStr,
                    maleYearStr, maleTimeSplit, cityNameStr, "DontValidate", "DontValidate","DontValidate", "DontValidate",
                    "DontValidate", "DontValidate")) {
                errorTextView.setVisibility(View.GONE);
                return true;
            }
            return false;
        } else if (horoscopeType.contains("Marriage") || horoscopeType.contains("thirumanaPorutham")) {
            if(validate(nameVar, namePhoneVar, maleDayOfMonthStr, maleMonthOfMonthStr,
                    maleYearStr, maleTimeSplit, cityNameStr, femaleNameVar, femaleDayOfMonthStr,femaleMonthOfMonthStr, femaleYearStr,
                    femaleTime, femaleCityNameStr)) {
                errorTextView.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the Checkout options and opens the payment sheet over this activity; Razorpay reports
     * the outcome through onPaymentSuccess or onPaymentError. Any exception while building the
     * options or opening the sheet is wrapped and recorded to Crashlytics, and the user sees
     * neither a sheet nor a message.
     */
    public void loadRazorPay(Response response) throws IOException {
        try {
            final Activity activity = this;
            final Checkout checkout = new Checkout();
            checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");

            try {
                JSONObject options = new JSONObject();

                options.put("name", "Vega");
                options.put("description", "Reference No. #123456");
                options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                // order_id is whatever razorpayOrderId holds now, possibly null if the order
                // response has not arrived yet. amount is amountGlobal as given, without the
                // multiply-by-100 used for the order request.
                options.put("order_id", razorpayOrderId);
                options.put("theme.color", "#3399cc");
                options.put("currency", "INR");
                options.put("amount", amountGlobal);
                options.put("prefill.email","payments@example.com");
                options.put("prefill.contact",namePhoneVar);

                // Lets the payer retry inside the sheet, with max_count set to 4.
                JSONObject retryObj = new JSONObject();
                retryObj.put("enabled", true);
                retryObj.put("max_count", 4);
                options.put("retry", retryObj);


                checkout.open(activity, options);

            } catch(Exception e) {

                crashlytics.recordException(new Exception("RazorPay Exception in loadRazorPay - Source - Jathagam", e));

            }
        } catch(Exception e) {

            crashlytics.recordException(new Exception("RazorPay Exception in loadRazorPay - Source - Jathagam", e));
        }

    }

    /**
     * Asks the backend for an order id for this transaction id. The query amount is computed from
     * amountGlobal, not from the amount argument, multiplied by 100, so "499" becomes "49900".
     * enqueue returns immediately and the response arrives on an OkHttp thread. A null or
     * non-numeric amountGlobal makes parseInt throw, which is caught and recorded, and then no
     * request is sent.
     */
    public void razorpayOrdergeneraion(String zaltanorTransactionId, String amount) throws IOException {
        try {

            OkHttpClient client = new OkHttpClient();
            // constructed query
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                    .scheme("https")
                    .host("backend.example")
                    .addPathSegment("razorpayOrdergeneraion")
                    .addQueryParameter("transactionId", zaltanorTransactionId)
                    .addQueryParameter("amount", Integer.parseInt(amountGlobal) * 100 + "");
            HttpUrl url = urlBuilder.build();

            // Construct the Request
            Request request = new Request.Builder().url(url).build();

            // Send request and get the Immutable Response (async)
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Check Internet Connection. Reopen the App after connection is fixed.",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    crashlytics.recordException(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole response body becomes the order id, unparsed and regardless of
                    // HTTP status. It is written from the OkHttp callback thread.
                    razorpayOrderId = response.body().string();
                }
            });
        } catch (Exception e) {
            crashlytics.recordException(new Exception("RazorPay Exception in razorpayOrdergeneraion - Jathagam - ", e));
        }
    }

    /**
     * Sends the lead as query parameters and closes the response without reading it. It needs
     * maleTimeSplit with two elements. For marriage types a second set of parameters with the same
     * names is added; OkHttp's addQueryParameter appends rather than replaces, so the URL carries
     * each of those names twice, male values first and female values second.
     */
    public void leadsStorePaidAstroInput() {
        OkHttpClient client = new OkHttpClient();

        // constructed query
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host("backend.example")
                .addPathSegment("leadsStorePaidAstroInput")
                .addQueryParameter("name", nameVar)
                .addQueryParameter("horoscopeType", horoscopeType)
                .addQueryParameter("phoneNumber", namePhoneVar)
                .addQueryParameter("dob", maleDayOfMonthStr+"/"+maleMonthOfMonthStr+"/"+maleYearStr+"(DD/MM/YYYY)")
                .addQueryParameter("dobTime", maleTimeSplit[0] +"  "+maleTimeSplit[1])
                .addQueryParameter("bornInIndia", bornInIndia)
                .addQueryParameter("country", maleCountryName)
                .addQueryParameter("city", cityNameStr + " Source Vega Tamil Jathagam")
                .addQueryParameter("amount", amountGlobal)
                .addQueryParameter("zaltanorTransactionId", zaltanorTransactionId);

        // Exact equality here, unlike the contains checks used in onCreate and validation, decides
        // whether the female values are appended.
        if(horoscopeType.equals("horoscopeTypeMarriage") || horoscopeType.equals("thirumanaPorutham")){
            //This is to capture female - Compatibility score
            urlBuilder.
                    addQueryParameter("name", femaleNameVar)
                    .addQueryParameter("horoscopeType", horoscopeType)
                    .addQueryParameter("phoneNumber", namePhoneVar)
                    .addQueryParameter("dob", femaleDayOfMonthStr+"/"+femaleMonthOfMonthStr+"/"+femaleYearStr+"(DD/MM/YYYY)")
                    .addQueryParameter("dobTime", femaleTimeSplit[0] +"  "+femaleTimeSplit[1])
                    .addQueryParameter("bornInIndia", femaleBornInIndia)
                    .addQueryParameter("country", femaleCountryName)
                    .addQueryParameter("city", femaleCityNameStr + " Source Vega Tamil Jathagam");
        }
        HttpUrl url = urlBuilder.build();

        // Construct the Request
        Request request = new Request.Builder().url(url).build();

        // Send request and get the Immutable Response (async)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Check Internet Connection. Reopen the App after connection is fixed.",
                                Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * s is the payment id Razorpay passes on success, and it is posted with status Success before
     * the dialog appears. The dialog cannot be cancelled; its OK button opens OrderDetailActivity
     * with Payment set to Success.
     */
    @Override
    public void onPaymentSuccess(String s) {
        postTransactionDataToZaltanorRESTService(s,namePhoneVar,horoscopeType,"Success");
        AlertDialog alertDialog = new AlertDialog.Builder(PaidHoroscopeActivity.this)
                .setCancelable(false)
                .setMessage("Payment is successfull. We will WhatsApp the details PDF. If you have any correction, " +
                        "You are welcome to contact us any time at contact@example.com and 98765 43210")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mainIntent =  new Intent(getApplicationContext(), OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Payment","Success");
                        mainIntent.putExtras(bundle);
                        startActivity(mainIntent);
                        dialog.dismiss();

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * On failure, the response string Razorpay passes is posted in place of a transaction id, with
     * status Failed, and the error code i is not sent. The dialog shows a fixed message and only
     * dismisses itself, which leaves the form filled for another attempt.
     */
    @Override
    public void onPaymentError(int i, String s) {
        postTransactionDataToZaltanorRESTService(s,namePhoneVar,horoscopeType,"Failed");
        String text= "பரிவர்த்தனை தோல்வியடைந்தது. " +
                "தயவு செய்து மீண்டும் முயற்சிக்கவும். " +
                "உங்களிடம் ஏதேனும் கேள்விகள் இருந்தால், எந்த நேரத்திலும் எங்களை contact@example.com மற்றும் 91234 56789 என்ற மின்னஞ்சல் முகவரியில் தொடர்பு கொள்ளலாம்."
                ;

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();

    }

    /**
     * Opens a date picker at today's date. onDateSet stores day, month and year as unpadded
     * strings and converts the zero-based month, so day 5 of month index 2 is stored as "5" and
     * "3" and shown as "5-3-" followed by the year. It also clears any error that validate set on
     * the button.
     */
    public void openDatePickerDialogueMale(View v) {
        final Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        final int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        maleDayOfMonthStr = "" + dayOfMonth;
                        maleMonthOfMonthStr = "" + (monthOfYear + 1);
                        maleYearStr = "" + year;

                        // Show the selected date on the button
                        btn_date.setText(maleDayOfMonthStr+"-"+maleMonthOfMonthStr
                                +"-"+maleYearStr );
                        btn_date.setError(null);
                    }
                }, currentYear,
                currentMonth,
                currentDay);
        // Clicks the first touchable view inside the picker before the dialog is shown. get(0)
        // throws IndexOutOfBoundsException if the picker exposes no touchables.
        View dpView = datePickerDialog.getDatePicker().getTouchables().get(0);
        dpView.performClick();
        datePickerDialog.show();
    }

    /**
     * Same flow as the male picker, filling the female date fields and the female date button.
     */
    public void openDatePickerDialogueFemale(View v) {
        final Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        final int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        femaleDayOfMonthStr = "" + dayOfMonth;
                        femaleMonthOfMonthStr = "" + (monthOfYear + 1);
                        femaleYearStr = "" + year;

                        // Show the selected date on the button
                        btn_date_female.setText(femaleDayOfMonthStr+"-"+femaleMonthOfMonthStr
                                +"-"+femaleYearStr );
                        btn_date_female.setError(null);
                    }
                }, currentYear,
                currentMonth,
                currentDay);
        View dpView = datePickerDialog.getDatePicker().getTouchables().get(0);
        dpView.performClick();
        datePickerDialog.show();
    }

    /**
     * Stores the raw 24-hour "hour,minute" in maleTime for validation and submission, while the
     * button shows a 12-hour form. Hour 0 shows as "00 : 05 AM", 12 as "12 : 30 PM" and 13 as "01
     * : 15 PM".
     */
    public void openTimePickerDialogueMale(View v) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                maleTime = selectedHour + "," + selectedMinute;
                String AM_PM;
                int hours;
                if (selectedHour <= 11) {
                    hours = selectedHour;
                    AM_PM = "AM";
                } else if (selectedHour == 12) {
                    hours = 12;
                    AM_PM = "PM";
                } else {
                    hours = selectedHour - 12;
                    AM_PM = "PM";
                }
                DecimalFormat format = new DecimalFormat("00");
                String strhours = format.format(hours);
                String strmins = format.format(selectedMinute);
                btn_time_male.setText(strhours + " : " + strmins + " " + AM_PM);
                btn_time_male.setError(null);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Same conversion as the male time picker, writing femaleTime and the female time button.
     */
    public void openTimePickerDialogueFemale(View v) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                femaleTime = selectedHour + "," + selectedMinute;
                String AM_PM;
                int hours;
                if (selectedHour <= 11) {
                    hours = selectedHour;
                    AM_PM = "AM";
                } else if (selectedHour == 12) {
                    hours = 12;
                    AM_PM = "PM";
                } else {
                    hours = selectedHour - 12;
                    AM_PM = "PM";
                }

                DecimalFormat format = new DecimalFormat("00");
                String strhours = format.format(hours);
                String strmins = format.format(selectedMinute);

                btn_time_female.setText(strhours + " : " + strmins + " " + AM_PM);
                btn_time_female.setError(null);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Runs the lead post, the email post and the phone store off the UI thread. Both network calls
     * only enqueue their requests, so doInBackground returns before they finish. onPostExecute
     * does nothing.
     */
    private class MTask extends AsyncTask<Void, Void, String>{
        protected String doInBackground(Void...arg0) {
            //storeTransactionData
            leadsStorePaidAstroInput();

            // The email body is built from the same fields as the lead. The transaction id is
            // passed to the helper, which does not put it in the text.
            String msgBody =  constructMsgEmailBodyWithCompleteDetail(zaltanorTransactionId, "\n");
            String subject = "New Astro Lead Jathagam "+namePhoneVar+" Asynch";
            sendEmailCallFromAsynchTo(activityClass,subject,msgBody);
            //storePhoneNumber
            storePhoneNumber(namePhoneVar);
            return "success";
        }
        protected void onPostExecute (String result){
        }
    }

    /**
     * Posts one payment outcome to the backend, with " Source Vega Jathagam Tamil" appended to the
     * status, and closes the response unread. A failure shows a toast on the UI thread and is
     * recorded.
     */
    public void postTransactionDataToZaltanorRESTService(String RazorPayTransactionId, String customerNumber,
                                                       String horoscopeType, String transactionStatus){
        OkHttpClient client = new OkHttpClient();

        // constructed query
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host("backend.example")
                .addPathSegment("postOrderDetail")
                .addQueryParameter("transactionId", RazorPayTransactionId)
                .addQueryParameter("phoneNumber", customerNumber)
                .addQueryParameter("horoscopeType", horoscopeType)
                .addQueryParameter("transactionStatus", transactionStatus+ " Source Vega Jathagam Tamil");
        HttpUrl url = urlBuilder.build();

        // Construct the Request
        Request request = new Request.Builder().url(url).build();

        // Send request and get the Immutable Response (async)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                getApplicationContext(),
                                "Check Internet Connection. Reopen the App after connection is fixed.",
                                Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });

    }

    /**
     * Sends the subject and the message as query parameters, each with " Source Jathagam"
     * appended. The given activity is used for the toast and for runOnUiThread, because the
     * callback runs on an OkHttp thread.
     */
    public void sendEmailCallFromAsynchTo(final Activity activity, String subject, String msg){
        OkHttpClient client = new OkHttpClient();

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme("https")
                .host("backend.example")
                .addPathSegment("sendEmailCallFromAsynchTo")
                .addQueryParameter("subject", subject +" Source Jathagam")
                .addQueryParameter("msg", msg+" Source Jathagam")
                .addQueryParameter("to", "")
                .addQueryParameter("from", "");
        HttpUrl url = urlBuilder.build();

        // Construct the Request
        Request request = new Request.Builder().url(url).build();

        // Send request and get the Immutable Response (async)
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(
                                activity,
                                "Check Internet Connection. Reopen the App after connection is fixed.",
                                Toast.LENGTH_LONG).show();
                    }
                });
                crashlytics.recordException(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });

    }

    /**
     * Runs once from onCreate: it generates the transaction id and then enqueues the order
     * request. At first creation namePhoneVar is still null, so the phone store is skipped. Any
     * exception is caught and recorded, and the task always returns "success".
     */
    private class MTaskBeforeSubmit extends AsyncTask<Void, Void, String> {
        protected String doInBackground(Void...arg0) {
            //New Zaltanor Transaction Id is generated
            zaltanorTransactionId = constructZaltanorTransactionId();

            try {
                razorpayOrdergeneraion(zaltanorTransactionId, amountGlobal);
                if (namePhoneVar != null) {
                    storePhoneNumber(namePhoneVar);
                }
            } catch (Exception e) {
                e.printStackTrace();
                crashlytics.recordException(e);
            }
            return "success";
        }
        protected void onPostExecute (String result){


        }
    }

}
