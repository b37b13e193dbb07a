package unnamed;

public final class SerializerHolder {
    /**
     * The serializer is read from LazyHolder.instance on every call.
     */
    public final Serializer serializer() {
        return (Serializer) LazyHolder.instance.getValue();
    }
}
