package unnamed;

/**
 * Because it is AutoCloseable, it fits try-with-resources, and the holder is responsible for
 * closing it.
 */
public interface FileSystemSource extends AutoCloseable {
    Entries getEntries();

    FileStore getFileSystem();

    Metadata getMetadata();

    Attributes getAttributes();
}
