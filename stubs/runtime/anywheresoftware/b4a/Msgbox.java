// Stand-in for B4A's modal dialog keeper: the modal dialog showing now is closed when its activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog dialog;

	public static void dismiss(boolean closeAll) {
		if (dialog != null) {
			isDismissing = true;
			dialog.dismiss();
			dialog = null;
		}
	}
}
