package com.welredex.ultralitejni12;

/**
 * The FileTransferProgressListener interface receives the progress of a
 * file transfer.
 *
 * @see FileTransfer#downloadFile(FileTransferProgressListener)
 * @see FileTransfer#uploadFile(FileTransferProgressListener)
 */
public interface FileTransferProgressListener
{
}
