/*
 * Decides when to ask the user to rate the app and shows that request as a dialog. A launch count
 * and a first-prompt time are kept in the APP_RATER shared preferences. The static show counts
 * each call and shows the dialog once the count reaches Constant.displayRatingCount, or whenever
 * forced. The positive button opens the store listing and sets DISABLED, which stops further
 * counting. The neutral button only dismisses the dialog.
 */
package app.zaltanor.tamilastrology.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.zaltanor.tamilastrology.R;
import app.zaltanor.tamilastrology.classes.Constant;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RateItDialogFragment extends DialogFragment {

	/**
	 * Name of the preferences file that holds the three keys below.
	 */
	private static final String PREF_NAME = "APP_RATER";
	private static final String LAUNCHES = "LAUNCHES";
	private static final String LAST_PROMPT = "LAST_PROMPT";
	private static final String DISABLED = "DISABLED";

	// Customize these to change when the dialog is shown, and how that occurs
	private static final int MILLIS_UNTIL_PROMPT = 259200000; // 3 days
	/**
	 * Number of counted calls to the static show after which the dialog appears.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = Constant.displayRatingCount;

	private static final int DAYS_UNTIL_PROMPT = 3;

	/**
	 * Shared across instances and used only to record a failed show transaction.
	 */
	static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

	/**
	 * Call once per launch. It increments the stored count, then either shows the dialog and
	 * resets the count, or just saves the new count.
	 */
	public static void show(final Context context, final FragmentManager fragmentManager, Boolean forceShow) {
		final SharedPreferences pref = getSharedPreferences(context);
		final SharedPreferences.Editor editor = pref.edit();
		boolean ratingEnabled = false;
		int launches = 0;
		final long NOW = System.currentTimeMillis();

		// The prompt time is written only when none is stored yet, that is on the first call.
		if (pref.getLong(LAST_PROMPT, 0) == 0) {
			editor.putLong(LAST_PROMPT, NOW);
		}

		// Once DISABLED is true the count is no longer incremented and ratingEnabled stays false,
		// so only forceShow can still show the dialog.
		if (!pref.getBoolean(DISABLED, false)) {
			// For example, with a threshold of 5 and a stored count of 4, launches becomes 5 and
			// the dialog is enabled.
			launches = pref.getInt(LAUNCHES, 0) + 1;
			ratingEnabled = (launches >= LAUNCHES_UNTIL_PROMPT) ;
			editor.putInt(LAUNCHES, launches);
		}

		// A null forceShow is treated as false.
		if(ratingEnabled  || (forceShow !=null &&forceShow)) {
			// The count is reset to 0 and the prompt time refreshed, committed synchronously
			// before the dialog is added, so counting restarts from zero.
			editor.putInt(LAUNCHES, 0).putLong(LAST_PROMPT, System.currentTimeMillis()).commit();
			RateItDialogFragment ratingFragment = new RateItDialogFragment();
			ratingFragment.show(fragmentManager, null);
		}
		else {
			// Saves the incremented count and any first-run prompt time.
			editor.commit();
		}
	}
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		}catch (IllegalStateException e){
			crashlytics.recordException(e);
		}
	}
	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Tries the store app's market scheme first; if no activity handles
							// it, ActivityNotFoundException falls back to the web listing.
							Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
							startActivity(rateIntent);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
						}

						// DISABLED is set whichever link was opened, so the dialog can only come
						// back through forceShow.
						SharedPreferences.Editor editor = getSharedPreferences(getActivity()).edit();
						editor.putBoolean(DISABLED, true).commit();

						dismiss();
					}
				})
				.setNeutralButton(R.string.rate_remind_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only dismisses; the count was already reset when the dialog was shown,
						// so the prompt returns once the threshold is reached again.
						dismiss();
					}
				})
				.create();
	}
}
