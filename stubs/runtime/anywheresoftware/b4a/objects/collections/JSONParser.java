// Stand-in for B4A's JSONParser: org.json does the parsing, objects become Maps.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public List NextArray() throws Exception {
		JSONArray array = new JSONArray(text);
		List list = new List();
		list.Initialize();
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			if (item instanceof JSONObject) {
				JSONObject object = (JSONObject) item;
				Map.MyMap map = new Map.MyMap();
				for (Iterator<String> keys = object.keys(); keys.hasNext();) {
					String key = keys.next();
					// Nested values stay org.json types here, while B4A turns them into Maps and
					// Lists.
					map.put(key, object.get(key));
				}
				item = map;
			}
			list.Add(item);
		}
		return list;
	}
}
