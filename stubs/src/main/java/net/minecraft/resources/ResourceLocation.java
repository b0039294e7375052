package net.minecraft.resources;

/** Stand-in for Minecraft's resource location: namespace:path, checked for allowed characters. */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) {
            // The game throws its own ResourceLocationException here instead of
            // IllegalArgumentException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location) {
        // A leading colon leaves an empty namespace here, while the game uses minecraft then.
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
            location.substring(location.indexOf(':') + 1));
    }

    /** The location, or null when the text is not a valid one. */
    public static ResourceLocation m_135820_(String location) {
        try {
            return new ResourceLocation(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135815_() { return path; }

    @Override public String toString() { return namespace + ":" + path; }

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }

    @Override public int hashCode() { return toString().hashCode(); }
}
