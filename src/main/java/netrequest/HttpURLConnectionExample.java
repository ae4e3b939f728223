/*
 * Posts a JSON string as UTF-8 and returns the reply body, copying the HTTP code that
 * GetServerData.read records into status.
 */
package netrequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** POST of a JSON body to a service call; answers the reply body. */
public class HttpURLConnectionExample {
    public int status;

    public String performPostCallJson(String address, String json) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(address.replace(" ", "%20")).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = con.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        // Closing the output ends the request body before read asks for the response code.
        out.close();
        GetServerData reader = new GetServerData();
        String reply = reader.read(con);
        // If read throws, status keeps its earlier value.
        status = reader.status;
        return reply;
    }
}
