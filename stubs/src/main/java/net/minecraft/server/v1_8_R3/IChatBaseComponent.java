// Stand-in for the Minecraft 1.8.8 server (NMS, stubs/): a chat component, read from its JSON.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface IChatBaseComponent {

    /** The component's text with its children's, without formatting. */
    String getText();

    class ChatSerializer {

        /**
         * Only text and extra are read, so translate keys give no text, unlike the game's
         * serializer, which builds full components.
         */
        public static IChatBaseComponent a(String json) {
            String text = plain(new JsonParser().parse(json));
            return () -> text;
        }

        private static String plain(JsonElement element) {
            if (element.isJsonPrimitive())
                return element.getAsString();
            StringBuilder text = new StringBuilder();
            if (element.isJsonArray()) {
                for (JsonElement part : element.getAsJsonArray())
                    text.append(plain(part));
                return text.toString();
            }
            JsonObject object = element.getAsJsonObject();
            if (object.has("text"))
                text.append(object.get("text").getAsString());
            if (object.has("extra"))
                text.append(plain(object.get("extra")));
            return text.toString();
        }
    }
}
