package files;

/** How a picked file is read: FILE straight from disk, DOCUMENT through the content resolver. */
public enum FileAccessType {
   FILE,
   DOCUMENT;
}
