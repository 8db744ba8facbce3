/*
 * Bindable by no client: onBind returns null.
 */
package dratevo.co.id;

/** A service module of the app that nothing here starts: only a field type in the given code. */
public class starter extends android.app.Service {
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
