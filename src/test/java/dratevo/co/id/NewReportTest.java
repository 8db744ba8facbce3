/*
 * Robolectric tests of the new-report flow. The reports screen's menu opens actpedulibaru, the
 * camera or gallery is played through Host's external intents, and the form's checks, upload, post
 * and map pick are checked against the backend in the server package. Each test starts from
 * Host.reset, so statics, stored reports and uploaded photos begin empty. Helpers find views by
 * tag and call Host.settle after each action, so every assertion sees the app after all queued
 * work has run.
 */
package dratevo.co.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import anywheresoftware.b4a.BA;
import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewReportTest {
	actpedulibaru form;

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	/** Starts the app and picks "Kamera" (0) or "Gallery Foto" (1) from the new-report menu. */
	void open(int choice) {
		Activity reports = Host.launch();
		// The click opens a modal list, so the pick is posted first; it runs from the looper once
		// the dialog exists.
		BA.handler.post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice));
		click(reports, "btnpedulibarumenu");
		// Found by class, because the camera screen may be on top of the form.
		form = Host.screen(actpedulibaru.class);
	}

	/** The user leaves the camera screen with Back, without a photo. */
	void openWithoutPhoto() {
		open(0);
		// Back finishes the camera screen without starting the camera, so no photo callback is
		// queued.
		Host.top().onBackPressed();
		Host.settle();
	}

	void openWithPhoto() throws Exception {
		open(0);
		click(Host.top(), "btncamerarecord");
		// Plays the camera: writes a small JPEG to the file the output extra names, then removes
		// the intent so the form resumes.
		writePhoto(Host.external());
		Host.finishExternal();
	}

	static void writePhoto(Intent camera) throws Exception {
		// The output extra is a file URI, so its path is the file to write.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static void click(Activity screen, String tag) {
		view(screen, tag).performClick();
		Host.settle();
	}

	static <T extends View> T view(Activity screen, String tag) {
		// Searches the whole window, so views inside any panel are found.
		return screen.getWindow().getDecorView().findViewWithTag(tag);
	}

	static List<String> items(Activity screen, String tag) {
		Spinner spinner = view(screen, tag);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++)
			items.add((String) spinner.getItemAtPosition(i));
		return items;
	}

	void fill(String note, String address) {
		form._edtpeduibarudetailketerangan.setText(note);
		form._edtpeduibarudetailalamat.setText(address);
	}

	void choose(String tag, int position) {
		// Settling lets the selection event run, which refills the lists that depend on it.
		this.<Spinner>view(form, tag).setSelection(position);
		Host.settle();
	}

	@Test
	public void opensWithTheUnitsAndLevelOneFieldsThenAsksTheCamera() {
		open(0);
		assertTrue(Host.top() instanceof actcamera);
		assertEquals(List.of("UID Bali", "-  UP3 Bali Selatan", "-- ULP Kuta", "-- ULP Sanur", "-  UP3 Bali Utara"), items(form, "spnpeduibarudetailkodeunit"));
		assertEquals(List.of("Distribusi", "Niaga"), items(form, "spnpedulibarudetailkodebidang"));
		// The map view is added in code as a child of the form's map panel.
		assertEquals(form._pnlpeduibarudetailmap.getObject(), form._mapview.getObject().getParent());
	}

	@Test
	public void choosingALevelTwoUnitRefillsTheFields() {
		openWithoutPhoto();
		// Position 1 is "-  UP3 Bali Selatan" in the unit list checked in the first test.
		choose("spnpeduibarudetailkodeunit", 1);
		assertEquals(List.of("Jaringan", "Pelayanan Pelanggan"), items(form, "spnpedulibarudetailkodebidang"));
	}

	@Test
	public void saveRefusesAnEmptyNoteOrAddress() {
		openWithoutPhoto();
		fill("", "Jl. Kartika Plaza");
		click(form, "btnpedulibarusimpan");
		assertEquals("Keterangan tidak boleh kosong.", ShadowToast.getTextOfLatestToast());
		fill("Kabel putus", "");
		click(form, "btnpedulibarusimpan");
		assertEquals("Alamat tidak boleh kosong.", ShadowToast.getTextOfLatestToast());
		// No file reached the upload folder, so a refused save sends nothing.
		assertEquals(0, new File(Backend.FTP_ROOT, "foto").list().length);
	}

	@Test
	public void backClosesTheForm() {
		openWithoutPhoto();
		click(form, "btnpedulibaruback");
		assertTrue(form.isDestroyed());
		assertTrue(Host.top() instanceof actpeduli);
	}

	@Test
	public void savingUploadsThePhotoAndPostsTheReport() throws Exception {
		openWithPhoto();
		assertNotNull(form._imvpeduibarudetailfoto.getObject().getDrawable());
		String photo = actpedulibaru._photopath;
		fill("Kabel putus", "Jl. Kartika Plaza");
		choose("spnpeduibarudetailkodeunit", 1);
		choose("spnpedulibarudetailkodebidang", 1);
		actpeduli reports = Host.screen(actpeduli.class);
		// Loads a blank page first, so the last check proves that the save reloaded the reports
		// page.
		reports._webviewpeduli.LoadUrl("about:blank");
		click(form, "btnpedulibarusimpan");
		assertTrue(new File(Backend.FTP_ROOT, "foto/" + photo).isFile());
		assertEquals(1, Backend.reports.size());
		assertEquals(photo, Backend.reports.get(0).get("FOTO"));
		// The codes are those of the unit and field chosen at position 1 each.
		assertEquals("51100", Backend.reports.get(0).get("KODE_UNIT"));
		assertEquals("B202", Backend.reports.get(0).get("KODE_BIDANG"));
		assertEquals("petugas", Backend.reports.get(0).get("CR_BY"));
		assertEquals("Sukses simpan data.", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isDestroyed());
		assertEquals(reports, Host.top());
		assertTrue(shadowOf(reports._webviewpeduli.getObject()).getLastLoadedUrl().contains("/dratevo/peduli/peduli.php"));
	}

	@Test
	public void aFailedUploadToastsItsErrorAndPostsNothing() {
		openWithoutPhoto();
		fill("Kabel putus", "Jl. Kartika Plaza");
		click(form, "btnpedulibarusimpan");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("DrateVo"));
		assertEquals(0, Backend.reports.size());
	}

	@Test
	public void theServerAnswerDecidesTheToast() throws Exception {
		openWithPhoto();
		fill("Kabel putus", "Jl. Kartika Plaza");
		main._session_token_browser = "";
		String[][] answers = {{null, "Gagal simpan data."}, {"<b>Warning</b>", "Sedang terjadi gangguan.\nSilahkan email ke helpdesk@mail.example untuk informasi lebih lanjut"},
				{"[]", "Data yang mau ditampilkan kosong"}};
		// Each pair is a backend reply and the toast it must give: no reply, an HTML warning and
		// an empty JSON list.
		for (String[] answer : answers) {
			Backend.reply = answer[0];
			click(form, "btnpedulibarusimpan");
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
		// None of these replies closes the form or stores a report.
		assertFalse(form.isFinishing());
		assertEquals(0, Backend.reports.size());
	}

	@Test
	public void theGalleryChoiceAsksThePickAndTakesItsFile() throws Exception {
		open(1);
		Intent pick = Host.external();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("true", pick.getStringExtra("crop"));
		writePhoto(pick);
		Host.finishExternal();
		// The gallery path stores the photo under a fixed name, not a timestamped one.
		assertEquals("Temporary.jpg", actpedulibaru._photopath);
	}

	@Test
	public void aLeftoverOrUnwrittenPhotoIsNotShown() throws Exception {
		// A Temporary.jpg left in the folder beforehand must not be taken for a new pick.
		File leftover = new File(Environment.getExternalStorageDirectory(), "DrateVo/Temporary.jpg");
		leftover.getParentFile().mkdirs();
		writePhoto(new Intent().putExtra("output", Uri.fromFile(leftover)));
		open(1);
		// The gallery closes without writing a file.
		Host.finishExternal();
		// Tapping the photo opens a list again; item 0 leads to the camera screen, as the next
		// click shows.
		BA.handler.post(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0));
		click(form, "imvpeduibarudetailfoto");
		click(Host.top(), "btncamerarecord");
		// The camera closes without writing, so the form must still show no photo.
		Host.finishExternal();
		assertNull(form._imvpeduibarudetailfoto.getObject().getDrawable());
	}

	@Test
	public void theMapHandsBackThePlaceAndTheAddressWhenOneIsFound() {
		openWithoutPhoto();
		form._edtpeduibarudetailalamat.setText("Jl. Lama");
		// The first pass has no geocoder result and the second has one; the coordinates are sent
		// both times.
		for (boolean found : new boolean[] {false, true}) {
			click(form, "btnpeduibarudetailpilihlokasi");
			actmap map = (actmap) Host.top();
			map._mapview.SetCenter(-8.7, 115.17);
			Address address = new Address(Locale.US);
			address.setAddressLine(0, "Jl. Kartika Plaza");
			address.setAddressLine(1, "Kuta, Bali");
			// Sets what getFromLocation returns on the geocoder made in actmap's process globals.
			shadowOf(actmap._geocoder).setFromLocation(found ? List.of(address) : List.of());
			click(map, "btnmappilih");
			assertEquals(form, Host.top());
			assertEquals("-8.7", form._lblpeduibarudetaillat.getText());
			assertEquals("115.17", form._lblpeduibarudetaillong.getText());
			assertEquals(-8.7, form._mapview.getCenterLatitude(), 0);
			// Only the first address line goes into the field; with no result, the earlier text
			// stays.
			assertEquals(found ? "Jl. Kartika Plaza" : "Jl. Lama", form._edtpeduibarudetailalamat.getText());
		}
	}
}
