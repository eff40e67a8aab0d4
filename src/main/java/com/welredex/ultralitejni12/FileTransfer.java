package com.welredex.ultralitejni12;

/**
 *  An interface used to perform remote file transfers during 
 *  synchronization. Files are downloaded to a local path and uploaded 
 *  from the same local path.
 *  This interface is normally implemented by an extender of an
 *  {@link FileTransferFactory}. A user does not generally need to implement
 *  this interface.
 * 
 */
public interface FileTransfer 
{

    
    /**
     * Get the name of the local file used for download or upload.
     * 
     * @return The local file. (The fully qualified file name is 
     *         found from the local path and this file name.)
     */
    public String getLocalFileName(); 

    /**     
     * Get the name of the remote key.
     * 
     * @return the remote key .
     */
    public String getRemoteKey(); 

    /**     
     * Set the name of the remote key. 
     * 
     * @param remoteFileKey  the name of the remote key to set
     */
    public void setRemoteKey(String remoteFileKey); 
    
    
    /**     
     * Get the name of the file on the server that is sending a file for download, or
     * the name of the file that the FileTransfer interface will use when uploading a file.
     * 
     * @return the server file name .
     */
    public String getServerFileName(); 

    /**
     * Set the name of the file on the server that is sending a file for download, or
     * the file name that the FileTransfer interface will use when uploading a file.
     * 
     * @param serverFileName the server file name to set
     * @throws ULjException 
     */
    public void setServerFileName(String serverFileName) throws ULjException; 
    
    
    /**     
     * Set the name of the local file used for download or upload. 
     * 
     * @param localFileName  the local file name to set 
     */
    public void setLocalFileName(String localFileName); 
    
    /**
     * Get the name of the local path used for download or upload
     * 
     * @return The local path.  
     */
    public String getLocalPath(); 
    
    /**     
     * Set the name of the local path used for download or upload. 
     * 
     * @param localPath the local path to set
     */
    public void setLocalPath(String localPath); 
    
    
    /**
     * Get the file version of the downloaded or uploaded file.
     * 
     * @return the file version .
     */
    public String getVersion(); 

    /**     
     * Set the file version of the downloaded or uploaded file. 
     * 
     * @param version the version to set
     * @throws ULjException
     */
    public void setVersion(String version) throws ULjException; 

    /**     
     * Boolean indicating whether the progress and resume information should be available. 
     * 
     * @return boolean value
     */
    public boolean isResumePartialTransfer();
    
    /**
     * Set whether the resumePartialTransfer functionality will be allowed during a 
     * download/upload transfer.
     * 
     * @param resumePartialTransfer val parameter
     */
    public void setResumePartialTransfer(boolean resumePartialTransfer);
    
    /**
     * Returns a status code. Verifies whether authenticate for a transfer is found. 
     * If authenticate is found, it retrieves it. When uploading or downloading a file, 
     * sets up the proper channel to do so.
     * 
     * @return the file authentication code
     */
    public int getFileAuthCode(); 
    
    /**
     * Returns the authenticate value.
     * 
     * @return the authenticate value
     */
    public long getAuthValue(); 
    
    /**
     * Returns a status code. Indicates the status of an authenticate during a transfer. 
     * If the value is less than 0, there was an error. If the value is 0, do not authenticate 
     * during the transfer. If the value is greater than 0, authenticate.
     * 
     * @return the authentication status
     */
    public int getAuthStatus();     
    
    /**
     * Returns the authentication parameters for this file. The authenticate parameters must be
     * supplied to set up authentication.
     * 
     * @return the authentication parameters
     */
    public String getAuthenticationParms();
    
    /**     
     * Set the authentication parameters for this file. The authenticate parameters must be 
     * supplied to set up authentication. The user name must be added first, followed by a 
     * semicolon, then the password, then a semicolon, then the authentication message.
     * 
     * @param parms parameter to set
     * @throws ULjException 
     */
    public void setAuthenticationParms(String parms) throws ULjException;
            
