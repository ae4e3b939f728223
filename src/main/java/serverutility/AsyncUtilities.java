package serverutility;

import android.content.Context;
import android.os.AsyncTask;

import netrequest.GetServerData;
import netrequest.HttpURLConnectionExample;

/**
 * Runs one server request in the background and answers through DownloadUtility.onComplete with
 * the reply, the caller's request code and the HTTP status. With isPost the body is posted as JSON,
 * else the url is fetched.
 */
public class AsyncUtilities extends AsyncTask<Void, Void, String> {
    private final boolean isPost;
    private final String url, body;
    private final int requestFlag;
    private final DownloadUtility callback;
    private int status;

    public AsyncUtilities(Context context, boolean isPost, String url, String body, int requestFlag, DownloadUtility callback) {
        this.isPost = isPost;
        this.url = url;
        this.body = body;
        this.requestFlag = requestFlag;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            if (isPost) {
                HttpURLConnectionExample post = new HttpURLConnectionExample();
                String reply = post.performPostCallJson(url, body);
                status = post.status;
                return reply;
            }
            GetServerData get = new GetServerData();
            String reply = get.downloadUrl(url);
            status = get.status;
            return reply;
        } catch (Exception e) {
            status = 0;
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onComplete(result, requestFlag, status);
    }
}
