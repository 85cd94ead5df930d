package fatal.fightmod.w2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.SecondActivity;

import java.time.Duration;

import fatal.fight.Manifest;
import lk.ag.ShowMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The welcome countdown, the main screen with its credits, and the declared permission. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static ViewGroup content(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void assertOpensSecond(Activity welcome) {
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void countdownOpensThePstartScreenAfterThreeSeconds() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals("1s", ((TextView) content(welcome).getChildAt(0)).getText().toString());
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertOpensSecond(welcome);
	}

	@Test
	public void tapOnCountdownOpensThePstartScreenAtOnceAndOnlyOnce() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		content(welcome).getChildAt(0).performClick();
		assertOpensSecond(welcome);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(welcome).peekNextStartedActivity());
	}

	@Test
	public void secondActivityShowsItsLayoutTheCreditsDialogAndToast() {
		// No activity is set yet: nothing shows.
		ShowMessage.showDialog();
		ShowMessage.showToast();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, ShadowToast.shownToastCount());

		SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
		assertTrue(content(second) instanceof LinearLayout);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fatal Fight Fighting Games",
				((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
		assertTrue(((TextView) shadowOf(dialog).getView()).getText().toString().startsWith("Brought to you"));
		TextView button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Continue", button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		assertEquals("Modded by ModAuthor", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void appDeclaresTheC2dMessagePermission() throws Exception {
		assertEquals("fatal.fight", RuntimeEnvironment.getApplication().getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
	}
}
