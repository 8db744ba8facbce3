// Stand-in for B4A's Spinner: a list of strings, and ItemClick(position, value) when the user picks one.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> items;
	private int shown;

	@Override
	public void bind(final BA ba, final String eventName, Spinner view) {
		super.bind(ba, eventName, view);
		items = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item);
		view.setAdapter(items);
		view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (position == shown)
					return;
				shown = position;
				ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		items.add(item);
	}

	public void Clear() {
		items.clear();
		shown = 0;
	}

	public String getSelectedItem() {
		Object item = getObject().getSelectedItem();
		return item == null ? "" : (String) item;
	}
}
