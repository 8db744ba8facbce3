// Stand-in for B4A's EditText: an editable text view's text.
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends LabelWrapper {
}
