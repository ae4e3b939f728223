package netrequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.Common;

/**
 * Posts a file's bytes to an upload call, naming the institute, the server folder and the file
 * in the query; answers the reply body (a JSON object with "serverpath").
 */
public class FileUploadClass1 {
    private volatile HttpURLConnection con;

    public String checkinstream(Object caller, String path, String url, int instituteId, String folder) throws IOException {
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

    /** Stops a running upload; checkinstream then throws. */
    public void cancleUpload() {
        if (con != null) con.disconnect();
    }
}
