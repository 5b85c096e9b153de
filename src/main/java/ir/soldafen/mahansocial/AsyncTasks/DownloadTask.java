/*
 * Downloads one file over HTTP or HTTPS on a background thread and saves it on external storage,
 * while keeping a set of download widgets in step. The task is run with the URL and a cookie
 * header value. onPreExecute swaps the download icons for the cancel icon, and doInBackground
 * streams the body to disk while publishing percentages to onProgressUpdate. onPostExecute, also
 * reached through onCancelled, either shows the result for the message's media kind or restores
 * the idle icons and deletes the partial file. The cancelDL flag and downloadedFilePath are shared
 * between the worker thread and these UI callbacks.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class DownloadTask extends AsyncTask<String, Integer, String> {
	private String downloadedFilePath;
	private String fileFormat;
	/**
	 * Set by the worker when it sees isCancelled(), and read and cleared by onProgressUpdate on
	 * the UI thread.
	 */
	boolean cancelDL = false;
	private ImageView downloadIconImage,downloadIconFile,downloadedImageview, downloadIconFileCancel;
	private RingProgressBar DL_Progress;
	private String roomid;
	private Context context;
	private ProgressBar progressBar,dl_progress_indeterminate;
	/**
	 * Kept as fields so the finally block can disconnect whichever connection was opened, on every
	 * exit path.
	 */
	HttpURLConnection httpConn;
	HttpsURLConnection httpsConn;
	private String sizeFile,main_file_type;
	String attachment ;

	/**
	 * Used when the download belongs to a shown media message; fileFormat picks which icon and
	 * preview onPostExecute updates.
	 */
	public DownloadTask(Context context, ProgressBar progressBar, ImageView downloadIconFile,
						ImageView downloadedImageview, ImageView downloadIconImage,
						String fileFormat, RingProgressBar DL_Progress, String fileSize, ProgressBar dl_progress_indeterminate,
						ImageView downloadIconFileCancel, String main_file_type, String roomid) {

		this.progressBar = progressBar;
		this.context = context;
		this.downloadedImageview = downloadedImageview;
		this.fileFormat = fileFormat;
		this.downloadIconImage = downloadIconImage;
		this.DL_Progress = DL_Progress;
		this.downloadIconFile = downloadIconFile;
		this.dl_progress_indeterminate = dl_progress_indeterminate;
		this.sizeFile = fileSize;
		this.downloadIconFileCancel = downloadIconFileCancel;
		this.main_file_type = main_file_type;
		this.roomid = roomid;
	}

	/**
	 * Leaves fileFormat, DL_Progress and the icon views null, so success only shows a toast and
	 * every icon update is skipped by its null check.
	 */
	public DownloadTask(ProgressBar progressBar, Context context,
						String fileSize, ImageView downloadIconFileCancel,String roomid) {
		this.progressBar = progressBar;
		this.context = context;
		this.sizeFile = fileSize;
		this.downloadIconFileCancel = downloadIconFileCancel;
		this.roomid=roomid;
	}


	/**
	 * Runs on the UI thread before doInBackground, so the cancel icon and a zeroed ring are shown
	 * before any bytes arrive.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (downloadIconImage!=null)
			downloadIconImage.setVisibility(View.GONE);
		if (downloadIconFile!=null)
			downloadIconFile.setVisibility(View.GONE);
		if (downloadIconFileCancel!=null)
			downloadIconFileCancel.setVisibility(View.VISIBLE);
		if (DL_Progress!=null)
			DL_Progress.setProgress(0);
	}

	@Override
	protected String doInBackground(String... sUrl) {

		// HTTPS connections use the platform's default host name and certificate checks
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

		// Declared outside the try so the finally block can close them after a success, an early
		// return or an exception.
		InputStream input = null;
		OutputStream output = null;

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());

			URL url = new URL(sUrl[0]);

			String currentServerAddress = mahanApplicationGlobal.values.getString("SITE_ADDRESS", "empty");
			if (currentServerAddress.contains("https://")) {
				httpsConn = (HttpsURLConnection) url.openConnection();
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

				if (httpsConn != null) {
					httpsConn.setAllowUserInteraction(false);
					httpsConn.setInstanceFollowRedirects(true);
					httpsConn.setRequestProperty("User-Agent", Statics.USER_AGENT);
					// sUrl[1] is required; with only one argument the index throws inside the try
					// and the task returns null.
					httpsConn.setRequestProperty("Cookie", sUrl[1]);
					httpsConn.setRequestMethod("GET");
					httpsConn.connect();

					// expect HTTP 200 OK, so we don't mistakenly save error report
					// instead of the file
					if (httpsConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return "Server returned HTTP " + httpsConn.getResponseCode()
								+ " " + httpsConn.getResponseMessage();
					}

					int fileLength = httpsConn.getContentLength();
					// Progress is measured against the caller-supplied size rather than the
					// response header. A null or non-numeric sizeFile throws NumberFormatException
					// here, which the outer catch turns into a null result.
					fileLength = Integer.valueOf(sizeFile);

					attachment = sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1);
					input = httpsConn.getInputStream();
					// The target is /sdcard/<storage_name>/All/<roomid>&<last URL segment>. For
					// example, roomid "12" and a URL ending in "/files/a.jpg" give
					// ".../All/12&a.jpg". The same path is kept in downloadedFilePath for the
					// preview and for deleting a partial file.
					output = new FileOutputStream("/sdcard/" + mahanApplicationGlobal.getmContext().getResources()
							.getString(R.string.storage_name) + "/All/" +roomid+"&"+sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length()));
					downloadedFilePath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources()
							.getString(R.string.storage_name) + "/All/" +roomid+"&"+sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length());

					byte buffer[] = new byte[4096];
					int count;
					long total = 0;
					while ((count = input.read(buffer)) != -1) {
						// Checked once per 4096-byte read, so cancellation takes effect at the
						// next chunk. Returning null makes the finally block close the output and
						// disconnect, and AsyncTask then calls onCancelled.
						if (isCancelled()) {
							cancelDL = true;
							input.close();
							return null;
						}

						total += count;
						// total is a long, so total * 100 cannot overflow for large files. With
						// sizeFile "2000", 1000 bytes read gives 1000 * 100 / 2000 = 50.
						if (fileLength > 0) // only if total length is known
							publishProgress((int) ((total * 100) / fileLength));
						output.write(buffer, 0, count);
					}

				}
			} else {
				// Same sequence as the HTTPS branch: request headers, a 200 check, streaming with
				// cancel checks, and progress based on sizeFile.
				httpConn = (HttpURLConnection) url.openConnection();

				if (httpConn != null) {
					httpConn.setAllowUserInteraction(false);
					httpConn.setInstanceFollowRedirects(true);
					httpConn.setRequestProperty("User-Agent", Statics.USER_AGENT);
					httpConn.setRequestProperty("Cookie", sUrl[1]);
					httpConn.setRequestMethod("GET");

					httpConn.connect();

					// expect HTTP 200 OK, so we don't mistakenly save error report
					// instead of the file
					if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return "Server returned HTTP " + httpConn.getResponseCode()
								+ " " + httpConn.getResponseMessage();
					}

					int fileLength = httpConn.getContentLength();
					fileLength = Integer.valueOf(sizeFile);
					attachment = sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1);
					input = httpConn.getInputStream();
					output = new FileOutputStream("/sdcard/" + mahanApplicationGlobal.getmContext().getResources()
							.getString(R.string.storage_name) + "/All/" + roomid+"&"+  sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length()));
					downloadedFilePath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources()
							.getString(R.string.storage_name) + "/All/" + roomid+"&"+  sUrl[0].substring(sUrl[0].lastIndexOf('/') + 1, sUrl[0].length());

					byte buffer[] = new byte[4096];
					int count;
					long total = 0;
					while ((count = input.read(buffer)) != -1) {
						if (isCancelled()) {
							cancelDL = true;
							input.close();
							return null;
						}

						total += count;
						if (fileLength > 0) // only if total length is known
							publishProgress((int) ((total * 100) / fileLength));
						output.write(buffer, 0, count);
					}

				}


			}

		} catch (Exception e) {
			// Any failure, from a bad URL to a write error, collapses to null, so onPostExecute
			// takes its reset-and-delete branch.
			return null;

		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (httpsConn != null)
				httpsConn.disconnect();

			if (httpConn != null)
				httpConn.disconnect();
		}

		// Reached only when the try completes without returning, and the literal "true" is the
		// success marker onPostExecute compares against.
		return "true";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Values of 100 or more are ignored, so a full ring is never drawn here, and neither is a
		// percentage above 100 when more bytes arrive than sizeFile states.
		if (values != null && (values[0] < 100)) {
			// The else branch runs when an update is delivered after the worker has set cancelDL.
			// It restores the idle icon, deletes the partial file and clears the flag.
			if (!cancelDL) {
				if (DL_Progress != null) {
					DL_Progress.setProgress(values[0]);
				}
			} else {
				if (DL_Progress != null) {
					DL_Progress.setProgress(0);
				}
				if (fileFormat != null && (fileFormat.equals("photo") || fileFormat.equals("video"))) {
					downloadIconImage.setVisibility(View.VISIBLE);
				} else if (fileFormat != null && (fileFormat.equals("file") || fileFormat.equals("audio"))) {
					downloadIconFile.setVisibility(View.VISIBLE);
				}
				if (downloadIconFileCancel != null)
					downloadIconFileCancel.setVisibility(View.GONE);

				// Rebuilding the path from the part after the last '/' gives the same
				// "roomid&name" file in the same folder as the one written.
				if (downloadedFilePath != null) {
					File file = new File("/sdcard/"
							+ mahanApplicationGlobal.getmContext().getResources()
							.getString(R.string.storage_name)
							+ "/All/" + downloadedFilePath.substring(downloadedFilePath.lastIndexOf('/') + 1,
							downloadedFilePath.length())
					);
					if (file.exists()) {
						file.delete();
					}
				}
				cancelDL = false;
			}
		}
	}

	/**
	 * Routes cancellation through onPostExecute(null), so a cancelled download gets the same
	 * cleanup as a failed one.
	 */
	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
		onPostExecute(null);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Only the exact "true" counts as success. Null, from an exception or cancellation, and
		// the "Server returned HTTP ..." message both fall to the else branch.
		if (result != null && result.equals("true")) {
			try {

				if (fileFormat != null) {
					if (fileFormat.equals("photo")) {

						if (downloadIconImage != null) {
							downloadIconImage.setVisibility(View.GONE);
					if (downloadIconFileCancel!=null)
						downloadIconFileCancel.setVisibility(View.GONE);
						}
						// Picasso decodes the saved file into the message's image view, and any
						// exception thrown in this block is reported as "File Corrupted".
						Picasso.with(context)
								.load(new File(downloadedFilePath))
								.into(downloadedImageview);

					} else if (fileFormat != null && (fileFormat.equals("video"))) {
						if (downloadIconImage != null) {
							downloadIconImage.setVisibility(View.VISIBLE);
							downloadIconImage.setImageResource(R.drawable.ic_play_video_blue);
							downloadIconFileCancel.setVisibility(View.GONE);
						}
					} else if (fileFormat != null && (fileFormat.equals("audio"))) {
						if (downloadIconFile != null) {
							downloadIconFile.setVisibility(View.VISIBLE);
							downloadIconFile.setImageResource(R.drawable.ic_play_video_blue);
							downloadIconFileCancel.setVisibility(View.GONE);
						}
					} else if (fileFormat != null && (fileFormat.equals("file"))) {
						downloadIconFileCancel.setVisibility(View.GONE);
						downloadIconFile.setVisibility(View.VISIBLE);
						// For generic files, main_file_type "video" selects the video play icon,
						// and any other type gets the file icon.
						int r = 0;
						if (main_file_type.equals("video"))
							r = R.drawable.video_play_icon;
						else
							r = R.drawable.file_play;
						downloadIconFile.setImageResource(r);

					}
				} else if (fileFormat == null) {
					// Only reachable through the second constructor, which leaves no media widgets
					// to update.
					Toast.makeText(context, "file downloaded", Toast.LENGTH_SHORT).show();
				}
				if (DL_Progress != null) {
					DL_Progress.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				Toast.makeText(context, "File Corrupted", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		} else {
			// Resets the ring to zero and brings back the download icon for the media kind, so the
			// user can start the download again.
			if (DL_Progress != null) {
				DL_Progress.setProgress(0);
			}
			if (fileFormat != null && (fileFormat.equals("photo") || fileFormat.equals("video"))) {
				downloadIconImage.setVisibility(View.VISIBLE);
			} else if (fileFormat != null && (fileFormat.equals("file") || fileFormat.equals("audio"))) {
				downloadIconFile.setVisibility(View.VISIBLE);
			}
			if (downloadIconFileCancel != null)
				downloadIconFileCancel.setVisibility(View.GONE);

			// Removes any partly written file, so a later attempt starts from an empty file and a
			// truncated file is never left as if complete.
			if (downloadedFilePath != null) {
				File file = new File("/sdcard/"
						+ mahanApplicationGlobal.getmContext().getResources()
						.getString(R.string.storage_name)
						+ "/All/" + downloadedFilePath.substring(downloadedFilePath.lastIndexOf('/') + 1,
						downloadedFilePath.length())
				);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}


}
