package dratevo.co.id;

/** An activity module of the app that nothing here opens: only a field type in the given code. */
public class actpedulinotifikasi extends android.app.Activity {
}
