/*
 * Uploads one file under an object key by running CosNetTools.doPut on an AsyncTask, then reports
 * the outcome to an UploadListener. upload stores the file, key and params in fields that the task
 * reads later, so each call replaces what an earlier task may still read.
 */
package com.tencent.map.navi.feedback.upload;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.navi.surport.net.CosNetTools;

import java.io.File;
import java.util.TreeMap;

public class CosUploader {
	private UploadListener listener = null;
	private File file = null;
	private String objectKey = "";
	private TreeMap<String, String> params = null;


	public CosUploader(UploadListener mListener) {
		listener = mListener;
	}

	public void upload(File file, String objectKey, TreeMap<String, String> params){
		this.file = file;
		this.objectKey = objectKey;
		this.params = params;
		UploadTask uploadTask = new UploadTask();
		uploadTask.execute();

	}

	public interface UploadListener{
		void onUploadSuccess();
		void onUploadFailure();
	}



	public class UploadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			if (file != null && objectKey != null) {
				 result = CosNetTools.doPut(file, objectKey, CosUploader.this.params);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact string "200" counts as success; a null result, as when file or key
			// was null, reports failure.
			if ("200".equals(result) && null != listener){
				listener.onUploadSuccess();
			}else if (!"200".equals(result) && null != listener){
				listener.onUploadFailure();
			}
			Log.d("SignHepler", "CosUploadTask : " + result);
		}
	}

}
