/*
 * getTypeId gives the chunk's four type characters packed into one int.
 */
package unnamed;

/** A chunk of a container file, known by its FOURCC type. */
public interface KeyType {
    int getTypeId();
}
