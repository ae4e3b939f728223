package stub;

import com.google.gson.JsonObject;

/** Uploads: the request body is the file, kept in memory as FOLDER/FILENAME and served under /files/. */
class FileCalls {
    static void register(final StubServer s) {
        s.on("UploadFile", r -> {
            String name = r.str("Folder") + "/" + r.str("FileName");
            s.files.put(name, r.raw);
            JsonObject reply = new JsonObject();
            reply.addProperty("serverpath", "~/files/" + name);
            return reply;
        });
    }
}
