package bean;

import java.util.List;

/** The classes chosen for a new album, handed to AlbumCreateActivity as JSON. */
public class GsonAlbumAssignDetails {
    public List<AlbumAssignDetailBean> list;
}
