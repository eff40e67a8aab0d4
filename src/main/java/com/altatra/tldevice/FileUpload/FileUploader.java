/*
 * Uploads one file that the user picks to the Omnis server URL as a multipart/form-data POST. The
 * bytes are streamed with a fixed request length, and progress shows in an UploadDialogFragment. A
 * single shared instance holds the URL, the size limit and four control IDs, all set through
 * GetInstance. pickFile opens the system picker, and the chosen URI is then passed to uploadFile.
 * UploadFilesTask opens the dialog on the UI thread, measures the file, and writes the request
 * through MultiPartUtility in the background while publishing progress. On success it sends
 * evFileUploaded to the JS object named by the control IDs, and closing the dialog sends
 * evFileUploadDialogClosed.
 */
package com.altatra.tldevice.FileUpload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.FragmentActivity;
import android.webkit.MimeTypeMap;

import com.altatra.omnis.resources.ResourceRelay;
import com.altatra.tldevice.FileUpload.UploadDialogFragment.UPLOAD_STATUS;
import com.altatra.tldevice.TLDeviceActivity;
import com.altatra.tldevice.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

public class FileUploader
{
	/**
	 * Shared instance, created lazily by GetInstance and also reached by the dialog's cancel
	 * button and its dismiss handler.
	 */
	private static FileUploader mFileUploader = null;
	private UploadDialogFragment mProgressDialog;
	/**
	 * Set by the first progress update, so the dialog leaves its preparing state only once per
	 * upload; uploadFile resets it.
	 */
	private boolean mUploadStarted = false;
	/**
	 * Size limit in bytes; doInBackground applies it only when it is greater than zero.
	 */
	private long mMaxSize;
	private String mOmnisUrl;
	/**
	 * Target of every JS event sent here; indexes 0 to 3 are read, so the array needs at least
	 * four entries.
	 */
	private int[] mCtrlIDs;
	private AsyncTask mUploadTask;
	/**
	 * Extra text shown after the result message; an empty string means none.
	 */
	private String mErrorText;
	private FileUploader()
	{
		
	}
	
	public static final int FILE_UPLOAD_RESULT_CODE = 100;
	
	/**
	 * Creates the instance on the first call and then overwrites only the settings that are given,
	 * so a null URL, a negative maxsize or null ctrlIDs keep their earlier values. For example
	 * GetInstance(url, 0, ids) stores a limit of 0, which turns the size check off.
	 */
	public static FileUploader GetInstance( String OmnisUrl, long maxsize, int[] ctrlIDs)
	{
		if (mFileUploader == null){
			mFileUploader = new FileUploader();  
		}
		
		if (OmnisUrl != null){
			mFileUploader.mOmnisUrl = OmnisUrl;
		}	
		
		if (maxsize >= 0){
			mFileUploader.mMaxSize  = maxsize;
		}
		
		if (ctrlIDs != null){
			mFileUploader.mCtrlIDs  = ctrlIDs;
		}

		return mFileUploader;
	}
	
	/**
	 * Passes values that GetInstance treats as "leave unchanged", so this only returns the shared
	 * instance with its current settings.
	 */
	public static FileUploader GetInstance( )
	{
		return GetInstance( null, -1, null );
	}
	
	public void pickFile(Activity activity)
	{
		Uri contextParse = Uri.parse(mOmnisUrl);

		// A server URL with the file scheme means content is served locally, so no upload is
		// offered and a localised failure message is shown instead.
		if(contextParse.getScheme().equals("file"))
		{
			Tools.showLocalisedMessage(activity, "uploadresults_title_fail", "uploadresults_offline_mode");
		}
		else
		{
			// Any MIME type is accepted; the activity receives the pick in onActivityResult with
			// FILE_UPLOAD_RESULT_CODE as the request code.
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("*/*");
			activity.startActivityForResult(i, FILE_UPLOAD_RESULT_CODE);
		}
	}
	
	public void uploadFile(FragmentActivity activity, Uri uri)
	{
		// Clears state left by an earlier upload before the new task starts; the task is kept so
		// cancelUpload can reach it.
		mErrorText = "";
		mUploadStarted = false;
		mUploadTask = new UploadFilesTask( activity, uri).execute();
	}
	
