package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's mutable component: its contents and their text, its formats and appended parts. */
public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    public final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(ComponentContents contents, String text) {
        this.contents = contents;
        this.text = text;
    }

    @Override
    public ComponentContents m_214077_() { return contents; }

    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public String toString() {
        // This gives the plain text here, while the game's toString prints a debug form of
        // contents, style and siblings.
        return getString();
    }
}
