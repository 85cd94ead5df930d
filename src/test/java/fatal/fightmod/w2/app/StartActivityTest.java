package fatal.fightmod.w2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first-run install of the test assets data.cfbe and obb.cfbe. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File data = new File("/data/data/fatal.fight/sub/a.txt");
	private final File obb = new File(Environment.getExternalStorageDirectory(), "obbdir/b.txt");

	@After
	public void removeData() {
		data.delete();
		data.getParentFile().delete();
	}

	/** Starts the launcher, waits for it to finish and returns the screen it opened. */
	private String launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		for (int i = 0; i < 1000 && !start.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
	}

	private boolean done() {
		return app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).getBoolean("state", false);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void firstStartUnpacksBothArchivesThenOpensWelcome() throws Exception {
		assertEquals(WelcomeActivity.class.getName(), launch());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals("data\n", read(data));
		assertEquals("obb\n", read(obb));
		assertTrue(done());
	}

	@Test
	public void failedUnpackIsNotStoredAsDoneAndRunsAgainOnTheNextStart() throws Exception {
		File sub = data.getParentFile();
		sub.getParentFile().mkdirs();
		Files.write(sub.toPath(), new byte[0]);// a file where the folder should be
		assertEquals(WelcomeActivity.class.getName(), launch());
		assertFalse(done());
		sub.delete();
		launch();
		assertEquals("data\n", read(data));
		assertTrue(done());
	}

	@Test
	public void laterStartUnpacksNothing() throws Exception {
		app.getSharedPreferences("ccdata", Context.MODE_PRIVATE).edit().putBoolean("state", true).commit();
		assertEquals(WelcomeActivity.class.getName(), launch());
		assertFalse(data.exists());
		assertFalse(obb.exists());
	}

	@Test
	public void fileAlreadyOnDiskIsLeftAlone() throws Exception {
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), "mine".getBytes());
		launch();
		assertEquals("mine", read(data));
		assertEquals("obb\n", read(obb));
	}
}
