/*
 * A stateless encoder reached through one shared INSTANCE. Loading the class builds field
 * descriptors tagged 1 to 7 through nested annotate and withTag calls. Calling encode on any value
 * throws the error EncodingErrors.forValue builds for that value.
 */
package unnamed;

public final class SevenFieldEncoder implements ValueEncoder {
    public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

    static {
        // Field descriptors tagged 1 to 7
        FieldDescriptors.build(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                FieldDescriptors.withTag(FieldDescriptors.annotate(FieldAnnotation.class,
                new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The call never returns normally, so no value can be encoded through this class.
        throw EncodingErrors.forValue(value);
    }
}
