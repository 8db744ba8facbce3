package dratevo.co.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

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
		actpeduli screen = (actpeduli) Host.launch();
		System.out.println(Host.describe(screen.getWindow().getDecorView(), ""));
		assertEquals(5, rows("TB_UNIT"));
		assertEquals(5, rows("TB_BIDANG"));
		assertTrue(shadowOf(screen._webviewpeduli.getObject()).getLastLoadedUrl().contains("/dratevo/peduli/peduli.php"));
	}
}
