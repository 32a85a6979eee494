/*
 * A message type that creates one default instance at class load and registers it with LiteMessage
 * under RootMessage.class. dynamicMethod dispatches on a 1-based method number and returns one of
 * several things: a constant byte, a schema description, a fresh instance, a builder over the
 * default, or the default itself.
 */
package unnamed;

public final class RootMessage extends LiteMessage implements LiteMessageContract {
    private static final RootMessage DEFAULT_INSTANCE;
    private NestedMessage nested_;
    private int bitField0_;
    private MapEntryMessage mapEntry_;
    private LazyMessage lazyFieldA_;
    private LazyMessage lazyFieldB_;
    private LazyMessage lazyFieldC_;
    private TailMessage lastField_;
    private EnumMapMessage enumMap_;
    private DefaultsMessage defaultValues_;
    private SettingsMessage settings_;
    private FieldInfoMessage fieldInfo_;
    private OptionsMessage options_;
    private ExtensionsMessage extensions_;
    private DigestMessage memoizedHash_;
    private SchemaMessage schema_;
    private TrailingMessage unknownFields_;
    private int bitField1_;
    /**
     * The only field with an explicit initializer; all the others start at Java defaults.
     */
    private int memoizedSize_ = -1;
    private boolean initialized_;
    private boolean flagged_;

    static {
        // Created once at class load, this default is what cases 2, 4 and 5 of dynamicMethod hand
        // out, so all callers share it.
        RootMessage instance = new RootMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(RootMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage argument) {
        // Subtracting 1 makes the cases 0-based: method 1 hits case 0 and method 3 hits case 2.
        // Method 7, or any value below 1, falls to default and yields null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Each call builds a new MessageSchemaInfo around DEFAULT_INSTANCE, with
                // FieldVerifiers.DEFAULT among its entries.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.DEFAULT, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new RootMessage();
            case 4:
                // Each call returns a new builder wrapping the shared default.
                return new RootMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
