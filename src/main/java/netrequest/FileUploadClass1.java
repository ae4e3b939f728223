package netrequest;

import android.content.Context;

import common.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Uploads one file: its bytes are the POST body, institute, folder and file name go in the query. */
public class FileUploadClass1 {
    private HttpURLConnection con;

    /** Answers the server's reply, a JSON object whose "serverpath" is where the file is served. */
    public String checkinstream(Context context, String path, String url, int instituteId, String folder) throws IOException {
        File file = new File(path);
        con = (HttpURLConnection) new URL(url + "?InstituteId=" + instituteId + "&Folder=" + Common.getString(folder)
                + "&FileName=" + Common.getString(file.getName())).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        OutputStream out = con.getOutputStream();
        InputStream in = new FileInputStream(file);
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        out.close();
        return new GetServerData().read(con);
    }

    public void cancleUpload() {
        if (con != null) con.disconnect();
    }
}
