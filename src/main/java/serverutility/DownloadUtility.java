package serverutility;

/** Callback of a module or screen for a finished server request. */
public interface DownloadUtility {
    public void onComplete(String result, int requestFlag, int status);
}