    /**     
     * Get the description of the error that happened after a file transfer has failed.
     * 
     * @return the error message
     */
    public String getStreamErrorMessage();
    
    
    /** 
     * Set the HTTP parameters for this transfer. The username is the username 
     * passed to the server when uploading or downloading this file.
     * 
     * @param username username for the file 
     * @throws ULjException 
     */
    public void setUserName(String username) throws ULjException;

    /**    
     * Get the HTTP username for this transfer
     * 
     * @return the username for the file 
     */
    public String getUserName();
    
    /** 
     * Set the HTTP parameters for this transfer. The password is the password 
     * passed to the server when uploading or downloading this file.
     * 
     * @param password password for the file 
     * @throws ULjException 
     */
    public void setPassword(String password) throws ULjException;

    /**    
     * Get the HTTP password for this transfer
     * 
     * @return the password for the file 
     */
    public String getPassword();
    
    /**    
     * Get the error code ( such as the HTTP status) that occurred
     * during this transfer
     * 
     * @return the error code ( such as the HTTP status) that occurred
     * during this transfer
     */
    public int getStreamErrorCode();
    
    
    /**
     * Get the encapsulated stream parameters of this file.
     * 
     * @return StreamHTTPParms 
     */
    public StreamHTTPParms getStreamParms();
    
    
    /**
     * A liveness timeout value within which http proxies must ping the device. In seconds.
     * Set this value to zero for no liveness timeout
     * 
     * @param livenessTimeout the liveness timeout in seconds
     * @throws ULjException
     */
    public void setLivenessTimeout(int livenessTimeout) throws ULjException;
    
    
    /** 
     * Get the liveness timeout value, as a set on an input stream; this
     * is not the current value, but the value itself.
     * 
     * @return The liveness timeout value
     */
    public int getLivenessTimeout();
    
    /** 
     * Causes the input stream to download the file.
     * 
     * This call or the uploadFile() call must be made to start
     * the download or upload of the file.
     * A call to this method will block until the file download is complete
     * or an exception occurs. 
     * This implies that the process isConnected() method may be called 
     * in a separate UI thread to update UI elements and whose 
     * value may be asynchronously changed.
     * 
     * @return true if the download was successful.
     * @throws ULjException 
     */
    public boolean downloadFile() throws ULjException;
    
    /** 
     * Causes the input stream to download the file.
     *
     * @param progress the FileTransferProgressListener interface object that is notified at milestones during the
     * file transfer synchronization.    
     * @return true if the download was successful.
     * @throws ULjException
     */
    public boolean downloadFile(FileTransferProgressListener progress) throws ULjException;
    
    /**
     * Causes the input stream to upload the file.
     * 
     * This call or the downloadFile() call must be made to start
     * the download or upload of the file.
     * A call to this method will block until the file upload is complete
     * or an exception occurs. 
     * This implies that the process isConnected() method may be called 
     * in a separate UI thread to update UI elements and whose 
     * value may be asynchronously changed.
     * 
     * @return true if the upload was successful.
     * @throws ULjException
     */
    public boolean uploadFile() throws ULjException; 
		
    /**
     * Causes the input stream to upload the file.
     * 
     * @param progress the FileTransferProgressListener interface object that is notified at milestones during the
     * file transfer synchronization.
     * @return true if the upload was successful.
     * @throws ULjException
     */
    public boolean uploadFile(FileTransferProgressListener progress) throws ULjException; 
    
    /**    
     * A method to determine if a downloaded file was auto-
     * matically copied to the path when the download finishes or whether
     * it required a user action to complete the transfer to the 
     * appropriate destination. 
     * During writes to non-SQL Anywhere files, this method can be called
     * to assist the CONNECTION_FILE_TRANSFER_INSTALL_FINISHED phase 
     * in the SyncObserver to determine if the file needs to be copied to
     * another location by the plug-in writer.
     * A user of the file transfer does not need use this method.  
     * 
     * @return true if the downloaded file was automatically copied
     */
    public boolean isTransferredFile();

    
}
