/*
 * Serves the album screens. Reads come from the local album table and the stored assign JSON,
 * while sync and delete go out as background requests whose replies arrive in onComplete. The
 * delete id is kept in a field until its reply, so only one delete should be in flight at a time.
 */
package bussinesslogic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import bean.AlbumAssignDetailBean;
import bean.AlbumMasterBean;
import common.Common;
import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;
import serverutility.AsyncUtilities;
import serverutility.DownloadUtility;

/**
 * The institute's albums: a sync brings the albums (4), their photos (7) and the classes they are
 * shown to (8) into the local store; a delete (6) removes one on the server and here. Each answers
 * the screen with ("Success", code, status).
 */
public class ModuleAlbum implements DownloadUtility {
    private final Context context;
    private long deletedId;

    public ModuleAlbum(Context context) {
        this.context = context;
    }

    public List getAlbumListOfUser() {
        return new ItemDAOAlbum(context).getAlbums();
    }

    /** The classes an album is shown to. */
    public ArrayList<AlbumAssignDetailBean> getAssignDetails(long albumId) {
        ArrayList<AlbumAssignDetailBean> list = new ArrayList<AlbumAssignDetailBean>();
        // Until the first assign reply is stored, the default "[]" makes the list empty. Each call
        // parses and filters the whole stored array.
        String json = context.getSharedPreferences("AlbumAssign", Context.MODE_PRIVATE).getString("AlbumAssign", "[]");
        for (AlbumAssignDetailBean bean : new Gson().fromJson(json, AlbumAssignDetailBean[].class))
            if (bean.albumId == albumId) list.add(bean);
        return list;
    }

    public void syncAllAlbumWithDetailsAndAssignDetails() throws JSONException {
        String query = "?InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context);
        // The three requests start together and may finish in any order. Each flag's reply
        // replaces only its own store, so their order does not matter; the screen hears three
        // separate callbacks.
        new AsyncUtilities(context, false, Common.url + "GetAlbumList" + query, "", 4, this).execute();
        new AsyncUtilities(context, false, Common.url + "GetAlbumDetails" + query, "", 7, this).execute();
        new AsyncUtilities(context, false, Common.url + "GetAlbumAssignDetails" + query, "", 8, this).execute();
    }

    public void deleteAlbum(long albumId) {
        // Kept for onComplete, which removes the local row only after the server answers
        // "Success".
        deletedId = albumId;
        new AsyncUtilities(context, false, Common.url + "DeleteAlbum?AlbumId=" + albumId + "&UserId=" + Common.getUserId(context), "", 6, this).execute();
    }

    @Override
    public void onComplete(String result, int requestFlag, int status) {
        // This reply is used when the status is not 200 or when handling throws. The screen still
        // hears every flag, with the original status.
        String reply = "Server communication failed";
        try {
            // For a delete the server's own text goes to the screen, so a refusal message reaches
            // it instead of "Success".
            if (status == 200 && requestFlag == 6) {
                reply = result;
                if (result.equals("Success")) new ItemDAOAlbum(context).delete(deletedId);
            } else if (status == 200) {
                if (requestFlag == 4) {
                    ItemDAOAlbum albums = new ItemDAOAlbum(context);
                    // The reply is parsed before the table is cleared, so a malformed reply throws
                    // here and the old albums stay.
                    AlbumMasterBean[] list = new Gson().fromJson(result, AlbumMasterBean[].class);
                    albums.deleteRecord();
                    for (AlbumMasterBean bean : list) albums.insertRecord(bean);
                } else if (requestFlag == 7) {
                    ItemDAOAlbumPhoto photos = new ItemDAOAlbumPhoto(context);
                    // parseString throws on bad JSON, and getAsJsonArray throws on a non-array,
                    // before the photos are cleared.
                    Iterable<JsonElement> list = JsonParser.parseString(result).getAsJsonArray();
                    photos.deleteRecord();
                    for (JsonElement photo : list) photos.insertRecord(photo);
                } else {
                    // Any other 200 reply, which is flag 8 among the requests this class sends, is
                    // stored raw for getAssignDetails to parse later.
                    context.getSharedPreferences("AlbumAssign", Context.MODE_PRIVATE).edit().putString("AlbumAssign", result).commit();
                }
                reply = "Success";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((DownloadUtility) context).onComplete(reply, requestFlag, status);
    }
}
