/*
 * A stateless encoder reached through one shared INSTANCE. Loading the class runs the static
 * block, which nests annotate and withTag calls to build field descriptors tagged 1 to 11 and
 * passes them to FieldDescriptors.build. Calling encode on any value throws the error that
 * EncodingErrors.forValue builds for it.
 */
package unnamed;

public final class ElevenFieldEncoder implements ValueEncoder {
    /**
     * The class keeps no per-instance state, so this single object serves every caller.
     */
    public static final ElevenFieldEncoder INSTANCE = new ElevenFieldEncoder();

    static {
        // Field descriptors tagged 1 to 11
        FieldDescriptors.build(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The call never returns normally, so every use of this encoder ends in the thrown error,
        // which is built from the value passed in.
        throw EncodingErrors.forValue(value);
    }
}
