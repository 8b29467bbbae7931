/*
 * Prints a text picture of an app run under Robolectric. launch builds the launcher intent and
 * starts the activity; follow then repeatedly advances the main looper, gives other threads time,
 * prints dialogs and toasts that appeared since the last pass, and builds each newly started
 * activity so its views print too. The dialogs and toasts counters record how many entries of
 * Robolectric's cumulative lists are already printed, so nothing is printed twice.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs an app start under Robolectric and prints what the screen shows: each activity that
 * opens, its texts and web page, and the dialogs and toasts that appear.
 */
class Screen {
	/**
	 * Index of the next unprinted entry in ShadowDialog.getShownDialogs.
	 */
	private int dialogs = 0;
	/**
	 * Index of the next unprinted entry in the application's shown toasts.
	 */
	private int toasts = 0;

	/** Starts the activity from its launcher intent and follows the screens that open after it. */
	void launch(String activity, long millis) throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), activity);
		// setup takes the activity through create, start and resume, so its views exist before
		// they are printed.
		follow(Robolectric.buildActivity(activityClass(activity), launcher).setup().get(), millis);
	}

	private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		// asSubclass throws ClassCastException for a class that is not an Activity, so a wrong
		// name fails here.
		return Class.forName(name).asSubclass(Activity.class);
	}

	private void follow(Activity first, long millis) throws Exception {
		print(first);
		// The limit is wall-clock time; each pass sleeps 50 ms, so 3000 ms allows at most about 60
		// passes, moving the looper forward by at most about 6 seconds.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Runs main-thread work, delayed tasks included, that falls due within the next 100 ms
			// of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A real sleep lets work on other threads progress before the next check.
			Thread.sleep(50);
			printDialogsAndToasts();
			// Only one started activity is taken per pass, so several quick starts are shown over
			// several passes.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) {
				continue;
			}
			// Intents with no component, such as a browser ACTION_VIEW, are printed rather than
			// built.
			if (next.getComponent() == null) {
				System.out.println("-> intent " + next.getAction() + " " + next.getDataString());
				continue;
			}
			print(Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get());
		}
	}

	private void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		printViews(activity.getWindow().getDecorView(), "   ");
		printDialogsAndToasts();
	}

	private void printDialogsAndToasts() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog dialog = shown.get(dialogs);
			// Only AlertDialogs are described; other shown dialogs are counted but print nothing.
			if (dialog instanceof AlertDialog) {
				AlertDialog alert = (AlertDialog) dialog;
				System.out.println("   [dialog] " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
				// which -3 to -1 are BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE; missing
				// buttons and buttons with no text are skipped.
				for (int which = -3; which < 0; which++) {
					if (alert.getButton(which) != null && alert.getButton(which).getText().length() > 0) {
						System.out.println("      (" + alert.getButton(which).getText() + ")");
					}
				}
			}
		}
		List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shownToasts.size(); toasts++) {
			Toast toast = shownToasts.get(toasts);
			View view = toast.getView();
			// A toast without a custom view keeps its text only in its shadow, read here by
			// reflection from the "text" field.
			if (view == null) {
				System.out.println("   [toast] " + ReflectionHelpers.getField(shadowOf(toast), "text"));
			} else {
				System.out.println("   [toast]");
				printViews(view, "      ");
			}
		}
	}

	private void printViews(View view, String indent) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A WebView prints the last url loaded into it; any TextView, buttons included, prints its
		// text when that is not empty.
		if (view instanceof WebView) {
			System.out.println(indent + "[web page] " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
