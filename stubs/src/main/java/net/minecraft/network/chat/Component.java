package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Stand-in for Minecraft's chat component: text that can be read back as a plain string. */
public interface Component {
    String getString();

    ComponentContents m_214077_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text), text);
    }

    /** No language is loaded here, so the text is the key itself, as in the game for a missing key. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key), key);
    }
}
