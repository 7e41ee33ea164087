/*
 * Runs the app's launcher activity and prints a text outline of its view tree, then of the dialog
 * on top. print walks the tree depth first and picks one label for each view, and state is shared
 * with MainActivityTest to read whether a button shows its on or off image.
 */
package com.solnezo.caller.name.announcer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ucweb.union.mediation.MediationAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone's launcher does (Robolectric creates MyApp from the manifest, then the
 * launcher activity is created, started and resumed) and prints what the main screen shows, then
 * the interstitial ad placeholder that opens over it.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs the posted work, so the dialog opened at start exists before it is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ": "
				+ activity.getTitle() + " ==");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
		System.out.print("[interstitial, on top] ");
		print(ShadowDialog.getLatestDialog().findViewById(android.R.id.content));
	}

	static String state(View button) {
		for (int id : new int[] { R.drawable.on, R.drawable.off }) {
			// Drawables loaded from the same resource share one constant state, so identity
			// comparison tells the images apart; matching neither gives an empty string.
			if (button.getBackground().getConstantState() == button.getContext().getDrawable(id).getConstantState()) {
				return id == R.drawable.on ? ": on" : ": off";
			}
		}
		return "";
	}

	private static void print(View view) {
		// Checks run in order, and Button must come before TextView because every Button is a
		// TextView.
		if (view instanceof MediationAdView) {
			System.out.println("[banner] " + view.getContentDescription());
		} else if (view instanceof ViewGroup && view.isClickable()) {
			// a row: its label and its checkbox
			ViewGroup row = (ViewGroup) view;
			// A clickable group is read as a row whose first child is a TextView label and whose
			// second is a CheckBox; any other layout fails the cast.
			System.out.println("[row] " + ((TextView) row.getChildAt(0)).getText() + ": "
					+ (((CheckBox) row.getChildAt(1)).isChecked() ? "checked" : "unchecked"));
		} else if (view instanceof Button) {
			System.out.println("[button] " + ((Button) view).getText() + state(view));
		} else if (view instanceof TextView) {
			System.out.println((view.isClickable() ? "[tap] " : "") + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Only groups that are not clickable are walked into; views of other kinds print
			// nothing.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
