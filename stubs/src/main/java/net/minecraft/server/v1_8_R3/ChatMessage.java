// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a text the client translates from its key.
package net.minecraft.server.v1_8_R3;

public class ChatMessage implements IChatBaseComponent {

    private final String key;

    public ChatMessage(String key, Object... arguments) {
        // The arguments are ignored here, unlike the server's ChatMessage, which fills them into
        // the text.
        this.key = key;
    }

    @Override
    public String getText() {
        return key;
    }
}
