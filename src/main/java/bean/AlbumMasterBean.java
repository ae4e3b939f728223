package bean;

/** An album: its name, description and who it is shown to; shown by its name. */
public class AlbumMasterBean {
    public long albumId;
    public String albumName, description;
    public boolean displayToInstitute, displayToEmployee, displayToStudent;

    @Override
    public String toString() {
        return albumName;
    }
}
