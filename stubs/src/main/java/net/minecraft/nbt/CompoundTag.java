package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for Minecraft's compound NBT tag: named tags, read back with defaults when missing. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * Type 99, which the game takes as any numeric tag, matches nothing here.
     */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** The stored list itself when its elements are of that type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * Short, float and double tags give 0 here, while the game reads every numeric tag.
     */
    public int m_128451_(String key) {
        Tag tag = tags.get(key);
        if (tag instanceof IntTag t) return t.value();
        if (tag instanceof ByteTag t) return t.value();
        if (tag instanceof LongTag t) return (int) t.value();
        return 0;
    }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }

    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }

    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }

    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }

    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public void m_128473_(String key) { tags.remove(key); }

    @Override public byte getId() { return 10; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
