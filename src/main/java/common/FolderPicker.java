package common;

/**
 * Chooses a folder, starting at the device storage: the first row returns the folder shown as
 * "file_path", ".." goes up, a sub-folder opens.
 */
public class FolderPicker extends FilePicker {
    public FolderPicker() {
        folders = true;
    }
}
