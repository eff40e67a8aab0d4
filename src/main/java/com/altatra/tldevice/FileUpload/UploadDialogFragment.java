/*
 * A dialog that shows a preparing message, then a progress bar, a percentage and kilobyte counts
 * while FileUploader sends a file, and finally a separate alert with the outcome. The file name
 * must arrive through setArguments before the dialog is created. The Cancel button stays hidden
 * until the upload starts and then asks the shared uploader to cancel. Dismissing the fragment,
 * which the result alert's OK does, tells the uploader so it can send its close event.
 */
package com.altatra.tldevice.FileUpload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altatra.androidwrapperlibs.R;
import com.altatra.omnis.resources.ResourceRelay;

import java.util.IllegalFormatException;

public class UploadDialogFragment extends DialogFragment
{
	private String mProgMessageString;
	private TextView mMessage;
	private ProgressBar mProg;
	private TextView mProgMessage;
	private String mFileNameString;
	private Button mCancelButton;

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState )
	{
		Activity activity = getActivity();
		mProgMessageString = ResourceRelay.getString( activity, "uploadmessage" );
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogView = inflater.inflate( R.layout.upload_files_dialog_frag, null );
		mMessage = (TextView)dialogView.findViewById( R.id.uploadFilesMessage );
		mProgMessage = (TextView)dialogView.findViewById( R.id.uploadFilesProgMessage );
		TextView fileName = (TextView)dialogView.findViewById( R.id.uploadFilesFileName );
		fileName.setText( mFileNameString );
		mProg = (ProgressBar)dialogView.findViewById( R.id.uploadFilesProg );
		// Starts in the preparing state; the cancel button does not exist yet at this point, so
		// onStart hides it.
		setUploadStarted( false );	

		// The builder's own negative listener would close the dialog on tap; onStart replaces the
		// button's click listener, so Cancel only requests cancellation and the dialog stays open
		// for the result.
		builder.setView( dialogView )
		.setTitle( ResourceRelay.getID( activity, "uploadtitle", "string" ))
			.setCancelable( false )
			.setNegativeButton( ResourceRelay.getID( activity, "cancel", "string" ), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick( DialogInterface dialog, int id )
					{
						// Intentionally empty: the real cancel handling is attached to the button in onStart
				}
			});
		
		return builder.create();
	}
	
	@Override
	public void setArguments( Bundle args )
	{
		super.setArguments( args );
		// Reads the name straight from the bundle, so args must not be null.
		mFileNameString = args.getString( "filename" );
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The dialog's buttons exist only once it is shown, which is why they are fetched here and
		// not in onCreateDialog.
		AlertDialog dialog = (AlertDialog)getDialog();
		if ( dialog != null )
		{
			mCancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			mCancelButton.setOnClickListener( new View.OnClickListener() {
			
				@Override
				public void onClick( View v )
				{
					FileUploader.GetInstance().cancelUpload();
				}
			});
			mCancelButton.setVisibility( View.GONE );
		}
	}

	public void setUploadStarted( boolean started )
	{
		// Chooses the string resource by state: the preparing text before the first chunk, the
		// progress text afterwards.
		int id = ResourceRelay.getID(getActivity(), started ? "uploadmessage" : "uploadpreparemessage", "string");
		mMessage.setText( id );
		mProg.setVisibility( started ? View.VISIBLE : View.GONE );
		mProgMessage.setVisibility( started ? View.VISIBLE : View.GONE );
		if ( !started )
		{
			mProgMessage.setText( "0%" );
			mProg.setProgress( 0 );
		}
		if ( mCancelButton != null )
		{
			mCancelButton.setVisibility( started ? View.VISIBLE : View.GONE );
		}
	}
	
	public void setProgress( long progress, long total )
	{
		// Example: 512000 of 2048000 bytes gives 0.25 * 100, which is 25.
		int progPercent = (int)(( (float)progress / (float)total )*100);
		mProg.setProgress(progPercent);
		mProgMessage.setText( progPercent + "%" );
		try
		{
			// Integer division shows whole kilobytes, so 512000 bytes prints as 500; if the text
			// does not fit two longs it is shown unformatted.
			mMessage.setText( String.format( mProgMessageString, progress/1024, total/1024 ));
		} catch ( IllegalFormatException e ) {
			mMessage.setText( mProgMessageString );
		}
	}
	
	public enum UPLOAD_STATUS
	{
		COMPLETE,
		CANCELLED,
		FAILED
	}

	/**
	 * Opens a second alert over the progress dialog; the message is formatted with the file name,
	 * and any error text follows after a blank line.
	 */
	public void uploadFinished( UPLOAD_STATUS status, String errorText )
	{
		String titleText = "";
		String messageText = "";

		Activity activity = getActivity();
		
		switch( status )
		{
			case COMPLETE:
				
				titleText =  ResourceRelay.getString( activity, "uploadresults_title_success" );
				messageText =  ResourceRelay.getString( activity, "uploadresults_message_success" );
				
				break;
				
			case CANCELLED:

				titleText =  ResourceRelay.getString( activity, "uploadresults_title_fail" );
				messageText =  ResourceRelay.getString( activity, "uploadresults_message_cancel" );

				break;
				
			case FAILED:

				titleText =  ResourceRelay.getString( activity, "uploadresults_title_fail" );
				messageText =  ResourceRelay.getString( activity, "uploadresults_message_fail" );

				break;
		}

		try
		{
			// If the text does not match the file-name argument, the unformatted text is kept.
			messageText = String.format( messageText, mFileNameString );
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if ( errorText != null && !errorText.equals("" ))
			messageText += "\n\n" + errorText;
		
		AlertDialog.Builder builder = new AlertDialog.Builder( activity );
		
		builder.setTitle( titleText )
		.setMessage( messageText )
		.setCancelable( false )
		.setPositiveButton( "OK", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				// Dismissing this fragment runs onDismiss, which sends the close event through the
				// uploader.
				UploadDialogFragment.this.dismiss();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Notifies the uploader before the fragment's own dismiss handling, while getActivity
		// still returns the host activity.
		FileUploader.GetInstance().onDialogDismissed( getActivity() );
		super.onDismiss(dialog);
	}
}
