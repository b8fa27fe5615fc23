/*
 * Base for storage backends, each identified by an int id; subclasses supply a browser panel and
 * the node, folder, lookup, listing and write operations on FileEntry trees. createRoot gives an
 * entry for the id with a null second argument, and createDefault builds a node through a
 * FileSystemProvider with an empty content type.
 */
package app.model;

import app.file.LocusFile;

import app.files.FileSystemProvider;

import java.io.FileOutputStream;

public abstract class AbstractStorage {

    /**
     * Shared by every createDefault call; as a StorageIcons, its DownloadCallback methods ignore
     * every event.
     */
    public static final StorageIcons DEFAULT_BROWSER = new StorageIcons();

    public final int id;

    public AbstractStorage(int id) {
        this.id = id;
    }

    public abstract BrowserPanelHandler getBrowser();

    public FileEntry createRoot() {
        return new FileEntry(id, null);
    }

    public static FileEntry createDefault(FileSystemProvider fileSystemProvider, FileEntry parent, LocusFile file) {
        return fileSystemProvider.createNode(parent, file, "", DEFAULT_BROWSER);
    }

    public abstract FileEntry createNode(FileEntry parent, LocusFile file, String contentType, DownloadCallback callback) throws StorageException;

    public abstract FileEntry resolve(FileEntry parent, String pathTail);

    public abstract boolean exists2(String pathTail);

    public abstract FileEntry createFolder(FileEntry parent, String pathTail) throws StorageException;

    public abstract FileEntry select(FileEntry parent, int storageId);

    public abstract FileExistsResult listItems(FileEntry parent, LocusFile selectedFile);

    public abstract boolean writeTo(String encodedCurrentLocation, FileOutputStream os) throws StorageException;

}
