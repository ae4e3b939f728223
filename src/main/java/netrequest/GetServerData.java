/*
 * Fetches a URL by GET with fixed timeouts and reads the whole reply as UTF-8, recording the HTTP
 * code in status. read also serves the POST and upload helpers.
 */
package netrequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GET of a service call; answers the reply body. */
public class GetServerData {
    public int status;

    public String downloadUrl(String address) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(address.replace(" ", "%20")).openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        return read(con);
    }

    String read(HttpURLConnection con) throws IOException {
        status = con.getResponseCode();
        // Codes of 400 and up are read from the error stream, so a failed reply's body is still
        // returned. A null stream gives an empty string.
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        con.disconnect();
        return out.toString("UTF-8");
    }
}
