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

    /** The source's entries. */
    interface Entries {
    }

    /** The store that holds the source's files. */
    interface FileStore {
    }

    /** What is known of the source's content. */
    interface Metadata {
    }

    /** The source's file attributes. */
    interface Attributes {
    }
}
