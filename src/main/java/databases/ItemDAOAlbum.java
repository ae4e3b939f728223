/*
 * Reads the Album table as AlbumMasterBean rows and deletes albums one at a time by id.
 */
package databases;

import android.content.Context;

import java.util.ArrayList;

import bean.AlbumMasterBean;

/** The albums of the last sync (replaced on albumId). */
public class ItemDAOAlbum extends ItemDAO {
    public ItemDAOAlbum(Context context) {
        super(context, "Album", "albumId INTEGER PRIMARY KEY, albumName TEXT, description TEXT,"
                + " displayToInstitute INTEGER, displayToEmployee INTEGER, displayToStudent INTEGER");
    }

    public ArrayList<AlbumMasterBean> getAlbums() {
        // Highest albumId first.
        return query(AlbumMasterBean.class, null, "albumId DESC");
    }

    public AlbumMasterBean getAlbum(long albumId) {
        // Takes the first match, so an id with no row throws IndexOutOfBoundsException instead of
        // returning null.
        return query(AlbumMasterBean.class, "albumId=?", null, albumId).get(0);
    }

    public void delete(long albumId) {
        // Removes only that album's row; the inherited deleteRecord() clears them all.
        db.delete(table, "albumId=?", new String[]{String.valueOf(albumId)});
    }
}
