package common;

/** Callback of a screen that waits for a module's background work. */
public interface DownloadTask {
    public void onComplete(String result);
}
