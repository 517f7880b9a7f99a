/*
 * Runs the paid horoscope form against the local server on port 443, which is started once for the
 * class. openEntry taps a home tile and follows the screen it opens on to the form. The tests
 * check the item and price each entry loads, the order in which submit flags missing fields, and a
 * full order. The full-order test waits on the files the server writes under server.dir, then
 * feeds a payment success to reach the order list.
 */
package app.zaltanor.tamilastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.zaltanor.tamilastrology.activity.OrderDetailActivity;
import app.zaltanor.tamilastrology.activity.PaidHoroscopeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The paid horoscope: its entries, the order form, the unpaid answer of billing and the orders. */
@RunWith(RobolectricTestRunner.class)
public class PaidHoroscopeTest {
    /**
     * This is the directory AppRunner.startServer hands to the server, so kept() reads the files
     * the server writes.
     */
    private static final File STATE = new File(System.getProperty("server.dir", "target/server"));

    @BeforeClass
    public static void server() throws Exception {
        // startServer returns at once when port 443 already answers, so an already running server
        // is reused.
        AppRunner.startServer();
    }

    private static PaidHoroscopeActivity openEntry(int tile) throws Exception {
        // The tile opens a screen that in turn starts the form, hence the follow after openTile.
        PaidHoroscopeActivity form = (PaidHoroscopeActivity) AppRunner.follow(AppRunner.openTile(tile));
        assertEquals("Paid", form.getIntent().getStringExtra("paid_called_from_screen"));
        return form;
    }

