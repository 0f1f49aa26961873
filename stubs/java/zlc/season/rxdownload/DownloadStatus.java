// Stand-in for the RxDownload library's progress value (outside code, not served by any
// registry): how much of a download has arrived.
package zlc.season.rxdownload;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Bytes written so far. */
    public long getDownloadSize() {
        return downloadSize;
    }

    /** The file's size as the server announced it, or -1 when it did not say. */
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String toString() {
        return downloadSize + "/" + totalSize;
    }
}
