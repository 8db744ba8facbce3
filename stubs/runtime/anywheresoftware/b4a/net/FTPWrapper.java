// Stand-in for B4A's FTP object: hands on to commons-net's FTPClient, uploads on a background thread
// and raises <event>_uploadprogress and <event>_uploadcompleted on the UI thread.
package anywheresoftware.b4a.net;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class FTPWrapper {
	private FTPClient client;
	private String eventName, host, user, password;
	private int port;
	private boolean passive;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		client = new FTPClient();
	}

	public void setPassiveMode(boolean passive) {
		this.passive = passive;
	}

	public void UploadFile(final BA ba, final String dir, final String file, final boolean asciiFile, final String serverPath) {
		new Thread(() -> {
			boolean success = false;
			try (InputStream in = new FileInputStream(new java.io.File(dir, file))) {
				if (!client.isConnected()) {
					client.connect(host, port);
					if (!client.login(user, password))
						throw new IOException(client.getReplyString());
				}
				if (passive)
					client.enterLocalPassiveMode();
				client.setFileType(asciiFile ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
				final long total = new java.io.File(dir, file).length();
				client.setCopyStreamListener(new CopyStreamAdapter() {
					@Override
					public void bytesTransferred(long sent, int bytes, long size) {
						ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_uploadprogress", false, new Object[] {serverPath, sent, total});
					}
				});
				success = client.storeFile(serverPath, in);
				if (!success)
					throw new IOException(client.getReplyString());
			} catch (Exception e) {
				ba.setLastException(e);
			}
			ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_uploadcompleted", false, new Object[] {serverPath, success});
		}, "B4A background").start();
	}

	/**
	 * Logs out and disconnects on a new thread at once, without waiting for an upload that may
	 * still be running; B4A's FTP Close instead waits for the tasks already submitted to finish
	 * before closing.
	 */
	public void Close() {
		final FTPClient closing = client;
		client = new FTPClient();
		new Thread(() -> {
			try {
				if (closing.isConnected()) {
					closing.logout();
					closing.disconnect();
				}
			} catch (IOException e) {
				BA.LogInfo(e.toString());
			}
		}, "B4A background").start();
	}
}
