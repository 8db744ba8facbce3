/*
 * Robolectric tests of the app's start and its master-data download. The tests launch through
 * Host, trigger the download sub or the service's receiver directly, and wait with Host.settle
 * before checking anything. They then read row counts back from the app's SQLite file, and read
 * toasts, loaded URLs, started services and the activity stack from Robolectric's shadows. setUp
 * calls Host.reset first, so each test begins from that reset.
 */
package dratevo.co.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	/**
	 * Opens the database file read-only on every call and closes it in finally, so each count is
	 * read from the file as it stands at that moment. The table name is pasted into the SQL text,
	 * so only fixed names like the ones below belong here. For example, rows("TB_UNIT") runs
	 * SELECT COUNT(*) FROM TB_UNIT and returns the single integer in the first row.
	 */
	static int rows(String table) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory() + "/DrateVo/db_dratevo.db", null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	/** The start, as the README runs it: prints the screen that it reaches. */
	@Test
	public void startFillsTheTablesAndOpensTheReports() {
		// The cast throws ClassCastException unless the launch ends on the actpeduli screen.
		actpeduli screen = (actpeduli) Host.launch();
		System.out.println(Host.describe(screen.getWindow().getDecorView(), ""));
		System.out.println("TB_UNIT: " + rows("TB_UNIT") + " rows, TB_BIDANG: " + rows("TB_BIDANG") + " rows");
		// Every other test checks these same two counts of five after its own downloads.
		assertEquals(5, rows("TB_UNIT"));
		assertEquals(5, rows("TB_BIDANG"));
		// The report web view must already have loaded the peduli.php page by the time launch
		// returns.
		assertTrue(shadowOf(screen._webviewpeduli.getObject()).getLastLoadedUrl().contains("/dratevo/peduli/peduli.php"));
	}

	@Test
	public void aSecondDownloadReplacesTheRows() throws Exception {
		Host.launch();
		// Calling the sub directly runs a second download over tables the launch already filled,
		// so equal counts mean the rows were replaced, not appended.
		svcdownloadmasterdata._downloadmasterdata();
		Host.settle();
		assertEquals(5, rows("TB_UNIT"));
		assertEquals(5, rows("TB_BIDANG"));
	}

	@Test
	public void badAnswersToastAndKeepTheTables() throws Exception {
		Host.launch();
		String help = "\nSilahkan email ke helpdesk@support.example untuk informasi lebih lanjut";
		// Each case pairs the body every HTTP answer will carry with the toast expected. The
		// bodies are a warning page, an empty body and an empty JSON array. A null body leaves the
		// backend's own answers and instead points the app at an address that cannot be reached.
		String[][] cases = {{"<b>Warning</b>", "Ada gangguan sehingga data unit tidak bisa tampil." + help},
				{"", "Ada gangguan sehingga data bidang tidak bisa tampil." + help},
				{"[]", "Download master data unit gagal."}, {null, "Tidak dapat tersambung ke server"}};
		for (String[] c : cases) {
			// Nothing in this loop sets the field back, so each case simply overwrites the
			// previous body.
			server.Backend.reply = c[0];
			if (c[0] == null)
				main._session_koneksi_server = "http://127.0.0.1:9/dratevo/koneksi.php";
			// Clearing the toasts first makes showedToast look only at what this download showed.
			ShadowToast.reset();
			svcdownloadmasterdata._downloadmasterdata();
			Host.settle();
			// The expected message doubles as the failure text, so a failed check names the toast
			// that was missing.
			assertTrue(c[1], ShadowToast.showedToast(c[1]));
			assertEquals(5, rows("TB_UNIT"));
			assertEquals(5, rows("TB_BIDANG"));
		}
	}

	@Test
	public void theReceiverTurnsABroadcastIntoAStart() {
		Intent broadcast = new Intent("dratevo.co.id.REFRESH");
		// The receiver is called directly with the application context, so no broadcast is
		// actually sent.
		new svcdownloadmasterdata.svcdownloadmasterdata_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(svcdownloadmasterdata.class.getName(), start.getComponent().getClassName());
		// The received broadcast must travel inside the service start intent under the
		// b4a_internal_intent extra.
		assertEquals(broadcast.getAction(), ((Intent) start.getParcelableExtra("b4a_internal_intent")).getAction());
	}

	@Test
	public void cancellingTheNewReportMenuOpensNothing() {
		Activity screen = Host.launch();
		// Posted to the main-thread handler before the click, so it runs after the click has shown
		// its dialog and cancels the latest alert dialog.
		BA.handler.post(() -> ShadowAlertDialog.getLatestAlertDialog().cancel());
		screen.getWindow().getDecorView().findViewWithTag("btnpedulibarumenu").performClick();
		Host.settle();
		// One entry on the stack, with the same screen still on top, shows the cancelled menu
		// started no activity.
		assertEquals(1, Host.stack.size());
		assertEquals(screen, Host.top());
	}
}
