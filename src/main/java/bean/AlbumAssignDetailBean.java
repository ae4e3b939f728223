package bean;

/** A class (stream, standard, division) an album is shown to. */
public class AlbumAssignDetailBean {
    public long albumId;
    public int stdId, streamId;
    public String div, deleteStatus, streamName, standardName;
}
