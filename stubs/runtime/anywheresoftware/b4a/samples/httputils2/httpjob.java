// Stand-in for B4A's HttpUtils2 job: a GET on a background thread, then JobDone(job) reaches the
// target module (a Wait For on the job, else its JobDone sub).
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	private BA ba;
	private Object target;
	private byte[] body = new byte[0];

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		this.target = target;
		return "";
	}

	public String _download2(String link, String[] parameters) throws Exception {
		StringBuilder url = new StringBuilder(link);
		for (int i = 0; i < parameters.length; i += 2)
			url.append(i == 0 ? "?" : "&").append(URLEncoder.encode(parameters[i], "UTF-8"))
					.append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					in.transferTo(out);
					body = out.toByteArray();
				}
				_success = true;
			} catch (Exception e) {
				_errormessage = e.toString();
				ba.setLastException(e);
			}
			Common.CallSubDelayed2(ba, target, "JobDone", this);
		}, "B4A background").start();
		return "";
	}

	public String _getstring() throws Exception {
		return new String(body, "UTF-8");
	}

	/**
	 * This does nothing here, while HttpUtils2's Release deletes the job's downloaded temp file.
	 */
	public String _release() {
		return "";
	}
}