	public void cancelUpload()
	{
		// cancel(false) does not interrupt the worker thread; the copy loop checks isCancelled and
		// stops after the current chunk.
		mUploadTask.cancel(false);
	}

	public void onDialogDismissed(Activity activity)
	{
		((TLDeviceActivity)activity).callMethodOnJSObject("sendEvent(\"evFileUploadDialogClosed\")", mCtrlIDs[0], mCtrlIDs[1], mCtrlIDs[2], mCtrlIDs[3]);
	}
	
	/**
	 * Returns the size in bytes, or -1 when it cannot be found or the scheme is neither content
	 * nor file. For content URIs the provider's SIZE column is tried first, and reading the whole
	 * stream is the fallback, which costs one extra pass over the data before the upload.
	 */
	private long getFileSize( Context context, Uri fileURI )
	{
		long fileSize = -1;
		String scheme = fileURI.getScheme();

		if ( scheme.equals( "content" ))
		{
			Cursor cursor = context.getContentResolver().query( fileURI, new String[]{ OpenableColumns.SIZE }, null, null, null );
			if ( cursor != null )
			{
				if ( cursor.moveToFirst() && !cursor.isNull( 0 ) )
				{
					fileSize = cursor.getLong( 0 );
				}
				cursor.close();
			}
			if ( fileSize < 0 )
			{
				// The provider gives no size: count the bytes of the content
				try
				{
					InputStream is = context.getContentResolver().openInputStream( fileURI );
					byte[] buffer = new byte[BUFFER_SIZE];
					long count = 0;
					for ( int n; (n = is.read( buffer )) != -1; )
						count += n;
					is.close();
					fileSize = count;
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		else if ( scheme.equals( "file" ))
		{
			File f = new File( fileURI.getPath());
			if ( f.exists())
				fileSize = f.length();
		}

		return fileSize;
	}
	
	/**
	 * The name is used both in the dialog and as the filename in the part header; it falls back to
	 * a fixed placeholder when neither the provider nor the path gives one.
	 */
	private String getFileName( Context context, Uri fileURI )
	{
		String fileName = null;
		String scheme = fileURI.getScheme();

		if ( scheme.equals( "content" ))
		{
			Cursor cursor = context.getContentResolver().query( fileURI, null, null, null, null );
			if ( cursor != null )
			{
				if ( cursor.moveToFirst() )
				{
					int columnIndex = cursor.getColumnIndex( OpenableColumns.DISPLAY_NAME);
					fileName = cursor.getString( columnIndex );
				}
				cursor.close();
			}
		}
		else if ( scheme.equals( "file" ))
		{
			fileName = fileURI.getLastPathSegment();
		}
		
		if ( fileName == null )
			fileName = "Unknown File Name";
		
		return fileName;
	}
	
	/**
	 * May return null, in which case startFilePart falls back to application/octet-stream.
	 */
	private String getFileType( Context context, Uri fileURI )
	{
		String fileType = null;
		
		String scheme = fileURI.getScheme();

		if ( scheme.equals( "content" ))
		{
			fileType =  context.getContentResolver().getType( fileURI );
		}
		else if ( scheme.equals( "file" ))
		{
			// The extension comes from the path, so a path ending in "report.pdf" gives "pdf",
			// which the platform map turns into a MIME type.
			String extension = MimeTypeMap.getFileExtensionFromUrl( fileURI.getPath());
			if ( extension != null )
			{
		        MimeTypeMap mime = MimeTypeMap.getSingleton();
		        fileType = mime.getMimeTypeFromExtension( extension );
			}
		}
        
        return fileType;
	}
	
	/**
	 * Chunk size used both when counting content bytes and when copying the file to the request.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Progress values are (bytes sent, total bytes) pairs; the result is the status that the
	 * dialog reports.
	 */
	private class UploadFilesTask extends AsyncTask<Void, Long, UPLOAD_STATUS>
	{
		private final FragmentActivity mActivity;
		private final Uri mFileUri;
		
		public UploadFilesTask(FragmentActivity activity, Uri uri )
		{
			mActivity = activity;
			mFileUri = uri;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog is created here, before the background work, so the progress and result
			// callbacks find mProgressDialog already set.
			openUploadDialog( mActivity, mFileUri );
		}
		
		@Override
		protected UPLOAD_STATUS doInBackground(Void... params)
		{
			String strURL  				= mOmnisUrl;
			// The size is measured once and used for the limit check, the Content-Length of the
			// part and the fixed total request length, so the bytes streamed must match it.
			long fileSize 				= getFileSize( mActivity, mFileUri );
			UPLOAD_STATUS uploadStatus	= UPLOAD_STATUS.COMPLETE;
			// Example: with mMaxSize 1048576, a file of 2000000 bytes fails here without any
			// connection being opened.
			if ( mMaxSize > 0 && fileSize > mMaxSize )
			{
				// File is too big.
				try
				{
					// The resource text may carry a format specifier for the limit; if it does not
					// fit a long, the raw text is used instead.
					mErrorText = String.format( ResourceRelay.getString( mActivity, "uploadresults_message_size_exceeded" ), mMaxSize );
				} catch ( IllegalFormatException e ) {
					mErrorText = ResourceRelay.getString( mActivity, "uploadresults_message_size_exceeded" );
				}
				
				uploadStatus = UPLOAD_STATUS.FAILED;
			}
			else
			{
				// Carry on with upload
				MultiPartUtility multipart = null;
				InputStream fileIS = null;
				byte[] buffer 	= new byte[BUFFER_SIZE];
				int bytesRead 	= 0; // number bytes read into the buffer
				long lastUpdateTime = 0;
				long totalRead = 0; // total size of data that's actually been read
				
				try
				{
				    String charset = "UTF-8";
				    
					String fileURIScheme = mFileUri.getScheme();
					if ( fileURIScheme.equals( "content" ))
					{
						fileIS = mActivity.getContentResolver().openInputStream( mFileUri );
					}
					else if ( fileURIScheme.equals( "file" ))
					{
						File f = new File( mFileUri.getPath());
						fileIS = new FileInputStream( f );
					}
				    
				    // The constructor opens the connection and already writes the part header, so
				    // the file bytes below follow it directly.
				    multipart = new MultiPartUtility( mActivity, strURL, charset, mFileUri, fileSize );

				    while ( true )
				    {
				    	// Shrinks the last chunk so no more than fileSize bytes are read, because
				    	// the declared fixed length must not be exceeded. Example: for 10000 bytes
				    	// the reads are 4096, 4096 and then a 1808-byte buffer.
				    	if ( fileSize-totalRead < BUFFER_SIZE )
				    		buffer = new byte[(int)(fileSize-totalRead)];
				    	bytesRead = fileIS.read( buffer, 0, buffer.length );
				    	totalRead += bytesRead;
					    multipart.outputStream.write( buffer, 0, bytesRead );
					    
					    // lastUpdateTime starts at 0, so the first chunk is always published,
					    // which switches the dialog to its progress state.
					    if ( System.nanoTime() - lastUpdateTime > 100000000 ) // Limit the progress update to every 1/10th of a second 
					    {
					    	publishProgress( totalRead, fileSize );
					    	lastUpdateTime = System.nanoTime();
					    }
				    
					    // If the file is bigger than the buffer, then bytesRead should = BUFFER_SIZE ... so check that it isn't 0
					    // Added the isCancelled() so we break out of the upload loop if the user cancelled
						if (!( bytesRead > 0 && totalRead < fileSize && !isCancelled()))
						{
							break;
						}
				    }
				    
				    // The part's closing CRLF is written straight to the byte stream after
				    // flushing, so it lands after the file bytes.
				    multipart.outputStream.flush();
				    fileIS.close();
				    byte[] finalBytes = (multipart.endFilePart()).getBytes( charset );
				    multipart.outputStream.write( finalBytes, 0, finalBytes.length );
				    // A final publish, so the dialog reaches the full total even when the throttle
				    // skipped the last chunk.
				    publishProgress( totalRead, fileSize );
 
				    if (!isCancelled())
				    {
					    // finish writes the closing boundary and reads the reply; a status other
					    // than 200 throws, which the catch below turns into FAILED with the
					    // server's message.
					    multipart.finish();
				    }
				    else
				    {
					    // If the user cancelled we just close the writer, since finish() writes some more data
					    multipart.writer.close();
					    multipart.httpConn.disconnect();
				    }
				    
				    // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
				    // CANCELLED result is shown from there.
				    uploadStatus = isCancelled() ? UPLOAD_STATUS.CANCELLED : UPLOAD_STATUS.COMPLETE;
				    
				}
				catch ( Exception e )
				{
					e.printStackTrace();
					// This message is appended to the failure text in the result dialog.
					mErrorText = e.getLocalizedMessage();
					uploadStatus = UPLOAD_STATUS.FAILED;
				}
				finally
				{
					// Releases the stream and the connection on every path, including after an
					// exception part way through; errors while closing are only logged.
					try
					{
						if ( fileIS != null )
							fileIS.close();
						if ( multipart != null )
						{
							if ( multipart.writer != null )
							{
								multipart.writer.close();
							}
							if ( multipart.httpConn != null )
							{
								multipart.httpConn.disconnect();
							}
						}
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
			}

			return uploadStatus;
		}

		@Override
		protected void onProgressUpdate(Long ... progress)
		{
			super.onProgressUpdate( progress );
			
			// Runs on the UI thread, so the dialog views can be changed here.
			updateProgressDialog( progress[0], progress[1] );
		}
		
		@Override
		protected void onPostExecute(UPLOAD_STATUS status)
		{
			super.onPostExecute( status );	
			
			// Only a complete upload raises the JS event; the dialog shows the outcome for every
			// status.
			if ( status == UPLOAD_STATUS.COMPLETE)
				( (TLDeviceActivity)mActivity ).callMethodOnJSObject("sendEvent(\"evFileUploaded\")", mCtrlIDs[0], mCtrlIDs[1], mCtrlIDs[2], mCtrlIDs[3]);

			mProgressDialog.uploadFinished( status, mErrorText );
		}
		
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			// No error text is passed, so only the cancel message is shown.
			mProgressDialog.uploadFinished( UPLOAD_STATUS.CANCELLED, null );
		}
	}
	
	/**
	 * Builds a body holding one file part. Since the connection uses fixed-length streaming, each
	 * fixed piece counted in the constructor must be written exactly once, in the same bytes.
	 */
	private class MultiPartUtility
	{
	    private final String boundary;
	    private final String charset;
	    private HttpURLConnection httpConn;
	    private OutputStream outputStream;
	    private PrintWriter writer;
	    private static final String LINE_FEED = "\r\n";
	    private boolean mFirstHeader = true;

	    /**
	     * This constructor initializes a new HTTP POST request with content type
	     * set to multipart/form-data and writes the start of the file part,
	     * whose length the caller has already found.
	     */
	    public MultiPartUtility( Activity activity, String requestURL, String charset, Uri fileToUploadUri, long fileLength ) throws IOException
	    {
	        this.charset = charset;
	         
	        // creates a unique boundary based on time stamp
	        boundary = "===" + System.currentTimeMillis() + "===";
	        
			String fileName = getFileName( activity, fileToUploadUri );
			String fileType = getFileType( activity, fileToUploadUri );

	        // Find out how big the "file" part is
	        // prepare to write boundary and header for the file to upload - since when using this mechanism in a streaming way we can't calculate the total length of the request
	        // unless if we set this here prior to the actual request
	        String filePartStart = startFilePart( "file", fileName, fileType, fileLength );

	        // Example: a 1000-byte file with a 200-byte header adds 2 bytes for endFilePart and 27
	        // for the finish part (CRLF, "--", the 19-character boundary, "--", CRLF), giving
	        // 1229.
	        long totalRequestLength = fileLength;
	        totalRequestLength += filePartStart.getBytes( charset ).length;
	        totalRequestLength += (endFilePart()).getBytes( charset ).length;
	        totalRequestLength += (getFinishPart()).getBytes( charset ).length;

	        URL url = new URL(requestURL);
	        httpConn = (HttpURLConnection) url.openConnection();
	        httpConn.setUseCaches(false);
	        httpConn.setDoOutput(true); // indicates POST method
	        httpConn.setDoInput(true);
	        // The long overload of setFixedLengthStreamingMode exists only from KitKat; older
	        // versions take an int, so the cast limits the request to what an int can hold.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	        {
	        	httpConn.setFixedLengthStreamingMode( totalRequestLength );
	        }
	        else
	        {
	        	httpConn.setFixedLengthStreamingMode((int)totalRequestLength);
	        }
	        
	        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary );
	        httpConn.setRequestProperty("User-Agent", "Omnis Android Wrapper");
	        outputStream = httpConn.getOutputStream();
	        // The writer and the raw byte writes share outputStream; each writer flush before raw
	        // bytes are written keeps the order on the wire.
	        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset),
	                true);
	        writer.append( filePartStart );
	        writer.flush();
	    }
	 
	    /**
	     * Adds a form field to the request
	     * 
	     * @param name
	     *            field name
	     * @param value
	     *            field value
	     */
	    public void addFormField(String name, String value) {
	        writer.append("--" + boundary).append(LINE_FEED);
	        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
	                .append(LINE_FEED);
	        writer.append("Content-Type: text/plain; charset=" + charset).append(
	                LINE_FEED);
	        writer.append(LINE_FEED);
	        writer.append(value).append(LINE_FEED);
	        writer.flush();
	    }
	 
	    /**
	     * The blank line after the headers is what separates them from the file bytes that follow.
	     */
	    public String startFilePart( String fieldName, String fileName, String contentType, long fileLength ) throws IOException
	    {
	    	String startPart = "--" + boundary + LINE_FEED 
	    					+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED
	                        + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + LINE_FEED
	                        + "Content-Length: " + fileLength + LINE_FEED
	                        + "Content-Transfer-Encoding: binary" + LINE_FEED + LINE_FEED;
	    	return startPart;
	    }
	    
	    /**
	     * The CRLF that ends the file bytes before the next boundary line.
	     */
	    public String endFilePart()
	    {
	    	return LINE_FEED;
	    }

	    /**
	     * Adds a header field to the request.
	     * 
	     * @param name
	     *            - name of the header field
	     * @param value
	     *            - value of the header field
	     */
	    public void addHeaderField(String name, String value) {

	    	if ( mFirstHeader )
	    	{
		        writer.append("--" + boundary).append(LINE_FEED);
		        mFirstHeader = false;
	    	}
	        writer.append(name + ": " + value).append(LINE_FEED);
	        writer.flush();
	    }
	    
	    /**
	     * The closing delimiter, "--" + boundary + "--", on its own line.
	     */
	    private String getFinishPart()
	    {
	    	String finishPart = LINE_FEED + "--" + boundary + "--" + LINE_FEED;
	    	return finishPart;
	    }
	 
	    /**
	     * Completes the request and receives response from the server.
	     * 
	     * @return a list of Strings as response in case the server returned
	     *         status OK, otherwise an exception is thrown.
	     * @throws IOException
	     */
	    public List<String> finish() throws IOException
	    {
	        List<String> response = new ArrayList<String>();
	 
	        writer.append ( getFinishPart());
	        writer.flush();
	        writer.close();
	 
	        // checks server's status code first
	        int status = httpConn.getResponseCode();
	        if (status == HttpURLConnection.HTTP_OK)
	        {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(
	                    httpConn.getInputStream()));
	            String line = null;
	            while ((line = reader.readLine()) != null)
	            {
	                response.add(line);
	            }
	            reader.close();
	            httpConn.disconnect();
	        }
	        else
	        {
	        	// The reason phrase becomes part of the exception text, which doInBackground shows
	        	// to the user.
	        	String responseString = httpConn.getResponseMessage();
	            throw new IOException("Server returned non-OK status: " + status + " " + responseString );
	        }
	 
	        return response;
	    }
	}
	
	/**
	 * The file name travels in the arguments, which UploadDialogFragment copies in setArguments
	 * before its view is built; setCancelable(false) means back or outside taps do not close it.
	 */
	private void openUploadDialog( FragmentActivity context, Uri fileToUploadUri )
	{
		mProgressDialog = new UploadDialogFragment();

		String fileName = getFileName( context, fileToUploadUri );
		Bundle bundle = new Bundle();
		bundle.putString( "filename", fileName );
		mProgressDialog.setArguments( bundle );
		mProgressDialog.setCancelable( false );
		mProgressDialog.show( context.getFragmentManager(), "upload" );
		
	}

	/**
	 * The first call flips the dialog from its preparing message to the progress bar and cancel
	 * button.
	 */
	private void updateProgressDialog( long progress, long total )
	{
		if ( !mUploadStarted )
		{
			mUploadStarted = true;
			mProgressDialog.setUploadStarted( true );
		}
		
		mProgressDialog.setProgress( progress, total );
	}
}
