package stub;

import com.google.gson.JsonObject;

/**
 * Uploads: the posted bytes are kept as FOLDER/INSTITUTEID_FILENAME and served under /files/;
 * the reply's "serverpath" starts with "~", which the app turns into its server address.
 */
class FileCalls {
    static void register(final StubServer s) {
        s.on("UploadFile", r -> {
            String name = r.str("Folder") + "/" + r.num("InstituteId") + "_" + r.str("FileName");
            s.files.put(name, r.raw);
            JsonObject reply = new JsonObject();
            reply.addProperty("serverpath", "~files/" + name);
            return reply;
        });
    }
}
