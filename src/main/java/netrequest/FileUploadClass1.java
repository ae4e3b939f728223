package netrequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import common.Common;

/** Uploads a file: its bytes are the request body, its name, folder and institute go in the query. Answers the reply. */
public class FileUploadClass1 {
    private HttpURLConnection con;

    public String checkinstream(Object unused, String path, String url, int instituteId, String folder) throws IOException {
        File file = new File(path);
        con = (HttpURLConnection) new URL(url + "?FileName=" + Common.getString(file.getName()) + "&Folder=" + Common.getString(folder)
                + "&InstituteId=" + instituteId).openConnection();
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
