/*
 * Downloads a URL to a file path on an AsyncTaskWrapper background task and reports progress,
 * success and failure to registered DownloadProcessCallback listeners. downloadFileAsync stores
 * each task by URL in downloadTasks. A success or failure notification removes that entry, and
 * removeDownloadTask cancels the task and removes it. Inside a task, downloadFile streams the body
 * and feeds an internal callback, whose success or failure is published to onProgressUpdate.
 * Meanwhile a main-looper Handler passes the stored byte counts to listeners once a second.
 */
package com.zenmezo.traffic.service;

import android.os.Handler;
import android.os.Looper;

import com.zenmezo.traffic.utils.FileUtils;
import com.zenmezo.traffic.utils.SdCardUtil;
import com.zenmezo.traffic.utils.update.asynctask.AsyncTaskWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 文件描述：实现下载文件的功能
 */
public class DownloadController extends BaseController {
	private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2+/GameHacker 2; zh-cn)";
	/**
	 * Keyed by URL; an entry stays until its task's success or failure notification or a
	 * removeDownloadTask call.
	 */
	public HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();

	public DownloadTask downloadFileAsync(final String url, final String fileName) {
		DownloadTask task = new DownloadTask();
		// The entry is stored before execute, so getDownloadTask finds it at once; a second call
		// with the same url replaces the stored entry.
		downloadTasks.put(url, task);
		task.execute(url, fileName);
		return task;
	}

	public DownloadTask getDownloadTask(String url) {
		return downloadTasks.get(url);
	}

	public void removeDownloadTask(String url) {
		DownloadTask task = downloadTasks.get(url);
		if (task != null) {
			// cancel(true) makes the internal onUpdate return false, so the copy loop stops at its
			// next chunk and the partial file is deleted.
			task.cancel(true);
		}
		downloadTasks.remove(url);
	}

	/**
	 * An overload taking String, not an override: notifyFailed(String) picks it because String is
	 * the more specific match; every listener must be a DownloadProcessCallback or the cast
	 * throws.
	 */
	protected void onFailed(String url, IBaseListener l) {
		((DownloadProcessCallback) l).onFailure(url);
	}

	protected void onSuccess(String url, IBaseListener l) {
		((DownloadProcessCallback) l).onSuccess(url);
	}

	protected void onUpdate(String url, int current, int count, IBaseListener l) {
		((DownloadProcessCallback) l).onUpdate(url, current, count);
	}

	public static final int DOWNLOAD_FAILED = 2;
	public static final int DOWNLOAD_END = 1;
	public static final int DOWNLOAD_SUCCESS = 4;
	public static final int DOWNLOAD_LODING = 0;
	public static final int DOWNLOAD_PEND = 10086;
	/**
	 * 通知调用方成功
	 */
	protected final void notifySuccess(String url) {
		for (IBaseListener l : mListeners) {
			onSuccess(url, l);
		}
		// Listeners are told first and the entry is dropped afterwards, so a listener can still
		// look the task up by url during the callback.
		downloadTasks.remove(url);
	}

	/**
	 * 通知调用方失败
	 */
	protected final void notifyFailed(String url) {
		for (IBaseListener l : mListeners) {
			onFailed(url, l);
		}
		downloadTasks.remove(url);
	}

	/**
	 * Unlike success and failure, progress leaves the task in downloadTasks.
	 */
	protected final void notifyUpdate(String url, int current, int count) {
		for (IBaseListener l : mListeners) {
			onUpdate(url, current, count, l);
		}
	}

	public interface DownloadProcessCallback extends IBaseListener {
		public void onFailure(String url);
		public void onSuccess(String url);
		public boolean onUpdate(String url, int current, int count);
	}

	public class DownloadTask extends AsyncTaskWrapper<String, Object, Void> {

		private static final int UPDATE_LOADING = 2;
		private static final int UPDATE_FAILURE = 1;
		private static final int UPDATE_SUCCESS = 3;
		private Handler mHandler;
		private int mCurrent = 0;
		/**
		 * Reported as the total until the first chunk arrives; after that it holds the content
		 * length, which is -1 when the server sends none.
		 */
		private int mCount = 4096; //默认一个数
		private String mUrl;

		public DownloadTask() {
			mHandler = new Handler(Looper.getMainLooper());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Stored so the progress runnable and onProgressUpdate, which get no url, can report
			// it.
			mUrl = params[0];
			// A cancelled task ends quietly; without storage the download fails.
			if (isCancelled() || !SdCardUtil.isSdCardAvailable()) {
				if (!isCancelled()) {
					publishProgress(UPDATE_FAILURE);
				}
				return null;
			}
			String fileName = params[1];
			// 每秒在主线程上报一次下载进度，任务取消或结束后停止
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Stops rescheduling once the task is cancelled or finished; the first run
					// happens as soon as the main looper reaches it.
					if (isCancelled() || getStatus() == Status.FINISHED) {
						mHandler.removeCallbacks(this);
						return;
					}
					mHandler.postDelayed(this, 1000);
					// Calls onProgressUpdate directly rather than publishProgress, with values
					// read from mCurrent and mCount, which the background thread writes.
					onProgressUpdate(UPDATE_LOADING, mCurrent, mCount);
				}
			});
			downloadFile(mUrl, fileName, internalCallback);
			return null;
		}

		private final DownloadProcessCallback internalCallback = new DownloadProcessCallback() {
			@Override
			public void onFailure(String url) {
				publishProgress(UPDATE_FAILURE);
			}

			@Override
			public void onSuccess(String url) {
				publishProgress(UPDATE_SUCCESS);
			}

			@Override
			public boolean onUpdate(String url, int current, int count) {
				// Returning false tells downloadFile to stop copying; after a cancel the loop
				// breaks and the file is deleted.
				mCurrent = current;
				mCount = count;
				return !isCancelled();
			}
		};

		@Override
		protected void onProgressUpdate(Object... values) {
			// values[0] is parsed through its string form, so boxed Integer codes work:
			// publishProgress(UPDATE_FAILURE) gives 1 and calls notifyFailed(mUrl).
			switch (Integer.valueOf(String.valueOf(values[0]))) {
			case UPDATE_SUCCESS:
				notifySuccess(mUrl);
				break;
			case UPDATE_FAILURE:
				notifyFailed(mUrl);
				break;
			case UPDATE_LOADING:
				// For loading, values[1] and values[2] are the bytes so far and the total.
				notifyUpdate(mUrl, Integer.valueOf(String.valueOf(values[1])), Integer.valueOf(String.valueOf(values[2])));
				break;
			default:
				break;
			}
		}
	}

	private void downloadFile(String urlStr, String fileName, DownloadProcessCallback downloadProcessCallback) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		HttpURLConnection urlConnection = null;
		// Stays true only if the whole body was copied; an IOException, RuntimeException, Error or
		// cancel sets it false, so finally deletes the file.
		boolean result = true;
		try {
			File file = new File(fileName);
			final File parentFile = file.getParentFile();
			// getParentFile is null for a bare file name, and then no directories are created.
			if (parentFile != null) {
				parentFile.mkdirs();
			}
			final URL url = new URL(urlStr);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestProperty("User-Agent", USER_AGENT);

			final int contentLengthTotal = urlConnection.getContentLength();
			// Any status other than 200 becomes an IOException, so it takes the failure path.
			if (urlConnection.getResponseCode() != 200) {
				throw new IOException("error download file ~! code:" + urlConnection.getResponseCode());
			}
			inputStream = urlConnection.getInputStream();

			outputStream = new FileOutputStream(fileName);

			byte[] buffer = new byte[4096];
			int len = 0;
			int progress = 0;
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
				// Cumulative bytes; e.g. a 10000-byte body read as 4096, 4096 and 1808 reports
				// 4096, 8192, then 10000.
				progress = progress + len;
				if (null != downloadProcessCallback) {
					// 回调返回false表示任务已取消
					if (!downloadProcessCallback.onUpdate(urlStr, progress, contentLengthTotal)) {
						result = false;
						break;
					}
				}
			}
			if (outputStream != null) {
				outputStream.flush();
			}
		} catch (final IOException e) {
			result = false;
			if (null != downloadProcessCallback) {
				// Failure is reported before finally deletes the file.
				downloadProcessCallback.onFailure(urlStr);
			}
		} catch (RuntimeException | Error e) {
			result = false;
			// Rethrown after marking failure so finally still deletes the partial file; no
			// listener is told.
			throw e;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			FileUtils.closeStream(inputStream);
			FileUtils.closeStream(outputStream);
			if (!result) {
				new File(fileName).delete();
			}
		}
		// Success is reported only after finally has closed both streams and the connection.
		if (result && null != downloadProcessCallback) {
			downloadProcessCallback.onSuccess(urlStr);
		}
	}
}
