/*
 * Checks assorted support types through their static tables and behaviour: descriptor lists built
 * for encoders, node chains installed for adapters, a message class that answers by method number,
 * some constant holders, a sized set that recomputes its size, and a toolbar group config's value
 * semantics. Helpers flatten descriptor lists into tag sequences and chains into short strings, so
 * whole tables can be compared with containsAll regardless of order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class EncodingSupportTest {
    /**
     * Expected tags 1 through n: tags(3) is [1, 2, 3], and n of 0 gives an empty list.
     */
    private static List<Integer> tags(int n) {
        List<Integer> tags = new ArrayList<>();
        for (int i = 1; i <= n; i++) tags.add(i);
        return tags;
    }

    private static List<List<Integer>> builtTags() {
        List<List<Integer>> all = new ArrayList<>();
        for (List<TagValue> built : FieldDescriptors.BUILT) {
            List<Integer> tags = new ArrayList<>();
            for (TagValue d : built) {
                // Every built descriptor must carry FieldAnnotation, and this is checked while its
                // tags are collected.
                assertEquals(FieldAnnotation.class, d.annotation);
                tags.add(d.tag);
            }
            all.add(tags);
        }
        return all;
    }

    private static String describe(Object chain) {
        // First letter of the chain's class name, then each node's depth from outermost to
        // innermost; a PrimaryNode chain with depths 3, 3, 2, 1 gives "P3321".
        StringBuilder s = new StringBuilder(chain.getClass().getSimpleName().substring(0, 1));
        if (chain instanceof PrimaryNode) {
            for (PrimaryNode n = (PrimaryNode) chain; n != null; n = n.inner) s.append(n.depth);
        } else {
            // Anything that isn't a PrimaryNode is cast to SecondaryNode, so any other type ends
            // in ClassCastException.
            for (SecondaryNode n = (SecondaryNode) chain; n != null; n = n.inner) s.append(n.depth);
        }
        return s.toString();
    }

    @Test
    public void encodersBuildDescriptorsAndRejectValues() {
        ValueEncoder[] encoders = {SevenFieldEncoder.INSTANCE, ElevenFieldEncoder.INSTANCE};
        // The 7-field and 11-field tag lists only have to appear somewhere in BUILT, in any
        // position.
        assertTrue(builtTags().containsAll(List.of(tags(7), tags(11))));
        for (ValueEncoder encoder : encoders) {
            // Encoding a Long must fail with a message that names the value's class.
            Exception e = assertThrows(RuntimeException.class, () -> encoder.encode(1L, null));
            assertTrue(e.getMessage().contains("java.lang.Long"));
        }
    }

    @Test
    public void adaptersInstallChainsAndThrow() {
        PairHandler[] handlers = {ThrowingAdapterPrimary.INSTANCE,
                ThrowingAdapterPrimaryShallow.INSTANCE, ThrowingAdapterSecondary.INSTANCE};
        List<String> chains = new ArrayList<>();
        NodeChains.INSTALLED.forEach(c -> chains.add(describe(c)));
        // Chains are matched by their describe strings, and their order in INSTALLED is not
        // checked.
        assertTrue(chains.containsAll(List.of("P3321", "P221", "S3321")));
        for (PairHandler handler : handlers) {
            Exception e = assertThrows(RuntimeException.class, () -> handler.handle("x", null));
            assertTrue(e.getMessage().contains("java.lang.String"));
        }
    }

    @Test
    public void rootMessageAnswersByMethodNumber() {
        RootMessage message = new RootMessage();
        LiteMessage def = LiteMessage.getDefaultInstance(RootMessage.class);
        assertTrue(def instanceof RootMessage);
        // The method numbers 1 through 7 answer, in turn: a byte 1, null, schema info, a new
        // instance, a builder over the default instance, the default instance itself, and null.
        assertEquals((byte) 1, message.dynamicMethod(1, null));
        assertNull(message.dynamicMethod(2, null));
        MessageSchemaInfo info = (MessageSchemaInfo) message.dynamicMethod(3, null);
        assertSame(def, info.defaultInstance);
        assertEquals("", info.info);
        // Slot 2 of the schema objects must be the shared FieldVerifiers.DEFAULT.
        assertSame(FieldVerifiers.DEFAULT, info.objects[2]);
        Object created = message.dynamicMethod(4, null);
        assertTrue(created instanceof RootMessage && created != def);
        assertSame(def, ((RootMessageBuilder) message.dynamicMethod(5, null)).message);
        assertSame(def, message.dynamicMethod(6, null));
        assertNull(message.dynamicMethod(7, null));
    }

    @Test
    public void constantsLoad() {
        assertArrayEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                .getBytes(StandardCharsets.US_ASCII), Base64Alphabets.STANDARD_ALPHABET);
        assertEquals(0, LocaleConstants.DEFAULT_FLAG);
        assertEquals(3, ThreeLevelConstants.THREE_LEVEL.value);
        AbstractSizedSet<Object> set = new AbstractSizedSet<Object>() {
            int calls;
            // Counts calls so each size() shows whether computeSize ran again; 1 and then 2 means
            // the size is recomputed on every call.
            @Override public int computeSize() { return ++calls; }
            @Override public java.util.Iterator<Object> iterator() { return null; }
        };
        assertEquals(1, set.size());
        assertEquals(2, set.size());
    }

    @Test
    public void toolbarGroupConfigEquality() {
        ToolbarMenuGroupConfig a = new ToolbarMenuGroupConfig("g", true);
        assertEquals(a, new ToolbarMenuGroupConfig("g", true));
        assertNotEquals(a, new ToolbarMenuGroupConfig("g", false));
        assertNotEquals(a, new ToolbarMenuGroupConfig("h", true));
        assertNotEquals(a, "g");
        // The hash is the groupId's hash times 31 plus Boolean's hash of true, 1231.
        assertEquals("g".hashCode() * 31 + 1231, a.hashCode());
        // The string form uses this fixed prefix, not the class's simple name.
        assertEquals("StackHeaderToolbarMenuGroupConfig(groupId=g, singleSelection=true)", a.toString());
    }
}
