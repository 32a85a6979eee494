package unnamed;

/**
 * Annotation type that marks an encoded field.
 */
public @interface FieldAnnotation {
}
