/*
 * Registers album handlers: the list and both detail calls filter by the request's institute and
 * year, an insert splits the posted photos and assign arrays into their own tables under the new
 * album id, and a delete removes the album with its photo and assign rows.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The institutes' albums (albums: albumId, InstituteId, YearId, EnteredBy, albumName, description,
 * displayTo*), their photos (albumPhotos: photoId, albumId, photoPath) and the classes they are
 * shown to (albumAssign: recId, albumId, stdId, streamId, div, ...).
 */
class AlbumCalls {
    static void register(final StubServer s) {
        s.on("GetAlbumList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("InstituteId").getAsInt() == r.num("InstituteId") && album.get("YearId").getAsInt() == r.num("YearId"))
                    list.add(album);
            }
            return list;
        });
        s.on("GetAlbumDetails", r -> rowsOfAlbums(s, "albumPhotos", r));
        s.on("GetAlbumAssignDetails", r -> rowsOfAlbums(s, "albumAssign", r));
        s.on("InsertAlbum", r -> {
            JsonObject album = r.body();
            int albumId = s.nextId("albums", "albumId");
            for (JsonElement photo : album.getAsJsonArray("photos")) {
                JsonObject row = new JsonObject();
                row.addProperty("photoId", s.nextId("albumPhotos", "photoId"));
                row.addProperty("albumId", albumId);
                row.add("photoPath", photo);
                s.table("albumPhotos").add(row);
            }
            for (JsonElement e : album.getAsJsonArray("assign")) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("recId", s.nextId("albumAssign", "recId"));
                row.addProperty("albumId", albumId);
                s.table("albumAssign").add(row);
            }
            album.remove("photos");
            album.remove("assign");
            album.addProperty("albumId", albumId);
            album.addProperty("InstituteId", r.num("InstituteId"));
            album.addProperty("YearId", r.num("YearId"));
            album.addProperty("EnteredBy", r.num("UserId"));
            s.table("albums").add(album);
            return "Success";
        });
        s.on("DeleteAlbum", r -> {
            JsonObject album = s.find("albums", "albumId", r.num("AlbumId"));
            if (album == null) return "Album not found";
            s.table("albums").remove(album);
            for (String table : new String[]{"albumPhotos", "albumAssign"})
                for (JsonObject row; (row = s.find(table, "albumId", r.num("AlbumId"))) != null; ) s.table(table).remove(row);
            return "Success";
        });
    }

    /** The table's rows that belong to the institute's albums of that year. */
    static JsonArray rowsOfAlbums(StubServer s, String table, StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject album = s.find("albums", "albumId", e.getAsJsonObject().get("albumId").getAsInt());
            if (album.get("InstituteId").getAsInt() == r.num("InstituteId") && album.get("YearId").getAsInt() == r.num("YearId"))
                list.add(e);
        }
        return list;
    }
}