    private static String kept(String file) throws Exception {
        File kept = new File(STATE, file);
        // A file not written yet reads as empty, so waitFor conditions stay false instead of
        // throwing.
        return kept.exists() ? new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Picks 17 May 1990 (DatePicker months are zero-based, so 4 is May) and 06:30 in the latest
     * shown dialogs; each waitFor(() -> true) idles the main looper once so the picker callback
     * reaches the form before the next button is tapped.
     */
    private static void pickDateAndTime(PaidHoroscopeActivity form, int dateButton, int timeButton) {
        form.findViewById(dateButton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> true);
        form.findViewById(timeButton).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(6, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> true);
    }

    @Test
    public void eachEntryOpensTheFormWithItsItemFromTheServer() throws Exception {
        // The dob_rasi_palan entry loads the lifetime item at 699 with the female fields hidden,
        // and its sample report starts an intent for the PDF URL.
        PaidHoroscopeActivity lifetime = openEntry(R.id.dob_rasi_palan);
        assertEquals("ஆயுள் பலன்\nவாழ்நாள் முழுவதற்குமான தசா புத்தி பலன்கள்.", AppRunner.text(lifetime, R.id.horosscopeTypeDetail));
        assertEquals("Offer Price: \u20B9699", AppRunner.text(lifetime, R.id.horosscopeTypePrice));
        assertEquals(View.GONE, lifetime.findViewById(R.id.femaleMarriageLineLayout).getVisibility());
        lifetime.findViewById(R.id.sampleReport).performClick();
        assertEquals("https://reports.example/SamplePDF/lifetimePrediction.pdf", shadowOf(lifetime).getNextStartedActivity().getDataString());

        // Both porutham entries show the female fields, and the birth-date one costs 599.
        PaidHoroscopeActivity porutham = openEntry(R.id.thirumana_porutham);
        assertTrue(AppRunner.text(porutham, R.id.horosscopeTypeDetail).startsWith("திருமண பொருத்தம்"));
        assertEquals(View.VISIBLE, porutham.findViewById(R.id.femaleMarriageLineLayout).getVisibility());
        PaidHoroscopeActivity dobPorutham = openEntry(R.id.pirandha_naal_porutham);
        assertTrue(AppRunner.text(dobPorutham, R.id.horosscopeTypePrice).contains("599"));
        assertEquals(View.VISIBLE, dobPorutham.findViewById(R.id.femaleMarriageLineLayout).getVisibility());

        Activity rasiGrid = AppRunner.openTile(R.id.tomorrow_rasi_palan);
        ((android.view.ViewGroup) rasiGrid.findViewById(R.id.recyclerView).getParent()).getChildAt(1).performClick();
        PaidHoroscopeActivity full = (PaidHoroscopeActivity) AppRunner.follow(AppRunner.follow(rasiGrid));
        assertTrue(AppRunner.text(full, R.id.horosscopeTypePrice).startsWith("Offer Price: \u20B9499"));
    }

    @Test
    public void submitStopsOnTheFirstMissingField() throws Exception {
        PaidHoroscopeActivity porutham = openEntry(R.id.thirumana_porutham);
        // With nothing filled, submit flags the name first; once a name is set, the porutham form
        // flags femaleName next.
        porutham.btnSubmitOnclick(null);
        assertNotNull(((EditText) porutham.findViewById(R.id.name)).getError());

        ((EditText) porutham.findViewById(R.id.name)).setText("Kumar");
        porutham.btnSubmitOnclick(null);
        assertNotNull(((EditText) porutham.findViewById(R.id.femaleName)).getError());

        PaidHoroscopeActivity lifetime = openEntry(R.id.dob_rasi_palan);
        ((EditText) lifetime.findViewById(R.id.name)).setText("Kumar");
        ((EditText) lifetime.findViewById(R.id.phoneNumberWhatsAppValue)).setText("9876543210");
        // The lifetime form hides the female fields, so with name and phone filled the check
        // passes femaleName and flags the date button.
        lifetime.btnSubmitOnclick(null);
        assertNull(((EditText) lifetime.findViewById(R.id.femaleName)).getError());
        assertNotNull(((TextView) lifetime.findViewById(R.id.btn_date)).getError());
    }

    @Test
    public void fullFormReachesTheServerIsUnpaidAndOrdersAreListed() throws Exception {
        // A ten-digit phone made from nanoTime tells this run's lines apart from others in the
        // same server files.
        String phone = "9" + String.valueOf(System.nanoTime()).substring(0, 9);
        PaidHoroscopeActivity form = openEntry(R.id.pirandha_naal_porutham);
        ((EditText) form.findViewById(R.id.name)).setText("Kumar");
        ((EditText) form.findViewById(R.id.phoneNumberWhatsAppValue)).setText(phone);
        ((EditText) form.findViewById(R.id.cityName)).setText("Madurai");
        pickDateAndTime(form, R.id.btn_date, R.id.btn_time_male);
        // The date button shows d-M-yyyy with the month one-based, so May reads 5.
        assertEquals("17-5-1990", AppRunner.text(form, R.id.btn_date));
        ((EditText) form.findViewById(R.id.femaleName)).setText("Meena");
        ((EditText) form.findViewById(R.id.femalecityName)).setText("Salem");
        pickDateAndTime(form, R.id.btn_date_female, R.id.btn_time_female);

        // The test waits until the server has logged this phone's horoscopeTypeMarriage order as
        // Failed and written the phone to the outbox and leads files.
        form.btnSubmitOnclick(null);
        AppRunner.waitFor(() -> {
            try {
                return kept("orders.tsv").contains(phone + "\thoroscopeTypeMarriage\tFailed") && kept("outbox.txt").contains(phone)
                        && kept("leads.txt").contains(phone);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // 59900 is the 599 rupee price in paise, as sent for the billing order.
        assertTrue(kept("razorpay-orders.tsv").contains("\t59900\n"));
        String lead = kept("leads.txt").lines().filter(line -> line.contains(phone)).findFirst().get();
        // The lead line lists both names and keeps the female city.
        assertTrue(lead.contains("name=[Kumar, Meena]") && lead.contains("Salem"));
        assertTrue(kept("outbox.txt").contains("Female Name: Meena"));
        // With the order unpaid, the form shows the failure dialog.
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(failed).getMessage().toString().startsWith("பரிவர்த்தனை தோல்வியடைந்தது."));

        // onPaymentSuccess is called directly with a payment id; confirming its dialog starts the
        // order list with Payment set to Success.
        form.onPaymentSuccess("pay_test");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> true);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("Success", next.getStringExtra("Payment"));
        OrderDetailActivity orders = (OrderDetailActivity) AppRunner.startActivity(next);
        ListView list = orders.findViewById(R.id.list);
        // The list loads over the network, so the looper runs until the failed order and the
        // pay_test order are both there, in that order.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().contains("Failed"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("pay_test"));
        // The title shows the paymentSuccess string for a list opened with Payment set to Success.
        assertEquals(orders.getString(R.string.paymentSuccess), AppRunner.text(orders, R.id.listTitle));
    }
}
