package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat component: text that can be read back as a plain string. */
public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
