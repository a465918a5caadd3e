/*
 * Each test starts a server with the player Admin, joins Bob and opens Admin's main menu. run()
 * returns the output of its commands, in which a line starting with a player's name and ">" is a
 * message that player got, so the tests check who sees which chat line.
 */
package net.dalvodor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * The chat manager mutes the chat and colours it.
 */
public class ChatManagerIT {

    private TestServer server;

    @Before
    public void start() throws Exception {
        TestServer.prepare();
        server = TestServer.startWithAdmin();
        server.run("join Bob", "Admin /servermanager");
    }

    @Test
    public void mutedChatReachesNobodyUntilUnmuted() throws Exception {
        // Slot 8 of the main menu opens the chat menu. There, slot 1 mutes the chat and afterwards
        // offers to unmute it.
        assertTrue(server.run("Admin click 8").contains("  1 EMERALD §eMute Chat"));
        assertTrue(server.run("Admin click 1").contains("§aYou have successfully muted the chat for everyone!"));
        // While the chat is muted, Bob's message reaches no player, not even Bob.
        assertFalse(server.run("Bob chat hello").contains("<Bob>"));

        assertTrue(server.run("Admin /servermanager", "Admin click 8").contains("  1 COAL §eUnmute Chat"));
        server.run("Admin click 1");
        String chat = server.run("Bob chat hello");
        assertTrue(chat.contains("Admin> <Bob> hello"));
        assertTrue(chat.contains("Bob> <Bob> hello"));
    }

    @Test
    public void pickedColourStartsEveryChatLineUntilReset() throws Exception {
        // In the chat menu, slot 0 opens the colour picker. In the picker, slot 2 picks code 4,
        // slot 0 picks code a and slot 35 clears the colour.
        server.run("Admin click 8", "Admin click 0");

        assertTrue(server.run("Admin click 2").contains("§aYou changed the chat color!"));
        // The picked code is kept in config.yml as ChatPrefix.
        assertTrue(FileUtils.readFileToString(new File("plugins/ServerManager/config.yml"), "UTF-8").contains("ChatPrefix: '4'"));
        assertTrue(server.run("Bob chat hello").contains("Admin> <Bob> §4hello"));
        server.run("Admin click 0");
        assertTrue(server.run("Bob chat hello").contains("Admin> <Bob> §ahello"));

        server.run("Admin click 35");
        // After clearing, Bob's message arrives without any colour code.
        assertTrue(server.run("Bob chat hello").contains("Admin> <Bob> hello"));
    }
}
